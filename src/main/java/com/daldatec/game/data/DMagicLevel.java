/*
 * A plain record of one level row for a magic id, with its requirements and effect value.
 */
package com.daldatec.game.data;

public class DMagicLevel {
	public short  magicId;
	public byte   lv;
	public byte   need_grade;
	public short  effect;
	public int need_lq;

}
