package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BattleHandlers.Battle;
import stubs.server.BattleHandlers.Fighter;
import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Role;

/**
 * Stand-in server side of the faction (15,x) (the real server is not rebuilt): the panel (15,14),
 * create (15,0), the list (15,2), members and their management, the apply list, invite, quit,
 * shop, faction magic, welfare, the notice, the war declarations (15,26..29) with the result popup
 * (15,35), the war itself (15,25)(15,30..32)(15,34), the defence fight (15,16) and the faction
 * dungeon (15,15)(15,17)(15,21)(15,22)(15,24)(15,36), whose fights BattleHandlers plays. The factions and who belongs to which are TaskHandlers' (the
 * ranking shows them); the rest of the player's faction is kept here. Replies have the layouts
 * FactionMessage, Faction, FactionCreate, VsSynInfo and ApplySynInfo read.
 */
public class FactionHandlers {

	/** Failure code of a refused request: shown as "帮派操作失败(1)". */
	public static final int REFUSED = 1;

	/** Not enough contribution (shop, magic): "帮派操作失败(2)". */
	public static final int NO_CONTRIBUTION = 2;

	/** 帮位: 0 帮众 .. 2 副帮主, 3 帮主 */
	public static final int LEADER = 3;

	/** CombatCmd.enCombatType ordinal of the defence fight (军团守护) */
	public static final int TYPE_SYN_GUARD = 3;

	/** CombatCmd.enCombatType ordinal of a fight in the faction war (军团挑战) */
	public static final int TYPE_SYN_CHALLENGE = 9;

	/** a war fight bought (15,31) costs this much contribution */
	public static final int FIGHT_PRICE = 50;

	/** welfare: name, times left */
	static final Object[][] FULI = { { "双倍修炼", 1 }, { "帮派副本", 2 } };

	/** the dungeon's monsters: id, name, map, blood */
	static final Object[][] NPCS = { { 1, "守山树妖", 1, 60 }, { 2, "黑风狼王", 1, 80 } };

	/** shop goods: id, name, price in contribution */
	static final Object[][] SHOP = { { 2001, "回气丹", 100 }, { 1001, "青锋剑", 300 } };

	/**
	 * faction magics as Config_clientinit_FactionSkill.csv has them (the Role panel reads that):
	 * id, name, max level, resource id; level n costs 100 * n contribution
	 */
	static final Object[][] MAGIC = { { 1, "聚灵术", 2, 1201 } };

	/** the handlers of the last StandIns started (tests push through it) */
	public static FactionHandlers current;

	public final Map<Long, Integer> position = new HashMap<Long, Integer>();

	public int contribution = 500;

	public String notice = "";

	/** roles that applied to the player's faction */
	public final List<Role> applicants = new ArrayList<Role>();

	/** names invited (15,6) */
	public final List<String> invited = new ArrayList<String>();

	public final Map<Short, Integer> magicLevel = new HashMap<Short, Integer>();

	/** factions the player's faction declared war on, and those that declared war on it */
	public final List<Short> declared = new ArrayList<Short>();

	public final List<Short> warsOnUs = new ArrayList<Short>();

	/** the result the popup (15,35) shows after an accepted war: 0, 1 or other */
	public int warResult = 1;

	/** the faction at war with the player's (the last declared on, 0 none), entered (15,30), fights left */
	public short warWith;

	public boolean inWar;

	public int warNum = 1;

	/** the dungeon: resets left, drop mode, monsters beaten */
	public int fubenNum = 1;

	public int dropModel;

	public final List<Integer> beaten = new ArrayList<Integer>();

	private final World w;

	/** the client of the last request, whose role is the player's */
	private volatile Client client;

	private final TaskHandlers t;

	private final BattleHandlers battles;

	FactionHandlers(World w, TaskHandlers t, BattleHandlers battles) {
		this.w = w;
		this.t = t;
		this.battles = battles;
	}

	public static void register(StandIns s) {
		current = new FactionHandlers(s.world, TaskHandlers.current, s.battles);
		current.handlers(s.game);
	}

