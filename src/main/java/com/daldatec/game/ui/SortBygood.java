package com.daldatec.game.ui;

import java.util.Comparator;

/**
 * Compares two Shop_goods by good_sort, putting lower values first; other object types throw
 * ClassCastException.
 */
class SortBygood implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		Shop_goods s1 = (Shop_goods) o1;
		Shop_goods s2 = (Shop_goods) o2;
		return s1.good_sort > s2.good_sort ? 1
				: (s1.good_sort < s2.good_sort ? -1 : 0);
	}
}
