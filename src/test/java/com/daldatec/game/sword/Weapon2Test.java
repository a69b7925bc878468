/*
 * Covers the divine weapon panel (view 20) and the talisman world's floors. enterFloor() opens the
 * panel, waits for 3 remaining entries and enters floor 1, whose tw_floor holds one child. One
 * test moves on and fights, then returns home through the win dialog. The other sets sword.twWait
 * so that tapping the floor opens a waiting dialog, which it cancels before reading the occupation
 * info.
 */
package com.daldatec.game.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.baoruan.sdk.R;
import com.daldatec.game.fbworld.FBWorldBattle;
import com.daldatec.game.utils.BattleWinDialog;

import org.junit.Test;

/** The divine weapon panel (view 20) and the talisman world's battles. */
public class Weapon2Test extends SwordTestBase {

	private void enterFloor() {
		show(20);
		waitFor("the entry info", () -> shows("剩余次数: 3"));
		click(R.id.tw_enter);
		// That single child of tw_floor is what both tests tap to start a fight.
		waitFor("the first floor", () -> shows("第1层") && ((ViewGroup) find(R.id.tw_floor)).getChildCount() == 1);
	}

	@Test
	public void waitThenFightAFloor() {
		enterFloor();
		click(R.id.tw_next);
		waitFor("the second floor", () -> shows("第2层"));
		assertEquals(1, activity.gData.fb_location);
		((ViewGroup) find(R.id.tw_floor)).getChildAt(0).performClick();
		waitFor("the talisman battle", () -> activity.gSceneMan.curBattle instanceof FBWorldBattle);
		// A null Fb_Wait shows the battle started directly, with no waiting dialog.
		assertNull(activity.Fb_Wait);
		assertEquals("镇塔金甲", sword.occupied);
		// The server counted one entry used: 3 remaining became 2.
		assertEquals(2, sword.twTimes);
		waitFor("the win dialog", () -> !activity.mDialogStack.isEmpty()
				&& activity.mDialogStack.peek() instanceof BattleWinDialog);
		clickInDialog(R.id.button3);
		waitFor("the home scene", this::inHome);
		assertNull(activity.gSceneMan.curBattle);
	}

	@Test
	public void cancelTheWaitAndOccupationInfo() {
		// This is set before entering so that the tap on the floor meets a wait instead of a
		// battle.
		sword.twWait = 2;
		enterFloor();
		((ViewGroup) find(R.id.tw_floor)).getChildAt(0).performClick();
		waitFor("the waiting dialog", () -> activity.Fb_Wait != null);
		assertTrue(shows("等待中"));
		clickInDialog(R.id.text3);
		// Cancelling must both set the handler's flag and release the scene lock, or later taps
		// would be ignored.
		waitFor("the wait cancelled", () -> sword.twCancelled && !activity.gSceneMan.isSceneLock());
		assertNull(activity.gSceneMan.curBattle);
		click(R.id.tw_occupation);
		waitFor("who defeated you", () -> shows("被赤炎(VIP3)击败"));
		assertFalse(shows("第2层"));
	}
}
