/*
 * Draws a string with glyphs cut from one horizontal bitmap strip, where each character's glyph
 * sits at that character's index in chars. init sets the strip and works out one fixed glyph
 * width. draw copies each glyph's slice onto the canvas with a shared Paint, whose alpha is set
 * through setAlpha.
 */
package com.daldatec.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片数字: 一张横条图, 每个字符等宽, 顺序同字符集
 */
public class Number {
	/** 0-9 十个数字 */
	public static final String NUM_TYPE0_9 = "0123456789";
	/** 0-9 加 + - 共12个字符 */
	public static final String CHARS_NUM_12 = "0123456789+-";

	private Bitmap bmp;
	private String chars;
	private int charWidth;
	private Paint paint = new Paint();

	public Number(Bitmap bmp) {
		this(bmp, NUM_TYPE0_9);
	}

	public Number(Bitmap bmp, String chars) {
		init(bmp, chars);
	}

	public void init(Bitmap bmp, String chars) {
		this.bmp = bmp;
		this.chars = chars;
		// Integer division: a 125-pixel strip with 12 chars gives width 10 and leaves the last 5
		// pixels unused; chars must not be empty.
		charWidth = bmp.getWidth() / chars.length();
	}

	/** 一个字符的宽度 */
	public int getWidth() {
		return charWidth;
	}

	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	/**
	 * anchor 0: x 为文字水平中心, y 为文字底边. 不在字符集里的字符跳过
	 */
	public void draw(Canvas canvas, String text, int x, int y, int anchor) {
		int h = bmp.getHeight();
		// Centres on x: 3 chars of width 10 at x 100 start at 85. A skipped character still takes
		// up its slot, since positions come from i.
		int left = x - charWidth * text.length() / 2;
		int top = y - h;
		Rect src = new Rect();
		Rect dst = new Rect();
		for (int i = 0; i < text.length(); i++) {
			int index = chars.indexOf(text.charAt(i));
			if (index >= 0) {
				src.set(index * charWidth, 0, (index + 1) * charWidth, h);
				dst.set(left + i * charWidth, top, left + (i + 1) * charWidth, top + h);
				canvas.drawBitmap(bmp, src, dst, paint);
			}
		}
	}
}
