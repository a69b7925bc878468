package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.World.Account;
import stubs.server.World.Goods;
import stubs.server.World.Role;

/**
 * Stand-in server side of the bag (6,x) and of strengthening and inlaying equipment (7,3-5),
 * (7,17), (7,18), (27,0); the real server is not rebuilt. It keeps each role's goods in World and
 * answers with the (4,2) goods, (4,4) removal, (4,5) attribute and (4,1) role messages GameData
 * reads, and the result replies Bag and Inlay read. Goods classes come from
 * Config_clientinit_Goods.csv, as the client reads them.
 */
public class BagHandlers {

	/** bag capacity: the extension adds EXTEND slots up to MAX_CAP for EXTEND_MONEY 仙石 */
	public static final int EXTEND = 5;

	public static final int MAX_CAP = 40;

	public static final int EXTEND_MONEY = 10;

	/** result codes: 1 no such goods, 2 bad count or level, 3 bag full, 4 not enough money */
	public static final int NO_GOODS = 1;

	public static final int BAD_NUM = 2;

	public static final int BAG_FULL = 3;

	public static final int NO_MONEY = 4;

	/**
	 * compose (Config_clientinit_HcGood.csv): output goods id, material id, how many per output,
	 * 灵石 per output
	 */
	static final int[][] RECIPES = { { 2001, 2002, 3, 10 } };

	/** the newbie gift and what it holds: goods id, number */
	static final int GIFT = 3001;

	static final int[][] GIFT_GOODS = { { 1001, 1 }, { 2001, 5 } };

	/** config row: class, subclass, price, name, pile (叠加上限) (goods id -> row) */
	static final Map<Integer, String[]> CNFG = new HashMap<Integer, String[]>();

