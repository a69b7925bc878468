/*
 * Caches the two labels of a row: a count and a name.
 */
package com.daldatec.game.ui.Transcript;

import android.widget.TextView;

class FB_Holder {
	public TextView fb_time;//副本次数
	public TextView fa_name;//副本名称
}
