/*
 * Adds m_RelationNum, which the adapter checks, and m_enFriendType to FriendInfo.
 */
package com.daldatec.game.ui.friend;

public  class FriendItme extends FriendInfo
{
	
	public int m_RelationNum;
	public byte 	m_enFriendType;			/// enFriend_BlackList黑名单/enFriend_GoodFriend 好友/enFriend_Proposed 被提议

}
