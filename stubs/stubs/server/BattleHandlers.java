package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.World.Role;

/**
 * Stand-in server side of battles and the Buddha Hole (伏魔洞); the real server and its combat
 * rules are not rebuilt. A battle is a short plain one between the two sides the stand-in knows
 * (the player's lineup, a floor's monster from FLOORS): the battle (14,0) sub 0, then melee
 * attacks (sub 1) in turn, each sent once the client has acked (sub 4) the one before, and after
 * the last the result with drops (sub 2), which reach the role with the experience when it won. A
 * skill cast (sub 3) is answered with castResult and, when that is 0, played as a magic attack.
 * Other areas start their battles with start(client, battle).
 */
public class BattleHandlers {

	/** The Buddha Hole scene and its map (Config_clientinit_Map.csv: map 3, type FMD). */
	public static final int FMD_SCENE = 1003;

	public static final short FMD_MAP = 3;

	/** CombatCmd.enCombatType ordinal of the Buddha Hole's battles */
	public static final int TYPE_FMD = 0;

	/** The monster of each floor: name, facade (Config_clientinit_Res.csv), blood. */
	static final Object[][] FLOORS = { { "小妖", 201, 60 }, { "山魈", 201, 80 }, { "树精", 201, 100 },
			{ "狐妖", 201, 120 }, { "石怪", 201, 140 }, { "蛇妖", 201, 160 }, { "狼王", 201, 180 },
			{ "鬼将", 201, 200 }, { "魔尊", 201, 220 }, { "妖王", 201, 240 } };

	/** One side's creature as SLineupInfo carries it. */
	public static class Fighter {
		public long uid;
		public byte pos;
		public String name;
		public byte level;
		public short facade;
		public int blood;
		public boolean master;
		/** magic ids in casting order */
		public short[] magics = new short[0];

		public Fighter(long uid, int pos, String name, int level, int facade, int blood) {
			this.uid = uid;
			this.pos = (byte) pos;
			this.name = name;
			this.level = (byte) level;
			this.facade = (short) facade;
			this.blood = blood;
		}

		public static Fighter of(Role r, int pos) {
			return new Fighter(r.uid, pos, r.name, r.level, r.facade, 100 + r.level * 20);
		}
	}

	/** A short plain battle: the sides hit each other in turn until the losing side falls. */
	public static class Battle {
		public long id;
		public int type;
		public String scene;
		public boolean enemyMonster = true;
		public List<Fighter> self = new ArrayList<Fighter>();
		public List<Fighter> enemy = new ArrayList<Fighter>();
		public boolean win = true;
		/** attacks of each side before the last, deadly one */
		public int rounds = 1;
		public int exp = 50;
		public short[] drops = new short[0];
		/** the Buddha Hole's first floor: the guide battle of GuideHandlers.FMD_TASK */
		public boolean guide;
		/** ack numbers the client sent (sub 4) */
		public final List<Integer> acks = new ArrayList<Integer>();
		/** magic ids the client cast (sub 3) */
		public final List<Short> casts = new ArrayList<Short>();
		final List<GameServerStub.Reply> pending = new ArrayList<GameServerStub.Reply>();
		boolean over;

		public Battle(int type, String scene) {
			this.type = type;
			this.scene = scene;
		}
	}

	/** The result code the next casts get (CombatCmd.enCombatCode, 0 = OK). */
	public volatile int castResult = 0;

	/** The battle running or last run. */
	public volatile Battle battle;

	/** Magics the player's role takes into the battles (the stand-in keeps no magic list). */
	public short[] roleMagics = new short[0];

	/** Rounds and outcome of the Buddha Hole battles. */
	public int fmdRounds = 1;

	public boolean fmdWin = true;

	/** Buddha Hole requests received, by sub type, in order. */
	public final List<Integer> fmdRequests = new ArrayList<Integer>();

	/** The hang (挂机): floor (-1: none), seconds left, speed-ups. */
	public int hangLevel = -1;

	public int hangTime;

	public int hangAccel;

	private long nextBattleId = 1;

	private final World w;

	BattleHandlers(World w) {
		this.w = w;
	}

