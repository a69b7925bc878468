/*
 * Draws only what View itself draws: the override calls the base draw and then sets up a black
 * Paint.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class GuideView extends View {

	public GuideView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		
		super.draw(canvas);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
	}

}
