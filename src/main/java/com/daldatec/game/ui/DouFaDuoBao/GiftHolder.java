/*
 * Caches a gift row's background frame, icon, item name and count labels so each view is looked up
 * only once.
 */
package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

class GiftHolder {
	public FrameLayout backgroud;
	public IconView image;
	public TextView good_name;
	public TextView number;
}
