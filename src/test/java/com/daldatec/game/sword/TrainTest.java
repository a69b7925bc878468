/*
 * Drives the cultivation panel (view 8), opened from the HUD, through solo, pair and magic
 * training, checking both the client's gData lists and the server handler fields in sword. Each
 * test calls open() first. Requests queued with sword.addAsk before open() appear on tab 2, and
 * tab 1 lists the friends from the social handler.
 */
package com.daldatec.game.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cultivation (view 8) from the HUD; the HUD's (8,18) lists. */
public class TrainTest extends SwordTestBase {

	/**
	 * Waiting for both texts makes sure the price and the lists have arrived before any tap, so
	 * the solo count starts at 0.
	 */
	private void open() {
		enterHome();
		click(R.id.fram_transcript);
		opened(8);
		waitFor("the price and the lists", () -> shows("帮派福利价: 50") && shows("单修中: 0 人"));
	}

	@Test
	public void soloTraining() {
		open();
		// Solo training takes every role of gActors: with 3 roles the line must read "单修中: 3 人"
		// and s_Exercise must hold 3 entries.
		int roles = activity.gData.gActors.size();
		tapExpecting(R.id.train_solo, "成功");
		waitFor("the roles training", () -> shows("单修中: " + roles + " 人"));
		assertEquals(roles, activity.gData.s_Exercise.size());
		// already training: refused
		tapExpecting(R.id.train_solo, "操作失败");
		// Cancelling empties s_Exercise, so the second cancel finds nothing training and gets
		// 操作失败.
		tapExpecting(R.id.train_solo_cancel, "成功");
		waitFor("none training", () -> activity.gData.s_Exercise.isEmpty());
		tapExpecting(R.id.train_solo_cancel, "操作失败");
	}

	@Test
	public void pairTrainingAskAndAnswer() {
		long friend = stubs.server.SocialHandlers.current.friends.get(1).uid;
		// The last argument 0 queues a pair request; the magic test passes 1. The second request
		// comes from uid 42, which is not among the friends.
		sword.addAsk(7, "白素素", friend, 0);
		sword.addAsk(8, "赤炎", 42, 0);
		open();
		tab(1);
		waitFor("the friends", () -> shows("青云子"));
		tapItem(R.id.train_friends, 0);
		clickInDialog(R.id.button1); // 双修
		waitFor("the request sent", () -> shows("双修: 等待对方回应"));
		tapExpecting(R.id.train_pair_cancel, "成功");
		waitFor("no pair", () -> shows("双修: 无"));

		tab(2);
		waitFor("the requests", () -> shows("白素素") && shows("赤炎"));
		// Row 1 is 赤炎, the second request added. Rejecting it must leave only 白素素.
		tapItem(R.id.train_asks, 1);
		clickInDialog(R.id.Button02); // reject
		waitFor("one request left", () -> !shows("赤炎"));
		tapItem(R.id.train_asks, 0);
		clickInDialog(R.id.button1); // accept
		// Accepting puts the friend in d_Exercise and in sword.pair, and clears every queued
		// request.
		waitFor("paired", () -> activity.gData.d_Exercise.contains(friend));
		assertEquals(friend, sword.pair);
		assertTrue(sword.asks.isEmpty());
	}

	@Test
	public void magicTrainingAskCancelAndAnswer() {
		long friend = stubs.server.SocialHandlers.current.friends.get(1).uid;
		sword.addAsk(9, "白素素", friend, 1);
		open();
		tab(1);
		waitFor("the friends", () -> shows("青云子"));
		tapItem(R.id.train_friends, 0);
		ShadowToast.reset();
		clickInDialog(R.id.Button02); // 神通修炼
		waitFor("the request sent", () -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// A pending magic request holds a nonzero magicSeq. Cancelling resets it to 0, which is
		// why a second cancel fails.
		assertTrue(sword.magicSeq != 0);
		// the request's seq cancels it; once cancelled it is gone
		tapExpecting(R.id.train_magic_cancel, "成功");
		assertEquals(0, sword.magicSeq);
		tapExpecting(R.id.train_magic_cancel, "操作失败");

		// a magic request is answered as one (a pair answer would be refused)
		tab(2);
		waitFor("the request", () -> shows("白素素"));
		tapItem(R.id.train_asks, 0);
		clickInDialog(R.id.button1); // accept
		// The answer goes to sword.magic, not sword.pair, which stays 0.
		waitFor("training with the friend", () -> sword.magic == friend);
		assertEquals(0, sword.pair);
		assertTrue(sword.asks.isEmpty());
	}
}
