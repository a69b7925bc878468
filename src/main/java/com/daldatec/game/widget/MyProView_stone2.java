/*
 * Draws the r_zhuce image at the view's top-left corner. Unlike MyProView_stone, it does not set a
 * measured size when created, so its size comes from normal layout.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baoruan.sdk.R;

public class MyProView_stone2 extends View {

	private Bitmap bitmap;

	// 构造方法
	public MyProView_stone2(Context context) {
		super(context);
		initBitmap();
		this.postInvalidate();// 刷新界面
	}

	// 初始化
	private void initBitmap() {
		// Decoded once in the constructor and kept for every onDraw.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.r_zhuce);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}

}
