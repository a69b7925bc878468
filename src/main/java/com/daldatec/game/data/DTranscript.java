package com.daldatec.game.data;

/**
 * 副本配表
 *
 */
public class DTranscript
{ 	
	 /**
	  * One row of the dungeon table. lv starts at difficulty 1, not 0, and has_join starts false.
	  */
	 public byte id; 		//ID
	 public int mapId;
	 public byte type;		//类型 1体验副本 2活动副本 3冒险副本
	 public short resID;	//资源ID
	 public int lv = 1;	//当前难度;
	 public boolean  m_bCanOpenHardType;
     public String name;	//副本名字
     public String info;	//副本描述
	 public boolean has_join = false;//是否已进入此副本
	 public int useLv;

    public  byte  m_Level;
	public  byte  m_KillMonsterNum;
	public  String[] szLvName;			//难度名
	
}
