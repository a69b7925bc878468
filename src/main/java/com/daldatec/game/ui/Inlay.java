package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

/**
 * Gem inlay / equipment strengthening panel (view 3, message type 7).
 */
public class Inlay extends ListTabView {

	public Inlay(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("镶嵌宝玉");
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
