package com.daldatec.game.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.LogView;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.ui.role.Role;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.World;

/** Job 51: the role panel's hint during guide task 3 (GuideTest plays tasks 1 and 4). Job 56: the log viewer. */
public class GuideBattleTest extends BattleTestBase {

	/** The wrong tab: with guide task 3 (equip the sword) unfinished, the role panel's outfit button hints. */
	@Test
	public void roleOutfitIsHintedDuringTheSwordGuide() {
		standIns.world.createRole(World.PLAYER, "新人").guide.add((short) 3);
		enterHome();
		click(R.id.fram_secret);
		waitForView("Role", 1);
		Role role = (Role) activity.gSceneMan.getCurUI();
		role.tabHost.setCurrentTab(0);
		ShadowToast.reset();
		role.tabHost.getCurrentView().findViewById(R.id.jingjie7).performClick();
		assertEquals("新手引导出错", ShadowToast.getTextOfLatestToast());
		assertSame(role, activity.gSceneMan.getCurUI());
	}

	/** Job 56: "/log" in the chat opens the log viewer: the memory readout over the logged lines. */
	@Test
	public void logViewerFromChat() {
		enterHome();
		enterBuddhaHole();
		tapFloor(2);
		clickDialog(R.id.friend_item_ly);
		playBattle(FMDBattle.class, true);
		clickDialog(R.id.viewStub4); // 退出
		waitFor("the home scene", this::inHome);
		find(R.id.btn_1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitForView("Chat", 7);
		((TextView) find(R.id.chat_input)).setText("/log");
		click(R.id.chat_send);
		waitFor("the log viewer", () -> activity.gSceneMan.getCurUI() instanceof LogView);
		LogView log = (LogView) activity.gSceneMan.getCurUI();
		List<String> lines = ((LogView.LogAdapter) log.list_view.getAdapter()).data;
		assertTrue(lines.toString(), lines.toString().contains("我死亡了"));
		assertSame(log, activity.gSceneMan.tvMemory.getParent());
		assertTrue(activity.gSceneMan.tvMemory.getText().toString().startsWith("内存: "));
	}
}
