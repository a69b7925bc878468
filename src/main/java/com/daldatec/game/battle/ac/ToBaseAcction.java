/*
 * A basic animation command for one unit, picked by an integer type: 1 plays the victory
 * animation, 2 and 4 finish at once, 3 plays the unit's death effect, and DIE_CARTOON runs the
 * full death sequence. For types 1 and DIE_CARTOON, done is set only from animation end callbacks,
 * so isDone stays false until the last animation in the chain ends. The other listed types set
 * done inside submit. isWait holds the command back while the unit is playing a resurgence.
 */
package com.daldatec.game.battle.ac;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.BattleField;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;

/**
 * 基本动作命令
 * 
 * 
 */
public class ToBaseAcction extends AniCommand {
	// 死亡动作
	public static final int DIE_CARTOON = 98;
	private Animal unit;
	private int type;
	private boolean done = false;
	private boolean isWait;
	private long startWaitTime;

	/**
	 * @param aUnit
	 *            该命令执行单元
	 * @param aType
	 *            1.胜利动作 2.停留 3失败
	 */
	public ToBaseAcction(BattleField field, Animal aUnit, int aType) {
		super(field, true, 1);
		unit = aUnit;
		type = aType;
	}

	@Override
	public void submit() {

		// A type outside 1 to 4 and DIE_CARTOON falls to default and leaves done unchanged.
		switch (type) {
		// 胜利动作
		case 1:
			unit.useSkillCartoon(new PlayerListener() {

				@Override
				public void notifyStartOfFrame(GAnimation player, int frame) {
				}

				public void notifyStartOfAnimation(GAnimation player) {

				}

				public void notifyEndOfFrame(GAnimation player, int frame) {

				}

				@Override
				public void notifyEndOfAnimation(GAnimation player) {
					// The listener goes back to the unit itself before it stands, so later
					// animations report to the unit rather than to this command.
					unit.setListener(unit);
					unit.stand();
					done = true;
				}
			});

			break;
		// waitTime
		case 2:
			done = true;
			break;
		case 3:
			// 在战斗中时，队长失败，所有人歇菜
			if (unit != null) {
				unit.dieEffectPlayer();
			}
			done = true;
			break;
		case 4:
			done = true;
			break;
		// Death runs as three chained stages, each started from the previous stage's end callback:
		// the dieAniId animation, then the dieEffectPlayer effect, then a resurgence if isFH is
		// set.
		case DIE_CARTOON:
			// 播放死亡动作
			unit.toBe(unit.dieAniId, new PlayerListener() {

				@Override
				public void notifyStartOfFrame(GAnimation player, int frame) {
				}

				public void notifyStartOfAnimation(GAnimation player) {

				}

				public void notifyEndOfFrame(GAnimation player, int frame) {

				}

				@Override
				public void notifyEndOfAnimation(GAnimation player) {
					unit.setListener(unit);
					// 死亡状态
					unit.state = 2;
					// 播放死亡效果~~
					unit.playEffect(unit.dieEffectPlayer, 0,
							new PlayerListener() {

								@Override
								public void notifyStartOfFrame(
										GAnimation player, int frame) {
								}

								public void notifyStartOfAnimation(
										GAnimation player) {

								}

								public void notifyEndOfFrame(GAnimation player,
										int frame) {

								}

								@Override
								public void notifyEndOfAnimation(
										GAnimation player) {
									// The callback detaches itself from the effect player and sets
									// that player to animation 1 before the resurgence check.
									player.setListener(null);
									player.setAnimation(1);
									// 判断打死怪兽后的复活符效果
									if (unit.isFH) {
										unit.actionPlayResurgence(new PlayerListener() {

											@Override
											public void notifyStartOfFrame(
													GAnimation player, int frame) {

											}

											public void notifyStartOfAnimation(
													GAnimation player) {
											}

											public void notifyEndOfFrame(
													GAnimation player, int frame) {

											}

											@Override
											public void notifyEndOfAnimation(
													GAnimation player) {
												// After a revival, state goes from the death value 2
												// back to 0. Effects are cleared and isFH is reset,
												// so a later death does not revive again.
												unit.state = 0;
												unit.clearEffect();
												unit.stand();
												done = true;
												unit.isFH = false;
											}
										});
									} else {
										done = true;
									}
								}
							});

				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	public boolean isWait() {
		return unit != null ? unit.isPlayResurgence : false;
	}

	@Override
	public void update(long elapsedTime) {

	}

	@Override
	public boolean isDone() {
		return done;
	}
}
