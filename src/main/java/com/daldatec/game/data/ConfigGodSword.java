/*
 * A plain record with no methods. Callers set and read its public fields directly, and id stays
 * null until assigned because it is a boxed Short.
 */
package com.daldatec.game.data;

public class ConfigGodSword {
	public Short id;
	public String name;
	public String elements;
	public String describe;
	public int useLv;
	public float quality;
	public int overlap;
	public int price;
	public byte binding;
	public byte type;
	public byte type2;
	public byte type3;
	public String swordize;
	public int lv;
	public int magic;
	public int swordkee;
	public int alive;
	public int swordkeeMaxLv;
	
}
