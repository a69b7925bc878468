/*
 * Animation command that removes one status type from the creature named in a remove-status
 * message, looking the creature up by uid on submit.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.message.BattleMessage;

public class RemoveBuff extends AniCommand {

	private Animal unit;
	private boolean done = false;
	private int stateId;
	BattleMessage.SActionRemoveStatus statusData;
	private boolean isBuff;

	public RemoveBuff(Battle battle, BattleMessage.SActionRemoveStatus tmp) {
		super(battle);
		statusData = tmp;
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
		unit = mBattle.sty.get(statusData.m_uidCreature);
		if (unit != null)
			unit.removeBuff(statusData.m_StatusType);
		// Done within submit whether or not the creature was found; an unknown uid is skipped
		// without a dialog.
		done = true;
	}

	@Override
	public boolean isDone() {
		return done;
	}

}
