package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Goods;
import stubs.server.World.Role;

/**
 * Stand-in server side of the item mall (9,x) and the player market (13,x); the real server and
 * the payment platforms are not rebuilt. The mall sells MALL; a purchase takes the price from the
 * role's money in World and puts the goods in its bag. A recharge is credited only when credit()
 * is called (the platform's notice that an order was paid, which no billing stand-in gives). The
 * market keeps the listings below; goods on the market reach the client as goods held by MARKET
 * (4,3), so it knows them without having them in the bag. Money changes reach the client as (4,5)
 * attribute updates. Each reply has the layout Shop and Business read.
 */
public class ShopHandlers extends AreaHandlers {

	/** the mall: listing uid, tab (0-6), goods id, number, price style (0 仙石 1 礼券 2 灵石), price, sort */
	static final int[][] MALL = { { 11, 0, 1001, 1, 0, 500, 1 }, { 21, 1, 2001, 1, 0, 20, 1 },
			{ 22, 1, 2002, 1, 0, 50, 2 }, { 41, 3, 2001, 1, 1, 5, 1 }, { 51, 4, 2001, 1, 2, 30, 1 } };

	/** (9,2) failure: shown as RetCodeContent.getRetCodeShop; opens the first-recharge guide */
	public static final int NO_MONEY = 1;

	/** (13,x) result codes, shown as Business's texts: 交易失败, 数量不足, 物品不可交易, 没有此物品 */
	public static final int FAILED = 1;

	public static final int TOO_FEW = 2;

	public static final int NOT_TRADABLE = 3;

	public static final int NO_GOODS = 5;

	/** the holder of the goods on the market (4,3) */
	public static final long MARKET = 1;

	/** a listing's time on the market, seconds */
	public static final int STALL_TIME = 86400;

	/** the stall fee in 灵石 (Config_clientinit_IniGame.csv m_SpendStoneSellGoods) */
	public static final int STALL_FEE = 10;

	/** (9,4): stones per tenth of a yuan */
	public static final int STONES_PER_CASH = 1;

	/** VIP level: total recharged stones needed (Config_clientinit_IniGame.csv m_vecVipUpRecharge) */
	static final int[][] VIP_UP = { { 1, 100 }, { 2, 500 }, { 3, 1000 }, { 4, 2000 }, { 5, 5000 },
			{ 6, 10000 }, { 7, 20000 }, { 8, 50000 }, { 9, 100000 }, { 10, 200000 } };

	/** the attribute ids of SActorPrivateData.setAttribute */
	static final int MONEY = 29, TICKET = 30, STONE = 31, VIP = 36, RECHARGE = 61;

	public static class Listing {
		public Goods goods;
		public String seller;
		/** null for a seller who is not a role here */
		public Role owner;
		public int price;
		/** the market category (13,2): 0 all, 1 equipment, 2 sword, 3 talisman, 4 gem */
		public byte label;
		public long since = System.currentTimeMillis();
	}

	/** the handlers of the last StandIns started (tests push through it) */
	public static ShopHandlers current;

	public final List<Listing> market = new ArrayList<Listing>();

	private final World w;

	private int nextOrder = 1;

	ShopHandlers(World w) {
		this.w = w;
		Listing l = new Listing();
		l.goods = new Goods(900001, (short) 2001, 5, (byte) 0);
		l.seller = "云游商人";
		l.price = 50;
		market.add(l);
	}

	public static void register(StandIns s) {
		current = new ShopHandlers(s.world);
		current.handlers(s.game);
	}

