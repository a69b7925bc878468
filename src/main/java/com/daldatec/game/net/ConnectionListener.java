package com.daldatec.game.net;

public interface ConnectionListener

{

	/**
	 * 0 connected, 1 loop ended, 2 socket open failed, 3 read error, 4 write error.
	 */
	public void connectStateNotify(int state);

	/**
	 * One package from the server. The first dataLen bytes of data are its payload: the type byte,
	 * the event byte, then the fields. data is the reader's buffer, which the next package
	 * overwrites, so read it before returning.
	 */
	public void receiveMessageNotify(byte[] data, int dataLen, byte msgType,

	byte eventType);

}
