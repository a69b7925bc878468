/*
 * Parses ranking event 1, a faction lookup: the faction ID comes first, and the details follow
 * only when it is nonzero.
 */
package com.daldatec.game.message;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class RankingMessage extends GMessage {
	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {
		super.onReceiveMessage(message);
		this.message = message;
		switch (message.getEventType()) {
		case 1:{
		
			m_SynID_ = message.readShort("bnagpaiID");
			// With ID 0 nothing else is read, so the name, member count, level, leader and war
			// ability keep their values from an earlier reply.
			if (m_SynID_ != 0) {
				m_szSynName = message.readString(18, "好友帮派名称");
				m_SynMemberNum = message.readShort("帮派人数");
				m_SynLevel = message.readByte("帮派等级");
				m_szSynLeaderName = message.readString(18, "帮主名字");
				m_SynWarAbility = message.readShort("帮派战力");
			}
		}
		
		break;
			
		default:
			break;
		}
	}
	// 好友的帮派名字
	public String m_szSynName;
	// 帮派人数
	public short m_SynMemberNum;
	// 帮派等级
	public byte m_SynLevel;
	// 帮主名字
	public String m_szSynLeaderName;

	public short m_SynID_;// 帮派ID
	public InputMessage message;
	// 帮派战力
	public int m_SynWarAbility;


}
