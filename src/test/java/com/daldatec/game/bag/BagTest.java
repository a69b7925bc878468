package com.daldatec.game.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.ui.Bag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BagHandlers;
import stubs.server.World;

/** The bag (view 0) and its requests (6,3) (6,4) (6,5) (6,7) (6,8) (6,11) (6,12) (6,13). */
public class BagTest extends GameTestBase {

	private World.Role role;

	private void openBag() {
		enterHome();
		click(R.id.fram_qh);
		waitForView("Bag", 0);
	}

	/**
	 * AdapterView.performItemClick with a null view still reaches the grid's item listener, which
	 * is all the selection needs.
	 */
	private void select(int position) {
		((GridView) find(R.id.bag_grid)).performItemClick(null, position, position);
	}

	private void input(String text) {
		((EditText) find(R.id.bag_input_edit)).setText(text);
	}

	/**
	 * Waits for the latest toast to carry this text, then resets the toasts so the next call
	 * cannot match the same one. The loop over three buttons depends on this, since all three give
	 * the same prompt.
	 */
	private void toast(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * Looks the goods up by UID in the client's GameData; the result is null once the stack is
	 * used up or sold.
	 */
	private DGoods goods(long uid) {
		return activity.gData.gGoods.get(uid);
	}

	@Test
	public void usesGoodsFromTheGrid() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods pill = standIns.world.give(role, 2001, 3, false);
		openBag();
		// One pill stack in a 20-slot bag still gives the grid 20 cells, empty ones included.
		assertEquals(20, ((GridView) find(R.id.bag_grid)).getAdapter().getCount());
		assertTrue(shows("背包: 1/20"));
		select(0);
		assertTrue(shows("回气丹"));
		click(R.id.bag_use);
		input("9"); // more than the stack: kept at 3
		assertEquals("3", ((EditText) find(R.id.bag_input_edit)).getText().toString());
		input("2");
		click(R.id.bag_input_ok);
		toast("使用了回气丹x2");
		assertEquals(1, goods(pill.uid).m_Number);
		assertEquals(1, pill.number);
	}

