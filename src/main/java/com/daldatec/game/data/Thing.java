/*
 * Base type for objects that accept attributes as an integer type and value.
 */
package com.daldatec.game.data;

public abstract class Thing {
	public abstract void setAttribute(int type,int value);
	
	
}
