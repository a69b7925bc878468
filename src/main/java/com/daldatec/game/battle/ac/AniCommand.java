/*
 * Base class for battle animation commands driven by ACPackage. A command is built either from a
 * Battle, for units found by uid, or from a BattleField with a side flag and slot index per unit,
 * which the getCharactor helpers resolve. Subclasses implement update, isWait and isDone; submit()
 * here only records that the command has started. Source and target uids let callers ask which
 * units a command touches.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.BattleField;

import java.util.ArrayList;
import java.util.List;

public abstract class AniCommand {
	public boolean leftSide[] = new boolean[1];
	public int charIndex[] = new int[1];
	private List<Long> uidTarget = new ArrayList<Long>();
	private long uidSource;
	protected BattleField field;
	private boolean isSubmit;
	public Battle mBattle;

	public AniCommand(Battle battle) {
		mBattle = battle;
		setSubmit(false);
	}

	public AniCommand(BattleField field, boolean left, int logicType) {
		this.field = field;
		leftSide[0] = left;
		this.charIndex[0] = logicType;
	}

	/**
	 * Stores the caller's arrays directly, so later changes to them show through here.
	 */
	public AniCommand(BattleField field, boolean[] left, int[] logicType) {
		this.field = field;
		leftSide = left;
		this.charIndex = logicType;
	}

	/**
	 * Needs one of the BattleField constructors; with the Battle constructor, field stays null.
	 */
	protected Animal getCharactor() {
		Animal tempA;
		if (leftSide[0])
			tempA = field.getLeftSideCharactor(charIndex[0]);
		else
			tempA = field.getRightSideCharactor(charIndex[0]);
		return tempA;
	}

	protected Animal getCharactor(int i) {
		Animal tempA;

		// Only leftSide's length is checked, so charIndex must be at least as long.
		if (i < 0 || i >= leftSide.length)
			return null;
		if (leftSide[i])
			tempA = field.getLeftSideCharactor(charIndex[i]);
		else
			tempA = field.getRightSideCharactor(charIndex[i]);
		return tempA;
	}

	protected Animal getCharactor(boolean leftS, int charI) {
		Animal tempA;
		if (leftS)
			tempA = field.getLeftSideCharactor(charI);
		else
			tempA = field.getRightSideCharactor(charI);
		return tempA;
	}

	public abstract void update(long elapsedTime);

	public abstract boolean isWait();

	public void submit() {
		setSubmit(true);
	}

	public abstract boolean isDone();

	public boolean isSubmit() {
		return isSubmit;
	}

	public void setSubmit(boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public long getUidSource() {
		return uidSource;
	}

	public void setUidSource(long uidSource) {
		this.uidSource = uidSource;
	}

	/**
	 * uidSource defaults to 0, so until setUidSource runs, containsUnit(0) returns true.
	 */
	public boolean containsUnit(long uid) {
		if (uid == uidSource || uidTarget.contains(uid)) {
			return true;
		}
		return false;
	}

	public List<Long> getUidTarget() {
		return uidTarget;
	}

	public void setUidTarget(List<Long> uidTarget) {
		this.uidTarget = uidTarget;
	}

	/**
	 * Returns a new list with the source first and then the targets, e.g. source 7 and targets [3,
	 * 5] give [7, 3, 5].
	 */
	public List<Long> getUidUnit() {
		List<Long> tmp = new ArrayList<Long>();
		tmp.add(uidSource);
		tmp.addAll(uidTarget);
		return tmp;
	}
}
