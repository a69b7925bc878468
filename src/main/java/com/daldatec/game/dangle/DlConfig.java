/*
 * Static values for the payment and login flow; DJPayWebViewClient treats URLs with the
 * REDIRECT_URI prefix as payment completion.
 */
package com.daldatec.game.dangle;

public class DlConfig {
	/**
	 * APP_ID&&SECRET_KEY 为各游戏的标示ID和登录验证码
	 */
	public static final String APP_ID = "YOUR_APP_ID";// 应用的id
	public static final String SECRET_KEY = "YOUR_SECRET_KEY";// 密钥

	public static final String REDIRECT_URI = "djpayment://success";// 应用的回调
	public static String merchantkey = "YOUR_MERCHANT_KEY";

	public static String mid = "YOUR_MERCHANT_ID";
	public static String gid = "1";
	public static String sid = "1";
}
