/*
 * Drives the role panel's outfit dialog and formation tab. Picking the unowned outfit gives the
 * no-suit prompt. Picking the owned one sets facade 102 on the server and then on the client's
 * actor. The formation test drags the main role's head from the first site to the third, saves,
 * and checks the lineup the server stored.
 */
package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baoruan.sdk.R;

import org.junit.Test;

/** Changing outfit (7,20) → RoleManChange → (7,21); dragging a head and saving (7,12). */
public class RoleOutfitTest extends RoleTestBase {

	@Test
	public void suitNotOwnedThenOwned() {
		openRole();
		tap(tabView(R.id.imageview6).findViewById(R.id.jingjie7));
		// Waits until the dialog is on top and its list holds both outfits, so that row indices 0
		// and 1 are stable.
		waitFor("the outfits", () -> dialogView(R.id.tz_text) != null && ((ListView) dialogView(R.id.tz_text)).getCount() == 2);
		ListView suits = (ListView) dialogView(R.id.tz_text);
		pickRow(suits, 1); // 霓裳形象, not owned
		dialogClick(R.id.colse_but);
		waitToast(activity.getString(R.string.role_no_suit));
		pickRow(suits, 0);
		dialogClick(R.id.colse_but);
		waitToast("装备操作成功");
		assertEquals(102, main.facade);
		waitFor("the new look", () -> activity.gData.gActors.get(main.uid).m_ActorFacade == 102);
	}

	@Test
	public void formationDragAndSave() {
		openRole();
		tab(4);
		waitFor("the lineup's names", () -> shows(main.name) && shows(companion.name));
		// the main role's head from the first site onto the third, then save
		View head = tabView(R.id.radio_but2);
		// dx is the horizontal distance between the first and third sites' left edges, so the move
		// and up events end over the third site.
		int dx = tabView(R.id.Textdengj).getLeft() - tabView(R.id.numtext).getLeft();
		// DOWN, MOVE and UP are sent straight to the head view at y 0, starting at x 0, so the
		// drag is purely horizontal by dx.
		head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, 0, 0));
		head.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		tap(tabView(R.id.button1));
		waitToast("装备操作成功");
		// empty sites are sent as 0
		assertEquals(0, main.lineup[0]);
		// The companion stays in the second site, and the first site becomes empty.
		assertEquals(companion.uid, main.lineup[1]);
		assertEquals(main.uid, main.lineup[2]);
	}
}
