/*
 * Package-private holder that keeps one ImageView reference in a public field.
 */
package com.daldatec.game.ui;

import android.widget.ImageView;

class ImageHolder {
	public ImageView image;// 图片
}
