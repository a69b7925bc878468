package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.RoleHandlers;

/** Job 26: the realm tab's "提升" and its reply through drmsj. */
public class RoleRealmTest extends RoleTestBase {

	/** The role has none of the 灵气 the tab shows the next realm needs: refused. */
	@Test
	public void refusedWithoutTheSpiritShown() {
		openRole();
		tab(1);
		assertEquals("100", ((TextView) tabView(R.id.textView15)).getText().toString());
		TextView spirit = (TextView) tabView(R.id.but_pay_1).findViewById(R.id.diyiceng_1);
		assertEquals("0/100", spirit.getText().toString());
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作失败(" + RoleHandlers.REFUSED + ")");
		assertEquals(0, main.layer);
		assertEquals(0, activity.gData.gActors.get(main.uid).m_ActorLayer);
	}
}
