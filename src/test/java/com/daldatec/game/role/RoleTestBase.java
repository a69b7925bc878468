package com.daldatec.game.role;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.role.Role;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowToast;

import stubs.server.RoleHandlers;
import stubs.server.World;

/**
 * The role panel opened from the HUD by a player with a main role wearing a sword (part 0), a
 * companion in the lineup wearing clothes (part 2), and an armour (part 1, bound on wearing) in
 * the bag.
 */
public abstract class RoleTestBase extends GameTestBase {

	protected World.Role main;

	protected World.Role companion;

	protected World.Goods sword;

	protected World.Goods armour;

	protected World.Goods clothes;

	/** Presets the player's roles and goods (more may be added before openRole). */
	protected void preset() {
		World w = standIns.world;
		main = w.createRole(World.PLAYER, "李逍遥");
		companion = w.addCompanion(main, "王小虎", (short) 102);
		main.lineup[1] = companion.uid;
		sword = wear(main, 1001, 0);
		clothes = wear(companion, 1002, 2);
		armour = w.give(main, 1003, 1, true);
	}

	protected World.Goods wear(World.Role r, int id, int pos) {
		World.Goods g = standIns.world.give(main, id, 1, true);
		main.bag.remove(g);
		g.pos = (byte) pos;
		r.equips.add(g);
		return g;
	}

	protected RoleHandlers server() {
		return RoleHandlers.current;
	}

	/** Gets in and taps the HUD's role button. */
	protected Role openRole() {
		if (main == null) {
			preset();
		}
		enterHome();
		// the lineup (7,11) comes after the roles and goods of entering the world
		waitFor("the world's roles and goods", () -> activity.gData.mBattleRoles[0] == main.uid);
		click(R.id.fram_secret);
		waitForView("Role", 1);
		// the status list (7,15) that selecting the first role asks for
		waitFor("the status list", this::unlocked);
		return role();
	}

	/** The view lock (SceneManager.viewLock, shown while a request waits) is off. */
	protected boolean unlocked() {
		try {
			Field f = SceneManager.class.getDeclaredField("viewLock");
			f.setAccessible(true);
			View lock = (View) f.get(null);
			return lock == null || lock.getParent() == null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected Role role() {
		return (Role) activity.gSceneMan.getCurUI();
	}

	/** The view of this id in the tab shown. */
	protected View tabView(int id) {
		return role().tabHost.getCurrentView().findViewById(id);
	}

	/** Taps v; a prompt awaited after it is a new one. */
	protected void tap(View v) {
		ShadowToast.reset();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the role of this uid in the role list on the left. */
	protected void pickRole(long uid) {
		ListView list = (ListView) role().findViewById(R.id.role_left_listview);
		int i = 0;
		while (((SActorPrivateData) list.getAdapter().getItem(i)).m_uid != uid) {
			i++;
		}
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of this id in the dialog on top, or null. */
	protected View dialogView(int id) {
		ViewGroup dialogs = activity.gSceneMan.mDialogCanvas;
		int n = dialogs.getChildCount();
		return n == 0 ? null : dialogs.getChildAt(n - 1).findViewById(id);
	}

	protected void dialogClick(int id) {
		tap(dialogView(id));
	}

	/** Taps row i of a list (its item click). */
	protected void pickRow(ListView list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void waitToast(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
