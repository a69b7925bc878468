/*
 * Builds a user-session signature: joins the open id, session id and configured app secret as
 * openid=…&sessionid=…&secret=… and returns the lowercase MD5 hex of that string.
 */
package com.daldatec.game.ledou;

public class ForCheckSecc {
	
	private String sessionid;
	private String open_id;
	private String extraInfo;
	private String game_Id;

	public ForCheckSecc(String sessionid, String open_id) {
		this.sessionid = sessionid;
		this.open_id = open_id;
	}
	/**
	 * 乐逗游戏  用户token 签名
	 * @return
	 */
	public  String MisCheck(){
    	String temp="openid="+open_id+"&sessionid="+sessionid+"&secret="+LeDouConfig.app_secret;
		
    	String sing=Util.getMD5Str(temp);
    	System.out.println("签名后的文件===="+sing);
		
		System.out.println("小写签名后的文件===="+sing.toLowerCase());
		
		return sing.toLowerCase();
	}
	
	
}
