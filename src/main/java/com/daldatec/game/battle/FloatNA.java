/*
 * Floats a number label upward while it fades. After a 500 ms timer delay, each update step past
 * 40 ms of accumulated time speeds the rise by 2 pixels and lowers alpha. Once the label has risen
 * distance pixels, it is marked done and the listener is told.
 */
package com.daldatec.game.battle;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.ac.NumberAnimation;

import java.util.TimerTask;

public class FloatNA extends NumberAnimation {

	private static final float speed = -1f;
	private static final float distance = 40f/2;
	private float aSpeed = speed;
	
	long elapsed = 0;
	private boolean mStartFloat;
	
	private int startY;
	private int mAlpha;
	
	public FloatNA(com.daldatec.game.widget.Number number, String str, int x, int y){
		super(number, str, x, y);
		startY = y;
		// Runs on the timer thread; until it fires, update ignores every tick.
		MainActivity.getActivity().gTimer.schedule(new TimerTask() {
			public void run() {
				mStartFloat = true;
			}
		}, 500);
		mAlpha = 255;
		setAlpha(mAlpha);
	}
	
	/**
	 * 每次取值调整
	 */
	@Override
	public void update(long elapsedTime) {
		if(mStartFloat){
			if(elapsed>40){
				elapsed = 0;
				// Alpha is always computed from the fixed 255. Step by step: speed -3, -5, -7, -9
				// gives alpha 225, 205, 185, 165 and a total rise of 3, 8, 15, 24, so done is set
				// on the fourth step (24 ≥ 20).
				aSpeed -= 2;
				setAlpha((int) (mAlpha + aSpeed*10));
				
				if(started && !done){
					y += aSpeed;
					
					if(y<=startY-distance){
						done = true;
						/*消失*/
						if(mListener !=null){
							mListener.endNotify();
						}
					}
					
				}
			}
			else{
				elapsed += elapsedTime;
			}	
		}
	}
}
