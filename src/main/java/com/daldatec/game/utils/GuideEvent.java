/*
 * Pairs a Runnable to run with a string flag.
 */
package com.daldatec.game.utils;

public class GuideEvent {
	public Runnable mRunable;
	public String flag;
	public GuideEvent(Runnable r,String flag) {
		this.mRunable = r;
		this.flag = flag;
	}
}
