package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.RoleHandlers;

/** Job 26: the realm tab's "提升" and its reply through drmsj. */
public class RoleRealmTest extends RoleTestBase {

	@Test
	public void promoteOnceThenRefusedForLevel() {
		openRole();
		tab(1);
		TextView next = (TextView) tabView(R.id.textView14);
		String first = next.getText().toString();
		// the next realm's 资质 and 灵气速度 (Config_clientinit_Grade.csv, in thousandths)
		View grades = tabView(R.id.linearLayout1);
		assertEquals("+0.1", ((TextView) grades.findViewById(R.id.LinearLayout01)).getText().toString());
		assertEquals("+1.1", ((TextView) grades.findViewById(R.id.diyiceng_1)).getText().toString());
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作成功");
		waitFor("the next realm shown", () -> !first.equals(next.getText().toString()));
		assertEquals(1, main.layer);
		assertEquals(1, activity.gData.gActors.get(main.uid).m_ActorLayer);
		// the first realm teaches a magic (7,9)
		assertEquals(2, activity.gData.getActorMagicList(main.uid).get(0).m_MagicID);

		tap(tabView(R.id.vip_level_tip)); // the second realm needs level 10
		waitToast("装备操作失败(" + RoleHandlers.REFUSED + ")");
		assertEquals(1, main.layer);
	}

	/** The panel shows the realm after the one reached: the table's last realm is never granted. */
	@Test
	public void promoteToTheTopRealm() {
		preset();
		main.level = 20;
		main.layer = 1;
		openRole();
		tab(1);
		TextView realm = (TextView) tabView(R.id.lay_v2);
		TextView next = (TextView) tabView(R.id.textView14);
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作成功");
		waitFor("the realm reached and the next", () -> realm.getText().toString().equals("筑基")
				&& next.getText().toString().equals("金丹"));
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作失败(" + RoleHandlers.REFUSED + ")");
		assertEquals(2, main.layer);
	}
}
