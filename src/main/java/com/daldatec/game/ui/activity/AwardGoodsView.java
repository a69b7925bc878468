/*
 * Horizontal-default LinearLayout that holds an IconView followed by a name TextView, in that
 * order; the two setters forward to those children.
 */
package com.daldatec.game.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

public class AwardGoodsView extends LinearLayout {
	public AwardGoodsView(Context context) {
		super(context);

		mIcon = new IconView(context);
		addView(mIcon);

		mTvName = new TextView(context);
		addView(mTvName);
	}

	public void setName(String name) {
		mTvName.setText(name);
	}

	public void setIcon(Bitmap icon) {
		mIcon.setIcon(icon);
	}

	private IconView mIcon;
	private TextView mTvName;
}
