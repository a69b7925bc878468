/*
 * Takes a ripe orb on the first resource building and checks that the take reaches the role's
 * stone, the HUD and the building's data, and that the record dialog lists it. Then, with the take
 * amount set to 0, it checks that the second building's orb stays and that its record holds none
 * of the first building's take.
 */
package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.baoruan.sdk.R;
import com.daldatec.game.widget.BuildButton;
import com.daldatec.game.widget.MyProView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HomeHandlers;

/** The home scene's resource buildings, their orbs, (5,1) and the record (5,25). */
public class HomeSceneTest extends HomeTestBase {

	@Test
	public void ripeOrbIsTakenThenRecordShown() {
		// Set before enterHome so the buildings come up with an orb ready to take.
		standIns.world.resRipe = 1;
		enterHome();
		final BuildButton lsy = building(0);
		waitFor("the ripe orb's button", () -> lsy.v1.v1_1 != null && lsy.v1.v1_1.getParent() != null);
		MyProView ripe = lsy.v1;
		lsy.v1.v1_1.performClick();
		waitFor("the taken amount", () -> "收获资源：300".equals(ShadowToast.getTextOfLatestToast()));
		// 1300 is the role's stone before the take, 1000, plus the 300 taken.
		assertEquals(1300, me().stone);
		waitFor("the HUD's 灵石", () -> hudShows(1300));
		// The take replaces the orb with a new MyProView, and the old orb's button is detached.
		waitFor("a new orb", () -> lsy.v1 != ripe && lsy.v1.getParent() != null);
		assertNull(ripe.v1_1.getParent());
		assertEquals(3600, activity.gData.gBuildings.get(lsy.mBuildData.m_Uid).lasttime);

		lsy.performClick();
		waitFor("the record dialog", () -> shows("云天河") && shows("灵石 300"));
		click(R.id.manual_refresh);

		// nothing taken (amount 0): the ripe orb stays as it is
		HomeHandlers.current.take = 0;
		final BuildButton bcy = building(1);
		MyProView bcyOrb = bcy.v1;
		bcy.v1.v1_1.performClick();
		// There is nothing visible to wait for, so a fixed idle lets the reply arrive before the
		// checks.
		idle(500);
		assertSame(bcyOrb, bcy.v1);
		assertNotNull(bcy.v1.v1_1.getParent());
		// each building's record holds its own takes
		bcy.performClick();
		waitFor("百草园's record", () -> shows("灵石 0") && !shows("灵石 300") && !shows("云天河"));
	}
}
