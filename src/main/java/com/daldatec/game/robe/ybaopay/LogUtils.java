/*
 * Logging helpers with empty bodies, so every call discards its message and throwable.
 */
package com.daldatec.game.robe.ybaopay;

public class LogUtils {
	public static void debug(String msg) {
	}

	public static void info(String msg) {
	}

	public static void error(String msg, Throwable e) {
	}
}
