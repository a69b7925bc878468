/*
 * Each test first creates the player's faction on the server, so the faction button opens view 19.
 * It then starts a fight from tab 5 or tab 6 and checks the battle the server set up.
 */
package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldatec.game.ui.FBBattle;

import org.junit.Test;

/** The faction defence (15,16) and the faction dungeon (15,15)(15,17..24)(15,36). */
public class FactionDefenceTest extends FactionTestBase {

	@Test
	public void fightsTheDefence() {
		enterHome();
		server().create(me(), "天剑盟");
		openFaction(19);
		tab(5);
		clickText("保卫战");
		waitFor("the defence fight", () -> activity.gSceneMan.curBattle instanceof FBBattle);
		assertEquals("帮派保卫战", standIns.battles.battle.scene);
	}

	/** Drops and drop mode shown; one reset; a monster fought once, the next by auto-combat. */
	@Test
	public void fightsInTheDungeon() {
		enterHome();
		server().create(me(), "天剑盟");
		// Monster 1 starts beaten, so its challenge is refused until a reset clears it.
		server().beaten.add(1);
		openFaction(19);
		tab(6);
		waitFor("the dungeon", () -> shows("剩余 1 次 拾取模式 0") && shows("守山树妖 已击败"));
		clickInRow("黑风狼王", "掉落");
		waitFor("the drops", () -> shows("掉落: 回气丹 青锋剑"));
		clickText("拾取模式");
		waitForPrompt("帮派操作成功");
		waitFor("the drop mode", () -> shows("拾取模式 1"));
		clickInRow("守山树妖", "挑战");
		waitForPrompt("帮派操作失败(1)");
		// The one reset allowed takes the remaining count from 1 to 0; a second reset is refused.
		clickText("重置");
		waitForPrompt("帮派操作成功");
		waitFor("reset", () -> shows("剩余 0 次") && shows("守山树妖 未击败"));
		clickText("重置");
		waitForPrompt("帮派操作失败(1)");
		clickText("自动挑战");
		waitFor("the dungeon fight", () -> activity.gSceneMan.curBattle instanceof FBBattle);
		assertEquals("守山树妖", standIns.battles.battle.enemy.get(0).name);
		assertTrue(server().beaten.contains(1));
	}
}
