package com.daldatec.game.faction;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;

import org.robolectric.shadows.ShadowToast;

import stubs.server.FactionHandlers;

/** What the faction tests share: the stand-in, the panel's tabs, rows, buttons and prompts. */
abstract class FactionTestBase extends GameTestBase {

	protected FactionHandlers server() {
		return FactionHandlers.current;
	}

	/** From the home scene, the HUD's faction button: view 19 with a faction, 22 without. */
	protected void openFaction(int view) {
		click(R.id.fram_db);
		waitForView("the faction panel", view);
	}

	protected void type(String text) {
		((TextView) find(R.id.faction_input)).setText(text);
	}

	/** Taps the topmost shown view whose text is text. */
	protected void clickText(String text) {
		waitFor("a view showing " + text, () -> withText(activity.getWindow().getDecorView(), text, false) != null);
		withText(activity.getWindow().getDecorView(), text, false).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the button showing button in the list row whose text starts with row. */
	protected void clickInRow(String row, String button) {
		waitFor("the row " + row, () -> row(activity.getWindow().getDecorView(), row) != null);
		withText(row(activity.getWindow().getDecorView(), row), button, false).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list row whose text starts with row. */
	protected void clickRow(String row) {
		waitFor("the row " + row, () -> row(activity.getWindow().getDecorView(), row) != null);
		row(activity.getWindow().getDecorView(), row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown list row whose text starts with row, once it is there. */
	protected View rowView(String row) {
		waitFor("the row " + row, () -> row(activity.getWindow().getDecorView(), row) != null);
		return row(activity.getWindow().getDecorView(), row);
	}

	/** A list row of the panel shown starts with row (not the HUD's chat lines "name: text" below it). */
	protected boolean hasRow(String row) {
		return row(activity.gSceneMan.getCurUI(), row) != null;
	}

	/** Waits for the latest prompt to be text, then forgets it. */
	protected void waitForPrompt(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** The shown row of a list whose text view starts with text. */
	private static View row(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (startsWith(list.getChildAt(i), text)) {
					return list.getChildAt(i);
				}
			}
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View t = row(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private static boolean startsWith(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (startsWith(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
