/*
 * Field-based command for an effect over several units, built either from sprite data or, with
 * isOldCartoon set, from an effect path. It waits while any of its units plays its resurrection.
 * It finishes when notifyEndOfAnimation arrives, or at once on submit if the unit array is null.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;

import org.motionwelder.MSpriteData;

public class ToAddAC extends AniCommand implements PlayerListener {

	private Animal[] unit;
	private boolean done;
	private int aniId;
	private boolean loop;
	private int[] frames;
	private boolean damage;

	private int targetSum;
	private MSpriteData data;
	private int type;
	private boolean isOldCartoon;
	private int value;

	public ToAddAC(BattleField field, Animal[] aUnit, MSpriteData data,
			int aniId,
			boolean loop) {
		super(field, true, 1);
		this.data = data;
		this.aniId = aniId;
		damage = false;
		unit = aUnit;
		// Number of affected units; 0 when the array is null.
		targetSum = unit == null ? 0 : unit.length;
		isOldCartoon = false;
		this.loop = loop;
	}

	public ToAddAC(BattleField field, Animal[] aUnit, String effectCartoonPath,
			int aniId,
			boolean loop) {
		super(field, true, 1);
		data = data;
		this.aniId = aniId;
		damage = false;
		unit = aUnit;
		isOldCartoon = true;
		targetSum = unit == null ? 0 : unit.length;
		this.loop = loop;
	}

	@Override
	public void update(long elapsedTime) {
	}

	@Override
	public boolean isWait() {
		// Null entries are skipped, and one resurrecting unit is enough to hold the batch.
		if (unit != null) {
			for (int i = 0; i < unit.length; i++) {
				if (unit[i] != null && unit[i].isPlayResurgence)
					return true;
			}
		}
		return false;
	}

	@Override
	public void submit() {
		done = false;
		boolean iseffectPlayer = false;
		// With a non-null array, done stays false until an animation end is reported to this
		// listener.
		if (unit != null)
			iseffectPlayer = true;
		if (!iseffectPlayer) {
			done = true;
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
		done = true;
	}

	@Override
	public void notifyStartOfFrame(GAnimation player, int frame) {
	}

	public void notifyEndOfFrame(GAnimation player, int frame) {
	}
}
