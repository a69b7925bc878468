package com.daldatec.game.social;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.Chat;

import org.junit.Test;

import stubs.server.SocialHandlers;
import stubs.server.TaskHandlers;
import stubs.server.World;

/** The chat panel (view 7) and the HUD's chat feed. */
public class ChatTest extends SocialTestBase {

	/** Gets in, opens the chat from the HUD strip and says text in the world channel. */
	private void sayInWorld(String text) {
		enterHome();
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		type(R.id.chat_input, text);
		click(R.id.chat_send);
		waitFor("the world line", () -> shows(text) && server().talk.size() == 1);
	}

	@Test
	public void worldTalkFromTheHudStrip() {
		sayInWorld("大家好");
		assertEquals("[1 大家好]", server().talk.toString());
	}

	/** Nothing is sent for an empty line, a private line without a target, or a test command. */
	@Test
	public void sendsOnlyWhatTheChannelAllows() {
		enterHome();
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		click(R.id.chat_send);
		waitForToast("请输入聊天内容");
		tab(1);
		type(R.id.chat_input, "在吗");
		click(R.id.chat_send);
		waitForToast("请先选择私聊对象");
		tab(3);
		type(R.id.chat_input, "集合");
		click(R.id.chat_send);
		// not in a team: the server refuses with the talk result (12,2)
		waitForToast("发送失败(1)");
		assertEquals("[20 集合]", server().talk.toString());
		type(R.id.chat_input, "/log");
		click(R.id.chat_send);
		waitForView("LogView", 28);
		assertEquals(1, server().talk.size());
	}

	/** Outside a faction its channel is refused; in one founded from the HUD the line shows in its tab. */
	@Test
	public void factionTalkOnceInAFaction() {
		enterHome();
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		tab(2);
		type(R.id.chat_input, "有人吗");
		click(R.id.chat_send);
		waitForToast("发送失败(" + SocialHandlers.REFUSED + ")");
		click(R.id.btn_colse);
		click(R.id.fram_db);
		waitForView("the faction panel without a faction", 22);
		tab(0);
		type(R.id.faction_input, "天剑盟");
		clickText("创建");
		waitForView("Faction", 19);
		click(R.id.btn_colse);
		waitFor("home", this::inHome);
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		tab(2);
		type(R.id.chat_input, "集合");
		click(R.id.chat_send);
		View faction = ((Chat) activity.gSceneMan.getCurUI()).tabHost.getCurrentView();
		waitFor("the faction line", () -> showsIn(faction, me().name + ": 集合"));
		assertEquals("[3 有人吗, 3 集合]", server().talk.toString());
	}

	/** The user's tap on the chat line showing text. */
	private void tapLine(String text) {
		ListView list = (ListView) find(R.id.chat_list);
		View row = row(list.getAdapter(), text);
		list.performItemClick(row, list.getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on an item link shows the goods (12,13), on a faction line the faction's card (12,22). */
	@Test
	public void itemLinkAndFactionTaps() throws Exception {
		// the stand-in pushes lines to the client that has asked something
		sayInWorld("道友请看");
		World.Role other = server().friends.get(0);
		World.Goods sword = standIns.world.give(other, 1001, 1, true);
		TaskHandlers.current.factionOf.put(other.uid, (short) 7);
		server().showGoods(other.name, sword);
		server().factionSay(other.name, "集合");
		tapLine(other.name + ": [青锋剑]");
		waitForToast("青锋剑: 一把普通的剑");
		// the goods has left the bag: the link is refused
		other.bag.remove(sword);
		tapLine(other.name + ": [青锋剑]");
		waitForToast("发送失败(" + SocialHandlers.REFUSED + ")");
		tapLine(other.name + ": 集合");
		waitFor("the faction card", () -> shows("青云帮"));
	}

	/** Lines arriving on the HUD go to its list through ChatInfo, which keeps the last 21. */
	@Test
	public void hudFeedKeepsTheLast21Lines() throws Exception {
		sayInWorld("大家好");
		click(R.id.btn_colse);
		for (int i = 2; i <= 22; i++) {
			server().say(SocialHandlers.OTHERS[0], "第" + i + "句");
		}
		waitFor("22 lines read", () -> GameData.chatlist_messages.size() == 21
				&& GameData.chatlist_messages.lastElement().user_infomation.equals("第22句"));
		assertEquals("第2句", GameData.chatlist_messages.firstElement().user_infomation);
		assertEquals(21, ((ListView) find(R.id.btn_1)).getAdapter().getCount());
		// the chat panel lists them too, and a tap on a line asks for its sender (12,6), then starts
		// a private chat with it
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		tapLine(SocialHandlers.OTHERS[0] + ": 第2句");
		waitFor("the private target", () -> shows("对" + SocialHandlers.OTHERS[0] + "说:"));
		type(R.id.chat_input, "你好");
		click(R.id.chat_send);
		waitFor("the private line", () -> server().talk.contains("0 " + SocialHandlers.OTHERS[0] + " 你好"));
		waitFor("the private line shown", () -> shows("你好"));
	}
}
