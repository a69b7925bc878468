package com.daldatec.game.data;

/**
 * 描述:法宝副本列表数据
 */
public class TalismanWorldData {
   
	/**
	 * Plain holder with no parsing; fields stay at defaults until set.
	 */
	public byte talis_style;//法宝类型
	public short talis_ID;//法宝id
	public String talis_Name;//法宝名字
	public byte talis_minlevel;//等级需要限制
	public String talis_info;//法宝副本需要技能信息
	public int tails_game_time;//法宝副本持续时间
	public short tails_map_id;//法宝副本地图ID
}
