/*
 * Adds equipment state to DGoods: a star level, three gem slots and two suit flags. These come
 * from m_EquipProp when it is present in an SGoodsPrivateData or SGoodsPublicData, or arrive one
 * tag at a time through setAttribute. setAttribute first passes the tag to DGoods and then maps
 * tags 6 to 11 to these fields.
 */
package com.daldatec.game.data;

/**
 * 装备数据
 */
public class DEquip extends DGoods   
{ 
	public static final byte STAR        = 6;
	public static final byte GEMGOODSID = 7;
    public static final byte GEMNUM = 8;   
    /**
     * A value of 0 marks an empty slot, and getGemNum relies on that.
     */
    public short[]m_GemGoodsID = new short[3];    //镶嵌的三个宝石有ID        
    public byte  m_Star;						  //装备星级 
    public byte[] m_Reserve = new byte[7];
	public boolean    m_bActiveSuit1;
	public boolean    m_bActiveSuit2;
	
	/**
	 * Counts the non-zero slots, so {12, 0, 5} gives 2.
	 */
	public int getGemNum()  //获得镶嵌宝石的数量
	{
		int num = 0;
		for(int i=0; i<3; i++)
		{
			if(m_GemGoodsID[i]!=0)
			{
			   	num ++;
			}
		}
		return num;
	}
	
	public DEquip()
	{
	  super();
   	}
	
	public DEquip(SGoodsPrivateData gd)
	{
		super(gd);
		if(gd.m_EquipProp != null)
		{
  		 	m_Star	  	  	 	= gd.m_EquipProp.m_Star;
	   		// Assigns the array reference rather than copying it, so later writes to gem slots
	   		// through setAttribute also change gd's array.
	   		m_GemGoodsID 	    = gd.m_EquipProp.m_GemGoodsID;
	   		m_bActiveSuit1 	 	= gd.m_EquipProp.m_bActiveSuit1;
	   		m_bActiveSuit2 		= gd.m_EquipProp.m_bActiveSuit2;
		}
	}
	
	public DEquip(SGoodsPublicData gd)
	{
		super(gd);
		if(gd.m_EquipProp != null)
		{
  		 	m_Star	  	  	 	= gd.m_EquipProp.m_Star;
	   		m_GemGoodsID 	    = gd.m_EquipProp.m_GemGoodsID;
	   		m_bActiveSuit1 	 	= gd.m_EquipProp.m_bActiveSuit1;
	   		m_bActiveSuit2 		= gd.m_EquipProp.m_bActiveSuit2;
		}
 	}
	
	
	@Override
	public void setAttribute(int tag,int value)
	{
		super.setAttribute(tag, value);
	    switch(tag)  
	    { 
	      case STAR    :    m_Star               	= (byte)value;break;
	      case GEMGOODSID :  m_GemGoodsID[0]      = (short)value;break;
	      case GEMGOODSID+1 :  m_GemGoodsID[1]    = (short)value;break;
	      case GEMGOODSID+2 :  m_GemGoodsID[2]    = (short)value;break;
	      // Any positive value sets the flag, while 0 or a negative value clears it.
	      case STAR+4     : 	 m_bActiveSuit1        = value > 0 ? true:false; break;
		  case STAR+5     :   m_bActiveSuit2   = value > 0 ? true:false; break;
	      default:
	    	  
	    }   
	 }
}
