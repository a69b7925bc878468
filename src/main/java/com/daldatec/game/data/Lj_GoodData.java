package com.daldatec.game.data;

public class Lj_GoodData {
	public short Lgood_id;//物品id
	/**
	 * 物品等级
	 */
	public byte Lgood_level;
	public int DataID;//用于标识每一条不同品质及属性的可进阶物品的
	public short need_lp_num;//进阶所需历劫点 
	public short next_need_id;//进阶所需道具
	public byte next_need_num;//进阶所需个数
	public byte style_add;// 进阶成功后的前后ID增量
	/**
	 * Example: base 1000 with Add_num 500 gives a bonus of 50, for 1050.
	 */
	public int Add_num;//进阶后属性加成数值=原属性值*累加数/10000 ,正常比率是原属性值+(原属性值*累加数/10000)
}
