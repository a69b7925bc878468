/*
 * Button that, on top of its normal drawing, paints an optional icon centered in its background,
 * an optional bitmap near the lower left, and a nine-patch overlay across its full bounds while it
 * is selected. The overlay is decoded once in the constructor.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import com.baoruan.sdk.R;

public class EquitBar extends Button{
	public EquitBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The resource must be a compiled nine-patch, since its chunk is passed to NinePatch.
		Bitmap mBit_Bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.master_98);
		mNP_Bg = new NinePatch(mBit_Bg, mBit_Bg.getNinePatchChunk(), null);
	}
	private Context context;
	public Paint paint=new Paint();
	private Bitmap lb;
	public NinePatch mNP_Bg;
	public Bitmap icon;
	/**
	 * postInvalidate schedules a redraw and can be called from a non-UI thread; setDrawableLB does
	 * not, so its bitmap appears on the next redraw.
	 */
	public void setIcon(Bitmap icon){
		this.icon=icon;
		postInvalidate();
	}
	public void setDrawableLB(Bitmap lb) {
		this.lb=lb;
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Centers on the background's intrinsic size rather than the view size, e.g. an
		// 80-pixel-wide background and a 40-pixel icon give x = 20.
		if(icon!=null)canvas.drawBitmap(icon, (getBackground().getIntrinsicWidth() /2) - icon.getWidth() / 2,
				(getBackground().getIntrinsicHeight()/2- icon.getHeight() / 2), paint);
		// Inset 5 pixels from the left and from the background's intrinsic bottom.
		if(lb!=null)canvas.drawBitmap(lb, 5, (getBackground().getIntrinsicHeight()-lb.getHeight()-5), paint);
		// Drawn last so the selection overlay sits above the icon and the lower-left bitmap.
		if(isSelected())mNP_Bg.draw(canvas,new Rect(0,0,getWidth(),getHeight()));
	}
}
