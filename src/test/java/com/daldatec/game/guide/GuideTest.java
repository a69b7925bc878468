package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.BuddhaHole;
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
 * The newbie guide of a new role as the stand-in leads it: task 1 (the gift) from the
 * welcome notice to its claim, task 4 (the Buddha Hole's guide battle) to its claim, then task 17
 * (the 仙剑 world) to its claim and the guide's end.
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
	public void newRoleFromTheGiftToTheGuidesEnd() {
		World.Role role = enterAsNewRole();
		final SceneManager sm = activity.gSceneMan;
		waitForReplies(); // those of entering the world, before the notice closes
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
		waitForReplies(); // task 1's progress, which changes the panel's list on the socket's thread
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("task 1 done", () -> shows("新手引导1") && shows("【1/1】") && top(R.id.user_image).isShown());
		top(R.id.user_image).performClick();
		waitFor("the claim's word", () -> "任务完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stone + 50, role.stone);
		waitFor("the HUD's 灵石", () -> hudShows(role.stone));
		// task 4's word at home (no step of the finished task 1 with it); its OK: the arrow on 伏魔洞
		waitFor("task 4's word", () -> shows("伏魔洞中妖怪作乱"));
		assertFalse(shows("打开背包"));
		clickInDialog(R.id.EditText02);
		waitFor("task 4's arrow on the Buddha Hole", () -> sm.curGuideTaskId == 4 && sm.getGuideView() != null
				&& "fumodong".equals(sm.getGuideView().flag));
		assertEquals(Arrays.asList((short) 4), role.guide);
		// the panel that task 4's guide took off opens again
		click(R.id.btn_bp);
		waitFor("the task panel again", () -> isView(21) && sm.getCurUI().isShown() && !sm.isSceneLock());
		waitForReplies(); // its tasks (20,0)
		sm.getCurUI().dismiss();

		// Hou Shan is the wrong building: its hint, and the scene stays
		building(4).performClick();
		waitFor("the hint", () -> shows("请先进入伏魔洞"));
		assertTrue(sm.curScreen instanceof GameScreen);
		activity.mDialogStack.peek().cancel();

		BuddhaHole hole = enterBuddhaHole();
		waitFor("the guide's OK", () -> GuideHandlers.current.confirms == 1);
		waitFor("the arrow on the cave mouth", () -> shows("攻击洞口的妖怪"));
		assertSame(hole.getFMDButton(activity.getString(R.string.fourth_floor)), sm.getGuideView().tView);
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
		waitFor("the HUD's 灵石", () -> hudShows(role.stone));

		// task 17: the arrow on 仙剑, then on its panel's entry; entering its world finishes the task
		waitFor("task 17's arrow on 仙剑", () -> sm.curGuideTaskId == 17 && sm.getGuideView() != null
				&& "xianjian".equals(sm.getGuideView().flag));
		assertSame(find(R.id.hud_sword), sm.getGuideView().tView);
		click(R.id.hud_sword);
		waitFor("the arrow on the entry, its entries shown", () -> isView(5)
				&& "xianjian_jr".equals(sm.getGuideView().flag) && shows("可进入次数: 2"));
		assertSame(find(R.id.sword_enter), sm.getGuideView().tView);
		click(R.id.sword_enter);
		playBattle(Battle.class, true);
		clickDialog(R.id.viewStub4);
		// its claim in the task panel closes the panel; then the guide's closing text
		waitFor("home", this::inHome);
		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(0);
		waitFor("task 17 done", () -> shows("新手引导17") && top(R.id.user_image).isShown());
		top(R.id.user_image).performClick();
		waitFor("the closing text", () -> sm.getCurUI() == null && shows("恭喜道友完成新手引导"));
		assertEquals(stone + 150, role.stone);
		waitFor("the HUD's 灵石", () -> hudShows(role.stone));
		clickInDialog(R.id.EditText02);
		assertEquals(-1, sm.curGuideTaskId);
		assertTrue(role.guide.isEmpty());

		// out of the guide: the HUD's 18 buttons, the task panel reopens, Hou Shan opens
		int shown = 0;
		for (View b : sm.getMainUI().sbtn) {
			shown += b != null && b.isShown() ? 1 : 0;
		}
		assertEquals(18, shown);
		click(R.id.btn_bp);
		waitFor("the task panel again", () -> isView(21) && sm.getCurUI().isShown() && !sm.isSceneLock());
		waitForReplies(); // its tasks (20,0)
		sm.getCurUI().dismiss();
		building(4).performClick();
		waitFor("Hou Shan", () -> activity.gData.isSceneHS());
	}
}
