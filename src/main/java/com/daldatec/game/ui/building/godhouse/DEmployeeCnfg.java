/*
 * Holds one recruitable character's configuration, decoded field by field from a server message in
 * the constructor.
 */
package com.daldatec.game.ui.building.godhouse;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.io.Serializable;

/*
 * 
 * 
 * 招募角色配置
 * 
 */
public class DEmployeeCnfg implements Serializable
{
	public int m_EmployeeID;    // 角色ID
	public String m_szName;     // 名字
	public byte m_Level;        // 为了显示颜色,部将等级筛选部将
	public byte   m_NenLiType;	// 招募角色能力类型
	public float  m_Aptitude;	//资质
	public int    m_Blood;		// 角色气血
	public int    m_Spirit;     // 角色灵力
	public int	  m_Shield;	    // 角色护盾
	public int    m_Avoid;	    // 角色身法
	public short  m_ResID;		//资源id
	public int m_Price;//聘用价格
	/**
	 * Static, so one rebate value is shared by all instances, and the constructor never sets it.
	 */
	public static byte m_Rebate;//折扣
	/**
	 * Fields are read in sequence, so this order must match the message layout; reordering would
	 * misread every later field.
	 */
	public DEmployeeCnfg(InputMessage dis) throws IOException
	{
		m_EmployeeID = dis.readInt("招募角色ID");
		m_szName = dis.readString(18, "名字");
		m_Level = dis.readByte("等级");
		m_NenLiType = dis.readByte("能力");
		// Aptitude arrives as an integer in thousandths: 1250 becomes 1.25f.
		m_Aptitude = dis.readInt("资质")/1000.0f;
		m_Blood = dis.readInt("气血");
		m_Spirit = dis.readInt("灵力");
		m_Shield = dis.readInt("护盾");
		m_Avoid = dis.readInt("身法");
		m_ResID = dis.readShort("资源ID");
		m_Price = dis.readInt("价格");
	}
}
