/*
 * Records a friend message's type and event through the base class and keeps the message; no body
 * fields are read.
 */
package com.daldatec.game.message;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 好友系统消息
 * 
 * 
 */
public class FriendMessage extends GMessage {
	
	public InputMessage message;


	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {

		super.onReceiveMessage(message);
		this.message = message;

	}


}
