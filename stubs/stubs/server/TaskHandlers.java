package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Account;
import stubs.server.World.Role;

/**
 * Stand-in server side of tasks (20,x), achievements (21,x), the activity pages (22,0-6 and 9)
 * and the rankings (24,x) with the faction apply (15,1) of a rank card (the real server is not
 * rebuilt). Replies have the layouts TaskMessage2/TaskData, GameView/Achieve, ActivityCM and
 * Ranklist read. Each role has its own tasks, claimed once, a claim's 灵石 and 灵气 reaching the
 * HUD (4,5). The task list goes to a client once, on entering the world (LoginHandlers), with the
 * guide tasks of its role first; (20,0) answers with the tasks the client has not got yet, the
 * (21,0) that Loading sends with the achievements and the task marker. A guide task's claim (20,4)
 * is GuideHandlers'. The ranking is built from the world's roles.
 */
public class TaskHandlers extends AreaHandlers {

	/** the stand-in of the running StandIns (tests push through it) */
	public static TaskHandlers current;

	public static class Task {
		public short id;
		public byte cls;
		public boolean finished;
		public short target, count;
		/** reward: spirit stones */
		public int stone;
		/** reward: 灵气, what a realm takes (RoleHandlers) */
		public int nimbus;
		public String name, aim, desc;
	}

	public static class Achieve {
		public short id, point, total;
		public byte main, title;
		public String name, way, titleName;
		/** finished by the player; the other players (role names) who finished it */
		public boolean mine;
		public final List<String> others = new ArrayList<String>();
	}

	public static class Daily {
		public byte id;
		public int remain;
		public short total;
	}

	public static class Event {
		public short id;
		public boolean finished, taken;
		public String name, rule;
	}

	/** each role's tasks (tasks(Role)) */
	private final Map<Role, List<Task>> tasks = new HashMap<Role, List<Task>>();

	public final List<Achieve> achieves = new ArrayList<Achieve>();

	/** the player's title (achievement title id, 0 none) */
	public byte title;

	public final List<Daily> dailies = new ArrayList<Daily>();

	public final List<Event> events = new ArrayList<Event>();

	/** sign-ins this month, whether today is signed, sign-in awards taken (by award id) */
	public int signIns = 3;
	public boolean signedToday;
	public final List<Byte> signAwardsTaken = new ArrayList<Byte>();

	/** sign-in awards: id, sign-ins needed, 礼券 given */
	public static final int[][] SIGN_AWARDS = { { 1, 3, 20 }, { 2, 7, 50 } };

	/** gift codes not used yet */
	public final List<String> giftCodes = new ArrayList<String>();

	/** factions: id, name, level; members by role uid; applications (15,1) received */
	public final Map<Short, String> factions = new HashMap<Short, String>();
	public final Map<Long, Short> factionOf = new HashMap<Long, Short>();
	public final List<Short> applied = new ArrayList<Short>();

	/** rank requests (24,0): type, begin, count */
	public final List<int[]> rankRequests = new ArrayList<int[]>();

	/** award claims (20,4) received, also for unfinished tasks */
	public int claims;

	private final World w;

	private Client tasksSentTo;

	TaskHandlers(World w) {
		this.w = w;
		achieve(1, 0, "初出茅庐", 1, "初出茅庐", 10);
		achieve(2, 0, "小有名气", 2, "小有名气", 20);
		achieve(3, 1, "广结善缘", 0, "", 5);
		achieves.get(0).mine = true;
		achieves.get(0).others.add(SocialHandlers.OTHERS[0]);
		achieves.get(1).others.add(SocialHandlers.OTHERS[0]);
		byte[] ids = { 0, 13, 14 };
		for (int i = 0; i < ids.length; i++) {
			Daily d = new Daily();
			d.id = ids[i];
			d.remain = 3 - i;
			d.total = 3;
			dailies.add(d);
		}
		event(1, "首充礼包", true);
		event(2, "连续登录", false);
		giftCodes.add("GIFT2026");
		factions.put((short) 7, "青云帮");
	}

	/** A role's tasks: the four every role starts with, until it claims them. */
	private synchronized List<Task> tasks(Role r) {
		List<Task> own = tasks.get(r);
		if (own == null) {
			own = new ArrayList<Task>(Arrays.asList(task(201, 0, "初入仙途", 1, 1, 100),
					task(202, 0, "斩妖除魔", 3, 0, 200), task(203, 1, "每日修炼", 1, 1, 50),
					task(204, 2, "帮派建设", 5, 2, 80)));
			own.get(2).nimbus = 100;
			tasks.put(r, own);
		}
		return own;
	}

