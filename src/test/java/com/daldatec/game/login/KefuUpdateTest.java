package com.daldatec.game.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.Kefu;

import java.io.File;

import org.junit.Test;

/** The service contacts (Kefu, view 29) and the update notes (UpdateInfo, view 35). */
public class KefuUpdateTest extends GameTestBase {

	@Test
	public void kefuShowsTheContactsTheServerSent() {
		enterHome(); // (3,1) brings the contacts
		activity.gSceneMan.showGView((byte) 11); // Login, as after a kick on a non-partner channel
		GView login = activity.gSceneMan.getCurUI();
		login.findViewById(R.id.button2).performClick(); // the home scene under it has a button2 too
		GView kefu = (GView) login.getChildAt(login.getChildCount() - 1);
		assertTrue(kefu instanceof Kefu);
		assertTrue(shows("客服电话：" + standIns.world.kfTele));
		assertTrue(shows(standIns.world.kfQq));
		kefu.findViewById(R.id.button1).performClick(); // the overlay's back
		assertFalse(shows(standIns.world.kfTele));
		assertTrue(isView(11));
	}

	@Test
	public void updateNotesDownloadTheNewClient() {
		startGame();
		// Start shows the notice an earlier run left at once: wait for this run's flag too
		waitFor("the (1,15) reply", () -> GameData.verson_updata && shows(standIns.world.notice));
		click(R.id.start_update);
		assertTrue(shows(standIns.world.updateInfo));
		click(R.id.list_icon);
		waitFor("the download to finish", activity::isFinishing);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "jxcq.zip").length() > 0);
	}

	@Test
	public void noNewVersionIsSaid() {
		standIns.world.newVersion = false;
		startGame();
		waitFor("the (1,15) reply", () -> !GameData.verson_updata && shows(standIns.world.notice));
		click(R.id.start_update);
		click(R.id.list_icon);
		waitFor("the prompt", () -> shows(activity.getString(R.string.free_in)));
	}
}
