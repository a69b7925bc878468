package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.Arrays;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.World.Account;
import stubs.server.World.Role;

/**
 * Stand-in server side of getting in (the real server is not rebuilt): on the login server the
 * version check (1,15), login (1,0) and registration (1,6); on the game server entering (3,0),
 * creating the role (3,2), the world (3,3), (4,x) and the task list (20,0) that Loading waits for,
 * and the heartbeat (3,8). Each reply has the layout the client's parser reads (Start, Login,
 * Register, DataServer, ServerListMessage, GameData.registerUpdateProperty, SActorPrivateData,
 * TaskMessage2).
 */
public class LoginHandlers {

	/** Login failure codes of (1,2)/(1,8): shown as RetCodeContent.getRetCodeLogin. */
	public static final int WRONG_PASSWORD = 1;

	public static final int NAME_TAKEN = 2;

	/** The servers of the (1,3) list, each a port of this game server: id, name, new, port. */
	static final Object[][] SERVERS = { { 1, "测试一区", true, StandIns.GAME_PORT },
			{ 2, "测试二区", true, StandIns.GAME_PORT + 1 } };

	public static void register(StandIns s) {
		final World w = s.world;
		s.login.register(1, 15, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(1, 15).writeBoolean(w.newVersion)
						.writeString(100, w.apkUrl).writeCharArray(w.updateInfo)
						.writeCharArray(w.notice));
			}
		});
		s.login.register(1, 0, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				in.readString(18, "version");
				String name = in.readString(80, "account");
				String pwd = in.readString(66, "password");
				Account a = w.accounts.get(name);
				if (a == null && !name.equals("")) {
					// a partner sign-in (sendLogin_sina): the platform has vouched for the name
					a = w.register(name, pwd);
				}
				if (a == null || !a.pwdHash.equals(pwd)) {
					c.send(GameServerStub.reply(1, 2).writeByte(WRONG_PASSWORD));
					return;
				}
				c.send(ticket(1, a));
				c.send(servers());
				c.send(states());
				GameServerStub.Reply mine = GameServerStub.reply(1, 14);
				mine.writeShort(a.roles.size());
				for (int server : a.roles.keySet()) {
					mine.writeShort(server);
				}
				c.send(mine);
			}
		});
		s.login.register(1, 6, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				in.readString(18, "version");
				String name = in.readString(80, "account");
				Account a = w.register(name, in.readString(66, "password"));
				if (a == null) {
					c.send(GameServerStub.reply(1, 8).writeByte(NAME_TAKEN));
					return;
				}
				// a new account has no role anywhere: the list (1,3) is the last reply
				c.send(ticket(7, a));
				c.send(states());
				c.send(servers());
			}
		});

		s.game.register(3, 0, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				in.readString(18, "version");
				in.readString(34, "config md5");
				in.readString(34, "res md5");
				Account a = w.byUserId(in.readInt("user id"));
				byte[] ticket = new byte[32];
				in.read(ticket);
				if (a == null || !Arrays.equals(ticket, a.ticket)) {
					c.send(GameServerStub.reply(3, 1).writeByte(1));
					return;
				}
				// the account plays its role on the server whose port the client reached
				a.server = server(c);
				a.role = a.roles.get(a.server);
				if (a.role == null) {
					c.send(GameServerStub.reply(3, 1).writeByte(2));
				} else {
					enterWorld(w, a, c);
				}
			}
		});
		s.game.register(3, 2, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = w.byUserId(in.readInt("user id"));
				String name = in.readString(18, "name");
				byte sex = in.readByte("sex");
				short facade = in.readShort("facade");
				Role r = a == null ? null : w.createRole(a, name, sex, facade);
				if (r == null) {
					c.send(GameServerStub.reply(3, 1).writeByte(3));
				} else {
					// a new role starts the newbie guide: task 1 and its gift
					r.guide.add((short) 1);
					w.give(r, BagHandlers.GIFT, 1, false);
					enterWorld(w, a, c);
				}
			}
		});
		s.game.register(3, 8, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) {
				// heartbeat: no reply
			}
		});
	}

	/** the id of the server (SERVERS) whose port the client reached */
	private static int server(Client c) {
		for (Object[] sv : SERVERS) {
			if (sv[3].equals(c.port)) {
				return (Integer) sv[0];
			}
		}
		return 1;
	}

	/** (1,1) login / (1,7) registration: user id, server time, ticket */
	private static GameServerStub.Reply ticket(int sub, Account a) throws IOException {
		return GameServerStub.reply(1, sub).writeInt(a.userId)
				.writeInt((int) (System.currentTimeMillis() / 1000)).write(a.ticket);
	}

	/** (1,3) DataServer list */
	private static GameServerStub.Reply servers() throws IOException {
		GameServerStub.Reply r = GameServerStub.reply(1, 3).writeShort(SERVERS.length);
		for (Object[] sv : SERVERS) {
			r.writeByte((Integer) sv[0]).writeString(18, (String) sv[1]).writeString(32, "127.0.0.1")
					.writeShort((Integer) sv[3]).writeByte(0).writeBoolean(sv[0].equals(1))
					.writeBoolean((Boolean) sv[2]);
		}
		return r;
	}

	/** (1,5) server id, state */
	private static GameServerStub.Reply states() throws IOException {
		GameServerStub.Reply r = GameServerStub.reply(1, 5).writeShort(SERVERS.length);
		for (Object[] sv : SERVERS) {
			r.writeByte((Integer) sv[0]).writeByte(0);
		}
		return r;
	}

	/**
	 * The enter reply (3,1) 0 with the guide JSON and service contacts, the world info (3,3), then
	 * the home scene (4,0), the role (4,1), the buildings (4,7), the portal (4,8) and the task list
	 * (20,0) that Loading waits for. From here on the client plays the account's role.
	 */
	public static void enterWorld(World w, Account a, Client c) throws IOException {
		c.account = a;
		Role r = a.role;
		c.send(GameServerStub.reply(3, 1).writeByte(0).writeCharArray(GuideHandlers.GUIDE)
				.writeCharArray(w.kfTele).writeCharArray(w.kfEmail).writeCharArray(w.kfQq));
		c.send(GameServerStub.reply(3, 3).writeLong(r.uid).writeInt(World.HOME_SCENE)
				.writeString(32, "127.0.0.1").writeShort(0).writeString(34, "").writeString(34, "")
				.writeInt(0));
		c.send(GameServerStub.reply(4, 0).writeInt(World.HOME_SCENE).writeShort(World.HOME_MAP));
		c.send(RoleHandlers.actor(a, a.role));
		BagHandlers.sendBag(r, c);
		RoleHandlers.enterWorld(a, c);
		// the five buildings of the home scene, types 0-4 (Hou Shan's, 5-7, come with its (5,20))
		for (int type = 0; type < 5; type++) {
			c.send(GameServerStub.reply(4, 7).writeByte(type).writeLong(r.uid * 100 + type)
					.writeInt(World.HOME_SCENE).writeInt(w.resRipe).writeInt(type < 3 ? 10 : 0));
		}
		// Hou Shan's way back home
		c.send(GameServerStub.reply(4, 8).writeLong(r.uid * 100 + 50).writeShort(1)
				.writeInt(World.HS_SCENE).writeShort(100).writeShort(100));
		// the role's guide tasks and the other tasks, in one list
		TaskHandlers.current.sendTasks(c);
	}
}
