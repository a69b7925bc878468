package com.daldatec.game.role;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

/** The faction skills tab (7,14): a hint when there are none. */
public class RoleFactionSkillTest extends RoleTestBase {

	@Test
	public void hintThenSkills() {
		openRole();
		tab(3);
		waitFor("the hint", () -> tabView(R.id.cur_id).getVisibility() == View.VISIBLE);
		assertEquals("暂无帮派技能", ((TextView) tabView(R.id.cur_id)).getText().toString());
		// the status list that the first tab asks for comes after the faction skills' reply
		tab(0);
		waitFor("the status list", this::unlocked);

		click(R.id.btn_colse);
		server().factionSkills.add(new short[] { 1, 2 });
		click(R.id.fram_secret);
		waitForView("Role", 1);
		tab(3);
		GridView grid = (GridView) tabView(R.id.rl_temp1);
		waitFor("the skills", () -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 1);
		assertEquals(View.GONE, tabView(R.id.cur_id).getVisibility());
		assertEquals(2, activity.gData.getFactionSkill((short) 1).m_SynMagicGrade);
	}
}
