/*
 * A View that, on every draw, fills a fixed 600 by 600 red rectangle at its top-left corner. The
 * constructor also fills bg_point with ten {0, 1} pairs.
 */
package com.daldatec.game.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.daldatec.game.activity.MainActivity;

public class GradeIcon extends View {

	private int bg_point[][];
	private Paint paint;
	private Bitmap bg;
	private Bitmap select_bg;
	private MainActivity mActivity;
	public GradeIcon(MainActivity activity) {
		super(activity);
		mActivity = activity;
		int temp[][] = null;
		temp = new int[10][];
		temp[0] = new int[]{ 0,1 };
		temp[1] = new int[]{ 0,1 };
		temp[2] = new int[]{ 0,1 };
		temp[3] = new int[]{ 0,1 };
		temp[4] = new int[]{ 0,1 };
		temp[5] = new int[]{ 0,1 };
		temp[6] = new int[]{ 0,1 };
		temp[7] = new int[]{ 0,1 };
		temp[8] = new int[]{ 0,1 };
		temp[9] = new int[]{ 0,1 };
		bg_point = temp;
		paint = new Paint();
		paint.setColor(Color.RED);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// The size is fixed in pixels, not taken from the view's bounds, so a smaller view shows
		// only the part inside them.
		canvas.drawRect(new Rect(0,0,600,600), paint);
	}
	
}
