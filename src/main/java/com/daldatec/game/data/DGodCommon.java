/*
 * Adds a spirit level to DGoods. It is taken from m_commonProp, or from tag 6 after DGoods handles
 * its own tags.
 */
package com.daldatec.game.data;

/**神器
 */
public class DGodCommon  extends DGoods 
{
	public byte   m_SpirLevel;
	
	public DGodCommon(SGoodsPublicData gd)//组包函数　传入道具数据结构
	{
		super(gd);
		if(gd.m_commonProp != null)
		{
			m_SpirLevel = gd.m_commonProp.m_SpiritLevel;
		}
	}
	
	@Override
	public void setAttribute(int tag, int value)
	{
		super.setAttribute(tag, value);
		switch(tag)
		{
		case 6:			m_SpirLevel = (byte)value;			break;//灵气等级
		}
	}
}
