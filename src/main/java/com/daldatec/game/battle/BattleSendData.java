/*
 * Empty class holding outgoing battle data; it has no fields and only a no-argument constructor.
 */
package com.daldatec.game.battle;

/**
 *
 * 发送出去的战斗数据；
 */
public class BattleSendData
{

	public BattleSendData()
	{

	}
}
