/*
 * Stand-in for org.motionwelder.MSpriteImageLoader (sprite-animation runtime, not served by any
 * registry). Written from the game's callers: GAnimation, GAnimationFactory and PlayerButton
 * implement it and load "<folder of spriteName>/<imageId>.png" into slot 0.
 */
package org.motionwelder;

import android.graphics.Bitmap;

public interface MSpriteImageLoader {
	public Bitmap[] loadImage(String spriteName, int imageId, int orientationUsedInStudio);

	public Bitmap[] loadImageClip(String spriteName, int imageId, int x, int y, int w, int h,
			int orientationUsedInStudio);
}