	private Role me() {
		return client.account.role;
	}

	private Role role(long uid) {
		for (World.Account a : w.accounts.values()) {
			if (a.role != null && a.role.uid == uid) {
				return a.role;
			}
		}
		return null;
	}

	private Role role(String name) {
		for (World.Account a : w.accounts.values()) {
			if (a.role != null && a.role.name.equals(name)) {
				return a.role;
			}
		}
		return null;
	}

	/** the player's faction, 0 without */
	public short mine() {
		Short id = t.factionOf.get(me().uid);
		return id == null ? 0 : id;
	}

	private List<Role> members(short syn) {
		List<Role> list = new ArrayList<Role>();
		for (World.Account a : w.accounts.values()) {
			if (a.role != null && Short.valueOf(syn).equals(t.factionOf.get(a.role.uid))) {
				list.add(a.role);
			}
		}
		return list;
	}

	private String leader(short syn) {
		for (Role r : members(syn)) {
			if (pos(r) == LEADER) {
				return r.name;
			}
		}
		return "";
	}

	private int pos(Role r) {
		Integer p = position.get(r.uid);
		return p == null ? 0 : p;
	}

	/** Makes the faction the player leads; another role applies to it, faction 7 declares war on it. */
	public synchronized short create(Role player, String name) {
		short id = 1;
		for (Short s : t.factions.keySet()) {
			id = (short) Math.max(id, s + 1);
		}
		t.factions.put(id, name);
		t.factionOf.put(player.uid, id);
		position.put(player.uid, LEADER);
		applicants.add(role(SocialHandlers.OTHERS[1]));
		warsOnUs.add((short) 7);
		return id;
	}

	private static Reply result(int sub, int ret) throws IOException {
		return GameServerStub.reply(15, sub).writeByte(ret);
	}

	private abstract class H implements Handler {
		@Override
		public void handle(InputMessage in, Client c) throws IOException {
			synchronized (FactionHandlers.this) {
				client = c;
				on(in, c);
			}
		}

		abstract void on(InputMessage in, Client c) throws IOException;
	}

