/*
 * Stand-in for org.motionwelder.MSimpleAnimationPlayer (sprite-animation runtime, not served by any
 * registry). Written from the game's callers only (GAnimation and its subclasses, the AniButton
 * views). Plays one animation of an MSpriteData (file format: see MSpriteLoader).
 *
 * - setAnimation(id) restarts that animation at frame 0; frame 0's notifyStartOfFrame comes with the
 *   first update/nextFrame after it, so a listener set just after setAnimation still gets it.
 * - Loop offset (default 0): after the last frame play goes on at frame offset; -1 plays once, then
 *   notifyEndOfAnimation is called once and the last frame stays. setAnimation keeps the offset.
 * - Two drivers: update(ms) advances by elapsed time; nextFrameTime()/nextFrame() step one frame.
 * - Every frame change calls notifyEndOfFrame(old) then notifyStartOfFrame(new). Callbacks run
 *   outside the player's lock, so they may call setAnimation and friends.
 * - Origin = (spriteX, spriteY); getRelativeX/Y and getWidth/getHeight are the box around every clip
 *   of the current animation, mirrored with the orientation (1 flips horizontally, 2 vertically).
 * - Null data: nothing plays or draws, sizes and frame count are 0.
 */
package org.motionwelder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MSimpleAnimationPlayer {
	private static final int NO_DATA_DELAY = 100;

	private final Object lock = new Object();
	private MSpriteData mData;
	private MSpriteData.Frame[] mFrames = new MSpriteData.Frame[0];
	private int mAnimation;
	private int mFrame;
	private int mLoopOffset = 0;
	private long mTime;
	private boolean mStarted;
	private boolean mEnded;
	private int mSpriteX, mSpriteY;
	private byte mOrientation;
	/** box around the current animation's clips, unmirrored */
	private int mBoxX, mBoxY, mBoxW, mBoxH;

	public MSimpleAnimationPlayer(MSpriteData data, int spriteX, int spriteY) {
		mData = data;
		mSpriteX = spriteX;
		mSpriteY = spriteY;
		select(0);
	}

	public MSpriteData getMSpriteData() {
		return mData != null ? mData : new MSpriteData();
	}

	private void select(int id) {
		synchronized (lock) {
			mAnimation = id;
			mFrames = (mData != null && id >= 0 && id < mData.animations.length)
					? mData.animations[id] : new MSpriteData.Frame[0];
			mFrame = 0;
			mTime = 0;
			mStarted = false;
			mEnded = false;
			int left = 0, top = 0, right = 0, bottom = 0;
			boolean any = false;
			for (MSpriteData.Frame f : mFrames) {
				for (int i = 0; i < f.clips.length; i += 7) {
					int x = f.clips[i + 5], y = f.clips[i + 6];
					if (!any || x < left) left = x;
					if (!any || y < top) top = y;
					if (!any || x + f.clips[i + 3] > right) right = x + f.clips[i + 3];
					if (!any || y + f.clips[i + 4] > bottom) bottom = y + f.clips[i + 4];
					any = true;
				}
			}
			mBoxX = left;
			mBoxY = top;
			mBoxW = right - left;
			mBoxH = bottom - top;
		}
	}

	public void setAnimation(int id) {
		if (mData == null)
			return;
		select(id);
		notifyStartOfAnimation();
	}

	public int getAnimation() {
		return mAnimation;
	}

	public void setLoopOffset(int offset) {
		synchronized (lock) {
			mLoopOffset = offset;
		}
	}

	public int getFrameCount() {
		return mFrames.length;
	}

	public void update(long elapsedMillis) {
		if (mData == null)
			return;
		startIfPending();
		synchronized (lock) {
			mTime += elapsedMillis;
		}
		while (step(true)) {
		}
	}

	public void nextFrame() {
		if (mData == null)
			return;
		startIfPending();
		step(false);
	}

	public int nextFrameTime() {
		synchronized (lock) {
			if (mFrames.length == 0)
				return NO_DATA_DELAY;
			return mFrames[mFrame].delay;
		}
	}

	private void startIfPending() {
		synchronized (lock) {
			if (mStarted || mEnded || mFrames.length == 0)
				return;
			mStarted = true;
		}
		notifyStartOfFrame(0);
	}

	/**
	 * Moves one frame on (timed: only once the current frame's delay has passed) and tells the
	 * callbacks. Returns whether another timed step may follow.
	 */
	private boolean step(boolean timed) {
		int old, next;
		boolean hasFrames;
		synchronized (lock) {
			hasFrames = mFrames.length > 0;
			if (mEnded || (!hasFrames && mLoopOffset >= 0))
				return false;
			if (timed) {
				int delay = hasFrames ? mFrames[mFrame].delay : 0;
				if (mTime < delay)
					return false;
				mTime -= delay;
			} else {
				mTime = 0;
			}
			old = mFrame;
			if (mFrame + 1 < mFrames.length) {
				next = mFrame + 1;
			} else if (mLoopOffset >= 0) {
				next = Math.min(mLoopOffset, mFrames.length - 1);
			} else {
				next = -1;
				mEnded = true;
			}
			if (next >= 0)
				mFrame = next;
		}
		if (hasFrames)
			notifyEndOfFrame(old);
		if (next < 0) {
			notifyEndOfAnimation();
			return false;
		}
		notifyStartOfFrame(next);
		return true;
	}

	public void drawFrame(Canvas c) {
		MSpriteData.Frame frame;
		synchronized (lock) {
			if (mData == null || mFrames.length == 0)
				return;
			frame = mFrames[mFrame];
		}
		c.save();
		c.translate(mSpriteX, mSpriteY);
		c.scale((mOrientation & 1) != 0 ? -1 : 1, (mOrientation & 2) != 0 ? -1 : 1);
		int[] k = frame.clips;
		for (int i = 0; i < k.length; i += 7) {
			if (k[i] < 0 || k[i] >= mData.imageVector.size())
				continue;
			Bitmap bmp = mData.imageVector.get(k[i])[0];
			if (bmp == null || bmp.isRecycled())
				continue;
			c.drawBitmap(bmp, new Rect(k[i + 1], k[i + 2], k[i + 1] + k[i + 3], k[i + 2] + k[i + 4]),
					new Rect(k[i + 5], k[i + 6], k[i + 5] + k[i + 3], k[i + 6] + k[i + 4]), null);
		}
		c.restore();
	}

	public int getWidth() {
		return mBoxW;
	}

	public int getHeight() {
		return mBoxH;
	}

	public int getRelativeX() {
		return (mOrientation & 1) != 0 ? -(mBoxX + mBoxW) : mBoxX;
	}

	public int getRelativeY() {
		return (mOrientation & 2) != 0 ? -(mBoxY + mBoxH) : mBoxY;
	}

	public int getSpriteDrawX() {
		return mSpriteX;
	}

	public int getSpriteDrawY() {
		return mSpriteY;
	}

	public void setSpriteX(int x) {
		mSpriteX = x;
	}

	public void setSpriteY(int y) {
		mSpriteY = y;
	}

	public void setSpriteOrientation(byte o) {
		mOrientation = o;
	}

	public int getNumberOfCollisionRect() {
		synchronized (lock) {
			return mFrames.length == 0 ? 0 : mFrames[mFrame].rects.length / 4;
		}
	}

	public void notifyStartOfAnimation() {
	}

	public void notifyEndOfAnimation() {
	}

	protected void notifyStartOfFrame(int frame) {
	}

	protected void notifyEndOfFrame(int frame) {
	}
}
