/*
 * Parses an equipment item's extra properties in a fixed order: a star byte, three gem IDs, two
 * suit flags, then five reserved bytes.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 装备属性
 */
public class SEquipProp {
	public byte m_Star;							//强化星级
	public short[] m_GemGoodsID = new short[3];	//镶嵌的宝石ID
	public boolean m_bActiveSuit1;	//套装属性1是否激活
	public boolean m_bActiveSuit2;		//套装属性2是否激活
	public byte[] m_Reserve = new byte[5];	//保留字段
	
	public SEquipProp(InputMessage dis) throws IOException{
		m_Star = dis.readByte("强化星级");

		for (int i = 0; i < m_GemGoodsID.length; i++) {
			m_GemGoodsID[i] = dis.readShort("镶嵌宝石ID");
		}
		
		m_bActiveSuit1 = dis.readBoolean("套装属性1是否激活");
		m_bActiveSuit2 = dis.readBoolean("套装属性2是否激活");
		// Reads the reserved block into its buffer so the stream moves past it.
		dis.read(m_Reserve);
	}
}
