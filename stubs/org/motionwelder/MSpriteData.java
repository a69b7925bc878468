/*
 * Stand-in for org.motionwelder.MSpriteData (sprite-animation runtime, not served by any registry).
 * Written from the game's callers only. Holds what MSpriteLoader read from one animation file
 * (format: see MSpriteLoader) and the images the MSpriteImageLoader returned for it.
 */
package org.motionwelder;

import android.graphics.Bitmap;

import java.util.Vector;

public class MSpriteData {
	/** Element i is the Bitmap[] the image loader returned for image i; only [0] is drawn. */
	public Vector<Bitmap[]> imageVector = new Vector<Bitmap[]>();

	/** animations[id][frame] */
	Frame[][] animations = new Frame[0][];

	static class Frame {
		/** ms the frame stays on screen, at least 1 */
		int delay;
		/** 7 ints per clip: imageId, srcX, srcY, w, h, x, y (x, y relative to the sprite origin) */
		int[] clips;
		/** 4 ints per collision rect: x, y, w, h */
		int[] rects;
	}
}
