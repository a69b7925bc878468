/*
 * Tracks the current and previous screen IDs.
 */
package com.daldatec.game.data;

public class ScreenData {
	/**
	 * Static, so every instance shares it, while lastScreenID is kept per instance.
	 */
	private static int screenID;
	private int lastScreenID;
	public short mapID;
	public boolean readyOk;
	
	public void setScreenID(int screenID) {
		// Setting 3 and then 5 gives a current ID of 5 and a last ID of 3.
		this.lastScreenID = ScreenData.screenID;
		ScreenData.screenID = screenID;
	}
	
	public int getScreenID() {
		return screenID;
	}
	
	public int getLastScreenID() {
		return lastScreenID;
	}
}
