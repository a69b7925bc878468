/*
 * Stand-in for com.downjoy.util.RobeConfig, the web addresses of the "Robe" sign-in channel (not
 * rebuilt). The host robe.example reaches this machine through src/test/resources/hosts.
 */
package com.downjoy.util;

public class RobeConfig {
	/** account login POST (mod=login) */
	public static String Login_URL = "http://robe.example/api.php";
	/** account registration POST (mod=register) */
	public static String Register_URL = "http://robe.example/api.php";
	/** password page */
	public static String Robe_Url = "http://robe.example/password.php";
	/** forum */
	public static String LunTan_url = "http://robe.example/bbs/";
	/** page after login */
	public static String Login_Redirect = "http://robe.example/home.php";
}
