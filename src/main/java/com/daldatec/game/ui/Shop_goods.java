/*
 * Holds one shop item's fields; SortBygood orders them by good_sort.
 */
package com.daldatec.game.ui;

/*商店物品结构体*/
class Shop_goods {
	public int good_uid;
	public short good_id;
	
	public short good_num;
	public short good_sort;
	public byte good_style;
	public int good_price;
}
