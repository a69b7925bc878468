package com.daldatec.game.godhouse;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.GView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import stubs.server.World;

/** Hou Shan's buildings: the way to them and what their panels show. */
abstract class GodHouseTestBase extends GameTestBase {

	protected World.Role role;

	@Before
	public void createRole() {
		role = standIns.world.createRole(World.PLAYER, "石青云");
	}

	/** From the start to Hou Shan, then the building of this type and its panel (view). */
	protected void open(int type, int view) {
		enterHome();
		GView home = activity.gSceneMan.curScreen;
		building(4).performClick();
		waitFor("Hou Shan", () -> activity.gSceneMan.curScreen != home && activity.gData.isSceneHS());
		building(type).performClick();
		waitForView("the building's panel", view);
	}

	/**
	 * The first-recharge guide (Recharge_gui) shows the first-recharge activity of the list the
	 * client keeps once the player has opened the activities; here that list is empty.
	 */
	protected void activitiesSeen() {
		GameData.ActivityList = new ArrayList<>();
	}

	@After
	public void noActivities() {
		GameData.ActivityList = null;
	}

	/** Whether the first-recharge guide is shown (its "go recharge" button). */
	protected boolean firstRecharge() {
		return find(R.id.relatsy2) != null;
	}

	/**
	 * Taps the view tagged tag (the code tags buttons for the newbie guide); a prompt awaited after
	 * it is a new one.
	 */
	protected void tapTagged(String tag) {
		ShadowToast.reset();
		activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	/** Waits for the panel's guard against double taps (its gTimer frees it 500 ms after a tap). */
	protected void pause() {
		waitFor("the panel to take taps", () -> flag(activity.gSceneMan.getCurUI(), "canclick"));
	}
}
