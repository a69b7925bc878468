package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Role;

/**
 * Stand-in server side of the home scene (the real server is not rebuilt): taking a resource
 * building's output (5,1) and its record (5,25), Hou Shan (5,20) and portals (4,6) with the scene
 * switch (4,0) that follows, the training hall (5,10) with its training (5,11)/(5,12)/(5,26)/(5,13)
 * and XiWu (5,31)/(5,32)/(5,33), the auto-collect setting (5,30) and the online reward
 * (22,7)/(22,8). Replies have the layouts BuildingMessage, GameData and ActivityCM read.
 * Announcements and notices have no request: push() sends them to the signed-in player.
 */
public class HomeHandlers extends AreaHandlers {

	/** the stand-in of the running StandIns */
	public static HomeHandlers current;

	/** amount each (5,1) take gives */
	public int take = 300;

	/** (5,30) result: 0 set, 1 VIP too low, 2 failed (Options reverts on 1 and 2) */
	public int autoTakeResult;

	public boolean autoTake;

	/** (5,30) requests received */
	public int autoTakeSets;

	/** seconds until the online reward is ripe (22,7); below 0 no reward is left */
	public int awardIn = 600;

	/** training hall: sign-ups left, the level a training needs, its seconds, 礼券 to finish it now */
	public int trainingsLeft = 3;
	public int trainingLevel = 1;
	public int trainingTime = 3600;
	public int finishPrice = 20;

	/** the running training's end (ms), 0 none; the last training's experience (1 a second) */
	private long trainingEnd;
	public int trainingExp;

	/** the role in XiWu (0 none), from when (ms); it practises every XIWU_PERIOD seconds */
	public long xiWu;
	private long xiWuFrom;
	private static final int XIWU_PERIOD = 600;

	/** (5,25) record: time, other's name, action, content, building type */
	public final List<Object[]> records = new ArrayList<Object[]>();

	private long awardAt;

	HomeHandlers() {
		records.add(new Object[] { 1700000000, "云天河", "代收", "灵石 20", (byte) 0 });
	}

	public static void register(StandIns s) {
		current = new HomeHandlers();
		current.handlers(s.game);
	}

	/** A message the server sends on its own (announcements, notices). */
	public void push(Reply r) throws IOException {
		client.send(r);
	}

