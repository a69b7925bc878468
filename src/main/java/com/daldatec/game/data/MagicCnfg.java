/*
 * Builds a spell configuration straight from a message: first the fixed header, then one level
 * record for each level up to the declared maximum.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 法术的分类规则
 * 
 */
public class MagicCnfg {

	public short id; // 法术ID
	public String name; // 法术名字

	public byte wuxing; // 五行
	
    public byte m_MaxLevel;
    public short m_IconID;
    public short m_DongHuaID;
    public short m_CDTime; // 读取的秒数乘以10

	public MagicLevelInfo[] magicLv;

	public MagicCnfg(InputMessage dis) throws IOException {
		id = dis.readShort("法术ID");
		name = dis.readString(18, "法术名字");
		wuxing = dis.readByte("五行");
		m_MaxLevel = dis.readByte("法术最大等级");
		m_IconID = dis.readShort("图标ID");
		m_DongHuaID = dis.readShort("法术动画ID");
		// Stored in tenths of a second, so 3 seconds becomes 30. The short cast wraps any result
		// above 32767.
		m_CDTime = (short) (dis.readShort("新增加CD时间，单位:秒") * 10);
		// The array length equals the maximum level, so the stream must hold exactly that many
		// level records after the header.
		magicLv = new MagicLevelInfo[m_MaxLevel];
		for (int i = 0; i < m_MaxLevel; i++) {
			magicLv[i] = new MagicLevelInfo();
			magicLv[i].m_Level = dis.readByte("法术等级");
			magicLv[i].m_NeedLayer = dis.readInt("需要的境界");
			magicLv[i].m_NeedNimbus = dis.readInt("需要的灵气");
			magicLv[i].info = dis.readString(150, "法术描述");
		}
	}
	public class MagicLevelInfo {
		public byte m_Level; // 法术等级
		public int m_NeedLayer; // 需要的境界
		public int m_NeedNimbus;
		public String info;
	}

}
