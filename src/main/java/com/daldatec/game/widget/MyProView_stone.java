/*
 * Draws the r_zhuce image at the view's top-left corner. It sets its measured size to the bitmap
 * size in the constructor, so code that places it can read a width and height before layout.
 * relese recycles the bitmap.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baoruan.sdk.R;

public class MyProView_stone extends View {
	private Bitmap bitmap;

	public MyProView_stone(Context context) {
		super(context);
		initBitmap();
		this.postInvalidate();
	}

	// 初始化
	private void initBitmap() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.r_zhuce);
		// This early measured size is what MyProView reads to size its layout params for this
		// view.
		this.setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

	// 释放内存
	public void relese() {
		// The null check lets a second call skip the recycle.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

}
