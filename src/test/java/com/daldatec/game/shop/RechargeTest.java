/*
 * Tests the shop's recharge paths through GameTestBase's helpers. openShop creates a player role
 * in World, enters home, opens the shop (view 17) and waits until the first tab has goods. The
 * credited test has ShopHandlers.current credit 150 and checks the order toast, the credit line,
 * the VIP view and the actor's money and recharge totals. The other two tests set the static State
 * flags (isCZ and the channel id) to reach the web pay page and the channel-7 card dialog, and
 * check that the role's money and recharge stay unchanged.
 */
package com.daldatec.game.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.dangle.DjDialog;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.Shop;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopHandlers;
import stubs.server.World;

/**
 * Recharge. The payment platforms are not rebuilt, so every payment path the code offers
 * ends unpaid; only the stand-in game server's credit (the platform's notice, played here) pays.
 */
public class RechargeTest extends GameTestBase {

	/**
	 * Set by openShop; the tests read its uid for the pay URL and the actor lookup, and its money
	 * and recharge to see that nothing was paid.
	 */
	private World.Role role;

	@After
	public void closedAgain() {
		// State's flags are static and outlive the test, so they go back to closed recharge on the
		// default channel before the next test runs.
		State.isCZ = false;
		State.setChanelID(State.enChanelType_Dangle);
	}

	private void openShop() {
		role = standIns.world.createRole(World.PLAYER, "李逍遥");
		enterHome();
		click(R.id.zhankai);
		waitForView("Shop", 17);
		// the first tab's goods: the stand-in knows the shop's client, which the platform's notice reaches
		Shop shop = (Shop) activity.gSceneMan.getCurUI();
		shop.tabHost.setCurrentTab(0);
		GridView grid = (GridView) shop.tabHost.getCurrentView().findViewById(R.id.gridView1);
		waitFor("the goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
	}

	@Test
	public void creditedRechargeShowsTheAmountAndRaisesTheVip() throws Exception {
		openShop();
		click(R.id.imageview3);
		waitFor("the VIP dialog", () -> find(R.id.ch_other) != null);
		// Crediting 150 is what pays: the toast, the 15.0 yuan line and 150 仙石 all follow from it,
		// so 150 仙石 shows as 15.0 yuan.
		ShopHandlers.current.credit(150);
		waitFor("the order number", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
				.startsWith("订单已生成，订单号：CZ"));
		waitFor("the credit", () -> shows("您通过当乐充值了15.0元"));
		assertTrue(shows("获得150仙石"));
		waitFor("the VIP view", () -> text(R.id.name_other).equals("VIP1"));
		// VIP2 needs 500 here: 500 - 150 = 350 still to go, which matches the "/500" count below.
		assertTrue(shows("(再充值350仙石可升级到VIP2)"));
		assertEquals("150", text(R.id.TextView11));
		assertEquals("/500", text(R.id.count));
		// 10000 at the start plus the credited 150 gives 10150, while m_Recharge holds only the
		// credited 150.
		assertEquals(10150, activity.gData.gActors.get(role.uid).m_ActorMoney);
		assertEquals(150, activity.gData.gActors.get(role.uid).m_Recharge);
	}

	@Test
	public void closedRechargeThenDangleEndsUnpaid() throws Exception {
		openShop();
		click(R.id.imageview2);
		// With isCZ still false, the recharge button only shows this prompt, so the flag is set
		// afterwards and the button is tapped again.
		waitFor("the prompt", () -> shows("暂未开放充值"));
		click(R.id.EditText02);
		State.isCZ = true;
		click(R.id.imageview2);
		WebView web = payPage();
		String url = shadowOf(web).getLastLoadedUrl();
		// The URL must start with the pay-list page and carry the role's uid as uif and a
		// verstring parameter.
		assertTrue(url, url.startsWith("http://zf.d.cn/189pay2/wap2paylist.do?mid="));
		assertTrue(url, url.contains("&uif=" + role.uid + "&") && url.contains("&verstring="));
		// the platform's page cannot be reached here
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		// Idling the main looper runs the posted work that builds the error alert checked next.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
				.startsWith("error:"));
		assertEquals(10000, role.money);
		assertEquals(0, role.recharge);
		// the platform's notice that the order failed
		ShopHandlers.current.refuse("订单未支付");
		waitFor("the refusal", () -> shows("订单未支付"));
	}

	@Test
	public void robeChecksItsFieldsAndEndsUnpaid() {
		openShop();
		// Channel 7 with isCZ set opens a dialog listing payment ways (task_lin_text) instead of
		// the web pay page.
		State.setChanelID(7);
		State.isCZ = true;
		click(R.id.imageview2);
		waitFor("the Robe dialog", () -> find(R.id.task_lin_text) != null);
		click(R.id.dengdai);
		waitForToast("请输入充值金额");
		((EditText) find(R.id.teammate1)).setText("10");
		ShadowToast.reset();
		click(R.id.dengdai); // Alipay takes no order
		ListView ways = (ListView) find(R.id.task_lin_text);
		// The row view is built from the adapter, and clicking its jishou_temp picks the second
		// way, which shows the card fields in lay5_name_ch.
		ways.getAdapter().getView(1, null, ways).findViewById(R.id.jishou_temp).performClick();
		assertEquals(View.VISIBLE, find(R.id.lay5_name_ch).getVisibility());
		// The card number and the card password are checked in that order, each with its own
		// prompt.
		click(R.id.wenhao);
		waitForToast("请输入卡号");
		((EditText) find(R.id.tasktarget)).setText("1234567890");
		click(R.id.wenhao);
		waitForToast("请输入卡密码");
		((EditText) find(R.id.taskdescription)).setText("0000");
		ShadowToast.reset();
		click(R.id.wenhao);
		// After the full submit, the test waits for the scene lock to be released, then checks
		// that no toast appeared and nothing was recharged.
		waitFor("the unlock", () -> !activity.gSceneMan.isSceneLock());
		assertEquals(0, ShadowToast.shownToastCount()); // no "订单提交成功"
		assertEquals(0, role.recharge);
	}

	/**
	 * Finds the pay page's WebView in the first shown DjDialog, searching its window's decor view;
	 * with no such dialog the test fails with an AssertionError.
	 */
	private static WebView payPage() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DjDialog && d.isShowing()) {
				return web(d.getWindow().getDecorView());
			}
		}
		throw new AssertionError("no pay page");
	}

	/**
	 * Depth-first search that returns the first WebView in child order, or null when the subtree
	 * has none.
	 */
	private static WebView web(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = web(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
