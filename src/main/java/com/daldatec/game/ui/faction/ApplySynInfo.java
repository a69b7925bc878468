/*
 * Reads one syndicate's entry from a message in a fixed order: a short ID, an int war ability,
 * then a length-18 name.
 */
package com.daldatec.game.ui.faction;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

class ApplySynInfo {
	Short m_SynID; // 帮派ID
	int m_SynWarAbility; // 帮战实力
	String m_Name; // 帮派名称

	public ApplySynInfo(InputMessage dis) throws IOException {
		m_SynID = dis.readShort("帮派ID");
		m_SynWarAbility = dis.readInt("帮战实力");
		m_Name = dis.readString(18, "帮派名称");
	}
}
