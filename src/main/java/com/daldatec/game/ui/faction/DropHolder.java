/*
 * Plain field holder for one item view's name text, icon and enclosing frame, with no behavior.
 */
package com.daldatec.game.ui.faction;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

class DropHolder {
	public TextView good_name;// 名子
	public IconView image;
	public FrameLayout frame;
}
