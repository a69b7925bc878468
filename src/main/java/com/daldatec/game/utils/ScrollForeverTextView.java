/*
 * A TextView that always reports itself focused, so a marquee set in the layout keeps scrolling
 * while other views hold focus.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一直滚动的文字 (布局里设 ellipsize="marquee")
 */
public class ScrollForeverTextView extends TextView {

	public ScrollForeverTextView(Context context) {
		super(context);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 总是当作有焦点, 跑马灯才会一直滚动
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
