/*
 * Static byte helpers: flatten ragged arrays into one array and split them back by a length list,
 * join two arrays, and assemble ints and shorts from bytes in fixed byte orders.
 */
package com.daldatec.game.utils;

public class ByteManage {

	public static byte[] twoToOneByte(byte[][] two) {
		int total = 0;// 总容量
		int h = two.length;
		int i;
		int j;
		int w[] = new int[h];
		for (i = 0; i < w.length; i++) {
			w[i] = two[i].length;
			total += w[i];
		}
		byte[] b = new byte[total];
		// h_num is the sum of the earlier row lengths: rows of 3 and 2 bytes put the second row at
		// offsets 3 and 4.
		int h_num = 0;
		for (i = 0; i < h; i++) {
			if (i > 0) {
				h_num += w[i - 1];
			}
			for (j = 0; j < w[i]; j++) {
				int index;
				if (i == 0) {
					index = j;
				} else {
					index = h_num + j;
				}
				b[index] = two[i][j];
			}
		}
		return b;
	}

	/**
	 * The entries of len must add up to at most one.length; the pieces are read back-to-back from
	 * index 0.
	 */
	public static byte[][] oneTotwoByte(byte[] one, int[] len) {
		int a_total = 0;
		byte[][] two = new byte[len.length][];
		for (int i = 0; i < len.length; i++) {
			two[i] = new byte[len[i]];
		}
		for (int i = 0; i < len.length; i++) {
			if (i > 0) {
				a_total += len[i - 1];
			}
			for (int j = 0; j < len[i]; j++) {
				int index = a_total + j;
				two[i][j] = one[index];
			}
		}
		return two;
	}

	// 获取二维数组长度
	public static int[] getTwoWHByte(byte[][] arrays) {
		int[] lengths = new int[arrays.length];
		for (int i = 0; i < arrays.length; i++) {
			lengths[i] = arrays[i].length;
		}
		return lengths;
	}

	public static byte[] get2byteArry(byte[] first, byte[] second) {
		byte[] total = new byte[first.length + second.length];
		for (int i = 0; i < first.length; i++) {
			total[i] = first[i];
		}
		for (int i = 0; i < second.length; i++) {
			total[first.length + i] = second[i];
		}
		return total;

	}

	public static int byteToint(byte res[]) {
		// Little-endian; (res[2]<<24)>>>8 keeps only res[2]'s 8 bits at bits 16–23, so
		// {0x01,0x02,0x03,0x04} gives 0x04030201.
		int targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示安位或
				| ((res[2] << 24) >>> 8) | (res[3] << 24);
		return targets;
	}

	public static int byteToint86(byte value[]) {

		// Big-endian: {0x01,0x02,0x03,0x04} gives 0x01020304.
		int targets = (value[0] << 24) | (value[1] << 24 >>> 8)
				| ((value[2] << 8) & 0xff00) | (value[3] & 0xff);

		return targets;
	}
	public static short byteToShort86(byte value[]) {

		// value[1] is the high byte, so {0x34,0x12} gives 0x1234.
		short short_num = (short) ((value[1] << 8) | (value[0] & 0xff));
		return short_num;
	}
	
}
