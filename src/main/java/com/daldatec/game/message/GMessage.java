/*
 * Base handler that records a message's type and event on receipt; the subclasses here call it
 * before reading their own fields.
 */
package com.daldatec.game.message;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class GMessage {

	private byte msgType;
	private byte msgEvent;

	public byte getType() {
		return msgType;
	}

	public byte getEvent() {
		return msgEvent;
	}

	public void onReceiveMessage(InputMessage message) throws IOException {
		msgType = message.getType();
		msgEvent = message.getEventType();
	}
}
