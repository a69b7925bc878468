/*
 * Holds one role parsed from an InputMessage; the constructor reads UID, facade, level and then
 * name, and that order must match the packet.
 */
package com.daldatec.game.ui.baifang;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.io.Serializable;

public class BanFangRole implements Serializable{
	public String m_Name;
	public long m_uidActor ;
	public short m_Facade ;
	public byte m_Level ;
	public BanFangRole(InputMessage dis) throws IOException{
		m_uidActor = dis.readLong("角色UID");
		m_Facade = dis.readShort("角色外观");
		m_Level = dis.readByte("角色等级");
		m_Name = dis.readString(18, "名字");
	}
}
