/*
 * Builds messages for the network layer: an outgoing message starts with an image id byte and an
 * action byte, and incoming bytes are wrapped in a ByteArrayMessage.
 */
package com.daldatec.game.net;

import java.io.IOException;

public class MessageFactory

{

	public static OutputMessage createOutputMessage(byte nImageId,

	byte nAction) throws IOException

	{

		OutputMessage message = new ByteArrayMessage();

		message.writeByte(nImageId);

		message.writeByte(nAction);

		return message;

	}

	public static InputMessage createInputMessage(byte[] data, int length,

	byte nImgId, byte nActId) throws IOException

	{

		return new ByteArrayMessage(data, length, nImgId, nActId);

	}

	public static InputMessage createInputMessage(byte[] data, int length)

	throws IOException

	{

		return new ByteArrayMessage(data, length);

	}

}
