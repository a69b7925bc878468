package com.daldatec.game.data;

public class FactionData {
  /**
   * One faction list entry. ID, member count and rank are shorts, so each holds at most 32767.
   */
  public short   m_SynID;				 		 //帮派ID  DB
  public String  m_szSynName;			 		 //帮派名
  public byte    m_Level;					 	 //帮派级别
  public short   m_MemberNum;				 	 //帮派成员数量
  public String 	 m_szLeaderName;			 	 //军团头领
  public short   m_nRank;//等级排名
}
