/*
 * Static string helpers for replacing, splitting, counting and filtering characters, and for
 * turning a string into DataOutputStream UTF bytes.
 */
package com.daldatec.game.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StringManage {
	/**
	 * Replaces each non-overlapping match left to right and returns null if any argument is null.
	 * What must not be empty, since indexOf of an empty string is 0 and All would never shrink.
	 * e.g. replace("a","b","banana") appends "bb", "nb", "nb" and then the empty rest, giving
	 * "bbnbnb".
	 */
	public static String replace(String What, String too, String All) {
		if (All == null || What == null || too == null) {
			return null;
		}
		StringBuffer StrBuff = new StringBuffer();
		int LineHead = 0;
		int index = 0;
		while (true) {
			index = All.indexOf(What);
			if (index == -1) {
				StrBuff.append(All);
				break;
			}
			LineHead = index + What.length();
			StrBuff.append(All.substring(0, index) + too);
			All = All.substring(LineHead);
		}
		return StrBuff.toString();
	}

	public final static String[] split(String str, char splitChar) {
		// There is one more piece than separators, so split("a,,b", ',') sizes 3 and gives "a",
		// "", "b"; an empty string gives one empty piece.
		int length = 1;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == splitChar) {
				length++;
			}
		}
		String[] splitStr = new String[length];
		int startPosition = 0;
		int index = 0;
		for (;;) {
			int splitPosition = str.indexOf(splitChar, startPosition);
			if (splitPosition == -1) {
				break;
			}
			splitStr[index++] = str.substring(startPosition, splitPosition);
			startPosition = splitPosition + 1;
		}
		splitStr[index] = str.substring(startPosition, str.length());
		return splitStr;
	}

	/**
	 * 在String中搜索，将搜到sSplit的地方拆成一个String[]
	 * 
	 * @param Source
	 *            源
	 * @param Delimiter
	 *            寻找并拆分的关键字
	 */
	public static String[] split(String Source, String Delimiter) {
		String[] aSplit = null;
		int iPos = 0;
		String[] t = null;
		String sTemp = Source;
		int iCount = 0;
		int iLength = Delimiter.length();
		boolean bEnd = sTemp.endsWith(Delimiter);
		// Delimiter must not be empty. Each match grows aSplit by one, copying the earlier pieces.
		for (;;) {
			if ((iPos = sTemp.indexOf(Delimiter)) < 0) {
				break;
			}
			if (iCount > 0) {
				t = aSplit;
			}
			iCount++;
			aSplit = new String[iCount];
			if (iCount > 1) {
				for (int y = 0; y < t.length; y++) {
					aSplit[y] = t[y];
				}

			}
			aSplit[iCount - 1] = sTemp.substring(0, iPos);
			sTemp = sTemp.substring(iPos + iLength);
		}
		// This condition always holds, so the remainder is always added last: "a;b;" with ";"
		// gives "a", "b", "", and a source with no match gives itself alone.
		if (sTemp.length() >= 0 || bEnd) {
			if (iCount > 0) {
				t = aSplit;
			}
			iCount++;
			aSplit = new String[iCount];
			if (iCount > 1) {
				for (int y = 0; y < t.length; y++) {
					aSplit[y] = t[y];
				}
			}
			aSplit[iCount - 1] = sTemp;
		}
		return aSplit;
	}

	/* 判断一个字符串中的字符是否全为数字 */
	public final static boolean isAllNumber(String info) {
		// Null or empty input returns true; otherwise each byte of the default-charset encoding
		// must be an ASCII digit, 48 to 57.
		if (info != null && info.length() > 0) {
			byte[] infa = new byte[info.length()];
			byte[] inx = info.getBytes();
			for (int i = 0; i < info.length(); i++) {
				if (inx[i] >= 48 && inx[i] <= 57) {
				} else {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	/* 计算字符串中单字节字符(不大于255)的个数 */
	public final static int getStringNumber(String info, int size) {
		int TempNumber = 0;
		if (info != null) {
			for (int i = 0; i < info.length(); i++) {
				// Counts chars with code up to 255; "ab中" gives 2 here and 1 from getTextNumber.
				if ((char) info.charAt(i) <= 255) {
					TempNumber = TempNumber + 1;
				}
			}
		}
		return TempNumber;
	}

	/* 计算一个字符串中中文字符的个数算法 */
	public final static int getTextNumber(String info) {
		int TempNumber = 0;
		if (info != null) {
			for (int i = 0; i < info.length(); i++) {
				if ((char) info.charAt(i) > 255) {
					TempNumber = TempNumber + 1;
				}
			}
		}
		return TempNumber;
	}

	/**
	 * 去掉一个对用的字符
	 */
	public static String remove(String str, char ch) {
		StringBuffer buff = new StringBuffer();
		int len = str.length();
		int pos = 0;
		while (pos < len) {
			char current = str.charAt(pos++);
			if (current != ch) {
				buff.append(current);
			}
		}
		return buff.toString();
	}

	public static byte[] serialize(String string) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		DataOutputStream dos = new DataOutputStream(baos);
		byte[] data = null;
		try {
			// writeUTF puts a 2-byte length before the modified UTF-8 bytes, so "ab" becomes 4
			// bytes. Text over 65535 encoded bytes throws, and null is returned.
			dos.writeUTF(string);
			data = baos.toByteArray();

			dos.close();
			baos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return data;
	}

	public static String replacePath(String path) {
		// e.g. a/b\c becomes a_b_c.
		path = path.replace('\\', '_');
		path = path.replace('/', '_');
		return path;
	}

	/**
	 * 检查字符串是否只含字母、数字或双字节的 GBK 字符
	 */
	public static boolean checkStr(String str) {

		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			String t = chars[i] + "";
			byte[] dt = t.getBytes();
			// Each char is encoded in the default charset. A one-byte char must be a letter or
			// digit. A two-byte char needs a lead byte of 129–254 and a trail byte of 64–254, the
			// GBK ranges. Chars of other lengths are not tested, and an empty string returns true.
			if (dt.length == 1) {
				if (!Character.isLetterOrDigit(chars[i])) {
					return false;
				}
			} else if (dt.length == 2) {

				int[] ints = { dt[0] & 0xff, dt[1] & 0xff };

				if ((ints[0] < 129 || ints[0] > 254)
						|| (ints[1] < 64 || ints[1] > 254)) {
					return false;
				}
			}
		}
		return true;
	}

}
