/*
 * Holds one item's configuration and fills it from a network message, from another instance, or
 * one field at a time. setGoodsAttribute(InputMessage) reads the common fields in a fixed order.
 * setEquipAttribute reads those same fields first and then the equipment block, so the stream must
 * carry both blocks in that sequence. setInfo reads the description as a separate step.
 * setAttribute maps the index constants onto fields, casting the int down where the field is a
 * byte or short.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.io.Serializable;

/**
 * 物品的分类规则
 * 
 */
public class GoodsCnfg extends Thing implements Serializable {
	/**
	 * Index keys for setAttribute. SZNAME and INFO have no case there, so updates under those keys
	 * fall into the default branch and change nothing.
	 */
	public static final byte GOODSID = 0;
	public static final byte SZNAME = 1;
	public static final byte GOODSCLASS = 2;
	public static final byte SUBCLASS = 3;
	public static final byte THIRDCLASS = 4;
	public static final byte USEDLEVEL = 5;
	public static final byte GOODSLEVEL = 6;
	public static final byte PILENUM = 7;
	public static final byte QUALITY = 8;
	public static final byte BINDTYPE = 9;
	public static final byte PRICE = 10;
	public static final byte SPRITEORMAGIC = 11;
	public static final byte INFO = 12;
	public static final byte SHIELDORWUXING = 13;
	public static final byte BLOODORSWORDKEE = 14;
	public static final byte AVOIDORSWORDLVMAX = 15;
	public static final byte SUITIDORSWORDSECRETID = 16;
	public static final byte SELECTUSER = 17;
	public static final byte SELECTNUM = 18;

	public short m_GoodsID; 	// 物品ID
	public String m_szName; 	// 物品名称
	public byte m_GoodsClass; 	// 一级分类
	public byte m_SubClass; 	// 二级分类
	public byte m_ThirdClass; 	// 三级分类
	public byte m_UsedLevel; 	// 使用等级
	public byte m_GoodsLevel; 	// 物品等级
	public byte m_PileNum; 		// 叠加数量上限
	public byte m_Quality; 		// 品质
	public byte m_BindType; 	// 绑定类型
	public int price; 			// 价格
	public int price_sword; 	// 仙剑价格，剑冢刷新时写入
	/**
	 * Filled from the wire flag, and changed through the SELECTNUM key in setAttribute rather than
	 * a key of its own name.
	 */
	public byte m_bManyUse;
	public short m_ResID;
	public byte m_selectUser; 	// 是否选择角色使用
	public byte m_GemPropID;
	public byte m_Mortal;

    public byte m_SuitPropID1; 			// 套装属性ID1
    public byte m_SuitPropID2; 			// 套装属性ID2
    public short m_GemValue; 			// 宝石属性值
    public String info;

    /**
     * Shares the SPRITEORMAGIC key in setAttribute. This field and the Or fields below are read
     * from a stream only by setEquipAttribute, not by setGoodsAttribute.
     */
    public int m_SpiritOrMagic;
    public int m_ShieldOrWuXing;	// 灵力/法术/法术ID
    public int m_BloodOrSwordkee;	// 气血/剑气
    public int m_AvoidOrSwordLvMax;	// 身法/剑气级别上限

    public short m_SuitIDOrSwordSecretID;	// 套装ID/剑诀/法宝世界ID

	public int m_SuitPropValue1; 		// 套装属性加成1
	public int m_SuitPropValue2; 		// 套装属性加成2

	/** 读取物品属性 */
    public void setGoodsAttribute(InputMessage dis) throws IOException {
		// Each read continues where the previous one stopped, so these calls must stay in exactly
		// this order; moving or dropping one misaligns every later field.
		m_GoodsID = dis.readShort("物品ID");
		m_szName = dis.readString(18, "物品名字");
		m_GoodsClass = dis.readByte("一级分类");
		m_SubClass = dis.readByte("二级分类");
		m_ThirdClass = dis.readByte("三级分类");
		m_UsedLevel = dis.readByte("使用等级");
		m_GoodsLevel = dis.readByte("物品等级");
		m_PileNum = dis.readByte("叠加数量上限");
		m_Quality = dis.readByte("品质");
		m_BindType = dis.readByte("绑定类型");
		price = dis.readInt("价格");
        m_bManyUse = dis.readByte("是否可以多个使用");
        m_selectUser = dis.readByte("是否选择角色");
		m_ResID = dis.readShort("资源ID");
		m_GemPropID = dis.readByte("宝石属性ID");
		m_GemValue = dis.readShort("宝石属性值");
        m_Mortal = dis.readByte("该装备是否是仙级");
	}

