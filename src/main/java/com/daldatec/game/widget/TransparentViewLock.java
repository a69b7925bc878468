/*
 * Frame layout that consumes each touch it receives, so touches do not reach the views beneath it.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TransparentViewLock extends FrameLayout{
	public TransparentViewLock(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 拦截触屏事件
		return true;
	}
}
