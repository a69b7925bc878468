/*
 * Tests GameSocket directly against a GameServerStub on a free loopback port, with no game
 * screens. The listener puts connection states (Integers) and two InputMessages per received frame
 * into one queue, so each test reads outcomes in arrival order with timed polls. setUp registers
 * three handlers: (1,3) echoes typed fields, (1,4) sends a frame whose length is below the header
 * size, and (1,5) splits an empty frame across two writes. connect must see state 0 before a test
 * sends anything.
 */
package com.daldatec.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.GameServerStub;

/**
 * The client's socket against the stand-in server on loopback: a request built with
 * MessageFactory, a reply read back through InputMessage, the reader lock, and a frame decode
 * refuses.
 */
public class GameSocketTest {

	private GameServerStub server;

	/**
	 * Holds Integers, InputMessages and IOExceptions in arrival order; tests cast whatever they
	 * poll.
	 */
	private final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	private final ConnectionListener listener = new ConnectionListener() {
		@Override
		public void connectStateNotify(int state) {
			received.add(state);
		}

		@Override
		public void receiveMessageNotify(byte[] data, int dataLen, byte msgType, byte eventType) {
			// Like GMessageManager: one fresh message per consumer, built before data is reused.
			try {
				received.add(MessageFactory.createInputMessage(data, dataLen, msgType, eventType));
				// The second message is built from the same buffer, so replyFieldsReadBack reads
				// every field twice and shows that both copies decode on their own.
				received.add(MessageFactory.createInputMessage(data, dataLen, msgType, eventType));
			} catch (IOException ex) {
				received.add(ex);
			}
		}
	};

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system choose a free port, which connect reads back through getPort.
		server = new GameServerStub(0);
		server.register(1, 3, new GameServerStub.Handler() {
			@Override
			public void handle(InputMessage request, GameServerStub.Client client) throws IOException {
				// Reads in the order the test wrote: an 18-byte string, then an int. The reply
				// uses edge values: a negative byte and short, and a long outside the int range.
				String name = request.readString(18, "name");
				int id = request.readInt("id");
				client.send(GameServerStub.reply(1, 3).writeByte(-2).writeShort(-300).writeInt(id)
						.writeLong(-5000000000L).writeBoolean(true).writeString(18, name)
						.writeCharArray("任务描述"));
			}
		});
		server.register(1, 4, new GameServerStub.Handler() {
			@Override
			public void handle(InputMessage request, GameServerStub.Client client) throws IOException {
				// length 3 is below the 6 header bytes
				client.write(new byte[] { 0x0B, 3, 0, 0, 0, 0 });
			}
		});
		server.register(1, 5, new GameServerStub.Handler() {
			@Override
			public void handle(InputMessage request, GameServerStub.Client client) throws IOException {
				// an empty (1,5) frame whose length arrives in two segments
				client.write(new byte[] { 0x0B, 8 });
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
					throw new IOException(ex);
				}
				client.write(new byte[] { 0, 0, 0, 0, 1, 5 });
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private GameSocket connect() throws InterruptedException {
		GameSocket socket = new GameSocket(listener);
		socket.connect("127.0.0.1", String.valueOf(server.getPort()));
		// State 0 is the first notice after a successful connect; any other first state fails the
		// test before a request goes out.
		assertEquals(0, received.poll(5, TimeUnit.SECONDS));
		return socket;
	}

	@Test
	public void replyFieldsReadBack() throws Exception {
		GameSocket socket = connect();
		// While the reader is locked no message reaches the listener, so the 300 ms poll must come
		// back empty. After readerUnLock both copies of the reply arrive.
		socket.readerLock();
		OutputMessage request = MessageFactory.createOutputMessage((byte) 1, (byte) 3);
		request.writeString(18, "服务器一");
		request.writeInt(70000);
		socket.send(request);
		assertNull(received.poll(300, TimeUnit.MILLISECONDS));
		socket.readerUnLock();
		for (int i = 0; i < 2; i++) {
			InputMessage reply = (InputMessage) received.poll(5, TimeUnit.SECONDS);
			assertEquals(1, reply.getType());
			assertEquals(3, reply.getEventType());
			assertEquals(-2, reply.readByte("byte"));
			assertEquals(-300, reply.readShort("short"));
			assertEquals(70000, reply.readInt("int"));
			assertEquals(-5000000000L, reply.readLong("long"));
			assertTrue(reply.readBoolean("boolean"));
			assertEquals("服务器一", reply.readString(18, "name"));
			assertEquals("任务描述", reply.readCharArray("text"));
		}
		socket.close();
	}

	@Test
	public void lengthSplitAcrossSegmentsReadsWhole() throws Exception {
		GameSocket socket = connect();
		socket.send(MessageFactory.createOutputMessage((byte) 1, (byte) 5));
		InputMessage reply = (InputMessage) received.poll(5, TimeUnit.SECONDS);
		assertEquals(1, reply.getType());
		assertEquals(5, reply.getEventType());
		socket.close();
	}

	@Test
	public void frameShorterThanHeaderIsAReadError() throws Exception {
		GameSocket socket = connect();
		socket.send(MessageFactory.createOutputMessage((byte) 1, (byte) 4));
		// The frame shorter than its header ends in state 3 from connectStateNotify, not in a
		// message.
		assertEquals(3, received.poll(5, TimeUnit.SECONDS));
		socket.close();
	}
}
