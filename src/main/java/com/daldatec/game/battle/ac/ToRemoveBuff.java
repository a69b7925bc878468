/*
 * A command that removes one state from a creature, which it looks up by side and index when it is
 * built. It marks itself done on submit and waits while that creature plays its resurgence.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

public class ToRemoveBuff extends AniCommand{
	private boolean done = false;
	private Animal unit;
	private  int stateId;
	private boolean isBuff;
	
	public ToRemoveBuff(BattleField field, boolean leftSide, int charIndex,int stateId){
		super(field, leftSide, charIndex);
		unit = getCharactor();
		this.stateId = stateId;
	}
	
	public void update(long elapsedTime) {
	}

	public void submit() {
		super.submit();
		// The stored id is passed plus one, e.g. stateId 4 removes state 5.
		unit.removeState(stateId+1, isBuff);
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
