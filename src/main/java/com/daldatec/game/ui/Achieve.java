package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

/**
 * Achievement panel (view 33, message type 21).
 */
public class Achieve extends ListTabView {
	/**
	 * 成就对比的玩家，vs_Achieve 设置
	 */
	private long vsUID;
	private String vsName;

	public Achieve(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("成就");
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

	/**
	 * 和另一个玩家对比成就
	 */
	public void vs_Achieve(long uid, String name) {
		vsUID = uid;
		vsName = name;
	}
}
