/*
 * Drives the dungeon panel (view 24) and its map against DungeonHandlers.current. The tests set or
 * read its cleared, entered and killed fields to put the server in a state, and its request log
 * pins the order of what the client sent. openDungeons also checks the entry count, since it waits
 * for a row with that text.
 */
package com.daldatec.game.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.BattleMap;
import com.daldatec.game.ui.FBBattle;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.DungeonHandlers;

/** The dungeons (副本), from the HUD's dungeon button (view 24). */
public class DungeonTest extends BattleTestBase {

	private DungeonHandlers fb() {
		return DungeonHandlers.current;
	}

	private void openDungeons(String row) {
		click(R.id.inlay_dialog);
		waitForView("the dungeons", 24);
		waitFor("the dungeon list", () -> listShows(row));
	}

	/** Whether a row of the dungeon list shows s. */
	private boolean listShows(String s) {
		// Builds each row with getView, so every row the adapter holds is searched, whether laid
		// out or not.
		ListView list = (ListView) find(R.id.fb_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (showsIn(list.getAdapter().getView(i, null, list), s)) {
				return true;
			}
		}
		return false;
	}

	private BattleMap challenge() {
		click(R.id.fb_challenge);
		// Waits for both the map and a lifted scene lock, so the taps that follow do not land
		// while the scene is still locked.
		waitFor("the dungeon map", () -> activity.gSceneMan.curScreen instanceof BattleMap
				&& !activity.gSceneMan.isSceneLock());
		return (BattleMap) activity.gSceneMan.curScreen;
	}

	@Test
	public void challengeFightTheMonstersInOrderAndSeeDrops() {
		enterHome();
		openDungeons("青云山 (已进入0次)");
		click(R.id.fb_drop);
		waitFor("the drops", () -> shows("掉落: 青锋剑 回气丹"));

		BattleMap map = challenge();
		// isKill marks the monster that can be fought; on a first entry, that is only monster 0.
		assertTrue(map.monsters.get(0).isKill);
		assertFalse(map.monsters.get(1).isKill);
		// a monster not yet open takes no tap
		map.monsters.get(1).performClick();
		map.monsters.get(0).performClick();
		playBattle(FBBattle.class, true);
		// The log holds just these four requests, so the tap on the closed monster sent nothing.
		assertEquals(Arrays.asList("18,0", "18,15", "18,1", "14,1"), fb().requests);
		clickDialog(R.id.button3);
		waitFor("the home scene", this::inHome);

		// the next entry opens the second monster only
		openDungeons("青云山 (已进入1次)");
		map = challenge();
		assertFalse(map.monsters.get(0).isKill);
		assertTrue(map.monsters.get(1).isKill);
		click(R.id.fb_leave);
		waitFor("the home scene", this::inHome);
	}

	@Test
	public void quickRunNeedsAClearedDungeonAndEntriesAreLimitedUntilReset() {
		enterHome();
		openDungeons("青云山 (已进入0次)");
		click(R.id.fb_quick);
		waitFor("the refusal", () -> "尚未完成".equals(ShadowToast.getTextOfLatestToast()));

		// Marking the dungeon cleared on the server lets the second quick run through. That run
		// counts as an entry and puts two goods in the bag.
		fb().cleared = true;
		click(R.id.fb_quick);
		waitFor("the quick run's gains", () -> "获得: 青锋剑x1 回气丹x1".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the count", () -> listShows("青云山 (已进入1次)"));
		waitFor("the gains in the bag", () -> activity.gData.listBagGoods.size() == 2);

		// At the entry limit, a challenge is refused and the panel stays open.
		fb().entered = DungeonHandlers.MAX_ENTER;
		click(R.id.fb_challenge);
		waitFor("the limit", () -> "今日进入副本次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(isView(24));

		// A reset brings the count back to 0, empties the killed set and costs 灵石, after which a
		// challenge is let in again.
		click(R.id.fb_reset);
		waitFor("the reset", () -> listShows("青云山 (已进入0次)"));
		assertEquals(0, fb().killed.size());
		waitFor("the HUD's 灵石", () -> hudShows(990));
		challenge();
	}

	@Test
	public void teamChallengeFastJoinsATeamThenGoesOnInStepWithTheMate() throws Exception {
		enterHome();
		openDungeons("青云山 (已进入0次)");
		click(R.id.fb_team);
		// no team yet: the fast team waits for a mate
		waitFor("the waiting dialog", () -> find(R.id.ks2) != null && find(R.id.ks2).isShown());
		// The server pairs the player with a mate, which closes the waiting dialog.
		fb().matchTeam();
		waitFor("the team", () -> find(R.id.ks2) == null && activity.gData.isTeam());

		click(R.id.fb_team);
		waitFor("both members' progress", () -> shows("青云山0/3") && shows("赤炎的进度：") && shows("青云山2/3"));
		clickInDialog(R.id.dlist_xl_lv);
		waitFor("the wait for the mate", () -> shows("正在同步进度"));
		// The map opens only once the mate has chosen as well. It then starts from the mate's
		// progress, which is why monster 2 is open.
		fb().mateChose();
		waitFor("the dungeon map", () -> activity.gSceneMan.curScreen instanceof BattleMap && !shows("正在同步进度"));
		// in step: the mate's two kills count
		BattleMap map = (BattleMap) activity.gSceneMan.curScreen;
		assertTrue(map.monsters.get(2).isKill);
		assertEquals(Arrays.asList("18,0", "18,23", "26,6", "18,23", "18,18"), fb().requests);
	}
}
