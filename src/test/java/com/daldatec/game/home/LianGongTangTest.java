/*
 * Drives the training hall against the stubbed server. Before each test a player role is created
 * with two companions. open() enters home, walks to Hou Shan and opens view 6, checking the idle
 * state and 3 sign-ups left. trainAndXiWu starts and finishes training, starts again and stops it,
 * moves XiWu from one companion row to the other and cancels it, then reads the gained experience
 * on the role panel. The other test checks that a start below the required level is refused.
 */
package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.GView;

import org.junit.Before;
import org.junit.Test;

import stubs.server.HomeHandlers;
import stubs.server.World;

/**
 * The training hall (view 6) on Hou Shan: training started (5,11), finished now (5,26) and
 * stopped (5,12), whose experience the role gains; XiWu (5,31) for companions picked from the
 * list, and cancelled (5,32).
 */
public class LianGongTangTest extends HomeTestBase {

	/**
	 * The player's role, created anew for each test; its ticket and level are checked after the
	 * trainings.
	 */
	private World.Role main;

	/**
	 * Runs before each test, so the world already holds the role and both companions when
	 * enterHome loads them.
	 */
	@Before
	public void roles() {
		main = standIns.world.createRole(World.PLAYER, "李逍遥");
		standIns.world.addCompanion(main, "王小虎", (short) 102);
		standIns.world.addCompanion(main, "林月如", (short) 105);
	}

	/** From the start, Hou Shan and its training hall. */
	private void open() {
		enterHome();
		GView home = activity.gSceneMan.curScreen;
		building(4).performClick();
		// Comparing curScreen with the earlier screen makes the wait hold only once the scene has
		// really been swapped.
		waitFor("Hou Shan", () -> activity.gSceneMan.curScreen != home && activity.gData.isSceneHS());
		building(5).performClick();
		waitForView("the training hall", 6);
		assertEquals("未闭关", text(R.id.lgt_state));
		assertEquals("今日还可报名 3 次", text(R.id.lgt_remain));
	}

	@Test
	public void trainAndXiWu() {
		open();
		HomeHandlers hall = HomeHandlers.current;
		// The start and finish buttons are found by their tags, not by an R.id.
		activity.getWindow().getDecorView().findViewWithTag("lgt_liangong").performClick();
		waitFor("the training", () -> text(R.id.lgt_state).equals("闭关中"));
		assertEquals("今日还可报名 2 次", text(R.id.lgt_remain));
		// Either 01:00:00 or a few seconds less is accepted, since the clock may tick before the
		// text is read.
		assertTrue(text(R.id.lgt_time), text(R.id.lgt_time).matches("01:00:00|00:59:5\\d"));

		activity.getWindow().getDecorView().findViewWithTag("wancheng_lgt").performClick();
		waitFor("the training finished", () -> text(R.id.lgt_state).equals("未闭关"));
		assertEquals("收获经验：3600", text(R.id.lgt_exp));
		assertEquals(80, main.ticket);

		click(R.id.lgt_start);
		waitFor("the second training", () -> text(R.id.lgt_state).equals("闭关中"));
		click(R.id.lgt_stop);
		waitFor("the training stopped", () -> text(R.id.lgt_state).equals("未闭关"));
		assertEquals("今日还可报名 1 次", text(R.id.lgt_remain));
		// The training was stopped early, so trainingExp is below the full 3600, and the panel
		// shows that exact amount.
		assertTrue(hall.trainingExp < 3600);
		assertEquals("收获经验：" + hall.trainingExp, text(R.id.lgt_exp));

		// XiWu for one companion, then another, then none
		ListView roles = (ListView) find(R.id.lgt_roles);
		// Only rows 1 and 2 are used, so 3 - r is the other companion's row: with r = 1 row 2 must
		// be unmarked, and with r = 2 row 1 must be.
		for (int row = 1; row < 3; row++) {
			// An effectively final copy of row for the lambdas below.
			int r = row;
			roles.performItemClick(roles.getChildAt(row), row, 0);
			// the adapter takes the pick when it draws the highlighted row
			waitFor("row " + row + " picked",
					() -> roles.getChildAt(r).findViewById(R.id.migncheng).getBackground() != null);
			click(R.id.lgt_xiwu);
			waitFor("XiWu marked on row " + row, () -> marked(roles, r) && !marked(roles, 3 - r));
			// hall.xiWu holds the uid of the last XiWu request, which is the actor at the picked
			// row in getActorList.
			assertEquals(activity.gData.getActorList().get(row).m_uid, hall.xiWu);
			assertTrue(text(R.id.lgt_xiwu_time).startsWith("下一次习武：00:"));
		}
		click(R.id.lgt_xiwu_cancel);
		// The cancel clears the mark on row 2, the last one picked, and sets the handler's xiWu
		// back to 0.
		waitFor("XiWu cancelled", () -> !marked(roles, 2) && hall.xiWu == 0);
		assertEquals(View.INVISIBLE, find(R.id.lgt_xiwu_time).getVisibility());

		// the trainings' experience on the role panel: 3600 of it takes level 1 to 5
		click(R.id.btn_colse);
		waitFor("Hou Shan", this::inHome);
		click(R.id.fram_secret);
		waitForView("Role", 1);
		tab(0);
		// The expected text is 200 plus the stopped training's experience over 2100; for example,
		// a trainingExp of 1500 gives "1700/2100".
		String exp = (200 + hall.trainingExp) + "/2100";
		waitFor("level 5", () -> text(R.id.jingjie2).equals("5") && text(R.id.ll_mg_item).equals(exp));
		assertEquals(5, main.level);
	}

	@Test
	public void aStartBelowTheLevelShowsWhy() {
		// A required level of 10 is above the new role's level, so the start is refused.
		HomeHandlers.current.trainingLevel = 10;
		open();
		click(R.id.lgt_start);
		waitForToast("元神历练等级不足");
		// A refused start changes neither the state nor the 3 sign-ups left.
		assertEquals("未闭关", text(R.id.lgt_state));
		assertEquals("今日还可报名 3 次", text(R.id.lgt_remain));
	}

	/**
	 * A row counts as holding XiWu when its jingjie view is visible.
	 */
	private static boolean marked(ListView roles, int row) {
		return roles.getChildAt(row).findViewById(R.id.jingjie).getVisibility() == View.VISIBLE;
	}
}
