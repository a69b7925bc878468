package com.daldatec.game.setpoint;

/**
 * 统计打点: 创建角色和选择服务器时调用. 这里不上报任何数据.
 */
public class ServerPoint {

	/** 创建角色成功 */
	public static void create_rolePoint() {
	}

	/** 选择服务器进入游戏 */
	public static void setsel_SerPoint() {
	}
}
