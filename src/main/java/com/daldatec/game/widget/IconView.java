/*
 * An ImageView whose setIcon passes the bitmap straight to setImageBitmap, with no handling of its
 * own.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 物品/技能图标格子
 */
public class IconView extends ImageView {

	public IconView(Context context) {
		super(context);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 传 null 清空图标
	 */
	public void setIcon(Bitmap bmp) {
		setImageBitmap(bmp);
	}
}
