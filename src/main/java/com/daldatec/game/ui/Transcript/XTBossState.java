/*
 * Reads one boss status from a message in stream order: a long uid, two ints for maximum and
 * current blood, then the name string.
 */
package com.daldatec.game.ui.Transcript;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

class XTBossState {
	XTBossState(InputMessage dis) throws IOException {
		m_uidBoss = dis.readLong("BOSS的UID");
		m_BossBloodUp = dis.readInt("BOSS的气血上限");
		m_BossBlood = dis.readInt("BOSS的当前气血");
		m_BossName = dis.readString(18, "BOSS名字");

	}

	long m_uidBoss; 
	int m_BossBloodUp; 
	int m_BossBlood; 
	String m_BossName;
}
