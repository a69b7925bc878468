/*
 * Returns config entry m_LvNumCommonAndHardFB; a missing or non-Integer entry throws when cast.
 */
package com.daldatec.game.context;

public class FubenContext {

	/**
	 * 获取普通副本和困难副本分割的等级
	 */
	public int getHardFBStartLv(){
		int mLvNumCommonAndHardFB = (Integer)GameDataContext.getGameConfig("m_LvNumCommonAndHardFB");
		return mLvNumCommonAndHardFB;
	}
}