	private void handlers(GameServerStub g) {
		// ---------------- 商城 ----------------
		g.register(9, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte tab = in.readByte("tab");
				List<int[]> rows = new ArrayList<int[]>();
				for (int[] m : MALL) {
					if (m[1] == tab) {
						rows.add(m);
					}
				}
				Reply r = GameServerStub.reply(9, 1).writeInt(rows.size());
				for (int[] m : rows) {
					r.writeInt(m[0]).writeShort(m[2]).writeShort(m[3]).writeByte(m[4]).writeInt(m[5])
							.writeShort(m[6]);
				}
				c.send(r);
			}
		});
		g.register(9, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte tab = in.readByte("tab");
				int uid = in.readInt("listing");
				int num = in.readByte("num");
				int[] m = null;
				for (int[] row : MALL) {
					if (row[0] == uid && row[1] == tab) {
						m = row;
					}
				}
				Role r = me();
				int cost = m == null ? 0 : m[5] * num;
				if (m == null || num < 1 || money(r, m[4]) < cost) {
					c.send(GameServerStub.reply(9, 2).writeByte(NO_MONEY));
					return;
				}
				pay(r, m[4], cost, c);
				boolean equip = BagHandlers.cls(m[2]) == 1;
				for (int i = 0; i < (equip ? num : 1); i++) {
					BagHandlers.gain(w, r, m[2], equip ? m[3] : m[3] * num, c);
				}
				c.send(GameServerStub.reply(9, 2).writeByte(0));
			}
		});
		g.register(9, 5, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(9, 5).writeInt(me().recharge));
			}
		});

		// ---------------- 交易市场 ----------------
		g.register(13, 2, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte label = in.readByte("label");
				List<Listing> rows = new ArrayList<Listing>();
				for (Listing l : market) {
					if (label == 0 || l.label == label) {
						rows.add(l);
					}
				}
				// the goods first, so the client knows what the list names
				for (Listing l : rows) {
					hold(l, c);
				}
				Reply r = GameServerStub.reply(13, 2).writeShort(rows.size());
				for (Listing l : rows) {
					r.writeString(18, l.seller).writeLong(l.goods.uid).writeInt(l.price);
				}
				c.send(r);
			}
		});
		g.register(13, 0, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role r = me();
				Goods goods = BagHandlers.find(r.bag, in.readLong("goods"));
				int num = in.readShort("num");
				int price = in.readInt("price");
				int code = 0;
				if (goods == null) {
					code = NO_GOODS;
				} else if (num < 1 || num > goods.number) {
					code = TOO_FEW;
				} else if (price <= 0 || r.stone < STALL_FEE) {
					code = FAILED;
				}
				if (code != 0) {
					c.send(GameServerStub.reply(13, 0).writeByte(code));
					return;
				}
				pay(r, 2, STALL_FEE, c);
				Listing l = new Listing();
				if (num == goods.number) {
					r.bag.remove(goods);
					l.goods = goods;
				} else {
					BagHandlers.take(r, goods, num, c);
					l.goods = w.give(r, goods.id, num, goods.cls == 1);
					r.bag.remove(l.goods);
				}
				l.seller = r.name;
				l.owner = r;
				l.price = price;
				l.label = (byte) (goods.cls == 1 ? 1 : 0);
				market.add(l);
				hold(l, c);
				c.send(GameServerStub.reply(13, 0).writeByte(0));
			}
		});
		g.register(13, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				List<Listing> mine = new ArrayList<Listing>();
				for (Listing l : market) {
					if (l.owner == me()) {
						mine.add(l);
					}
				}
				Reply r = GameServerStub.reply(13, 6).writeShort(mine.size());
				for (Listing l : mine) {
					r.writeLong(l.goods.uid).writeInt(l.price).writeInt(STALL_TIME)
							.writeInt((int) ((System.currentTimeMillis() - l.since) / 1000));
				}
				c.send(r);
			}
		});
		g.register(13, 7, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Listing l = listing(in.readLong("goods"));
				Role r = me();
				if (l == null || l.owner != r) {
					c.send(GameServerStub.reply(13, 7).writeByte(NO_GOODS));
					return;
				}
				market.remove(l);
				r.bag.add(l.goods);
				BagHandlers.sendGoods(c, l.goods);
				c.send(GameServerStub.reply(13, 7).writeByte(0));
			}
		});
		g.register(13, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("label");
				Listing l = listing(in.readLong("goods"));
				Role r = me();
				int code = 0;
				if (l == null) {
					code = NO_GOODS;
				} else if (l.owner == r) {
					code = NOT_TRADABLE;
				} else if (r.money < l.price) {
					// not enough 仙石: Business opens the first-recharge guide
					code = TOO_FEW;
				}
				if (code != 0) {
					c.send(GameServerStub.reply(13, 1).writeByte(code));
					return;
				}
				pay(r, 0, l.price, c);
				if (l.owner != null) {
					l.owner.money += l.price;
				}
				market.remove(l);
				r.bag.add(l.goods);
				BagHandlers.sendGoods(c, l.goods);
				c.send(GameServerStub.reply(13, 1).writeByte(0));
			}
		});
	}

	private Listing listing(long uid) {
		for (Listing l : market) {
			if (l.goods.uid == uid) {
				return l;
			}
		}
		return null;
	}

	/** (4,3): the goods is held by MARKET, out of any bag */
	private void hold(Listing l, Client c) throws IOException {
		c.send(BagHandlers.goods(GameServerStub.reply(4, 3).writeLong(MARKET)
				.writeByte(market.indexOf(l)), l.goods));
	}

	private static int money(Role r, int style) {
		return style == 0 ? r.money : style == 1 ? r.ticket : style == 2 ? r.stone : 0;
	}

	/** Takes cost in the style's money: (4,5) the new amount. */
	private static void pay(Role r, int style, int cost, Client c) throws IOException {
		if (style == 0) {
			r.money -= cost;
		} else if (style == 1) {
			r.ticket -= cost;
		} else {
			r.stone -= cost;
		}
		attribute(r, style == 0 ? MONEY : style == 1 ? TICKET : STONE, money(r, style), c);
	}

	/** (4,5) one attribute of a role: MONEY, STONE... (also for the other areas' money changes) */
	static void attribute(Role r, int id, int value, Client c) throws IOException {
		c.send(GameServerStub.reply(4, 5).writeLong(r.uid).writeShort(id).writeInt(value));
	}

	/**
	 * The payment platform's notice that an order of cash (tenths of a yuan) was paid: the order
	 * number (9,3), the stones and VIP level (4,5) and the credit (9,4) to the last client seen.
	 */
	public void credit(int cash) throws IOException {
		Role r = me();
		int stones = cash * STONES_PER_CASH;
		r.money += stones;
		r.recharge += stones;
		for (int[] up : VIP_UP) {
			if (r.recharge >= up[1]) {
				r.vip = (byte) up[0];
			}
		}
		client.send(GameServerStub.reply(9, 3).writeByte(0)
				.writeString(31, String.format("CZ%010d%04d", r.uid, nextOrder++)));
		attribute(r, MONEY, r.money, client);
		attribute(r, RECHARGE, r.recharge, client);
		attribute(r, VIP, r.vip, client);
		client.send(GameServerStub.reply(9, 4).writeByte(0).writeInt(cash).writeInt(stones));
	}

	/** The platform's notice that an order failed: (9,4) with the reason. */
	public void refuse(String reason) throws IOException {
		client.send(GameServerStub.reply(9, 4).writeByte(1).writeCharArray(reason));
	}
}
