package stubs.server;

import com.daldatec.game.net.ByteArrayMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.utils.ByteManage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game and login server, which is not rebuilt. A loopback TCP server: it splits
 * the client's requests by the frame ByteArrayMessage.toData writes (flag 0x0B, 4-byte
 * little-endian length counting the 6 header bytes, zip byte, then main type, sub type, fields),
 * hands each to the handler registered for its (main, sub), and answers in the same frame, which
 * MySocketConnection.decode reads. Requests are read with the client's own InputMessage and
 * replies built with its OutputMessage, so both sides share one field encoding.
 */
public class GameServerStub {

	public interface Handler {

		/** request: the cursor is at the first field after main and sub type. */
		void handle(InputMessage request, Client client) throws IOException;

	}

	private final int[] ports;

	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

	private final List<Client> clients = new ArrayList<Client>();

	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();

	private final List<Thread> acceptors = new ArrayList<Thread>();

	/** port 0 picks a free port (see getPort); each port answers the same requests. */
	public GameServerStub(int... ports) {
		this.ports = ports;
	}

	public synchronized void register(int main, int sub, Handler handler) {
		handlers.put(key(main, sub), handler);
	}

	private synchronized Handler handler(int main, int sub) {
		return handlers.get(key(main, sub));
	}

	private static int key(int main, int sub) {
		return (main & 0xff) << 8 | (sub & 0xff);
	}

	public void start() throws IOException {
		for (int port : ports) {
			final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			servers.add(server);
			acceptors.add(daemon(new Runnable() {
				@Override
				public void run() {
					try {
						while (true) {
							final Client client = new Client(server.accept());
							daemon(new Runnable() {
								@Override
								public void run() {
									client.serve();
								}
							});
						}
					} catch (IOException ex) {
						// stop() closed the server socket
					}
				}
			}));
		}
	}

	/** the first port */
	public int getPort() {
		return servers.get(0).getLocalPort();
	}

	/** Closes the ports and returns once they are free: the accept threads hold them until they leave accept. */
	public void stop() {
		try {
			for (ServerSocket server : servers) {
				server.close();
			}
			for (Thread acceptor : acceptors) {
				acceptor.join();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
		List<Client> open;
		synchronized (clients) {
			open = new ArrayList<Client>(clients);
		}
		for (Client client : open) {
			client.close();
		}
	}

	private static Thread daemon(Runnable run) {
		Thread thread = new Thread(run, "GameServerStub");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** A reply: main and sub type are written; the writers mirror InputMessage's readers. */
	public static Reply reply(int main, int sub) throws IOException {
		return new Reply(main, sub);
	}

	public static class Reply {

		private final ByteArrayMessage msg;

		Reply(int main, int sub) throws IOException {
			msg = (ByteArrayMessage) MessageFactory.createOutputMessage((byte) main, (byte) sub);
		}

		public Reply writeByte(int v) throws IOException {
			msg.writeByte(v);
			return this;
		}

		public Reply writeShort(int v) throws IOException {
			msg.writeShort((short) v);
			return this;
		}

		public Reply writeInt(int v) throws IOException {
			msg.writeInt(v);
			return this;
		}

		public Reply writeLong(long v) throws IOException {
			msg.writeLong(v);
			return this;
		}

		public Reply writeBoolean(boolean v) throws IOException {
			msg.writeBoolean(v);
			return this;
		}

		/** Counterpart of readString(width, label): width bytes, GBK, zero-padded. */
		public Reply writeString(int width, String s) throws IOException {
			msg.writeString(width, s);
			return this;
		}

		/** Counterpart of readCharArray: a 2-byte length, then the GBK bytes. */
		public Reply writeCharArray(String s) throws IOException {
			byte[] b = s.getBytes("GBK");
			msg.writeShort((short) b.length);
			msg.write(b);
			return this;
		}

		/** Counterpart of read(byte[]). */
		public Reply write(byte[] b) throws IOException {
			msg.write(b);
			return this;
		}

		public byte[] toData() throws IOException {
			return msg.toData();
		}
	}

	/** One client connection; its requests are handled in order on its own thread. */
	public class Client {

		private final Socket socket;

		private final OutputStream out;

		/** the port the client reached (one per listed server) */
		public final int port;

		/** the account that entered the world on this connection (3,0)/(3,2), whose role it plays */
		public volatile World.Account account;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			out = socket.getOutputStream();
			port = socket.getLocalPort();
			synchronized (clients) {
				clients.add(this);
			}
		}

		public void send(Reply reply) throws IOException {
			write(reply.toData());
		}

		/** Raw bytes, as they are. */
		public synchronized void write(byte[] data) throws IOException {
			out.write(data);
			out.flush();
		}

		void serve() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				int flag;
				while ((flag = in.read()) != -1) {
					if (flag != 0x0B) {
						throw new IOException("not a 0x0B frame");
					}
					byte[] len = new byte[4];
					in.readFully(len);
					in.readByte(); // zip byte, 0 from the client
					int size = ByteManage.byteToint(len) - 6;
					if (size < 2) {
						throw new IOException("frame too short: " + (size + 6));
					}
					byte[] payload = new byte[size];
					in.readFully(payload);
					InputMessage request = MessageFactory.createInputMessage(payload, size);
					Handler h = handler(request.getType(), request.getEventType());
					if (h == null) {
						System.err.println("GameServerStub: no handler for (" + request.getType()
								+ "," + request.getEventType() + ")");
					} else {
						h.handle(request, this);
					}
				}
			} catch (IOException ex) {
				if (!socket.isClosed()) {
					ex.printStackTrace();
				}
			}
			close();
		}

		void close() {
			synchronized (clients) {
				clients.remove(this);
			}
			try {
				socket.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
