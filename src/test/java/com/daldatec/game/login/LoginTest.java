/*
 * Exercises the account-and-password path through Login (view 11) and Register (view 26).
 * openLogin starts the game, waits for the version check reply and only then switches to Login;
 * type, login and register fill the fields and press the submit button. The tests cover local
 * prompts for empty or mismatched fields, and server refusals that keep the current view. They
 * also cover successful sign-ins that reach EnterGame (view 12) carrying the user ID the stub
 * world holds.
 */
package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.utils.BaseData;

import org.junit.Test;

import stubs.server.World;

/** Login (view 11) and Register (view 26) with account and password. */
public class LoginTest extends GameTestBase {

	/** Login as the program shows it for a non-partner channel (after a kick or EnterGame.back). */
	private void openLogin() {
		startGame();
		waitForReplies(); // Start's version check (1,15)
		activity.gSceneMan.showGView((byte) 11);
	}

	private void type(int id, String text) {
		((EditText) find(id)).setText(text);
	}

	private void login(String name, String pwd) {
		type(R.id.mingcheng, name);
		type(R.id.haoyhoudu_list, pwd);
		click(R.id.progressBarB);
	}

	@Test
	public void emptyNameOrPasswordIsPrompted() {
		openLogin();
		login("", "x");
		waitFor("the empty-name prompt", () -> shows("请输入用户名"));
		// the prompt's OK closes it, though Login binds no listener
		clickInDialog(R.id.EditText02);
		// The next submit waits until mDialogStack is empty, so the empty-password prompt is
		// checked on its own.
		waitFor("the prompt closed", () -> activity.mDialogStack.isEmpty());
		login(World.ACCOUNT, "");
		waitFor("the empty-password prompt", () -> shows("请输入密码"));
		assertTrue(isView(11));
	}

	@Test
	public void wrongPasswordIsRefused() {
		openLogin();
		login(World.ACCOUNT, "654321");
		waitFor("the (1,2) refusal", () -> shows("登录失败(1)"));
		assertTrue(isView(11));
	}

	@Test
	public void accountLogsInToServerChoice() {
		openLogin();
		login(World.ACCOUNT, World.PASSWORD);
		waitForView("EnterGame", 12);
		assertEquals(standIns.world.accounts.get(World.ACCOUNT).userId, activity.gData.mUserID);
		// Two is the number of servers the stub login server lists for this world.
		assertEquals(2, activity.gData.serverDataList.length);
	}

	private void register(String name, String pwd, String again) {
		type(R.id.xianshi, name);
		type(R.id.btn_register_sure, pwd);
		type(R.id.btn_register_back, again);
		click(R.id.frind_name);
	}

	@Test
	public void registerChecksItsFields() {
		openLogin();
		click(R.id.progressBarG);
		assertTrue(isView(26));
		// Each call leaves one field wrong. The second case blanks both password and confirmation
		// yet gets the password prompt, so the password is checked before the confirmation.
		register("", "a", "a");
		waitFor("the empty-name prompt", () -> shows("请输入名字"));
		register("newbie", "", "");
		waitFor("the empty-password prompt", () -> shows("请输入密码"));
		register("newbie", "abc", "");
		waitFor("the confirmation prompt", () -> shows("请再次输入密码"));
		register("newbie", "abc", "abd");
		waitFor("the mismatch prompt", () -> shows("两次输入的密码不一致"));
		// A form that passes every local check, with a name already held, gets the (1,8) refusal
		// and keeps Register shown.
		register(World.ACCOUNT, "abc", "abc");
		waitFor("the (1,8) refusal of a taken name", () -> shows("登录失败(2)"));
		assertTrue(isView(26));
	}

	@Test
	public void newAccountRegistersToServerChoice() {
		openLogin();
		click(R.id.progressBarG);
		register("newbie", "abc", "abc");
		waitForView("EnterGame", 12);
		// The stub stores the client's SHA256 of the password with an empty second argument, so
		// this fixes how the client hashes before it registers.
		assertEquals(BaseData.SHA256("abc", ""), standIns.world.accounts.get("newbie").pwdHash);
		assertEquals(standIns.world.accounts.get("newbie").userId, activity.gData.mUserID);
	}
}
