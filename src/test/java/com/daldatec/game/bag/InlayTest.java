package com.daldatec.game.bag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.DEquip;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BagHandlers;
import stubs.server.World;

/** Strengthening (7,3) (7,4), gems (7,5) (7,17) (7,18) and inheritance (27,0) in view 3. */
public class InlayTest extends GameTestBase {

	private World.Role role;

	/**
	 * The bag equipment each test works on.
	 */
	private World.Goods sword;

	private void openInlay() {
		enterHome();
		click(R.id.close_btn);
		waitForView("Inlay", 3);
	}

	private void select(int grid, int position) {
		((GridView) find(grid)).performItemClick(null, position, position);
	}

	/**
	 * Resets the toasts after a match so that two actions in a row with the same prompt are each
	 * waited for.
	 */
	private void tap(int button, String prompt) {
		click(button);
		waitFor("the prompt " + prompt, () -> prompt.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	private DEquip equip(World.Goods g) {
		return (DEquip) activity.gData.gGoods.get(g.uid);
	}

	@Test
	public void strengthensTheEquipment() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		sword = standIns.world.give(role, 1001, 1, true);
		openInlay();
		tap(R.id.inlay_strong, "请先选择装备");
		select(R.id.inlay_equips, 0);
		tap(R.id.inlay_strong, "装备操作成功");
		assertEquals(1, equip(sword).m_Star);
		waitFor("the star shown", () -> shows("强化：1/10"));
		// The role starts with 10000 money, and one strengthening costs STRONG_MONEY.
		assertEquals(10000 - BagHandlers.STRONG_MONEY, role.money);
		tap(R.id.inlay_auto, "装备操作成功");
		assertEquals(BagHandlers.MAX_STAR, equip(sword).m_Star);
		// At MAX_STAR both manual and automatic strengthening refuse with the same prompt.
		tap(R.id.inlay_strong, "已强化到最高星级");
		tap(R.id.inlay_auto, "已强化到最高星级");
	}

	@Test
	public void inlaysRemovesAndReplacesGems() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		sword = standIns.world.give(role, 1001, 1, true);
		standIns.world.give(role, 4001, 2, false);
		standIns.world.give(role, 4002, 1, false);
		openInlay();
		select(R.id.inlay_equips, 0);
		tap(R.id.inlay_inlay, "请先选择宝石");
		tap(R.id.inlay_remove, "该装备没有镶嵌宝石");
		select(R.id.inlay_gems, 0);
		tap(R.id.inlay_inlay, "装备操作成功");
		// The second red gem is inlaid without selecting it again.
		tap(R.id.inlay_inlay, "装备操作成功");
		tap(R.id.inlay_inlay, "请先选择宝石"); // no red one left
		select(R.id.inlay_gems, 0);
		tap(R.id.inlay_inlay, "装备操作成功");
		assertEquals(0, ((GridView) find(R.id.inlay_gems)).getAdapter().getCount());
		tap(R.id.inlay_inlay, "请先选择宝石");
		// Holes 0 and 1 hold the reds and hole 2 holds the blue.
		assertArrayEquals(new short[] { 4001, 4001, 4002 }, equip(sword).m_GemGoodsID);
		// remove hole 1: the gem goes back to the bag
		click(R.id.inlay_hole2);
		tap(R.id.inlay_remove, "装备操作成功");
		assertEquals(0, equip(sword).m_GemGoodsID[1]);
		// The test expects the no-gem prompt here even though holes 0 and 2 still hold gems.
		tap(R.id.inlay_remove, "该装备没有镶嵌宝石");
		// replace hole 2's blue with that red: the blue goes back to the bag
		select(R.id.inlay_gems, 0);
		click(R.id.inlay_hole3);
		tap(R.id.inlay_replace, "装备操作成功");
		// Hole 2 now holds the red and hole 1 stays empty.
		assertArrayEquals(new short[] { 4001, 0, 4001 }, equip(sword).m_GemGoodsID);
		assertEquals("蓝宝石", activity.gData.listBagGoods.get(1).m_szName);
	}

	@Test
	public void inheritsTheWornEquipmentsStars() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods worn = standIns.world.give(role, 1001, 1, true);
		role.bag.remove(worn);
		role.equips.add(worn);
		worn.star = 4;
		sword = standIns.world.give(role, 1001, 1, true);
		openInlay();
		select(R.id.inlay_equips, 0); // the worn one has no other worn equipment to inherit from
		tap(R.id.inlay_inherit, "装备操作失败(1)");
		select(R.id.inlay_equips, 1);
		tap(R.id.inlay_inherit, "装备操作成功");
		assertEquals(4, equip(sword).m_Star);
		// The stars move from the worn sword to the bag one, leaving the worn sword at 0.
		assertEquals(0, equip(worn).m_Star);
	}
}
