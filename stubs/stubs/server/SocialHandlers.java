/*
 * Answers the client's friend, home-visit, mail, chat and team requests from the lists and fields
 * of this object, which the handlers registered on GameServerStub read and change. At construction
 * it registers an account and creates a role in the World for each name in OTHERS. It then makes
 * the first two of them friends, puts the third among the friend messages, and seeds three mails,
 * the last added first. Roles are looked up by name or uid by scanning the World's accounts.
 * Messages the server starts on its own (inviteFrom, say, showGoods, factionSay) go to the client
 * field that AreaHandlers holds. Faction chat, faction cards and faction-invitation mails read or
 * write TaskHandlers.current, so that handler set must be registered before those requests arrive.
 */
package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Account;
import stubs.server.World.Goods;
import stubs.server.World.Role;

/**
 * Stand-in server side of the social jobs (the real server is not rebuilt): friends (10,x), a
 * visit to a friend's home with the collect (5,2) and the way back (4,6), mail (11,x), chat (12,x)
 * and the team (26,x). The other players are plain roles of its own (OTHERS); the state below is
 * the signed-in player's and changes with the requests. Each reply has the layout the client's
 * parser reads (Friend, BanFangRole, BuildingMessage, Email2, ChatInfo/Chat, TeamMessage).
 */
public class SocialHandlers extends AreaHandlers {

	/** Failure code of any refused request: shown as RetCodeContent's "...失败(1)". */
	public static final int REFUSED = 1;

	/** The other players (account and role name); the first two are the player's friends. */
	public static final String[] OTHERS = { "青云子", "白素素", "赤炎" };

	/** the 灵石 one collect (5,2) gives, and the daily limit of a visit (10,6) */
	public static final int COLLECT = 10;

	public static final int MAX_COLLECT = 2 * COLLECT;

	/** the handlers of the last StandIns started (tests push through it) */
	public static SocialHandlers current;

	public static class Mail {
		public int id;
		/** 0 letter, 1 faction invitation, 2 gift */
		public byte style;
		public String from, title, body;
		public boolean read;
		/** gift: spirit stones (灵石), or faction invitation: faction id */
		public int stone;
		public short factionId;
	}

	public final List<Role> friends = new ArrayList<Role>();

	/** friend messages (10,4): players who added the player */
	public final List<Role> friendMsgs = new ArrayList<Role>();

	public final List<Mail> mails = new ArrayList<Mail>();

	/** names the player sent a faction invitation mail (11,3), which has no reply */
	public final List<String> synMails = new ArrayList<String>();

	/** the player's own chat lines, as the server got them: channel sub type, text */
	public final List<String> talk = new ArrayList<String>();

	/** the team's other member, or null */
	public Role teammate;

	public boolean leader;

	public long[] lineup = new long[9];

	/** resources collected on visits today */
	public int collected;

	private final World w;

	private int nextMail = 1;

	SocialHandlers(World w) {
		this.w = w;
		for (String name : OTHERS) {
			w.createRole(w.register(name, ""), name, (byte) 0, (short) 101);
		}
		friends.add(role(OTHERS[0]));
		friends.add(role(OTHERS[1]));
		friendMsgs.add(role(OTHERS[2]));
		mail(OTHERS[0], "道友好", "明日同去后山");
		Mail gift = mail("系统", "登录礼包", "请领取附件");
		gift.style = 2;
		gift.stone = 500;
		Mail syn = mail(OTHERS[1], "帮派邀请", "邀你加入青云帮");
		syn.style = 1;
		syn.factionId = 7;
	}

	public static void register(StandIns s) {
		current = new SocialHandlers(s.world);
		current.handlers(s.game);
	}

	Role role(String name) {
		for (Account a : w.accounts.values()) {
			if (a.role != null && a.role.name.equals(name)) {
				return a.role;
			}
		}
		return null;
	}

	Mail mail(String from, String title, String body) {
		Mail m = new Mail();
		m.id = nextMail++;
		m.from = from;
		m.title = title;
		m.body = body;
		mails.add(0, m);
		return m;
	}

	/** Another player invites the signed-in player into a team: (26,1). */
	public void inviteFrom(String name) throws IOException {
		Role r = role(name);
		client.send(GameServerStub.reply(26, 1).writeLong(r.uid).writeString(18, r.name));
	}

	/** Another player talks in the world channel: (12,4). */
	public void say(String name, String text) throws IOException {
		client.send(line(12, 4, role(name), text));
	}

