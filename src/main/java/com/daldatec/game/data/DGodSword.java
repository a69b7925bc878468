/*
 * Adds sword-growth values to DGoods, either copied from m_GodSwordProp or set one tag at a time.
 * setAttribute passes tags to DGoods first and then maps tags 6 to 12, each one greater than the
 * named constant. The narrowing casts keep only the low bits of value.
 */
package com.daldatec.game.data;

/**
 * 仙器 任务等普通物品
 *
 */
public class DGodSword extends DGoods 
{ 
	public static final byte NIMBUS =  5;	//灵气 
	public static final byte SWORDLEVEL =  6;//神剑成长度	
	public static final byte SECRETLEVEL = 7;//神剑口诀
	public static final byte MAGICVALUE = 8;//神剑魔气值
	public static final byte SWORDKEEVALUE = 9;//神剑剑诀值
	public byte[]m_Reserve           = new byte[2];
	public int 	  m_Nimbus;
	public byte   m_SwordLevel;
	public byte   m_SecretLevel;
	public short  m_MagicValue;
	public short  m_SwordkeeValue;
	public byte   m_KillNpcNum;
	public byte   m_FuBenFloor;
	
	/**
	 * Leaves every field at zero, and the base fields come from DGoods' empty constructor.
	 */
	public DGodSword()
	{
		
	}
	
	public DGodSword(SGoodsPublicData gd)
	{
		super(gd);
		// When m_GodSwordProp is null, every sword field keeps its zero default.
		if(gd.m_GodSwordProp != null)
		{
			m_Nimbus       		 = gd.m_GodSwordProp.m_Nimbus;
		    m_SwordLevel   			= gd.m_GodSwordProp.m_SwordLevel;
		    m_SecretLevel  			= gd.m_GodSwordProp.m_SecretLevel;
		    m_MagicValue            = gd.m_GodSwordProp.m_MagicValue;
		    m_SwordkeeValue         = gd.m_GodSwordProp.m_SwordkeeValue;
		    m_KillNpcNum            = gd.m_GodSwordProp.m_KillNpcNum;
		    m_FuBenFloor            = gd.m_GodSwordProp.m_FuBenFloor;
		}
	}
    
    @Override
    public void setAttribute(int tag,int value)//设置属性
    { 
      super.setAttribute(tag, value);
      // 属性序号比对应常量大一
      switch(tag)  
      {
      // Tag 6 with value 300 stores 300 in m_Nimbus unchanged, but tag 7 with 300 stores
      // (byte)300, which is 44, in m_SwordLevel.
      case NIMBUS + 1				    :  m_Nimbus       	=        value;			break;//灵气 
      case SWORDLEVEL + 1               :  m_SwordLevel    =(byte) value;			break;//神剑成长度	
      case SECRETLEVEL + 1              :  m_SecretLevel   =(byte) value;			break;//神剑口诀
      case MAGICVALUE + 1               :  m_MagicValue   =(short) value;			break;//神剑魔气值
      case SWORDKEEVALUE + 1            :  m_SwordkeeValue =(short) value;			break;//神剑剑诀值
      case SWORDKEEVALUE + 2            :  m_KillNpcNum    =(byte) value;			break;
      case SWORDKEEVALUE + 3            :  m_FuBenFloor    =(byte) value;			break;
      } 
    } 
}
