/*
 * Plain holder with a single public ImageView field.
 */
package com.daldatec.game.ui;

import android.widget.ImageView;

public class GViewHolder {
	public ImageView image;
}
