package com.daldatec.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.res.UpdateRes;
import com.daldatec.game.ui.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StandIns;

/**
 * Starts the program as it starts for a user: the stand-ins on loopback, then MainActivity under
 * Robolectric. waitFor runs the main looper (and its clock) while the client's own threads work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public abstract class GameTestBase {

	protected StandIns standIns;

	protected ActivityController<MainActivity> controller;

	protected MainActivity activity;

	@Before
	public void startStandIns() throws Exception {
		// the program's singletons belong to one run of it
		clearStatic(GameData.class, "instance");
		clearStatic(UpdateRes.class, "instance");
		SceneManager.instance = null;
		standIns = new StandIns().start();
	}

	@After
	public void stopAll() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		standIns.stop();
	}

	/** Starts MainActivity and waits for its first screen, after the resource update. */
	protected MainActivity startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor("the first screen", () -> activity.gSceneMan.getCurUI() != null);
		return activity;
	}

	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view of this id in the window, or null. */
	protected View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	protected void click(int id) {
		View v = find(id);
		if (v == null) {
			fail("no view " + activity.getResources().getResourceEntryName(id));
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a TextView in the window shows text containing s. */
	protected boolean shows(String s) {
		return shows(activity.getWindow().getDecorView(), s);
	}

	private static boolean shows(View v, String s) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
