/*
 * Defines the four kick-reason codes and maps each one to display text through RetCodeContent.
 */
package com.daldatec.game.param;

import com.baoruan.sdk.R;
import com.daldatec.game.message.RetCodeContent;

public class GameFrameCmd {

	// 踢出类型枚举
	public static final byte enKickType_Repeat = 0; // 重复登录
	public static final byte enKickType_Manager = 1; // 管理员封号
	public static final byte enKickType_Stop = 2;
	public static final byte enKickType_SealNo = 3;// 防沉迷时间到

	/**
	 * Codes 0 to 3 each have a case; any other byte returns null, so callers must check before
	 * showing it.
	 */
	public static String getRetCodeKickType(byte ret) {
		switch (ret) {
		case enKickType_Repeat:
			return RetCodeContent.getString(R.string.friend);
		case enKickType_Manager:
			return RetCodeContent.getString(R.string.mosaic);
		case enKickType_Stop:
			return RetCodeContent.getString(R.string.email);
		case enKickType_SealNo:
			return RetCodeContent.getString(R.string.chat);
		default:
			return null;
		}
	}
}
