/*
 * Presses Back on the Start view and on the home scene, and checks that the exit dialog appears,
 * that cancelling keeps the activity running and that confirming finishes it.
 */
package com.daldatec.game.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;

import org.junit.Test;

import stubs.server.World;

/** Back on Start (dialog_exit) and on the home scene (dialog_nexit) offers leaving. */
public class LeaveGameTest extends GameTestBase {

	/**
	 * Sends both the down and the up event, as a real key press does, then idles the main looper
	 * so the dialog it opens is laid out before the next assertion.
	 */
	private void back() {
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backOffersExitCancelStaysConfirmEnds() {
		startGame();
		back();
		assertTrue(shows("确定要退出游戏吗"));
		click(R.id.Button02);
		// Cancelling removes the dialog, so its cancel button can no longer be found.
		assertNull(find(R.id.Button02));
		assertFalse(activity.isFinishing());

		back();
		click(R.id.button1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAtHomeOffersLeaving() {
		standIns.world.createRole(World.PLAYER, "张三");
		enterHome();
		back();
		assertTrue(shows("确定要离开吗"));
		clickInDialog(R.id.button1);
		assertTrue(activity.isFinishing());
	}
}
