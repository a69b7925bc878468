package com.daldatec.game.data;

/**
 * 装备数据
 * 已装备物品  EquipView
 */
public class EquipGoods {
	/**
	 * pos is the equipped slot; goods can be any DGoods subclass.
	 */
	public byte pos;
	public DGoods goods;
}
