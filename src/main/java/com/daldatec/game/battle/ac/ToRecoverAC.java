/*
 * A command that, when submitted, applies one recovery of the given type and value to a creature,
 * then reports itself done. isWait stays true while that creature plays its resurgence.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

public class ToRecoverAC extends AniCommand {
	private int type;
	private int value;
	private boolean done = false;
	private Animal unit;

	public ToRecoverAC(BattleField field, Animal aUnit,
			int type, int value) {
		super(field, true, 1);
		this.type = type;
		this.value = value;
		unit = aUnit;

	}

	public void update(long elapsedTime) {
	}

	public void submit() {
		if (unit != null) {
			unit.recover(type, value);
		}
		// done is set even when unit is null, so a missing creature still lets the command finish.
		done = true;
	}

	public boolean isWait() {
		if (unit != null && unit.isPlayResurgence) {
			return true;
		}else {
			return false;
		}
	}

	public boolean isDone() {
		return done;
	}

}
