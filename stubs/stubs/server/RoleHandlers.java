package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Account;
import stubs.server.World.Goods;
import stubs.server.World.Role;

/**
 * Stand-in server side of the role panel (the real server is not rebuilt): wearing and taking off
 * equipment (6,6)/(7,2), aptitude (6,14), magic (7,6-10), the lineup (7,11)/(7,12), realm (7,13),
 * faction skills (7,14), status effects (7,15)/(7,16), outfits (7,20)/(7,21), the team-fight flag
 * (26,11), showing goods or magic in world chat (12,2), dismissing a companion (4,15) and inspecting
 * another player (10,8)/(10,9). Roles, companions, goods and the lineup are kept in World; magic,
 * statuses, outfits and faction skills here. Changed roles and goods go out as the (4,1) (4,2)
 * (4,3) (4,4) world messages GameData reads, then the reply Role reads.
 */
public class RoleHandlers {

	/** result code of a refused request (RetCodeContent shows its failure text) */
	public static final int REFUSED = 1;

	/** (4,15) result when the companion's gear does not fit the bag */
	public static final int BAG_FULL = 2;

	/** the most roles in the lineup */
	public static final int MAX_BATTLE = 5;

	/** what each Config_clientinit_Grade.csv layer needs: role level (开放等级), 灵气 (taken) */
	static final int[] LAYER_LEVEL = { 1, 1, 10, 20 };

	static final int[] LAYER_NIMBUS = { 0, 100, 500, 2000 };

	/**
	 * Config_clientinit_Experience.csv: the experience each level (the index) takes from the one
	 * below it; the table's last level is the highest
	 */
	static final int[] LEVEL_EXP = { 0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 6600 };

	/** the attribute ids of SActorPublicData.setAttribute: level, experience, 灵气 */
	static final int LEVEL = 2, EXP = 7, NIMBUS = 9;

	/** Config_clientinit_Magic.csv: magic id -> highest level */
	static final Map<Short, Byte> MAGIC_MAX = new HashMap<Short, Byte>();

	/** the magic a role learns on its first realm */
	static final short REALM_MAGIC = 2;

	static {
		MAGIC_MAX.put((short) 1, (byte) 2);
		MAGIC_MAX.put((short) 2, (byte) 1);
	}

	/** What the server keeps of one role here. */
	public static class Extra {
		/** learned magic id -> level, and the three equipped (0 empty) */
		public final Map<Short, Byte> magic = new LinkedHashMap<Short, Byte>();
		public final short[] equipMagic = new short[3];
		/** status effects: id, total and remaining seconds; names in statusNames */
		public final List<int[]> statuses = new ArrayList<int[]>();
		public final List<String> statusNames = new ArrayList<String>();
		/** outfits owned (形象ID of Config_clientinit_RoleChange.csv) */
		public final List<Short> suits = new ArrayList<Short>();
		public boolean teamCombat;

		Extra() {
			magic.put((short) 1, (byte) 1);
			equipMagic[0] = 1;
			suits.add((short) 102);
		}
	}

	/** the handlers of the last stand-ins started, for tests to preset or read */
	public static RoleHandlers current;

	final World w;

	public final Map<Long, Extra> extras = new HashMap<Long, Extra>();

	/** the faction skills (7,14) lists: id, level; empty without a faction */
	public final List<short[]> factionSkills = new ArrayList<short[]>();

	/** the player whose roles (10,8) shows, 0 after (10,9) */
	public long viewing;

	RoleHandlers(World w) {
		this.w = w;
	}

	public synchronized Extra extra(long uid) {
		Extra e = extras.get(uid);
		if (e == null) {
			e = new Extra();
			extras.put(uid, e);
		}
		return e;
	}

	/** The account whose main role or companion has this uid, or null. */
	Account account(long uid) {
		for (Account a : w.accounts.values()) {
			if (a.role != null && (a.role.uid == uid || companion(a.role, uid) != null)) {
				return a;
			}
		}
		return null;
	}

