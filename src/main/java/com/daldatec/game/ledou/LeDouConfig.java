/*
 * Holds the app key, app secret and verify URL as mutable static strings.
 */
package com.daldatec.game.ledou;

public class LeDouConfig {
	
	public static String app_key="YOUR_APP_KEY";
	public static String app_secret="YOUR_APP_SECRET";
	
	 public static String url="http://ly.feed.uu.cc/account/verify_osid";	

}
