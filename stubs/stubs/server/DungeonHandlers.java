package stubs.server;

import com.daldatec.game.cmd.CombatCmd.enCombatType;
import com.daldatec.game.cmd.MainUICmd.EnMainUICode;
import com.daldatec.game.net.InputMessage;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.BattleHandlers.Battle;
import stubs.server.BattleHandlers.Fighter;
import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Role;

/**
 * Stand-in server side of the dungeons (副本, main type 18 and (14,1)/(14,2)) and the XuanTian
 * boss (玄天); the real server and its rules are not rebuilt. One dungeon (Config_clientinit_Transcript.csv
 * id 1) of three monsters fought in order; entering counts against MAX_ENTER a day; a reset
 * (10 灵石) clears the count and the kills; a quick run needs the dungeon cleared once. The team
 * dungeon (18,23) needs a team (SocialHandlers' teammate, which the fast team (26,6) forms with
 * matchTeam) led by the player; going in step (18,18) takes the mate's kills once the mate chose
 * (mateChose). The boss loses XT_DAMAGE blood a fight. PvP (斗法, main type 19): RIVALS to spar or
 * duel with, one offline and one already fighting, a refresh putting the last first; a ladder
 * where a won challenge takes the rival's rank and more challenges are bought; the
 * treasure snatch (夺宝) queue, its ready question and its battle. Replies have the layouts
 * Transcript2, DouFaDuobao and DouFaMessage read; fights are BattleHandlers' plain battles.
 */
public class DungeonHandlers {

	/** the dungeon, its monsters (name, level) and what it drops */
	public static final byte FB_ID = 1;

	static final Object[][] MONSTERS = { { "山贼", 3 }, { "山贼头目", 5 }, { "山神", 8 } };

	static final short[] DROPS = { 1001, 2001 };

	/** free entries a day (Config_clientinit_IniGame.csv m_MaxFreeEnterFuBenNum), reset price */
	public static final int MAX_ENTER = 3, RESET_PRICE = 10;

	/** the XuanTian boss and the damage a fight does to it */
	public static final long XT_UID = 880001;

	public static final int XT_BLOOD = 500, XT_DAMAGE = 300;

	/** the stand-in of the running StandIns */
	public static DungeonHandlers current;

	public int entered;

	/** monsters killed (their index) since the last reset; whether all fell once */
	public final Set<Integer> killed = new HashSet<Integer>();

	public boolean cleared;

	/** requests received, "main,sub" in order */
	public final List<String> requests = new ArrayList<String>();

	public int xtBlood = XT_BLOOD;

	/** the damage ranking and the last kill: player name, damage */
	public final List<Object[]> xtRank = new ArrayList<Object[]>();

	public Object[] xtLastKill;

	/** rivals: uid, name, level, ladder rank, state (0 free, 1 offline, 2 fighting) */
	final Object[][] RIVALS = { { 660001L, "李逍遥", 12, 1, 0 }, { 660002L, "林月如", 11, 2, 1 },
			{ 660003L, "赵灵儿", 10, 3, 2 } };

	/** the player's ladder rank, challenges left and the price of one more */
	public int myRank = 4, challenges = 5;

	public static final int BUY_PRICE = 10;

	/** the ladder challenges fought: rival name, level, won */
	public final List<Object[]> records = new ArrayList<Object[]>();

	/** whether the player queues for the treasure snatch */
	public boolean queued;

	/** the team dungeon: the mate's kills, whether the player chose to go on in step with them */
	public int mateKills = 2;

	public boolean sync;

	private volatile Client client;

	private final World world;

	private final BattleHandlers battles;

	DungeonHandlers(StandIns s) {
		world = s.world;
		battles = s.battles;
	}

	public static void register(StandIns s) {
		current = new DungeonHandlers(s);
		current.handlers(s.game);
	}

