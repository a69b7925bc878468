/*
 * Plain holder for one dropped item's goods id and quantity.
 */
package com.daldatec.game.message;

public class DropGoodInfo {
	public short   goodId;    //掉落的物品id
	public byte    num;       //数量
}
