package com.daldatec.game.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.Teammate;
import com.daldatec.game.ui.friend.Friend;

import org.junit.Test;

import stubs.server.SocialHandlers;

/** The team: invite, the invitation dialog, the team panel (view 37) and quitting. */
public class TeamTest extends SocialTestBase {

	@Test
	public void leadsATeamAndQuits() {
		enterHome();
		Friend f = openFriends();
		clickRow(f.friendAdapter, SocialHandlers.OTHERS[0]);
		click(R.id.bangpai);
		waitForToast("组队操作成功");
		waitForReplies(); // the team that follows the invitation
		click(R.id.btn_colse);
		Teammate t = openTeam();
		// only the leader may save the formation
		assertEquals(View.VISIBLE, tabButton(t, 1).getVisibility());
		tabButton(t, 0).performClick();
		waitFor("the team gone", () -> !isView(37) && find(R.id.flayout_scale_button).getVisibility() == View.GONE);
		assertNull(server().teammate);
	}

	@Test
	public void joinsAnInvitersTeam() throws Exception {
		enterHome();
		openFriends();
		click(R.id.btn_colse);
		server().inviteFrom(SocialHandlers.OTHERS[1]);
		waitFor("the invitation", () -> shows(SocialHandlers.OTHERS[1] + "邀请你加入队伍"));
		click(R.id.Button02);
		waitFor("the team", () -> server().teammate != null);
		Teammate t = openTeam();
		assertEquals(View.INVISIBLE, tabButton(t, 1).getVisibility());
	}

	/** The HUD's teammate bar opens the team panel. */
	private Teammate openTeam() {
		waitFor("the teammate bar", () -> find(R.id.flayout_scale_button).getVisibility() == View.VISIBLE);
		find(R.id.flayout_scale_button).findViewById(R.id.button1).performClick();
		waitForView("Teammate", 37);
		return (Teammate) activity.gSceneMan.getCurUI();
	}

	/** Taps a tab and gives its button: quit on the members tab, save on the formation tab. */
	private View tabButton(Teammate t, int tab) {
		tab(tab);
		return t.tabHost.getCurrentView().findViewById(R.id.button1);
	}
}
