/*
 * Extends the public monster record with combat stats that follow the public fields in the same
 * stream. After parsing, the first seven stats are copied into this class's own attribute array,
 * which hides the parent's array of the same name.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SMonsterPrivateData extends SMonsterPublicData {
	public int m_Spirit;	//灵力
	public int m_Shield;	//护盾
	public int m_Blood;		//气血
	public int m_Avoid;		//身法
	public int m_MonsterSwordkee;	//剑气
	public int m_MonsterMagic;		//法术
	public int m_MonsterLayer;		//境界
	public byte m_Lineup;				//阵型
	public short resID;				//资源id
	
	/**
	 * Sets both the array size and how many spell IDs are read, so changing it changes the wire
	 * layout.
	 */
	public static final byte MAX_MONSTER_MAGIC_NUM = 5;
	//技能
	public short[] m_Magics = new short[MAX_MONSTER_MAGIC_NUM];
	
	public int m_Crit;			//爆击
	public int m_Tenacity;		//坚韧
	public int m_Hit;			//命中
	public int m_Dodge;			//回避
	public int m_MagicCD;		//法术回复
	public byte m_bCanReplace;	//是否可被占领
	
	public Object[] attribute;
	public SMonsterPrivateData(InputMessage dis) throws IOException {
		super(dis);
		m_Spirit = dis.readInt("灵力");
		m_Shield = dis.readInt("护盾");
		m_Blood = dis.readInt("气血");	
		m_Avoid = dis.readInt("身法");
		m_MonsterSwordkee = dis.readInt("剑气");
		m_MonsterMagic = dis.readInt("法术");
		m_MonsterLayer = dis.readInt("境界");
		m_Lineup = dis.readByte("阵型");
		resID = dis.readShort("资源ID");
		
		//技能处理
		for (int i = 0; i < m_Magics.length; i++){			
			m_Magics[i] = dis.readShort("怪物法术ID");			
		}
		
		m_Crit = dis.readInt("爆击");	
		m_Tenacity = dis.readInt("坚韧");	
		m_Hit = dis.readInt("命中");
		m_Dodge = dis.readInt("回避");
		m_MagicCD = dis.readInt("法术回复");
		m_bCanReplace = dis.readByte("是否可被占领");
		
		attribute = new Object[]{m_Spirit, m_Shield, m_Blood, m_Avoid, 
				m_MonsterSwordkee, m_MonsterMagic, m_MonsterLayer};
	}
	
	@Override
	public void setAttribute(int index,int value){
		super.setAttribute(index, value);
		// The parent handles indices below 8 and ignores the rest. Here index 8 lands in slot 0
		// (m_Spirit) and 14 in slot 6 (m_MonsterLayer); only the array changes, not the int
		// fields.
		if(index>=8){
			attribute[index-8]=value;
		}
	}
}
