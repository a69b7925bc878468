/*
 * Plays the faction war from tab 5 of view 19. One test declares war on 青云帮 and accepts a war
 * declared on the player's faction. The other sets up a running war on the server and fights it.
 */
package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.DuoBaoBattle;

import org.junit.Test;

import stubs.server.FactionHandlers;
import stubs.server.SocialHandlers;
import stubs.server.TaskHandlers;

/**
 * The faction war: the declaration dialog (15,26) declares war (15,27) and accepts a
 * declaration (15,28), whose result pops up (15,35); the war's fights (15,30..32).
 */
public class FactionWarTest extends FactionTestBase {

	@Test
	public void declaresAndAcceptsWar() {
		enterHome();
		server().create(me(), "天剑盟");
		openFaction(19);
		tab(5);
		clickText("宣战");
		clickRow("青云帮");
		// the header names the row's columns: 帮派 等级 人数 排名 战力
		assertEquals("人数排名战力", text(R.id.lag_js) + text(R.id.role_4) + text(R.id.role_5));
		clickInDialog(R.id.manager_player_name);
		waitForPrompt("帮派操作成功");
		assertTrue(server().declared.contains((short) 7));
		waitFor("the declared war", () -> shows("对手: 青云帮"));
		// 被宣战的一页: 接受后弹出帮战结果
		ListView tabs = (ListView) activity.mDialogStack.peek().findViewById(R.id.frameLayout4);
		tabs.performItemClick(tabs.getChildAt(1), 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		clickRow("青云帮");
		clickInDialog(R.id.ly_background);
		waitForPrompt("帮派操作成功");
		waitFor("the war's result", () -> shows(activity.getString(R.string.zudui_ing)));
		clickInDialog(R.id.text3);
		assertTrue(server().warsOnUs.isEmpty());
	}

	/** The war after a declaration: entered (15,30), a fight bought (15,31), an enemy fought (15,32). */
	@Test
	public void fightsTheWar() {
		enterHome();
		server().create(me(), "天剑盟");
		// Sets up a war with faction 7 and 60 contribution. OTHERS[0] is put in faction 7 so they
		// can be fought as an enemy.
		server().warWith = 7;
		server().contribution = 60;
		TaskHandlers.current.factionOf.put(standIns.world.accounts.get(SocialHandlers.OTHERS[0]).role.uid, (short) 7);
		openFaction(19);
		tab(5);
		// The enemy's row is absent until the war is entered.
		waitFor("the war", () -> shows("对手: 青云帮 剩余挑战 1 次") && !hasRow(SocialHandlers.OTHERS[0]));
		clickText("进入帮战");
		waitForPrompt("帮派操作成功");
		clickText("购买次数");
		waitForPrompt("帮派操作成功");
		waitFor("a fight bought", () -> shows("剩余挑战 2 次"));
		// With one fight already bought, a second purchase is refused with code 2.
		clickText("购买次数");
		waitForPrompt("帮派操作失败(2)");
		clickInRow(SocialHandlers.OTHERS[0], "挑战");
		waitFor("the war fight", () -> activity.gSceneMan.curBattle instanceof DuoBaoBattle);
		assertEquals(FactionHandlers.TYPE_SYN_CHALLENGE, standIns.battles.battle.type);
		assertEquals(1, server().warNum);
	}
}
