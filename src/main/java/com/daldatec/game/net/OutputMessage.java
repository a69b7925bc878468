/*
 * Sink for typed values written into an outgoing message; most methods share names with
 * java.io.DataOutput. MessageFactory returns one with its first two bytes already written, and
 * each connection's send casts it to MessageData to get the bytes.
 */
package com.daldatec.game.net;

import java.io.IOException;

public interface OutputMessage

{

	public void writeByte(int data) throws IOException;

	public void write(byte[] data) throws IOException;

	public void write(byte[] data, int start, int length) throws IOException;

	public void writeBoolean(boolean data) throws IOException;

	public void writeBytes(String data) throws IOException;

	public void writeChar(int data) throws IOException;

	public void writeChars(String data) throws IOException;

	public void writeInt(int data) throws IOException;

	public void writeLong(long data) throws IOException;

	public void writeShort(short data) throws IOException;

	public void writeUTF(String data) throws IOException;

	public void writeString(int max, String data) throws IOException;

}
