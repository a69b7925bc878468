/*
 * Encodes a boolean as a byte, 1 for true and 0 for false.
 */
package com.daldatec.game.utils;

public class JavaUtils {

	public static byte getByte(boolean var){
		return var==true?(byte)1:(byte)0;
	}
}
