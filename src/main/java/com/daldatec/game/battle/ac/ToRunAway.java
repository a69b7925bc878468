/*
 * A flee command: submit finds the creature by side and index, records the pet's x position when a
 * pet is set, and sets isStart. update does nothing. isDone turns true only after done() is
 * called, which also clears isStart.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;

public class ToRunAway extends AniCommand {

	public boolean moveLeft;
	public boolean moveRight;
	public boolean isStart;
	/**
	 * Static, so these flee x limits, -100 for the left and 300 for the right, are shared by every
	 * instance.
	 */
	public static int fleeLeftX = -100;
	public static int fleeRightX = 300;
	public int fledX = 0;
	public int petFledX = 0;
	public int runspeed = 1;
	public long runlosstime;
	private Animal unitPet;
	private boolean done;
	private Animal unit;
	private boolean success;

	public ToRunAway(BattleField field, boolean leftSide, int charIndex,
			boolean success) {
		super(field, leftSide, charIndex);
		this.success = success;
	}

	public void submit() {
		// submit resets done, so the command stays unfinished until done() is called again.
		done = false;
		unit = getCharactor();
		boolean fieldIsLeft = unit.fieldIsLeft;
		if (unitPet != null) {
			petFledX = unitPet.getX();
		}
		isStart = true;
	}

	public void update(long elapsedTime) {
	}

	public boolean isDone() {
		return done;
	}

	public void done() {
		done = true;
		isStart = false;
	}

	public boolean isWait() {
		if (unit != null && unit.isPlayResurgence) {
			return true;
		} else {
			return false;
		}
	}
}
