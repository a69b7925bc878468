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
 * switch (4,0) that follows, the training hall (5,10), the auto-collect setting (5,30) and the
 * online reward (22,7)/(22,8). Replies have the layouts BuildingMessage, GameData and ActivityCM
 * read. Announcements and notices have no request: push() sends them to the signed-in player.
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

	/** (5,10) requests received: nothing reads a reply */
	public int trainingHall;

	/** (5,25) record: time, other's name, action, content */
	public final List<Object[]> records = new ArrayList<Object[]>();

	private long awardAt;

	HomeHandlers() {
		records.add(new Object[] { 1700000000, "云天河", "代收", "灵石 20" });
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
						"灵石 " + take });
				c.send(GameServerStub.reply(5, 1).writeLong(r.uid * 100 + type).writeInt(take));
				ShopHandlers.attribute(r, ShopHandlers.STONE, r.stone, c);
			}
		});
		g.register(5, 25, new H() {
			void on(InputMessage in, Client c) throws IOException {
				in.readByte("建筑类型");
				Reply m = GameServerStub.reply(5, 25).writeShort(records.size());
				for (Object[] rec : records) {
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
			void on(InputMessage in, Client c) {
				trainingHall++;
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
				c.send(award(GameServerStub.reply(22, 8).writeByte(0)));
				// the last reward of the day
				awardIn = -1;
				c.send(notice());
			}
		});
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
