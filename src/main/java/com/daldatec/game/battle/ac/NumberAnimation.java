/*
 * Abstract base for a string of digits drawn at x, y through a Number widget. Subclasses supply
 * update and set done to end the animation; start() resets it and fires the listener's
 * startNotify.
 */
package com.daldatec.game.battle.ac;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.daldatec.game.widget.Number;

public abstract class NumberAnimation {

	protected boolean done;

	protected boolean started = false;

	private Number number;

	private String value;

	protected int x;

	protected int y;

	private Paint paint = new Paint();

	protected Listener mListener;

	public NumberAnimation(Number number, String value, int x, int y) {
		this.number = number;
		this.x = x;
		this.y = y;
		this.value = value;
	}

	public abstract void update(long elapsedTime);

	public void draw(Canvas canvas) {
		// Nothing is drawn once done is set, or when no Number was given.
		if (number != null && !done)
			number.draw(canvas, value, x, y, 0);
	}

	public int getWidth() {
		// Width of one glyph times the string length, e.g. 12 px and "350" give 36; needs a
		// non-null number.
		return number.getWidth() * value.length();
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setAlpha(int alpha) {
		number.setAlpha(alpha);
	}

	// -----------------------------------------------
	// interface Listener
	//
	public interface Listener {

		void startNotify();

		void endNotify();
	}

	public void start() {
		started = true;
		done = false;
		if (mListener != null) {
			mListener.startNotify();
		}
	}

	public boolean isDone() {
		return done;
	}
}