	public static BattleHandlers register(StandIns s) {
		final BattleHandlers h = new BattleHandlers(s.world);
		s.battles = h;
		s.game.register(5, 4, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(4);
				Role r = c.account.role;
				c.send(GameServerStub.reply(4, 0).writeInt(FMD_SCENE).writeShort(FMD_MAP));
				// the way back home
				c.send(GameServerStub.reply(4, 8).writeLong(r.uid * 100 + 51).writeShort(2)
						.writeInt(FMD_SCENE).writeShort(100).writeShort(500));
				if (h.hangLevel >= 0) {
					c.send(h.hangData());
				}
			}
		});
		s.game.register(5, 8, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(8);
				int level = in.readInt("level");
				Role r = c.account.role;
				Object[] m = FLOORS[level];
				c.send(GameServerStub.reply(5, 8).writeByte(0).writeInt(level).writeString(24, "伏魔洞"));
				Battle b = new Battle(TYPE_FMD, "伏魔洞" + (level + 1) + "层");
				b.self = h.lineup(r);
				b.enemy.add(new Fighter(r.uid * 100 + 60 + level, 0, (String) m[0], level * 5 + 1,
						(Integer) m[1], (Integer) m[2]));
				b.rounds = h.fmdRounds;
				b.win = h.fmdWin;
				b.exp = 20 * (level + 1);
				b.drops = new short[] { 2001, 2001, 1001 };
				b.guide = level == 0;
				h.start(c, b);
			}
		});
		s.game.register(5, 5, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(5);
				h.hangLevel = in.readInt("level");
				h.hangTime = 3600;
				h.hangAccel = 0;
				c.send(GameServerStub.reply(5, 5).writeByte(0).writeInt(h.hangTime));
				c.send(h.hangData());
			}
		});
		s.game.register(5, 6, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(6);
				h.hangLevel = -1;
				c.send(GameServerStub.reply(5, 6).writeByte(0));
			}
		});
		s.game.register(5, 7, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(7);
				h.hangAccel++;
				c.send(GameServerStub.reply(5, 7).writeByte(0));
				// the hang's gains so far, which reach the role and its bag, then the time left
				int exp = 30 * (h.hangLevel + 1);
				c.send(GameServerStub.reply(5, 28).writeInt(exp).writeShort(1).writeShort(2001));
				BagHandlers.gain(h.w, c.account.role, 2001, 1, c);
				RoleHandlers.gainExp(c.account.role, exp, c);
				// a sixth of the hang, so the client's m_MaxAccelNum 5 speed-ups fit in one
				h.hangTime = Math.max(0, h.hangTime - 600);
				c.send(h.hangData());
			}
		});
		s.game.register(5, 9, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				h.fmdRequests.add(9);
				c.send(h.hangData());
			}
		});
		s.game.register(14, 0, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				byte sub = in.readByte("sub");
				long id = in.readLong("battle id");
				Battle b = h.battle;
				if (b == null || b.id != id) {
					return;
				}
				if (sub == 3) {
					long actor = in.readLong("actor");
					short magic = in.readShort("magic");
					b.casts.add(magic);
					int ret = h.castResult;
					c.send(GameServerStub.reply(14, 0).writeByte(3).writeLong(id).writeByte(ret)
							.writeLong(actor).writeShort(magic));
					if (ret == 0 && !b.over) {
						Fighter target = b.enemy.get(0);
						c.send(attack(b, actor, 1, 0, magic, target.uid, 10, false));
					}
				} else if (sub == 4) {
					int ack = in.readInt("ack");
					b.acks.add(ack);
					if (!b.pending.isEmpty()) {
						c.send(b.pending.remove(0));
					} else if (!b.over) {
						b.over = true;
						c.send(result(b));
						if (b.win) {
							h.win(c, b);
							if (b.guide) {
								GuideHandlers.current.finish(c, GuideHandlers.FMD_TASK);
							}
						}
					}
				}
			}
		});
		return h;
	}

	/**
	 * The player's side: the role and the companions on their formation sites (the role in the
	 * middle when it has none), the role first; the role takes roleMagics.
	 */
	public List<Fighter> lineup(Role r) {
		List<Fighter> side = new ArrayList<Fighter>();
		Fighter me = Fighter.of(r, 4);
		me.master = true;
		me.magics = roleMagics;
		side.add(me);
		for (int i = 0; i < r.lineup.length; i++) {
			if (r.lineup[i] == r.uid) {
				me.pos = (byte) i;
			}
			for (Role p : r.companions) {
				if (p.uid == r.lineup[i]) {
					side.add(Fighter.of(p, i));
				}
			}
		}
		return side;
	}

	/** (5,9) HOOKDATA_SYNC: seconds left, speed-ups, floor, price */
	GameServerStub.Reply hangData() throws IOException {
		return GameServerStub.reply(5, 9).writeInt(hangTime).writeInt(hangAccel).writeByte(hangLevel)
				.writeInt(10);
	}

	/**
	 * Sends the battle (14,0) sub 0 and its first attack: rounds exchanges of blows, then the
	 * winners' first strikes each loser down. Each further attack follows the client's ack of the
	 * one before, the result the ack of the last.
	 */
	public void start(Client c, Battle b) throws IOException {
		b.id = nextBattleId++;
		battle = b;
		GameServerStub.Reply r = GameServerStub.reply(14, 0).writeByte(0).writeLong(b.id).writeByte(b.type)
				.writeString(24, b.scene).writeBoolean(b.enemyMonster).writeByte(b.self.size())
				.writeByte(b.enemy.size());
		for (Fighter f : b.self) {
			lineup(r, f);
		}
		for (Fighter f : b.enemy) {
			lineup(r, f);
		}
		c.send(r);
		Fighter me = b.self.get(0);
		Fighter foe = b.enemy.get(0);
		int ack = 0;
		for (int i = 0; i < b.rounds; i++) {
			b.pending.add(attack(b, me.uid, 0, ++ack, 0, foe.uid, foe.blood / (b.rounds + 2), false));
			b.pending.add(attack(b, foe.uid, 0, ++ack, 0, me.uid, me.blood / (b.rounds + 2), false));
		}
		List<Fighter> winners = b.win ? b.self : b.enemy;
		List<Fighter> losers = b.win ? b.enemy : b.self;
		for (Fighter f : losers) {
			b.pending.add(attack(b, winners.get(0).uid, 0, ++ack, 0, f.uid, f.blood, true));
		}
		c.send(b.pending.remove(0));
	}

	private static void lineup(GameServerStub.Reply r, Fighter f) throws IOException {
		r.writeLong(f.uid).writeByte(f.pos).writeString(18, f.name).writeByte(f.level).writeShort(f.facade)
				.writeInt(f.blood).writeByte(f.magics.length).writeInt(0).writeInt(100).writeByte(1)
				.writeShort(0).writeBoolean(f.master).writeBoolean(false);
		for (int i = 0; i < f.magics.length; i++) {
			r.writeShort(f.magics[i]).writeByte(i);
		}
	}

	/** sub 1 action 3 SActionAttackInfo on one target: type 0 melee, 1 magic (the spell effect Res 301) */
	private static GameServerStub.Reply attack(Battle b, long source, int type, int ack, int magic,
			long target, int damage, boolean die) throws IOException {
		return GameServerStub.reply(14, 0).writeByte(1).writeLong(b.id).writeByte(3).writeLong(source)
				.writeByte(type).writeInt(ack).writeShort(magic).writeString(18, magic == 0 ? "" : "法术")
				.writeShort(301).writeInt(0).writeBoolean(false).writeByte(1).writeLong(target)
				.writeInt(damage).writeInt(0).writeBoolean(die).writeBoolean(true).writeBoolean(false)
				.writeByte(0);
	}

	/**
	 * What a won battle's result tells reaches the role of the client that fought it: the drops its
	 * bag (BagHandlers.gain, stacked as the goods table allows), and the experience
	 * (RoleHandlers.gainExp).
	 */
	private void win(Client c, Battle b) throws IOException {
		Role r = c.account.role;
		for (short d : b.drops) {
			BagHandlers.gain(w, r, d, 1, c);
		}
		RoleHandlers.gainExp(r, b.exp, c);
	}

	/** sub 2 CombatCombatOver with the drops */
	private static GameServerStub.Reply result(Battle b) throws IOException {
		GameServerStub.Reply r = GameServerStub.reply(14, 0).writeByte(2).writeLong(b.id).writeBoolean(b.win)
				.writeInt(b.win ? b.exp : 0).writeInt(0).writeInt(0).writeInt(0).writeInt(0).writeInt(0)
				.writeInt(0).writeBoolean(false).writeByte(b.win ? b.drops.length : 0);
		if (b.win) {
			for (short d : b.drops) {
				r.writeShort(d);
			}
		}
		return r;
	}
}
