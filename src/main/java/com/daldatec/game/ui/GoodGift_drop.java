/*
 * Plain holder of a single public short, good_id, with no behavior.
 */
package com.daldatec.game.ui;

public class GoodGift_drop {
	public short good_id; 	// 掉落包id
			
}
