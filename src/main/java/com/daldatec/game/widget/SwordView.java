/*
 * Draws a bitmap scaled to 80% width and 70% height, clipped from the left to a width in
 * proportion to current over max, so it reads as a fill bar. SetXJ supplies the values and
 * redraws, and release frees the bitmap.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SwordView extends View {
	public Paint paint = new Paint();
	private Bitmap icon;
	private int Scurrent;
	private int Smax;
	
	public SwordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void SetXJ(Bitmap bmpIcon, int current, int max) {
		icon = bmpIcon;
		Scurrent = current;
		Smax = max;
		invalidate();
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (icon != null) {
			Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象

			float width = icon.getWidth();
			// Bar width in pixels is taken from the unscaled width: icon width 100, current 50 and
			// max 100 give 100 * 0.8 * 50 / 100 = 40.
			int leng = (int) (width * 0.8 * Scurrent / Smax);
			matrix.postScale(0.8F, 0.7F); // 长和宽放大缩小的比例
			Bitmap dstbmp = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(),
					icon.getHeight(), matrix, true);

			canvas.clipRect(0, 0, leng, 40);
			canvas.drawBitmap(dstbmp, 3, 0, paint);
		}
	}

	public void release() {
		if (icon != null) {
			if (!icon.isRecycled()) {
				icon.recycle();
			}
			icon = null;
		}
	}
}
