package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.baoruan.sdk.R;
import com.daldatec.game.widget.BuildButton;

import org.junit.Test;

import stubs.server.HomeHandlers;

/** Options from the menu key; saving (5,30) and the preferences; replies 1/2 revert. */
public class OptionsTest extends HomeTestBase {

	@Test
	public void savedThenRevertedOnRefusal() {
		standIns.world.resRipe = 8;
		enterHome();
		HomeHandlers home = HomeHandlers.current;
		key(KeyEvent.KEYCODE_MENU);
		waitForView("Options", 36);
		click(R.id.jiaobu); // sound on (muted by default)
		((SeekBar) find(R.id.xiongbu)).setProgress(30);
		click(R.id.toubu); // auto-collect on
		click(R.id.btn_name_2);
		click(R.id.btn_name_2); // within a second: not sent again
		waitFor("saved", () -> shows(activity.getString(R.string.low_lieyan_stone)));
		assertEquals(1, home.autoTakeSets);
		assertTrue(home.autoTake);
		SharedPreferences sp = activity.getSharedPreferences("GameData", 0);
		assertFalse(sp.getBoolean("isMute", true));
		assertEquals(30, sp.getInt("mYYprogress", 0));
		assertTrue(sp.getBoolean("isAutoTakeLS", false));
		click(R.id.EditText02);

		// the server refuses (1): the choice goes back
		home.autoTakeResult = 1;
		idle(1000);
		click(R.id.scrollView2);
		assertFalse(activity.gData.isAutoTakeLS);
		click(R.id.btn_name_2);
		waitFor("refused", () -> shows(activity.getString(R.string.player)));
		assertTrue(activity.gData.isAutoTakeLS);
		assertTrue(((RadioButton) find(R.id.toubu)).isChecked());
		click(R.id.EditText02);
		click(R.id.btn_colse);

		// auto-collect on: ripe orbs leave no button to tap
		final BuildButton lsy = building(0);
		waitFor("the ripe orb", () -> lsy.v1.getParent() == null);
		assertNull(lsy.v1.v1_1);
	}
}
