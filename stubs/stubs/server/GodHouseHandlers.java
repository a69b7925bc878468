package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Account;
import stubs.server.World.Goods;
import stubs.server.World.Role;

/**
 * Stand-in server side of Hou Shan's God House (5,15)-(5,19), (5,29) and Sword Grave (5,21)-(5,24)
 * (the real server is not rebuilt). Each list is four slots, refreshed to the next set of a fixed
 * cycle; a free refresh starts a cooldown, a paid one takes 仙石 (money), of the books 灵石
 * (stone), a purchase takes 灵石 and empties its slot. A recruit joins the role's companions in
 * World (4,1), a book or sword goes to its bag (4,2). The companions' config comes as (4,9) before each list. Replies
 * have the layouts GodHouse, SwordGrave, DEmployeeCnfg and GameWorldMessage read.
 */
public class GodHouseHandlers {

	/** companions: id, name, level, 能力 (0-3), 资质 (thousandths), 气血, 灵力, 护盾, 身法, res, price */
	static final Object[][] EMPLOYEES = { { 301, "青衣剑客", 1, 1, 1200, 300, 80, 40, 30, 101, 500 },
			{ 302, "紫衣女侠", 1, 2, 1600, 280, 120, 30, 40, 105, 800 },
			{ 303, "铁面书生", 1, 0, 1000, 250, 60, 50, 20, 102, 300 },
			{ 304, "灵狐少女", 1, 0, 1100, 220, 90, 30, 50, 104, 400 },
			{ 305, "白发道人", 1, 3, 2000, 400, 150, 60, 40, 103, 1500 },
			{ 306, "山野樵夫", 1, 0, 900, 320, 40, 60, 20, 101, 200 } };

	/** the sets each refresh of a list moves to, in turn: companions, books, swords (goods ids) */
	static final int[][] EMPLOYEE_SETS = { { 301, 302, 303, 304 }, { 303, 304, 301, 306 },
			{ 306, 305, 303, 301 } };

	static final int[][] BOOK_SETS = { { 6001, 6002, 6003, 0 }, { 6001, 6002, 6004, 6001 } };

	static final int[][] SWORD_SETS = { { 5001, 5002, 5003, 0 }, { 5001, 5002, 5001, 5002 } };

	/** prices in 灵石 of books and swords */
	static final int BOOK_PRICE = 200, SWORD_PRICE = 300;

	/** paid refresh in 仙石: companions, books (in 灵石), swords; each refresh of an auto refresh */
	public static final int FLUSH_PRICE = 10, BOOK_FLUSH_PRICE = 5, SWORD_FLUSH_PRICE = 20, AUTO_PRICE = 2;

	/** seconds of the free refresh's cooldown */
	public static final int FREE_CD = 3600;

	/**
	 * result codes: refused (cooldown, empty slot), roster full, not enough 灵石; not enough 仙石 of
	 * the God House, the Sword Grave and the auto refresh (each opens the first-recharge guide)
	 */
	public static final int REFUSED = 1, FULL = 3, NO_STONE = 5, NO_MONEY = 2, SWORD_NO_MONEY = 4,
			AUTO_NO_MONEY = 9;

	/** companions allowed: level, count (Config_clientinit_IniGame.csv m_CanEmployNum); 1 below */
	static final int[][] CAN_EMPLOY = { { 10, 2 }, { 20, 3 }, { 30, 4 } };

	/** the stand-in of the running StandIns */
	public static GodHouseHandlers current;

	/** the slots offered now, the set each list is at, the free refreshes' end (ms) */
	final int[] employees = EMPLOYEE_SETS[0].clone();

	final int[] books = BOOK_SETS[0].clone();

	final int[] swords = SWORD_SETS[0].clone();

	int employeeSet, bookSet, swordSet;

	long employeeFree, bookFree, swordFree;

	/** refreshes received (5,16), (5,22) */
	public int flushes;

	private final World w;

	private long nextUid = 700000;

	GodHouseHandlers(World w) {
		this.w = w;
	}

	public static void register(StandIns s) {
		current = new GodHouseHandlers(s.world);
		current.handlers(s.game);
	}

