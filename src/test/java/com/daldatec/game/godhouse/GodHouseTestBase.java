package com.daldatec.game.godhouse;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.widget.BuildButton;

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

	/** The building button of this type on the current scene. */
	protected BuildButton building(int type) {
		ViewGroup scene = (ViewGroup) activity.gSceneMan.curScreen;
		for (int i = 0; i < scene.getChildCount(); i++) {
			View v = scene.getChildAt(i);
			if (v instanceof BuildButton && ((BuildButton) v).mBuildData.m_BuildingType == type) {
				return (BuildButton) v;
			}
		}
		fail("no building of type " + type);
		return null;
	}

	/**
	 * Taps tab i: Android's TabHost selects the first tab added (onTabChanged), Robolectric's
	 * ShadowTabHost selects none.
	 */
	protected void tab(int i) {
		((ListTabView) activity.gSceneMan.getCurUI()).tabHost.setCurrentTab(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The first-recharge guide (Recharge_gui) shows the first-recharge activity of the list the
	 * client keeps once the player has opened the activities (job 48); here that list is empty.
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

	protected String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	/**
	 * Taps the view tagged tag (the code tags buttons for the newbie guide); a prompt awaited after
	 * it is a new one.
	 */
	protected void tapTagged(String tag) {
		ShadowToast.reset();
		activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
	}

	protected void toast(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets the 500 ms guard against double taps pass. */
	protected static void pause() {
		long end = System.currentTimeMillis() + 600;
		waitFor("the tap guard", () -> System.currentTimeMillis() > end);
	}
}
