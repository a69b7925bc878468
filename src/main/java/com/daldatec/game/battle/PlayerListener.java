/*
 * Callbacks for a GAnimation: one at the start of a frame, one when the animation ends.
 */
package com.daldatec.game.battle;

public interface PlayerListener {
	public void notifyStartOfFrame(GAnimation animation, int value);
	public void notifyEndOfAnimation(GAnimation animation);
}
