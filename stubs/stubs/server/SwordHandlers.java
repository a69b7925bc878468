package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Role;

/**
 * Stand-in server side of the immortal sword (18,3)-(18,8), cultivation (8,x), the secret realm
 * (27,1)-(27,8) and the talisman world (17,x) (the real server is not rebuilt). Plain
 * answers from the small state below, in the layouts Sword, Train, LSecret, Weapon2, GameView,
 * GameViewUIMessage and TalismanWorldMessage read; a result byte 0 is success.
 */
public class SwordHandlers {

	/** result codes: refused (no entries left, nothing to take...), not enough 灵气 */
	public static final int REFUSED = 1, NO_SPIRIT = 2;

	/** 灵气 an upgrade of the sword takes; 灵气 a sword dungeon gives */
	public static final int UPGRADE_COST = 200, DUNGEON_SPIRIT = 100;

	/** CombatCmd.enCombatType ordinals: 金剑 (the sword's dungeon), 神识 (the talisman world) */
	public static final int TYPE_SWORD = 2, TYPE_TALISMAN = 7;

	public static SwordHandlers current;

	// ---- 仙剑 ----
	public int spirit = 500, maxSpirit = 1000;

	public int entries = 2, vipEntries = 0;

	public final long swordUid = 880001;

	public int swordLevel = 1;

	/** 法宝孕育: 0 idle, 1 incubating, 2 ripe; its quality points */
	public final long talismanUid = 880002;

	public int talismanState, quality;

	// ---- 修炼 ----
	/** the player's roles in solo training; the friend in pair training (0 none) */
	public final List<Long> solo = new ArrayList<Long>();

	public long pair;

	/** a pair request sent and not answered; requests the friends sent: seq, name, uid, kind (0 pair, 1 magic) */
	public long asked;

	public final List<Object[]> asks = new ArrayList<Object[]>();

	public int welfarePrice = 50;

	/** 神通修炼: the friend training with the player (0 none); the seq of the player's request (0 none) */
	public long magic;

	public int magicSeq;

	private int nextSeq = 100;

	// ---- 秘境 ----
	public final String[] swords = { "青莲剑诀", "御剑术" };

	public final byte[] swordLevels = { 1, 1 };

	public int creditLevel = 1;

	/** goods ids (Config_clientinit_Goods.csv) of the souls and of the talisman (talismanUid) */
	public static final short GHOST_GOODS = 7001, TALISMAN_GOODS = 7101;

	/** the souls in the bag and the one on the talisman (null none): uid, level */
	public final List<long[]> ghosts = new ArrayList<long[]>();

	public long[] ghostOn;

	// ---- 法宝世界 ----
	public int twTimes = 3, soul;

	public String occupied = "";

	/** the talisman world's floors: monster names; the level entered */
	static final String[] FLOOR_MONSTERS = { "守塔石灵", "镇塔金甲" };

	public int twLevel = -1;

	/** combat answer: 0 the battle, 1 wait (another fight there) then the battle, 2 wait until cancelled; its outcome */
	public int twWait = 1;

	public boolean twWin = true;

	public boolean twCancelled;

	private final StandIns s;

	SwordHandlers(StandIns s) {
		this.s = s;
		ghosts.add(new long[] { 870001, 1 });
		ghosts.add(new long[] { 870002, 1 });
	}

	public static void register(StandIns s) {
		current = new SwordHandlers(s);
		current.handlers(s.game);
	}

