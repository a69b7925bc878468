package com.daldatec.game.net;

import java.io.IOException;

public interface MessageData

{

	/**
	 * The bytes the connection puts on the wire for this message.
	 */
	public byte[] toData() throws IOException;

}
