package com.daldatec.game.data;

/**
 * 经验值配表
 *
 */
public class DExperience 
{  
	/**
	 * One row of the experience table, pairing a level with its experience value.
	 */
	public byte lv;//等级
	public int exp;//经验
}
