/*
 * A resource row with an id, a type and a path. Its getters build file names from fPath.
 */
package com.daldatec.game.data;

public class DRes 
{
	public static final byte RES_ICON = 1;
	public static final byte RES_MAP  = 2;
	public static final byte RES_ANI  = 3;
	
	public short  id;	//资源ID
	public byte   type;	//资源类别：类别 1：人物图标 2：地图 3：动画	
	public String fPath;//资源路径
	public String fAniPath;//动画文件
	public String fHeadPath;//头像文件
	
	/**
	 * Appends "/" plus the text after fPath's first slash, followed by ".anu". "ani/hero" gives
	 * "ani/hero/hero.anu", and with no slash, "hero" gives "hero/hero.anu". getMonsterHeadPath
	 * does the same with ".png".
	 */
	public String getAniPath(){
		String tmp_path = fPath;
		int pos = tmp_path.indexOf("/");
		tmp_path+="/"+tmp_path.substring(pos+1, tmp_path.length())+".anu";//自动加一层目录
		return tmp_path;
	}
	
	public String getMonsterHeadPath(){
		String tmp_path = fPath;
		int pos = tmp_path.indexOf("/");
		tmp_path+="/"+tmp_path.substring(pos+1, tmp_path.length())+".png";//自动加一层目录
		return tmp_path;
	}
}
