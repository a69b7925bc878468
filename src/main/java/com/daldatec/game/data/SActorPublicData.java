/*
 * Holds an actor's attributes that other players can see, parsed once from an InputMessage and
 * then patched one field at a time. The constructor reads 29 values in a fixed wire order.
 * setAttribute takes an index equal to a value's position in that order (0 is the name, 28 the
 * ability byte), so the reads and the switch cases must change together. The name, UID, direction,
 * master and recruit list have no update case.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 角色公共数据
 * 其他玩家身上可以看到的属性
 */
public class SActorPublicData extends Thing{
	public String m_szName;
	public long m_uid;		//唯一UID
	public byte m_Level;	//等级
	public int m_Spirit;	//灵力
	public int m_Shield;	//护盾
	public int m_Blood;		//气血
	public int m_Avoid;		//身法
	public int m_ActorExp;		//经验
	public int m_ActorLayer;	//境界
	public int m_ActorNimbus;	//灵气
	public int m_ActorAptitude;	//资质
	public byte m_ActorSex;	//性别
	public int m_ActorUserID;
	public short m_ActorFacade;	//外观
	public int m_ActorPhysics;	//物理伤害
	public int m_ActorMagic;	//法术伤害
	public int m_ActorDefend;	//防御
	public int m_ActorNimbusSpeed;	//灵气速率
	
	public String m_nDir;	//方向
	public short m_ptX;		//坐标
	public short m_ptY;		//坐标
	
	public long m_uidMaster;			//主人
	public long[] m_uidEmploy;			//招募的怪物
	public int m_SceneID;			//所处场景地图ID
	public int m_SpiritEquip;
	public int m_ShieldEquip;
	public int m_BloodUpEquip;
	public int m_AvoidEquip;
	public byte m_NenLi; //能力
	
	/**
	 * Each read consumes bytes from the stream, so reordering or dropping a line shifts every
	 * later field; the name and direction pass fixed lengths of 18 and 1.
	 */
	public SActorPublicData(InputMessage dis) throws IOException{
		m_szName = dis.readString(18,"名字");
		m_uid = dis.readLong("UID");
		m_Level = dis.readByte("等级");
		m_Spirit = dis.readInt("灵力");
		m_Shield = dis.readInt("护盾");
		m_Blood = dis.readInt("气血");
		m_Avoid = dis.readInt("身法");
		m_ActorExp = dis.readInt("经验");		//经验
		m_ActorLayer = dis.readInt("境界");	//境界
		m_ActorNimbus = dis.readInt("灵气");	//灵气
		m_ActorAptitude = dis.readInt("资质");	//资质
		m_ActorSex = dis.readByte("性别");	//性别
		m_ActorUserID = dis.readInt("用户ID");
		m_ActorFacade = dis.readShort("外观");	//外观
		m_ActorPhysics = dis.readInt("物理伤害");	//物理伤害
		m_ActorMagic = dis.readInt("法术伤害");	//法术伤害
		m_ActorDefend = dis.readInt("防御");	//防御
		m_ActorNimbusSpeed = dis.readInt("灵气速率");	//灵气速率
		m_nDir = dis.readString(1,"方向");
		m_ptX = dis.readShort("X坐标");
		m_ptY = dis.readShort("Y坐标");
		
		m_uidMaster = dis.readLong("主人UID");
		// Eight recruit UIDs are always read, used or not; in setAttribute's numbering the master
		// UID is index 21 and this whole array is 22.
		m_uidEmploy = new long[8];
		for (int z = 0; z < 8; z++){
			m_uidEmploy[z] = dis.readLong("招募UID");
		}
		m_SceneID = dis.readInt("场景");
		m_SpiritEquip = dis.readInt("装备增加的灵力");	
		m_ShieldEquip = dis.readInt("装备增加的护盾");
		m_BloodUpEquip = dis.readInt("装备增加的气血");
		m_AvoidEquip = dis.readInt("装备增加的身法");
		m_NenLi = dis.readByte("能力");
	}

	@Override
	public void setAttribute(int index, int value) {
		// Indices of 29 or more, and those with no case (0, 1, 18, 21, 22), change nothing.
		if(index<29){
			switch(index){
			case 2: //等级
				// Narrowing casts keep only the low bits: a value of 300 stored as a byte becomes
				// 44.
				m_Level = (byte)value;
				break;
			case 3: //灵力
				m_Spirit = value;
				break;
			case 4: //护盾
				m_Shield = value;
				break;
			case 5: //气血
				m_Blood = value;
				break;
			case 6: //身法
				m_Avoid = value;
				break;
			case 7: //经验
				m_ActorExp = value;
				break;
			case 8: //境界
				m_ActorLayer = value;
				break;
			case 9: //灵气
				m_ActorNimbus = value;
				break;
			case 10: //资质
				m_ActorAptitude = value;
				break;
			case 11: //性别
				m_ActorSex = (byte)value;
				break;
			case 12: //用户ID
				m_ActorUserID = value;
				break;
			case 13: //外观
				m_ActorFacade = (short)value;
				break;
			case 14: //物理伤害
				m_ActorPhysics = value;
				break;
			case 15: //法术伤害
				m_ActorMagic = value;
				break;
			case 16: //防御
				m_ActorDefend = value;
				break;
			case 17: //灵气速率
				m_ActorNimbusSpeed = value;
				break;
			case 19 : //X坐标
				m_ptX = (short)value;
				break;
			case 20: //Y坐标
				m_ptY = (short)value;
				break;
			case 23 : //场景ID
				m_SceneID = value;
				break;
			case 24 : //装备增加的灵力
				m_SpiritEquip = value;
				break;
			case 25 : //装备增加的护盾
				m_ShieldEquip = value;
				break;
			case 26 : //装备增加的气血
				m_BloodUpEquip = value;
				break;
			case 27 : //装备增加的身法
				m_AvoidEquip = value;
				break;
			case 28 : //能力
				m_NenLi = (byte)value;
				break;
			}
		}	
	}	
}
