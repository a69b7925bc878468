package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.World;

/** Battle slots, the team-fight flag and dismissing companions. */
public class RoleTeamTest extends RoleTestBase {

	private View inFrame(int id) {
		return tabView(R.id.imageview6).findViewById(id);
	}

	@Test
	public void fullLineupSwapKeepsTheMainRole() {
		preset();
		for (int i = 2; i < 5; i++) {
			main.lineup[i] = standIns.world.addCompanion(main, "弟子" + i, (short) 102).uid;
		}
		World.Role extra = standIns.world.addCompanion(main, "林月如", (short) 105);
		openRole();
		pickRole(extra.uid);
		// five in battle: "出战" lists the battle slots instead of sending
		tap(inFrame(R.id.imageview8));
		assertTrue(tabView(R.id.scroll_list_content).isShown());
		tap(tabView(R.id.second_achieve)); // the main role's slot
		assertTrue(shows(activity.getString(R.string.please_updata_gang_skill)));
		dialogClick(R.id.EditText02);
		assertEquals(main.uid, main.lineup[0]);

		tap(tabView(R.id.list_chieve)); // the companion's slot
		waitFor("the swap", () -> main.lineup[1] == extra.uid);
		waitFor("the new lineup shown", () -> activity.gData.mBattleRoles[1] == extra.uid);
	}

	@Test
	public void restTeamFlagAndDismiss() {
		preset();
		World.Role bare = standIns.world.addCompanion(main, "林月如", (short) 105);
		main.bagCap = 1; // the armour fills the bag
		openRole();
		pickRole(companion.uid);
		tap(inFrame(R.id.middle_panel)); // 组队出战
		waitFor("the team-fight mark", () -> inFrame(R.id.temp_grade).getVisibility() == View.VISIBLE);
		assertTrue(server().extra(companion.uid).teamCombat);

		tap(inFrame(R.id.imageview8)); // 休息
		waitFor("the companion out of the lineup", () -> main.lineup[1] == 0);

		// dismissing: its clothes won't fit the bag, so a second confirmation, then the refusal
		tap(inFrame(R.id.jingjie6));
		dialogClick(R.id.button1);
		dialogClick(R.id.button1);
		waitToast(activity.getString(R.string.shield));
		assertTrue(main.companions.contains(companion));

		pickRole(bare.uid);
		tap(inFrame(R.id.jingjie6));
		dialogClick(R.id.button1);
		waitFor("the companion gone", () -> !activity.gData.gActors.containsKey(bare.uid));
		assertFalse(main.companions.contains(bare));
		waitFor("the list of two", () -> "2".equals(((android.widget.TextView) role().findViewById(R.id.role_count)).getText().toString()));
	}
}
