package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

/**
 * Secret realm panel (view 38, message type 27).
 */
public class LSecret extends ListTabView {

	public LSecret(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("秘境");
	}

	@Override
	public View createTabContent(String tag) {
		TextView tv = new TextView(mActivity);
		tv.setText(tag);
		return tv;
	}

	@Override
	public void onTabChanged(String tabId) {
	}
}
