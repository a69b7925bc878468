package com.daldatec.game.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.data.TaskRewardData;
import com.daldatec.game.message.TaskMessage2;
import com.daldatec.game.utils.BaseData;

import org.junit.Test;

import stubs.server.GameServerStub;
import stubs.server.HomeHandlers;
import stubs.server.World;

/** The task panel (view 21), each role's claims and the server's task updates. */
public class TaskTest extends TasksTestBase {

	@Test
	public void claimsAFinishedTask() throws Exception {
		enterHome();
		waitFor("the tasks", () -> TaskMessage2.v0.size() == 2);
		assertEquals(View.VISIBLE, find(R.id.fram_business).getVisibility());
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("the finished task first", () -> shows("初入仙途的目标"));
		int stone = me().stone;
		click(R.id.user_image);
		// the claim of the task the client leads by (its first of tab 0) closes the panel; it reopens
		waitFor("the claimed task gone", () -> TaskMessage2.v0.size() == 1
				&& activity.gSceneMan.getCurUI() == null);
		assertEquals(stone + 100, me().stone);
		waitFor("the HUD's 灵石", () -> hudShows(me().stone));
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("the other task", () -> shows("斩妖除魔的目标"));
		// it is not finished: no claim
		assertFalse(find(R.id.user_image).isShown());
		waitForReplies(); // the panel's tasks (20,0), before the put-off closes it

		// a second account, signed in once the first is put off (3,4), has its own 初入仙途
		standIns.world.register("bob", BaseData.SHA256("0", ""));
		World.Role bob = standIns.world.createRole("bob", "二号");
		HomeHandlers.current.push(GameServerStub.reply(3, 4).writeByte(0));
		waitForView("Start", 34);
		signIn("bob");
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitFor("its tasks", () -> TaskMessage2.v0.size() == 2 && inHome());
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("its finished task", () -> shows("初入仙途的目标"));
		click(R.id.user_image);
		waitFor("its claim", () -> bob.stone == 1100);
	}

	/**
	 * The three task classes on their tabs; with every award claimed the HUD marker (20,5) goes
	 * off, a new task (20,1) joins its tab and progress (20,3) finishes it and lights the marker.
	 */
	@Test
	public void serverUpdates() throws Exception {
		enterHome();
		waitFor("the tasks", () -> TaskMessage2.v0.size() == 2 && TaskMessage2.v1.size() == 1
				&& TaskMessage2.v2.size() == 1);
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		click(R.id.user_image);
		waitFor("the first claim", () -> TaskMessage2.v0.size() == 1 && activity.gSceneMan.getCurUI() == null);
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(1);
		assertTrue(shows("每日修炼的目标"));
		click(R.id.user_image);
		waitFor("the marker off", () -> find(R.id.fram_business).getVisibility() != View.VISIBLE
				&& TaskMessage2.v1.isEmpty());
		tab(0);
		server().give(205, 0, "新的任务", 2);
		waitFor("the new task", () -> TaskMessage2.v0.size() == 2);
		server().progress((short) 202, 3);
		// the marker (20,5) after the progress
		waitFor("the task finished", () -> find(R.id.user_image).isShown() && shows("【3/3】")
				&& find(R.id.fram_business).getVisibility() == View.VISIBLE);
		click(R.id.user_image);
		waitFor("the claimed task gone", () -> TaskMessage2.v0.size() == 1);
		assertEquals(205, TaskMessage2.v0.get(0).m_TaskID);
		assertEquals(3, server().claims);
	}

	/** A reward of 声望 alone is shown, like the eight rewards before it. */
	@Test
	public void showsACreditOnlyReward() {
		enterHome();
		waitFor("the tasks", () -> TaskMessage2.v0.size() == 2);
		TaskRewardData reward = TaskMessage2.v0.get(0).taskreward;
		reward.m_NimbusStone = 0;
		reward.m_Nimbus = 0;
		reward.m_Credit = 30;
		assertEquals(" " + activity.getString(R.string.getbes_level_d) + 30, reward.getRewards(false));
	}
}
