/*
 * Caches a drop row's frame, icon and item name label views.
 */
package com.daldatec.game.ui.Transcript;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

class DropHolder {
	public FrameLayout frame;
	public IconView image;
	public TextView good_name;
}
