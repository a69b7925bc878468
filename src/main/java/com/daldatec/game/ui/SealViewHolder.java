/*
 * Groups public references to an icon, a progress bar, five text views and a delete button so
 * callers can keep them together; it has no logic.
 */
package com.daldatec.game.ui;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

public class SealViewHolder {

	public IconView goodPic;
	public TextView stallingName;
	public ProgressBar bars;
	public TextView Text_data;
	public TextView stallPrice;
	public TextView stallingGrade;
	public TextView stallingNum;
	public Button delete;
}
