/*
 * Pushes three server messages into the home scene and checks where each lands. A (12,15)
 * announcement goes onto the HUD strip, and (12,11) and (12,18) notices go into the chat feed.
 */
package com.daldatec.game.home;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.daldatec.game.widiget.announcement.AnnouncementView;

import org.junit.Test;

import stubs.server.GameServerStub;
import stubs.server.HomeHandlers;

/** (12,15) announcements on the HUD strip, (12,11) and (12,18) notices in the chat feed. */
public class AnnouncementTest extends HomeTestBase {

	@Test
	public void announcementsAndNotices() throws Exception {
		enterHome();
		HomeHandlers home = HomeHandlers.current;
		AnnouncementView strip = activity.gSceneMan.getMainUI().annoucementview;
		// Each check draws the strip into this 400x40 bitmap before reading its count, so the poll
		// sees the pushed announcement.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
		strip.draw(canvas);
		// Before any push the strip holds one entry.
		assertEquals(1, strip.getCount()); // Loading's tip

		home.push(GameServerStub.reply(12, 15).writeByte(2).writeInt(7).writeString(100, "仙界大会今晚开启")
				.writeInt(60));
		waitFor("the announcement", () -> {
			strip.draw(canvas);
			return strip.getCount() == 2;
		});

		home.push(GameServerStub.reply(12, 11).writeString(18, "云天河").writeString(100, "明日决战"));
		// The player notice joins the sender's name and the text with "公告:".
		waitFor("the player notice", () -> shows("云天河公告:明日决战"));
		home.push(GameServerStub.reply(12, 18).writeString(100, "服务器今晚维护").writeByte(0).writeByte(1));
		waitFor("the system notice", () -> shows("服务器今晚维护"));
	}
}
