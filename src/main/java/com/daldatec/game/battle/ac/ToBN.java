/*
 * A battle command that applies the angry buff to its unit when submitted and reports itself done
 * in the same call. isWait holds it back while the unit is playing a resurgence.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

/**
 * 怒气buff 效果
 * 
 */
public class ToBN extends AniCommand {
	private boolean done = false;
	private long start;
	private boolean run = false;
	private Animal unit;
	private long wait;

	public ToBN(BattleField field, Animal unit) {
		super(field, true, 1);
		this.unit = unit;
	}

	@Override
	public void submit() {
		start = System.currentTimeMillis();
		unit.buffAngry();
		run = true;
		// done is set inside submit, so isDone is already true when submit returns and update has
		// nothing to do.
		done = true;
	}

	@Override
	public void update(long elapsedTime) {

	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public boolean isWait() {
		if (unit != null) {
			return unit.isPlayResurgence;
		} else {
			return false;
		}
	}
}
