package com.daldatec.game.home;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldatec.game.GameTestBase;
import com.daldatec.game.widget.BuildButton;

/** The home scene's own views and keys, shared by the home area's tests. */
abstract class HomeTestBase extends GameTestBase {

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

	/** A key pressed and let go, as the device delivers it. */
	protected void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the client work for a while (for what must not happen). */
	protected static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor("time to pass", () -> System.currentTimeMillis() > end);
	}
}
