/*
 * Draws a separately stored message over the TextView's normal content, starting at x 0 and
 * centred vertically. setBulletin only stores the string, so a redraw is needed before it shows.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 公告板
 * 
 */
public class BulletinBoardView extends TextView {

	// 公告板消息
	private String mMessage;

	public BulletinBoardView(Context context) {
		super(context);

	}

	/**
	 * 设置公告板文字
	 * 
	 * @param message
	 */
	public void setBulletin(String message) {
		mMessage = message;
	}

	/**
	 * 绘制文字
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		final String message = mMessage;
		Paint.FontMetrics fm = this.getPaint().getFontMetrics();
		// Baseline = -ascent + (measured height - font height) / 2; ascent -12, descent 4 and
		// height 40 give a font height of 16 and a baseline of 12 + 12 = 24.
		final int fFontHeight = (int) Math.ceil(fm.descent - fm.ascent);
		canvas.drawText(message, 0, 0 - fm.ascent
				+ (this.getMeasuredHeight() - fFontHeight) / 2, this.getPaint());
	}
}
