package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.RoleHandlers;
import org.robolectric.shadows.ShadowToast;

/** The magic tab: the list (7,6), remove (7,8), equip (7,7), upgrade (7,10). */
public class RoleMagicTest extends RoleTestBase {

	@Test
	public void removeEquipAndUpgrade() throws Exception {
		preset();
		// With its magic and first slot cleared, the companion becomes the role without magic for
		// the upgrade step.
		server().extra(companion.uid).magic.clear();
		server().extra(companion.uid).equipMagic[0] = 0;
		openRole();
		tab(2);
		View slot = tabView(R.id.xiulian_role); // the first magic slot
		waitFor("the equipped magic", () -> slot.getTag() != null);

		tap(tabView(R.id.relativeLayout3).findViewById(R.id.button1));
		waitFor("the slot emptied", () -> slot.getTag() == null);
		// The server's first slot holds 0 once the removal has been handled.
		assertEquals(0, server().extra(main.uid).equipMagic[0]);

		ListView magic = (ListView) tabView(R.id.fb_item_name);
		tap(magic.getAdapter().getView(0, null, magic).findViewById(R.id.cur_fb));
		tap(tabView(R.id.relativeLayout3).findViewById(R.id.button1));
		waitFor("the magic equipped", () -> slot.getTag() != null);
		assertEquals(1, server().extra(main.uid).equipMagic[0]);

		// upgrading: nothing is sent for a role without magic
		tap(tabView(R.id.introduce_vip));
		pickRole(companion.uid);
		tap(tabView(R.id.fb_item_pic));
		// A short real sleep and then idling the looper gives a reply time to arrive, so a toast
		// count of zero shows that none came.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		pickRole(main.uid);
		tap(tabView(R.id.fb_item_pic));
		waitToast("装备操作成功");
		// The server's level for magic 1 goes from 1 to 2, and the client's list is then polled
		// for the same level.
		assertEquals(2, (int) server().extra(main.uid).magic.get((short) 1));
		waitFor("the level shown", () -> activity.gData.getActorMagicList(main.uid).get(0).m_Level == 2);
		tap(tabView(R.id.fb_item_pic)); // the highest level
		waitToast("装备操作失败(" + RoleHandlers.REFUSED + ")");
	}
}
