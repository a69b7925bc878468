/*
 * Turns a combat result byte into display text: the byte picks an enCombatCode by position, and
 * that constant's name is the resource key.
 */
package com.daldatec.game.cmd;

import com.daldatec.game.utils.JxcqUtils;

public class EnCombatCmd {
	/**
	 * Valid input is 0 to 19; for example 4 selects enCombatCode_ErrOrder, while a negative or
	 * larger byte throws ArrayIndexOutOfBoundsException.
	 */
	public static String getEnCombatCode(byte ret)  {
		enCombatCode value = enCombatCode.values()[ret];
		return JxcqUtils.getResString(value.toString());
	}
	
	/**
	 * Codes are decoded by ordinal, so inserting or reordering constants changes what every
	 * incoming byte means.
	 */
	public enum  enCombatCode {
		enCombatCode_OK,			//!< OK
		enCombatCode_ErrBusy,  		//!< 正忙（不在主城）.
		enCombatCode_ErrNoFuBen,  		//!< 没有开启副本.
		enCombatCode_ErrNoNpc,  		//!< 没有NPC.
		enCombatCode_ErrOrder,  		//!< 顺序错误.
		enCombatCode_ErrNoGoods,  		//!< 没有物品
		enCombatCode_ErrNotGodSword, 	//!< 不是神剑
		enCombatCode_ErrNotExistNpc,  	//!< 不存在该Npc
		enCombatCode_ErrSwordWorldCnfg,	//!< 配置错误
		enCombatCode_ErrFuBenCnfg,  	//!< 副本配置错误.
		enCombatCode_ErrFuBenLv,  		//!< 副本等级限制.
		enCombatCode_ErrThrough,  		//!< 穿透掉血.
		enCombatCode_ErrDieCantMagic,	//!< 死亡不能放魔法
		enCombatCode_ErrAutoMode,		//!< 自动AI
		enCombatCode_ErrNoMagic,		//!< 无有效魔法
		enCombatCode_ErrOrderMagic,     //!< 顺序错误的魔法
		enCombatCode_ErrCDTime,         //!< 没有冷却时间
		enCombatCode_ForbidMagic,       //!< 禁止魔法
		enCombatCode_OnlyLeadCan,       //!< 只有队长，副本活动
		enCombatCode_ErrNoPurview,      //!< 没有权限（斗法，成员放弃战斗）.
	};
}
