/*
 * Reads one record in stream order: the boss name, the player name, an int damage value, then a
 * single-byte player level.
 */
package com.daldatec.game.ui.Transcript;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

class zuihouyiji {
	zuihouyiji(InputMessage dis) throws IOException {
		m_BossName = dis.readString(18, "BOSS名字");
		m_UserNmae = dis.readString(18, "玩家名字");
		m_DamageValue = dis.readInt("伤害值");
		m_userlv = dis.readByte("玩家等级");

	}

	String m_BossName; 
	String m_UserNmae;
	int m_DamageValue;
	byte m_userlv;
}
