package com.daldatec.game.data;

/**
 * 描述:剑技能
 */
public class SwordData {
	/**
	 * Plain holder with no parsing; fields stay at defaults until set.
	 */
	public String sword_name;//剑名
	public byte sword_lev;//剑诀境界
	public byte sword_style;//剑诀境界类型
	public int Need_JoinLq;//需要聚灵气
	public int Need_SwordLq;//需要剑灵气
	public short Need_good_id;//需要的材料ID
	public byte Need_good_num;//需要的材料数量
	public int Hurt_number;//伤害加成 系数
	public short res_id;//资源ID
}
