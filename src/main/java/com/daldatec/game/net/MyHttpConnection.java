/*
 * Carries game messages over HTTP polling. connect starts run(), which probes a direct POST and,
 * if that fails, one through a fixed proxy. After a success it posts at most once per rate
 * milliseconds, each time sending the oldest queued message or an empty body, and passes any
 * non-empty reply payload to the listener. The session id returned by a reply is echoed in the
 * next request.
 */
package com.daldatec.game.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public class MyHttpConnection

implements ServerConnection, Runnable {

	/**
	 * Volatile since close() clears it from another thread.
	 */
	private volatile boolean run = true;

	/**
	 * Vector is synchronized, so send() may append while the polling thread removes.
	 */
	private Vector<byte[]> messages = new Vector<byte[]>();

	public String ip;

	public String port;

	private long rate;

	public String url;

	public String cmnetUrl;

	public String cmwapUrl;

	private String sessionId = "-1";

	private ConnectionListener listener;

	private final int NONE = 0;

	private final int CMNET = 1;

	private final int CMWAP = 2;

	/**
	 * Set by a probe thread on its first HTTP OK and read by run() to pick the route of every
	 * poll.
	 */
	private volatile int connectMode = NONE;

	public MyHttpConnection(ConnectionListener listener, long rate) {

		this.listener = listener;

		this.rate = rate;

	}

	@Override
	public void connect(String ip, String port) {

		this.ip = ip;

		this.port = port;

		this.url = ip + ":" + port;

		cmnetUrl = "http://" + url;

		cmwapUrl = "http://10.0.0.172:80";

		run = true;

		new Thread(this).start();

	}

	@Override
	public void close() {

		run = false;

	}

	@Override
	public void send(OutputMessage message) {

		// Messages passed here must also implement MessageData, or the cast throws.
		MessageData data = (MessageData) message;

		try {

			messages.addElement(data.toData());

		} catch (IOException ex) {

			ex.printStackTrace();

		}

	}

	/**
	 * The proxy route sends the real target in the X-Online-Host header.
	 */
	private HttpURLConnection getConnection(boolean cmnet) throws IOException {

		URL url = new URL(cmnetUrl);

		HttpURLConnection conn;

		if (cmnet) {

			conn = (HttpURLConnection) url.openConnection();

		} else {

			conn = (HttpURLConnection) new URL(cmwapUrl).openConnection();

			conn.setRequestProperty("X-Online-Host", cmnetUrl);

		}

		return conn;

	}

	/**
	 * Returns true only for HTTP OK with a decodable reply; the connection is disconnected on
	 * every path.
	 */
	private boolean request(HttpURLConnection conn, boolean test) {

		try {

			try {

				conn.setRequestMethod("POST");

				conn.setDoOutput(true);

				DataOutputStream dos = new DataOutputStream(

				conn.getOutputStream());

				byte[] message;

				// Probes send an empty payload so no queued message is consumed.
				if (messages.isEmpty() || test) {

					message = new byte[0];

				} else {

					message = messages.firstElement();

					// The message stays queued until the server answers OK, so a failed request
					// keeps it for the next round.

				}

				encode(dos, message);

				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {

					return false;

				}

				// An empty payload removes nothing, since Vector matches arrays by identity.
				messages.removeElement(message);

				DataInputStream dis = new DataInputStream(

				conn.getInputStream());

				// the session id of the reply is kept and its message goes to the listener

				byte[] data = decode(dis);

				if (data.length > 0) {

					InputMessage reply = MessageFactory.createInputMessage(data, data.length);

					listener.receiveMessageNotify(data, data.length, reply.getType(), reply.getEventType());

				}

			} catch (IOException ex) {

				ex.printStackTrace();

				return false;

			}

			return true;

		} finally {

			if (conn != null)

			{

				conn.disconnect();

			}

		}

	}

	/**
	 * Each probe runs on its own thread while run() checks connectMode.
	 */
	private void test(final boolean cmnet) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					if (request(getConnection(cmnet), true)) {

						connectMode = cmnet ? CMNET : CMWAP;

					}

				} catch (IOException ex) {

					ex.printStackTrace();

				}

			}

		}).start();

	}

	@Override
	public final void run() {

		int times = 0;

		test(true);

		// Direct probe: 20 checks of 500 ms, about 10 s; the proxy probe below gets 120, about 60
		// s.
		for (times = 0; times < 20; times++) {

			if (connectMode != NONE) {

				break;

			}

			try {

				Thread.sleep(500);

			} catch (InterruptedException ex) {

				ex.printStackTrace();

			}

		}

		if (connectMode == NONE) {

			test(false);

			for (times = 0; times < 120; times++) {

				if (connectMode != NONE) {

					break;

				}

				try {

					Thread.sleep(500);

				} catch (InterruptedException ex) {

					ex.printStackTrace();

				}

			}

			// If the fallback probe also fails, state 2 is reported and polling never starts.
			if (connectMode == NONE) {

				listener.connectStateNotify(2);

			}

		}

		if (connectMode != NONE) {

			while (run) {

				if (connectMode == NONE) {

					break;

				}

				// With rate 1000 and a 300 ms request the loop sleeps 700 ms; a request slower
				// than rate gets no sleep.
				long start = System.currentTimeMillis();

				try {

					request(getConnection(connectMode == CMNET), false);

				} catch (IOException ex) {

					ex.printStackTrace();

				}

				long use = System.currentTimeMillis() - start;

				if (use < rate) {

					try {

						Thread.sleep(rate - use);

					} catch (InterruptedException ex) {

						ex.printStackTrace();

					}

				}

			}

		}

	}

	/**
	 * Reply: flag byte, int body length, then a body of UTF session id, int payload length and
	 * payload.
	 */
	private byte[] decode(DataInputStream dis) throws IOException {

		// compression flag, not used

		dis.readByte();

		int length = dis.readInt();

		if (length < 0) {

			throw new IOException("invalid reply length: " + length);

		}

		byte[] data = readBody(dis, length);

		ByteArrayInputStream bais = new ByteArrayInputStream(data);

		DataInputStream tDis = new DataInputStream(bais);

		sessionId = tDis.readUTF();

		int tempLength = tDis.readInt();

		// A payload length beyond the remaining body fails here instead of allocating a huge
		// array.
		if (tempLength < 0 || tempLength > tDis.available()) {

			throw new IOException("invalid message length: " + tempLength);

		}

		byte[] temp = new byte[tempLength];

		tDis.read(temp);

		bais.close();

		return temp;

	}

	/**
	 * Reads exactly length bytes in chunks of up to 8192 (20000 arrives as 8192, 8192, 3616); an
	 * early end of stream throws EOFException.
	 */
	private static byte[] readBody(DataInputStream dis, int length) throws IOException {

		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));

		byte[] buf = new byte[8192];

		int remaining = length;

		while (remaining > 0) {

			int n = dis.read(buf, 0, Math.min(buf.length, remaining));

			if (n < 0) {

				throw new EOFException();

			}

			out.write(buf, 0, n);

			remaining -= n;

		}

		return out.toByteArray();

	}

	/**
	 * Request body: UTF session id, int payload length, payload, built in memory and written in
	 * one call.
	 */
	private void encode(DataOutputStream dos, byte[] data) throws IOException {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		DataOutputStream tDos = new DataOutputStream(baos);

		tDos.writeUTF(sessionId);

		tDos.writeInt(data.length);

		tDos.write(data);

		tDos.flush();

		tDos.close();

		dos.write(baos.toByteArray());

		dos.flush();

	}

	@Override
	public ServerConnection createNewServerConnector(

	ConnectionListener listener) {

		return null;

	}

	@Override
	public void setConnectionListener(ConnectionListener listener) {

	}

}
