/*
 * Joins a faction in two ways: by applying from the faction list, then by accepting an invitation
 * from the mail panel. After that, view 19 shows the player as a member.
 */
package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.TaskHandlers;

/** Joining: applying from the faction list (15,2)(15,1), a mail invitation accepted (11,4). */
public class FactionJoinTest extends FactionTestBase {

	@Test
	public void appliesAndJoinsByInvitation() {
		enterHome();
		openFaction(22);
		tab(1);
		clickInRow("青云帮", "申请加入");
		waitForPrompt("帮派操作成功");
		// The server stores the application under 青云帮's id, 7.
		assertTrue(TaskHandlers.current.applied.contains((short) 7));
		click(R.id.btn_colse);
		waitFor("home", this::inHome);
		click(R.id.imageBtn1);
		waitForView("Email2", 4);
		rowView("帮派邀请").findViewById(R.id.equit_bs_hd).performClick();
		waitFor("the invitation", () -> find(R.id.button2_2).isShown());
		click(R.id.button2_2);
		waitFor("answered", () -> !find(R.id.button2_2).isShown());
		click(R.id.btn_colse);
		waitFor("home", this::inHome);
		openFaction(19);
		tab(0);
		waitFor("the faction's card", () -> shows("青云帮") && shows("帮位 帮众"));
		// The accepted invitation puts the player's uid in faction 7.
		assertEquals(Short.valueOf((short) 7), TaskHandlers.current.factionOf.get(me().uid));
	}
}
