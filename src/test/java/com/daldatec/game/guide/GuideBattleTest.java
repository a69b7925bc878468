package com.daldatec.game.guide;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.BattleTestBase;
import com.daldatec.game.ui.LogView;
import com.daldatec.game.ui.FMDBattle;

import org.junit.Test;

import java.util.List;

/** The log viewer, after a Buddha Hole battle (GuideTest plays the guide's tasks 1 and 4). */
public class GuideBattleTest extends BattleTestBase {

	/** "/log" in the chat opens the log viewer: the memory readout over the logged lines. */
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
