/*
 * Parses an item's common header, looks up the item's static configuration, then reads one
 * property block chosen by the class byte. The configuration comes from MainActivity's global
 * data, so that table must be loaded before any item is parsed.
 */
package com.daldatec.game.data;

import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SGoodsPublicData {
	public long m_uidGoods;
	public short m_GoodsID;
	public int m_CreateTime;
	public byte m_Number;
	public boolean m_Binded;	//是否绑定
	
	public byte m_GoodsClass;
	public SEquipProp m_EquipProp;
	public SGodSwordProp m_GodSwordProp;
	public STalismanProp m_TalismanProp;
	public SCommonGoodProp m_commonProp;
	
	public GoodsCnfg attribute;
	
	public SGoodsPublicData(){}
	public SGoodsPublicData(InputMessage dis) throws IOException{
		m_uidGoods = dis.readLong("物品UID");
		m_GoodsID = dis.readShort("物品ID");
		m_CreateTime = dis.readInt("创建时间");
		m_Number = dis.readByte("数量");
		m_Binded = dis.readBoolean("是否绑定");
		m_GoodsClass = dis.readByte("物品类型");
		
		// A missing configuration only logs an error; parsing continues and attribute stays null.
		attribute = MainActivity.getActivity().gData.goodscnfg.get(m_GoodsID);
		if(this.attribute == null )
			Log.e("解析数据","获取装备配置表失败,ID:"+m_GoodsID);
		
		// Class 1 reads equipment, 2 god-sword and 3 talisman properties; any other value reads
		// nothing more and leaves all three blocks null.
		switch (m_GoodsClass) {
		case 1:
			m_EquipProp = new SEquipProp(dis);
			break;
		case 2:
			m_GodSwordProp = new SGodSwordProp(dis);
			break;
		case 3:
			//判断如果是法宝的话读取
			m_TalismanProp = new STalismanProp(dis);
			break;
		}
	}
	

}
