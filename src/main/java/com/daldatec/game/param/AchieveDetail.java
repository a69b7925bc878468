/*
 * Holds one achievement's fields as plain public data with no logic; goodlist starts as an empty
 * ArrayList, so rewards can be added without a null check.
 */
package com.daldatec.game.param;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就的具体信息
 */
public class AchieveDetail {

	//成就ID
	public short achieve_id;
	public short achieve_sourceid;
	// 所属成就类型
	public byte mainClass;
	// 成就子类
	public byte subClass ;	
	
	public int finish_time;
	public short goal_allnum;
	public short goal_curnum;
	
	public List<Achieve_good> goodlist=new ArrayList<Achieve_good>();
	
	
	public byte achive_nameid;
	
	public String achieve_name;
	public String achieve_getstyle;
	public String achieve_getpro;
	public String achieve_getchenghao;
	public short achieve_point;
	
	
}
