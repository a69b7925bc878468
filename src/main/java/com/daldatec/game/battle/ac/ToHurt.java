/*
 * A command holding a damage type and value for one unit. submit runs the parent submit and then
 * records the start time. isWait holds the command back while the unit is playing a resurgence.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

/**
 * 物理伤害消息
 * 
 * 
 */
public class ToHurt extends AniCommand {
	private boolean done = false;
	private long start;
	private int type;
	private int value;
	private boolean run = false;
	private Animal unit;
	private long wait;

	public ToHurt(BattleField field, Animal unit, int type, int value) {
		super(field, true, 1);
		this.type = type;
		this.value = value;
		this.unit = unit;
	}

	@Override
	public void submit() {
		super.submit();
		start = System.currentTimeMillis();
		run = true;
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
