/*
 * Callbacks a Text uses to report scroll and countdown events to its owner.
 */
package com.daldatec.game.widiget.announcement;

public interface TextCallBack {
	void showAll(int id);

	void disappearAll(int id);

	void timeFinish(int id, byte current_type);

	String getTimeString(int time);
}
