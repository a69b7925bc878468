package com.daldatec.game.ui;

/**
 * Plain per-player record for one match entry; fields are public and unchecked.
 */
public class MatchpeoData {
	
	public long userId;
	public String user_name;// 用户名
	public  boolean isfinish;//是否已完成
	public boolean iswin;//对战结果
	
	public short face_uid;		//形象id
	
	public byte vip_level;		//vip等级
}
