/*
 * Reads one status record from a message: a short id, an 18-length name, then the total and
 * remaining times as ints, in that order.
 */
package com.daldatec.game.ui.role;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

class StatusShowInfo
{
	short m_StatusID;
	String m_Name;
	int m_TotalTime;
	int m_RemainTime;
	
	StatusShowInfo(InputMessage input) throws IOException
	{
		m_StatusID = input.readShort("状态ID");
		m_Name = input.readString(18, "状态名称");
		m_TotalTime = input.readInt("状态总时间");
		m_RemainTime= input.readInt("状态剩余时间");
	}
}
