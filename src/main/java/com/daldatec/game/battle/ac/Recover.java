/*
 * Animation command that restores a creature found by the source uid of an add-blood message,
 * calling its recover method with this command's type and value fields.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.message.BattleMessage;

public class Recover extends AniCommand {

	private Animal unit;
	private boolean done = false;
	private BattleMessage.SActionAddBloodInfo bloodData;
	private int value;
	private int type;

	public Recover(Battle battle, BattleMessage.SActionAddBloodInfo tmp) {
		super(battle);
		bloodData = tmp;
	}

	@Override
	public void update(long elapsedTime) {
	}

	@Override
	public boolean isWait() {
		if (unit != null && unit.isPlayResurgence)
			return true;
		return false;
	}

	@Override
	public void submit() {
		super.submit();
		unit = mBattle.sty.get(bloodData.m_uidSource);
		if (unit != null)
			unit.recover(type, value);
		// Finishes within submit even when the unit is missing, so the batch does not wait on it.
		done = true;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
