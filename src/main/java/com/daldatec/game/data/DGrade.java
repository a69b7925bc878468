package com.daldatec.game.data;

/**
 * One row of the grade table. add_zz and rate are floats; the other bonuses are whole numbers.
 */
public class DGrade 
{
	public int lv;//等级
	public int uselv;//开放等级 
	public String name;//称谓名字
	public int lq;//灵气
	public int add_hd;//加活力
	public int add_ll;//加体力
	public int add_qx;//加亲学
	public int add_sf;//加速度
	public float add_zz;  //加自主
	public int magicMaxLv;
	public int max_lq;
	public float rate;
}
