/*
 * Holds one reward entry for display: a goods id and the count to show beside it.
 */
package com.daldatec.game.rechguid;

public class Award {
	public int good_id;
	public int num;
}
