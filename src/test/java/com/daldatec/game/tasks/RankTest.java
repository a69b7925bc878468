package com.daldatec.game.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.paihang.Ranklist;

import org.junit.Test;

import stubs.server.SocialHandlers;

/** The rankings (view 18), their paging and the row menus. */
public class RankTest extends TasksTestBase {

	private static final String QING = SocialHandlers.OTHERS[0], BAI = SocialHandlers.OTHERS[1];

	private Ranklist openRanks() {
		enterHome();
		click(R.id.jiangli_info);
		waitForView("Ranklist", 18);
		tab(0);
		return (Ranklist) activity.gSceneMan.getCurUI();
	}

	/** Five tabs; scrolling at the top asks for the page above, clamped to rank 1. */
	@Test
	public void tabsAndPaging() {
		Ranklist r = openRanks();
		waitFor("the players", () -> shows(QING) && shows(BAI));
		// opening asks the first tab's first page (rank 1, 200 rows), each tab its own when first shown
		waitFor("the first tab's first page", () -> server().rankRequests.size() == 1);
		tab(1);
		waitFor("the factions", () -> shows("青云帮"));
		tab(2);
		waitFor("the challenge list", () -> shows(QING));
		ListView list = (ListView) find(R.id.imageview1);
		r.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the page above", () -> server().rankRequests.size() == 4);
		assertArrayEquals(new int[] { 2, 1, 200 }, server().rankRequests.get(3));
	}

	/** The faction card of a player without faction, then of one with: applying is refused in a faction. */
	@Test
	public void factionCardAndAchievements() {
		server().factionOf.put(standIns.world.accounts.get(BAI).role.uid, (short) 7);
		Ranklist r = openRanks();
		clickRow(QING);
		click(R.id.xiexin);
		waitForToast(QING + "没有加入帮派");
		clickRow(BAI);
		click(R.id.xiexin);
		waitFor("the faction card", () -> shows("青云帮") && shown(R.id.boon_pic));
		click(R.id.boon_pic);
		waitFor("the application", () -> server().applied.size() == 1);
		assertEquals(7, (int) server().applied.get(0));
		// the player in a faction gets no apply button
		server().factionOf.put(me().uid, (short) 7);
		tab(0);
		click(R.id.sel_fb);
		waitFor("the ranking again", () -> Ranklist.MY_SynID == 7);
		clickRow(BAI);
		click(R.id.xiexin);
		waitFor("the faction card", () -> shown(R.id.boon));
		assertFalse(shown(R.id.boon_pic));
		click(R.id.boon);
		// achievements compared
		clickRow(QING);
		click(R.id.jnsm);
		waitForView("Achieve", 33);
		tab(0);
		waitFor("the comparison", () -> shows("与 " + QING + " 对比") && shows("已完成 | " + QING + ": 已完成")
				&& shows("未完成 | " + QING + ": 已完成"));
		click(R.id.btn_colse);
		waitForView("Ranklist", 18);
	}

	/** The treasure tab shows its own header row, not the challenge list's too. */
	@Test
	public void treasureTabShowsItsHeaderOnly() {
		openRanks();
		tab(4);
		assertTrue(shown(R.id.role_8));
		assertFalse(shown(R.id.role_6));
	}
}