	/**
	 * The fast team (26,6) finds its mate: a team the player leads, the mate's role (4,1) and the
	 * members (26,4) as SocialHandlers sends them.
	 */
	public void matchTeam() throws IOException {
		SocialHandlers s = SocialHandlers.current;
		Role m = me();
		s.teammate = s.role(SocialHandlers.OTHERS[2]);
		s.leader = true;
		client.send(RoleHandlers.actor(world.accounts.get(s.teammate.name), s.teammate));
		client.send(GameServerStub.reply(26, 4).writeLong(m.uid).writeByte(2).writeLong(m.uid)
				.writeLong(s.teammate.uid));
	}

	/** The mate chose too (18,18): the wait ends and the team enters, on the mate's kills if in step. */
	public void mateChose() throws IOException {
		client.send(GameServerStub.reply(18, 0x1A).writeBoolean(false));
		if (sync) {
			killed.clear();
			for (int i = 0; i < mateKills; i++) {
				killed.add(i);
			}
		}
		entered++;
		client.send(monsters());
	}

	private Role me() {
		return client.account.role;
	}

	private static int code(EnMainUICode c) {
		return c.ordinal();
	}

	private abstract class H implements Handler {
		final String name;

		H(int main, int sub) {
			name = main + "," + sub;
		}

		@Override
		public void handle(InputMessage in, Client c) throws IOException {
			requests.add(name);
			client = c;
			on(in, c);
		}

		abstract void on(InputMessage in, Client c) throws IOException;
	}

	private void register(GameServerStub g, H h) {
		String[] n = h.name.split(",");
		g.register(Integer.parseInt(n[0]), Integer.parseInt(n[1]), h);
	}

