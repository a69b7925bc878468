package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.param.ActivityCM;

import org.junit.Test;

import stubs.server.HomeHandlers;

/** The online reward chest: (22,7) countdown, the reward text, (22,8) when ripe. */
public class OnlineRewardTest extends HomeTestBase {

	@Test
	public void chestCountsDownThenGivesTheReward() {
		enterHome();
		waitFor("the chest", () -> find(R.id.btn_role).getVisibility() == View.VISIBLE);
		// before the end (the stand-in's 600 s) a tap only shows and hides what it will give
		assertEquals(View.GONE, find(R.id.btn_bag).getVisibility());
		click(R.id.btn_role);
		assertEquals(View.VISIBLE, find(R.id.btn_bag).getVisibility());
		assertEquals("礼券50", ((android.widget.TextView) find(R.id.btn_bag)).getText().toString());
		click(R.id.btn_role);
		assertEquals(View.GONE, find(R.id.btn_bag).getVisibility());

		// the notice asked again, as Loading asks it, with a second left: the countdown ripens the chest
		HomeHandlers.current.awardIn = 1;
		ActivityCM.upDateOnlineAwardNotic();
		waitFor("a ripe chest", () -> shows(activity.getString(R.string.diary_interface)));
		click(R.id.btn_role);
		waitFor("the reward", () -> shows("礼券:50"));
		waitFor("the HUD's 礼券", () -> activity.gSceneMan.getMainUI().tvSecurities.getText().toString()
				.equals(String.valueOf(me().ticket)));
		// no reward is left: the chest goes
		waitFor("no chest", () -> find(R.id.btn_role).getVisibility() == View.INVISIBLE);
	}
}
