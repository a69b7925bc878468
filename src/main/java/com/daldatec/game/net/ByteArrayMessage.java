package com.daldatec.game.net;

import com.daldatec.game.utils.ByteManage;
import com.daldatec.game.utils.IntegerManage;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

/**
 * A message held in memory. Numbers are little-endian, the order of the package length that
 * MySocketConnection reads with ByteManage.byteToint. Text is GBK.
 */
public class ByteArrayMessage implements InputMessage, OutputMessage, MessageData

{

	private static final String CHARSET = "GBK";

	/** 发送的数据：类型、事件、字段 **/

	private ByteArrayOutputStream out;

	/** 收到的数据（自己的副本）和读取位置 **/

	private byte[] data;

	private int length;

	private int pos;

	private byte type;

	private byte eventType;

	public ByteArrayMessage() {

		out = new ByteArrayOutputStream();

	}

	/**
	 * data holds one package payload: type byte, event byte, fields.
	 */
	public ByteArrayMessage(byte[] data, int length) throws IOException {

		this.data = Arrays.copyOf(data, length);

		this.length = length;

		type = readByte("类型");

		eventType = readByte("事件");

	}

	/**
	 * The same payload with its type and event already known. Each call copies data, so every
	 * consumer reads from the first field on.
	 */
	public ByteArrayMessage(byte[] data, int length, byte type, byte eventType) {

		this.data = Arrays.copyOf(data, length);

		this.length = length;

		this.type = type;

		this.eventType = eventType;

		pos = 2;

	}

	@Override
	public byte getType() {

		return type;

	}

	@Override
	public byte getEventType() {

		return eventType;

	}

	private void need(int n) throws IOException {

		if (pos + n > length) {

			throw new EOFException();

		}

	}

	@Override
	public byte readByte(String label) throws IOException {

		need(1);

		return data[pos++];

	}

	@Override
	public short readShort(String label) throws IOException {

		need(2);

		short ret = (short) ((data[pos] & 0xff) | (data[pos + 1] << 8));

		pos += 2;

		return ret;

	}

	@Override
	public int readInt(String label) throws IOException {

		byte[] b = new byte[4];

		read(b);

		return ByteManage.byteToint(b);

	}

	@Override
	public long readLong(String label) throws IOException {

		long low = readInt(label) & 0xffffffffL;

		return low | ((long) readInt(label) << 32);

	}

	@Override
	public boolean readBoolean(String label) throws IOException {

		return readByte(label) != 0;

	}

	@Override
	public String readString(int len, String label) throws IOException {

		need(len);

		int end = pos;

		while (end < pos + len && data[end] != 0) {

			end++;

		}

		String ret = new String(data, pos, end - pos, CHARSET);

		pos += len;

		return ret;

	}

	@Override
	public String readCharArray(String label) throws IOException {

		return readString(readShort(label) & 0xffff, label);

	}

	@Override
	public void read(byte[] buf) throws IOException {

		need(buf.length);

		System.arraycopy(data, pos, buf, 0, buf.length);

		pos += buf.length;

	}

	@Override
	public void writeByte(int data) throws IOException {

		out.write(data);

	}

	@Override
	public void write(byte[] data) throws IOException {

		out.write(data, 0, data.length);

	}

	@Override
	public void write(byte[] data, int start, int length) throws IOException {

		out.write(data, start, length);

	}

	@Override
	public void writeBoolean(boolean data) throws IOException {

		out.write(data ? 1 : 0);

	}

	@Override
	public void writeBytes(String data) throws IOException {

		for (int i = 0; i < data.length(); i++) {

			out.write(data.charAt(i));

		}

	}

	@Override
	public void writeChar(int data) throws IOException {

		writeShort((short) data);

	}

	@Override
	public void writeChars(String data) throws IOException {

		for (int i = 0; i < data.length(); i++) {

			writeChar(data.charAt(i));

		}

	}

	@Override
	public void writeInt(int data) throws IOException {

		write(IntegerManage.intTobyte(data));

	}

	@Override
	public void writeLong(long data) throws IOException {

		writeInt((int) data);

		writeInt((int) (data >>> 32));

	}

	@Override
	public void writeShort(short data) throws IOException {

		out.write(data);

		out.write(data >> 8);

	}

	/**
	 * A 2-byte length, then the UTF-8 bytes.
	 */
	@Override
	public void writeUTF(String data) throws IOException {

		byte[] b = data.getBytes("UTF-8");

		writeShort((short) b.length);

		write(b);

	}

	/**
	 * Always max bytes: the GBK text, cut to max - 1 bytes, then zeros.
	 */
	@Override
	public void writeString(int max, String data) throws IOException {

		byte[] b = data.getBytes(CHARSET);

		int n = Math.min(b.length, max - 1);

		out.write(b, 0, n);

		for (int i = n; i < max; i++) {

			out.write(0);

		}

	}

	/**
	 * Request framing: MySocketConnection.encode sends these bytes unchanged, so each request
	 * carries the frame its reader splits replies by (MySocketConnection.decode): flag 0x0B, a
	 * 4-byte little-endian length counting these 6 header bytes, zip byte 0, then type, event and
	 * fields.
	 */
	@Override
	public byte[] toData() throws IOException {

		byte[] body = out.toByteArray();

		byte[] frame = new byte[body.length + 6];

		frame[0] = 0x0B;

		System.arraycopy(IntegerManage.intTobyte(frame.length), 0, frame, 1, 4);

		System.arraycopy(body, 0, frame, 6, body.length);

		return frame;

	}

}
