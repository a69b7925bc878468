/*
 * Drives character creation through the screens after a sign-in that has no role: openCreate goes
 * from Start through sign-in to EnterGame (view 12), then button4 leads to CreateCharacter (view
 * 10). One test creates a role and checks the role stored in the stub world against what the
 * screen chose. The other shows that an empty name and an already used name both leave the player
 * without a role.
 */
package com.daldatec.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;

import org.junit.Test;

import stubs.server.World;

/** CreateCharacter when (3,1) says the account has no role on the server. */
public class CreateCharacterTest extends GameTestBase {

	/**
	 * The name field: the random-name button fills it, and the other test sets it directly before
	 * each submit.
	 */
	private EditText name() {
		return (EditText) find(R.id.team_singlechat_id_expression);
	}

	private void openCreate() {
		startGame();
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitForView("CreateCharacter", 10);
	}

	@Test
	public void girlWithRandomNameIsCreated() {
		openCreate();
		click(R.id.tuichu_zd); // girl
		click(R.id.frameLayout3); // random name
		String random = name().getText().toString();
		// A name of two or more characters rules out an empty or one-character fill, so the later
		// match with the stored name means something.
		assertTrue(random.length() > 1);
		click(R.id.viewStub1);
		// in the world, where the new role's guide starts
		waitForView("WelcomeNotice", 9);
		World.Role role = standIns.world.accounts.get(World.PLAYER).role;
		assertEquals(random, role.name);
		assertEquals(0, role.sex);
		assertEquals(104, role.facade); // womanResid of look 1 (Config_clientinit_Faced.csv)
	}

	@Test
	public void emptyOrTakenNameIsRefused() {
		// The name is given to World.ACCOUNT's role, while the screen signs in as World.PLAYER.
		standIns.world.createRole(World.ACCOUNT, "李逍遥");
		openCreate();
		click(R.id.going_game); // the next look: its dot alone is checked
		RadioGroup dots = (RadioGroup) find(R.id.radio3);
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());
		assertFalse(((RadioButton) dots.getChildAt(0)).isChecked());
		name().setText("");
		click(R.id.viewStub1);
		waitFor("the empty-name prompt", () -> shows(activity.getString(R.string.password_special)));
		// A null role shows the empty name created nothing in the world.
		assertNull(standIns.world.accounts.get(World.PLAYER).role);

		name().setText("李逍遥");
		click(R.id.viewStub1);
		waitFor("the (3,1) refusal", () -> shows("角色创建失败"));
		// The refusal keeps view 10 shown, so another name can be tried.
		assertTrue(isView(10));
		assertNull(standIns.world.accounts.get(World.PLAYER).role);
	}
}
