/*
 * Plain holder for battle result arrays: source area and position bytes, plus target and current
 * HP and MP values; every array starts null.
 */
package com.daldatec.game.battle;

public class BattleResultData
{
	public byte[] srcArea = null;
	public byte[] srcPos = null;

	//战斗主要是用来处理这些数据的；
	public int[] destHp = null;
	public int[] curHp = null;
	public int[] destMp = null;
	public int[] curMp = null;
	public BattleResultData()
	{

	}

}