	/** The main role or companion of this uid, or null. */
	Role role(long uid) {
		Account a = account(uid);
		return a == null ? null : a.role.uid == uid ? a.role : companion(a.role, uid);
	}

	private static Role companion(Role main, long uid) {
		for (Role c : main.companions) {
			if (c.uid == uid) {
				return c;
			}
		}
		return null;
	}

	public static void register(StandIns s) {
		final RoleHandlers h = new RoleHandlers(s.world);
		current = h;
		// 穿戴装备: goods uid, role uid, part
		s.game.register(6, 6, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uidGoods = in.readLong("goods");
				Role r = h.role(in.readLong("role"));
				byte pos = in.readByte("pos");
				Account a = r == null ? null : h.account(r.uid);
				Goods g = a == null ? null : BagHandlers.find(a.role.bag, uidGoods);
				if (g == null) {
					c.send(GameServerStub.reply(6, 6).writeByte(REFUSED));
					return;
				}
				a.role.bag.remove(g);
				for (Goods old : new ArrayList<Goods>(r.equips)) {
					if (old.pos == pos) {
						r.equips.remove(old);
						a.role.bag.add(old);
						BagHandlers.sendGoods(c, old);
					}
				}
				g.pos = pos;
				r.equips.add(g);
				c.send(BagHandlers.goods(GameServerStub.reply(4, 3).writeLong(r.uid).writeByte(pos), g));
				c.send(GameServerStub.reply(6, 6).writeByte(0));
			}
		});
		// 卸下装备: role uid, goods uid
		s.game.register(7, 2, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = h.role(in.readLong("role"));
				long uidGoods = in.readLong("goods");
				Goods g = r == null ? null : BagHandlers.find(r.equips, uidGoods);
				Role main = g == null ? null : h.account(r.uid).role;
				int result = REFUSED;
				if (g != null && main.bag.size() < main.bagCap) {
					r.equips.remove(g);
					main.bag.add(g);
					BagHandlers.sendGoods(c, g);
					result = 0;
				}
				c.send(GameServerStub.reply(7, 2).writeLong(r == null ? 0 : r.uid).writeLong(uidGoods)
						.writeByte(result));
			}
		});
		// 资质预览: goods id, role uid
		s.game.register(6, 14, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				short goodsId = in.readShort("goods id");
				in.readLong("role");
				c.send(GameServerStub.reply(6, 14).writeInt(110).writeInt(110).writeInt(1100).writeInt(110)
						.writeShort(goodsId).writeShort(1).writeInt(100));
			}
		});
		// 法术: every own role's learned and equipped magic
		s.game.register(7, 6, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = c.account;
				h.sendMagic(a.role, c);
				for (Role r : a.role.companions) {
					h.sendMagic(r, c);
				}
			}
		});
		s.game.register(7, 7, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				byte pos = in.readByte("pos");
				short id = in.readShort("magic");
				Extra e = h.extra(uid);
				boolean ok = h.role(uid) != null && pos >= 0 && pos < 3 && e.magic.containsKey(id);
				for (short m : e.equipMagic) {
					ok &= m != id;
				}
				Reply m = GameServerStub.reply(7, 7).writeLong(uid).writeByte(ok ? 0 : REFUSED);
				if (ok) {
					e.equipMagic[pos] = id;
					m.writeByte(pos).writeShort(id);
				}
				c.send(m);
			}
		});
		s.game.register(7, 8, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				byte pos = in.readByte("pos");
				short id = in.readShort("magic");
				Extra e = h.extra(uid);
				boolean ok = pos >= 0 && pos < 3 && e.equipMagic[pos] == id && id != 0;
				Reply m = GameServerStub.reply(7, 8).writeLong(uid).writeByte(ok ? 0 : REFUSED);
				if (ok) {
					e.equipMagic[pos] = 0;
					m.writeByte(pos).writeShort(id);
				}
				c.send(m);
			}
		});
		// 升级法术: up to the magic's highest level
		s.game.register(7, 10, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				short id = in.readShort("magic");
				Byte lv = h.extra(uid).magic.get(id);
				boolean ok = lv != null && lv < MAGIC_MAX.get(id);
				Reply m = GameServerStub.reply(7, 10).writeLong(uid).writeByte(ok ? 0 : REFUSED);
				if (ok) {
					h.extra(uid).magic.put(id, (byte) (lv + 1));
					m.writeShort(id).writeByte(lv + 1);
				}
				c.send(m);
			}
		});
		s.game.register(7, 11, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(lineup(c.account.role));
			}
		});
		// 出战: the nine sites; the main role must stay in, at most MAX_BATTLE own roles
		s.game.register(7, 12, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role main = c.account.role;
				long[] sites = new long[main.lineup.length];
				boolean hasMain = false;
				int n = 0;
				boolean ok = true;
				for (int i = 0; i < sites.length; i++) {
					sites[i] = in.readLong("role");
					if (sites[i] != 0) {
						n++;
						hasMain |= sites[i] == main.uid;
						ok &= h.role(sites[i]) != null && h.account(sites[i]).role == main;
					}
				}
				ok &= hasMain && n <= MAX_BATTLE;
				if (ok) {
					System.arraycopy(sites, 0, main.lineup, 0, sites.length);
				}
				c.send(lineup(main));
				c.send(GameServerStub.reply(7, 12).writeByte(ok ? 0 : REFUSED));
			}
		});
		// 提升境界: the next realm needs the role's level and the 灵气 the panel shows, which it
		// takes; the first realm teaches REALM_MAGIC. The panel shows the realm after the one
		// reached (Role.updateGradeInfo), so the table's last realm is shown as the next one only,
		// never granted.
		s.game.register(7, 13, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				Role r = h.role(uid);
				boolean ok = r != null && r.layer + 2 < LAYER_LEVEL.length && r.level >= LAYER_LEVEL[r.layer + 1]
						&& r.nimbus >= LAYER_NIMBUS[r.layer + 1];
				if (ok) {
					r.layer++;
					r.nimbus -= LAYER_NIMBUS[r.layer];
					c.send(actor(h.account(uid), r));
					if (!h.extra(uid).magic.containsKey(REALM_MAGIC)) {
						h.extra(uid).magic.put(REALM_MAGIC, (byte) 1);
						c.send(GameServerStub.reply(7, 9).writeLong(uid).writeShort(REALM_MAGIC).writeByte(1));
					}
				}
				c.send(GameServerStub.reply(7, 13).writeLong(uid).writeByte(ok ? 0 : REFUSED));
			}
		});
		s.game.register(7, 14, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(7, 14).writeByte(h.factionSkills.size());
				for (short[] skill : h.factionSkills) {
					m.writeShort(skill[0]).writeByte(skill[1]);
				}
				c.send(m);
			}
		});
		s.game.register(7, 15, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Extra e = h.extra(in.readLong("role"));
				Reply m = GameServerStub.reply(7, 15).writeByte(e.statuses.size());
				for (int i = 0; i < e.statuses.size(); i++) {
					int[] st = e.statuses.get(i);
					m.writeShort(st[0]).writeString(18, e.statusNames.get(i)).writeInt(st[1]).writeInt(st[2]);
				}
				c.send(m);
			}
		});
		s.game.register(7, 16, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				short id = in.readShort("status");
				Extra e = h.extra(in.readLong("role"));
				int result = REFUSED;
				for (int i = 0; i < e.statuses.size(); i++) {
					if (e.statuses.get(i)[0] == id) {
						e.statuses.remove(i);
						e.statusNames.remove(i);
						result = 0;
						break;
					}
				}
				c.send(GameServerStub.reply(7, 16).writeByte(result));
			}
		});
		// 外观: the outfits owned, then wearing one
		s.game.register(7, 20, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				List<Short> suits = h.extra(uid).suits;
				Reply m = GameServerStub.reply(7, 20).writeLong(uid).writeByte(suits.size());
				for (short id : suits) {
					m.writeShort(id);
				}
				c.send(m);
			}
		});
		s.game.register(7, 21, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				short facade = in.readShort("facade");
				Role r = h.role(uid);
				boolean ok = r != null && h.extra(uid).suits.contains(facade);
				if (ok) {
					r.facade = facade;
					c.send(actor(h.account(uid), r));
				}
				c.send(GameServerStub.reply(7, 21).writeByte(ok ? 0 : REFUSED).writeLong(uid)
						.writeShort(r == null ? 0 : r.facade));
			}
		});
		// 展示: style 1 a worn goods' uid, style 0 a learned magic's id; the world sees the link (12,10)
		s.game.register(12, 2, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				byte style = in.readByte("style");
				long uid = in.readLong("goods uid or magic id");
				Role main = c.account.role;
				List<Role> roles = new ArrayList<Role>(main.companions);
				roles.add(0, main);
				Reply link = GameServerStub.reply(12, 10).writeLong(main.uid).writeByte(main.vip)
						.writeString(18, main.name).writeString(18, "").writeByte(style);
				boolean ok = false;
				for (Role r : roles) {
					Goods g = BagHandlers.find(r.equips, uid);
					Byte lv = h.extra(r.uid).magic.get((short) uid);
					if (!ok && style == 1 && g != null) {
						link.writeShort(g.id).writeLong(g.uid);
						ok = true;
					} else if (!ok && style == 0 && lv != null) {
						link.writeShort((short) uid).writeByte(lv);
						ok = true;
					}
				}
				c.send(GameServerStub.reply(12, 2).writeByte(ok ? 0 : REFUSED));
				if (ok) {
					c.send(link);
				}
			}
		});
		// 组队出战
		s.game.register(26, 11, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				h.extra(uid).teamCombat = in.readBoolean("team combat");
				Role main = c.account.role;
				long[] combat = new long[4];
				int n = 0;
				for (long site : main.lineup) {
					if (site != 0 && n < combat.length && h.extra(site).teamCombat) {
						combat[n++] = site;
					}
				}
				Reply m = GameServerStub.reply(26, 12);
				for (long u : combat) {
					m.writeLong(u);
				}
				c.send(m);
				c.send(GameServerStub.reply(26, 11).writeByte(0));
			}
		});
		// 查看玩家: that player's roles and gear, then the first five sites of its lineup
		s.game.register(10, 8, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("player");
				Account a = h.account(uid);
				if (a == null) {
					c.send(GameServerStub.reply(10, 8).writeByte(REFUSED));
					return;
				}
				h.viewing = uid;
				List<Role> roles = new ArrayList<Role>(a.role.companions);
				roles.add(0, a.role);
				for (Role r : roles) {
					c.send(actor(a, r));
					for (Goods g : r.equips) {
						c.send(BagHandlers.goods(GameServerStub.reply(4, 3).writeLong(r.uid).writeByte(g.pos), g));
					}
				}
				Reply m = GameServerStub.reply(10, 8).writeByte(0).writeLong(a.role.uid);
				for (int i = 0; i < 5; i++) {
					m.writeLong(a.role.lineup[i]);
				}
				c.send(m);
			}
		});
		s.game.register(10, 9, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				if (in.readLong("player") == h.viewing) {
					h.viewing = 0;
				}
			}
		});
		// 解雇: a companion only; its gear goes to the bag, which must hold it
		s.game.register(4, 15, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("role");
				Role r = h.role(uid);
				Role main = r == null ? null : h.account(uid).role;
				if (r == null || r == main) {
					c.send(GameServerStub.reply(4, 15).writeByte(REFUSED));
				} else if (main.bag.size() + r.equips.size() > main.bagCap) {
					c.send(GameServerStub.reply(4, 15).writeByte(BAG_FULL));
				} else {
					for (Goods g : r.equips) {
						main.bag.add(g);
						BagHandlers.sendGoods(c, g);
					}
					r.equips.clear();
					main.companions.remove(r);
					for (int i = 0; i < main.lineup.length; i++) {
						if (main.lineup[i] == uid) {
							main.lineup[i] = 0;
						}
					}
					c.send(lineup(main));
					c.send(GameServerStub.reply(4, 15).writeByte(0));
					c.send(GameServerStub.reply(4, 4).writeLong(uid));
				}
			}
		});
	}

	/**
	 * Experience gained (a battle won, a training): each next level whose experience it reaches
	 * raises the role's and starts it anew, as the role panel shows it against the next level's
	 * (Role.setExp); then (4,5) the level and the experience.
	 */
	static void gainExp(Role r, int exp, Client c) throws IOException {
		r.exp += exp;
		while (r.level + 1 < LEVEL_EXP.length && r.exp >= LEVEL_EXP[r.level + 1]) {
			r.exp -= LEVEL_EXP[r.level + 1];
			r.level++;
		}
		ShopHandlers.attribute(r, LEVEL, r.level, c);
		ShopHandlers.attribute(r, EXP, r.exp, c);
	}

	/** (7,6) one role's equipped and learned magic */
	void sendMagic(Role r, Client c) throws IOException {
		Extra e = extra(r.uid);
		Reply m = GameServerStub.reply(7, 6).writeLong(r.uid);
		for (short id : e.equipMagic) {
			m.writeShort(id);
		}
		m.writeShort(e.magic.size());
		for (Map.Entry<Short, Byte> magic : e.magic.entrySet()) {
			m.writeShort(magic.getKey()).writeByte(magic.getValue());
		}
		c.send(m);
	}

	/** (7,11) the nine formation sites */
	static Reply lineup(Role main) throws IOException {
		Reply m = GameServerStub.reply(7, 11);
		for (long uid : main.lineup) {
			m.writeLong(uid);
		}
		return m;
	}

	/**
	 * What entering the world sends of the roles beyond the main one: each companion (4,1) and its
	 * gear (4,3), then the lineup (7,11).
	 */
	public static void enterWorld(Account a, Client c) throws IOException {
		for (Role r : a.role.companions) {
			c.send(actor(a, r));
			for (Goods g : r.equips) {
				c.send(BagHandlers.goods(GameServerStub.reply(4, 3).writeLong(r.uid).writeByte(g.pos), g));
			}
		}
		c.send(lineup(a.role));
	}

	/** (4,1) SActorPrivateData of a main role or companion: the public part, then the private one. */
	static Reply actor(Account a, Role r) throws IOException {
		Reply m = GameServerStub.reply(4, 1).writeString(18, r.name).writeLong(r.uid).writeByte(r.level);
		m.writeInt(100).writeInt(100).writeInt(1000).writeInt(100); // 灵力 护盾 气血 身法
		m.writeInt(r.exp).writeInt(r.layer).writeInt(r.nimbus).writeInt(r.aptitude); // 经验 境界 灵气 资质
		m.writeByte(r.sex).writeInt(a.userId).writeShort(r.facade);
		zeros(m, 16); // 物理伤害 法术伤害 防御 灵气速率
		m.writeString(1, "").writeShort(480).writeShort(320).writeLong(r.master);
		for (int i = 0; i < 8; i++) {
			m.writeLong(0); // 招募UID
		}
		m.writeInt(World.HOME_SCENE);
		zeros(m, 16); // 装备增加的 灵力 护盾 气血 身法
		m.writeByte(0); // 能力
		m.writeInt(r.money).writeInt(r.ticket).writeInt(r.stone).writeShort(11);
		zeros(m, 12); // 荣誉 声望 仙剑灵气
		m.writeByte(r.vip); // VIP等级
		m.writeInt(0); // 聚灵气
		zeros(m, 4); // 爆击 坚韧 命中 回避 等级
		m.writeInt(0); // 战斗力
		zeros(m, 6); // 五行剑诀伤害 法术回复 等级
		zeros(m, 48); // 灵魄 ... 夺宝等级
		m.writeInt(r.recharge); // 历史充值数
		return m;
	}

	private static void zeros(Reply m, int n) throws IOException {
		m.write(new byte[n]);
	}
}
