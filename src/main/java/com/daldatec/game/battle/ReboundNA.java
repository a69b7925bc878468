package com.daldatec.game.battle;

import com.daldatec.game.battle.ac.NumberAnimation;

public class ReboundNA extends NumberAnimation {
	private static final int initHeight = 5;

	// 反弹的速度
	private static final int xInitSpeed = 1;

	private static final int yInitSpeed = -5;

	private static final int aSpeed = 2;

	private int groundY;

	private int xSpeed;

	private int ySpeed;

	private boolean bSport;

	private long endTime;

	public ReboundNA(com.daldatec.game.widget.Number number, String numberString, int xRef, int yRef) {
		super(number, numberString, xRef, yRef);
	}

	protected void startNotify() {
		xSpeed = xInitSpeed;
		ySpeed = yInitSpeed;
		bSport = true;
		groundY = y + initHeight;
	}

	@Override
	public void update(long elapsedTime) {
		if (bSport) {
			x += xSpeed;
			y += ySpeed;
			if (y >= groundY) {
				y = groundY;
				// Each landing reverses the speed and halves it: 7 becomes -3, 3 becomes -1, and 1
				// becomes 0. A speed of 0 stops the bounce, and done is set 200 ms later.
				ySpeed = -(ySpeed >> 1);
			} else {
				ySpeed += aSpeed;
			}
			if (Math.abs(ySpeed) <= 0) {
				y = groundY;
				xSpeed = 0;
				endTime = System.currentTimeMillis();
				bSport = false;
			}
		} else if (System.currentTimeMillis() - endTime >= 200) {
			done = true;
		}

	}
}
