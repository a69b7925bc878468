package com.daldatec.game.ui.Transcript;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

import com.daldatec.game.ui.ListTabView;

/**
 * Dungeon (transcript) panel (view 24, message type 18).
 */
public class Transcript2 extends ListTabView {

	public Transcript2(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("斗魂");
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
	 * 新手引导（任务12、100）替玩家点副本条目；副本列表还没有，所以什么都不做
	 */
	public void clickTranscriptItem() {
	}
}
