/*
 * Reads a spell's ID and level, then resolves its configuration from MainActivity's global spell
 * table; magicCnfg is null when the ID is absent, and the constructor does not set actorUID.
 */
package com.daldatec.game.data;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class SMagicInfo {
	public short m_MagicID;
	public byte m_Level;
	public MagicCnfg magicCnfg;
	public long actorUID;
	public SMagicInfo(InputMessage dis) throws IOException{
		m_MagicID = dis.readShort("法术ID");
		m_Level = dis.readByte("等级");	
		
		magicCnfg = MainActivity.getActivity().gData.hConfigMagic.get(m_MagicID);
		if(this.magicCnfg == null){
			StringBuffer buff = new StringBuffer();
			buff.append("找不到法术等级信息,法术ID:");
			buff.append(m_MagicID);
		}
	}		
}