	private void handlers(GameServerStub g) {
		pvp(g);
		register(g, new H(18, 0) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(list());
			}
		});
		register(g, new H(18, 1) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				if (entered >= MAX_ENTER) {
					c.send(GameServerStub.reply(18, 1).writeByte(code(EnMainUICode.enMainUICode_ErrEnterNumLimit)));
					return;
				}
				entered++;
				c.send(monsters());
			}
		});
		register(g, new H(18, 23) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				SocialHandlers s = SocialHandlers.current;
				int ret = s.teammate == null ? code(EnMainUICode.enMainUICode_FastCreateTeam)
						: !s.leader ? code(EnMainUICode.enMainUICode_OnlyLeadCan) : 0;
				c.send(GameServerStub.reply(18, 23).writeByte(ret));
				if (ret == 0) {
					// both members' progress: whether to go on in step
					c.send(GameServerStub.reply(18, 0x11).writeByte(FB_ID).writeByte(MONSTERS.length)
							.writeByte(killed.size()).writeByte(mateKills).writeString(18, s.teammate.name));
				}
			}
		});
		register(g, new H(18, 18) {
			void on(InputMessage in, Client c) throws IOException {
				sync = in.readBoolean("同步");
				in.readByte("副本ID");
				// the mate's choice is awaited (mateChose)
				c.send(GameServerStub.reply(18, 0x1A).writeBoolean(true));
			}
		});
		register(g, new H(26, 6) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				// 8: waiting for a mate (matchTeam)
				c.send(GameServerStub.reply(26, 6).writeByte(SocialHandlers.current.teammate == null ? 8
						: SocialHandlers.REFUSED));
			}
		});
		register(g, new H(14, 1) {
			void on(InputMessage in, Client c) throws IOException {
				long uid = in.readLong("怪物UID");
				in.readByte("副本ID");
				in.readByte("难度");
				final int i = (int) (uid - monsterUid(0));
				Battle b = new Battle(enCombatType.enCombatType_BaoDe.ordinal(), "副本");
				b.self = battles.lineup(me());
				b.enemy.add(new Fighter(uid, 0, (String) MONSTERS[i][0], (Integer) MONSTERS[i][1], 201, blood(i)));
				b.drops = new short[] { DROPS[i % DROPS.length] };
				killed.add(i);
				cleared |= killed.size() == MONSTERS.length;
				battles.start(c, b);
			}
		});
		register(g, new H(14, 2) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				c.send(GameServerStub.reply(4, 0).writeInt(World.HOME_SCENE).writeShort(World.HOME_MAP));
			}
		});
		register(g, new H(18, 2) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				Role r = me();
				if (r.stone < RESET_PRICE) {
					c.send(GameServerStub.reply(18, 2).writeByte(code(EnMainUICode.enMainUICode_ErrNoMoney)));
					return;
				}
				r.stone -= RESET_PRICE;
				ShopHandlers.attribute(r, ShopHandlers.STONE, r.stone, c);
				entered = 0;
				killed.clear();
				c.send(GameServerStub.reply(18, 2).writeByte(0));
				c.send(list());
			}
		});
		register(g, new H(18, 14) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				in.readByte("难度");
				int ret = !cleared ? code(EnMainUICode.enMainUICode_NotFinished)
						: entered >= MAX_ENTER ? code(EnMainUICode.enMainUICode_ErrEnterNumLimit) : 0;
				Reply r = GameServerStub.reply(18, 14).writeByte(ret);
				if (ret == 0) {
					entered++;
					// the gains reach the bag as the battle drops do
					for (short d : DROPS) {
						BagHandlers.gain(world, me(), d, 1, c);
					}
					goods(r);
				}
				c.send(r);
				c.send(list());
			}
		});
		register(g, new H(18, 15) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("副本ID");
				c.send(goods(GameServerStub.reply(18, 15)));
			}
		});
		register(g, new H(18, 22) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(GameServerStub.reply(18, 22).writeByte(0));
			}
		});
		register(g, new H(18, 19) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(boss());
			}
		});
		register(g, new H(18, 20) {
			void on(InputMessage in, Client c) throws IOException {
				in.readInt("等级");
				c.send(goods(GameServerStub.reply(18, 20)));
			}
		});
		register(g, new H(18, 21) {
			void on(InputMessage in, Client c) throws IOException {
				in.readLong("BOSS UID");
				if (xtBlood <= 0) {
					c.send(GameServerStub.reply(18, 21).writeByte(code(EnMainUICode.enMainUICode_NoOpen)));
					return;
				}
				c.send(GameServerStub.reply(18, 21).writeByte(0));
				Role r = me();
				int damage = Math.min(XT_DAMAGE, xtBlood);
				xtBlood -= damage;
				addDamage(r.name, damage);
				Battle b = new Battle(enCombatType.enCombatType_XuanTian.ordinal(), "玄天");
				b.self = battles.lineup(r);
				b.enemy.add(new Fighter(XT_UID, 0, "玄天魔君", 30, 201, damage));
				// the boss falls to the last blow; otherwise it throws the player out
				b.win = xtBlood <= 0;
				if (b.win) {
					xtLastKill = new Object[] { r.name, damage, r.level };
				}
				battles.start(c, b);
			}
		});
		register(g, new H(18, 24) {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("开始");
				Reply m = GameServerStub.reply(18, 24).writeByte(xtRank.size());
				for (Object[] row : xtRank) {
					m.writeString(18, (String) row[0]).writeInt((Integer) row[1]);
				}
				c.send(m);
			}
		});
		register(g, new H(18, 25) {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(18, 25).writeByte(xtLastKill == null ? 0 : 1);
				if (xtLastKill != null) {
					m.writeString(18, "玄天魔君").writeString(18, (String) xtLastKill[0])
							.writeInt((Integer) xtLastKill[1]).writeByte((Byte) xtLastKill[2]);
				}
				c.send(m);
			}
		});
	}

	private void pvp(GameServerStub g) {
		register(g, new H(19, 10) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(rivals(GameServerStub.reply(19, 10)));
			}
		});
		register(g, new H(19, 1) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(rivals(GameServerStub.reply(19, 1)));
			}
		});
		register(g, new H(19, 9) {
			void on(InputMessage in, Client c) throws IOException {
				// the refresh brings the last rival first
				Collections.rotate(Arrays.asList(RIVALS), 1);
				c.send(rivals(GameServerStub.reply(19, 9)));
			}
		});
		register(g, new H(19, 27) {
			void on(InputMessage in, Client c) throws IOException {
				// one more challenge for BUY_PRICE 灵石
				if (me().stone < BUY_PRICE) {
					c.send(GameServerStub.reply(19, 27).writeByte(code(EnMainUICode.enMainUICode_ErrNoMoney)));
					return;
				}
				me().stone -= BUY_PRICE;
				ShopHandlers.attribute(me(), ShopHandlers.STONE, me().stone, c);
				challenges++;
				c.send(GameServerStub.reply(19, 27).writeByte(0));
			}
		});
		register(g, new H(19, 12) {
			void on(InputMessage in, Client c) throws IOException {
				c.send(rivals(GameServerStub.reply(19, 12).writeInt(myRank).writeByte(challenges)));
			}
		});
		register(g, new H(19, 22) {
			void on(InputMessage in, Client c) throws IOException {
				Reply m = GameServerStub.reply(19, 22).writeByte(records.size());
				for (Object[] r : records) {
					m.writeString(18, (String) r[0]).writeByte((Integer) r[1]).writeInt(100).writeBoolean((Boolean) r[2]);
				}
				c.send(m);
			}
		});
		register(g, new H(19, 8) {
			void on(InputMessage in, Client c) throws IOException {
				fight(c, 8, rival(in.readLong("UID")), enCombatType.enCombatType_QieCuo);
			}
		});
		register(g, new H(19, 2) {
			void on(InputMessage in, Client c) throws IOException {
				String name;
				try {
					name = in.readString(18, "名字");
				} catch (EOFException e) {
					// no name: the spar panel opens (enDouFaCmd_OpenQieCuo), with the spar list
					c.send(rivals(GameServerStub.reply(19, 10)));
					return;
				}
				for (Object[] r : RIVALS) {
					if (r[1].equals(name)) {
						fight(c, 2, r, enCombatType.enCombatType_QieCuo);
					}
				}
			}
		});
		register(g, new H(19, 3) {
			void on(InputMessage in, Client c) throws IOException {
				fight(c, 3, rival(in.readLong("UID")), enCombatType.enCombatType_DouFa);
			}
		});
		register(g, new H(19, 14) {
			void on(InputMessage in, Client c) throws IOException {
				Object[] r = rival(in.readLong("UID"));
				if (fight(c, 14, r, enCombatType.enCombatType_Challenge)) {
					// the win takes the rival's rank
					records.add(new Object[] { r[1], r[2], true });
					challenges--;
					int rank = (Integer) r[3];
					r[3] = myRank;
					myRank = rank;
				}
			}
		});
		register(g, new H(19, 20) {
			void on(InputMessage in, Client c) throws IOException {
				queued = true;
				c.send(GameServerStub.reply(19, 20).writeByte(0));
				// a match is found at once: the ready question
				c.send(GameServerStub.reply(19, 18));
			}
		});
		register(g, new H(19, 25) {
			void on(InputMessage in, Client c) throws IOException {
				queued = false;
				c.send(GameServerStub.reply(19, 25).writeByte(0));
			}
		});
		register(g, new H(19, 19) {
			void on(InputMessage in, Client c) throws IOException {
				queued = in.readBoolean("进入");
				c.send(GameServerStub.reply(19, 19).writeByte(queued ? 0 : 1));
			}
		});
		register(g, new H(19, 17) {
			void on(InputMessage in, Client c) throws IOException {
				if (!queued) {
					return;
				}
				queued = false;
				Role me = me();
				Object[] r = RIVALS[0];
				// the snatch's results, then its battle
				c.send(GameServerStub.reply(19, 26).writeInt(2).writeString(18, me.name).writeByte(me.level)
						.writeInt(100).writeInt(1).writeByte(0).writeString(18, (String) r[1])
						.writeByte((Integer) r[2]).writeInt(90).writeInt(0).writeByte(0));
				c.send(GameServerStub.reply(19, 24).writeBoolean(false));
				battles.start(c, pk(r, enCombatType.enCombatType_DuoBao));
			}
		});
	}

	private Object[] rival(long uid) {
		for (Object[] r : RIVALS) {
			if ((Long) r[0] == uid) {
				return r;
			}
		}
		return null;
	}

	/** (19,sub) result code by the rival's state, then the fight when 0; whether it was fought */
	private boolean fight(Client c, int sub, Object[] r, enCombatType type) throws IOException {
		int state = (Integer) r[4];
		c.send(GameServerStub.reply(19, sub).writeByte(state));
		if (state != 0) {
			return false;
		}
		battles.start(c, pk(r, type));
		return true;
	}

	private Battle pk(Object[] r, enCombatType type) {
		Battle b = new Battle(type.ordinal(), "斗法");
		b.enemyMonster = false;
		b.self = battles.lineup(me());
		b.enemy.add(new Fighter((Long) r[0], 4, (String) r[1], (Integer) r[2], 201, 100));
		return b;
	}

	/** rivals: UID, name, level, VIP, rank */
	private Reply rivals(Reply m) throws IOException {
		m.writeByte(RIVALS.length);
		for (Object[] r : RIVALS) {
			m.writeLong((Long) r[0]).writeString(18, (String) r[1]).writeByte((Integer) r[2]).writeByte(0)
					.writeInt((Integer) r[3]);
		}
		return m;
	}

	private void addDamage(String name, int damage) {
		for (Object[] row : xtRank) {
			if (row[0].equals(name)) {
				row[1] = (Integer) row[1] + damage;
				return;
			}
		}
		xtRank.add(new Object[] { name, damage });
	}

	static long monsterUid(int i) {
		return 770001 + i;
	}

	static int blood(int i) {
		return 60 + 40 * i;
	}

	/** (18,1) entered: the dungeon's monsters */
	private Reply monsters() throws IOException {
		Reply r = GameServerStub.reply(18, 1).writeByte(0).writeByte(MONSTERS.length);
		for (int i = 0; i < MONSTERS.length; i++) {
			// SMonsterPrivateData, then whether it may be fought: the first not killed
			r.writeString(18, (String) MONSTERS[i][0]).writeLong(monsterUid(i))
					.writeByte((Integer) MONSTERS[i][1]).writeShort(i + 1).writeString(1, "")
					.writeShort(150 + 250 * i).writeShort(250).writeInt(0);
			for (int k = 0; k < 7; k++) {
				r.writeInt(blood(i));
			}
			r.writeByte(0).writeShort(201);
			for (int k = 0; k < 5; k++) {
				r.writeShort(0);
			}
			for (int k = 0; k < 5; k++) {
				r.writeInt(0);
			}
			r.writeByte(0).writeBoolean(!killed.contains(i) && (i == 0 || killed.contains(i - 1)));
		}
		return r;
	}

	/** the goods (id, count) of the drops, the quick run and the XuanTian rewards: DROPS, one each */
	private static Reply goods(Reply r) throws IOException {
		r.writeByte(DROPS.length);
		for (short d : DROPS) {
			r.writeShort(d).writeByte(1);
		}
		return r;
	}

	/** (18,0) the dungeons: id, entries, whether the hard mode is open */
	private Reply list() throws IOException {
		return GameServerStub.reply(18, 0).writeByte(1).writeByte(FB_ID).writeByte(entered).writeBoolean(false);
	}

	/** (18,19) XTBossState */
	private Reply boss() throws IOException {
		return GameServerStub.reply(18, 19).writeLong(XT_UID).writeInt(XT_BLOOD).writeInt(xtBlood)
				.writeString(18, "玄天魔君");
	}
}