	private void handlers(GameServerStub g) {
		g.register(5, 1, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte type = in.readByte("建筑类型");
				Role r = me();
				r.stone += take;
				records.add(0, new Object[] { (int) (System.currentTimeMillis() / 1000), r.name, "领取",
						"灵石 " + take, type });
				c.send(GameServerStub.reply(5, 1).writeLong(r.uid * 100 + type).writeInt(take));
				ShopHandlers.attribute(r, ShopHandlers.STONE, r.stone, c);
			}
		});
		g.register(5, 25, new H() {
			void on(InputMessage in, Client c) throws IOException {
				byte type = in.readByte("建筑类型");
				List<Object[]> own = new ArrayList<Object[]>();
				for (Object[] rec : records) {
					if (rec[4].equals(type)) {
						own.add(rec);
					}
				}
				Reply m = GameServerStub.reply(5, 25).writeShort(own.size());
				for (Object[] rec : own) {
					m.writeInt((Integer) rec[0]).writeString(18, (String) rec[1])
							.writeString(18, (String) rec[2]).writeString(50, (String) rec[3]);
				}
				c.send(m);
			}
		});
		g.register(5, 20, new H() {
			void on(InputMessage in, Client c) throws IOException {
				long uid = me().uid;
				c.send(GameServerStub.reply(5, 20));
				// Hou Shan's buildings: training hall, God House, Sword Grave; then the scene
				for (int type = 5; type < 8; type++) {
					c.send(GameServerStub.reply(4, 7).writeByte(type).writeLong(uid * 100 + 10 + type)
							.writeInt(World.HS_SCENE).writeInt(0).writeInt(0));
				}
				c.send(GameServerStub.reply(4, 0).writeInt(World.HS_SCENE).writeShort(World.HS_MAP));
			}
		});
		g.register(4, 6, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readLong("传送门UID");
				// every portal leads home
				c.send(GameServerStub.reply(4, 0).writeInt(World.HOME_SCENE).writeShort(World.HOME_MAP));
			}
		});
		g.register(5, 10, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(training(10, 0));
			}
		});
		g.register(5, 11, new H() {
			void on(InputMessage in, Client c) throws IOException {
				// 3 等级不足, 4 报名次数用完, 1 已在闭关
				int result = me().level < trainingLevel ? 3 : trainingsLeft <= 0 ? 4
						: trainingEnd > 0 ? 1 : 0;
				if (result == 0) {
					trainingsLeft--;
					trainingEnd = System.currentTimeMillis() + trainingTime * 1000L;
				}
				c.send(training(11, result));
			}
		});
		g.register(5, 12, new H() {
			void on(InputMessage in, Client c) throws IOException {
				int result = trainingEnd > 0 ? 0 : 1;
				if (result == 0) {
					finish(exp(), c);
				}
				c.send(training(12, result));
			}
		});
		g.register(5, 26, new H() {
			void on(InputMessage in, Client c) throws IOException {
				Role r = me();
				int result = trainingEnd > 0 && r.ticket >= finishPrice ? 0 : 1;
				if (result == 0) {
					r.ticket -= finishPrice;
					finish(trainingTime, c);
					c.send(GameServerStub.reply(4, 5).writeLong(r.uid).writeShort(ShopHandlers.TICKET)
							.writeInt(r.ticket));
				}
				c.send(training(26, result));
			}
		});
		g.register(5, 13, new H() {
			void on(InputMessage in, Client c) throws IOException {
				if (trainingEnd > 0 && remain() == 0) {
					finish(trainingTime, c);
				}
				// -1 while training: no sign-up
				c.send(GameServerStub.reply(5, 13).writeShort(trainingEnd > 0 ? -1 : trainingsLeft)
						.writeInt(remain()).writeInt(exp()));
			}
		});
		g.register(5, 31, new H() {
			void on(InputMessage in, Client c) throws IOException {
				xiWu = in.readLong("角色UID");
				xiWuFrom = System.currentTimeMillis();
				c.send(xiWu(31));
			}
		});
		g.register(5, 32, new H() {
			void on(InputMessage in, Client c) throws IOException {
				xiWu = 0;
				c.send(xiWu(32));
			}
		});
		g.register(5, 33, new H() {
			void on(InputMessage in, Client c) throws IOException {
				c.send(xiWu(33));
			}
		});
		g.register(5, 30, new H() {
			void on(InputMessage in, Client c) throws IOException {
				boolean auto = in.readBoolean("自动捡取");
				autoTakeSets++;
				if (autoTakeResult == 0) {
					autoTake = auto;
				}
				c.send(GameServerStub.reply(5, 30).writeByte(autoTakeResult));
			}
		});
		g.register(22, 7, new H() {
			void on(InputMessage in, Client c) throws IOException {
				awardAt = System.currentTimeMillis() + awardIn * 1000L;
				c.send(notice());
			}
		});
		g.register(22, 8, new H() {
			void on(InputMessage in, Client c) throws IOException {
				if (awardIn < 0 || System.currentTimeMillis() < awardAt) {
					c.send(GameServerStub.reply(22, 8).writeByte(8)); // 没有到领取时间
					return;
				}
				me().ticket += 50;
				ShopHandlers.attribute(me(), ShopHandlers.TICKET, me().ticket, c);
				c.send(award(GameServerStub.reply(22, 8).writeByte(0)));
				// the last reward of the day
				awardIn = -1;
				c.send(notice());
			}
		});
	}

	/** seconds the running training has left */
	private int remain() {
		return trainingEnd == 0 ? 0
				: (int) Math.max(0, (trainingEnd - System.currentTimeMillis() + 999) / 1000);
	}

	/** The training ends with its experience, which the role gains. */
	private void finish(int exp, Client c) throws IOException {
		trainingExp = exp;
		trainingEnd = 0;
		RoleHandlers.gainExp(me(), exp, c);
	}

	/** the running training's experience so far, else the last one's */
	private int exp() {
		return trainingEnd > 0 ? trainingTime - remain() : trainingExp;
	}

	/** (5,10)/(5,11)/(5,12)/(5,26): training, sign-ups left, seconds left, experience, 礼券, result */
	private Reply training(int sub, int result) throws IOException {
		return GameServerStub.reply(5, sub).writeBoolean(trainingEnd > 0).writeShort(trainingsLeft)
				.writeInt(remain()).writeInt(exp()).writeInt(finishPrice).writeByte(result);
	}

	/** (5,31)/(5,32)/(5,33): the role in XiWu, seconds to its next practice */
	private Reply xiWu(int sub) throws IOException {
		long s = (System.currentTimeMillis() - xiWuFrom) / 1000;
		return GameServerStub.reply(5, sub).writeLong(xiWu)
				.writeInt(xiWu == 0 ? 0 : (int) (XIWU_PERIOD - s % XIWU_PERIOD));
	}

	/** (22,7) seconds left, then the reward */
	private Reply notice() throws IOException {
		Reply m = GameServerStub.reply(22, 7).writeInt(awardIn < 0 ? -1
				: (int) Math.max(0, (awardAt - System.currentTimeMillis() + 999) / 1000));
		return award(m);
	}

	/** one reward: 50 礼券 (type 0, value, pile) */
	private static Reply award(Reply m) throws IOException {
		return m.writeByte(1).writeByte(0).writeInt(50).writeByte(1);
	}
}
