/*
 * Parses a talisman item's extra properties: quality, the gestating goods ID, the gestation start
 * time and the attached spirit goods ID, then four single bytes ending with the spell level. The
 * fields are read in declaration order, and each read's width must match the sender's layout.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 法宝属性
 */
public class STalismanProp {
	public short m_QualityPoint;		//品质
	public short m_GestateGoodsID;	//孕育物品ID
	public int m_BeginGestateTime;	//开始孕育时间
	public short m_GhostGoods;			//法宝附灵
	public byte f_level;		//附灵等级
	public byte Data_k;			//扩展数据
	public byte m_EnterNum;			//当天进入法宝世界的次数
	public byte m_MagicLevel;			//法宝法术等级
	
	public STalismanProp(InputMessage dis) throws IOException{
		m_QualityPoint = dis.readShort("品质");
		m_GestateGoodsID = dis.readShort("孕育的物品ID");
		m_BeginGestateTime = dis.readInt("开始孕育时间");
		m_GhostGoods = dis.readShort("附灵物品的ID");
		f_level = dis.readByte("附灵的等级");
		Data_k = dis.readByte("扩展数据");
		m_EnterNum = dis.readByte("当天进入法宝世界的次数");
		m_MagicLevel = dis.readByte("法宝法术的等级");
	}

}
