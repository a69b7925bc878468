/*
 * Shop item entry with its ID, name, count and prices in three currencies.
 */
package com.daldatec.game.data;

/**
 * 描述:商城道具
 */
public class ShopGoods {
	public short id;
	public int m_ActorMoney;//银币
	public int m_ActorStone;//仙石
	public String name;
	public int m_ActorTicket;//轮回劵
	public int num;
}
