package com.daldatec.game.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The activity panel (view 32): daily list, sign-in, events and the gift code. */
public class ActivityTest extends TasksTestBase {

	private void openActivities() {
		enterHome();
		click(R.id.btn_xl);
		waitForView("ActivityTask", 32);
	}

	@Test
	public void dailyAndSignIn() {
		openActivities();
		tab(0);
		waitFor("the daily list", () -> shows("修炼  3/3") && shows("每日任务  1/3"));
		tab(1);
		waitFor("the sign-in page", () -> shows("本月已签到 3 次"));
		int ticket = me().ticket;
		// seven sign-ins for the second award: not yet
		clickText("领取");
		waitFor("the first award", () -> shows("已领取") && me().ticket == ticket + 20);
		assertFalse(withText("已领取").isEnabled());
		click(R.id.qd_sign);
		waitForToast("操作成功");
		waitFor("signed", () -> shows("本月已签到 4 次") && shows("今日已签到"));
		assertFalse(find(R.id.qd_sign).isEnabled());
		assertEquals(4, server().signIns);
	}

	/** An event's award once it is finished, only once; the gift code, empty, wrong and right. */
	@Test
	public void eventsAndGiftCode() {
		openActivities();
		tab(2);
		waitFor("the events", () -> shows("首充礼包") && shows("连续登录"));
		int ticket = me().ticket;
		clickText("活动2");
		clickText("活动1");
		waitFor("the award", () -> server().events.get(0).taken && me().ticket == ticket + 30);
		// the award locks the panel until the list comes again
		waitFor("the list again", () -> !activity.gSceneMan.isSceneLock() && shows("首充礼包"));
		// taken, and not finished: the client asks nothing (a refusal would be a prompt)
		ShadowToast.reset();
		clickText("活动1");
		clickText("活动2");
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		tab(3);
		click(R.id.button1);
		waitForToast("请输入礼包码");
		((TextView) find(R.id.gift_code_input)).setText("WRONG");
		click(R.id.button1);
		waitForToast("礼券码错误");
		((TextView) find(R.id.gift_code_input)).setText("GIFT2026");
		click(R.id.button1);
		waitForToast("兑换成功");
		assertEquals(ticket + 130, me().ticket);
		assertTrue(server().giftCodes.isEmpty());
	}
}
