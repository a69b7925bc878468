/*
 * Package-private byte codes 0 and 1 for the two kinds of sale item.
 */
package com.daldatec.game.ui.building.godhouse;

class SELLITEM
{
	static final byte SELL_ITEM_BOOK=0;  //仙法
	static final byte SELL_ITEM_EMPLOYEE=1; //部将
}
