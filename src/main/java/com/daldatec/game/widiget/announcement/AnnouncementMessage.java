/*
 * Serializable so it can travel in a Bundle; current_type picks which fields are filled, with 0 to
 * 3 coming from the server and 4 used for local prompts.
 */
package com.daldatec.game.widiget.announcement;

import java.io.Serializable;

public class AnnouncementMessage implements Serializable {
	public byte current_type;
	public byte m_XiuLianType;// 修炼类型
	public short m_EffectID;// 效果类ID
	public String m_EffectName;// 效果类名字
	public int m_HouTaiMsg_ID;// 后台类公告ID
	public String m_szMsgBody;// 显示公告
	public int m_RemainTime;// 显示时间
}
