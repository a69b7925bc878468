package com.daldatec.game.data;

/**
 * One faction member entry. Every field keeps its Java default until it is assigned.
 */
public class FactionMenber {
  public long	 m_uidSynMember;		     //帮派成员ID UIDP
  public String  m_szSynMemberName;			 //帮派成员名字
  public byte    m_Level;					 //等级
  public boolean    m_bIsValid ;				 	 //是否有效
  public byte    position ;//帮位
  public int     m_Contribution;//当前贡献
  public int     m_SynScore;//军团积分
  public int     m_SynWarLv;//帮战统帅值
  public int     m_LastTimeNum ;//上一次离开帮派时间
  public String  duoshaoshijianqian ;//多少时间前
  public byte    viplevel ;//vip等级
  public boolean falg;//是否在线
}