	/** A task (sent with the list), count of target done, spirit stones as reward. */
	private static Task task(int id, int cls, String name, int target, int count, int stone) {
		Task t = new Task();
		t.id = (short) id;
		t.cls = (byte) cls;
		t.target = (short) target;
		t.count = (short) count;
		t.finished = count >= target;
		t.stone = stone;
		t.name = name;
		t.aim = name + "的目标";
		t.desc = name + "的描述";
		return t;
	}

	private void achieve(int id, int main, String name, int title, String titleName, int point) {
		Achieve a = new Achieve();
		a.id = (short) id;
		a.main = (byte) main;
		a.name = name;
		a.way = "完成" + name;
		a.title = (byte) title;
		a.titleName = titleName;
		a.point = (short) point;
		a.total = 1;
		achieves.add(a);
	}

	private void event(int id, String name, boolean finished) {
		Event e = new Event();
		e.id = (short) id;
		e.name = name;
		e.rule = name + "的规则";
		e.finished = finished;
		events.add(e);
	}

	public static void register(StandIns s) {
		current = new TaskHandlers(s.world);
		current.handlers(s.game);
	}

	private Role byUid(long uid) {
		for (Account a : w.accounts.values()) {
			if (a.role != null && a.role.uid == uid) {
				return a.role;
			}
		}
		return null;
	}

	private boolean done(Achieve a, long uid) {
		Role r = byUid(uid);
		return r == me() ? a.mine : r != null && a.others.contains(r.name);
	}

	/** A task's progress changes (20,3); a finished one lights the HUD marker (20,5). */
	public void progress(short id, int count) throws IOException {
		Task t = task(me(), id);
		t.count = (short) count;
		t.finished = count >= t.target;
		client.send(GameServerStub.reply(20, 3).writeShort(id).writeBoolean(t.finished).writeShort(count));
		client.send(marker(me()));
	}

	/** A new task is given (20,1). */
	public Task give(int id, int cls, String name, int target) throws IOException {
		Task t = task(id, cls, name, target, 0, 10);
		tasks(me()).add(t);
		client.send(taskData(GameServerStub.reply(20, 1), t));
		return t;
	}

	/** The player finishes an achievement: (21,1). */
	public void finish(short id) throws IOException {
		Achieve a = achieve(id);
		a.mine = true;
		client.send(GameServerStub.reply(21, 1).writeShort(id).writeInt(1700000000).writeShort(a.total));
	}

