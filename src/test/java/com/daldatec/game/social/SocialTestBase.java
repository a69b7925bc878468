package com.daldatec.game.social;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.ui.friend.Friend;

import org.robolectric.shadows.ShadowToast;

import stubs.server.SocialHandlers;

/** The taps the social screens need beyond GameTestBase's: touches, typing, text buttons, toasts. */
public abstract class SocialTestBase extends GameTestBase {

	protected SocialHandlers server() {
		return SocialHandlers.current;
	}

	/**
	 * The view of this id that a tap reaches: the topmost shown one (chat tabs, panels and the HUD
	 * use the same ids), else the first one.
	 */
	@Override
	protected View find(int id) {
		View top = topmost(activity.getWindow().getDecorView(), id);
		return top != null ? top : super.find(id);
	}

	/** A finger put down on the view (the chat strips open the chat on ACTION_DOWN). */
	protected void touch(int id) {
		find(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void type(int id, String text) {
		((TextView) find(id)).setText(text);
	}

	/** Taps the topmost shown view whose text is text (buttons made in code have no id). */
	protected void clickText(String text) {
		View v = withText(activity.getWindow().getDecorView(), text, false);
		if (v == null) {
			fail("no view showing " + text);
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the friend panel from the HUD and waits for the friend list (its first tab). */
	protected Friend openFriends() {
		click(R.id.test_mj);
		waitForView("Friend", 2);
		final Friend f = (Friend) activity.gSceneMan.getCurUI();
		waitFor("the friend list", () -> f.friendAdapter.getCount() == server().friends.size());
		return f;
	}

	/** Taps the row showing text in the list that shows adapter's rows. */
	protected void clickRow(Adapter adapter, String text) {
		row(adapter, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row showing text in the list that shows adapter's rows, once it is there. */
	protected View row(Adapter adapter, final String text) {
		final ListView list = listOf(activity.getWindow().getDecorView(), adapter);
		waitFor("the row " + text, () -> rowWith(list, text) != null);
		return rowWith(list, text);
	}

	private static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (withText(list.getChildAt(i), text, false) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static ListView listOf(View v, Adapter adapter) {
		if (v instanceof ListView && ((ListView) v).getAdapter() == adapter) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = listOf(g.getChildAt(i), adapter);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	protected void waitForToast(final String text) {
		waitFor("the prompt " + text, () -> ShadowToast.showedToast(text));
	}
}