	public void setEquipAttribute(InputMessage dis) throws IOException {
		// The common block must be consumed first because the equipment fields follow it in the
		// same message.
		setGoodsAttribute(dis);
		m_SpiritOrMagic = dis.readInt("对于装备");
		m_ShieldOrWuXing = dis.readInt("灵力/法术/法术ID");
		m_BloodOrSwordkee = dis.readInt("气血/剑气");
		m_AvoidOrSwordLvMax = dis.readInt("身法/剑气级别上限");
		m_SuitIDOrSwordSecretID = dis.readShort("套装ID/剑诀/法宝世界ID");
		m_SuitPropID1 = dis.readByte("套装属性ID");
		m_SuitPropValue1 = dis.readInt("属性1数值");
		m_SuitPropID2 = dis.readByte("套装属性ID2");
		m_SuitPropValue2 = dis.readInt("属性2数值");
	}

    public void setInfo(InputMessage dis) throws IOException {
        // Neither stream reader calls this, so the description is read only when a caller invokes
        // it on a stream positioned at that field.
        info = dis.readCharArray("说明");
    }

	/**
	 * Copies field by field with plain assignment, so the String fields end up shared with att. A
	 * null att throws NullPointerException on the first access, before anything is written.
	 */
	public void setGoodsAttribute(GoodsCnfg att) {
		m_GoodsID = att.m_GoodsID;
		m_szName = att.m_szName;
		m_GoodsClass = att.m_GoodsClass;
		m_SubClass = att.m_SubClass;
		m_ThirdClass = att.m_ThirdClass;
		m_UsedLevel = att.m_UsedLevel;
		m_GoodsLevel = att.m_GoodsLevel;
		m_PileNum = att.m_PileNum;
		m_Quality = att.m_Quality;
		m_BindType = att.m_BindType;
		price = att.price;
		m_selectUser = att.m_selectUser;
		m_bManyUse = att.m_bManyUse;
		m_ResID = att.m_ResID;
		m_GemPropID = att.m_GemPropID;
		m_GemValue = att.m_GemValue;

		m_Mortal = att.m_Mortal;
		info = att.info;
		m_SpiritOrMagic = att.m_SpiritOrMagic;
		m_ShieldOrWuXing = att.m_ShieldOrWuXing;
		m_BloodOrSwordkee = att.m_BloodOrSwordkee;
		m_AvoidOrSwordLvMax = att. m_AvoidOrSwordLvMax;
		m_SuitIDOrSwordSecretID = att.m_SuitIDOrSwordSecretID;

        m_SuitPropID1 = att.m_SuitPropID1;
        m_SuitPropValue1 = att.m_SuitPropValue1;
        m_SuitPropID2 = att.m_SuitPropID2;
        m_SuitPropValue2 = att.m_SuitPropValue2;
	}

    @Override
    public void setAttribute(int index, int value) {
        // Narrowing casts keep only the low bits. For example, 300 stored under QUALITY becomes
        // (byte) 300 = 44, and 70000 under GOODSID becomes (short) 70000 = 4464.
        switch (index) {
            case GOODSID:
                this.m_GoodsID = (short) value;
                break;
            case GOODSCLASS:
                this.m_GoodsClass = (byte) value;
                break;
            case SUBCLASS:
                this.m_SubClass = (byte) value;
                break;
            case THIRDCLASS:
                this.m_ThirdClass = (byte) value;
                break;
            case USEDLEVEL:
                this.m_UsedLevel = (byte) value;
                break;
            case GOODSLEVEL:
                this.m_GoodsLevel = (byte) value;
                break;
            case PILENUM:
                this.m_PileNum = (byte) value;
                break;
            case QUALITY:
                this.m_Quality = (byte) value;
                break;
            case BINDTYPE:
                this.m_BindType = (byte) value;
                break;
            case PRICE:
                this.price = value;
                break;
            case SPRITEORMAGIC:
                this.m_SpiritOrMagic = value;
                break;
            case SHIELDORWUXING:
                this.m_ShieldOrWuXing = value;
                break;
            case BLOODORSWORDKEE:
                this.m_BloodOrSwordkee = value;
                break;
            case AVOIDORSWORDLVMAX:
                this.m_AvoidOrSwordLvMax = value;
                break;
            case SUITIDORSWORDSECRETID:
                this.m_SuitIDOrSwordSecretID = (short) value;
                break;
            case SELECTUSER:
                this.m_selectUser = (byte) value;
                break;
            case SELECTNUM:
                this.m_bManyUse = (byte) value;
                break;
            // Any index without a case is ignored, and the caller gets no signal that nothing
            // changed.
            default:
                break;
        }
    }
}
