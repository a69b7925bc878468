package com.daldatec.game.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.daldatec.game.GameTestBase;

/** The home scene's own views and keys, shared by the home area's tests. */
abstract class HomeTestBase extends GameTestBase {

	/** A key pressed and let go, as the device delivers it. */
	protected void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
