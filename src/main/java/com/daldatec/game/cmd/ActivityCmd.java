/*
 * Maps a numeric daily activity ID to its display text through JxcqUtils resources.
 */
package com.daldatec.game.cmd;

import com.daldatec.game.utils.JxcqUtils;

public class ActivityCmd {
	public enum EnDailyID
	{
		enDailyID_XiuLian,	enDailyID_Employ,	enDailyID_MagicBook,	enDailyID_GoldSword,
		enDailyID_BaoWeiZhan,enDailyID_FuBen,	enDailyID_GoldSwordWorld,enDailyID_DuoBao,
		enDailyID_XuanTian,	enDailyID_TalismanWorld,	enDailyID_SynWar,	enDailyID_Honor,
		enDailyID_Credit,	enDailyID_SignIn,enDailyID_DailyTask,enDailyID_Max
	}
	/**
	 * Only 0 to 14 are valid; 2 gives the resource named enDailyID_MagicBook, while other values
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static String getEnDailyIDString(byte ret)  {
		EnDailyID value = EnDailyID.values()[ret];
		return JxcqUtils.getResString(value.toString());
	}
}
