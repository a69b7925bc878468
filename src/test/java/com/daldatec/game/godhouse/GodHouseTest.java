package com.daldatec.game.godhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.baoruan.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GodHouseHandlers;
import stubs.server.ShopHandlers;

/** The God House (view 15) on Hou Shan, its companions and magic books. */
public class GodHouseTest extends GodHouseTestBase {

	private void openCompanions() {
		open(6, 15);
		tab(0);
		waitFor("the companions", () -> shows("紫衣女侠"));
	}

	@Test
	public void refreshAndRecruit() {
		openCompanions();
		assertEquals("10仙石", text(R.id.hurt_num));
		assertTrue(shows("VIP1价格：760灵石"));
		assertTrue(find(R.id.list_sword1).isEnabled());
		// a companion of aptitude 1.6 is on offer: the refresh asks first, and cancel sends nothing
		click(R.id.list_sword1);
		assertTrue(shows("确定刷新伙伴吗？"));
		click(R.id.Button02);
		pause();
		assertEquals(0, GodHouseHandlers.current.flushes);
		click(R.id.list_sword1);
		click(R.id.button1);
		waitFor("the next companions", () -> shows("山野樵夫"));
		assertFalse(shows("紫衣女侠"));
		waitFor("the free refresh's countdown", () -> text(R.id.linqi_a).startsWith("00:59:"));
		assertFalse(find(R.id.list_sword1).isEnabled());

		// none of aptitude 1.5 on offer now: the paid refresh goes at once
		pause();
		click(R.id.linqi_b);
		waitFor("the paid refresh", () -> shows("白发道人"));
		assertEquals(9990, role.money);
		waitFor("the 仙石 shown", () -> text(R.id.chexiao).equals("9990"));

		tapTagged("zhaomu1");
		waitFor("the recruit", () -> role.companions.size() == 1);
		assertEquals("山野樵夫", role.companions.get(0).name);
		waitForToast("招募成功");
		waitFor("the companion known", () -> activity.gData.gActors.containsKey(role.companions.get(0).uid));
		waitFor("its slot emptied", () -> !shows("山野樵夫"));
		assertEquals(800, role.stone);
		assertEquals("800", text(R.id.skill_item_pic1));
		// a level-1 role has room for one: the next level that allows more is named
		tapTagged("zhaomu2");
		waitForToast("11级可招募2个伙伴");
		assertEquals(1, role.companions.size());
	}

	@Test
	public void magicBooks() {
		openCompanions();
		tab(1);
		waitFor("the books", () -> shows("天雷诀"));
		assertEquals("5灵石", text(R.id.shand));
		assertTrue(shows("VIP1价格：190灵石"));
		assertEquals(View.GONE, find(R.id.list_sword1).getVisibility());
		// a book for level 35 is on offer: the refresh asks first
		click(R.id.hurt_num_next);
		assertTrue(shows("确定刷新法术书吗？"));
		click(R.id.button1);
		waitFor("the next books", () -> shows("御风诀") && !shows("天雷诀"));
		// the paid refresh takes the 灵石 its button shows
		pause();
		click(R.id.wfsj);
		waitFor("the paid refresh", () -> shows("天雷诀"));
		waitFor("the 灵石 shown", () -> text(R.id.skill_item_pic1).equals("995"));
		assertEquals(10000, role.money);
		tapTagged("goumai_fss1");
		waitFor("the book bought", () -> role.bag.size() == 1);
		assertEquals(6001, role.bag.get(0).id);
		assertEquals(795, role.stone);
	}

	@Test
	public void autoRefreshUntilTheAptitude() {
		openCompanions();
		click(R.id.nextxiaog);
		assertEquals("10", text(R.id.text_my_pro));
		assertEquals("2仙石/次", text(R.id.jianqi));
		assertEquals("1.2 ", text(R.id.vip_show));
		click(R.id.ma_text1);
		assertEquals("1.5 ", text(R.id.vip_show));
		pause();
		click(R.id.jianjuejibie);
		// the first set of aptitude 1.5 or more comes on the second refresh
		waitFor("the result", () -> text(R.id.free_refresh1).equals("本次资质：2.0 \n已刷新2次，消耗4仙石"));
		assertEquals(9996, role.money);
		click(R.id.add_2);
		waitFor("the companions it found", () -> shows("白发道人"));
	}

	@Test
	public void notEnoughMoneyOpensTheFirstRechargeGuide() throws Exception {
		role.money = 5;
		activitiesSeen();
		openCompanions();
		pause();
		click(R.id.linqi_b);
		click(R.id.button1);
		waitForToast("招募失败(2)");
		waitFor("the first-recharge guide", this::firstRecharge);
		click(R.id.game_g_soul);
		assertFalse(firstRecharge());

		// once recharged in the mall, only the prompt
		click(R.id.btn_colse);
		waitFor("the HUD", () -> activity.gSceneMan.getCurUI() == null && find(R.id.zhankai) != null);
		click(R.id.zhankai);
		waitForView("Shop", 17);
		// the first tab's goods: the stand-in knows the shop's client, which the platform's notice reaches
		GridView grid = (GridView) activity.gSceneMan.getCurUI().findViewById(R.id.gridView1);
		waitFor("the goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		ShopHandlers.current.credit(1);
		waitFor("the recharge known", () -> activity.gData.gActors.get(role.uid).m_Recharge == 1
				&& shows("您通过当乐充值了0.1元"));
		// and the VIP view that the credit asks for again
		waitForReplies();
		click(R.id.btn_colse);
		waitFor("the HUD", () -> activity.gSceneMan.getCurUI() == null);
		building(6).performClick();
		waitForView("God House", 15);
		tab(0);
		waitFor("the companions", () -> shows("紫衣女侠"));
		pause();
		ShadowToast.reset();
		click(R.id.linqi_b);
		click(R.id.button1);
		waitForToast("招募失败(2)");
		assertFalse(firstRecharge());
		assertTrue(shows("紫衣女侠"));
	}
}
