/*
 * Holds the two text views of one row: a name and a time.
 */
package com.daldatec.game.ui;

import android.widget.TextView;

class FB_Holder {
	public TextView fa_name;
	public TextView fb_time;
}
