package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.SceneManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GuideHandlers;
import stubs.server.World;

/**
 * Job 51: the newbie guide of a new role as the stand-in leads it: task 1 (the gift) from the
 * welcome notice to its claim, then task 4 (the Buddha Hole's guide battle) to its claim.
 */
public class GuideTest extends BattleTestBase {

	/** A new user (an account of its own, not World.PLAYER) signs in and creates a role. */
	private World.Role enterAsNewRole() {
		startGame();
		signIn("alice");
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitForView("CreateCharacter", 10);
		click(R.id.frameLayout3); // random name
		click(R.id.viewStub1);
		waitForView("WelcomeNotice", 9);
		return standIns.world.accounts.get("alice").role;
	}

	/** The view of this id that a tap reaches: the topmost shown one (dialogs reuse ids). */
	private View top(int id) {
		return topmost(activity.getWindow().getDecorView(), id);
	}

	@Test
	public void newRoleFromTheGiftToTheGuideBattle() {
		World.Role role = enterAsNewRole();
		final SceneManager sm = activity.gSceneMan;
		((ListTabView) sm.getCurUI()).btnColse.performClick();
		// task 1, step 0: the arrow on the HUD's bag button, the bar opened, the other buttons hidden
		waitFor("the arrow on the bag", () -> sm.getGuideView() != null);
		View bag = sm.getMainUI().sbtn[0];
		assertSame(bag, sm.getGuideView().tView);
		assertEquals(View.GONE, sm.getMainUI().sbtn[1].getVisibility());
		bag.performClick();
		waitForView("Bag", 0);
		// the new role's gift is in the bag: step 3, the arrow on the use button found by its R.id name
		waitFor("the arrow on use", () -> sm.getGuideView() != null && "bag_use".equals(sm.getGuideView().flag));
		assertSame(find(R.id.bag_use), sm.getGuideView().tView);
		assertEquals(3, sm.getCommand().getIndex());
		// each step shown was uploaded (18,11) with its task and flag
		waitFor("the steps uploaded", () -> GuideHandlers.current.steps.contains("1 bag_use"));
		assertEquals("1 beibao", GuideHandlers.current.steps.get(0));

		// the gift opened: the stand-in says task 1 is done (20,3), the guide's last step
		((GridView) find(R.id.bag_grid)).performItemClick(null, 0, 0);
		click(R.id.bag_use);
		waitFor("the confirmation", () -> shows("打开新手礼包"));
		click(R.id.bag_input_ok);
		waitFor("the last step", () -> shows("恭喜完成新手礼包任务"));
		assertEquals("获得: 青锋剑x1 回气丹x5", ShadowToast.getTextOfLatestToast());
		clickInDialog(R.id.EditText02);
		assertEquals(5, sm.getCommand().getIndex());
		top(R.id.btn_colse).performClick();
		waitFor("the home scene", this::inHome);

		// its claim in the task panel (tab 0): the reward, then task 4 with its guide
		int stone = role.stone;
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("task 1 done", () -> shows("新手引导1") && shows("【1/1】") && top(R.id.user_image).isShown());
		top(R.id.user_image).performClick();
		waitFor("the claim's word", () -> "任务完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stone + 50, role.stone);
		waitFor("task 4's arrow on the Buddha Hole", () -> sm.curGuideTaskId == 4 && sm.getGuideView() != null
				&& "fumodong".equals(sm.getGuideView().flag));
		assertEquals(Arrays.asList((short) 4), role.guide);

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

		// attack: the guide battle's picture, whose tap starts the battle; the win finishes task 4
		tapFloor(0);
		clickDialog(R.id.friend_item_ly);
		ViewGroup screen = sm.mScreenCanvas;
		screen.getChildAt(screen.getChildCount() - 1).performClick();
		playBattle(FMDBattle.class, true);
		assertEquals(Arrays.asList(4, 8), battles().fmdRequests);
		clickDialog(R.id.viewStub4); // 退出
		waitFor("the HUD's claim of task 4", () -> top(R.id.good_pic) != null && shows("新手引导4"));
		ShadowToast.reset();
		top(R.id.good_pic).performClick();
		waitFor("claimed", () -> top(R.id.good_pic) == null && "任务完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stone + 100, role.stone);
		// the guide ends: GUIDE has no task after 4
		assertTrue(role.guide.isEmpty());
	}
}
