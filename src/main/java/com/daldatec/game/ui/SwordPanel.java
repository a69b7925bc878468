package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

/**
 * 仙剑 (Sword)、修炼 (Train)、秘境 (LSecret)、神兵 (Weapon2) 共用: 一页放进 tabcontent (同 GodHouse)
 * 作为一个标签, 以及结果码的提示.
 */
public abstract class SwordPanel extends ListTabView {

	/** page 放进的一页 */
	protected View content;

	public SwordPanel(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/** 在 initialize 里: layout 作为标签 title 的一页 */
	protected void page(int layout, int title) {
		ViewGroup tabContent = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		mActivity.inflate(layout, tabContent);
		content = tabContent.getChildAt(tabContent.getChildCount() - 1);
		addTab(mActivity.getString(title));
	}

	@Override
	public View createTabContent(String tag) {
		return content;
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	/** 结果码: 0 成功, 2 灵气不足, 其他失败 */
	protected void result(byte ret) {
		mActivity.showPromptText(mActivity.getString(ret == 0 ? R.string.sword_ok
				: ret == 2 ? R.string.sword_no_spirit : R.string.sword_refused));
	}
}
