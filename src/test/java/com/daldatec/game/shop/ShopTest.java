/*
 * Tests the item mall's tabs, buying and VIP view. openShop creates a role with the given money,
 * opens view 17 and keeps the Shop. tab switches the TabHost and waits for an exact goods count.
 * select clicks a cell's button on a view built from the grid's adapter. text and tap look up ids
 * only on the current tab's page, outside AdapterView subtrees, so ids inside grid cells never
 * shadow the page's own controls.
 */
package com.daldatec.game.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.GameData;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.ui.Shop;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.World;

/** The item mall (view 17), its tabs (9,1), buying (9,2) and the VIP view (9,5). */
public class ShopTest extends GameTestBase {

	private World.Role role;

	private Shop shop;

	/**
	 * The money is set before enterHome so the client loads it with the role.
	 */
	private void openShop(int money) {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		role.money = money;
		enterHome();
		click(R.id.zhankai);
		waitForView("Shop", 17);
		shop = (Shop) activity.gSceneMan.getCurUI();
	}

	/** Switches to tab i, as a tap on its indicator does, and waits for its goods. */
	private GridView tab(int i, int goods) {
		shop.tabHost.setCurrentTab(i);
		final GridView grid = (GridView) shop.tabHost.getCurrentView().findViewById(R.id.gridView1);
		// The goods count must match exactly, which also tells the tabs apart, since tab 1 has 2
		// goods in these tests.
		waitFor("the goods of tab " + i, () -> grid.getAdapter() != null && grid.getAdapter().getCount() == goods);
		return grid;
	}

	private void select(GridView grid, int position) {
		// A row view is built with no convertView and never attached to the grid; performClick
		// still runs the listener the adapter set on button1.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.button1).performClick();
	}

	@Override
	protected String text(int id) {
		return ((TextView) onPage(shop.tabHost.getCurrentView(), id)).getText().toString();
	}

	/** The view of this id on the current tab, outside its goods grid. */
	private static View onPage(View v, int id) {
		if (v.getId() == id) {
			return v;
		}
		// AdapterView subtrees are skipped, so tap(R.id.button1) reaches the page's button and not
		// a grid cell's button1.
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = onPage(((ViewGroup) v).getChildAt(i), id);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	private void tap(int id) {
		// If no view on the page has the id, onPage returns null and this throws.
		onPage(shop.tabHost.getCurrentView(), id).performClick();
	}

	@Test
	public void buysGoodsOfATab() {
		openShop(10000);
		GridView grid = tab(1, 2);
		select(grid, 0);
		assertEquals("回气丹", text(R.id.ImageView02));
		tap(R.id.tab_name); // a first buy, the count untouched
		waitForToast("购买成功");
		ShadowToast.reset();
		assertEquals(1, role.bag.get(0).number);
		tap(R.id.button2);
		tap(R.id.button2);
		// Two taps on button2 raise the count from 1 to 3.
		assertEquals("3", text(R.id.textView2));
		tap(R.id.tab_name);
		waitForToast("购买成功");
		// The first buy took 1 and this one 3, so 4 items at 20 each cost 80: 10000 - 80 = 9920,
		// which the page shows in include2.
		assertEquals(10000 - 4 * 20, role.money);
		assertEquals(1, role.bag.size()); // onto the first stack
		assertEquals(4, activity.gData.listBagGoods.get(0).m_Number);
		assertEquals("9920", text(R.id.include2));
		assertEquals("1", text(R.id.textView2)); // the count starts again
	}

	@Test
	public void nothingSelectedCountLimitsAndTooLittleMoney() {
		// Cleared first so that the wait below only passes once OpenActivity's list has arrived.
		GameData.ActivityList = null;
		openShop(30);
		GridView grid = tab(1, 2);
		tap(R.id.tab_name);
		waitForToast("请先选择物品");
		tap(R.id.button1);
		// Decrementing at 1 leaves the count at 1, its lower bound.
		assertEquals("1", text(R.id.textView2));
		for (int i = 0; i < 100; i++) {
			tap(R.id.button2);
		}
		// 100 increments from 1 stop at 99, the upper bound.
		assertEquals("99", text(R.id.textView2));
		// the activity list the server sends, which the first-recharge guide shows from
		ActivityCM.OpenActivity();
		waitFor("the activities", () -> GameData.ActivityList != null);
		select(grid, 0);
		tap(R.id.tab_name);
		waitForToast("购买失败(1)");
		// The server refused the buy with result 1, leaving the money and the bag unchanged.
		assertEquals(30, role.money);
		assertTrue(role.bag.isEmpty());
		// never recharged: the first-recharge guide, whose recharge is not open
		waitFor("the first-recharge guide", () -> find(R.id.relatsy2) != null);
		assertTrue(shows("充值即可获得仙石"));
		click(R.id.relatsy2);
		waitFor("the prompt", () -> shows("暂未开放充值"));
	}

	@Test
	public void vipLevelsFromTheConfig() {
		openShop(10000);
		// never recharged: the first-recharge button shows
		assertEquals(View.VISIBLE, find(R.id.imageview4).getVisibility());
		click(R.id.imageview3);
		waitFor("the VIP dialog", () -> find(R.id.ch_other) != null);
		assertEquals("VIP0", ((TextView) find(R.id.name_other)).getText().toString());
		assertTrue(shows("(再充值100仙石可升级到VIP1)"));
		// At VIP0 the next level needs 100, so the prompt and the "/100" count agree.
		assertEquals("/100", ((TextView) find(R.id.count)).getText().toString());
		assertTrue(shows("每日赠送10晶石"));
		ListView levels = (ListView) find(R.id.ch_other);
		// Row 1 of the level list is VIP 2, whose privileges then show in the detail view.
		levels.getAdapter().getView(1, null, levels).findViewById(R.id.jishou_temp).performClick();
		assertEquals("VIP 2", ((TextView) find(R.id.vs_achieve)).getText().toString());
		assertTrue(shows("VIP 2包含VIP 1的全部特权"));
		assertTrue(shows("宝盆可使用至尊状态"));
	}
}
