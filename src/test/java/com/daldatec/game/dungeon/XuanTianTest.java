/*
 * Fights the 玄天 boss from the dungeon panel's second tab until its blood reaches 0. It then checks
 * the damage ranking, the last-kill list and the refusal of any further fight.
 */
package com.daldatec.game.dungeon;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TabHost;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.Battle1XunanTian;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.World;

/** The XuanTian boss (玄天), the dungeon panel's second tab. */
public class XuanTianTest extends BattleTestBase {

	/**
	 * One call is one whole fight: the tap, the boss battle, and the return to view 24 showing the
	 * boss's blood afterwards.
	 */
	private void attack(String bloodAfter) {
		click(R.id.xt_attack);
		waitFor("the boss battle", () -> activity.gSceneMan.curBattle instanceof Battle1XunanTian);
		// the battle's end brings the boss tab back with the boss's blood
		waitFor("the boss tab", () -> isView(24) && shows(bloodAfter));
	}

	@Test
	public void seeTheRewardsFightTheBossUntilItFallsThenSeeRankAndLastKill() {
		enterHome();
		click(R.id.inlay_dialog);
		waitForView("the dungeons", 24);
		((TabHost) find(R.id.role_lin)).setCurrentTabByTag("玄天");
		waitFor("the boss", () -> shows("玄天魔君 气血 500/500"));
		click(R.id.xt_forward);
		waitFor("the rewards", () -> "玄天奖励: 青锋剑 回气丹".equals(ShadowToast.getTextOfLatestToast()));

		// The blood goes from 500 to 200 to 0, so the fights deal 300 and 200. The ranking
		// therefore totals 500, and the last kill records 200.
		attack("玄天魔君 气血 200/500");
		attack("玄天魔君 气血 0/500");
		String me = standIns.world.accounts.get(World.PLAYER).role.name;
		click(R.id.xt_rank);
		ListView list = (ListView) find(R.id.xt_list);
		waitFor("the damage ranking", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals(me, row(list, R.id.vip_show));
		assertEquals("500", row(list, R.id.vip));

		// Both lists hold one row with the player's name, so the switch to the last-kill list is
		// detected by a new adapter object.
		Object ranking = list.getAdapter();
		click(R.id.xt_lastkill);
		waitFor("the last kill", () -> list.getAdapter() != ranking);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(me, row(list, R.id.vip_show));
		assertEquals("200", row(list, R.id.btn_faction_return));

		// a fallen boss takes no more fights
		click(R.id.xt_attack);
		waitFor("the refusal", () -> "该模式尚未开启".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String row(ListView list, int id) {
		return ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText()
				.toString();
	}
}
