/*
 * Paints the r_zhuce bitmap at the origin of the view. The bitmap is decoded in the constructor
 * and its size is left to normal layout.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.baoruan.sdk.R;

public class MyProView_stone3 extends View {

	private Bitmap bitmap;
	public MyProView_stone3(Context context) {
		super(context);
		initBitmap();
		this.postInvalidate();// 刷新界面
	}

	// 初始化
	private void initBitmap() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.r_zhuce);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The null paint draws the bitmap with default settings and no scaling.
		canvas.drawBitmap(bitmap, 0, 0, null );
	}

}
