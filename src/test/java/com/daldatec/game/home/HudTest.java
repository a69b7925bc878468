package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.GameServerStub;
import stubs.server.HomeHandlers;
import stubs.server.World;

/** The HUD's buttons, its listeners and its two guards. */
public class HudTest extends HomeTestBase {

	/** button id, the view it opens */
	private static final int[][] PANELS = { { R.id.btn_xl, 32 }, { R.id.test_mj, 2 }, { R.id.imageBtn1, 4 },
			{ R.id.jiangli_info, 18 }, { R.id.zhankai, 17 }, { R.id.btn_bp, 21 }, { R.id.fram_secret, 1 },
			{ R.id.fram_qh, 0 }, { R.id.close_btn, 3 }, { R.id.inlay_dialog, 24 }, { R.id.fram_transcript, 8 },
			{ R.id.add_1, 25 }, { R.id.hud_sword, 5 }, { R.id.hud_weapon, 20 } };

	@Test
	public void everyButtonOpensItsView() {
		enterHome();
		click(R.id.btn_business);
		assertEquals(View.VISIBLE, find(R.id.btn_control).getVisibility());
		for (int[] p : PANELS) {
			click(p[0]);
			waitForView(activity.getResources().getResourceEntryName(p[0]), p[1]);
			// its replies first: one arriving after the panel closed finds no panel to unlock the scene
			waitForReplies();
			waitFor("the scene unlocked", () -> !activity.gSceneMan.isSceneLock());
			activity.gSceneMan.getCurUI().dismiss();
		}
		find(R.id.btn_1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitForView("Chat", 7);
		activity.gSceneMan.getCurUI().dismiss();
		// the market hides the HUD while it is open; Back leaves it
		click(R.id.transcrip_quick_list);
		waitForView("Business", 14);
		// Back is taken once the scene is unlocked, after the market's lists
		waitForReplies();
		waitFor("the scene unlocked", () -> !activity.gSceneMan.isSceneLock());
		key(KeyEvent.KEYCODE_BACK);
		waitFor("home", this::inHome);
	}

	@Test
	public void guardsAndListeners() throws Exception {
		World.Role me = standIns.world.createRole(World.PLAYER, "李逍遥");
		enterHome();
		HomeHandlers home = HomeHandlers.current;
		click(R.id.btn_business);
		// LSecret below level 20: a prompt only
		click(R.id.gridview_object);
		waitFor("the level prompt", () -> shows(activity.getString(R.string.waite)));
		assertFalse(isView(38));
		click(R.id.EditText02);
		home.push(GameServerStub.reply(4, 5).writeLong(me.uid).writeShort(2).writeInt(20));
		waitFor("level 20", () -> activity.gData.gActors.get(me.uid).m_Level == 20);
		click(R.id.gridview_object);
		waitForView("LSecret", 38);
		waitForReplies();
		activity.gSceneMan.getCurUI().dismiss();

		// the faction request locks the scene, and a locked scene sends nothing more
		// no idling: the reply's unlock would be run with it
		find(R.id.fram_db).performClick();
		assertTrue(activity.gSceneMan.isSceneLock());

		// new mail (11,11) marks the mail button until it is opened
		home.push(GameServerStub.reply(11, 11));
		waitFor("the new-mail mark", () -> find(R.id.mr).getVisibility() == View.VISIBLE);
		// task state (20,5): 1 shows the marker, 0 hides it
		home.push(GameServerStub.reply(20, 5).writeByte(1));
		waitFor("the task marker", () -> find(R.id.fram_business).getVisibility() == View.VISIBLE);
		home.push(GameServerStub.reply(20, 5).writeByte(0));
		waitFor("no task marker", () -> find(R.id.fram_business).getVisibility() == View.INVISIBLE);
	}
}
