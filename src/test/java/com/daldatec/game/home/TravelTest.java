package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.widget.BuildButton;

import org.junit.Test;

import stubs.server.World;

/** Jobs 13, 16, 17: Hou Shan (5,20), its training hall (5,10), its portal (4,6) and Back. */
public class TravelTest extends HomeTestBase {

	@Test
	public void houShanAndBackHome() {
		enterHome();
		GView home = activity.gSceneMan.curScreen;
		building(4).performClick();
		waitFor("Hou Shan", () -> activity.gSceneMan.curScreen != home && activity.gData.isSceneHS());
		GView hs = activity.gSceneMan.curScreen;
		assertTrue(hs instanceof GameScreen);
		assertEquals(World.HS_SCENE, activity.gData.currentScreen.getScreenID());
		for (int type = 5; type < 8; type++) {
			assertEquals(World.HS_SCENE, building(type).mBuildData.m_SceneID);
		}
		assertEquals(3, count(hs));

		building(5).performClick();
		waitForView("the training hall", 6);
		click(R.id.btn_colse);
		waitFor("Hou Shan again", this::inHome);

		// the portal does nothing while a panel is open
		key(KeyEvent.KEYCODE_MENU);
		waitForView("Options", 36);
		((GameScreen) hs).getBtnPortal().performClick();
		idle(500);
		assertSame(hs, activity.gSceneMan.curScreen);
		activity.gSceneMan.getCurUI().dismiss();

		// Back off the home scene goes through the portal
		key(KeyEvent.KEYCODE_BACK);
		waitFor("home", () -> activity.gSceneMan.curScreen != hs && activity.gData.isMainUI());
		assertTrue(inHome());
		assertEquals(8, count(activity.gSceneMan.curScreen));
	}

	private static int count(GView scene) {
		int n = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			n += scene.getChildAt(i) instanceof BuildButton ? 1 : 0;
		}
		return n;
	}
}
