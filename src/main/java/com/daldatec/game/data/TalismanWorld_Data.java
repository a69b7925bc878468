package com.daldatec.game.data;

/**
 * 描述:法宝副本的阶段性数据
 */
public class TalismanWorld_Data {
   
	/**
	 * Plain holder; nothing here fills or checks these fields.
	 */
	public byte word_level;//当前副本阶段
	public String world_name;//世界的名字
	public int get_lsoul;//获得的斩魔值
}
