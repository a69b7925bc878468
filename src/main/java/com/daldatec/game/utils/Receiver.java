/*
 * Callback with a single method, action(), that takes no arguments and returns nothing.
 */
package com.daldatec.game.utils;

public interface Receiver {
	public void action() ;
}