	/** Another player shows a goods of its bag in the world channel: (12,10), an item link. */
	public void showGoods(String name, Goods g) throws IOException {
		Role r = role(name);
		client.send(GameServerStub.reply(12, 10).writeLong(r.uid).writeByte(0).writeString(18, r.name)
				.writeString(18, "").writeByte(1).writeShort(g.id).writeLong(g.uid));
	}

	/** A member talks in its faction's channel: (12,5) with the faction's id and name. */
	public void factionSay(String name, String text) throws IOException {
		client.send(factionLine(role(name), text));
	}

	private static Reply factionLine(Role r, String text) throws IOException {
		short syn = TaskHandlers.current.factionOf.get(r.uid);
		return GameServerStub.reply(12, 5).writeLong(r.uid).writeString(18, r.name).writeString(100, text)
				.writeShort(syn).writeString(18, TaskHandlers.current.factions.get(syn)).writeString(18, "");
	}

	private Role byUid(long uid) {
		for (Account a : w.accounts.values()) {
			if (a.role != null && a.role.uid == uid) {
				return a.role;
			}
		}
		return null;
	}

	private static Reply result(int main, int sub, boolean ok) throws IOException {
		return GameServerStub.reply(main, sub).writeByte(ok ? 0 : REFUSED);
	}

