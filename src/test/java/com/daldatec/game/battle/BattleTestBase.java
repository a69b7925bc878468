package com.daldatec.game.battle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.utils.BattleWinDialog;
import com.daldatec.game.widget.BuildButton;
import com.daldatec.game.widget.FMDbutton;

import org.junit.After;

import stubs.server.BattleHandlers;

/** Tests that play battles. The stand-in's battles: standIns.battles. */
public abstract class BattleTestBase extends GameTestBase {

	/** The Buddha Hole's hang data is kept in a static field: the next run starts without one. */
	@After
	public void noHang() {
		if (activity != null) {
			BuddhaHole.mDataHOOKDATA_SYNC = null;
		}
	}

	protected BattleHandlers battles() {
		return standIns.battles;
	}

	/** From the home scene into the Buddha Hole: the building of type 3. */
	protected BuddhaHole enterBuddhaHole() {
		ViewGroup scene = (ViewGroup) activity.gSceneMan.curScreen;
		for (int i = 0; i < scene.getChildCount(); i++) {
			View v = scene.getChildAt(i);
			if (v instanceof BuildButton && ((BuildButton) v).mBuildData.m_BuildingType == 3) {
				v.performClick();
			}
		}
		waitFor("the Buddha Hole", () -> activity.gSceneMan.curScreen instanceof BuddhaHole
				&& activity.gSceneMan.getMainUI().getParent() != null);
		return (BuddhaHole) activity.gSceneMan.curScreen;
	}

	/** Taps the floor (0-9) of the Buddha Hole and waits for its attack / auto dialog. */
	protected void tapFloor(int level) {
		ViewGroup scene = (ViewGroup) activity.gSceneMan.curScreen;
		int n = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildAt(i) instanceof FMDbutton && n++ == level) {
				scene.getChildAt(i).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	/** Waits for a battle of this class to start, then for its end: the result dialog. */
	protected void playBattle(Class<?> type, boolean win) {
		waitFor("a battle", () -> type.isInstance(activity.gSceneMan.curBattle));
		if (win) {
			waitFor("the battle's win dialog", () -> winDialog() != null);
		} else {
			waitFor("the battle's fail dialog", () -> button(activity.gSceneMan.mDialogCanvas, R.id.button3) != null
					&& winDialog() == null);
		}
	}

	/** Taps the shown Button of this id on the topmost dialog that has one. */
	protected void clickDialog(int id) {
		ViewGroup dialogs = activity.gSceneMan.mDialogCanvas;
		for (int i = dialogs.getChildCount() - 1; i >= 0; i--) {
			View b = button(dialogs.getChildAt(i), id);
			if (b != null) {
				b.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no dialog button " + activity.getResources().getResourceEntryName(id));
	}

	private static View button(View v, int id) {
		if (v instanceof Button && v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View b = button(((ViewGroup) v).getChildAt(i), id);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	protected BattleWinDialog winDialog() {
		ViewGroup dialogs = activity.gSceneMan.mDialogCanvas;
		for (int i = 0; i < dialogs.getChildCount(); i++) {
			if (dialogs.getChildAt(i) instanceof BattleWinDialog) {
				return (BattleWinDialog) dialogs.getChildAt(i);
			}
		}
		return null;
	}

	/** The text the view of this id shows, or null when none is shown. */
	protected String text(int id) {
		View v = find(id);
		return v != null && v.isShown() ? ((TextView) v).getText().toString() : null;
	}

	/** The first view of this class in the window, or fails. */
	protected <T extends View> T view(Class<T> c) {
		T v = first(activity.getWindow().getDecorView(), c);
		if (v == null) {
			fail("no " + c.getSimpleName());
		}
		return v;
	}

	protected static <T extends View> T first(View v, Class<T> c) {
		if (c.isInstance(v) && v.isShown()) {
			return c.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = first(((ViewGroup) v).getChildAt(i), c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
