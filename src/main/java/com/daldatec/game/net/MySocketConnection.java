/*
 * Keeps one TCP connection to the game server: run() opens the socket, then a reader thread parses
 * framed packets into the listener and a writer thread sends queued bytes. The listener gets state
 * codes: 0 after setup, 2 if the socket cannot open, 3 on a read error, 4 on a write error, and 1
 * from each loop that ends.
 */
package com.daldatec.game.net;

import com.daldatec.game.utils.ByteManage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

/**

 * socket连接

 */

public class MySocketConnection implements ServerConnection, Runnable {

	/**
	 * Volatile: close() and either worker may clear it, and both workers stop once it is false.
	 */
	private volatile boolean run = true;

	private Socket socket;

	/**
	 * send() appends here and the writer takes from the head, so messages go out in send order.
	 */
	private Vector<byte[]> messages = new Vector<byte[]>();

	private DataInputStream dis;

	private DataOutputStream dos;

	private String ip;

	private String port;

	private ConnectionListener listener;

	/** 包中数据的大小 **/

	private int packageLen = 0;

	/** 包的长度 **/

	private byte[] cache_package_len = new byte[4];

	/** 缓冲区 **/

	private byte[] cache_package = new byte[2000];

	/**
	 * Byte count of the last payload held in cache_package.
	 */
	private int cache_package_size = 0;

	private int cache_package_max_len = 2000;

	/** 是否压缩 **/

	public boolean isZiped = false;

	/** 包的个数 **/

	public static int packageSum = 0;

	public static int packageSizeSum = 0;

	/**
	 * 构造函数
	 */

	public MySocketConnection(ConnectionListener listener) {

		this.listener = listener;

	}

	@Override
	public void close() {

		run = false;

	}

	@Override
	public final void run() {

		try {

			socket = new Socket(ip, Integer.parseInt(port));

			InputStream in = socket.getInputStream();

			OutputStream os = socket.getOutputStream();

			dis = new DataInputStream(in);

			dos = new DataOutputStream(os);

			/** 开子线程取数据 **/

			new Thread(new Runnable() {

				@Override
				public void run() {

					reader();

				}

			}).start();

			/** 开子线程发数据 **/

			new Thread(new Runnable() {

				@Override
				public void run() {

					writer();

				}

			}).start();

			listener.connectStateNotify(0);

		} catch (IOException ex) {

			ex.printStackTrace();

			listener.connectStateNotify(2);

		}

	}

	private void reader() {

		while (run) {

			try {

				byte[] data;

				data = decode(dis);

				if (data != null) {

					// cache_package is reused, so its tail may hold older bytes and the next
					// decode overwrites it; only cache_package_size bytes belong to this message.
					InputMessage message = MessageFactory.createInputMessage(data,

					cache_package_size);

					listener.receiveMessageNotify(data, cache_package_size,

					message.getType(), message.getEventType());

				}

			}

			catch (Exception ex) {

				ex.printStackTrace();

				// A read failure reports 3 and stops both loops by clearing run.
				listener.connectStateNotify(3);

				run = false;

				try {

					dos.close();

					dis.close();

					socket.close();

				} catch (IOException e) {

					e.printStackTrace();

				}

			}

		}

		try {

			dos.close();

			dis.close();

			socket.close();

		} catch (IOException ex) {

			ex.printStackTrace();

		}

		listener.connectStateNotify(1);

	}

	private void writer() {

		while (run) {

			if (!messages.isEmpty()) {

				byte[] data = messages.firstElement();

				messages.removeElement(data);

				try {

					encode(dos, data);

					// continue skips the 50 ms sleep so a backlog is drained without pauses.
					continue;

				} catch (Exception ex) {

					ex.printStackTrace();

					listener.connectStateNotify(4);

					run = false;

					continue;

				}

			}

			try {

				Thread.sleep(50);

			} catch (InterruptedException ex) {

				ex.printStackTrace();

			}

		}

		try {

			dos.close();

			dis.close();

			socket.close();

		} catch (IOException ex) {

			ex.printStackTrace();

		}

		listener.connectStateNotify(1);

	}

	/**

	 * Private methods

	 */

	private byte[] decode(DataInputStream dis) throws IOException

	{

		byte[] ret = null;

		// A frame starts with a flag byte, a 4-byte length read through ByteManage.byteToint, and
		// a byte stored as isZiped.
		byte flag = dis.readByte();

		packageSum++;

		if (flag == 0x0B) {

			dis.readFully(cache_package_len);

			packageLen = ByteManage.byteToint(cache_package_len);

			packageSizeSum += packageLen;

			isZiped = dis.readByte() == 1;

			// The length counts those six header bytes: a length of 26 leaves 20 payload bytes.
			cache_package_size = packageLen - 6;

			if (cache_package_size < 0) {

				throw new IOException("invalid package length: " + packageLen);

			}

			readPackage(dis, cache_package_size);

			ret = cache_package;

		} else {

			// Any other flag consumes eight bytes in all and yields null, so the reader passes
			// nothing to the listener.
			dis.readFully(cache_package_len);

			packageLen = ByteManage.byteToint(cache_package_len);

			isZiped = dis.readByte() == 1;

			packageSizeSum += packageLen;

			dis.readByte();

			dis.readByte();

			ret = null;

		}

		return ret;

	}

	/**
	 * Grows cache_package by doubling, capped at size, and never shrinks it: for size 5000 from
	 * 2000 it reads 2000, grows to 4000, reads 2000, grows to 5000, reads 1000.
	 */
	private void readPackage(DataInputStream dis, int size) throws IOException

	{

		int read = 0;

		while (read < size) {

			if (read == cache_package.length) {

				int newLen = (int) Math.min((long) size, (long) cache_package.length * 2);

				cache_package = Arrays.copyOf(cache_package, newLen);

			}

			int n = Math.min(size, cache_package.length) - read;

			dis.readFully(cache_package, read, n);

			read += n;

		}

		cache_package_max_len = cache_package.length;

	}

	/**
	 * Writes the bytes with no added framing.
	 */
	private void encode(DataOutputStream dos, byte[] data) throws IOException

	{

		dos.write(data);

		dos.flush();

	}

	@Override
	public void connect(String ip, String port) {

		this.ip = ip;

		this.port = port;

		run = true;

		new Thread(this).start();

	}

	@Override
	public void send(OutputMessage message) {

		MessageData data = (MessageData) message;

		try {

			messages.addElement(data.toData());

		} catch (IOException ex) {

			ex.printStackTrace();

		}

	}

	@Override
	public ServerConnection createNewServerConnector(

	ConnectionListener listener)

	{

		// Returns a fresh unconnected instance bound to the given listener.
		return new MySocketConnection(listener);

	}

	@Override
	public void setConnectionListener(ConnectionListener listener) {

		this.listener = listener;

	}

}
