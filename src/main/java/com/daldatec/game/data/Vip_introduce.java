/*
 * Holds a number paired with its descriptive text, with no behavior.
 */
package com.daldatec.game.data;

public class Vip_introduce {
	
	/**vip等级*/ 
	public int number;
	/**说明*/
	public String introduce;
	
}
