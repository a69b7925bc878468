/*
 * Holds one friend's data as public members that are set directly and carry no logic;
 * FriendAdapter reads them to fill list rows, menus and the faction dialog.
 */
package com.daldatec.game.ui.friend;

public class FriendInfo { 

	public long m_uidSrcUser;			/// 用户ID
	public boolean m_bOnLine;			/// 用户是否在线
	public byte m_Level;				/// 等级
	public short m_Facade;				/// 外观
	public String m_szFriendName;		/// 好友昵称
	public byte m_Sex;					/// 性别
	public boolean m_bOneCity;		/// 与自己是否同城
	public int m_CombatAbility ;    // 战力
	public byte	   m_TitleID;		   // 炫耀称号
	public int m_DuoBaoLevel;       // 五行等级
	public int m_SynWarAbility;
	public int m_SynWarLevel;
	public short m_SynInfo;
	public String m_szSynName;
	public byte m_SynLevel;
	public String m_szSynLeaderName;
	public short m_SynMemberNum;

}
