/*
 * A single-method callback: implementers put an action in execute, which takes no input and
 * returns nothing.
 */
package com.daldatec.game.utils;

public interface Command {

	public void execute();
	
}
