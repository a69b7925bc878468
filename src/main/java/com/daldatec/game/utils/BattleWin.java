/*
 * Lays out a battle-result panel with two public buttons, one at bottom-left and one at
 * bottom-right, and paints a bitmap flush with the right edge at the top. Callers attach their own
 * listeners to btnAgain and btnExit.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

public class BattleWin extends FrameLayout {

	public Button btnAgain;
	public Button btnExit;

	/**
	 * The field initializer runs before the constructor body and loads through
	 * MainActivity.getActivity(), so that activity must exist before construction.
	 */
	public Bitmap bmpWinbg = MainActivity.getActivity().gData
			.loadBitmap("ui/battle_win_bg.png");

	public BattleWin(Context context) {
		super(context);

		btnAgain = new Button(context);
		btnAgain.setBackgroundResource(R.drawable.buttonbule1);
		FrameLayout.LayoutParams btnAgainParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.LEFT);
		addView(btnAgain, btnAgainParams);

		btnExit = new Button(context);
		btnExit.setBackgroundResource(R.drawable.btn_bq3);
		FrameLayout.LayoutParams btnExitParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.RIGHT);
		addView(btnExit, btnExitParams);
	}

	@Override
	public void draw(Canvas canvas) {
		// The children are drawn first, so the bitmap is painted over the buttons; x is width
		// minus bitmap width, e.g. 480 - 300 = 180.
		super.draw(canvas);

		if (bmpWinbg != null) {
			Paint paint = new Paint();
			canvas.drawBitmap(bmpWinbg, getWidth() - bmpWinbg.getWidth(), 0,
					paint);
		}
	}

}
