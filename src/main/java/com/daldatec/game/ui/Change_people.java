package com.daldatec.game.ui;

/**
 * Plain holder with public fields and no behaviour for one ranking entry.
 */
public class Change_people{
	// 對手的等級
	public byte rank_level;
	// VIP等級
	public byte rank_vip_level;
	// 對手名稱
	public String rank_name;
	// UID_h
	public long rank_uid;
	//排行
	public int opponent_rank;
}
