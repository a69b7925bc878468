package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.SceneManager;

import org.junit.Test;

import stubs.server.GuideHandlers;

/** Job 51: the newbie guide, from the welcome notice of its first task. */
public class GuideTest extends GameTestBase {

	/** A new user (an account of its own, not World.PLAYER) signs in and creates a role. */
	private void enterAsNewRole() {
		startGame();
		signIn("alice");
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitForView("CreateCharacter", 10);
		click(R.id.frameLayout3); // random name
		click(R.id.viewStub1);
	}

	@Test
	public void firstGuideTaskToItsEnd() throws Exception {
		enterAsNewRole();
		waitForView("WelcomeNotice", 9);
		final SceneManager sm = activity.gSceneMan;
		((ListTabView) sm.getCurUI()).btnColse.performClick();
		// step 0: the arrow on the HUD's bag button, the bar opened, the other buttons hidden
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
		// the server says the task is done: the last step's word
		GuideHandlers.current.finish((short) 1);
		waitFor("the last step", () -> shows("恭喜完成新手礼包任务"));
		clickInDialog(R.id.EditText02);
		assertEquals(5, sm.getCommand().getIndex());
		assertEquals(0, activity.mDialogStack.size());
	}
}
