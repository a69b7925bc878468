/*
 * Holds one guide step's number, tip text, button_name and wich_tab, which defaults to -1.
 */
package com.daldatec.game.ui.guide_new;

public class GuidTaskStep {

	byte step ; 									//步骤号
	String Tip ;         						//提示框文字信息
	String button_name;
	int wich_tab =-1 ; 									// 要指向的保护区
}
