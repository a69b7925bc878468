/*
 * Tests the secret realm (view 38), opened from the HUD's gridview_object. Below level 20 it only
 * shows the waite prompt. The role and sword come from SwordTestBase, and the tests tap list rows
 * and action buttons, then check both the shown text and the sword's fields. Upgrades cost 灵气
 * until the next one fails for lack of it. Souls go onto the talisman, one at a time, and can be
 * swapped or removed. Forging uses a selected sword art and piece of equipment.
 */
package com.daldatec.game.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.World;

/** The secret realm (view 38), from the HUD at level 20 and up. */
public class LSecretTest extends SwordTestBase {

	@Test
	public void belowLevel20TheHudRefuses() {
		// 19 is one below the level 20 the HUD requires.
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
		// nothing selected: nothing sent (the stand-in's refusal would be a prompt)
		ShadowToast.reset();
		click(R.id.secret_upsword);
		// Waiting 500 ms with the toasts cleared shows that no request went out, because a refusal
		// would have shown a prompt.
		idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		tapItem(R.id.secret_swords, 1);
		tapExpecting(R.id.secret_upsword, "成功");
		// 灵气 drops from 500 to 300, so upgrading the selected art cost 200.
		waitFor("灵气 spent", () -> shows("灵气: 300"));
		assertEquals(1, sword.swordLevels[0]);
		// Row 1 was selected, so only the second art went from 1 to 2.
		assertEquals(2, sword.swordLevels[1]);
		tapExpecting(R.id.secret_upcredit, "成功");
		waitFor("the credit skill", () -> shows("灵气技能等级: 2"));
		tapExpecting(R.id.secret_upcredit, "灵气不足");
	}

	@Test
	public void soulsOnTheTalismanAndForging() {
		role.level = 20;
		// Given before entering, so the equipment list already shows 青锋剑.
		World.Goods equip = standIns.world.give(role, 1001, 1, true);
		enterHome();
		click(R.id.gridview_object);
		opened(38);
		waitFor("the talisman, its souls and the equipment", () -> shows("紫金葫芦") && shows("0/1") && shows("剑魂")
				&& shows("青锋剑"));
		// nothing selected: uid 0, refused
		tapExpecting(R.id.secret_addghost, "操作失败");
		tapItem(R.id.secret_talismans, 0);
		tapItem(R.id.secret_ghosts, 1);
		tapExpecting(R.id.secret_addghost, "成功");
		waitFor("its soul", () -> shows("1/1"));
		// The soul from ghosts row 1 now sits on the talisman.
		assertEquals(870002, sword.ghostOn[0]);
		// the talisman has a soul: another is refused, a replacement swaps them
		tapItem(R.id.secret_talismans, 0);
		tapItem(R.id.secret_ghosts, 0);
		tapExpecting(R.id.secret_addghost, "操作失败");
		tapItem(R.id.secret_talismans, 0);
		tapItem(R.id.secret_ghosts, 0);
		tapExpecting(R.id.secret_replaceghost, "成功");
		assertEquals(870001, sword.ghostOn[0]);
		// The replacement put 870001 on the talisman and sent 870002 back to the first place in
		// the soul list.
		assertEquals(870002, sword.ghosts.get(0)[0]);
		tapItem(R.id.secret_talismans, 0);
		tapExpecting(R.id.secret_removeghost, "成功");
		waitFor("no soul", () -> shows("0/1"));
		// Removing the soul returns it to the list, giving 2 again.
		assertEquals(2, sword.ghosts.size());

		tapItem(R.id.secret_ghosts, 1);
		tapExpecting(R.id.secret_upghost, "成功");
		assertEquals(2, sword.ghost(870001)[1]);
		// forging takes the selected equipment and sword art, and 灵气
		tapItem(R.id.secret_swords, 1);
		tapItem(R.id.secret_equips, 0);
		tapExpecting(R.id.secret_make, "成功");
		// A successful forge raises the equipment to star 1; the next one fails for lack of 灵气.
		assertEquals(1, equip.star);
		tapItem(R.id.secret_equips, 0);
		tapExpecting(R.id.secret_make, "灵气不足");
	}
}