	public static void register(StandIns s) {
		final World w = s.world;
		loadConfig();
		registerInlay(s);
		s.game.register(6, 3, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = c.account;
				Role r = a.role;
				if (r.bagCap + EXTEND > MAX_CAP) {
					c.send(GameServerStub.reply(6, 3).writeByte(BAD_NUM));
				} else if (r.money < EXTEND_MONEY) {
					c.send(GameServerStub.reply(6, 3).writeByte(NO_MONEY));
				} else {
					r.money -= EXTEND_MONEY;
					r.bagCap += EXTEND;
					c.send(RoleHandlers.actor(a, a.role));
					c.send(GameServerStub.reply(6, 3).writeByte(0).writeShort(r.bagCap));
				}
			}
		});
		s.game.register(6, 4, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods g = find(r.bag, in.readLong("goods"));
				in.readLong("target");
				int num = in.readInt("num");
				if (g == null) {
					c.send(GameServerStub.reply(6, 4).writeByte(NO_GOODS));
				} else if (num < 1 || num > g.number) {
					c.send(GameServerStub.reply(6, 4).writeByte(BAD_NUM));
				} else if (g.id == GIFT) {
					// opening the gift asks the player first
					c.send(GameServerStub.reply(6, 13).writeLong(g.uid).writeLong(r.uid).writeInt(1)
							.writeCharArray("打开" + name(g.id) + "需要" + GIFT_GOODS.length + "格背包空间"));
				} else {
					take(r, g, num, c);
					c.send(GameServerStub.reply(6, 4).writeByte(0)
							.writeCharArray("使用了" + name(g.id) + "x" + num));
				}
			}
		});
		s.game.register(6, 13, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods g = find(r.bag, in.readLong("goods"));
				if (g == null) {
					c.send(GameServerStub.reply(6, 4).writeByte(NO_GOODS));
				} else if (r.bag.size() - (g.number == 1 ? 1 : 0) + GIFT_GOODS.length > r.bagCap) {
					c.send(GameServerStub.reply(6, 4).writeByte(BAG_FULL));
				} else {
					take(r, g, 1, c);
					StringBuilder got = new StringBuilder("获得:");
					for (int[] gift : GIFT_GOODS) {
						gain(w, r, gift[0], gift[1], c);
						got.append(' ').append(name(gift[0])).append('x').append(gift[1]);
					}
					c.send(GameServerStub.reply(6, 4).writeByte(0).writeCharArray(got.toString()));
					// the gift opened is the aim of guide task 1
					GuideHandlers.current.finish(c, (short) 1);
				}
			}
		});
		s.game.register(6, 5, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods g = find(r.bag, in.readLong("goods"));
				if (g == null) {
					c.send(GameServerStub.reply(6, 5).writeByte(NO_GOODS));
				} else {
					take(r, g, g.number, c);
					c.send(GameServerStub.reply(6, 5).writeByte(0));
				}
			}
		});
		s.game.register(6, 12, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = c.account;
				Goods g = find(a.role.bag, in.readLong("goods"));
				int num = in.readInt("num");
				if (g == null) {
					c.send(GameServerStub.reply(6, 12).writeByte(NO_GOODS));
				} else if (num < 1 || num > g.number) {
					c.send(GameServerStub.reply(6, 12).writeByte(BAD_NUM));
				} else {
					take(a.role, g, num, c);
					a.role.stone += Integer.parseInt(CNFG.get((int) g.id)[2]) * num;
					c.send(RoleHandlers.actor(a, a.role));
					c.send(GameServerStub.reply(6, 12).writeByte(0));
				}
			}
		});
		s.game.register(6, 7, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = c.account;
				Role r = a.role;
				short out = in.readShort("output");
				short num = in.readShort("num");
				int[] recipe = null;
				for (int[] rc : RECIPES) {
					if (rc[0] == out) {
						recipe = rc;
					}
				}
				Goods m = null;
				for (Goods g : r.bag) {
					if (recipe != null && g.id == recipe[1]) {
						m = g;
					}
				}
				if (m == null) {
					c.send(GameServerStub.reply(6, 7).writeByte(NO_GOODS));
				} else if (num < 1 || num * recipe[2] > m.number) {
					c.send(GameServerStub.reply(6, 7).writeByte(BAD_NUM));
				} else if (num * recipe[3] > r.stone) {
					c.send(GameServerStub.reply(6, 7).writeByte(NO_MONEY));
				} else {
					take(r, m, num * recipe[2], c);
					r.stone -= num * recipe[3];
					c.send(RoleHandlers.actor(a, a.role));
					gain(w, r, out, num, c);
					c.send(GameServerStub.reply(6, 7).writeByte(0));
				}
			}
		});
		s.game.register(6, 8, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Account a = c.account;
				Goods g = find(a.role.bag, in.readLong("goods"));
				in.readLong("target");
				String name = in.readString(18, "name");
				if (g == null) {
					c.send(GameServerStub.reply(6, 8).writeByte(NO_GOODS));
				} else if (name.length() == 0 || nameTaken(w, name)) {
					c.send(GameServerStub.reply(6, 8).writeByte(BAD_NUM));
				} else {
					take(a.role, g, 1, c);
					a.role.name = name;
					c.send(RoleHandlers.actor(a, a.role));
					c.send(GameServerStub.reply(6, 8).writeByte(0));
				}
			}
		});
		s.game.register(6, 11, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods g = find(r.bag, in.readLong("goods"));
				String text = in.readString(75, "text");
				if (g == null) {
					c.send(GameServerStub.reply(6, 11).writeByte(NO_GOODS));
				} else {
					take(r, g, 1, c);
					w.chuanYin = text;
					c.send(GameServerStub.reply(6, 11).writeByte(0));
				}
			}
		});
	}

	/** 强化 costs STRONG_MONEY 灵石 a star; the equipment's stars stop at MAX_STAR */
	public static final int STRONG_MONEY = 100;

	public static final int MAX_STAR = 10;

	/** (7,3) (7,4) strengthening, (7,5) (7,17) (7,18) gems, (27,0) inheritance */
	static void registerInlay(StandIns s) {
		final World w = s.world;
		s.game.register(7, 3, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("user");
				strong(c, 3, in.readLong("equip"), MAX_STAR, 1);
			}
		});
		s.game.register(7, 4, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("user");
				long uid = in.readLong("equip");
				byte star = in.readByte("star");
				strong(c, 4, uid, star, in.readShort("num"));
			}
		});
		s.game.register(7, 5, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods e = equip(r, in.readLong("equip"));
				Goods gem = find(r.bag, in.readLong("gem"));
				byte hole = in.readByte("hole");
				if (e == null || gem == null || cls(gem.id) != 4) {
					c.send(GameServerStub.reply(7, 5).writeByte(NO_GOODS));
				} else if (hole < 0 || hole > 2 || e.gems[hole] != 0) {
					c.send(GameServerStub.reply(7, 5).writeByte(BAD_NUM));
				} else {
					take(r, gem, 1, c);
					setGem(c, e, hole, gem.id);
					c.send(GameServerStub.reply(7, 5).writeByte(0));
				}
			}
		});
		s.game.register(7, 17, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods e = equip(r, in.readLong("equip"));
				long hole = in.readLong("hole");
				if (e == null || hole < 0 || hole > 2 || e.gems[(int) hole] == 0) {
					c.send(GameServerStub.reply(7, 17).writeByte(NO_GOODS));
				} else {
					gain(w, r, e.gems[(int) hole], 1, c);
					setGem(c, e, (int) hole, (short) 0);
					c.send(GameServerStub.reply(7, 17).writeByte(0));
				}
			}
		});
		s.game.register(7, 18, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				Goods e = equip(r, in.readLong("equip"));
				byte hole = in.readByte("hole");
				Goods gem = find(r.bag, in.readLong("gem"));
				if (e == null || gem == null || hole < 0 || hole > 2 || e.gems[hole] == 0) {
					c.send(GameServerStub.reply(7, 18).writeByte(NO_GOODS));
				} else {
					short old = e.gems[hole];
					take(r, gem, 1, c);
					gain(w, r, old, 1, c);
					setGem(c, e, hole, gem.id);
					c.send(GameServerStub.reply(7, 18).writeByte(0));
				}
			}
		});
		s.game.register(27, 0, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				Role r = c.account.role;
				byte pos = in.readByte("part");
				in.readLong("user");
				Goods to = equip(r, in.readLong("equip"));
				Goods from = null;
				for (Goods g : r.equips) {
					if (g.pos == pos && g != to) {
						from = g;
					}
				}
				if (to == null || from == null || from.star <= to.star) {
					c.send(GameServerStub.reply(27, 0).writeByte(NO_GOODS));
				} else {
					to.star = from.star;
					from.star = 0;
					c.send(GameServerStub.reply(4, 5).writeLong(to.uid).writeShort(6).writeInt(to.star));
					c.send(GameServerStub.reply(4, 5).writeLong(from.uid).writeShort(6).writeInt(0));
					c.send(GameServerStub.reply(27, 0).writeByte(0));
				}
			}
		});
	}

	/** Adds stars up to star, at most num of them, each for STRONG_MONEY; replies (7,sub). */
	static void strong(Client c, int sub, long uid, int star, int num) throws IOException {
		Account a = c.account;
		Goods e = equip(a.role, uid);
		if (e == null) {
			c.send(GameServerStub.reply(7, sub).writeByte(NO_GOODS));
			return;
		}
		if (e.star >= MAX_STAR || star > MAX_STAR) {
			c.send(GameServerStub.reply(7, sub).writeByte(BAD_NUM));
			return;
		}
		if (a.role.money < STRONG_MONEY) {
			c.send(GameServerStub.reply(7, sub).writeByte(NO_MONEY));
			return;
		}
		for (int i = 0; i < num && e.star < star && a.role.money >= STRONG_MONEY; i++) {
			e.star++;
			a.role.money -= STRONG_MONEY;
		}
		c.send(GameServerStub.reply(4, 5).writeLong(e.uid).writeShort(6).writeInt(e.star));
		c.send(RoleHandlers.actor(a, a.role));
		c.send(GameServerStub.reply(7, sub).writeByte(0));
	}

	/** equipment in the bag or worn */
	static Goods equip(Role r, long uid) {
		Goods g = find(r.bag, uid);
		if (g == null) {
			g = find(r.equips, uid);
		}
		return g != null && g.cls == 1 ? g : null;
	}

	/** (4,5) DEquip's gem tags are 7 + hole */
	static void setGem(Client c, Goods e, int hole, short gem) throws IOException {
		e.gems[hole] = gem;
		c.send(GameServerStub.reply(4, 5).writeLong(e.uid).writeShort(7 + hole).writeInt(gem));
	}

	static boolean nameTaken(World w, String name) {
		for (Account a : w.accounts.values()) {
			for (Role r : a.roles.values()) {
				if (r.name.equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	static Goods find(List<Goods> list, long uid) {
		for (Goods g : list) {
			if (g.uid == uid) {
				return g;
			}
		}
		return null;
	}

	/** Takes num of the goods from the bag: (4,5) the new number, or (4,4) if none is left. */
	static void take(Role r, Goods g, int num, Client c) throws IOException {
		g.number -= num;
		if (g.number <= 0) {
			r.bag.remove(g);
			c.send(GameServerStub.reply(4, 4).writeLong(g.uid));
		} else {
			c.send(GameServerStub.reply(4, 5).writeLong(g.uid).writeShort(3).writeInt(g.number));
		}
	}

	/**
	 * Goods gained (drops, purchases, gifts, compose, gems taken out, books): onto the bag's stack of
	 * them while the goods table's pile allows, (4,5) its new number, else a new stack (4,2).
	 */
	static void gain(World w, Role r, int id, int num, Client c) throws IOException {
		for (Goods g : r.bag) {
			if (g.id == id && g.number + num <= Integer.parseInt(CNFG.get(id)[4])) {
				g.number += num;
				c.send(GameServerStub.reply(4, 5).writeLong(g.uid).writeShort(3).writeInt(g.number));
				return;
			}
		}
		sendGoods(c, w.give(r, id, num, cls(id) == 1));
	}

	/**
	 * What entering the world sends of the bag: the capacity (6,3), each goods in the bag (4,2) and
	 * each equipped goods (4,3).
	 */
	public static void sendBag(Role r, Client c) throws IOException {
		c.send(GameServerStub.reply(6, 3).writeByte(0).writeShort(r.bagCap));
		for (Goods g : r.bag) {
			sendGoods(c, g);
		}
		for (Goods g : r.equips) {
			c.send(goods(GameServerStub.reply(4, 3).writeLong(r.uid).writeByte(g.pos), g));
		}
	}

	static void sendGoods(Client c, Goods g) throws IOException {
		c.send(goods(GameServerStub.reply(4, 2), g));
	}

	/** SGoodsPublicData */
	static GameServerStub.Reply goods(GameServerStub.Reply m, Goods g) throws IOException {
		m.writeLong(g.uid).writeShort(g.id).writeInt(0).writeByte(g.number).writeBoolean(false)
				.writeByte(g.cls);
		if (g.cls == 1) {
			m.writeByte(g.star);
			for (short gem : g.gems) {
				m.writeShort(gem);
			}
			m.writeBoolean(false).writeBoolean(false).write(new byte[5]);
		}
		return m;
	}

	static String name(int id) {
		return CNFG.get(id)[3];
	}

	/** config class (1 equipment, 4 gem) */
	static int cls(int id) {
		return Integer.parseInt(CNFG.get(id)[0]);
	}

	private static synchronized void loadConfig() {
		if (!CNFG.isEmpty()) {
			return;
		}
		try {
			List<String> lines = Files.readAllLines(
					new File("src/main/assets/Config_clientinit_Goods.csv").toPath(), Charset.forName("GBK"));
			for (String line : lines.subList(1, lines.size())) {
				String[] f = line.split(",");
				if (f.length > 10) {
					CNFG.put(Integer.parseInt(f[0]), new String[] { f[2], f[3], f[10], f[1], f[7] });
				}
			}
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
