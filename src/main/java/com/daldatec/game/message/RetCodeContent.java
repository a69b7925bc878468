/*
 * Turns a one-byte server result code into a short prompt for each game module. Every per-module
 * method passes its two texts to retText. A zero code gives the success text, and any other code
 * gives the failure text with the code appended. getString instead reads a string resource through
 * the activity that MainActivity returns.
 */
package com.daldatec.game.message;

import com.daldatec.game.activity.MainActivity;

/**
 * 服务器结果码转成提示文字. 0 为成功, 其余按模块给出失败提示并带上结果码
 */
public class RetCodeContent {

	public static String getString(int resId) {
		// If MainActivity.getActivity() returns null, this line throws a NullPointerException.
		return MainActivity.getActivity().getResources().getString(resId);
	}

	private static String retText(byte ret, String ok, String fail) {
		if (ret == 0) {
			return ok;
		}
		// The byte is signed, so a wire value of 0xFD shows as -3. For example,
		// getRetCodeLogin((byte) -3) returns "登录失败(-3)".
		return fail + "(" + ret + ")";
	}

	/** 登录/注册 */
	public static String getRetCodeLogin(byte ret) {
		return retText(ret, "登录成功", "登录失败");
	}

	/** 游戏框架 (进入游戏, 服务器) */
	public static String getRetCodeGameFrame(byte ret) {
		// Every nonzero code here shows the same server-busy text, followed by the code.
		return retText(ret, "操作成功", "服务器繁忙, 请稍后再试");
	}

	/** 邮件 */
	public static String getRetCodeEMail(byte ret) {
		return retText(ret, "邮件操作成功", "邮件操作失败");
	}

	/** 好友 */
	public static String getRetCodeFriend(byte ret) {
		return retText(ret, "好友操作成功", "好友操作失败");
	}

	/** 装备 */
	public static String getRetCodeEquip(byte ret) {
		return retText(ret, "装备操作成功", "装备操作失败");
	}

	/** 商城 */
	public static String getRetCodeShop(byte ret) {
		return retText(ret, "购买成功", "购买失败");
	}

	/** 聊天 */
	public static String getRetCodeTalk(byte ret) {
		return retText(ret, "发送成功", "发送失败");
	}

	/** 聚贤楼 (招募) */
	public static String getRetCodeGatherGod(byte ret) {
		return retText(ret, "招募成功", "招募失败");
	}

	/** 剑冢 (神剑) */
	public static String getRetCodeGODSWORD(byte ret) {
		return retText(ret, "购买神剑成功", "购买神剑失败");
	}

	/** 杀怪 (伏魔洞) */
	public static String getRetCodeKM(byte ret) {
		return retText(ret, "挑战成功", "挑战失败");
	}

	/** 背包 */
	public static String getRetCodePacket(byte ret) {
		return retText(ret, "使用成功", "使用失败");
	}

	/** 斗法 */
	public static String getRetCodedoufa(byte ret) {
		return retText(ret, "斗法成功", "暂时不能进入斗法");
	}

	/** 组队 */
	public static String teamRetCode(byte ret) {
		return retText(ret, "组队操作成功", "组队操作失败");
	}

	/** 帮派事件 */
	public static String getSyndicateEventError(byte ret) {
		return retText(ret, "帮派操作成功", "帮派操作失败");
	}

	/** 拜访时代收资源 */
	public static String enFilchRetCode(byte ret) {
		return retText(ret, "代收成功", "代收失败");
	}
}
