package com.daldatec.game.haowan;

/***
 * 好玩助手相关类
 */
public class HaoWanClass {
	/**请求码**/
	public static final int requestCode_wws = 998;
}
