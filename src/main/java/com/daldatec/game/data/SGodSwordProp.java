/*
 * Parses a god-sword item's extra properties in a fixed order: an int, two bytes, two shorts, two
 * more bytes, then a two-byte reserved block. Changing any field's type changes how many bytes
 * every later read consumes.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SGodSwordProp {
	public int m_Nimbus;		//灵气
	public byte m_SwordLevel;		//剑气级别
	public byte m_SecretLevel;		//剑诀等级
	public short m_MagicValue;		//法术伤害
	public short m_SwordkeeValue;	//剑气值
	public byte m_KillNpcNum;		//杀怪次数
	public byte m_FuBenFloor;		//剑印世界第几层
	public byte[] m_Reserve = new byte[2]; //保留字段
	
	public SGodSwordProp(InputMessage dis) throws IOException{
		m_Nimbus = dis.readInt("灵气");
		m_SwordLevel = dis.readByte("剑气级别");
		m_SecretLevel = dis.readByte("剑诀等级");
		m_MagicValue = dis.readShort("法术伤害");
		m_SwordkeeValue = dis.readShort("剑气值");
		m_KillNpcNum = dis.readByte("杀怪次数");
		m_FuBenFloor = dis.readByte("剑印世界第几层");
		dis.read(m_Reserve);
	}
}
