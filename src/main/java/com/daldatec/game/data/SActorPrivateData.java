/*
 * Extends the public actor record with the player's own values: currencies, city, VIP level,
 * combat levels and stats, and recharge total. The constructor lets the parent read its block from
 * the message first, then reads this class's fields in a fixed order, so the stream must carry the
 * parent block followed by this one. setAttribute applies a later update by numeric index. The
 * parent receives every index, and indices 29 to 61 are also mapped onto fields here.
 */
package com.daldatec.game.data;

import android.util.Log;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SActorPrivateData extends SActorPublicData {
    public int m_ActorMoney; // int 2 游戏币
    public int m_ActorTicket; // int 2 礼券
    public int m_ActorStone; // int 2 灵石
    public short m_ActorCityID; // short 2 城市编号
    public int m_ActorHonor; // int 2 荣誉
    public int m_ActorCredit; // int 2 声望
    public int m_ActorSword; // int 1 仙剑灵气
    public byte m_VipLevel; // VIP等级
    public int m_Ganima; // int 1 聚灵气
    public byte m_CritLv;// 暴击等级
    public byte m_TenacityLv;// 坚韧等级
    public byte m_HitLv;// 命中等级
    public byte m_DodgeLv;// 回避等级
    public int m_CombatAbility; // int 1 战斗力
    public byte m_GoldDamageLv;// 金剑诀伤害
    public byte m_WoodDamageLv;// 木剑诀伤害
    public byte m_WaterDamageLv;// 水剑诀伤害
    public byte m_FireDamageLv;// 火剑诀伤害
    public byte m_SoilDamageLv;// 土剑诀伤害
    public byte m_MagicCDLv;// 法术回复
    public int m_roiupo;
    public  int m_Crit;//爆击
    public  int m_Tenacity;//坚韧
    public  int m_Hit;//命中
    public  int m_Dodge;//回避
    public  int m_MagicCD;//法术回复
    public  int m_GoldDamage;//金剑诀伤害
    public  int m_WoodDamage;//木剑诀伤害
    public  int m_WaterDamage;//水剑诀伤害
    public  int m_FireDamage;//火剑诀伤害
    public  int m_SoilDamage;//土剑诀伤害
    public  int m_Db_level;//夺宝等级
    public  int m_Recharge;//历史充值数

    /**
     * All parsing happens in the constructor. Any IOException from a read propagates, so no
     * instance is returned for a message that fails part way.
     */
    public SActorPrivateData(InputMessage dis) throws IOException {
        // The parent block comes first in the stream, so super(dis) must run before any read here;
        // Java also requires it to be the first statement.
        super(dis);
        // From here on, each read continues where the previous one stopped. The order must match
        // the sender field for field, or every later value shifts.
        m_ActorMoney = dis.readInt("游戏币");
        m_ActorTicket = dis.readInt("礼券");
        m_ActorStone = dis.readInt("灵石");
        m_ActorCityID = dis.readShort("城市编号");
        m_ActorHonor = dis.readInt("荣誉");
        m_ActorCredit = dis.readInt("声望");
        m_ActorSword = dis.readInt("仙剑灵气");
        m_VipLevel = dis.readByte("VIP等级");
        m_Ganima = dis.readInt("聚灵气");

        // Each combat stat appears twice in the stream: a byte level here and an int value further
        // down, read into separate fields.
        m_CritLv = dis.readByte("爆击等级");
        m_TenacityLv = dis.readByte("坚韧等级");
        m_HitLv = dis.readByte("命中等级");
        m_DodgeLv = dis.readByte("回避等级");
        m_CombatAbility = dis.readInt("战斗力");

        m_GoldDamageLv = dis.readByte("金剑诀伤害");
        m_WoodDamageLv = dis.readByte("木剑诀伤害");
        m_WaterDamageLv = dis.readByte("水剑诀伤害");
        m_FireDamageLv = dis.readByte("火剑诀伤害");
        m_SoilDamageLv = dis.readByte("土剑诀伤害");
        // This level byte and m_MagicCD further down are read under the same label text. Their
        // position, not the label, decides which field gets each value.
        m_MagicCDLv = dis.readByte("法术回复");
        m_roiupo=dis.readInt("灵魄");
        
        m_Crit=dis.readInt("爆击");//爆击
        m_Tenacity=dis.readInt("坚韧");//坚韧
        m_Hit=dis.readInt("命中");//命中
        m_Dodge=dis.readInt("回避");//回避
        m_MagicCD=dis.readInt("法术回复");//法术回复
        m_GoldDamage=dis.readInt("金剑诀伤害");//金剑诀伤害
        m_WoodDamage=dis.readInt("木剑诀伤害");//木剑诀伤害
        m_WaterDamage=dis.readInt("水剑诀伤害");//水剑诀伤害
        m_FireDamage=dis.readInt("火剑诀伤害");//火剑诀伤害
        m_SoilDamage=dis.readInt("土剑诀伤害");//土剑诀伤害
        m_Db_level=dis.readInt("夺宝等级");//夺宝等级
        m_Recharge=dis.readInt("历史充值数");//历史充值数
    }

    @Override
    public void setAttribute(int index, int value) {
        // The parent is called for every index, including 29 and above, before this class checks
        // its own range.
        super.setAttribute(index, value);
        // Indices below 29 stop here and are left to the parent. From 29 onward, indices follow
        // the order of the constructor reads, from m_ActorMoney at 29 to m_Recharge at 61.
        if (index >= 29) {
            switch (index) {
                case 29:
                    this.m_ActorMoney = value;
                    break;
                case 30:
                    this.m_ActorTicket = value;
                    break;
                case 31:
                    this.m_ActorStone = value;
                    break;
                case 32:
                    // The narrowing cast keeps the low 16 bits, so 70000 becomes 4464.
                    this.m_ActorCityID = (short) value;
                    break;
                case 33:
                    this.m_ActorHonor = value;
                    break;
                case 34:
                    this.m_ActorCredit = value;
                    break;
                case 35:
                    this.m_ActorSword = value;
                    break;
                case 36:
                    // A value of 200 is stored as (byte) 200 = -56. The log line prints the stored
                    // byte next to the raw int, giving "-56 ==== 200".
                    this.m_VipLevel = (byte) value;
                   
                    Log.v("SA", m_VipLevel+" ==== "+value);
                    break;
                case 37:
                    this.m_Ganima = value;
                    break;
                case 38:
                    this.m_CritLv = (byte) value;
                    break;
                case 39:
                    this.m_TenacityLv = (byte) value;
                    break;
                case 40:
                    this.m_HitLv = (byte) value;
                    break;
                case 41:
                    this.m_DodgeLv = (byte) value;
                    break;
                case 42:
                    this.m_CombatAbility = value;
                    break;
                case 43:
                    this.m_GoldDamageLv = (byte) value;
                    break;
                case 44:
                    this.m_WoodDamageLv = (byte) value;
                    break;
                case 45:
                    this.m_WaterDamageLv = (byte) value;
                    break;
                case 46:
                    this.m_FireDamageLv = (byte) value;
                    break;
                case 47:
                    this.m_SoilDamageLv = (byte) value;
                    break;
                case 48:
                    this.m_MagicCDLv = (byte) value;
                    break;
                case 49:
                	this. m_roiupo = value;
                	 break;
                case 50:
                	this.m_Crit=value;
                	break;
                	case 51:
                    	this.m_Tenacity=value;
                    	break;
                	case 52:
                    	this.m_Hit=value;
                    	break;
                	case 53:
                    	this.m_Dodge=value;
                    	break;
                	case 54:
                    	this.m_MagicCD=value;
                    	break;
                	case 55:
                    	this.m_GoldDamage=value;
                    	break;
                	case 56:
                    	this.m_WoodDamage=value;
                    	break;
                	case 57:
                    	this.m_WaterDamage=value;
                    	break;
                	case 58:
                    	this.m_FireDamage=value;
                    	break;
                	case 59:
                    	this.m_SoilDamage=value;
                    	break;
                	case 60:
                    	this.m_Db_level=value;
                    	break;
                	case 61:
                    	this.m_Recharge=value;
                    	break;
                // Indices above 61 match no case and change nothing here.
                default:
                    break;
            }
        }
    }

}
