package com.daldatec.game.data;

/**
 * Pairs an achievement id with its display name.
 */
public class chengjiu_ch {
	//成就
	
	/**成就id 0-23*/
	public byte ch_id;
	/**成就名字*/
	public String ch_name;
	

	
	
}
