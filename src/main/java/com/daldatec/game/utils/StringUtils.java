/*
 * Splits text into lines of at most n characters; 7 characters with n 3 give lines of 3, 3 and 1.
 */
package com.daldatec.game.utils;

/**
 * 引导提示文字换行
 */
public class StringUtils {

	/**
	 * 每 n 个字符换一行
	 */
	public static String branchString(String text, int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i += n) {
			if (i > 0) {
				sb.append("\n");
			}
			sb.append(text.substring(i, Math.min(i + n, text.length())));
		}
		return sb.toString();
	}
}
