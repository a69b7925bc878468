package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

/**
 * Bag panel (view 0, message type 6).
 */
public class Bag extends ListTabView {
	/**
	 * 新手礼包的引导步骤是否还没做，引导在背包界面上查询
	 */
	private boolean firstXinshoulibao;

	public Bag(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("背包");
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

	public boolean getFirstXinshoulibao() {
		return firstXinshoulibao;
	}
}
