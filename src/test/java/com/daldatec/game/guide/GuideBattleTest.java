package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.widget.BuildButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.GuideHandlers;
import stubs.server.TaskHandlers;
import stubs.server.World;

/**
 * Job 51: guide task 4 into the Buddha Hole: the wrong building, floor and auto-attack hints, then
 * the guide battle.
 */
public class GuideBattleTest extends BattleTestBase {

	@Test
	public void wrongTargetsAreHintedThenTheGuideBattle() {
		standIns.world.createRole(World.PLAYER, "新人");
		GuideHandlers.current.tasks.add((short) 4);
		TaskHandlers.current.tasks.clear();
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

	private BuildButton building(int type) {
		ViewGroup scene = (ViewGroup) activity.gSceneMan.curScreen;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildAt(i) instanceof BuildButton
					&& ((BuildButton) scene.getChildAt(i)).mBuildData.m_BuildingType == type) {
				return (BuildButton) scene.getChildAt(i);
			}
		}
		throw new AssertionError("no building " + type);
	}
}
