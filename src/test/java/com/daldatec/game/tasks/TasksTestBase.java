package com.daldatec.game.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daldatec.game.GameTestBase;

import stubs.server.TaskHandlers;

/** What the task area's tests share: the stand-in, the player's role, text buttons, prompts. */
abstract class TasksTestBase extends GameTestBase {

	protected TaskHandlers server() {
		return TaskHandlers.current;
	}

	/**
	 * The view of this id that a tap reaches: the topmost shown one (dialogs and rows reuse the
	 * panels' ids), else the first one.
	 */
	@Override
	protected View find(int id) {
		View top = topmost(activity.getWindow().getDecorView(), id);
		return top != null ? top : super.find(id);
	}

	/** Taps the list row showing text. */
	protected void clickRow(String text) {
		waitFor("the row " + text, () -> withText(text) != null);
		View v = withText(text);
		while (!(v.getParent() instanceof ListView)) {
			v = (View) v.getParent();
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the topmost shown, enabled view whose text is text (rows and buttons made in code). */
	protected void clickText(String text) {
		waitFor("a view showing " + text, () -> withText(activity.getWindow().getDecorView(), text, true) != null);
		withText(activity.getWindow().getDecorView(), text, true).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The topmost shown view whose text is text, or null. */
	protected View withText(String text) {
		return withText(activity.getWindow().getDecorView(), text, false);
	}

	/** A view of this id is shown. */
	protected boolean shown(int id) {
		View v = find(id);
		return v != null && v.isShown();
	}
}
