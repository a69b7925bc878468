package com.daldatec.game.net;

import java.io.IOException;

public interface InputMessage

{

	/**
	 * Read side of a message, the counterpart of OutputMessage. The cursor starts at the first
	 * field after the type and event bytes, and every read moves it on in wire order. The label
	 * only names the field.
	 */
	public byte getType();

	public byte getEventType();

	public byte readByte(String label) throws IOException;

	public short readShort(String label) throws IOException;

	public int readInt(String label) throws IOException;

	public long readLong(String label) throws IOException;

	public boolean readBoolean(String label) throws IOException;

	/**
	 * A fixed-width field of len bytes: GBK text up to the first zero byte.
	 */
	public String readString(int len, String label) throws IOException;

	/**
	 * A 2-byte length, then that many bytes of GBK text.
	 */
	public String readCharArray(String label) throws IOException;

	/**
	 * Fills the whole array.
	 */
	public void read(byte[] data) throws IOException;

}
