/*
 * Covers the title screen Start (view 34): the (1,15) notice with its new-version mark, and
 * signing in to EnterGame. It also covers recovery after the login server was down at start, a
 * cancelled sign-in, and the back key from EnterGame. A last test starts the token service with a
 * null intent. Most tests end by checking the view shown or that the scene lock was released.
 */
package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.dangle.DjService;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.World;

/** The partner title screen Start, its version check and the Dangle sign-in page. */
public class StartTest extends GameTestBase {

	@Test
	public void showsTheVersionNoticeAndSignsInToServerChoice() {
		startGame();
		assertTrue(isView(34));
		waitFor("the (1,15) notice", () -> shows(standIns.world.notice));
		assertEquals(View.VISIBLE, find(R.id.start_new_version).getVisibility());

		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		assertTrue(shows("测试一区"));
		assertFalse(activity.gSceneMan.isSceneLock());
	}

	@Test
	public void signsInOnceTheLoginServerIsBack() throws Exception {
		standIns.login.stop();
		startGame();
		// With the login stub stopped before the game starts, the first connect fails. Starting
		// the stub again lets the later signIn succeed in the same run, with no restart of the
		// game.
		waitFor("the connect failure prompt", () -> shows(activity.getString(R.string.task_1)));
		standIns.login.start();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
	}

	@Test
	public void cancelledSignInStaysOnStart() {
		startGame();
		click(R.id.start_enter);
		signInPage("djconnect://cancel");
		assertTrue(isView(34));
		assertFalse(activity.gSceneMan.isSceneLock());
	}

	@Test
	public void backFromServerChoiceReturnsToStart() {
		startGame();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitForView("Start", 34);
	}

	/** The sign-in's token service, restarted by the system after a kill, gets no intent. */
	@Test
	public void tokenServiceRestartsWithoutIntent() {
		// A null intent is the case under test: the test passes if onStartCommand returns without
		// throwing.
		Robolectric.buildService(DjService.class).create().get().onStartCommand(null, 0, 1);
	}
}
