package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

/**
 * Chat panel (view 7, message type 12). ChatInfo hands chat messages to it while it is shown.
 */
public class Chat extends ListTabView {
	/**
	 * 私聊对象，private_chat 设置
	 */
	private String privateName;
	private long privateUID;

	public Chat(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("聊天");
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
	 * 和一个玩家私聊
	 */
	public void private_chat(String name, long uid) {
		privateName = name;
		privateUID = uid;
	}
}
