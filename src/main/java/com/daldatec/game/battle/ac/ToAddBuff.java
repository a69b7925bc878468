/*
 * Field-based command that adds a state to a given unit and finishes within submit.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

public class ToAddBuff extends AniCommand {

	private Animal unit;
	private boolean done = false;
	private int stateId;

	public ToAddBuff(BattleField field, Animal aUnit, int stateId) {
		super(field, true, 1);
		this.unit = aUnit;
		this.stateId = stateId;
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
		// Adds stateId plus one, e.g. stateId 2 adds state 3; the unit must not be null here,
		// though isWait allows a null unit.
		unit.addState(stateId + 1);
		done = true;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
