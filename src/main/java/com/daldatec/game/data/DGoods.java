/*
 * A base item record holding a uid, item id, creation time, count, binding flag and class. The
 * snapshot constructor copies these from SGoodsPublicData and passes gd.attribute to
 * setGoodsAttribute, which is inherited from GoodsCnfg. setAttribute updates single fields by tag,
 * and the subclasses call it first before handling their own tags from 6 upward.
 */
package com.daldatec.game.data;

import android.view.View;

public class DGoods  extends  GoodsCnfg
{
   /**
    * These constants are one less than the tags that setAttribute switches on. For example, the
    * count is NUMBER (2) here but arrives as tag 3. UIDGOODS has no matching tag.
    */
   public static final byte UIDGOODS		  =  0;	//道具GUID
   public static final byte CREATETIME			=  1;//创建时间
   public static final byte NUMBER		  =  2;	//数量
   public static final byte BINDED		  =  3;	//绑定状态
   public static final byte GOODSCLASS    =  4;  //物品类别
   
   public long	 m_uidGoods;		//UID  S
   public short  m_GoodsID;        //标识ID	
   public boolean  m_Binded;            //SHORT 0 1绑定 0 未绑定				
   public int    m_CreateTime;	      //创建时间
   public byte   m_Number;             //数量
    
   public byte   m_GoodsClass;     //0:装备类 1:法宝类 2:神剑类 3:任务道具类  4:神器类
   public View  view_info;
   
 
   public DGoods()
   {
	   
   }
   
   public DGoods(SGoodsPublicData gd)//通过发过来的数据组包
   {
   	   m_uidGoods       	= gd.m_uidGoods;          
 	   m_GoodsID        	= gd.m_GoodsID;	    
 	   m_CreateTime         = gd.m_CreateTime;	    	  
 	   m_Number        		= gd.m_Number;            
 	   m_Binded 		    = gd.m_Binded;            
 	   m_GoodsClass         = gd.m_GoodsClass;    
 	   setGoodsAttribute(gd.attribute);   //设置来自配表的信息
   }
   
    
    @Override
    public void setAttribute(int tag ,int value)//设置服务器发来的智能数据
    {   
        switch(tag)  
        {                
	      	// Tag 0, and any tag above 5, leaves every field unchanged.
	      	case 1 		 		     :  m_GoodsID         	= (short)value;    break;//标识ID	         
            case 2					     :  m_CreateTime = value;break;//创建时间
            // The byte cast keeps the low 8 bits, so a value of 200 is stored as -56.
            case 3							 :  m_Number        	= (byte)value;    break;//数量
            // Any positive value marks the item bound, while 0 or a negative value unbinds it.
            case 4                        :  if(value>0){
            	  m_Binded               = true;
                               }
                                   else{
            	                m_Binded       =false;
                                }  break;//绑定状态	
            case 5                      :  m_GoodsClass       = (byte)value;			 break;//物品类别
        }
    }
    
    
    
}
