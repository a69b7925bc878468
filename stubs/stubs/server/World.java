package stubs.server;

import com.daldatec.game.utils.BaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in game and login server's state (the real server is not rebuilt): the accounts
 * registered, each account's roles by server, the version notice and the service contacts.
 * The requests change it; tests may read it or preset it.
 */
public class World {

	/** The account registered from the start: ACCOUNT / PASSWORD. */
	public static final String ACCOUNT = "tester";

	public static final String PASSWORD = "123456";

	/**
	 * The partner-platform user the tests sign in as (GameTestBase.enterHome): the sign-in page
	 * vouches for the name, and sendLogin_sina sends the hash of "0" as password. It has no role
	 * until one is created (or preset with createRole(PLAYER, name)).
	 */
	public static final String PLAYER = "player";

	/** The home scene of every role and its map (Config_clientinit_Map.csv: 1 home, 2 Hou Shan). */
	public static final int HOME_SCENE = 1001;

	public static final short HOME_MAP = 1;

	public static final int HS_SCENE = 1002;

	public static final short HS_MAP = 2;

	public static class Account {
		public final int userId;
		public final String name;
		/** as the client sends it: BaseData.SHA256 of the password */
		public String pwdHash;
		public final byte[] ticket = new byte[32];
		/** the role on the server played (null if none there) and the roles by server */
		public Role role;
		public final Map<Integer, Role> roles = new TreeMap<Integer, Role>();
		/** the server (LoginHandlers.SERVERS id) played: the one its connection reached, at first 1 */
		public int server = 1;

		Account(int userId, String name, String pwdHash) {
			this.userId = userId;
			this.name = name;
			this.pwdHash = pwdHash;
			ticket[0] = (byte) userId;
		}
	}

	public static class Role {
		public final long uid;
		public String name;
		/** 0 girl, 1 boy */
		public byte sex;
		public short facade;
		public byte level = 1;
		/** experience toward the next level (RoleHandlers.gainExp) */
		public int exp;
		public int money = 10000;
		public int ticket = 100;
		public int stone = 1000;
		/** VIP level and the 仙石 recharged in all (ShopHandlers.credit) */
		public byte vip;
		public int recharge;
		/** bag capacity and goods (the bag's order); equipped goods are in equips */
		public short bagCap = 20;
		public final List<Goods> bag = new ArrayList<Goods>();
		public final List<Goods> equips = new ArrayList<Goods>();
		/** a companion's main role, 0 for a player's main role */
		public long master;
		/** 境界, the 灵气 toward the next one, and 资质 (thousandths) */
		public int layer;
		public int nimbus;
		public int aptitude = 1000;
		/** a main role's companions and its nine formation sites */
		public final List<Role> companions = new ArrayList<Role>();
		public final long[] lineup = new long[9];
		/** the newbie guide tasks the role is on (GuideHandlers.GUIDE), 1 for a new role */
		public final List<Short> guide = new ArrayList<Short>();
		/** the guide tasks whose aim the role has done, not claimed yet */
		public final List<Short> guideDone = new ArrayList<Short>();

		Role(long uid) {
			this.uid = uid;
		}
	}

	/** A goods stack: config id (Config_clientinit_Goods.csv); equipment has star, gems, part. */
	public static class Goods {
		public final long uid;
		public final short id;
		public int number;
		/** server class of SGoodsPublicData: 1 equipment, 0 common */
		public final byte cls;
		public byte star;
		public final short[] gems = new short[3];
		public byte pos;

		public Goods(long uid, short id, int number, byte cls) {
			this.uid = uid;
			this.id = id;
			this.number = number;
			this.cls = cls;
		}
	}

	private long nextGoodsUid = 500000;

	/** New goods for a role's bag. */
	public synchronized Goods give(Role r, int id, int number, boolean equip) {
		Goods g = new Goods(nextGoodsUid++, (short) id, number, (byte) (equip ? 1 : 0));
		r.bag.add(g);
		return g;
	}

	public final Map<String, Account> accounts = new HashMap<String, Account>();

	/** (1,15) reply */
	public boolean newVersion = true;
	public String apkUrl = "http://storage.example/game/resources/zip/jxcq.zip";
	public String updateInfo = "1. 新增伏魔洞挂机\n2. 修正若干问题";
	public String notice = "欢迎来到游戏世界";

	/** the last 传音符 text (6,11) */
	public String chuanYin;

	/** seconds until the home's resource buildings ripen, sent with their (4,7) */
	public int resRipe = 60;

	/** (3,1) reply: service contacts */
	public String kfTele = "4008001234";
	public String kfEmail = "kefu@example.com";
	public String kfQq = "800012345";

	private int nextUserId = 100;

	private long nextUid = 10000;

	public World() {
		register(ACCOUNT, BaseData.SHA256(PASSWORD, ""));
		register(PLAYER, BaseData.SHA256("0", ""));
	}

	/** null if the name is taken */
	public synchronized Account register(String name, String pwdHash) {
		if (accounts.containsKey(name)) {
			return null;
		}
		Account a = new Account(nextUserId++, name, pwdHash);
		accounts.put(name, a);
		return a;
	}

	public synchronized Account byUserId(int userId) {
		for (Account a : accounts.values()) {
			if (a.userId == userId) {
				return a;
			}
		}
		return null;
	}

	/** null if a role of that name exists */
	public synchronized Role createRole(Account a, String name, byte sex, short facade) {
		if (BagHandlers.nameTaken(this, name)) {
			return null;
		}
		Role r = new Role(nextUid++);
		r.name = name;
		r.sex = sex;
		r.facade = facade;
		r.lineup[0] = r.uid;
		a.role = r;
		a.roles.put(a.server, r);
		return r;
	}

	/** A companion of main role r. */
	public synchronized Role addCompanion(Role r, String name, short facade) {
		Role c = new Role(nextUid++);
		c.name = name;
		c.facade = facade;
		c.master = r.uid;
		r.companions.add(c);
		return c;
	}


	/** Ready-made role for tests that start in the world: one past the newbie guide. */
	public Role createRole(String account, String name) {
		return createRole(accounts.get(account), name, (byte) 1, (short) 101);
	}
}