	private void handlers(GameServerStub g) {
		// ---------------- 仙剑 ----------------
		g.register(18, 8, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				sendSword(c);
			}
		});
		g.register(18, 7, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("神剑");
				int code = entries + vipEntries > 0 ? 0 : REFUSED;
				c.send(GameServerStub.reply(18, 7).writeByte(code));
				if (code == 0) {
					entries--;
					spirit = Math.min(maxSpirit, spirit + DUNGEON_SPIRIT);
					// the aim of the guide's last task
					GuideHandlers.current.finish(c, GuideHandlers.SWORD_TASK);
					s.battles.start(c, battle(c, TYPE_SWORD, "仙剑世界", "剑灵", true));
				}
			}
		});
		g.register(18, 6, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int code = in.readLong("神剑") != swordUid ? REFUSED : spirit < UPGRADE_COST ? NO_SPIRIT : 0;
				if (code == 0) {
					spirit -= UPGRADE_COST;
					swordLevel++;
				}
				c.send(GameServerStub.reply(18, 6).writeByte(code));
				sendSword(c);
			}
		});
		g.register(18, 3, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("法宝");
				talisman(c, 3, talismanState == 0, 1);
			}
		});
		g.register(18, 4, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("法宝");
				talisman(c, 4, talismanState == 2, 0);
			}
		});
		g.register(18, 5, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("法宝");
				in.readShort("道具");
				boolean ok = talismanState == 1;
				if (ok) {
					quality++;
				}
				talisman(c, 5, ok, quality >= 2 ? 2 : 1);
			}
		});

		// ---------------- 修炼 ----------------
		g.register(8, 18, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				sendTraining(c);
			}
		});
		g.register(8, 0, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readByte("修炼类型");
				List<Role> friends = SocialHandlers.current.friends;
				Reply r = GameServerStub.reply(8, 0).writeByte(friends.size());
				for (Role f : friends) {
					r.writeLong(f.uid).writeString(18, f.name).writeByte(f.level);
				}
				c.send(r);
				sendTraining(c);
			}
		});
		g.register(8, 2, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readByte("时长");
				int n = in.readByte("数量");
				List<Long> uids = new ArrayList<Long>();
				for (int i = 0; i < n; i++) {
					uids.add(in.readLong("角色"));
				}
				int code = n == 0 || !solo.isEmpty() ? REFUSED : 0;
				if (code == 0) {
					solo.addAll(uids);
				}
				trainResult(c, 2, code);
			}
		});
		g.register(8, 3, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int code = solo.isEmpty() ? REFUSED : 0;
				solo.clear();
				trainResult(c, 3, code);
			}
		});
		g.register(8, 6, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readByte("时长");
				in.readLong("角色");
				long friend = in.readLong("好友");
				int code = pair != 0 || asked != 0 ? REFUSED : 0;
				if (code == 0) {
					asked = friend;
				}
				trainResult(c, 6, code);
			}
		});
		g.register(8, 7, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int code = asked == 0 && pair == 0 ? REFUSED : 0;
				asked = 0;
				pair = 0;
				trainResult(c, 7, code);
			}
		});
		g.register(8, 15, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				sendAsks(c);
			}
		});
		// accept / reject a pair (8,9)/(8,8) or magic (8,12)/(8,13) request
		Handler accept = new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				Object[] a = ask(in);
				in.readLong("角色");
				boolean isMagic = in.getEventType() == 12;
				int code = a == null || (isMagic ? magic : pair) != 0 ? REFUSED : 0;
				if (code == 0) {
					asks.remove(a);
					if (isMagic) {
						magic = (Long) a[2];
					} else {
						pair = (Long) a[2];
					}
				}
				trainResult(c, in.getEventType(), code);
				sendAsks(c);
			}
		};
		g.register(8, 9, accept);
		g.register(8, 12, accept);
		Handler reject = new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				Object[] a = ask(in);
				asks.remove(a);
				trainResult(c, in.getEventType(), a == null ? REFUSED : 0);
				sendAsks(c);
			}
		};
		g.register(8, 8, reject);
		g.register(8, 13, reject);
		g.register(8, 11, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readByte("模式");
				in.readShort("法术");
				in.readLong("角色");
				long uid = in.readLong("好友");
				String name = in.readString(18, "好友名字");
				// the friend named by both uid and name
				boolean friend = false;
				for (Role f : SocialHandlers.current.friends) {
					friend |= f.uid == uid && f.name.equals(name);
				}
				int code = !friend || magic != 0 || magicSeq != 0 ? REFUSED : 0;
				Reply r = GameServerStub.reply(8, 11).writeByte(code);
				if (code == 0) {
					magicSeq = nextSeq++;
					r.writeInt(magicSeq);
				}
				c.send(r);
			}
		});
		g.register(8, 14, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int code = magicSeq != 0 && in.readInt("序列号") == magicSeq ? 0 : REFUSED;
				if (code == 0) {
					magicSeq = 0;
				}
				c.send(GameServerStub.reply(8, 14).writeByte(code));
			}
		});
		g.register(8, 17, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(8, 17).writeInt(welfarePrice));
			}
		});

		// ---------------- 秘境 ----------------
		g.register(27, 7, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				sendSecret(c);
			}
		});
		g.register(27, 6, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("用户");
				int id = in.readByte("剑诀");
				int code = id < 0 || id >= swords.length ? REFUSED : spend();
				if (code == 0) {
					swordLevels[id]++;
				}
				secretResult(c, 6, code);
			}
		});
		g.register(27, 4, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("用户");
				in.readByte("技能");
				int code = spend();
				if (code == 0) {
					creditLevel++;
				}
				secretResult(c, 4, code);
			}
		});
		// 镶嵌 (27,1) onto a bare talisman, 替换 (27,8) / 卸下 (27,2) the talisman's soul
		Handler ghost = new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int sub = in.getEventType();
				boolean talisman = in.readLong("法宝") == talismanUid;
				long[] soul = sub == 2 ? null : ghost(in.readLong("装魂"));
				int code = !talisman || (sub == 1 ? ghostOn != null : ghostOn == null) || (sub != 2 && soul == null) ? REFUSED : 0;
				if (code == 0) {
					if (ghostOn != null) {
						ghosts.add(ghostOn);
					}
					ghosts.remove(soul);
					ghostOn = soul;
				}
				secretResult(c, sub, code);
			}
		};
		g.register(27, 1, ghost);
		g.register(27, 2, ghost);
		g.register(27, 8, ghost);
		g.register(27, 3, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("用户");
				long[] soul = ghost(in.readLong("装魂"));
				int code = soul == null ? REFUSED : spend();
				if (code == 0) {
					soul[1]++;
				}
				secretResult(c, 3, code);
			}
		});
		g.register(27, 5, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("用户");
				long uid = in.readLong("装备");
				int skill = in.readByte("剑诀");
				World.Goods equip = null;
				for (World.Goods g : c.account.role.bag) {
					if (g.uid == uid && g.cls == 1) {
						equip = g;
					}
				}
				int code = equip == null || skill < 0 || skill >= swords.length ? REFUSED : spend();
				if (code == 0) {
					equip.star++;
				}
				secretResult(c, 5, code);
			}
		});

		// ---------------- 法宝世界 ----------------
		g.register(17, 0, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(17, 0).writeByte(twTimes).writeByte(0).writeByte(0).writeInt(0)
						.writeInt(soul).writeString(18, occupied));
			}
		});
		g.register(17, 1, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int level = in.readByte("等级");
				int code = twTimes > 0 ? 0 : REFUSED;
				if (code == 0) {
					twTimes--;
					twLevel = level;
				}
				c.send(GameServerStub.reply(17, 1).writeByte(code).writeByte(level));
				if (code == 0) {
					sendFloor(c, level, 0);
				}
			}
		});
		g.register(17, 7, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				int level = in.readByte("等级");
				sendFloor(c, level, in.readByte("层"));
			}
		});
		g.register(17, 2, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				in.readLong("怪物");
				in.readByte("等级");
				int floor = in.readByte("层");
				// another player is fighting there: the client waits, (17,2) result 1
				c.send(GameServerStub.reply(17, 2).writeByte(twWait == 0 ? 0 : 1));
				if (twWait == 2) {
					return;
				}
				if (twWin) {
					occupied = FLOOR_MONSTERS[floor];
					soul += 10;
					c.send(GameServerStub.reply(17, 8).writeInt(10));
				}
				s.battles.start(c, battle(c, TYPE_TALISMAN, "法宝世界", FLOOR_MONSTERS[floor], twWin));
			}
		});
		g.register(17, 5, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				twCancelled = true;
				c.send(GameServerStub.reply(17, 5).writeByte(0));
			}
		});
		g.register(17, 10, new Handler() {
			public void handle(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(17, 10).writeInt(1).writeInt(soul).writeString(18, "赤炎")
						.writeByte(3));
			}
		});
	}

	private BattleHandlers.Battle battle(Client c, int type, String scene, String monster, boolean win) {
		Role r = c.account.role;
		BattleHandlers.Battle b = new BattleHandlers.Battle(type, scene);
		b.self.add(BattleHandlers.Fighter.of(r, 0));
		b.enemy.add(new BattleHandlers.Fighter(990001, 0, monster, r.level, 201, 80));
		b.win = win;
		return b;
	}

	/** (18,8): GameViewUIMessage's spirit and entries, then the sword and the talisman */
	private void sendSword(Client c) throws IOException {
		c.send(GameServerStub.reply(18, 8).writeInt(spirit).writeInt(maxSpirit).writeByte(entries)
				.writeByte(vipEntries).writeLong(swordUid).writeByte(swordLevel).writeLong(talismanUid)
				.writeByte(talismanState).writeByte(quality));
	}

	private void talisman(Client c, int sub, boolean ok, int state) throws IOException {
		if (ok) {
			talismanState = state;
			if (sub == 4) {
				quality = 0;
				soul += 5;
			}
		}
		c.send(GameServerStub.reply(18, sub).writeByte(ok ? 0 : REFUSED));
		sendSword(c);
	}

	/** (8,18): the friend in pair training (0 none), the roles in solo training */
	private void sendTraining(Client c) throws IOException {
		Reply r = GameServerStub.reply(8, 18).writeLong(pair).writeByte(solo.size());
		for (long uid : solo) {
			r.writeLong(uid);
		}
		c.send(r);
	}

	private void trainResult(Client c, int sub, int code) throws IOException {
		c.send(GameServerStub.reply(8, sub).writeByte(code));
		sendTraining(c);
	}

	/** the ask the request names, if it is of the request's kind: (8,12)/(8,13) magic, (8,9)/(8,8) pair */
	private Object[] ask(InputMessage in) throws IOException {
		int seq = in.readInt("序列号");
		int kind = in.getEventType() >= 12 ? 1 : 0;
		for (Object[] a : asks) {
			if ((Integer) a[0] == seq && (Integer) a[3] == kind) {
				return a;
			}
		}
		return null;
	}

	/** A friend asks the player for pair (kind 0) or magic (kind 1) training. */
	public void addAsk(int seq, String name, long uid, int kind) {
		asks.add(new Object[] { seq, name, uid, kind });
	}

	private void sendAsks(Client c) throws IOException {
		Reply r = GameServerStub.reply(8, 15).writeByte(asks.size());
		for (Object[] a : asks) {
			r.writeInt((Integer) a[0]).writeString(18, (String) a[1]).writeByte((Integer) a[3]);
		}
		c.send(r);
	}

	/** 灵气 for an upgrade: 0 spent, or NO_SPIRIT */
	private int spend() {
		if (spirit < UPGRADE_COST) {
			return NO_SPIRIT;
		}
		spirit -= UPGRADE_COST;
		return 0;
	}

	public long[] ghost(long uid) {
		for (long[] g : ghosts) {
			if (g[0] == uid) {
				return g;
			}
		}
		return null;
	}

	/** the refreshed (27,7) first, so the panel shows it by the time the result's prompt comes */
	private void secretResult(Client c, int sub, int code) throws IOException {
		sendSecret(c);
		c.send(GameServerStub.reply(27, sub).writeByte(code));
	}

	/**
	 * (27,7): 灵气, the credit skill's level, the sword arts (name, level, type, res), the talisman
	 * (SGoodsPublicData with STalismanProp, its soul as 附灵物品/等级), the souls (uid, goods, level)
	 */
	private void sendSecret(Client c) throws IOException {
		Reply r = GameServerStub.reply(27, 7).writeInt(spirit).writeByte(creditLevel).writeByte(swords.length);
		for (int i = 0; i < swords.length; i++) {
			r.writeString(18, swords[i]).writeByte(swordLevels[i]).writeByte(i).writeShort(1201);
		}
		r.writeByte(1).writeLong(talismanUid).writeShort(TALISMAN_GOODS).writeInt(0).writeByte(1).writeBoolean(false)
				.writeByte(3).writeShort(quality).writeShort(0).writeInt(0)
				.writeShort(ghostOn == null ? 0 : GHOST_GOODS).writeByte(ghostOn == null ? 0 : (int) ghostOn[1])
				.writeByte(0).writeByte(0).writeByte(0);
		r.writeByte(ghosts.size());
		for (long[] g : ghosts) {
			r.writeLong(g[0]).writeShort(GHOST_GOODS).writeByte((int) g[1]);
		}
		c.send(r);
	}

	/** (17,7): level, floor, floors, then the floor's monster as SMonsterPrivateData */
	private void sendFloor(Client c, int level, int floor) throws IOException {
		Reply r = GameServerStub.reply(17, 7).writeByte(level).writeByte(floor).writeByte(FLOOR_MONSTERS.length)
				.writeByte(1);
		r.writeString(18, FLOOR_MONSTERS[floor]).writeLong(990001 + floor).writeByte(10).writeShort(201)
				.writeString(1, "L").writeShort(200).writeShort(100).writeInt(0);
		r.writeInt(50).writeInt(20).writeInt(80).writeInt(10).writeInt(0).writeInt(0).writeInt(1).writeByte(0)
				.writeShort(201);
		for (int i = 0; i < 5; i++) {
			r.writeShort(0);
		}
		r.writeInt(0).writeInt(0).writeInt(0).writeInt(0).writeInt(0).writeByte(occupied.equals(FLOOR_MONSTERS[floor]) ? 1 : 0);
		c.send(r);
	}
}
