package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.social.SocialTestBase;
import com.daldatec.game.ui.friend.Friend;

import org.junit.Test;

import stubs.server.RoleHandlers;
import stubs.server.SocialHandlers;
import stubs.server.World;

/** Inspecting a friend's roles (10,8) → ShowRenwuDialog, closing it (10,9). */
public class InspectPlayerTest extends SocialTestBase {

	/**
	 * Searches only the topmost dialog, the last child of the dialog canvas, so views with the
	 * same id in dialogs beneath it are skipped; with no dialog open it returns null, which lets
	 * the wait conditions poll before the dialog appears.
	 */
	private View inDialog(int id) {
		ViewGroup dialogs = activity.gSceneMan.mDialogCanvas;
		return dialogs.getChildCount() == 0 ? null : dialogs.getChildAt(dialogs.getChildCount() - 1).findViewById(id);
	}

	@Test
	public void friendsRolesThenClose() {
		enterHome();
		World.Role friend = standIns.world.accounts.get(SocialHandlers.OTHERS[0]).role;
		Friend f = openFriends();
		clickRow(f.friendAdapter, SocialHandlers.OTHERS[0]);
		inDialog(R.id.chengjiuduibi).performClick();
		waitFor("the friend's roles", () -> inDialog(R.id.ser_name) != null && shows(friend.name));
		assertEquals(friend.uid, RoleHandlers.current.viewing);
		assertTrue(activity.gData.gActors.containsKey(friend.uid));

		inDialog(R.id.sell_goods_btn).performClick();
		// Idling the main looper runs what the close click posted before the server state is
		// polled.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("the leave notice (10,9)", () -> RoleHandlers.current.viewing == 0);
	}

	/** The attribute tab fills its last sword row, 火剑伤害, too. */
	@Test
	public void fireSwordDamageShown() {
		enterHome();
		World.Role friend = standIns.world.accounts.get(SocialHandlers.OTHERS[0]).role;
		clickRow(openFriends().friendAdapter, SocialHandlers.OTHERS[0]);
		inDialog(R.id.chengjiuduibi).performClick();
		waitFor("the friend's roles", () -> inDialog(R.id.ser_name) != null && shows(friend.name));
		ViewGroup rows = (ViewGroup) inDialog(R.id.linearLayout3);
		// Child 22 of the attribute rows is that sword row; its text starts with the label
		// followed by a space before the value.
		assertTrue(((TextView) rows.getChildAt(22)).getText().toString().startsWith("火剑伤害 "));
	}
}
