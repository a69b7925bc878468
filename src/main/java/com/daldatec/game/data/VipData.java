/*
 * Holds one VIP level's privileges, filled by init from a row of string columns. Boolean fields
 * come from numeric flags, and the byte fields must fit a signed byte.
 */
package com.daldatec.game.data;

public class VipData {

	public byte lv;
	/**
	 * 每日赠送晶石
	 */
	public int stone;
	/**
	 * 是否可以一键收获
	 */
	public boolean isOnekeyHarvest;
	/**
	 * 宠物技能培养无CD无消耗
	 */
	public boolean isZCBS;
	/**
	 * 枢机之剑副本可挑战次数
	 */
	public int sword_num;
	/**
	 * 宠物修炼位可使用数量
	 */
	public int xiulian_num;
	/**
	 * 宝盆每日最大驯化力
	 */
	public int bp_zd_num;
	/**
	 * 宝盆可使用至尊状态
	 */
	public boolean isBp_KSGD;
	/**
	 * 破界之战可挑战次数
	 */
	public int gj_time;
	/**
	 * 宗门可招收门徒数量
	 */
	public int lg_cs_num;
	/**
	 * 宗门可招收门徒数量
	 */
	public int lg_num;
	/**
	 * 增加供奉经验
	 */
	public int addGJexp;
	/**
	 * 消耗晶石供奉破界点
	 */
	public int gj_stone;
	/**
	 * 隐射世界每日挑战次数
	 */
	public int isFB_num;
	/**
	 * 隐世世界开启副本
	 */
	public boolean isKS_FB;
	/**
	 * 进入隐世世界免费
	 */
	public boolean isJYFree;
	/**
	 * 防止buff几率 如70%几率获得buff 即使概率为0也有用
	 */
	public byte fbsj_num;
	/**
	 * 防止buff概率
	 */
	public int bug_jg;
	/**
	 * 隐射世界，每执行一次，有几率找回上一次自动挑战中因为鉴定删除的装备和丹药	
	 */
	public int jg_percentage;
	/**
	 * 隐射世界，每执行一次，有几率直接探索一次锻造有成就
	 */
	public int qh_percentage;
	/**
	 * 隐射世界，打怪有几率获得妖王沉默buff
	 */
	public int ry_num;
	
	/**
	 * Read from column 20 by init.
	 */
	public int ry_gain;
	/**
	 * 隐射世界，攻击宝箱有概率随机
	 */
	public int xllq_percentage;
	/**
	 * 隐射世界，通过隐世世界扫荡可得到 枢机之剑
	 */
	public int dbsw_value;
	/**
	 * 隐射世界，通过隐世世界扫荡可得到 八卦赛维
	 */
	public int bzsw_value;
	/**
	 * 隐射世界，通过隐世世界扫荡；每天千华赛维可以增长多少
	 */
	public int add_sw_every;
	/**
	 * Column order differs from declaration order; for example, column 3 is addGJexp and column 6
	 * is lg_num. The row needs at least 26 entries, since a shorter array throws
	 * ArrayIndexOutOfBoundsException. A non-numeric entry throws NumberFormatException.
	 */
	public void init(String[] value){
		lv = Byte.valueOf(value[0]);
		stone = Integer.valueOf(value[1]);
		// Any value above zero means true, and 0 or a negative number means false; the same rule
		// applies to every flag column.
		isOnekeyHarvest = Integer.valueOf(value[2])>0?true:false;
		addGJexp = Integer.valueOf(value[3]);
		gj_stone = Integer.valueOf(value[4]);
		gj_time = Integer.valueOf(value[5]);
		lg_num = Integer.valueOf(value[6]);
		lg_cs_num = Integer.valueOf(value[7]);
		bug_jg = Integer.valueOf(value[8]);
		sword_num = Integer.valueOf(value[9]);
		xiulian_num = Integer.valueOf(value[10]);
		bp_zd_num = Integer.valueOf(value[11]);
		isBp_KSGD = Integer.valueOf(value[12])>0?true:false;
		isJYFree = Integer.valueOf(value[13])>0?true:false;
		isZCBS = Integer.valueOf(value[14])>0?true:false;
		isFB_num = Integer.valueOf(value[15]);
		isKS_FB = Integer.valueOf(value[16])>0?true:false;
		jg_percentage = Integer.valueOf(value[17]);
		qh_percentage = Integer.valueOf(value[18]);
		ry_num = Integer.valueOf(value[19]);
		ry_gain= Integer.valueOf(value[20]);
		xllq_percentage= Integer.valueOf(value[21]);
		// Byte.valueOf rejects text outside -128 to 127, so a value such as 200 throws
		// NumberFormatException.
		fbsj_num = Byte.valueOf(value[22]);
		dbsw_value= Integer.valueOf(value[23]);
		bzsw_value= Integer.valueOf(value[24]);
		add_sw_every= Integer.valueOf(value[25]);
	}
}
