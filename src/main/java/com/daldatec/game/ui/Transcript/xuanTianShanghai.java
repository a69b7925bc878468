/*
 * Reads one ranking entry from a message: a name string, then an int damage value.
 */
package com.daldatec.game.ui.Transcript;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

class xuanTianShanghai {
	xuanTianShanghai(InputMessage dis) throws IOException {
		m_Name = dis.readString(18, "名字");
		m_DamageValue = dis.readInt("伤害值");

	}

	String m_Name; 
	int m_DamageValue; 
}
