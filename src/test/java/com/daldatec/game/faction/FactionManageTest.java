/*
 * Walks a leader through the faction's tabs: approving OTHERS[1]'s application, appointing them,
 * inviting, and changing the notice. It then expels that member, so that quitting, which was
 * refused while they remained, succeeds and removes the faction.
 */
package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.SocialHandlers;
import stubs.server.TaskHandlers;

/**
 * Managing the faction: the apply list (15,4) approved (15,7), members (15,3) appointed
 * and expelled (15,5), invitations (15,6)(11,3), the notice (15,33), quitting (15,9).
 */
public class FactionManageTest extends FactionTestBase {

	@Test
	public void managesMembersAndQuits() {
		enterHome();
		server().create(me(), "天剑盟");
		String other = SocialHandlers.OTHERS[1];
		openFaction(19);
		tab(2);
		clickInRow(other, "批准");
		waitForPrompt("帮派操作成功");
		waitFor("the apply list emptied", () -> server().applicants.isEmpty() && !hasRow(other));
		tab(1);
		clickInRow(other, "任命");
		waitForPrompt("帮派操作成功");
		waitFor("appointed", () -> shows(other + " 等级 1 长老"));
		// 邀请: 没有名字不发送; 不存在的玩家被拒绝
		clickText("邀请");
		waitForPrompt("名字不能为空");
		type("无名氏");
		clickText("邀请");
		waitForPrompt("帮派操作失败(1)");
		// OTHERS[2] exists on the server, unlike 无名氏, so this invitation succeeds.
		type(SocialHandlers.OTHERS[2]);
		clickText("邀请");
		waitForPrompt("帮派操作成功");
		clickText("邮件邀请");
		waitFor("the invitation mail", () -> SocialHandlers.current.synMails.contains(SocialHandlers.OTHERS[2]));
		tab(0);
		type("每晚八点帮战");
		clickText("修改公告");
		waitForPrompt("帮派操作成功");
		waitFor("the notice", () -> shows("公告: 每晚八点帮战"));
		// 帮主在还有成员时不能退出
		clickText("退出帮派");
		waitForPrompt("帮派操作失败(1)");
		assertTrue(isView(19));
		tab(1);
		// Expelling the last other member is what lets the leader's quit below go through.
		clickInRow(other, "开除");
		waitForPrompt("帮派操作成功");
		waitFor("expelled", () -> !hasRow(other));
		tab(0);
		clickText("退出帮派");
		waitForPrompt("帮派操作成功");
		waitFor("home", this::inHome);
		// After the quit, the faction is gone on the server, and the faction button opens the
		// panel for players without a faction, view 22.
		assertFalse(TaskHandlers.current.factions.containsValue("天剑盟"));
		click(R.id.fram_db);
		waitForView("FactionCreate", 22);
		assertEquals(0, server().mine());
	}
}
