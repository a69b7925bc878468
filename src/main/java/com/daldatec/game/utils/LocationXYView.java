/*
 * A clickable overlay that, on each draw, shades rectangle r in translucent black and writes its
 * left, top, right and bottom values in red at (50, 50). Callers set r directly through the public
 * field.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class LocationXYView extends View {

	public boolean isPress = false;

	public Rect r = new Rect();

	public LocationXYView(Context context) {
		super(context);
		this.setClickable(true);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		p.setColor(0x99000000);
		canvas.drawRect(r, p);
		p.setTextSize(20);
		p.setColor(Color.RED);
		canvas.drawText("L:" + r.left + " T:" + r.top + "  R:" + r.right + "  B:" + r.bottom, 50, 50, p);
	}

}
