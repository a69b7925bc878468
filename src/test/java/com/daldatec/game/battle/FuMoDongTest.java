package com.daldatec.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.ui.FMDBattle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The Buddha Hole (伏魔洞), from the home scene's building of type 3; a won battle's drops
 * and experience reach the bag and the role panel.
 */
public class FuMoDongTest extends BattleTestBase {

	@Test
	public void fightAFloorThenAgainThenLeave() {
		enterHome();
		enterBuddhaHole();
		tapFloor(2);
		clickDialog(R.id.friend_item_ly);
		playBattle(FMDBattle.class, true);
		// every attack was played to its ack; the drops were told
		assertEquals(Arrays.asList(1, 2, 3), battles().battle.acks);
		assertEquals("获得: 回气丹x2 青锋剑x1", ShadowToast.getTextOfLatestToast());

		clickDialog(R.id.button1); // 再来一次
		waitFor("the second battle", () -> battles().battle.id == 2);
		playBattle(FMDBattle.class, true);
		assertEquals(Arrays.asList(4, 8, 8), battles().fmdRequests);
		clickDialog(R.id.viewStub4); // 退出
		waitFor("the home scene", this::inHome);
		assertNull(activity.gSceneMan.curBattle);

		// what the two results told is in the bag and on the role panel
		click(R.id.fram_qh);
		waitForView("Bag", 0);
		// the 回气丹 in one stack (99 to a stack), each sword in its own
		waitFor("the drops in the bag", () -> shows("背包: 3/20"));
		assertEquals("[2001x4, 1001x1, 1001x1]", goods());
		click(R.id.btn_colse);
		waitFor("the home scene", this::inHome);
		click(R.id.fram_secret);
		waitForView("Role", 1);
		tab(0);
		waitFor("the experience shown", () -> "120/300".equals(text(R.id.ll_mg_item)));
		assertEquals(120, me().exp);
	}

	/** The client's bag: goods id x number of each. */
	private String goods() {
		List<String> list = new ArrayList<String>();
		for (DGoods g : activity.gData.listBagGoods) {
			list.add(g.m_GoodsID + "x" + g.m_Number);
		}
		return list.toString();
	}

	@Test
	public void hangSpeedUpOnceInTwoSecondsThenCancel() {
		enterHome();
		BuddhaHole hole = enterBuddhaHole();
		tapFloor(1);
		clickDialog(R.id.button2); // 自动攻击
		waitFor("the hang dialog", () -> text(R.id.middle_line) != null);
		assertEquals("0+0", text(R.id.middle_line));

		// speed-up: a second tap within two seconds sends nothing
		clickDialog(R.id.button2);
		clickDialog(R.id.button2);
		waitFor("the speed-up", () -> "1+0".equals(text(R.id.middle_line)));
		waitFor("the gains", () -> shows("获得:60经验"));
		// two seconds on, a tap speeds up again
		waitFor("the two seconds", () -> flag(hole, "continue_clike"));
		clickDialog(R.id.button2);
		waitFor("the second speed-up", () -> "2+0".equals(text(R.id.middle_line)));
		assertEquals(Arrays.asList(4, 5, 7, 7), battles().fmdRequests);
		// what each (5,28) told reached the role and the bag
		waitFor("the gains kept", () -> "[2001x2]".equals(goods())
				&& activity.gData.gActors.get(me().uid).m_ActorExp == 120);

		clickDialog(R.id.button1); // 取消挂机
		waitFor("the hang's end", () -> activity.gSceneMan.getDialogGuaJi() == null
				&& BuddhaHole.mDataHOOKDATA_SYNC == null);
		// a floor asks to attack again
		tapFloor(1);
		assertTrue(find(R.id.friend_item_ly).isShown());
	}
}
