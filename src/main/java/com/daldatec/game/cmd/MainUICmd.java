/*
 * Decodes main-interface result bytes into localized text. The byte is used as an ordinal of
 * EnMainUICode, and the chosen constant's name, not its comment, is the key passed to
 * JxcqUtils.getResString. Both the declaration order and the exact constant names are therefore
 * part of the contract with the sender and with the resource files.
 */
package com.daldatec.game.cmd;

import com.daldatec.game.utils.JxcqUtils;

public class MainUICmd { 

	/**
	 * Sixty-one codes, ordinals 0 to 60. Position is the wire value, so inserting a constant
	 * anywhere but the end renumbers every code after it.
	 */
	public enum  	EnMainUICode
	{   
		enMainUICode_OK,					//!< 没有错误.
		enMainUICode_ErrNoStartFuBen,		//!< 开始副本时但不是1级普通难度.
		enMainUICode_ErrEnterNumLimit,		//!< 请求进入副本，但当日副本进入次数达到上限.
		enMainUICode_ErrFuBenCnfg,			//!< 配置错误.
		enMainUICode_ErrNoMoney,			//!< 开始副本时但钱不够.
		enMainUICode_ErrNoGoods,			//!< 开始副本时但要的物品没有.
		enMainUICode_ErrNotTalisman,		//!< 不是法宝.
        enMainUICode_ErrSpawnNumLimit,		//!< 孵化次数超出上限.
        enMainUICode_ErrIsSpawn,			//!< 已经是孵化状态.
        enMainUICode_ErrNotCanSpawn,		//!< 不是可以孵化的物品.
        enMainUICode_ErrSpawnFail,			//!< 孵化失败.
        enMainUICode_ErrIsNotSpawn,			//!< 没有在孵化状态.
        enMainUICode_ErrNoPacketSpace,		//!< 包裹栏是满的.
        enMainUICode_ErrSpawnNoFinish,		//!< 孵化没有完成.
        enMainUICode_ErrNoSpawnGoods,		//!< 孵化时，选择的物品错误
        enMainUICode_ErrSpawnTimeEnd,		//!< 孵化已经结束（时间都走完了）.
        enMainUICode_ErrErrProp,            //!< 属性错误，一定不是现在正常范围的属性
        enMainUICode_ErrUseNumLimit,        //!< 使用道具次数超过上限
        enMainUICode_ErrUpgradeFail,        //!< 强化失败
        enMainUICode_ErrNotGodSword,
        enMainUICode_ErrLevelLimit,         //!< 等级受限.
        enMainUICode_ErrNotNimbus,          //!< 祥云错误.
        enMainUICode_ErrNotSecret,          //!< 秘方错误.
        enMainUICode_ErrLevelErr,
        enMainUICode_ErrSwordWorldCnfg,     //!< 副本配置错误.
        enMainUICode_ErrEnterLevelLimit,	//!< 等级达到当日进入次数上限.
        enMainUICode_ErrNotExistNpc,		//!< 不存在该Npc
        enMainUICode_ErrOrder,				//!< 请求的顺序错误.
        enMainUICode_ErrBusy,				//!< 正忙（不在主城）.
        enMainUICode_ErrLevel,				//!< 数量等级问题.
        enMainUICode_ErrNoStone,		    //!< 没有足够点数
        enMainUICode_ErrGoods,              //!< 物品错误
        enMainUICode_NotOpenCombat,         //!< 没有开启战斗模式
        enMainUICode_ErrNumLimit,           //!< 数量限制
        enMainUICode_ErrLevelMode,          //!< 等级扶魔棍模式不对
        enMainUICode_NoSyndicate,           //!< 玩家没有军团
        enMainUICode_SpaceLess,             //!< 空位不够
        enMainUICode_NotFinished,           //!< 没有完成
        enMainUICode_ErrVipLevel,           //!< Vip等级不足
        enMainUICode_ErrFuBenLv,			//!< 副本等级限制.
        enMainUICode_NoFinishSingle,		//!< 队长没有通关
        enMainUICode_FastCreateTeam,        //!< 快速创建队伍
        enMainUICode_NoFree,                //!< 不在空闲状态
        enMainUICode_OnlyLeadCan,           //!< 非队长副本操作
        enMainUICode_WaitSycProcess,        //!< 等待组队信息
        enMainUICode_NoSycProgress,         //!< 没有组队、FB进度
        enMainUICode_InTeamFuBen,           //!< 在组队FB中
        enMainUICode_NoCD,                  //!< CD只有扣体力
        enMainUICode_NoOpen ,               //! 特定模式没有开启
        enMainUICode_NoBossDie ,            //!< BOSS还没有打死
        enMainUICode_NoCDTime ,             //!< 活动CD时间不够.
        enMainUICode_ErrIsInTeamFuBen,		//!< 进入副本的时候，正在组队中.
		enMainUICode_ErrNoTeamFuBen,		//!< 不在组队副本中.
		enMainUICode_ErrHaveProgress,		//!< 有未完成的BOSS.
		enMainUICode_ErrLevelEnterXT,		//!< 等级超过五级不能进入
		enMainUICode_ErrNoLeaderReset,		//!< 不是队长,不能重置.
		enMainUICode_ErrInDuoBao,           //!< 处于夺宝活动中
		enMainUICode_NoFreeMe,            //!< 会员已经有队伍
		enMainUICode_ErrHaveTeam,           //!< 已存在队伍.
		enMainUICode_ErrWaitTeam,           //!< 已存等待队伍副本
		/**
		 * Last constant, ordinal 60, the highest byte getEnMainUICode accepts.
		 */
		enMainUICode_Err                    //!< 主界面内部错误（只有程序的BUG才会出现这个错误）.
	};

	/**
	 * Example: ret 2 selects enMainUICode_ErrEnterNumLimit and returns the resource text stored
	 * under that name.
	 */
	public static String getEnMainUICode(byte ret)  {
		// A negative byte or one above 60 throws ArrayIndexOutOfBoundsException here; values()
		// builds a fresh array on every call.
		EnMainUICode value = EnMainUICode.values()[ret];
		// An enum's toString() without an override returns the constant name, which serves as the
		// resource key.
		return JxcqUtils.getResString(value.toString());
	}

}