	private void handlers(GameServerStub g) {
		// ---------------- 好友 ----------------
		g.register(10, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply r = GameServerStub.reply(10, 2).writeShort(friends.size());
				for (Role f : friends) {
					r.writeLong(f.uid).writeString(18, f.name).writeByte(f.level).writeByte(f.sex)
							.writeInt(friends.indexOf(f) == 0 ? 10 : 0).writeByte(1).writeBoolean(false)
							.writeShort(f.facade).writeByte(0).writeInt(0).writeInt(100).writeInt(0)
							.writeBoolean(true).writeShort(0);
				}
				c.send(r);
			}
		});
		g.register(10, 4, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply r = GameServerStub.reply(10, 4).writeShort(friendMsgs.size());
				for (Role f : friendMsgs) {
					r.writeLong(f.uid).writeString(18, f.name).writeByte(f.level).writeByte(f.sex)
							.writeBoolean(false).writeShort(f.facade).writeByte(0).writeInt(0).writeInt(100)
							.writeInt(0).writeBoolean(true).writeShort(0);
				}
				c.send(r);
			}
		});
		g.register(10, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role f = role(in.readString(18, "name"));
				boolean ok = f != null && f != me() && !friends.contains(f);
				if (ok) {
					friends.add(f);
					friendMsgs.remove(f);
				}
				c.send(result(10, 0, ok));
			}
		});
		g.register(10, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(result(10, 1, friends.remove(byUid(in.readLong("uid")))));
			}
		});
		g.register(10, 10, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(result(10, 10, friendMsgs.remove(byUid(in.readLong("uid")))));
			}
		});
		g.register(10, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readLong("uid");
				c.send(GameServerStub.reply(10, 3).writeShort(1).writeLong(86400)
						.writeString(100, "拜访了你的洞府"));
			}
		});
		// ---------------- 拜访 ----------------
		g.register(10, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role f = byUid(in.readLong("uid"));
				if (f == null || !friends.contains(f)) {
					c.send(GameServerStub.reply(10, 6).writeByte(REFUSED).writeInt(collected)
							.writeInt(MAX_COLLECT));
					return;
				}
				int scene = scene(f);
				c.send(GameServerStub.reply(4, 0).writeInt(scene).writeShort(World.HOME_MAP));
				for (int type = 0; type < 8; type++) {
					// the three resource buildings are ripe
					c.send(GameServerStub.reply(4, 7).writeByte(type).writeLong(f.uid * 100 + type)
							.writeInt(scene).writeInt(0).writeInt(type < 3 ? 10 : 0));
				}
				c.send(GameServerStub.reply(4, 8).writeLong(f.uid * 100 + 50).writeShort(1)
						.writeInt(scene).writeShort(100).writeShort(100));
				c.send(GameServerStub.reply(10, 6).writeByte(0).writeInt(collected).writeInt(MAX_COLLECT)
						.writeLong(f.uid).writeByte(1).writeLong(f.uid).writeShort(f.facade)
						.writeByte(f.level).writeString(18, f.name));
			}
		});
		g.register(5, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("type");
				long uid = in.readLong("building");
				boolean ok = collected < MAX_COLLECT;
				if (ok) {
					collected += COLLECT;
					me().stone += COLLECT;
					ShopHandlers.attribute(me(), ShopHandlers.STONE, me().stone, c);
				}
				c.send(GameServerStub.reply(5, 2).writeByte(ok ? 0 : REFUSED).writeInt(ok ? COLLECT : 0)
						.writeInt(0).writeLong(uid));
			}
		});
		g.register(10, 7, new H() {
			void on(InputMessage in, Client c) {
				// 结束拜访: no reply
			}
		});
		// the way back from a friend's home is a portal (4,6): HomeHandlers
		// ---------------- 邮件 ----------------
		g.register(11, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int start = in.readShort("start");
				int end = in.readShort("end");
				List<Mail> page = mails.subList(Math.min(start, mails.size()),
						Math.min(Math.max(end, start + 1), mails.size()));
				Reply r = GameServerStub.reply(11, 0).writeShort(mails.size()).writeShort(page.size());
				for (Mail m : page) {
					r.writeInt(m.id).writeByte(m.style).writeLong(0).writeString(50, m.title)
							.writeString(18, m.from).writeBoolean(m.stone > 0)
							.writeBoolean(m.factionId != 0).writeBoolean(m.read);
				}
				c.send(r);
			}
		});
		g.register(11, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Mail m = mail(in.readInt("id"));
				m.read = true;
				Reply r = GameServerStub.reply(11, 1).writeByte(m.style).writeInt(m.id)
						.writeString(18, m.from).writeString(50, m.title).writeString(600, m.body);
				if (m.style == 1) {
					r.writeShort(m.factionId);
				} else if (m.style == 2) {
					r.writeInt(m.stone).writeInt(0).writeInt(0).writeInt(0).writeByte(0);
				}
				c.send(r);
			}
		});
		g.register(11, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String to = in.readString(18, "to");
				String title = in.readString(50, "title");
				String body = in.readString(600, "body");
				boolean ok = role(to) != null;
				c.send(result(11, 2, ok));
				if (ok && to.equals(me().name)) {
					// a mail to oneself arrives at once: the new-mail notice
					mail(me().name, title, body);
					c.send(GameServerStub.reply(11, 11));
				}
			}
		});
		g.register(11, 10, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readString(50, "title");
				in.readString(600, "body");
				c.send(result(11, 10, true));
			}
		});
		g.register(11, 9, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply r = GameServerStub.reply(11, 9).writeShort(friends.size());
				for (Role f : friends) {
					r.writeString(18, f.name);
				}
				c.send(r);
			}
		});
		g.register(11, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Mail m = mail(in.readInt("id"));
				boolean ok = m.stone > 0;
				if (ok) {
					me().stone += m.stone;
					m.stone = 0;
					ShopHandlers.attribute(me(), ShopHandlers.STONE, me().stone, c);
				}
				c.send(result(11, 6, ok));
			}
		});
		Handler syn = new H() {
			void on(InputMessage in, Client c) throws IOException {
				Mail m = mail(in.readInt("id"));
				boolean ok = m.factionId != 0;
				if (ok && in.getEventType() == 4) {
					TaskHandlers.current.factionOf.put(me().uid, m.factionId);
				}
				m.factionId = 0;
				c.send(result(11, in.getEventType(), ok));
			}
		};
		g.register(11, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				synMails.add(in.readString(18, "接收方用户名字"));
			}
		});
		g.register(11, 4, syn);
		g.register(11, 5, syn);
		g.register(11, 7, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(result(11, 7, mails.remove(mail(in.readInt("id")))));
			}
		});
		g.register(11, 8, new H() {
			void on(InputMessage in, Client c) {
				// 关闭邮件: no reply
			}
		});
		// ---------------- 聊天 ----------------
		g.register(12, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String s = in.readString(100, "content");
				talk.add("1 " + s);
				c.send(line(12, 4, me(), s));
			}
		});
		g.register(12, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role to = byUid(in.readLong("to"));
				String s = in.readString(100, "content");
				if (to == null) {
					c.send(result(12, 2, false));
					return;
				}
				talk.add("0 " + to.name + " " + s);
				Role m = me();
				c.send(GameServerStub.reply(12, 9).writeLong(m.uid).writeString(18, m.name)
						.writeString(18, "").writeString(100, s).writeByte(0));
			}
		});
		// 帮派 and 队伍: refused outside a faction or a team
		g.register(12, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String s = in.readString(100, "content");
				talk.add("3 " + s);
				if (!TaskHandlers.current.factionOf.containsKey(me().uid)) {
					c.send(result(12, 2, false));
				} else {
					c.send(factionLine(me(), s));
				}
			}
		});
		g.register(12, 20, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String s = in.readString(100, "content");
				talk.add("20 " + s);
				if (teammate == null) {
					c.send(result(12, 2, false));
				} else {
					c.send(line(12, 20, me(), s));
				}
			}
		});
		// 点击聊天里的名字、物品链接、帮派: the player, the goods, the faction card as (24,1) has it
		g.register(12, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role r = byUid(in.readLong("uid"));
				Reply m = result(12, 6, r != null);
				c.send(r == null ? m : m.writeLong(r.uid).writeString(18, r.name));
			}
		});
		g.register(12, 13, new H() {
			void on(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("goods uid");
				Goods found = null;
				for (Account a : w.accounts.values()) {
					if (a.role != null && found == null) {
						found = BagHandlers.find(a.role.bag, uid);
					}
				}
				Reply m = result(12, 13, found != null);
				c.send(found == null ? m : m.writeShort(found.id));
			}
		});
		g.register(12, 22, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short syn = in.readShort("faction");
				TaskHandlers t = TaskHandlers.current;
				List<Long> members = new ArrayList<Long>();
				for (Map.Entry<Long, Short> e : t.factionOf.entrySet()) {
					if (e.getValue() == syn) {
						members.add(e.getKey());
					}
				}
				Reply m = result(12, 22, !members.isEmpty());
				if (!members.isEmpty()) {
					m.writeShort(syn).writeString(18, t.factions.get(syn)).writeShort(members.size()).writeByte(1)
							.writeString(18, byUid(members.get(0)).name).writeShort(100);
				}
				c.send(m);
			}
		});
		// ---------------- 组队 ----------------
		g.register(26, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role f = byUid(in.readLong("uid"));
				boolean ok = f != null && teammate == null;
				c.send(result(26, 0, ok));
				if (ok) {
					// the friend agrees at once: a team led by the player
					team(c, f, true);
				}
			}
		});
		g.register(26, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role f = byUid(in.readLong("uid"));
				c.send(result(26, 2, teammate == null));
				if (teammate == null) {
					team(c, f, false);
				}
			}
		});
		g.register(26, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readLong("uid");
				c.send(result(26, 3, true));
			}
		});
		g.register(26, 10, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply r = GameServerStub.reply(26, 10).writeByte(0);
				for (int i = 0; i < 10; i++) {
					r.writeShort(i % 5 == 0 ? 3 : 0);
				}
				c.send(r);
			}
		});
		g.register(26, 8, new H() {
			void on(InputMessage in, Client c) throws IOException {
				long[] l = new long[9];
				for (int i = 0; i < 9; i++) {
					l[i] = in.readLong("lineup");
				}
				if (leader) {
					lineup = l;
				}
				c.send(result(26, 8, leader));
			}
		});
		g.register(26, 5, new H() {
			void on(InputMessage in, Client c) throws IOException {
				boolean ok = teammate != null;
				teammate = null;
				c.send(result(26, 5, ok));
			}
		});
		g.register(26, 7, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(result(26, 7, true));
			}
		});
	}

	private static int scene(Role f) {
		return World.HOME_SCENE + 1000 + (int) (f.uid % 1000);
	}

	private Mail mail(int id) {
		for (Mail m : mails) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/** a chat line in the (12,4) layout: uid, vip, name, title, content */
	private static Reply line(int main, int sub, Role r, String s) throws IOException {
		return GameServerStub.reply(main, sub).writeLong(r.uid).writeByte(0).writeString(18, r.name)
				.writeString(18, "").writeString(100, s);
	}

	/** The team is formed: the mate's role (4,1), then the members (26,4) and the lineup (26,9). */
	private void team(Client c, Role mate, boolean lead) throws IOException {
		teammate = mate;
		leader = lead;
		Role m = me();
		c.send(RoleHandlers.actor(w.accounts.get(mate.name), mate));
		c.send(GameServerStub.reply(26, 4).writeLong(lead ? m.uid : mate.uid).writeByte(2)
				.writeLong(m.uid).writeLong(mate.uid));
		lineup = new long[9];
		lineup[3] = m.uid;
		lineup[5] = mate.uid;
		Reply r = GameServerStub.reply(26, 9);
		for (long uid : lineup) {
			r.writeLong(uid);
		}
		c.send(r);
	}
}
