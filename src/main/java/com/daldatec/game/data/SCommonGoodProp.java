/*
 * Reads the single level byte that makes up a common item's extra properties.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SCommonGoodProp {
	public byte m_SpiritLevel;		//灵件级别
	
	public SCommonGoodProp(InputMessage dis) throws IOException{
		m_SpiritLevel = dis.readByte("灵件级别");
	}
}
