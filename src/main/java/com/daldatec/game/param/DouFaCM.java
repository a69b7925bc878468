/*
 * Maps the three duel result codes to text: 0 returns the literal "OK", 1 and 2 come from
 * RetCodeContent, and any other byte returns null.
 */
package com.daldatec.game.param;

import com.baoruan.sdk.R;
import com.daldatec.game.message.RetCodeContent;

public class DouFaCM {
	// 结果码定义
	public static final byte enDouFaRetCode_Ok = 0;	//OK
	public static final byte enDouFaRetCode_NoUser = 1;	//目标不存在或不在线
	public static final byte enDouFaRetCode_InDouFa = 2;	//目标已在斗法中


	public static String getRetCodeDouFa(byte ret) {
		switch (ret) {
		case enDouFaRetCode_Ok:
			return "OK";
		case enDouFaRetCode_NoUser:
			return RetCodeContent.getString(R.string.fuben);
		case enDouFaRetCode_InDouFa:
			return RetCodeContent.getString(R.string.low_level_no_combat);
		default:
			return null;
		}
	}
}
