/*
 * Caches the icon, name, level and background views of one teammate_mbok row for recycling.
 */
package com.daldatec.game.secret;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

class SwordHolder {

	public IconView image;
	public TextView SwordJ_name, swordJ_level;

	public RelativeLayout relt;
}
