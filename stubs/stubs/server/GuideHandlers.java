package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;
import stubs.server.World.Role;

/**
 * Stand-in server side of the newbie guide (the real server is not rebuilt): the guide JSON of the
 * enter reply (3,1) (read by GameData.getConfigGuideData), the role's guide tasks (World.Role.guide)
 * in the task list (20,0) that Loading waits for, a guide task done (20,3) when the role has done
 * its aim (task 1: the gift opened, BagHandlers; task 4: the guide battle won, BattleHandlers; task
 * 17: the 仙剑 world entered, SwordHandlers), the claim (20,4) of a done one (from TaskHandlers)
 * with its 灵石 (4,5), followed by the next task of GUIDE (20,1), the steps the guide uploads
 * (18,11), kept (no reply), and the guide's "OK" (18,12) answered by the next step (18,0x0C). A new
 * role starts on task 1 (LoginHandlers).
 */
public class GuideHandlers {

	/** the stand-in of the running StandIns */
	public static GuideHandlers current;

	/**
	 * The guide of each task: task 1 (新手礼包) starts from the welcome notice; its steps 3 and 4
	 * are the bag with and without the gift, the last one ends it. Task 4 (伏魔洞洞口) leads into
	 * the Buddha Hole's first floor and its guide battle; Hou Shan is the wrong building meanwhile.
	 * Its steps go as the client counts them (GuideConstant: a word, then 1 伏魔洞 at home, 2 the
	 * cave mouth); the tap on 伏魔洞 and the guide's OK (18,0x0C) move two on, to the attack's arrow.
	 * Task 17 (仙剑世界), the last, leads through the 仙剑 panel into its world and shows the buttons
	 * that the client's end of the guide (GameView.setButton_on) leaves out; the client shows entry
	 * -3's text once task 17 is claimed.
	 */
	public static final String GUIDE = "[{\"taskId\":1,\"mIsZhanKai\":true,\"mShowButtons\":[\"背包\",\"展开\"],"
			+ "\"cmd\":\"button \\\"beibao,点击背包\\\"\\nmb \\\"打开背包\\\"\\nmb \\\"选中新手礼包\\\"\\n"
			+ "button \\\"bag_use,使用新手礼包\\\"\\nmb \\\"新手礼包已经打开\\\"\\nmb \\\"恭喜完成新手礼包任务\\\"\"},"
			+ "{\"taskId\":4,\"mShowButtons\":[\"展开\"],\"mBuildButton\":[\"后山\"],\"mBuildButtonMessage\":[\"请先进入伏魔洞\"],"
			+ "\"cmd\":\"mb \\\"伏魔洞中妖怪作乱，前去降妖\\\"\\nbutton \\\"fumodong,点击进入伏魔洞\\\"\\n"
			+ "button \\\"dongkou,点击洞口\\\"\\nbutton \\\"dongkou,攻击洞口的妖怪\\\"\"},"
			+ "{\"taskId\":17,\"mIsZhanKai\":true,\"mShowButtons\":[\"仙剑\",\"武器强化\",\"展开\"],"
			+ "\"cmd\":\"button \\\"xianjian,点击仙剑\\\"\\nbutton \\\"xianjian_jr,进入仙剑世界\\\"\"},"
			+ "{\"taskId\":-3,\"cmd\":\"恭喜道友完成新手引导，此后仙途漫漫，望道友勤加修炼！\"}]";

	/** each guide task's reward: spirit stones */
	static final int STONE = 50;

	/** the guide task whose aim is the Buddha Hole's guide battle (the client's FMD_BATTLE_TASK_ID) */
	static final short FMD_TASK = 4;

	/** the guide task whose aim is entering the 仙剑 world (the client's JianYinWorld_TaskID) */
	static final short SWORD_TASK = 17;

	/** guide confirmations (18,12) received */
	public int confirms;

	/** the steps (18,11) uploaded: "taskId biaoshi", what the server keeps of the guide's progress */
	public final List<String> steps = new ArrayList<String>();

	public static void register(StandIns s) {
		current = new GuideHandlers();
		s.game.register(18, 11, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				// the JSON {"taskId":N,"biaoshi":"flag"}, GBK up to its terminating zero
				ByteArrayOutputStream json = new ByteArrayOutputStream();
				for (byte b = in.readByte("guide_Name"); b != 0; b = in.readByte("guide_Name")) {
					json.write(b);
				}
				try {
					JSONObject step = new JSONObject(json.toString("GBK"));
					current.steps.add(step.getInt("taskId") + " " + step.getString("biaoshi"));
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		s.game.register(18, 12, new Handler() {
			@Override
			public void handle(InputMessage in, Client c) throws IOException {
				current.confirms++;
				c.send(GameServerStub.reply(18, 0x0C));
			}
		});
	}

	/** The client's role's guide tasks in the entering task list (TaskHandlers). */
	void tasks(Reply m, Client c) throws IOException {
		for (short id : c.account.role.guide) {
			task(m, c.account.role, id);
		}
	}

	/** TaskData of a guide task: class 0, the guide flag set, done once the role has done its aim */
	private static Reply task(Reply m, Role r, short id) throws IOException {
		boolean done = r.guideDone.contains(id);
		m.writeShort(id).writeByte(0).writeInt(done ? 1700000000 + id : 0).writeBoolean(true).writeShort(1)
				.writeShort(done ? 1 : 0);
		TaskHandlers.reward(m, STONE, 0);
		return m.writeCharArray("新手引导" + id).writeCharArray("").writeCharArray("").writeCharArray("");
	}

	/**
	 * (20,3): the role has done the aim of guide task id (the gift opened, the guide battle won);
	 * nothing if it is not on that task.
	 */
	void finish(Client c, short id) throws IOException {
		Role r = c.account.role;
		if (r.guide.contains(id) && !r.guideDone.contains(id)) {
			r.guideDone.add(id);
			c.send(GameServerStub.reply(20, 3).writeShort(id).writeBoolean(true).writeShort(1));
		}
	}

	/**
	 * The claim (20,4) of a guide task: false if the role has no such task done. Else its reward,
	 * the task gone (20,2) and the next task of GUIDE given (20,1), whose guide then starts.
	 */
	boolean claim(Client c, short id) throws IOException {
		Role r = c.account.role;
		if (!r.guideDone.remove((Short) id)) {
			return false;
		}
		r.guide.remove((Short) id);
		r.stone += STONE;
		ShopHandlers.attribute(r, ShopHandlers.STONE, r.stone, c);
		c.send(TaskHandlers.reward(GameServerStub.reply(20, 4).writeByte(0).writeShort(id), STONE, 0));
		c.send(GameServerStub.reply(20, 2).writeShort(id));
		short next = next(id);
		if (next != 0) {
			r.guide.add(next);
			c.send(task(GameServerStub.reply(20, 1), r, next));
		}
		return true;
	}

	/** the task after id in GUIDE, 0 after the last (the closing entry -3 is no task) */
	private static short next(short id) throws IOException {
		try {
			JSONArray tasks = new JSONArray(GUIDE);
			for (int i = 0; i + 1 < tasks.length(); i++) {
				if (tasks.getJSONObject(i).getInt("taskId") == id) {
					return (short) Math.max(0, tasks.getJSONObject(i + 1).getInt("taskId"));
				}
			}
			return 0;
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
