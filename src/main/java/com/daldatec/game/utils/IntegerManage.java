/*
 * Converts jagged int arrays to flat ones and back; the row lengths from getTwoWHInt are what
 * oneTotwoInt needs to rebuild the rows. It also turns int arrays into bytes and sorts them in
 * place. Its last two methods split a single int into four bytes, lowest first or highest first.
 */
package com.daldatec.game.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntegerManage {

	/**
	 * 将二维数组转换为一维数组
	 */
	public static int[] twoToOneInt(int[][] two) {
		int[] one = null;
		int one_length = 0;
		int two_length = two.length;
		int t_num = 0;
		int h_num=0;
		// 获取二维数据长度
		int[] two_w = new int[two_length];
		// 获取二维数组长度和总长度
		for (int i = 0; i < two_w.length; i++) {
			two_w[i] = two[i].length;
			t_num = t_num + two_w[i];
		}
		// 实例化一维数组的长度
		one_length = t_num;
		one = new int[one_length];
		// 将二位数组的值重新赋值给一维数组
		for (int hh = 0; hh < two_length; hh++) {
			// h_num is the start offset of row hh: for rows of length 2, 1 and 3 it is 0, 2 and 3,
			// so {{a,b},{c},{d,e,f}} becomes [a,b,c,d,e,f].
			if (hh > 0) {
				h_num = h_num +two_w[hh-1];
			}
			for (int ww = 0; ww < two_w[hh]; ww++) {
				int one_num = 0;
				if (hh == 0) {
					one_num = ww;
				} else {
					one_num = h_num + ww;
				}
				int copy_num = two[hh][ww];
				one[one_num] = copy_num;
			}
		}

		return one;

	}

	/**
	 * 按每行长度把一维数组转换为二维数组
	 */
	public static int[][] oneTotwoInt(int[] one, int[] one_length) {
		int[][] two = null;
		two = new int[one_length.length][];
		for (int i = 0; i < one_length.length; i++) {
			two[i] = new int[one_length[i]];
		}
		int h_num=0;
		// Rows are filled in order from offset h_num, so one must hold at least the sum of
		// one_length; a shorter array throws ArrayIndexOutOfBoundsException.
		for (int h = 0; h < one_length.length; h++) {
			if (h > 0) {
				h_num = h_num+one_length[h-1];
			}
			for (int w = 0; w < one_length[h]; w++) {
				int one_num = h_num + w ;
				two[h][w] = one[one_num];
			}
		}
		return two;
	}
	/**
	 * 获取二维数组每一行的长度
	 */
	public static int[] getTwoWHInt(int[][] two){
		int[] w = new int[two.length];
		for (int i = 0; i < two.length; i++) {
			w[i] = two[i].length;
		}
		return w;
	}
	/**
	 * 把int数组转为byte数组
	 */
	public static byte[] serialize(int[] data) {
		ByteArrayOutputStream toby = new ByteArrayOutputStream();
		DataOutputStream oj;
		oj = new DataOutputStream(toby);
		try {
			// writeInt emits each value high byte first, 4 bytes apiece, so n ints give 4n bytes.
			for (int i = 0; i < data.length; i++) {
				oj.writeInt(data[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return toby.toByteArray();
	}
	
	//对传递进享的int数组升降排序
	// data 要排序的数据 
	// type 0升序 1降序
	public static int[] sortInt(int[] data,int type){
		int temp = 0;
		// Exchange sort in place with O(n²) comparisons; the returned array is the one passed in,
		// and a type other than 0 or 1 leaves it unchanged.
		for (int i = 0; i < data.length; i++) {
			for (int j = i + 1; j < data.length; j++) {
				switch (type) {
				case 0:
					if(data[j]<data[i]){
						temp = data[j];
						data[j] = data[i];
						data[i] = temp;
					}
					break;
				case 1:
					if(data[j]>data[i]){
						temp = data[j];
						data[j] = data[i];
						data[i] = temp;
					}
					break;
				default:
					break;
				}
			}
		}
		return data;
	}
	
	/**
	 * 把一个int分解成4个独立byte
	 */
	public static byte[] intTobyte(int target){
		// Lowest byte first: 0x12345678 gives 0x78, 0x56, 0x34, 0x12.
		byte[] data = {(byte)(target&0xff),(byte)((target>>8)&0xff),(byte)((target>>16)&0xff),(byte)(target>>>24)};
		return data;
	}
	
	/**
	 * 把一个int分解成4个独立byte
	 */
	public static byte[] intToint86(int target){
		// Highest byte first: 0x12345678 gives 0x12, 0x34, 0x56, 0x78, the same order serialize
		// writes.
		byte[] data = {(byte)(target>>>24),(byte)((target>>16)&0xff),(byte)((target>>8)&0xff),(byte)(target&0xff)};
		return data;
	}
	
}
