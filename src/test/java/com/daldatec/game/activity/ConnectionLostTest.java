package com.daldatec.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.data.GameData;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;

import stubs.server.GameServerStub;
import stubs.server.World;

/** In the world, a lost connection or a kick (3,4) takes the player back to Start. */
public class ConnectionLostTest extends GameTestBase {

	private void enterWorld() {
		standIns.world.createRole(World.PLAYER, "张三");
		enterHome();
		// The assertion confirms the session really entered the world, so a later failure points
		// at the disconnect and not at the login.
		assertTrue(GameData.getInstance().bEnterGameOK && !GameData.getInstance().gActors.isEmpty());
	}

	private void assertBackOnStart() {
		// Each check is one thing a return to Start clears: no master UID, the entered flag off,
		// no actors, and the scene lock released.
		GameData data = GameData.getInstance();
		assertEquals(0, data.masterUID);
		assertFalse(data.bEnterGameOK);
		assertTrue(data.gActors.isEmpty());
		assertFalse(activity.gSceneMan.isSceneLock());
	}

	@Test
	public void lostConnectionReturnsToStart() {
		enterWorld();
		standIns.game.stop();
		waitForView("Start", 34);
		waitFor("the disconnect dialog", () -> shows(activity.getString(R.string.task_2)));
		assertBackOnStart();
		// Iterates over a copy because clicking a dialog's button may take it off mDialogStack
		// while the loop runs.
		for (DialogGView d : new ArrayList<DialogGView>(activity.mDialogStack)) {
			if (showsIn(d, activity.getString(R.string.task_2))) {
				d.findViewById(R.id.button1).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shows(activity.getString(R.string.task_2)));
	}

	@Test
	public void kickReturnsToStartWithTheReason() throws Exception {
		enterWorld();
		// The handler answers the heartbeat request (3,8) with the kick (3,4), so one heartbeat is
		// enough to get kicked.
		standIns.game.register(3, 8, new GameServerStub.Handler() {
			@Override
			public void handle(InputMessage in, GameServerStub.Client c) throws IOException {
				c.send(GameServerStub.reply(3, 4).writeByte(0)); // enKickType_Repeat
			}
		});
		// the heartbeat GameData sends every 30 s
		MainActivity.gServer.heartBeat();
		waitForView("Start", 34);
		waitFor("the kick reason", () -> shows(activity.getString(R.string.friend)));
		assertBackOnStart();
	}
}
