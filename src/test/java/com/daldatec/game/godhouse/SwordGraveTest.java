/*
 * Drives the Sword Grave panel against the stubbed server; openSwords opens it with open(7, 16)
 * and waits until the first offer, with 青霜剑, is drawn. refreshAndBuy checks a refresh that is
 * cancelled and then confirmed, the free refresh's cooldown and a purchase. The other test checks
 * that a buy the role can't pay for brings up the first-recharge guide and leaves the scene
 * unlocked.
 */
package com.daldatec.game.godhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.GodHouseHandlers;

/** The Sword Grave (view 16) on Hou Shan. */
public class SwordGraveTest extends GodHouseTestBase {

	private void openSwords() {
		open(7, 16);
		waitFor("the swords", () -> shows("青霜剑"));
	}

	@Test
	public void refreshAndBuy() {
		openSwords();
		assertEquals("20仙石", text(R.id.hurt_num));
		assertTrue(shows("流云剑") && shows("紫电剑"));
		assertTrue(shows("VIP1价格：285灵石"));
		// a sword of quality 3 is on offer: the refresh asks first, and cancel sends nothing
		click(R.id.list_sword1);
		assertTrue(shows("确定刷新神剑吗？"));
		click(R.id.Button02);
		pause();
		// flushes stays 0, so Button02 closed the prompt without sending a refresh request.
		assertEquals(0, GodHouseHandlers.current.flushes);
		click(R.id.list_sword1);
		click(R.id.button1);
		waitFor("the next swords", () -> !shows("青霜剑"));
		// The confirmed refresh was the free one: its button turns disabled and linqi_a counts
		// down from just under an hour.
		waitFor("the free refresh's cooldown", () -> !find(R.id.list_sword1).isEnabled()
				&& text(R.id.linqi_a).startsWith("00:59:"));

		pause();
		click(R.id.goods_bg); // slot 0's buy button
		// Buying slot 0 puts sword 5001 in the bag and leaves the role 700 stone, and the slot
		// hides.
		waitFor("the sword bought", () -> role.bag.size() == 1);
		assertEquals(5001, role.bag.get(0).id);
		assertEquals(700, role.stone);
		waitFor("its slot emptied", () -> find(R.id.include1).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void notEnoughMoneyOpensTheFirstRechargeGuide() {
		// With money at 5 the buy fails, and the toast carries the reply's code 4.
		role.money = 5;
		activitiesSeen();
		openSwords();
		click(R.id.linqi_b);
		click(R.id.button1);
		waitForToast("购买神剑失败(4)");
		waitFor("the first-recharge guide", this::firstRecharge);
		// After the failure the old offer is still shown and the scene is not locked.
		assertTrue(shows("青霜剑"));
		assertFalse(activity.gSceneMan.isSceneLock());
	}
}
