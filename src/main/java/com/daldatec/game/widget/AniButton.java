/*
 * Shows a looping GAnimation as a plain View, with an optional text label underneath. Each
 * constructor takes the animation, sizes the view from its frame size plus room for the label and
 * the global GameData scale, then calls play. Play drives frames from the view's own message queue
 * with postDelayed and redraws through invalidate. The layout-parameter helpers turn that size and
 * an x, y offset into parameters for three parent layout types. release stops the frame loop by
 * clearing isAniRun and frees the animation.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;
import com.daldatec.game.data.GameData;

public class AniButton extends View {
	public int delayMillisNextFrame = 0;
	public GAnimation ani;
	/**
	 * Label text drawn under the animation; null means no label, and release sets it back to null.
	 */
	private String Fmonster;
	public int  x,y;
	/**
	 * Read only by CanvasFbNmae, where 1 selects the first drawText branch; set only by the
	 * four-argument constructor.
	 */
	public byte flags;
	/**
	 * Adds 25 pixels below the frame; with scaling on, a 100 by 80 animation and factors of 1.5
	 * give 150 by 157, since 105 times 1.5 is truncated.
	 */
	public AniButton(Context context, GAnimation A) {
		super(context);
		ani = A;
		setAnimation(0);
		width = ani.getWidth();
		height = ani.getHeight() + 25;
		if (GameData.getInstance().isScale()) {
			width = (int) (width * GameData.getInstance().scaleWidth);
			height = (int) (height * GameData.getInstance().scaleHeight);
		}
		play();
	}

	/**
	 * Reserves 40 pixels instead of 25, which leaves room for the name label drawn at
	 * ani.getHeight() + 10.
	 */
	public AniButton(Context context, GAnimation A, String name) {
		super(context);
		ani = A;
		setAnimation(0);
		Fmonster = name;
		width = ani.getWidth();
		height = ani.getHeight() + 40;
		if (GameData.getInstance().isScale()) {
			width = (int) (width * GameData.getInstance().scaleWidth);
			height = (int) (height * GameData.getInstance().scaleHeight);
		}
		play();
	}

	/**
	 * Builds its own GAnimation from the path; otherwise sized and started as the two-argument
	 * constructor.
	 */
	public AniButton(Context context, String path) {
		super(context);
		ani = new GAnimation(path);
		setAnimation(0);
		width = ani.getWidth();
		height = ani.getHeight() + 25;
		if (GameData.getInstance().isScale()) {
			width = (int) (width * GameData.getInstance().scaleWidth);
			height = (int) (height * GameData.getInstance().scaleHeight);
		}
		play();
	}

	/**
	 * Loads from a path and adds a label and flag, reserving 40 extra pixels as for a named
	 * button.
	 */
	public AniButton(Context context, String path, String name, byte flag) {
		super(context);
		ani = new GAnimation(path);
		setAnimation(0);
		Fmonster = name;
		flags = flag;
		width = ani.getWidth();
		height = ani.getHeight() + 40;
		if (GameData.getInstance().isScale()) {
			width = (int) (width * GameData.getInstance().scaleWidth);
			height = (int) (height * GameData.getInstance().scaleHeight);
		}
		play();
	}

	public void setAnimation(int n) {
		ani.setAnimation(n);
	}

	public boolean isAniRun;
	public int width, height;
	public int bit_x, bit_y;

	/**
	 * Each call posts another runnable, and every such loop ends at its next tick once isAniRun is
	 * false. A tick reposts itself first, using the delay read at the previous tick, then advances
	 * the frame, reads the delay for the next repost and asks for a redraw.
	 */
	public void play() {
		delayMillisNextFrame = ani.nextFrameTime();
		isAniRun = true;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAniRun) {
					postDelayed(this, delayMillisNextFrame);
					ani.nextFrame();
					delayMillisNextFrame = ani.nextFrameTime();
					invalidate();
				}
			}
		}, delayMillisNextFrame);
	}

	/**
	 * Records x and y so callers can read back where the button was placed, and anchors it to the
	 * parent's top-left by margins.
	 */
	public FrameLayout.LayoutParams getFLayoutParams(final int x, final int y) {
		android.widget.FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(width, height);
		this.x = x;
		this.y = y;
		LP.leftMargin = x;
		LP.topMargin = y;
		LP.gravity = Gravity.LEFT | Gravity.TOP;
		return LP;
	}
	
	public RelativeLayout.LayoutParams getRLayoutParams(int x, int y) 
	{
		android.widget.RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(width, height);
		LP.leftMargin = x;
		LP.topMargin = y;
		this.x = x;
		this.y = y;
		LP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return LP;
	}
	
	/**
	 * Within a LinearLayout these margins add to the space taken by earlier siblings rather than
	 * counting from the parent's corner.
	 */
	public LinearLayout.LayoutParams getLLayoutParams(int x, int y){
		android.widget.LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(width, height);
		LP.leftMargin = x;
		LP.topMargin = y;
		LP.gravity = Gravity.LEFT | Gravity.TOP;
		return LP;
	}

	public void setLoopOffset(int i) {
		ani.setLoopOffset(i);
	}

	public void setListener(PlayerListener listener) {
		ani.setListener(listener);
	}

	/**
	 * Extra scale on top of the global factors, where 1 means no zoom; set by setZoomDimension.
	 */
	float zoom_w = 1f, zoom_h = 1f;

	/**
	 * Ratios are taken against the already scaled size: with a 100-pixel animation, scale 1.5 and
	 * w 300, width is 150 and zoom_w is 2, so draw scales the canvas by 3 and the frame spans 300
	 * pixels.
	 */
	public void setZoomDimension(final int w, final int h) {
		zoom_w = (float) w / width;
		zoom_h = (float) h / height;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The context must be a MainActivity, or the cast throws ClassCastException; the frame is
		// drawn in unscaled units, so the canvas carries both the global factor and the zoom.
		if (((MainActivity) getContext()).gData.isScale()) {
			canvas.scale(((MainActivity) getContext()).gData.scaleWidth * zoom_w,
					((MainActivity) getContext()).gData.scaleHeight * zoom_h);
		} else {
			canvas.scale(zoom_w, zoom_h);
		}
		setMeasuredDimension(width, height);
		// Drawing at 0, 0 puts the frame at the view's top-left, with the label area below it.
		ani.setLocation(0, 0);
		ani.drawFrame(canvas);
		if (Fmonster != null)
			CanvasFbNmae(canvas);
	}

	public void release() {
		isAniRun = false;
		Fmonster = null;
		ani.release();
	}

	public int getAniWidth() {
		return width;
	}

	public int getAniHeight() {
		return height;
	}

	/**
	 * Draws Fmonster in white, centred on the unscaled frame width with its baseline 10 units
	 * below the frame, so the canvas scale set in draw also scales the text.
	 */
	public void CanvasFbNmae(Canvas canvas) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		Paint paint = new Paint();
		paint.setColorFilter(cf);
		paint.setColor(Color.WHITE);
		// measure with the size the name is drawn at, so it stays centred
		paint.setTextSize(16);
		int name_width = (int) paint.measureText(Fmonster);
		paint.setAntiAlias(true);
		if (flags == 1) {
			canvas.drawText(Fmonster, ani.getWidth() / 2 - name_width / 2, ani.getHeight() + 10, paint);
		} else {
			canvas.drawText(Fmonster, ani.getWidth() / 2 - name_width / 2, ani.getHeight() + 10, paint);
		}
	}

	/**
	 * Ascent is negative, so the difference is the full line height: an ascent of -12 and a
	 * descent of 3 give 15.
	 */
	public static float getFontHeight(Paint p) {
        FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;

	}

	/**
	 * With an ascent of -12 and a leading of 0 this returns 12.
	 */
	public static float getFontLeading(Paint p) {
        FontMetrics fm = p.getFontMetrics();
        return fm.leading - fm.ascent;
	}
}
