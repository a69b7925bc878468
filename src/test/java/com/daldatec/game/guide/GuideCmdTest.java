package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baoruan.sdk.R;
import com.daldatec.game.social.SocialTestBase;
import com.daldatec.game.ui.SceneManager;

import org.junit.Test;

/** The chat's test command "/guide N" runs guide N. */
public class GuideCmdTest extends SocialTestBase {

	@Test
	public void guideCommandFromChat() {
		enterHome();
		final SceneManager sm = activity.gSceneMan;
		assertNull(sm.getGuideView());
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		type(R.id.chat_input, "/guide 4");
		click(R.id.chat_send);
		waitFor("guide 4's word", () -> shows("伏魔洞中妖怪作乱"));
		clickInDialog(R.id.EditText02);
		waitFor("guide 4's arrow on the Buddha Hole", () -> sm.getGuideView() != null);
		assertEquals("fumodong", sm.getGuideView().flag);
	}

	/** A "/guide" without a task number runs no guide; the line goes out like any other. */
	@Test
	public void guideCommandWithoutANumber() {
		enterHome();
		touch(R.id.btn_1);
		waitForView("Chat", 7);
		type(R.id.chat_input, "/guide x");
		click(R.id.chat_send);
		waitFor("the world line", () -> server().talk.size() == 1);
		assertNull(activity.gSceneMan.getGuideView());
	}
}
