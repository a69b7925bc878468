package com.daldatec.game.sword;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AdapterView;

import com.daldatec.game.GameTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SwordHandlers;
import stubs.server.World;

/** The panels of the sword area: the role, the way in, taps and prompts. */
abstract class SwordTestBase extends GameTestBase {

	protected World.Role role;

	protected SwordHandlers sword;

	@Before
	public void createRole() {
		role = standIns.world.createRole(World.PLAYER, "石青云");
		sword = SwordHandlers.current;
	}

	/** Opens panel view as the guide does (HudTest taps their HUD buttons). */
	protected void show(int view) {
		enterHome();
		activity.gSceneMan.showGView((byte) view);
		opened(view);
	}

	/** Waits for panel view (its first tab is the current one). */
	protected void opened(int view) {
		waitForView("the panel", view);
	}

	protected void tapItem(int list, int position) {
		((AdapterView<?>) find(list)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void tapExpecting(int id, String toast) {
		ShadowToast.reset();
		click(id);
		waitFor("the prompt " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}
}
