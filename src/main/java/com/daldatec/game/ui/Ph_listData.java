/*
 * Holds one row of player ranking list data as public fields, with no logic.
 */
package com.daldatec.game.ui;

/**
 * 玩家排行榜列表数据
 */
public class Ph_listData {

	public byte user_level;

	public String user_name;

	public int level_ph;

	public int db_level;

	public byte user_vip;

	public byte user_jj;
	
	public long user_uid;
	
	public String pa_name;

}
