/*
 * Builds lowercase hex digest strings: SHA-256 over text followed by a salt, and MD5 by delegating
 * to Util.getMD5Str.
 */
package com.daldatec.game.utils;

import com.daldatec.game.ledou.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 登录时发送的密码摘要
 */
public class BaseData {

	/**
	 * text 加 salt 的 UTF-8 字节的 SHA-256, 小写十六进制 64 个字符
	 */
	public static String SHA256(String text, String salt) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest((text + salt).getBytes("UTF-8"));
			StringBuffer hex = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// The mask gives an int from 0 to 255, and %02x pads it to two digits, e.g. 5
				// gives "05" and 255 gives "ff"; the 32 digest bytes make 64 characters.
				hex.append(String.format("%02x", bytes[i] & 0xFF));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Checked exceptions are rethrown unchecked; every Java platform must provide SHA-256
			// and UTF-8.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 小写十六进制 32 个字符
	 */
	public static String MD5(String text) {
		return Util.getMD5Str(text);
	}
}
