package com.daldatec.game.data;

/**
 * 描述:技能的数据
 */
public class SkillData {

	/**
	 * Plain holder with no parsing; fields stay at defaults until set.
	 */
	public String fa_name;//技能名称
	public int need_jlq;//需要剑灵气
	public byte skill_level;//技能等级
	public int need_sw;//需要剑气值
	public short resour_id;//资源ID
	public int add_skill_value;//附加技能伤害
	public byte style_skill;//技能类型
}