	private void handlers(GameServerStub g) {
		// ---------------- 聚贤楼 ----------------
		g.register(5, 15, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				sendList(in.readByte("类型"), c);
			}
		});
		g.register(5, 16, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				byte paid = in.readByte("刷新类型");
				byte type = in.readByte("类型");
				flushes++;
				long free = type == 0 ? employeeFree : bookFree;
				int price = type == 0 ? FLUSH_PRICE : BOOK_FLUSH_PRICE;
				Role r = c.account.role;
				int code = paid == 0 ? (System.currentTimeMillis() < free ? REFUSED : 0)
						: type == 0 ? (r.money < price ? NO_MONEY : 0) : (r.stone < price ? NO_STONE : 0);
				if (code == 0) {
					if (paid == 0) {
						free = System.currentTimeMillis() + FREE_CD * 1000L;
					} else if (type == 0) {
						pay(r, price, c);
					} else {
						r.stone -= price;
						attribute(r, ShopHandlers.STONE, r.stone, c);
					}
					if (type == 0) {
						employeeFree = free;
						employeeSet = next(employees, EMPLOYEE_SETS, employeeSet);
					} else {
						bookFree = free;
						bookSet = next(books, BOOK_SETS, bookSet);
					}
				}
				c.send(GameServerStub.reply(5, 16).writeByte(code));
				if (code == 0) {
					sendList(type, c);
				}
			}
		});
		g.register(5, 17, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				byte type = in.readByte("类型");
				byte index = in.readByte("位置");
				Account a = c.account;
				Role r = a.role;
				int id = index < 0 || index > 3 ? 0 : type == 0 ? employees[index] : books[index];
				int price = type == 0 ? (Integer) employee(id)[10] : BOOK_PRICE;
				int code = id == 0 ? REFUSED
						: type == 0 && r.companions.size() >= canEmploy(r.level) ? FULL
						: r.stone < price ? NO_STONE : 0;
				if (code == 0) {
					r.stone -= price;
					attribute(r, ShopHandlers.STONE, r.stone, c);
					if (type == 0) {
						Object[] e = employee(id);
						Role p = w.addCompanion(r, (String) e[1], ((Integer) e[9]).shortValue());
						p.aptitude = (Integer) e[4];
						c.send(RoleHandlers.actor(a, p));
						employees[index] = 0;
					} else {
						BagHandlers.gain(w, r, id, 1, c);
						books[index] = 0;
					}
				}
				c.send(GameServerStub.reply(5, 17).writeByte(code));
				if (code == 0) {
					sendList(type, c);
				}
			}
		});
		g.register(5, 29, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int num = in.readShort("刷新次数");
				int aptitude = in.readInt("资质");
				Role r = c.account.role;
				if (num < 1 || r.money < num * AUTO_PRICE) {
					c.send(GameServerStub.reply(5, 29).writeByte(AUTO_NO_MONEY));
					return;
				}
				int n = 0;
				int best = 0;
				while (n < num && best < aptitude) {
					employeeSet = next(employees, EMPLOYEE_SETS, employeeSet);
					n++;
					for (int id : employees) {
						best = Math.max(best, (Integer) employee(id)[4]);
					}
				}
				pay(r, n * AUTO_PRICE, c);
				c.send(GameServerStub.reply(5, 29).writeByte(0).writeBoolean(best >= aptitude).writeShort(n)
						.writeInt(n * AUTO_PRICE).writeInt(best));
				sendList(0, c);
			}
		});

		// ---------------- 剑冢 ----------------
		g.register(5, 21, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(5, 21));
				sendSwords(c);
			}
		});
		g.register(5, 22, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				byte paid = in.readByte("刷新类型");
				flushes++;
				Role r = c.account.role;
				int code = paid == 0 ? (System.currentTimeMillis() < swordFree ? REFUSED : 0)
						: (r.money < SWORD_FLUSH_PRICE ? SWORD_NO_MONEY : 0);
				c.send(GameServerStub.reply(5, 22).writeByte(code));
				if (code == 0) {
					if (paid == 0) {
						swordFree = System.currentTimeMillis() + FREE_CD * 1000L;
					} else {
						pay(r, SWORD_FLUSH_PRICE, c);
					}
					swordSet = next(swords, SWORD_SETS, swordSet);
					sendSwords(c);
				}
			}
		});
		g.register(5, 23, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				byte index = in.readByte("位置");
				Role r = c.account.role;
				int id = index < 0 || index > 3 ? 0 : swords[index];
				int code = id == 0 ? REFUSED : r.stone < SWORD_PRICE ? NO_STONE : 0;
				if (code == 0) {
					r.stone -= SWORD_PRICE;
					attribute(r, ShopHandlers.STONE, r.stone, c);
					// a god sword (server class 2) and its SGodSwordProp
					Goods s = new Goods(nextUid++, (short) id, 1, (byte) 2);
					r.bag.add(s);
					c.send(BagHandlers.goods(GameServerStub.reply(4, 2), s).writeInt(0).writeByte(1)
							.writeByte(1).write(new byte[8]));
					swords[index] = 0;
				}
				c.send(GameServerStub.reply(5, 23).writeByte(code));
				if (code == 0) {
					sendSwords(c);
				}
			}
		});
	}

	/** (5,18) companions with their (4,9) config, or (5,19) books: cooldown, price, rebate, slots */
	private void sendList(int type, Client c) throws IOException {
		if (type == 0) {
			for (int id : employees) {
				if (id != 0) {
					c.send(config(employee(id)));
				}
			}
		}
		Reply m = GameServerStub.reply(5, type == 0 ? 18 : 19)
				.writeInt(remain(type == 0 ? employeeFree : bookFree))
				.writeInt(type == 0 ? FLUSH_PRICE : BOOK_FLUSH_PRICE).writeByte(0);
		for (int id : type == 0 ? employees : books) {
			if (type == 0) {
				m.writeInt(id).writeInt(id == 0 ? 0 : (Integer) employee(id)[10]);
			} else {
				m.writeShort(id).writeInt(id == 0 ? 0 : BOOK_PRICE);
			}
		}
		c.send(m);
	}

	/** (5,24) cooldown, price, rebate, four swords */
	private void sendSwords(Client c) throws IOException {
		Reply m = GameServerStub.reply(5, 24).writeInt(remain(swordFree)).writeInt(SWORD_FLUSH_PRICE)
				.writeByte(0);
		for (int id : swords) {
			m.writeShort(id).writeInt(id == 0 ? 0 : SWORD_PRICE);
		}
		c.send(m);
	}

	/** (4,9) DEmployeeCnfg */
	private static Reply config(Object[] e) throws IOException {
		return GameServerStub.reply(4, 9).writeInt((Integer) e[0]).writeString(18, (String) e[1])
				.writeByte((Integer) e[2]).writeByte((Integer) e[3]).writeInt((Integer) e[4])
				.writeInt((Integer) e[5]).writeInt((Integer) e[6]).writeInt((Integer) e[7])
				.writeInt((Integer) e[8]).writeShort((Integer) e[9]).writeInt((Integer) e[10]);
	}

	static Object[] employee(int id) {
		for (Object[] e : EMPLOYEES) {
			if ((Integer) e[0] == id) {
				return e;
			}
		}
		return new Object[] { 0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	static int canEmploy(int level) {
		int n = 1;
		for (int[] step : CAN_EMPLOY) {
			if (level > step[0]) {
				n = step[1];
			}
		}
		return n;
	}

	/** Moves a list to the set after set; returns the new set. */
	private static int next(int[] slots, int[][] sets, int set) {
		set = (set + 1) % sets.length;
		System.arraycopy(sets[set], 0, slots, 0, slots.length);
		return set;
	}

	private static int remain(long end) {
		return (int) Math.max(0, (end - System.currentTimeMillis() + 999) / 1000);
	}

	/** Takes 仙石: (4,5) the new amount. */
	private static void pay(Role r, int cost, Client c) throws IOException {
		r.money -= cost;
		attribute(r, ShopHandlers.MONEY, r.money, c);
	}

	private static void attribute(Role r, int id, int value, Client c) throws IOException {
		c.send(GameServerStub.reply(4, 5).writeLong(r.uid).writeShort(id).writeInt(value));
	}
}
