package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.World;

/** Status effects and the aptitude item preview and use. */
public class RoleAptitudeTest extends RoleTestBase {

	/**
	 * Returns the first direct child of g that is a group showing text and has a click listener,
	 * so plain labels with the same text are skipped; returns null when there is none, which the
	 * wait below polls on.
	 */
	private View row(ViewGroup g, String text) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof ViewGroup && showsIn(v, text) && v.hasOnClickListeners()) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void statusIsShownAndRemoved() {
		preset();
		server().extra(main.uid).statuses.add(new int[] { 7, 3600, 1800 });
		server().extra(main.uid).statusNames.add("双倍经验");
		openRole();
		ViewGroup rows = (ViewGroup) tabView(R.id.viewTab1).findViewById(R.id.linearLayout3);
		// Checking isShown as well waits until the row is actually visible, not just present.
		waitFor("the status row", () -> row(rows, "(双倍经验)") != null && row(rows, "(双倍经验)").isShown());
		View status = row(rows, "(双倍经验)");
		tap(status);
		dialogClick(R.id.button1);
		// The same view object is polled, so the removal must show as GONE on it.
		waitFor("the status removed", () -> status.getVisibility() == View.GONE);
		assertEquals(0, server().extra(main.uid).statuses.size());
	}

	@Test
	public void aptitudePreviewThenUse() {
		preset();
		World.Goods pill = standIns.world.give(main, 10059, 2, false);
		openRole();
		ViewGroup rows = (ViewGroup) tabView(R.id.viewTab1).findViewById(R.id.linearLayout3);
		tap(rows.getChildAt(4)); // 资质
		View panel = tabView(R.id.goods_num_lj);
		waitFor("the preview", () -> ((TextView) panel.findViewById(R.id.layss)).getText().toString().endsWith("-110"));
		tap(panel.findViewById(R.id.button3));
		waitToast("使用了培元丹x1");
		assertEquals(1, pill.number);
	}
}