	@Test
	public void nothingSelectedAndCountLimits() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods pill = standIns.world.give(role, 2001, 3, false);
		World.Goods herb = standIns.world.give(role, 2002, 2, false);
		role.vip = 2;
		role.recharge = 500;
		openBag();
		for (int button : new int[] { R.id.bag_use, R.id.bag_sell, R.id.bag_discard }) {
			click(button);
			toast("请先选择物品");
		}
		select(5); // an empty slot selects nothing
		click(R.id.bag_sell);
		toast("请先选择物品");
		// sell: count kept within 1..number, 灵石 paid at the config price
		select(0);
		click(R.id.bag_sell);
		input("0");
		// Zero is raised to the minimum of 1.
		assertEquals("1", ((EditText) find(R.id.bag_input_edit)).getText().toString());
		input("3");
		click(R.id.bag_input_ok);
		toast("操作成功");
		assertNull(goods(pill.uid));
		// The role starts with 1000 灵石, as the compose test's 1000 - 20 shows, so selling all
		// three pills paid 30.
		assertEquals(1030, role.stone);
		waitFor("the 灵石 shown", () -> shows("1030"));
		// the role update (4,1) of the sale keeps what was recharged
		assertEquals(2, activity.gData.gActors.get(role.uid).m_VipLevel);
		assertEquals(500, activity.gData.gActors.get(role.uid).m_Recharge);
		select(0);
		click(R.id.bag_discard);
		click(R.id.bag_input_cancel);
		// Cancelling the input sends no discard, so the herb keeps both.
		assertEquals(2, herb.number);
		click(R.id.bag_discard);
		click(R.id.bag_input_ok);
		waitFor("the herb gone", () -> activity.gData.listBagGoods.isEmpty());
		assertTrue(shows("背包: 0/20"));
	}

	@Test
	public void extendsTheBagUpToItsLimit() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		openBag();
		assertEquals(20, activity.gData.CurrentCapNum);
		// Each pass extends once and waits for the new capacity, from 25 up to MAX_CAP. The money
		// check after the loop expects exactly four passes.
		for (int cap = 25; cap <= BagHandlers.MAX_CAP; cap += BagHandlers.EXTEND) {
			click(R.id.bag_extend);
			click(R.id.bag_input_ok);
			final int c = cap;
			waitFor("capacity " + cap, () -> activity.gData.CurrentCapNum == c);
		}
		waitFor("the grid's slots", () -> ((GridView) find(R.id.bag_grid)).getAdapter().getCount() == BagHandlers.MAX_CAP);
		assertEquals(10000 - 4 * BagHandlers.EXTEND_MONEY, role.money);
		click(R.id.bag_extend);
		click(R.id.bag_input_ok);
		toast("操作失败(2)");
		assertEquals(BagHandlers.MAX_CAP, activity.gData.CurrentCapNum);
	}

	@Test
	public void opensTheGiftAfterConfirming() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		standIns.world.give(role, 3001, 1, false);
		role.bagCap = 1; // the gift's two goods need one more slot
		openBag();
		Bag bag = (Bag) activity.gSceneMan.getCurUI();
		// Starts true with the gift in the bag and turns false once the gift is opened.
		assertTrue(bag.getFirstXinshoulibao());
		select(0);
		click(R.id.bag_use);
		waitFor("the confirmation", () -> shows("打开新手礼包需要2格背包空间"));
		click(R.id.bag_input_ok);
		toast("使用失败(3)");
		role.bagCap = 20;
		click(R.id.bag_use);
		waitFor("the confirmation", () -> shows("打开新手礼包"));
		click(R.id.bag_input_ok);
		toast("获得: 青锋剑x1 回气丹x5");
		assertFalse(bag.getFirstXinshoulibao());
		// The two goods the gift gave are now the whole bag.
		assertEquals(2, activity.gData.listBagGoods.size());
	}

	@Test
	public void composesRenamesAndSendsAVoice() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods pill = standIns.world.give(role, 2001, 1, false);
		World.Goods herb = standIns.world.give(role, 2002, 6, false);
		standIns.world.give(role, 3002, 1, false);
		standIns.world.give(role, 3003, 1, false);
		openBag();
		// the compose tab: 回气丹 from three 灵草 and 10 灵石 each
		Bag bag = (Bag) activity.gSceneMan.getCurUI();
		bag.tabHost.setCurrentTab(1);
		click(R.id.bag_compose);
		toast("请先选择物品");
		ListView recipes = (ListView) find(R.id.bag_hc_list);
		recipes.performItemClick(null, 0, 0);
		// Six herbs owned against three needed per pill.
		assertEquals("6/3", need());
		click(R.id.bag_compose);
		input("3"); // needs 9 灵草: not sent
		click(R.id.bag_input_ok);
		toast("数量不足");
		click(R.id.bag_compose);
		input("2");
		click(R.id.bag_input_ok);
		// Two pills take 6 herbs and 20 灵石, at 10 each.
		toast("操作成功");
		assertNull(goods(herb.uid));
		assertEquals(3, pill.number); // onto the 回气丹 stack
		assertEquals(3, goods(pill.uid).m_Number);
		assertEquals(1000 - 20, role.stone);
		// All six herbs were spent, so none are owned.
		assertEquals("0/3", need());
		bag.tabHost.setCurrentTab(0);
		// 改名符: (6,8) then the role (4,1) with the new name
		select(indexOf("改名符"));
		click(R.id.bag_use);
		click(R.id.bag_input_ok);
		// An empty name is caught on the client with this prompt.
		toast("请输入内容");
		input("林月如");
		click(R.id.bag_input_ok);
		toast("操作成功");
		assertEquals("林月如", activity.gData.gActors.get(role.uid).m_szName);
		// 传音符: (6,11)
		select(indexOf("传音符"));
		click(R.id.bag_use);
		input("大家好");
		click(R.id.bag_input_ok);
		toast("操作成功");
		assertEquals("大家好", standIns.world.chuanYin);
		// The 传音符 is used up and no longer in the bag.
		assertEquals(-1, indexOf("传音符"));
	}

	/** the first material's owned/needed */
	private String need() {
		// Builds the first material cell straight from the adapter and reads its count label.
		GridView grid = (GridView) find(R.id.bag_hc_need);
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.list_bs)).getText()
				.toString();
	}

	/**
	 * Position of the first goods with this name in listBagGoods, or -1 when there is none.
	 */
	private int indexOf(String name) {
		for (int i = 0; i < activity.gData.listBagGoods.size(); i++) {
			if (activity.gData.listBagGoods.get(i).m_szName.equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
