/*
 * Adds talisman values to DWeapon, either copied from m_TalismanProp or set one tag at a time.
 * setAttribute lets DGoods handle tags 1 to 5 first and then maps tags 6 to 13, written as
 * QUALITYPOINT plus an offset.
 */
package com.daldatec.game.data;

public class DWeapon extends DGoods 
{
	/**
	 * These constants equal the switch cases: m_GhostGoods is 9, or QUALITYPOINT+3, which sets
	 * m_GhostGoodsID. m_level is 10 and sets m_f_level, m_limit is 11 and sets Data_kz, and
	 * ENTERNUM and MAGICLEVEL are 12 and 13.
	 */
	public static final short m_GhostGoods =  9;	 //符文
	public static final byte m_level 	=  10;        //符文等级
	public static final byte m_limit     = 11;			//附加属性是否开启
	public static final byte QUALITYPOINT  =  6;	//法宝点数
	public static final byte GESTATEGOODSID =  7;//孕育宝石ID
	public static final byte BEGINGESTATETIME = 8;
	public static final byte ENTERNUM    = 12;
	public static final byte MAGICLEVEL   = 13;
	public short m_QualityPoint;
	public short m_GestateGoodsID;  
	public int   m_BeginGestateTime;
	public short m_GhostGoodsID;
	public byte Data_kz;
	public byte m_f_level;
	public byte  m_EnterNum;
	public byte  m_MagicLevel;
	/**
	 * Neither constructor nor setAttribute sets this, so it stays false until a caller assigns it.
	 */
	public boolean    currentSelected;
	
	public DWeapon()
	{
		
	}
	
	/**
	 * When m_TalismanProp is null, every talisman field keeps its zero default.
	 */
	public DWeapon(SGoodsPublicData gd)
	{
		super(gd);
		if(gd.m_TalismanProp != null)
		{
			m_QualityPoint 			= gd.m_TalismanProp.m_QualityPoint;
			m_GestateGoodsID 	    = gd.m_TalismanProp.m_GestateGoodsID; 
			m_BeginGestateTime      = gd.m_TalismanProp.m_BeginGestateTime;
			m_GhostGoodsID      	= gd.m_TalismanProp.m_GhostGoods;
			m_f_level      			= gd.m_TalismanProp.f_level;
			Data_kz                   = gd.m_TalismanProp.Data_k;
		 	m_EnterNum      		= gd.m_TalismanProp.m_EnterNum;
	   		m_MagicLevel    		= gd.m_TalismanProp.m_MagicLevel;
		}
	}
    @Override
    public void setAttribute(int tag,int value)
    { 
      super.setAttribute(tag, value);
      switch(tag)  
      {
      // The short cast keeps the low 16 bits, so a value of 70000 is stored as 4464.
      case QUALITYPOINT 					 :  m_QualityPoint        			   = (short)value;break;//法宝点数
      case QUALITYPOINT +1	  			     :  m_GestateGoodsID    	       = (short)value;break;//孕育宝石ID
      // This tag is the only one here that stores the full int without narrowing.
      case QUALITYPOINT +2	    			 :  m_BeginGestateTime    	       = value;break;//孕育开始时间
      case QUALITYPOINT +3                   :  m_GhostGoodsID                = (short)value;break;//护符
      case QUALITYPOINT +4                   :  m_f_level             	   = (byte)value;break;//护符等级
      case QUALITYPOINT +5                   :  Data_kz                    = (byte)value; break;
      case QUALITYPOINT +6                   :  m_EnterNum                  = (byte)value; break;
      case QUALITYPOINT +7                   :  m_MagicLevel                = (byte)value; break;
      }
    } 
}
