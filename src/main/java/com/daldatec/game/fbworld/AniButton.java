/*
 * Shows a frame animation as an Android view that advances itself on a timer. Both constructors
 * select animation 0, record its size and call play(), which schedules a self-reposting Runnable
 * on the view. Each tick moves to the next frame, reads the next delay and invalidates the view so
 * draw() renders the frame. draw() scales the canvas by the game's screen scale and by the zoom
 * set in setZoomDimension. release() stops the ticking.
 */
package com.daldatec.game.fbworld;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;

public class AniButton extends View {

	public GAnimation ani;
	public int delayMillisNextFrame = 0;
	public boolean isAniRun;
	public int x, y, width, height;

	float zoom_w = 1, zoom_h = 1;

	public AniButton(Context context, GAnimation ani0) {
		super(context);

		ani = ani0;
		setAnimation(0);

		width = ani.getWidth();
		height = ani.getHeight();

		play();
	}

	public AniButton(Context context, String fileName) {
		super(context);
		ani = new GAnimation(fileName);

		setAnimation(0);

		width = ani.getWidth();
		height = ani.getHeight();

		play();
	}

	public void setAnimation(int id) {
		ani.setAnimation(id);
	}

	/**
	 * The first frame waits for its own delay. The flag is checked on each tick, so release() ends
	 * the chain at the next tick.
	 */
	public void play() {
		delayMillisNextFrame = ani.nextFrameTime();
		isAniRun = true;
		postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isAniRun) {
					// Reposting before advancing keeps the loop going, using the delay read on the
					// previous tick.
					postDelayed(this, delayMillisNextFrame);
					ani.nextFrame();
					delayMillisNextFrame = ani.nextFrameTime();

					invalidate();
				}
			}
		}, delayMillisNextFrame);
	}

	public FrameLayout.LayoutParams getFLayoutParams(int _x, int _y) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ani.getWidth(), ani.getHeight());

		x = _x;
		y = _y;

		lp.leftMargin = x;
		lp.topMargin = y;
		
		lp.gravity = Gravity.TOP | Gravity.LEFT;

		return lp;
	}

	public RelativeLayout.LayoutParams getRLayoutParams(int _x, int _y) {
		android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ani.getWidth(), ani.getHeight());

		lp.leftMargin = _x;
		lp.topMargin = _y;

		x = _x;
		y = _y;

		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		return lp;
	}

	/**
	 * Unlike the frame-layout and relative-layout variants, this method does not record x and y.
	 */
	public LinearLayout.LayoutParams getLLayoutParams(int _x, int _y) {
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ani.getWidth(), ani.getHeight());

		lp.leftMargin = _x;
		lp.topMargin = _y;
		lp.gravity =Gravity.TOP | Gravity.LEFT;
		return lp;
	}

	public void setLoopOffset(int offset) {
		ani.setLoopOffset(offset);
	}

	public void setListener(PlayerListener listener) {
		ani.setListener(listener);
	}

	/**
	 * Ratios are taken against the size read in the constructor; for example, a base width of 100
	 * and a requested width of 150 give zoom_w 1.5.
	 */
	public void setZoomDimension(int width, int height) {
		zoom_w = width / (float) this.width;
		zoom_h = height / (float) this.height;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The context must be a MainActivity, since it is cast without a check.
		if (((MainActivity) getContext()).gData.isScale()) {
			float sw = ((MainActivity) getContext()).gData.scaleWidth;
			canvas.scale(sw * zoom_w,
					((MainActivity) getContext()).gData.scaleHeight * zoom_h);
		} else {
			canvas.scale(zoom_w, zoom_h);
		}
		this.setMeasuredDimension(ani.getWidth(), ani.getHeight());

		ani.setLocation(0, 0);
		ani.drawFrame(canvas);
	}

	public void release() {
		isAniRun = false;
		ani.release();
	}
}
