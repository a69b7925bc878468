/*
 * A Button that, while pressed, paints a nine-patch highlight over its normal drawing.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.baoruan.sdk.R;

public class MarkButton extends Button {

	public MarkButton(Context context) {
		super(context);
	}

	public MarkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Invalidating after every touch makes draw run again, so the highlight appears on press
		// and disappears on release.
		boolean recode = super.onTouchEvent(event);
		this.invalidate();
		return recode;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (isPressed()) {
			// The nine-patch resource is decoded again on each pressed draw and stretched over the
			// whole drawing rectangle.
			Bitmap map = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.buttonbule2);
			NinePatch np = new NinePatch(map, map.getNinePatchChunk(), null);
			Rect r = new Rect();
			this.getDrawingRect(r);
			np.draw(canvas, r);
		}
	}

}
