package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.param.State;

import org.junit.Test;

import stubs.server.GameServerStub;
import stubs.server.StandIns;
import stubs.server.World;

/** EnterGame's new servers, ServerList's other servers, entering the chosen one. */
public class ServerChoiceTest extends GameTestBase {

	private void pick(int id, int position) {
		ListView list = (ListView) find(id);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		waitFor("the choice", () -> true);
	}

	@Test
	public void otherServerIsChosenAndAsksForARoleThere() {
		standIns.world.createRole(World.PLAYER, "李逍遥");
		startGame();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		// EnterGame lists the new servers only; the one with the role is preselected
		assertEquals(2, ((ListView) find(R.id.right_bu)).getAdapter().getCount());
		assertTrue(shows("当前服务器：测试一区"));
		// (1,14) marked the server with the role
		assertTrue(activity.gData.serverDataList[0].h_people);
		assertFalse(activity.gData.serverDataList[1].h_people);

		click(R.id.button3);
		waitForView("ServerList", 23);
		assertEquals(2, ((ListView) find(R.id.listView1)).getAdapter().getCount());
		pick(R.id.listView1, 1);
		waitForView("EnterGame", 12);
		assertTrue(shows("当前服务器：测试二区"));

		click(R.id.button4);
		// (3,0) went to the game server the (1,3) list names, where the account has no role
		waitForView("CreateCharacter", 10);
		assertEquals(String.valueOf(StandIns.GAME_PORT + 1), State.getGameServerPort());
		assertEquals(2, activity.gData.lastServerID);
		((EditText) find(R.id.team_singlechat_id_expression)).setText("赵灵儿");
		click(R.id.viewStub1);
		waitForView("WelcomeNotice", 9);
		assertEquals("赵灵儿", me().name);

		// the next sign-in marks both servers
		standIns.game.stop();
		waitForView("Start", 34);
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		assertTrue(activity.gData.serverDataList[0].h_people && activity.gData.serverDataList[1].h_people);
	}

	@Test
	public void busyServerLeavesServerChoiceUnlocked() {
		standIns.game.register(3, 0, (in, c) -> c.send(GameServerStub.reply(3, 1).writeByte(5)));
		startGame();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitForToast(RetCodeContent.getRetCodeGameFrame((byte) 5));
		assertFalse(activity.gSceneMan.isSceneLock());
	}

	@Test
	public void newServerIsChosenFromTheList() {
		startGame();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		// the recommended 测试一区 is preselected: the other new one is chosen and entered
		pick(R.id.right_bu, 1);
		assertEquals(2, activity.gData.myServerID);
		click(R.id.button4);
		waitForView("CreateCharacter", 10);
		assertEquals(2, activity.gData.lastServerID);

		// a role created there: the next sign-in marks that server
		((EditText) find(R.id.team_singlechat_id_expression)).setText("李逍遥");
		click(R.id.viewStub1);
		waitForView("WelcomeNotice", 9);
		standIns.game.stop();
		waitForView("Start", 34);
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		assertFalse(activity.gData.serverDataList[0].h_people);
		assertTrue(activity.gData.serverDataList[1].h_people);
	}
}
