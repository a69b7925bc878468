/*
 * Contract for objects that paint themselves on a Canvas with a supplied Paint and report their x
 * and y position.
 */
package com.daldatec.game.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Drawable {

	void draw(Canvas canvas, Paint paint);

	int getX();

	int getY();
}
