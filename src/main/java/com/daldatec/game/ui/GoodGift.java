/*
 * Plain holder of two public values, ggift_uid and unmber, with no behavior.
 */
package com.daldatec.game.ui;

public class GoodGift {
	public short ggift_uid;// 物品id
	public int unmber; 	// 数量
}
