package com.daldatec.game.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;

import org.junit.Test;

/** Job 36: the secret realm (view 38), from the HUD at level 20 and up. */
public class LSecretTest extends SwordTestBase {

	@Test
	public void belowLevel20TheHudRefuses() {
		role.level = 19;
		enterHome();
		click(R.id.gridview_object);
		assertTrue(shows(activity.getString(R.string.waite)));
		assertFalse(isView(38));
	}

	@Test
	public void upgradeSwordArtAndCreditSkill() {
		role.level = 20;
		enterHome();
		click(R.id.gridview_object);
		opened(38);
		waitFor("the sword arts", () -> shows("青莲剑诀") && shows("灵气: 500"));
		// nothing selected: nothing sent
		click(R.id.secret_upsword);
		tapItem(R.id.secret_swords, 1);
		tapExpecting(R.id.secret_upsword, "成功");
		waitFor("灵气 spent", () -> shows("灵气: 300"));
		assertEquals(1, sword.swordLevels[0]);
		assertEquals(2, sword.swordLevels[1]);
		tapExpecting(R.id.secret_upcredit, "成功");
		waitFor("the credit skill", () -> shows("灵气技能等级: 2"));
		tapExpecting(R.id.secret_upcredit, "灵气不足");
	}
}
