/*
 * Tests mail (view 4), opened from the HUD's imageBtn1. Compose checks the recipient, then the
 * title, then the content. Each is emptied in turn while the others are filled, before a full send
 * succeeds and the HUD's new-mail dot shows. The server's starting mails are a letter, a gift and
 * a faction invitation; the tests delete the letter, take the gift's attachment, answer the
 * invitation, and check that the title field is cut to 48 bytes.
 */
package com.daldatec.game.social;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.baoruan.sdk.R;

import org.junit.Test;

import android.widget.ListView;

import stubs.server.World;

/** Mail (view 4) and the HUD's new-mail dot. */
public class MailTest extends SocialTestBase {

	@Test
	public void writesAMailAndGetsTheNotice() {
		// Creates the role whose name is typed as the recipient further down.
		standIns.world.createRole(World.PLAYER, "云游子");
		enterHome();
		click(R.id.imageBtn1);
		waitForView("Email2", 4);
		waitFor("the mails", () -> shows("道友好"));
		click(R.id.email_name);
		type(R.id.kf_emails, "问候");
		type(R.id.kf_dh, "近来可好");
		click(R.id.haowan_luntan);
		waitForToast("请输入收件人");
		type(R.id.edittext3, "云游子");
		// The recipient is now filled, so emptying the title brings the title prompt next.
		type(R.id.kf_emails, "");
		click(R.id.haowan_luntan);
		waitForToast("请输入标题");
		type(R.id.kf_emails, "问候");
		type(R.id.kf_dh, "");
		click(R.id.haowan_luntan);
		waitForToast("请输入内容");
		type(R.id.kf_dh, "近来可好");
		click(R.id.haowan_luntan);
		waitForToast("邮件操作成功");
		waitForReplies(); // the new mail (11,11) that follows the sending
		click(R.id.btn_colse);
		waitFor("the new-mail dot", () -> find(R.id.mr).getVisibility() == View.VISIBLE);
		// The sent mail is the first in the server's list.
		assertEquals("问候", server().mails.get(0).title);
	}

	/** A letter has no invitation to confirm: delete removes it at once. */
	@Test
	public void deletesALetter() {
		enterHome();
		click(R.id.imageBtn1);
		waitForView("Email2", 4);
		ListView list = (ListView) find(R.id.btn_show_friend);
		// A row opens through its equit_bs_hd child, not through a list item click.
		row(list.getAdapter(), "道友好").findViewById(R.id.equit_bs_hd).performClick();
		waitFor("the letter", () -> shows("明日同去后山"));
		click(R.id.button1);
		// Three mails at the start, so one deletion leaves 2.
		waitFor("deleted", () -> server().mails.size() == 2);
	}

	/** A gift's attachment is taken once; a faction invitation is answered. */
	@Test
	public void takesAnAttachmentAndAnswersAnInvitation() {
		enterHome();
		click(R.id.imageBtn1);
		waitForView("Email2", 4);
		ListView list = (ListView) find(R.id.btn_show_friend);
		// each row names its type: letter, gift, faction invitation
		assertEquals("信件", type(row(list.getAdapter(), "道友好")));
		assertEquals("礼品", type(row(list.getAdapter(), "登录礼包")));
		assertEquals("帮派", type(row(list.getAdapter(), "帮派邀请")));
		row(list.getAdapter(), "登录礼包").findViewById(R.id.equit_bs_hd).performClick();
		// The button must be both shown and enabled before the tap, because after the take it
		// stays shown but disabled.
		waitFor("the gift", () -> find(R.id.button3).isShown() && find(R.id.button3).isEnabled());
		click(R.id.button3);
		waitForToast("邮件操作成功");
		waitFor("taken", () -> !find(R.id.button3).isEnabled());
		assertEquals(1500, me().stone);
		waitFor("the HUD's 灵石", () -> hudShows(1500));
		click(R.id.email_content_2);
		row(list.getAdapter(), "帮派邀请").findViewById(R.id.equit_bs_hd).performClick();
		waitFor("the invitation", () -> find(R.id.button1_2).isShown());
		click(R.id.button2_2);
		waitFor("answered", () -> !find(R.id.button1_2).isShown());
		// Answering with button2_2 leaves the invitation's factionId at 0 on the server.
		assertEquals(0, server().mails.get(0).factionId);
	}

	/** A title past its 48 bytes is cut back to them. */
	@Test
	public void cutsATooLongTitle() {
		enterHome();
		click(R.id.imageBtn1);
		waitForView("Email2", 4);
		click(R.id.email_name);
		type(R.id.kf_emails, "问候问候问候问候问候问候问候问候问候问候问候问候问候"); // 26 chars, 52 bytes
		// 48 of the 52 bytes remain, which is 24 of the 26 characters at 2 bytes each.
		assertEquals("问候问候问候问候问候问候问候问候问候问候问候问候", text(R.id.kf_emails));
	}

	/**
	 * Reads the type label that each mail row shows.
	 */
	private static String type(View row) {
		return ((TextView) row.findViewById(R.id.equit_bs_hd_2)).getText().toString();
	}
}
