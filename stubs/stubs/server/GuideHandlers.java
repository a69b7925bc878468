package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.GameServerStub.Reply;

/**
 * Stand-in server side of the newbie guide (the real server is not rebuilt): the guide JSON of the
 * enter reply (3,1) (read by GameData.getConfigGuideData), the role's guide tasks (World.Role.guide)
 * in the task list (20,0) that Loading waits for, a guide task's progress (20,3), the steps the
 * guide uploads (18,11), kept (no reply), and the guide's "OK" (18,12) answered by the next step
 * (18,0x0C). A new role starts on task 1 (LoginHandlers).
 */
public class GuideHandlers {

	/** the stand-in of the running StandIns (tests push through it) */
	public static GuideHandlers current;

	/**
	 * The guide of each task: task 1 (新手礼包) starts from the welcome notice; its steps 3 and 4
	 * are the bag with and without the gift, the last one ends it. Task 4 (伏魔洞洞口) leads into
	 * the Buddha Hole's first floor and its guide battle; Hou Shan is the wrong building meanwhile.
	 */
	public static final String GUIDE = "[{\"taskId\":1,\"mIsZhanKai\":true,\"mShowButtons\":[\"背包\",\"展开\"],"
			+ "\"cmd\":\"button \\\"beibao,点击背包\\\"\\nmb \\\"打开背包\\\"\\nmb \\\"选中新手礼包\\\"\\n"
			+ "button \\\"bag_use,使用新手礼包\\\"\\nmb \\\"新手礼包已经打开\\\"\\nmb \\\"恭喜完成新手礼包任务\\\"\"},"
			+ "{\"taskId\":4,\"mShowButtons\":[\"展开\"],\"mBuildButton\":[\"后山\"],\"mBuildButtonMessage\":[\"请先进入伏魔洞\"],"
			+ "\"cmd\":\"button \\\"fumodong,点击进入伏魔洞\\\"\\nbutton \\\"dongkou,点击洞口\\\"\\n"
			+ "button \\\"dongkou,攻击洞口的妖怪\\\"\"}]";

	/** guide confirmations (18,12) received */
	public int confirms;

	/** the steps (18,11) uploaded: "taskId biaoshi", what the server keeps of the guide's progress */
	public final List<String> steps = new ArrayList<String>();

	private Client client;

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

	/** The client's role's guide tasks in the entering task list (TaskHandlers), guide flag set. */
	void tasks(Reply m, Client c) throws IOException {
		client = c;
		for (short id : c.account.role.guide) {
			m.writeShort(id).writeByte(0).writeInt(0).writeBoolean(true).writeShort(1).writeShort(0);
			for (int i = 0; i < 8; i++) {
				m.writeInt(0);
			}
			for (int i = 0; i < 4; i++) {
				m.writeShort(0).writeShort(0);
			}
			m.writeInt(0).writeInt(0).writeInt(0);
			m.writeCharArray("新手引导" + id).writeCharArray("").writeCharArray("").writeCharArray("");
		}
	}

	/** (20,3): the guide task is done (what the server says when the player has done its step) */
	public void finish(short id) throws IOException {
		client.send(GameServerStub.reply(20, 3).writeShort(id).writeBoolean(true).writeShort(1));
	}
}
