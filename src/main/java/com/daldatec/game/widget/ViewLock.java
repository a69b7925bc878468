/*
 * Frame layout that shows a progress ring centred over its area and consumes every touch, so views
 * underneath cannot be reached while it is shown; the ring can be hidden without removing the
 * layer.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ViewLock extends FrameLayout {
	private ProgressBar progreesBar;

	public ViewLock(Context context) {
		super(context);
		progreesBar = new ProgressBar(context);
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progreesBar, params);
	}

	/**
	 * 显示或隐藏进度环
	 */
	public void setProgressBarVisibility(boolean v) {
		if (v) {
			progreesBar.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the ring's layout space, unlike GONE.
			progreesBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 拦截触屏事件
		return true;
	}
}
