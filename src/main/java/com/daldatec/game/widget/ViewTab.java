package com.daldatec.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 页签容器: 子 View 是各页, 按子 View 的 id 切换显示的页
 */
public class ViewTab extends FrameLayout {
	private HashMap<Integer, Runnable> changeEvents = new HashMap<Integer, Runnable>();

	public ViewTab(Context context) {
		super(context);
	}

	public ViewTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 只显示 id 为 viewId 的子页, 其余隐藏; 该页登记过的事件随后执行
	 */
	public void show(int viewId) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(child.getId() == viewId ? View.VISIBLE : View.GONE);
		}
		Runnable r = changeEvents.get(viewId);
		if (r != null) {
			r.run();
		}
	}

	/** 隐藏所有页 */
	public void hide() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(View.GONE);
		}
	}

	/** 切换到 viewId 页时执行 r */
	public void addChangeEvent(int viewId, Runnable r) {
		changeEvents.put(viewId, r);
	}
}
