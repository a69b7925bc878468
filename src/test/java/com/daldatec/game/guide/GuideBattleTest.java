package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.LogView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.ui.role.Role;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.server.GuideHandlers;
import stubs.server.World;

/**
 * Job 51: guide task 4 into the Buddha Hole: the wrong building, floor and auto-attack hints, then
 * the guide battle; the role panel's hint. Job 56: the log viewer.
 */
public class GuideBattleTest extends BattleTestBase {

	@Test
	public void wrongTargetsAreHintedThenTheGuideBattle() {
		// a role that has come as far as guide task 4
		standIns.world.createRole(World.PLAYER, "新人").guide.add((short) 4);
		enterHome();
		final SceneManager sm = activity.gSceneMan;
		waitFor("the arrow on the Buddha Hole", () -> sm.getGuideView() != null);
		assertEquals("fumodong", sm.getGuideView().flag);

		// Hou Shan is the wrong building: its hint, and the scene stays
		building(4).performClick();
		waitFor("the hint", () -> shows("请先进入伏魔洞"));
		assertTrue(sm.curScreen instanceof GameScreen);
		activity.mDialogStack.peek().cancel();

		enterBuddhaHole();
		waitFor("the guide's OK", () -> GuideHandlers.current.confirms == 1);
		// a floor other than the first, then auto-attack: the guide error, nothing sent
		tapFloor(2);
		assertEquals("新手引导出错", ShadowToast.getTextOfLatestToast());
		assertNull(text(R.id.friend_item_ly));
		tapFloor(0);
		ShadowToast.reset();
		clickDialog(R.id.button2);
		assertEquals("新手引导出错", ShadowToast.getTextOfLatestToast());
		assertNull(text(R.id.friend_item_ly));
		assertEquals(Arrays.asList(4), battles().fmdRequests);

		// attack: the guide battle's picture, whose tap starts the battle
		tapFloor(0);
		clickDialog(R.id.friend_item_ly);
		ViewGroup screen = sm.mScreenCanvas;
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		playBattle(FMDBattle.class, true);
		assertEquals(Arrays.asList(4, 8), battles().fmdRequests);
	}

	/** The wrong tab: with guide task 3 (equip the sword) unfinished, the role panel's outfit button hints. */
	@Test
	public void roleOutfitIsHintedDuringTheSwordGuide() {
		standIns.world.createRole(World.PLAYER, "新人").guide.add((short) 3);
		enterHome();
		click(R.id.fram_secret);
		waitForView("Role", 1);
		Role role = (Role) activity.gSceneMan.getCurUI();
		role.tabHost.setCurrentTab(0);
		ShadowToast.reset();
		role.tabHost.getCurrentView().findViewById(R.id.jingjie7).performClick();
		assertEquals("新手引导出错", ShadowToast.getTextOfLatestToast());
		assertSame(role, activity.gSceneMan.getCurUI());
	}

	/** Job 56: "/log" in the chat opens the log viewer: the memory readout over the logged lines. */
	@Test
	public void logViewerFromChat() {
		enterHome();
		enterBuddhaHole();
		tapFloor(2);
		clickDialog(R.id.friend_item_ly);
		playBattle(FMDBattle.class, true);
		clickDialog(R.id.viewStub4); // 退出
		waitFor("the home scene", this::inHome);
		find(R.id.btn_1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitForView("Chat", 7);
		((TextView) find(R.id.chat_input)).setText("/log");
		click(R.id.chat_send);
		waitFor("the log viewer", () -> activity.gSceneMan.getCurUI() instanceof LogView);
		LogView log = (LogView) activity.gSceneMan.getCurUI();
		List<String> lines = ((LogView.LogAdapter) log.list_view.getAdapter()).data;
		assertTrue(lines.toString(), lines.toString().contains("我死亡了"));
		assertSame(log, activity.gSceneMan.tvMemory.getParent());
		assertTrue(activity.gSceneMan.tvMemory.getText().toString().startsWith("内存: "));
	}
}
