/*
 * Parses a monster's public part, from name to scene ID, and keeps a snapshot of those eight
 * values in an Object array in read order. setAttribute replaces a slot in that array by index and
 * leaves the typed fields as parsed.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SMonsterPublicData extends Thing{
	
	public String m_szName;
	public long m_uid;		//唯一UID
	public byte m_Level;
	public short m_MonsterID;		//怪物类型ID

	public String m_nDir;			//方向
	public short m_ptX;				//坐标
	public short m_ptY;				//坐标
	public int m_SceneID;		//场景ID

	public Object[] attribute;
	public SMonsterPublicData(InputMessage dis) throws IOException{
		
		m_szName = dis.readString(18,"名字");
		m_uid = dis.readLong("UID");
		m_Level = dis.readByte("等级");
		m_MonsterID = dis.readShort("怪物");
		m_nDir = dis.readString(1,"方向");
		m_ptX = dis.readShort("X坐标");
		// The stored Y is the wire value plus 30, so 100 becomes 130; the short cast wraps once
		// the sum passes 32767.
		m_ptY = (short)(dis.readShort("Y坐标")+30);
		m_SceneID = dis.readInt("场景ID");		
		
		attribute = new Object[]{m_szName,m_uid,m_Level,m_MonsterID,m_nDir,m_ptX,m_ptY,m_SceneID};
	}
	@Override
	public void setAttribute(int index,int value){
		if(index<8){
			attribute[index]=value;
		}
	}
	
}
