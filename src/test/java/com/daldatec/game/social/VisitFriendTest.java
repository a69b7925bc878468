/*
 * Tests visiting a friend's home. The test opens a friend's BaiFangScreen from the friend menu,
 * taps ripe orbs until the daily limit refuses one, then visits a second friend from the side list
 * and returns home. orb finds the first attached MyProView_stone on the current screen, and each
 * collect is checked through the count label, the toast and the role's stone.
 */
package com.daldatec.game.social;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.baifang.BaiFangScreen;
import com.daldatec.game.ui.friend.Friend;
import com.daldatec.game.widget.MyProView_stone;

import org.junit.Test;

import stubs.server.SocialHandlers;

/** Visiting a friend's home (BaiFangScreen) and collecting there. */
public class VisitFriendTest extends SocialTestBase {

	@Test
	public void collectsUpToTheDailyLimitThenGoesHome() {
		enterHome();
		Friend f = openFriends();
		clickRow(f.friendAdapter, SocialHandlers.OTHERS[0]);
		click(R.id.btn_friend);
		waitFor("the friend's home", () -> activity.gSceneMan.curScreen instanceof BaiFangScreen);
		// three ripe orbs and a daily limit of two
		for (int i = 0; i < 2; i++) {
			waitFor("a ripe orb", () -> orb(activity.gSceneMan.curScreen) != null);
			orb(activity.gSceneMan.curScreen).performClick();
			// After tap i the count is (i + 1) * COLLECT; two taps reach 2 * COLLECT, which the
			// limit of two makes equal to MAX_COLLECT.
			int n = (i + 1) * SocialHandlers.COLLECT;
			waitFor("the count " + n, () -> ((TextView) find(R.id.frind_list)).getText().toString()
					.equals(n + "/" + SocialHandlers.MAX_COLLECT));
		}
		waitForToast("收获成功:10");
		// The stone starts at 1000 and gains the day's whole collected total.
		assertEquals(1000 + SocialHandlers.MAX_COLLECT, me().stone);
		waitFor("a ripe orb", () -> orb(activity.gSceneMan.curScreen) != null);
		orb(activity.gSceneMan.curScreen).performClick();
		waitForToast("代收失败(1)");
		// With the limit reached, the progress bar stands at 100.
		assertEquals(100, ((ProgressBar) find(R.id.include1)).getProgress());
		// the next friend from the side list
		View first = activity.gSceneMan.curScreen;
		clickRow(((android.widget.ListView) find(R.id.btn_2)).getAdapter(), SocialHandlers.OTHERS[1]);
		waitFor("her home", () -> activity.gSceneMan.curScreen instanceof BaiFangScreen
				&& activity.gSceneMan.curScreen != first);
		click(R.id.gameViewMainChatView);
		waitFor("the home scene", this::inHome);
	}

	private static View orb(View v) {
		// Only orbs that still have a parent count, so ones that have been taken off the screen
		// are not tapped again.
		if (v instanceof MyProView_stone && v.getParent() != null) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View o = orb(g.getChildAt(i));
				if (o != null) {
					return o;
				}
			}
		}
		return null;
	}
}
