package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.ui.baifang.ChatInfo;

import org.junit.Test;

/** The character and equipment tab. */
public class RoleEquipTest extends RoleTestBase {

	/** Taps the equipment slot, then row i of its bag list. */
	private void pickFromSlot(int slotId, int i) {
		tap(tabView(slotId));
		ListView list = (ListView) tabView(R.id.listView1);
		View row = list.getAdapter().getView(i, null, list);
		tap(row.findViewById(R.id.cur_fb));
	}

	@Test
	public void wearAfterConfirmThenTakeOff() {
		openRole();
		assertEquals(sword.uid, ((DGoods) tabView(R.id.fashu_head).getTag()).m_uidGoods);
		pickFromSlot(R.id.jineng_tip, 0);
		tap(tabView(R.id.sellview));
		// the armour binds on wearing: a confirmation first
		dialogClick(R.id.Button02);
		waitFor("the armour worn", () -> tabView(R.id.jineng_tip).getTag() != null);
		assertTrue(main.equips.contains(armour));
		assertEquals(1, armour.pos);

		tap(tabView(R.id.jineng_tip));
		tap(tabView(R.id.sellview));
		waitToast("装备操作成功");
		waitFor("the slot emptied", () -> tabView(R.id.jineng_tip).getTag() == null);
		assertTrue(main.bag.contains(armour));
	}

	/** Whether the HUD's chat feed has a line showing text. */
	private boolean hudShows(String text) {
		ListView list = ChatInfo.listView_gameMain;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) list.getAdapter().getView(i, null, list)).getText().toString().equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** "展示" the worn sword, then the equipped magic: (12,2), and the world's link line (12,10). */
	@Test
	public void showInWorldChat() {
		openRole();
		tap(tabView(R.id.fashu_head));
		tap(tabView(R.id.relativeLayout3).findViewById(R.id.button2));
		waitToast("发送成功");
		waitFor("the goods link", () -> hudShows(main.name + ": [青锋剑]"));
		tab(2);
		View slot = tabView(R.id.xiulian_role); // the first magic slot
		waitFor("the equipped magic", () -> slot.getTag() != null);
		tap(tabView(R.id.relativeLayout3).findViewById(R.id.button2));
		waitToast("发送成功");
		waitFor("the magic link", () -> hudShows(main.name + ": [烈火诀]"));
	}
}
