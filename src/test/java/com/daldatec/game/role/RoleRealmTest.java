package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.RoleHandlers;

/** The realm tab's "提升" and its reply through drmsj. */
public class RoleRealmTest extends RoleTestBase {

	/**
	 * Refused without the 灵气 the tab shows the next realm needs; granted, taking it, once a
	 * task's reward (每日修炼: 100 灵气) has given it.
	 */
	@Test
	public void grantedWithTheSpiritShown() {
		openRole();
		tab(1);
		// the next realm's 资质 and 灵气速度 (Config_clientinit_Grade.csv, in thousandths)
		View grades = tabView(R.id.linearLayout1);
		assertEquals("+0.1", ((TextView) grades.findViewById(R.id.LinearLayout01)).getText().toString());
		assertEquals("+1.1", ((TextView) grades.findViewById(R.id.diyiceng_1)).getText().toString());
		assertEquals("100", ((TextView) tabView(R.id.textView15)).getText().toString());
		assertEquals("0/100", spirit().getText().toString());
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作失败(" + RoleHandlers.REFUSED + ")");
		assertEquals(0, main.layer);
		activity.gSceneMan.getCurUI().dismiss();

		click(R.id.btn_bp);
		waitForView("Task2", 21);
		tab(1);
		click(R.id.user_image);
		waitFor("the 灵气 given", () -> activity.gData.gActors.get(main.uid).m_ActorNimbus == 100);
		waitForReplies(); // the claimed task's removal (20,2) and the marker (20,5)
		activity.gSceneMan.getCurUI().dismiss();

		click(R.id.fram_secret);
		waitForView("Role", 1);
		tab(1);
		assertEquals("100/100", spirit().getText().toString());
		TextView next = (TextView) tabView(R.id.textView14);
		String first = next.getText().toString();
		tap(tabView(R.id.vip_level_tip));
		waitToast("装备操作成功");
		waitFor("the next realm shown", () -> !first.equals(next.getText().toString()));
		assertEquals(1, main.layer);
		assertEquals(0, main.nimbus);
		assertEquals(1, activity.gData.gActors.get(main.uid).m_ActorLayer);
		// the first stage's mark 一 is lit (the code lights child 7 - 1)
		TextView lit = (TextView) ((ViewGroup) tabView(R.id.textView17)).getChildAt(6);
		assertEquals("一", lit.getText().toString());
		assertEquals(0xFFFFFF00, lit.getCurrentTextColor());
		// the first realm teaches a magic (7,9)
		assertEquals(2, activity.gData.getActorMagicList(main.uid).get(0).m_MagicID);
	}

	/** At the table's last realm there is no next one: the tab shows 无 in its place. */
	@Test
	public void highestRealmShowsNoNext() {
		preset();
		main.layer = 3;
		openRole();
		tab(1);
		assertEquals("无", ((TextView) tabView(R.id.textView14)).getText().toString());
	}

	private TextView spirit() {
		return (TextView) tabView(R.id.but_pay_1).findViewById(R.id.diyiceng_1);
	}
}
