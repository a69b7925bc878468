/*
 * Opens the achievement panel (view 33) from a ranking row, wears a title and checks how a
 * finished achievement pushed by server().finish is shown. With the panel open, the push updates
 * the list and the point total instead of showing the cj_name popup. During a battle the popup is
 * held until the battle's button3 is tapped.
 */
package com.daldatec.game.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.baoruan.sdk.R;
import com.daldatec.game.data.GameData;

import org.junit.Test;

import stubs.server.FactionHandlers;
import stubs.server.SocialHandlers;

/** The achievement panel (view 33) from a rank row, the title, the unlocked popup. */
public class AchieveTest extends TasksTestBase {

	/** Wearing a title (21,2); an achievement finished (21,1) while the panel shows updates it, no popup. */
	@Test
	public void wearsATitle() throws Exception {
		enterHome();
		click(R.id.jiangli_info);
		waitForView("Ranklist", 18);
		tab(0);
		clickRow(SocialHandlers.OTHERS[0]);
		// The jnsm button of the row menu opens the achievements.
		click(R.id.jnsm);
		waitForView("Achieve", 33);
		tab(0);
		waitFor("the list", () -> shows("初出茅庐 (10) 1/1") && shows("成就点 10/35"));
		clickText("佩戴");
		// Wearing sets save_achieve_name and removes the 佩戴 button from that row.
		waitFor("the title worn", () -> "初出茅庐".equals(GameData.save_achieve_name) && withText("佩戴") == null);
		assertEquals(1, server().title);
		// Achievement 2 is worth 20, so the total goes from 10 to 30, and its row gets a 佩戴
		// button.
		server().finish((short) 2);
		waitFor("the finished achievement", () -> shows("小有名气 (20) 1/1") && withText("佩戴") != null);
		assertEquals(30, activity.gData.save_cur_achieve);
		// No popup appears while the panel itself shows the change.
		assertFalse(shown(R.id.cj_name));
		tab(1);
		waitFor("the other class", () -> shows("广结善缘") && !shows("初出茅庐"));
	}

	/** An achievement finished (21,1) during a battle pops up once the battle is over. */
	@Test
	public void unlockedPopupWaitsForTheBattle() throws Exception {
		enterHome();
		waitFor("the achievements", () -> activity.gData.achieve.size() == 3);
		assertNull(activity.gData.my_achievename.get((byte) 2));
		// The role needs a faction before the faction panel's defence fight can be started.
		FactionHandlers.current.create(me(), "天剑盟");
		click(R.id.fram_db);
		waitForView("Faction", 19);
		tab(5);
		clickText("保卫战");
		waitFor("the defence fight", () -> activity.gSceneMan.curBattle != null);
		server().finish((short) 2);
		waitFor("the achievement", () -> "小有名气".equals(activity.gData.my_achievename.get((byte) 2)));
		waitFor("the battle's end", () -> shown(R.id.button3));
		// The name is already stored, but the popup waits for the battle's end.
		assertFalse(shown(R.id.cj_name));
		click(R.id.button3);
		waitFor("the popup", () -> shown(R.id.cj_name) && shows("小有名气"));
		click(R.id.chengjiu);
		waitFor("the popup closed", () -> !shown(R.id.cj_name));
	}
}
