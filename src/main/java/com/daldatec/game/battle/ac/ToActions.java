/*
 * Field-based command that plays animation aniId on a given unit with a loop count, registering
 * itself as the unit's animation listener. It finishes when that animation ends, and the unit then
 * returns to its stand pose. A null unit finishes at once.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;

public class ToActions extends AniCommand implements PlayerListener {

	private Animal unit;
	private boolean done;
	private int aniId;
	private int loop;
	public PlayerListener listener;

	private boolean leftSide;

	private int charIndex;

	public ToActions(BattleField field, Animal aUnit, int aniId, int loop) {
		// The base constructor gets a fixed left side and index 1, while the unit itself is passed
		// in directly.
		super(field, true, 1);
		this.aniId = aniId;
		this.loop = loop;
		unit = aUnit;
		leftSide = leftSide;
		charIndex = charIndex;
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
		done = false;
		if (unit == null) {
			done = true;
		} else {
			unit.setActions(aniId, loop, this);
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}

	public void notifyStartOfAnimation(GAnimation player) {
	}

	@Override
	public void notifyEndOfAnimation(GAnimation player) {
		unit.stand();
		done = true;
	}

	@Override
	public void notifyStartOfFrame(GAnimation player, int frame) {
	}

	public void notifyEndOfFrame(GAnimation player, int frame) {
	}
}
