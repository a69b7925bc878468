/*
 * Tests the immortal sword (view 5) through SwordTestBase's show and tapExpecting. Upgrading and
 * incubating spend 灵气, and an incubation goes from spawn through raising its quality to taking it.
 * Entering the dungeon starts a Battle and uses one entry. With too little 灵气 the upgrade is
 * refused, and with no entries left the client only shows a prompt.
 */
package com.daldatec.game.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.Battle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The immortal sword (view 5). */
public class SwordTest extends SwordTestBase {

	@Test
	public void upgradeIncubateAndEnterTheDungeon() {
		show(5);
		waitFor("the spirit", () -> shows("灵气: 500/1000"));
		// Two entries are left at VIP 0.
		assertEquals("可进入次数: 2 (VIP 0)", text(R.id.sword_times));
		tapExpecting(R.id.sword_upgrade, "成功");
		waitFor("the next level", () -> shows("神剑等级: 2"));
		// 孕育 → 提升品质 (ripe at 2) → 领取
		tapExpecting(R.id.sword_spawn, "成功");
		waitFor("incubating", () -> shows("孕育中"));
		tapExpecting(R.id.sword_take, "操作失败");
		click(R.id.sword_up_quality);
		// The first tap raises the quality to 1 and this one to 2, where it can be taken.
		tapExpecting(R.id.sword_up_quality, "成功");
		waitFor("ripe", () -> shows("可领取 品质2"));
		tapExpecting(R.id.sword_take, "成功");
		waitFor("idle again", () -> shows("未孕育 品质0"));

		click(R.id.sword_enter);
		waitFor("the sword's battle", () -> activity.gSceneMan.curBattle instanceof Battle);
		// Entering the battle used one of the two entries.
		assertEquals(1, sword.entries);
	}

	@Test
	public void noSpiritNoEntries() {
		// 100 灵气 is too little for an upgrade, and with no entries left the enter button must not
		// send a request.
		sword.spirit = 100;
		sword.entries = 0;
		show(5);
		waitFor("the spirit", () -> shows("灵气: 100/1000"));
		tapExpecting(R.id.sword_upgrade, "灵气不足");
		assertEquals(1, sword.swordLevel);
		// no entries left: the client asks nothing (the stand-in's refusal would be a prompt)
		ShadowToast.reset();
		click(R.id.sword_enter);
		assertTrue(shows("今日进入次数已用完"));
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		// The sword view stays open, since no battle was started.
		assertTrue(isView(5));
	}
}
