/*
 * Holds one achievement reward item: its ID and quantity, both shorts.
 */
package com.daldatec.game.param;

/**
 * 成就获得的道具
 *
 */
public class Achieve_good {
	public short good_id;
	public short good_num;
}
