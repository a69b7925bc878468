/*
 * A movement command holding a unit, a target unit and a site id (SITELEFT, SITETARGET or
 * SITERIGHT). submit only marks it as run. isWait returns the unit's resurgence flag.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

public class ToMoving1 extends AniCommand {
	public static final int SITELEFT = 0;
	public static final int SITETARGET = 1;
	public static final int SITERIGHT = 2;
	private boolean done;
	private boolean run = false;
	private Animal unit;
	private int targetCharIndex;
	private Animal targetUnitField;
	private boolean targetLeftSide;
	/**
	 * SITELEFT, SITERIGHT, SITETARGET
	 */
	private int siteId;

	public ToMoving1(BattleField field, Animal Unit, Animal targetUnitField,
			int siteId) {
		super(field, true, 1);
		this.targetUnitField = targetUnitField;
		unit = Unit;
		this.siteId = siteId;
	}

	@Override
	public void submit() {
		run = true;
	}

	@Override
	public void update(long elapsedTime) {

	}

	@Override
	public boolean isDone() {
		return done;
	}

	/**
	 * With no unit set, isWait returns false, so a null unit never holds the command back.
	 */
	@Override
	public boolean isWait() {
		if (unit != null) {
			return unit.isPlayResurgence;
		} else {
			return false;
		}
	}
}
