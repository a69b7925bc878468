/*
 * Draws one bitmap at a set position; update and setSpriteLocation do nothing. The three-argument
 * constructor also makes it a timed state: a timer task lowers mStateTime by 100 every 100 ms
 * until it reaches zero, then cancels itself.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daldatec.game.activity.MainActivity;

import java.util.TimerTask;

public class ImageEffect implements PaintElement, IAnimalStateInfo {
	
	private Bitmap mImgEffect;
	private int x=0, y=0, mStateTime;
	private String mStateName;
	private int mLayer;
	
	public ImageEffect(Bitmap bitmap) {
		mImgEffect = bitmap;
	}
	
	public ImageEffect(String path) {
		mImgEffect = MainActivity.getActivity().gData.loadBitmap(path);
		mStateTime = 0;
		// The name is the text "null", not a null reference.
		mStateName = "null";
	}
	
	public ImageEffect(String path,String state,int time) {
		mImgEffect = MainActivity.getActivity().gData.loadBitmap(path);
		mStateTime = time;
		mStateName = state;
		MainActivity.getActivity().gTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// With a time of 250 the first run is immediate: 150, then 50, then 0 and the task
				// cancels, so the value reaches zero at 200 ms.
				if(mStateTime>100)mStateTime -= 100;
				else {
					mStateTime = 0;
					cancel();
				}
				
			}
		}, 0, 100);
	}
	
	public void draw(Canvas canvas) {
		Paint mP = new Paint();
		// The null check lets drawing after release be skipped, although getWidth and getHeight
		// would then throw.
		if(mImgEffect !=null)
		canvas.drawBitmap(mImgEffect, x, y, mP);
	}

	public void update(long timeElapsed) {

	}

	public int getY() {
		return y;
	}

	public int getX() {
		return x;
	}

	public int getWidth() {
		return mImgEffect.getWidth();
	}

	public int getHeight() {
		return mImgEffect.getHeight();
	}

	public void setPaintManager(PaintManager manager) {

	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setSpriteLocation(int x, int y) {

	}
	
	public void release() {
		mImgEffect.recycle();
		mImgEffect = null;
	}
	public int getLayer() {
		return mLayer;
	}
	
	public void setLayer(int mLayer) {
		this.mLayer = mLayer;
	}

	public String getStateName() {
		return mStateName;
	}

	public int getStateTime() {
		return mStateTime;
	}
}
