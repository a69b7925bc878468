/*
 * Reads one faction that can be challenged to war, in wire order: a short ID, an 18-length name, a
 * level byte, member count and rank as shorts, then an int war strength.
 */
package com.daldatec.game.ui.faction;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 可宣战的帮派 (宣战对话框第一页的一行)
 */
class VsSynInfo {
	short m_SynID; // 帮派ID
	String m_Name; // 帮派名称
	int m_SynLevel; // 帮派等级
	int m_MemberNum; // 成员数
	int m_Rank; // 排名
	int m_SynWarAbility; // 帮战实力

	public VsSynInfo(InputMessage dis) throws IOException {
		m_SynID = dis.readShort("帮派ID");
		m_Name = dis.readString(18, "帮派名称");
		m_SynLevel = dis.readByte("帮派等级");
		m_MemberNum = dis.readShort("成员数");
		m_Rank = dis.readShort("排名");
		m_SynWarAbility = dis.readInt("帮战实力");
	}
}
