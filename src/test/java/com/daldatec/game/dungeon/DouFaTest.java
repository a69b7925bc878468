/*
 * Plays the PvP panel's four tabs against the DungeonHandlers server, one test per tab. Each test
 * starts from the home scene. The helper open taps the HUD button, picks a tab by its tag and
 * waits for the rows. Outcomes are read from the latest toast, the scene lock and the class of the
 * current battle.
 */
package com.daldatec.game.dungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.DuoBaoBattle;
import com.daldatec.game.ui.PKBattle;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.DungeonHandlers;

/** PvP (斗法夺宝, view 25) from the HUD's add_1: spar, duel, ladder, treasure snatch. */
public class DouFaTest extends BattleTestBase {

	/**
	 * Looks the id up inside the current UI rather than the whole window, so only views of the
	 * panel now shown are found.
	 */
	private View tabPage(int id) {
		return activity.gSceneMan.getCurUI().findViewById(id);
	}

	private ListView list(int tab) {
		return (ListView) tabPage(tab).findViewById(R.id.doufa_list);
	}

	/**
	 * Builds row i with getView and a null convertView, so the adapter's text is read whether or
	 * not the list has laid that row out.
	 */
	private String rowText(int tab, int i) {
		ListView l = list(tab);
		return ((TextView) l.getAdapter().getView(i, null, l)).getText().toString();
	}

	/** Opens view 25 on this tab and waits for its rows. */
	private void open(String tabName, int tab) {
		click(R.id.add_1);
		waitForView("the PvP panel", 25);
		((TabHost) find(R.id.role_lin)).setCurrentTabByTag(tabName);
		// The tabs opened this way hold three rows, indexed 0 to 2 below; any other count leaves
		// this wait unmet.
		waitFor("the rows", () -> list(tab).getAdapter().getCount() == 3);
	}

	private void tapRow(int tab, int i) {
		ListView l = list(tab);
		// The row is made by getView and never attached to the list, so the tap reaches only a
		// click listener that the adapter set on the row itself.
		l.getAdapter().getView(i, null, l).performClick();
	}

	@Test
	public void sparRefusedForOfflineAndBusyRivalsThenFought() {
		enterHome();
		open("切磋", R.id.doufa_qc);
		// the panel opens with the spar panel's request
		assertTrue(DungeonHandlers.current.requests.contains("19,2"));
		// Row 1 is offline and row 2 is busy. After each refusal, the next tap waits for the scene
		// lock to lift.
		tapRow(R.id.doufa_qc, 1);
		waitFor("offline", () -> "目标不存在或不在线".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the unlock", () -> !activity.gSceneMan.isSceneLock());
		tapRow(R.id.doufa_qc, 2);
		waitFor("busy", () -> "目标已在斗法中".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the unlock", () -> !activity.gSceneMan.isSceneLock());
		// Only row 0 leads to a fight, which shows as a PKBattle.
		tapRow(R.id.doufa_qc, 0);
		waitFor("the spar", () -> activity.gSceneMan.curBattle instanceof PKBattle);
	}

	@Test
	public void duelARivalAfterARefresh() {
		enterHome();
		open("斗法", R.id.doufa_df);
		// The tab's go button asks for new rivals; the wait below holds until row 0 shows the
		// refreshed first rival.
		tabPage(R.id.doufa_df).findViewById(R.id.doufa_go).performClick();
		waitFor("the refreshed rivals", () -> rowText(R.id.doufa_df, 0).equals("第3名 赵灵儿 10级"));
		tapRow(R.id.doufa_df, 1);
		waitFor("the duel", () -> activity.gSceneMan.curBattle instanceof PKBattle);
	}

	@Test
	public void aWonLadderChallengeTakesTheRivalsRank() {
		enterHome();
		open("挑战", R.id.doufa_tz);
		assertEquals("第1名 李逍遥 12级", rowText(R.id.doufa_tz, 0));
		tapRow(R.id.doufa_tz, 0);
		waitFor("the challenge", () -> activity.gSceneMan.curBattle instanceof PKBattle);
		waitFor("the win dialog", () -> find(R.id.button3) != null && find(R.id.button3).isShown());
		clickDialog(R.id.button3);
		// back on the ladder with the new rank
		waitFor("the ladder", () -> isView(25) && shows("我的排名: 1 剩余挑战次数: 4"));
		// The player now holds rank 1, and the rival's row has moved down to 第4名.
		assertEquals("第4名 李逍遥 12级", rowText(R.id.doufa_tz, 0));
		// and the challenge in its records
		ListView records = (ListView) tabPage(R.id.doufa_tz).findViewById(R.id.doufa_records);
		waitFor("the record", () -> records.getAdapter().getCount() == 1);
		View row = records.getAdapter().getView(0, null, records);
		assertTrue(showsIn(row, "李逍遥 12级") && showsIn(row, "胜"));
		// a bought challenge
		tabPage(R.id.doufa_tz).findViewById(R.id.doufa_go).performClick();
		waitFor("the bought challenge", () -> shows("我的排名: 1 剩余挑战次数: 5"));
		waitFor("the HUD's 灵石", () -> hudShows(990));
		// too few 灵石: refused, nothing changes
		me().stone = DungeonHandlers.BUY_PRICE - 1;
		tabPage(R.id.doufa_tz).findViewById(R.id.doufa_go).performClick();
		waitForReplies();
		assertEquals(DungeonHandlers.BUY_PRICE - 1, me().stone);
		assertTrue(shows("我的排名: 1 剩余挑战次数: 5"));
	}

	@Test
	public void treasureSnatchQueueReadyAndBattle() {
		enterHome();
		click(R.id.add_1);
		waitForView("the PvP panel", 25);
		((TabHost) find(R.id.role_lin)).setCurrentTabByTag("夺宝");
		tabPage(R.id.doufa_db).findViewById(R.id.doufa_go).performClick();
		waitFor("the ready question", () -> activity.mDialogStack.size() > 0
				&& activity.mDialogStack.peek().findViewById(R.id.emailcount) != null);
		clickInDialog(R.id.emailcount);
		waitFor("the snatch battle", () -> activity.gSceneMan.curBattle instanceof DuoBaoBattle);
	}
}
