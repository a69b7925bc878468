package com.daldatec.game.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.ui.Business;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopHandlers;
import stubs.server.World;

/** The player market (view 14): listing (13,2), buying (13,1), my stall (13,0) (13,6) (13,7). */
public class BusinessTest extends GameTestBase {

	/**
	 * Created by each test before the market opens; its money, stone and bag are read back to
	 * check what the server changed.
	 */
	private World.Role role;

	/**
	 * Read from the scene manager once the view has switched; the tests use its tabHost to reach
	 * the sale tab.
	 */
	private Business business;

	private void openMarket() {
		enterHome();
		click(R.id.transcrip_quick_list);
		waitForView("Business", 14);
		business = (Business) activity.gSceneMan.getCurUI();
	}

	/**
	 * Waits until the grid's adapter reports exactly count cells, then builds the cell at position
	 * through the adapter, not from laid-out children; a count of 0 returns null after the wait,
	 * which confirms an emptied grid.
	 */
	private View cell(int gridId, int position, int count) {
		final GridView grid = (GridView) find(gridId);
		waitFor(count + " cells", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return count == 0 ? null : grid.getAdapter().getView(position, null, grid);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Resets after a match, so a later identical prompt has to be shown again rather than matching
	 * the old one.
	 */
	private void toast(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	@Test
	public void buysFromTheMarket() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		// 40 is below the 50 仙石 price, so the first purchase must fail with the not-enough prompt.
		role.money = 40;
		openMarket();
		View row = cell(R.id.btn_equip, 0, 1);
		assertEquals("回气丹", text(row, R.id.txtv_lv));
		assertEquals("50仙石", text(row, R.id.chenhao));
		assertTrue(text(row, R.id.temp_rl_x).endsWith("云游商人"));
		row.findViewById(R.id.exp).performClick();
		waitFor("the buy dialog", () -> find(R.id.common_style) != null);
		click(R.id.common_style);
		toast(activity.getString(R.string.low_count_no_synthesis)); // not enough 仙石
		role.money = 1000;
		row.findViewById(R.id.exp).performClick();
		waitFor("the buy dialog", () -> find(R.id.common_style) != null);
		click(R.id.common_style);
		toast("购买成功");
		// 1000 minus the 50 price leaves 950.
		assertEquals(950, role.money);
		// The bought goods enters the bag with uid 900001, and the client's bag list holds that
		// same goods, looked up by uid.
		assertEquals(900001, role.bag.get(0).uid);
		assertTrue(activity.gData.listBagGoods.contains(activity.gData.gGoods.get(900001L)));
	}

	@Test
	public void putsGoodsUpWithItsChecksAndTakesThemDown() throws Exception {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods herb = standIns.world.give(role, 2002, 3, false);
		openMarket();
		business.tabHost.setCurrentTab(1);
		cell(R.id.xianjiancao3, 0, 1);
		assertTrue(shows("10灵石")); // the stall fee
		((GridView) find(R.id.xianjiancao3)).performItemClick(null, 0, 0);
		waitFor("the sale dialog", () -> find(R.id.btn_stallstub_magic) != null);
		EditText price = (EditText) find(R.id.line_temps);
		// An empty, a zero and a non-numeric price each give their own prompt.
		click(R.id.btn_stallstub_magic);
		toast("请输入价格");
		price.setText("0");
		click(R.id.btn_stallstub_magic);
		toast("价格必须大于0");
		price.setText("3a");
		click(R.id.btn_stallstub_magic);
		toast("请输入正确的价格");
		// Four presses up stop at the stack of 3, and four presses down stop at 1, so the count is
		// held within both ends.
		for (int i = 0; i < 4; i++) {
			click(R.id.button2);
		}
		assertEquals("3", ((EditText) find(R.id.textView2)).getText().toString()); // the stack
		for (int i = 0; i < 4; i++) {
			click(R.id.button1);
		}
		assertEquals("1", ((EditText) find(R.id.textView2)).getText().toString());
		// One press up makes the count 2, listed at a price of 30.
		click(R.id.button2);
		price.setText("30");
		click(R.id.btn_stallstub_magic);
		// The market now holds the new listing next to the one already there.
		waitFor("the listing", () -> ShopHandlers.current.market.size() == 2);
		// The stall fee of 10 leaves 990 stone, and listing 2 of the 3 herbs leaves 1.
		assertEquals(990, role.stone);
		assertEquals(1, herb.number);
		waitFor("the bag's number", () -> activity.gData.gGoods.get(herb.uid).m_Number == 1);

		click(R.id.btn_change); // my stall
		waitFor("my listings", () -> ((GridView) find(R.id.xianjiancao3)).getAdapter() instanceof Business.PutShopAdapter);
		View mine = cell(R.id.xianjiancao3, 0, 1);
		assertEquals("灵草", text(mine, R.id.xianshi));
		assertEquals("2", text(mine, R.id.name));
		assertTrue(text(mine, R.id.chexiao).contains("30仙石"));
		// Back with goods listed: a countdown refresh posted before it runs after release
		Thread.sleep(1100);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitFor("home", this::inHome);
		click(R.id.transcrip_quick_list);
		waitForView("Business", 14);
		// Reopening builds a new market view, so business is read again before its tab is
		// switched.
		business = (Business) activity.gSceneMan.getCurUI();
		business.tabHost.setCurrentTab(1);
		click(R.id.btn_change);
		waitFor("my listings", () -> ((GridView) find(R.id.xianjiancao3)).getAdapter() instanceof Business.PutShopAdapter);
		mine = cell(R.id.xianjiancao3, 0, 1);
		mine.findViewById(R.id.buy_rela).performClick();
		// Taking the listing down empties my stall, leaves the market with its other listing, and
		// returns the goods as a second bag entry.
		toast("下架成功");
		cell(R.id.xianjiancao3, 0, 0);
		assertEquals(1, ShopHandlers.current.market.size());
		assertEquals(2, role.bag.size());
		DGoods back = activity.gData.gGoods.get(role.bag.get(1).uid);
		assertTrue(activity.gData.listBagGoods.contains(back));
	}

	/** A sale count too long for an int is capped at the stack. */
	@Test
	public void capsASaleCountPastAnInt() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		standIns.world.give(role, 2002, 3, false);
		openMarket();
		business.tabHost.setCurrentTab(1);
		cell(R.id.xianjiancao3, 0, 1);
		((GridView) find(R.id.xianjiancao3)).performItemClick(null, 0, 0);
		waitFor("the sale dialog", () -> find(R.id.btn_stallstub_magic) != null);
		EditText count = (EditText) find(R.id.textView2);
		// Eleven digits exceed an int, and the field shows the stack size of 3 as soon as the text
		// is set.
		count.setText("12345678901");
		assertEquals("3", count.getText().toString());
	}

	/** A red (气血) and a blue (灵力) gem each show on their own row of the sale dialog. */
	@Test
	public void showsEachGemKindOnItsOwnRow() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		World.Goods sword = standIns.world.give(role, 1001, 1, true);
		sword.gems[0] = 4001;
		sword.gems[1] = 4002;
		openMarket();
		business.tabHost.setCurrentTab(1);
		cell(R.id.xianjiancao3, 0, 1);
		((GridView) find(R.id.xianjiancao3)).performItemClick(null, 0, 0);
		waitFor("the sale dialog", () -> find(R.id.equit_xq_ll) != null);
		// The two gem values appear on separate views, and the view lay_sf stays hidden.
		assertEquals("20", text(R.id.equit_xq_ll));
		assertEquals("10", text(R.id.equit_xq_hd));
		assertEquals(View.GONE, find(R.id.lay_sf).getVisibility());
	}
}
