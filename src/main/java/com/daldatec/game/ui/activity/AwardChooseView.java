/*
 * Button that switches between two states in setSelected: selected shows red text on the yellowbg
 * background, unselected shows yellow text on the btn background.
 */
package com.daldatec.game.ui.activity;

import android.content.Context;
import android.widget.Button;

import com.garrolin.game.activity.dangle.R;

public class AwardChooseView extends Button {
	public AwardChooseView(Context context) {
		super(context);
		setTextColor(0xFFFDCD00);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		if (selected) {
			setTextColor(0xFFFC0400);
			setBackgroundResource(R.drawable.yellowbg);
		} else {
			setTextColor(0xFFFDCD00);
			setBackgroundResource(com.baoruan.sdk.R.drawable.btn);
		}
	}
}
