/*
 * Keeps one LinearLayout in this ScrollView at a time and swaps it when another is shown.
 * addLinearLayout collects layouts into a list created on first use.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView子视图切换
 * 
 */
public class ScrollViewTab extends ScrollView {

	private List<LinearLayout> list_layout;

	public ScrollViewTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 新增子元素
	 * 
	 * @param layout
	 */
	public void addLinearLayout(LinearLayout layout) {
		// The list is created on the first add, so it stays null until a layout is added.
		if (list_layout == null) {
			list_layout = new ArrayList<LinearLayout>();
		}
		list_layout.add(layout);
	}

	/**
	 * 显示子元素
	 * 
	 * @param view
	 */
	public void showView(LinearLayout view) {
		// 判断view是否存在当前显示窗口中
		if (indexOfChild(view) == -1) {
			// A ScrollView holds only one direct child, so the old child is removed before the new
			// one is added. A view that is already the child is left in place.
			removeAllViews();
			addView(view);
		}
	}
}
