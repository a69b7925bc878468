/*
 * Tests the friend panel (view 2) through SocialTestBase: openFriends opens it and waits for the
 * list to match the server's friends. Then clickRow opens a row's menu and a button in that menu
 * triggers one action. The server starts with two friends, so adding CHI makes three and deleting
 * BAI leaves one.
 */
package com.daldatec.game.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.baoruan.sdk.R;
import com.daldatec.game.ui.friend.Friend;

import org.junit.Test;

import stubs.server.SocialHandlers;

/** The friend panel (view 2) and its row menu. */
public class FriendTest extends SocialTestBase {

	/**
	 * Names from SocialHandlers.OTHERS; the add test shows that QING and BAI start as friends and
	 * CHI does not.
	 */
	private static final String QING = SocialHandlers.OTHERS[0], BAI = SocialHandlers.OTHERS[1],
			CHI = SocialHandlers.OTHERS[2];

	@Test
	public void addsAFriendByName() {
		enterHome();
		Friend f = openFriends();
		tab(1);
		waitFor("the friend messages", () -> f.infoAdapter.getCount() == server().friendMsgs.size());
		clickText("添加好友");
		click(R.id.goods_leibiao);
		waitForToast("名字不能为空");
		// A name with a space is refused on the client, so the server's friend count stays at 2.
		type(R.id.faction_header, "a b");
		click(R.id.goods_leibiao);
		waitForToast("名字含有非法字符");
		assertEquals(2, server().friends.size());
		clickText("添加好友");
		type(R.id.faction_header, CHI);
		click(R.id.goods_leibiao);
		waitForToast("好友操作成功");
		// The new friend is appended after the two that were already there.
		assertEquals(CHI, server().friends.get(2).name);
	}

	/** Private chat, mail, the prompts of a friend without faction or friendship, and delete. */
	@Test
	public void rowMenu() {
		enterHome();
		Friend f = openFriends();
		clickRow(f.friendAdapter, BAI);
		click(R.id.xiexin);
		waitForToast(BAI + "没有加入帮派");
		clickRow(f.friendAdapter, BAI);
		click(R.id.temp_l);
		waitForToast("暂无好友度记录");
		clickRow(f.friendAdapter, QING);
		click(R.id.temp_l);
		waitFor("the friendship log", () -> shows("拜访了你的洞府"));
		click(R.id.boon);
		clickRow(f.friendAdapter, BAI);
		click(R.id.btn_email);
		waitForView("Chat", 7);
		assertTrue(shows("对" + BAI + "说:"));
		click(R.id.btn_colse);
		// Each sub-screen is closed and the panel opened again, and the row is clicked on the new
		// panel's adapter.
		f = openFriends();
		clickRow(f.friendAdapter, BAI);
		click(R.id.jiantouxia1);
		waitForView("Email2", 4);
		assertEquals(BAI, ((EditText) find(R.id.edittext3)).getText().toString());
		waitForReplies(); // the mails (11,0) it asks for as it opens
		click(R.id.btn_colse);
		f = openFriends();
		clickRow(f.friendAdapter, BAI);
		click(R.id.img_email_stake);
		waitForToast("好友操作成功");
		// The lambda needs an effectively final variable, and f has been reassigned.
		Friend shown = f;
		waitFor("the list without her", () -> shown.friendAdapter.getCount() == 1);
	}
}