	private void handlers(GameServerStub g) {
		g.register(15, 14, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short syn = mine();
				Reply m = GameServerStub.reply(15, 14).writeBoolean(syn != 0);
				if (syn != 0) {
					m.writeShort(syn).writeString(18, t.factions.get(syn)).writeByte(1)
							.writeShort(members(syn).size()).writeString(18, leader(syn)).writeShort(syn)
							.writeByte(pos(me())).writeInt(contribution).writeString(300, notice);
				}
				c.send(m);
			}
		});
		g.register(15, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String name = in.readString(18, "帮派名称");
				boolean ok = mine() == 0 && !t.factions.containsValue(name);
				if (ok) {
					create(me(), name);
				}
				c.send(result(0, ok ? 0 : REFUSED));
			}
		});
		g.register(15, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int begin = in.readShort("起始名次");
				int end = in.readShort("结束名次");
				List<Short> ids = new ArrayList<Short>(t.factions.keySet());
				java.util.Collections.sort(ids);
				Reply m = GameServerStub.reply(15, 2);
				int from = Math.min(begin - 1, ids.size());
				int to = Math.min(end, ids.size());
				m.writeByte(to - from);
				for (int i = from; i < to; i++) {
					short id = ids.get(i);
					m.writeShort(id).writeString(18, t.factions.get(id)).writeByte(1)
							.writeShort(members(id).size()).writeString(18, leader(id)).writeShort(i + 1);
				}
				c.send(m);
			}
		});
		g.register(15, 3, new H() {
			void on(InputMessage in, Client c) throws IOException {
				List<Role> list = members(mine());
				Reply m = GameServerStub.reply(15, 3).writeByte(list.size());
				for (Role r : list) {
					m.writeLong(r.uid).writeString(18, r.name).writeByte(r.level).writeByte(pos(r))
							.writeInt(r == me() ? contribution : 0).writeBoolean(r == me());
				}
				c.send(m);
			}
		});
		g.register(15, 4, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 4).writeByte(applicants.size());
				for (Role r : applicants) {
					m.writeLong(r.uid).writeString(18, r.name).writeByte(r.level);
				}
				c.send(m);
			}
		});
		// 任免: 0 开除, 1 任命 (升一级帮位, 最高副帮主); 只有帮主可以, 不能任免自己
		g.register(15, 5, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int type = in.readByte("任免标签");
				Role r = role(in.readLong("目标用户UID"));
				in.readString(18, "目标用户名字");
				boolean ok = pos(me()) == LEADER && r != null && r != me()
						&& Short.valueOf(mine()).equals(t.factionOf.get(r.uid))
						&& (type == 0 || pos(r) < LEADER - 1);
				if (ok && type == 0) {
					t.factionOf.remove(r.uid);
					position.remove(r.uid);
				} else if (ok) {
					position.put(r.uid, pos(r) + 1);
				}
				c.send(result(5, ok ? 0 : REFUSED));
			}
		});
		g.register(15, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role r = role(in.readString(18, "接收方用户名字"));
				boolean ok = mine() != 0 && r != null && !t.factionOf.containsKey(r.uid);
				if (ok) {
					invited.add(r.name);
				}
				c.send(result(6, ok ? 0 : REFUSED));
			}
		});
		Handler join = new H() {
			void on(InputMessage in, Client c) throws IOException {
				int sub = in.getEventType();
				int num = in.readByte("个数");
				boolean ok = pos(me()) >= LEADER - 1;
				for (int i = 0; i < num; i++) {
					Role r = role(in.readLong("UID"));
					if (ok && applicants.remove(r) && sub == 7) {
						t.factionOf.put(r.uid, mine());
					}
				}
				c.send(result(sub, ok ? 0 : REFUSED));
			}
		};
		g.register(15, 7, join);
		g.register(15, 8, join);
		// 退出: 帮主在还有别的成员时不能退出; 最后一人退出时帮派解散
		g.register(15, 9, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short syn = mine();
				boolean ok = syn != 0 && (pos(me()) != LEADER || members(syn).size() == 1);
				if (ok) {
					t.factionOf.remove(me().uid);
					position.remove(me().uid);
					skillsToRole();
					if (members(syn).isEmpty()) {
						t.factions.remove(syn);
					}
				}
				c.send(result(9, ok ? 0 : REFUSED));
			}
		});
		g.register(15, 10, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 10).writeByte(in.readByte("帮派标签")).writeInt(contribution)
						.writeByte(SHOP.length);
				for (Object[] goods : SHOP) {
					m.writeShort((Integer) goods[0]).writeString(18, (String) goods[1]).writeInt((Integer) goods[2]);
				}
				c.send(m);
			}
		});
		g.register(15, 11, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short id = in.readShort("物品ID");
				int ret = REFUSED;
				for (Object[] goods : SHOP) {
					if ((Integer) goods[0] == id) {
						ret = contribution < (Integer) goods[2] ? NO_CONTRIBUTION : 0;
						if (ret == 0) {
							contribution -= (Integer) goods[2];
							BagHandlers.gain(w, me(), id, 1, c);
						}
					}
				}
				c.send(result(11, ret).writeInt(contribution));
			}
		});
		g.register(15, 12, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 12).writeInt(contribution).writeByte(MAGIC.length);
				for (Object[] magic : MAGIC) {
					int max = (Integer) magic[2];
					m.writeShort((Integer) magic[0]).writeString(18, (String) magic[1]).writeByte(max)
							.writeShort((Integer) magic[3]);
					for (int k = 1; k <= max; k++) {
						m.writeByte(k).writeInt(100 * k).writeInt(0).writeByte(1)
								.writeString(75, (String) magic[1] + k + "级");
					}
					m.writeByte(level((short) (int) (Integer) magic[0]));
				}
				c.send(m);
			}
		});
		g.register(15, 13, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short id = in.readShort("帮派技能ID");
				int ret = REFUSED;
				for (Object[] magic : MAGIC) {
					if ((Integer) magic[0] == id && level(id) < (Integer) magic[2]) {
						int cost = 100 * (level(id) + 1);
						ret = contribution < cost ? NO_CONTRIBUTION : 0;
						if (ret == 0) {
							contribution -= cost;
							magicLevel.put(id, level(id) + 1);
							skillsToRole();
						}
					}
				}
				c.send(result(13, ret).writeShort(id).writeByte(level(id)).writeInt(contribution));
			}
		});
		g.register(15, 18, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(result(18, mine() != 0 ? 0 : REFUSED));
			}
		});
		g.register(15, 33, new H() {
			void on(InputMessage in, Client c) throws IOException {
				String msg = in.readString(300, "帮派公告");
				boolean ok = pos(me()) >= LEADER - 1;
				Reply m = result(33, ok ? 0 : REFUSED);
				if (ok) {
					notice = msg;
					m.writeString(300, notice);
				}
				c.send(m);
			}
		});
		// 宣战列表: 可宣战的帮派 (VsSynInfo), 向本帮宣战的帮派 (ApplySynInfo)
		g.register(15, 26, new H() {
			void on(InputMessage in, Client c) throws IOException {
				List<Short> vs = new ArrayList<Short>();
				for (Short id : t.factions.keySet()) {
					if (id != mine() && !declared.contains(id)) {
						vs.add(id);
					}
				}
				Reply m = GameServerStub.reply(15, 26).writeByte(vs.size());
				for (Short id : vs) {
					m.writeShort(id).writeString(18, t.factions.get(id)).writeByte(1)
							.writeShort(members(id).size()).writeShort(id).writeInt(1000 * id);
				}
				m.writeByte(warsOnUs.size());
				for (Short id : warsOnUs) {
					m.writeShort(id).writeInt(1000 * id).writeString(18, t.factions.get(id));
				}
				c.send(m);
			}
		});
		g.register(15, 27, new H() {
			void on(InputMessage in, Client c) throws IOException {
				short id = in.readShort("帮派ID");
				boolean ok = pos(me()) >= LEADER - 1 && t.factions.containsKey(id) && id != mine()
						&& !declared.contains(id);
				if (ok) {
					declared.add(id);
					warWith = id;
				}
				c.send(result(27, ok ? 0 : REFUSED));
			}
		});
		// 接受宣战后帮战打完, 弹出结果 (15,35); 拒绝只去掉战帖
		Handler answer = new H() {
			void on(InputMessage in, Client c) throws IOException {
				int sub = in.getEventType();
				boolean ok = pos(me()) >= LEADER - 1 && warsOnUs.remove((Short) in.readShort("帮派ID"));
				c.send(result(sub, ok ? 0 : REFUSED));
				if (ok && sub == 28) {
					c.send(GameServerStub.reply(15, 35).writeByte(warResult));
				}
			}
		};
		g.register(15, 28, answer);
		g.register(15, 29, answer);
		// 关闭结果框, 不回复
		g.register(15, 35, new H() {
			void on(InputMessage in, Client c) throws IOException {
			}
		});
		// 保卫战: 和攻打帮派的妖兽一战
		g.register(15, 16, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("模式");
				if (mine() == 0) {
					c.send(result(16, REFUSED));
					return;
				}
				fight(c, TYPE_SYN_GUARD, "帮派保卫战", new Fighter(me().uid * 100 + 90, 0, "攻城妖兽", 10, 201, 100));
			}
		});
		g.register(15, 20, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 20).writeByte(FULI.length);
				for (Object[] f : FULI) {
					m.writeString(18, (String) f[0]).writeByte((Integer) f[1]);
				}
				c.send(m);
			}
		});
		Handler war = new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, in.getEventType()).writeBoolean(warWith != 0);
				if (warWith != 0) {
					List<Role> list = inWar ? members(warWith) : new ArrayList<Role>();
					m.writeString(18, t.factions.get(warWith)).writeByte(warNum).writeByte(list.size());
					for (Role r : list) {
						m.writeLong(r.uid).writeString(18, r.name).writeByte(r.level);
					}
				}
				c.send(m);
			}
		};
		g.register(15, 25, war);
		g.register(15, 34, war);
		g.register(15, 30, new H() {
			void on(InputMessage in, Client c) throws IOException {
				inWar = warWith != 0;
				c.send(result(30, inWar ? 0 : REFUSED));
			}
		});
		g.register(15, 31, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int ret = !inWar ? REFUSED : contribution < FIGHT_PRICE ? NO_CONTRIBUTION : 0;
				if (ret == 0) {
					contribution -= FIGHT_PRICE;
					warNum++;
				}
				c.send(result(31, ret).writeByte(warNum));
			}
		});
		g.register(15, 32, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role r = role(in.readLong("对手UID"));
				if (!inWar || warNum == 0 || r == null || !Short.valueOf(warWith).equals(t.factionOf.get(r.uid))) {
					c.send(result(32, REFUSED));
					return;
				}
				warNum--;
				fight(c, TYPE_SYN_CHALLENGE, "帮战", Fighter.of(r, 4));
			}
		});
		// 帮派副本: 每只妖兽打败一次, 重置用掉一次次数
		g.register(15, 15, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 15).writeByte(fubenNum).writeByte(dropModel).writeByte(NPCS.length);
				for (Object[] npc : NPCS) {
					m.writeByte((Integer) npc[0]).writeString(18, (String) npc[1]).writeShort((Integer) npc[2])
							.writeBoolean(beaten.contains(npc[0]));
				}
				c.send(m);
			}
		});
		g.register(15, 17, new H() {
			void on(InputMessage in, Client c) throws IOException {
				fightNpc(c, 17, in.readByte("妖兽ID"));
			}
		});
		g.register(15, 24, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int id = 0;
				for (int i = NPCS.length - 1; i >= 0; i--) {
					if (!beaten.contains(NPCS[i][0])) {
						id = (Integer) NPCS[i][0];
					}
				}
				fightNpc(c, 24, id);
			}
		});
		g.register(15, 21, new H() {
			void on(InputMessage in, Client c) throws IOException {
				boolean ok = fubenNum > 0;
				if (ok) {
					fubenNum--;
					beaten.clear();
				}
				c.send(result(21, ok ? 0 : REFUSED));
			}
		});
		g.register(15, 22, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(15, 22).writeShort(in.readShort("地图ID")).writeByte(SHOP.length);
				for (Object[] goods : SHOP) {
					m.writeShort((Integer) goods[0]).writeString(18, (String) goods[1]);
				}
				c.send(m);
			}
		});
		g.register(15, 36, new H() {
			void on(InputMessage in, Client c) throws IOException {
				dropModel = in.readByte("拾取模式");
				c.send(result(36, 0).writeByte(dropModel));
			}
		});
	}

	private void fight(Client c, int type, String scene, Fighter enemy) throws IOException {
		Battle b = new Battle(type, scene);
		b.self = battles.lineup(me());
		b.enemy.add(enemy);
		battles.start(c, b);
	}

	/** a dungeon monster not beaten yet, else the refusal (15,sub) */
	private void fightNpc(Client c, int sub, int id) throws IOException {
		for (Object[] npc : NPCS) {
			if ((Integer) npc[0] == id && mine() != 0 && !beaten.contains(id)) {
				beaten.add(id);
				fight(c, TYPE_SYN_GUARD, "帮派副本", new Fighter(me().uid * 100 + 90 + id, 0, (String) npc[1], 10, 201,
						(Integer) npc[3]));
				return;
			}
		}
		c.send(result(sub, REFUSED));
	}

	/** The Role panel's faction-skill tab (7,14) lists the skills of the player's faction. */
	private void skillsToRole() {
		List<short[]> skills = RoleHandlers.current.factionSkills;
		skills.clear();
		if (mine() != 0) {
			for (Map.Entry<Short, Integer> e : magicLevel.entrySet()) {
				skills.add(new short[] { e.getKey(), (short) (int) e.getValue() });
			}
		}
	}

	private int level(short id) {
		Integer l = magicLevel.get(id);
		return l == null ? 0 : l;
	}
}
