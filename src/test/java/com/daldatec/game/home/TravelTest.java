package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.widget.BuildButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubs.server.World;

/**
 * The home scene's and Hou Shan's (5,20) buildings under their names, the
 * training hall (5,10), Hou Shan's portal (4,6) and Back.
 */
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
		// its XiWu (5,33) first, which the hall asks for as it opens
		waitForReplies();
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
		assertEquals(5, count(activity.gSceneMan.curScreen));
	}

	/**
	 * The scene's buildings; the name label added after each sits right under it, and no block
	 * covers another or another's label.
	 */
	private static int count(GView scene) {
		List<Rect> blocks = new ArrayList<Rect>();
		List<Rect> labels = new ArrayList<Rect>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			View b = scene.getChildAt(i);
			if (b instanceof BuildButton) {
				TextView t = (TextView) scene.getChildAt(i + 1);
				int width = (int) t.getPaint().measureText(t.getText().toString());
				blocks.add(new Rect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom()));
				labels.add(new Rect(t.getLeft(), t.getTop(), t.getLeft() + width, t.getTop() + t.getLineHeight()));
			}
		}
		for (int i = 0; i < blocks.size(); i++) {
			Rect b = blocks.get(i);
			Rect label = labels.get(i);
			assertTrue(label.top == b.bottom && label.left > b.left && label.right < b.right);
			for (int j = 0; j < blocks.size(); j++) {
				assertFalse(j != i && (Rect.intersects(b, blocks.get(j)) || Rect.intersects(b, labels.get(j))));
			}
		}
		return blocks.size();
	}
}
