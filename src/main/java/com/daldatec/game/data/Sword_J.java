package com.daldatec.game.data;

/**
 * 描述:剑技能已经会的
 */
public class Sword_J {
	/**
	 * Plain holder; nothing here fills or checks these fields.
	 */
	public String sword_name;//剑名
	public byte sword_level;//剑诀境界
	public byte style_skill;//剑类型
	public short sword_resour;//剑资源ID
}
