/*
 * Checks where a player with an existing role ends up: the master UID and actor name in gData, the
 * home scene as the current screen, five BuildButtons in its view tree, the money label and the
 * task-data flag.
 */
package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.widget.BuildButton;

import org.junit.Test;

import stubs.server.World;

/** Entering with a role, the world info (3,3), Loading, GameScreen and the HUD. */
public class EnterWorldTest extends GameTestBase {

	@Test
	public void roleLoadsIntoTheHomeScene() {
		World.Role role = standIns.world.createRole(World.PLAYER, "李逍遥");
		enterHome();
		assertEquals(role.uid, activity.gData.masterUID);
		assertEquals("李逍遥", activity.gData.gActors.get(role.uid).m_szName);
		assertEquals(World.HOME_SCENE, activity.gData.currentScreen.getScreenID());
		assertEquals(5, count((ViewGroup) activity.gSceneMan.curScreen, BuildButton.class));
		// the HUD's money labels bound by Loading
		assertTrue(shows("10000"));
		assertTrue(activity.gData.bGetTaskData);
		assertFalse(shows(activity.getString(R.string.task_0))); // no reply misread
	}

	/**
	 * Walks the tree depth-first and counts a match without looking inside it, so nested matches
	 * count once. Example: children [BuildButton, LinearLayout[BuildButton, TextView]] give 1 + 1
	 * = 2.
	 */
	private static int count(ViewGroup g, Class<?> c) {
		int n = 0;
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			n += c.isInstance(v) ? 1 : v instanceof ViewGroup ? count((ViewGroup) v, c) : 0;
		}
		return n;
	}
}
