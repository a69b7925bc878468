/*
 * Draws a bitmap, when one is set, centred over the view's normal background.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BackgroundView extends View 
{

	private Bitmap bmpBackground;
	public BackgroundView(Context context) 
    {
    	super(context);
    }
	public void setBackground(Bitmap bg) 
	{ 
		bmpBackground = bg; 
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		super.draw(canvas);
		if (bmpBackground != null) {
			Paint p = new Paint();
		// A 480-wide view and a 320-wide bitmap give x 80; a wider bitmap gets a negative offset
		// and overflows both sides.
		canvas.drawBitmap(bmpBackground,
				  (this.getWidth()-bmpBackground.getWidth())/2, //位置為(背景寬-圖片寬)/2代表繪製在螢幕中央
				  (this.getHeight()-bmpBackground.getHeight())/2,//位置為(背景高-圖片高)/2代表繪製在螢幕中央
				  p);
		}
	}
}
