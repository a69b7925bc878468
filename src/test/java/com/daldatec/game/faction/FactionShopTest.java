package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;

import com.baoruan.sdk.R;

import org.junit.Test;

import stubs.server.World;

/**
 * The faction shop (15,10)(15,11) and faction magic (15,12)(15,13), paid in contribution;
 * the magic learned is the player's faction skill in the Role panel (7,14).
 */
public class FactionShopTest extends FactionTestBase {

	@Test
	public void buysAndLearnsWithContribution() {
		enterHome();
		server().create(me(), "天剑盟");
		int tokens = tokens();
		openFaction(19);
		tab(3);
		clickInRow("回气丹", "购买");
		waitForPrompt("帮派操作成功");
		waitFor("the contribution", () -> shows("贡献 400"));
		assertEquals(tokens + 1, tokens());
		clickInRow("青锋剑", "购买");
		waitForPrompt("帮派操作成功");
		clickInRow("青锋剑", "购买");
		waitForPrompt("帮派操作失败(2)");
		assertEquals(100, server().contribution);
		tab(4);
		clickInRow("聚灵术", "学习");
		waitForPrompt("帮派操作成功");
		waitFor("learnt", () -> shows("聚灵术 1/2级") && shows("贡献 0"));
		clickInRow("聚灵术", "学习");
		waitForPrompt("帮派操作失败(2)");
		waitFor("still level 1", () -> shows("聚灵术 1/2级"));
		// the Role panel's faction-skill tab (7,14) shows what the faction learned
		click(R.id.btn_colse);
		click(R.id.fram_secret);
		waitForView("Role", 1);
		tab(3);
		waitFor("the faction skill", () -> shows("聚灵术") && shows("提升灵力"));
	}

	private int tokens() {
		int n = 0;
		for (World.Goods g : me().bag) {
			n += g.id == 2001 ? g.number : 0;
		}
		return n;
	}
}
