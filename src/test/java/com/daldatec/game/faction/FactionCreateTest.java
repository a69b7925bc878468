package com.daldatec.game.faction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldatec.game.message.FactionMessage;

import org.junit.Test;

import stubs.server.TaskHandlers;

/** Creating a faction (15,0) from the panel without one (view 22). */
public class FactionCreateTest extends FactionTestBase {

	/** An empty or illegal name is not sent; a taken name is refused; a new one opens view 19. */
	@Test
	public void createsAFaction() {
		enterHome();
		openFaction(22);
		tab(0);
		clickText("创建");
		waitForPrompt("请输入帮会名称");
		type("a b");
		clickText("创建");
		waitForPrompt("帮会名称含有非法字符");
		type("青云帮");
		clickText("创建");
		waitForPrompt("帮派操作失败(1)");
		type("天剑盟");
		clickText("创建");
		waitForView("Faction", 19);
		assertEquals("天剑盟", FactionMessage.mySyn.m_szSynName);
		tab(0);
		waitFor("the faction's card", () -> shows("天剑盟 等级 1 成员 1 帮主 " + me().name) && shows("帮位 帮主"));
		assertTrue(TaskHandlers.current.factions.containsValue("天剑盟"));
	}
}