	private Task task(Role r, short id) {
		for (Task t : tasks(r)) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	private Achieve achieve(short id) {
		for (Achieve a : achieves) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** (20,5): 1 when a task of r waits for its award, else 0 */
	private Reply marker(Role r) throws IOException {
		int state = 0;
		for (Task t : tasks(r)) {
			if (t.finished) {
				state = 1;
			}
		}
		return GameServerStub.reply(20, 5).writeByte(state);
	}

	/** TaskData: id, class, finish time, guide, target, count, reward, four texts */
	private static Reply taskData(Reply m, Task t) throws IOException {
		m.writeShort(t.id).writeByte(t.cls).writeInt(t.finished ? 1700000000 + t.id : 0).writeBoolean(false)
				.writeShort(t.target).writeShort(t.count);
		reward(m, t.stone, t.nimbus);
		return m.writeCharArray(t.name).writeCharArray(t.aim).writeCharArray(t.desc).writeCharArray("");
	}

	/** TaskRewardData: eight ints (spirit stones first, 灵气 fourth), four goods slots, three ints */
	static Reply reward(Reply m, int stone, int nimbus) throws IOException {
		m.writeInt(stone).writeInt(0).writeInt(0).writeInt(nimbus);
		for (int i = 0; i < 4; i++) {
			m.writeInt(0);
		}
		for (int i = 0; i < 4; i++) {
			m.writeShort(0).writeShort(0);
		}
		return m.writeInt(0).writeInt(0).writeInt(0);
	}

	/** (20,0) with the tasks this client has not got: its role's guide tasks, then the others */
	void sendTasks(Client c) throws IOException {
		boolean all = tasksSentTo != c;
		tasksSentTo = c;
		List<Task> own = tasks(c.account.role);
		Reply m = GameServerStub.reply(20, 0).writeShort(all ? c.account.role.guide.size() + own.size() : 0);
		if (all) {
			GuideHandlers.current.tasks(m, c);
			for (Task t : own) {
				taskData(m, t);
			}
		}
		c.send(m);
	}

	/** The (21,0) layout: points, total points, title, finished count, count, records. */
	private Reply achieveList(Reply m, long uid, byte titleId) throws IOException {
		int points = 0, all = 0, finished = 0;
		String titleName = "";
		for (Achieve a : achieves) {
			all += a.point;
			if (done(a, uid)) {
				points += a.point;
				finished++;
				if (a.title == titleId) {
					titleName = a.titleName;
				}
			}
		}
		m.writeInt(points).writeInt(all).writeByte(titleId).writeString(16, titleName).writeShort(finished)
				.writeShort(achieves.size());
		for (Achieve a : achieves) {
			boolean d = done(a, uid);
			m.writeShort(a.id).writeByte(a.main).writeByte(0).writeShort(a.point).writeInt(d ? 1700000000 : 0)
					.writeByte(a.title).writeShort(a.total).writeShort(d ? a.total : 0).writeShort(1)
					.writeByte(0).writeCharArray(a.name).writeCharArray(a.way).writeCharArray("")
					.writeCharArray(a.titleName);
		}
		return m;
	}

	/** The roles in the world, highest level first. */
	private List<Role> ranking() {
		List<Role> roles = new ArrayList<Role>();
		for (Account a : w.accounts.values()) {
			if (a.role != null) {
				roles.add(a.role);
			}
		}
		Collections.sort(roles, new Comparator<Role>() {
			@Override
			public int compare(Role r1, Role r2) {
				return r1.level != r2.level ? r2.level - r1.level : Long.compare(r1.uid, r2.uid);
			}
		});
		return roles;
	}

	private String synName(long uid) {
		Short id = factionOf.get(uid);
		return id == null ? "" : factions.get(id);
	}

	private short synOf(long uid) {
		Short id = factionOf.get(uid);
		return id == null ? 0 : id;
	}

	private int members(short syn) {
		int n = 0;
		for (Short id : factionOf.values()) {
			if (id == syn) {
				n++;
			}
		}
		return n;
	}

	private String leader(short syn) {
		for (Role r : ranking()) {
			if (synOf(r.uid) == syn) {
				return r.name;
			}
		}
		return "";
	}

	/** (24,0): type, my faction, count, then the rows from rank begin */
	private Reply rank(byte type, int begin, int count) throws IOException {
		List<Role> roles = ranking();
		List<Short> syns = new ArrayList<Short>(factions.keySet());
		Collections.sort(syns);
		int size = type == 1 || type == 3 ? syns.size() : roles.size();
		int from = Math.max(begin, 1) - 1;
		int n = Math.max(0, Math.min(count, size - from));
		Reply m = GameServerStub.reply(24, 0).writeByte(type).writeShort(synOf(me().uid)).writeShort(n);
		for (int i = from; i < from + n; i++) {
			if (type == 1 || type == 3) {
				short syn = syns.get(i);
				m.writeInt(i + 1).writeShort(syn).writeString(18, factions.get(syn)).writeByte(1)
						.writeShort(members(syn)).writeString(18, leader(syn));
				if (type == 3) {
					m.writeInt(100).writeInt(10).writeString(18, "").writeByte(2);
				}
				continue;
			}
			Role r = roles.get(i);
			m.writeInt(i + 1).writeLong(r.uid).writeByte(r.level);
			if (type == 0) {
				m.writeInt(0).writeByte(r.layer).writeByte(0).writeString(18, r.name).writeString(18, synName(r.uid));
			} else if (type == 2) {
				m.writeByte(r.layer).writeShort(5).writeString(18, r.name).writeString(18, synName(r.uid)).writeByte(0);
			} else {
				m.writeInt(1000).writeInt(1).writeByte(0).writeString(18, r.name).writeString(18, synName(r.uid));
			}
		}
		return m;
	}

	/** (22,1): signed today, sign-ins this month, 聚灵气, awards */
	private Reply signIn() throws IOException {
		Reply m = GameServerStub.reply(22, 1).writeBoolean(signedToday).writeByte(signIns).writeInt(0)
				.writeByte(SIGN_AWARDS.length);
		for (int[] a : SIGN_AWARDS) {
			int state = signAwardsTaken.contains((byte) a[0]) ? 2 : signIns >= a[1] ? 0 : 1;
			m.writeByte(a[0]).writeByte(a[1]).writeByte(state).writeByte(1).writeByte(0).writeInt(a[2]).writeByte(1);
		}
		return m;
	}

	private void handlers(GameServerStub g) {
		g.register(20, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				sendTasks(c);
			}
		});
		g.register(20, 4, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short id = in.readShort("任务ID");
				Task t = task(me(), id);
				in.readByte("任务分类");
				claims++;
				if (t == null && GuideHandlers.current.claim(c, id)) {
					return;
				}
				if (t == null || !t.finished) {
					c.send(GameServerStub.reply(20, 4).writeByte(2).writeShort(t == null ? 0 : t.id));
					return;
				}
				tasks(me()).remove(t);
				me().stone += t.stone;
				ShopHandlers.attribute(me(), ShopHandlers.STONE, me().stone, c);
				c.send(reward(GameServerStub.reply(20, 4).writeByte(0).writeShort(t.id), t.stone, t.nimbus));
				if (t.nimbus > 0) {
					me().nimbus += t.nimbus;
					ShopHandlers.attribute(me(), RoleHandlers.NIMBUS, me().nimbus, c);
				}
				c.send(GameServerStub.reply(20, 2).writeShort(t.id));
				c.send(marker(me()));
			}
		});
		g.register(21, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(achieveList(GameServerStub.reply(21, 0), me().uid, title));
				c.send(marker(me()));
			}
		});
		g.register(21, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte id = in.readByte("称号ID");
				boolean owned = false;
				for (Achieve a : achieves) {
					owned |= a.title == id && id != 0 && done(a, me().uid);
				}
				if (owned) {
					title = id;
				}
				c.send(GameServerStub.reply(21, 2).writeByte(owned ? 0 : 1).writeByte(id));
			}
		});
		g.register(21, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("玩家UID");
				c.send(achieveList(GameServerStub.reply(21, 3).writeLong(uid), uid, (byte) 0));
			}
		});
		g.register(22, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				// always the fifteen dailies; those not kept here are empty
				Reply m = GameServerStub.reply(22, 0);
				for (int id = 0; id < 15; id++) {
					Daily d = null;
					for (Daily x : dailies) {
						if (x.id == id) {
							d = x;
						}
					}
					m.writeByte(id).writeInt(d == null ? 0 : d.remain).writeShort(d == null ? 0 : d.total)
							.writeInt(0).writeInt(0).writeInt(0).writeString(18, "").writeString(18, "")
							.writeByte(15 - id);
				}
				c.send(m);
			}
		});
		g.register(22, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(signIn());
			}
		});
		g.register(22, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int result = signedToday ? 1 : 0;
				if (!signedToday) {
					signedToday = true;
					signIns++;
				}
				c.send(GameServerStub.reply(22, 2).writeByte(result).writeByte(signIns).writeByte(0));
			}
		});
		g.register(22, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte id = in.readByte("奖励ID");
				int result = 3;
				for (int[] a : SIGN_AWARDS) {
					if (a[0] == id) {
						result = signAwardsTaken.contains(id) ? 2 : signIns < a[1] ? 4 : 0;
						if (result == 0) {
							signAwardsTaken.add(id);
							me().ticket += a[2];
						}
					}
				}
				c.send(GameServerStub.reply(22, 3).writeByte(result).writeByte(id));
			}
		});
		g.register(22, 4, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(22, 4).writeShort(events.size());
				for (Event e : events) {
					m.writeShort(e.id).writeBoolean(e.finished).writeBoolean(e.taken).writeInt(e.finished ? 1 : 0)
							.writeShort(e.id).writeByte(1).writeByte(0).writeInt(30).writeByte(1)
							.writeCharArray(e.name).writeCharArray(e.rule).writeCharArray("礼券30");
				}
				c.send(m);
			}
		});
		g.register(22, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short id = in.readShort("活动ID");
				int result = 6;
				for (Event e : events) {
					if (e.id == id) {
						result = e.taken ? 9 : e.finished ? 0 : 6;
						if (result == 0) {
							e.taken = true;
							me().ticket += 30;
						}
					}
				}
				c.send(GameServerStub.reply(22, 6).writeByte(result).writeShort(id));
			}
		});
		g.register(22, 9, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String code = in.readString(17, "礼包码");
				boolean ok = giftCodes.remove(code);
				if (ok) {
					me().ticket += 100;
				}
				c.send(GameServerStub.reply(22, 9).writeByte(ok ? 0 : 10));
			}
		});
		g.register(24, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte type = in.readByte("排行榜类型");
				int begin = in.readInt("开始名次");
				short count = in.readShort("数量");
				rankRequests.add(new int[] { type, begin, count });
				c.send(rank(type, begin, count));
			}
		});
		g.register(24, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short syn = synOf(in.readLong("玩家UID"));
				Reply m = GameServerStub.reply(24, 1).writeShort(syn);
				if (syn != 0) {
					m.writeString(18, factions.get(syn)).writeShort(members(syn)).writeByte(1)
							.writeString(18, leader(syn)).writeShort(100);
				}
				c.send(m);
			}
		});
		g.register(15, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				applied.add(in.readShort("帮派ID"));
				c.send(GameServerStub.reply(15, 1).writeByte(0));
			}
		});
	}
}
