package com.daldatec.game.data;

public class SuitIds {
	/**
	 * Plain holder; nothing here fills or checks these IDs.
	 */
	public byte zzId; //套装id
	public short updataId; //强化id
	public short ResSuitId; //套装资源id
}
