package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.param.State;
import com.downjoy.util.RobeConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.World;

/**
 * Partner sign-ins. Dangle's (the build's channel) is in StartTest; Robe's login runs
 * through RobeConfig and SearchUtil to its site, which is not rebuilt, and shows its error.
 */
public class PartnerSignInTest extends GameTestBase {

	@After
	public void dangleAgain() {
		State.setChanelID(State.enChanelType_Dangle);
	}

	@Test
	public void robeLoginShowsTheSiteError() {
		startGame();
		waitForReplies(); // Start's version check (1,15)
		State.setChanelID(7);
		activity.gSceneMan.showGView((byte) 11);
		((EditText) find(R.id.mingcheng)).setText("robeuser");
		((EditText) find(R.id.haoyhoudu_list)).setText("pw");
		click(R.id.progressBarB);
		waitFor("the site error", () -> activity.getString(R.string.ci_change)
				.equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the unlock", () -> !activity.gSceneMan.isSceneLock());
		assertNull(standIns.world.accounts.get("robeuser")); // no sign-in reached the login server
		assertTrue(isView(11));
	}

	/** The site button hands the password to the page in a POST body, encoded, not in the address. */
	@Test
	public void robeSiteButtonPostsTheEncodedPassword() {
		startGame();
		signIn(World.PLAYER); // the server list that EnterGame shows
		waitForView("EnterGame", 12);
		State.setChanelID(7);
		activity.gSceneMan.showGView((byte) 11);
		((EditText) find(R.id.mingcheng)).setText("robeuser");
		((EditText) find(R.id.haoyhoudu_list)).setText("p&w d");
		click(R.id.progressBarB);
		waitFor("the unlock", () -> !activity.gSceneMan.isSceneLock());
		activity.gSceneMan.showGView((byte) 12);
		waitForView("EnterGame", 12);
		click(R.id.row);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(RobeConfig.Login_Redirect, it.getStringExtra("URL"));
		assertEquals("username=robeuser&password=p%26w%20d", it.getStringExtra("POST"));
	}
}
