/*
 * Plays a ranged magic action from one source creature onto several targets, built from either an
 * attack message or a heal message. Each constructor sets one of the two message fields, and every
 * later method branches on which one is set. The constructors load one effect animation per target
 * and look up the source and target creatures by uid. submit logs the action, shows the magic
 * name, starts the caster's animation, and after 500 ms places an effect on each target with timed
 * hits or heals. isDone turns true once every effect has ended.
 */
package com.daldatec.game.battle.ac;

import android.view.View;

import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;
import com.daldatec.game.data.DRes;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.GameLog;

import java.util.Date;
import java.util.TimerTask;

public class ToRangedAttack extends AniCommand implements PlayerListener {
	/**
	 * Each constructor sets exactly one of mAttackData and mAddBloodData, so submit, its timer
	 * tasks and getSCombatAction tell the attack case from the heal case by which one is non-null.
	 */
	public BattleMessage.SActionAttackInfo mAttackData;
	public BattleMessage.SActionAddBloodInfo mAddBloodData;
	public int frame;
	public boolean run = false;
	boolean allMiss = true;
	public GAnimation[] jookPlayer = null;

	/**
	 * targetUnits and magicAnimations are parallel arrays in message order: index i of both
	 * belongs to the i-th target, so the timer tasks read both with the same index.
	 */
	private Animal[] targetUnits;
	private Animal unit;
	private GAnimation[] magicAnimations;
	boolean isLeft;
	boolean isCollision;
	String[] effectCartoonPath;
	boolean[] critical;
	/**
	 * Counts target effects that have finished; when it reaches magicAnimations.length, done is
	 * set.
	 */
	private int magicAniDoneNum;
	private boolean done;

	public ToRangedAttack(Battle battle, BattleMessage.SActionAddBloodInfo data) {
		super(battle);
		mAddBloodData = data;
		// Each target gets its own GAnimation loaded from the same m_MagicResID, so every target
		// plays the same effect at the same time.
		magicAnimations = new GAnimation[mAddBloodData.m_AddBloodTarget.length];
		for (int i = 0; i < magicAnimations.length; i++) {
			DRes res = battle.mActivity.gData.hConfigRes.get(data.m_MagicResID);
			magicAnimations[i] = new GAnimation(res.getAniPath());
		}
		targetUnits = new Animal[data.m_AddBloodTarget.length];
		for (int i = 0; i < targetUnits.length; i++) {
			targetUnits[i] = battle.sty.get(data.m_AddBloodTarget[i].m_uidCreature);
		}
		unit = battle.sty.get(data.m_uidSource);
		setUidSource(data.m_uidSource);
		for (int i = 0; i < data.m_AddBloodTarget.length; i++) {
			getUidTarget().add(data.m_AddBloodTarget[i].m_uidCreature);
		}
	}
	public ToRangedAttack(Battle battle, BattleMessage.SActionAttackInfo data) {
		super(battle);
		mAttackData = data;
		magicAnimations = new GAnimation[data.m_SAttackedTarget.length];
		for (int i = 0; i < magicAnimations.length; i++) {
			DRes res = battle.mActivity.gData.hConfigRes.get(data.m_MagicResID);
			magicAnimations[i] = new GAnimation(res.getAniPath());
		}
		targetUnits = new Animal[data.m_SAttackedTarget.length];
		for (int i = 0; i < targetUnits.length; i++) {
			targetUnits[i] = battle.sty.get(data.m_SAttackedTarget[i].m_uidTarget);
		}
		unit = battle.sty.get(data.m_uidSource);
		setUidSource(data.m_uidSource);
		for (int i = 0; i < data.m_SAttackedTarget.length; i++) {
			getUidTarget().add(data.m_SAttackedTarget[i].m_uidTarget);
		}
	}
	public void submit() {
		super.submit();
		
		// uid stays 0 only if neither message is set.
		long uid = 0;
		if (mAttackData != null) {
			uid = mAttackData.m_uidSource;
		} else if (mAddBloodData != null) {
			uid = mAddBloodData.m_uidSource;
		}
		StringBuffer strBuf = new StringBuffer();
		Animal animal = mBattle.sty.get(uid);
		if (mAttackData != null) {
			strBuf.append(new StringBuilder(animal.mName+"(").append(uid).append("),\u53d1\u8d77").toString());
			// Type 0 appends one label and types 1 to 3 share a bracketed label; any other type
			// adds no label before the target list.
			switch (mAttackData.m_AttackType) {
			case 0:
				strBuf.append("\u7269\u7406\u653b\u51fb,\u76ee\u6807");
				break;

			case 1:
			case 2:
			case 3:
				strBuf.append("\u6cd5\u672f\u653b\u51fb,\u76ee\u6807[");
				break;
			}
			// The loop runs to m_TargetNum rather than the array length, and a comma goes after
			// every name except the last, e.g. three targets give A(1),B(2),C(3).
			for (int i = 0; i < mAttackData.m_TargetNum; i++) {
				Animal tempAnimal = mBattle.sty.get(mAttackData.m_SAttackedTarget[i].m_uidTarget);
				strBuf.append(new StringBuilder(tempAnimal.mName+"(").append(tempAnimal.getUid()).append(")").toString());
				if (i != mAttackData.m_TargetNum-1) {
					strBuf.append(",");
				}
			}
			strBuf.append("]");
		} else if (mAddBloodData != null) {
			strBuf.append(new StringBuilder(animal.mName+"(").append(uid).append("),\u5f00\u59cb\u6cbb\u7597,\u76ee\u6807[ ").toString());
			for (int i = 0; i < mAddBloodData.m_TargetNum; i++) {
				Animal tempAnimal = mBattle.sty.get(mAddBloodData.m_AddBloodTarget[i].m_uidCreature);
				strBuf.append(new StringBuilder(tempAnimal.mName+"(").append(tempAnimal.getUid()).append(")").toString());
				if (i != mAddBloodData.m_TargetNum-1) {
					strBuf.append(",");
				}
			}
			strBuf.append(" ]");
		}
		Date d = new Date(System.currentTimeMillis());
		GameLog.battleLog("\n\n"+d.toLocaleString()+" "+strBuf.toString());
		// mMiagicNmae is a View, so its text and visibility are changed through post on its UI
		// thread instead of directly from this caller or from timer threads.
		mBattle.mMiagicNmae.post(new Runnable() {
			
			@Override
			public void run() {
				if (mAttackData != null) {
					mBattle.mMiagicNmae.setText(mAttackData.m_szMagicName);
				} else if (mAddBloodData != null) {
					mBattle.mMiagicNmae.setText(mAddBloodData.m_szMagicName);
				}
				mBattle.mMiagicNmae.setVisibility(View.VISIBLE);
			}
		});
		// The caster animates at once; the effects on the targets appear 500 ms later.
		unit.magicAttack();
		mBattle.mActivity.gTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				for (int i = 0; i < magicAnimations.length; i++) {
					magicAnimations[i].setAnimation(0);
					magicAnimations[i].setLoopOffset(-1);
	
					// offsetX centres the effect on the target's sprite x, and offsetY lines up
					// the bottom edges, e.g. target height 120 and effect height 80 give offsetY
					// 40, so the effect covers y+40 to y+120.
					int offsetX = -magicAnimations[i].getWidth() / 2;
					int offsetY = targetUnits[i].getHeight()- magicAnimations[i].getHeight();
					magicAnimations[i].setLocation(
							targetUnits[i].getSpriteDrawX()+ offsetX,
							targetUnits[i].getY() + offsetY);
					mBattle.paintManager.add(magicAnimations[i]);
					// A final copy of i, so each nested task and listener keeps the index of its
					// own target.
					final int tmpIndex=i;
					// The hit or heal lands 500 ms after the effect appears, about 1000 ms after
					// submit.
					mBattle.mActivity.gTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							if (mAttackData != null) {
								targetUnits[tmpIndex].hit(
										mAttackData.m_SAttackedTarget[tmpIndex].m_DamageValue, 
										mAttackData.m_SAttackedTarget[tmpIndex].m_bHit, 
										mAttackData.m_SAttackedTarget[tmpIndex].m_bDie, 
										mAttackData.m_SAttackedTarget[tmpIndex].m_bKnocking, 
										mAttackData.m_SAttackedTarget[tmpIndex].m_DamageType);
								// A positive drain heal is attached as the target's hit callback,
								// so the recovery is tied to that hit instead of running on its
								// own.
								if (mAttackData.m_SAttackedTarget[tmpIndex].m_AddBloodValue>0) {
									targetUnits[tmpIndex].setHitCallback(new Runnable() {

										@Override
										public void run() {
											targetUnits[tmpIndex].recover(
													0,
													mAttackData.m_SAttackedTarget[tmpIndex].m_AddBloodValue);
										}
									});
								}
							} else if (mAddBloodData != null) {
								targetUnits[tmpIndex].recover(
										0,
										mAddBloodData.m_AddBloodTarget[tmpIndex].m_BloodValue);
							}
						}
					}, 500);

					// This 800 ms task is scheduled once per target but acts only for index 0, so
					// the caster's own heal is applied once per action.
					mBattle.mActivity.gTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							if (tmpIndex == 0 && mAttackData != null && mAttackData.m_AddBloodValue>0) {
								unit.recover(0, mAttackData.m_AddBloodValue);
							}
						}
					}, 800);
					magicAnimations[i].setListener(new PlayerListener() {

						@Override
						public void notifyStartOfFrame(GAnimation player,
								int frame) {
						}

						@Override
						public void notifyEndOfAnimation(GAnimation player) {
							new Thread(new Runnable() {
								
								@Override
								public void run() {
									mBattle.paintManager.remove(
											magicAnimations[tmpIndex]);
								}
							}).start();
							// The effect is taken off the paint manager on a new thread, while the
							// finish counter is updated right here in the listener callback.
							magicAniDoneNum++;
							// When the last effect ends, e.g. the third of three (count 3 >= 3),
							// the command is marked done and the magic name is hidden.
							if (magicAniDoneNum >= magicAnimations.length) {
								done = true;
								mBattle.mMiagicNmae.post(new Runnable() {
									
									@Override
									public void run() {
										mBattle.mMiagicNmae.setVisibility(View.INVISIBLE);
									}
								});
							}
						}
					});
				}
				// The outer task cancels itself after it has set up every target.
				this.cancel();
			}
		}, 500);
	}
	public void printInfo() {

	}

	public boolean isDone() {
		return done;
	}

	public void update(long elapsedTime) {

	}

	boolean isPlayerEndOne = false;

	public void notifyEndOfAnimation(GAnimation player) {
		isPlayerEndOne = true;
	}

	public boolean isWait() {
		return false;
	}

	/**
	 * Sets isCollision when the second-to-last frame ends, e.g. at frame 8 of a 10-frame
	 * animation.
	 */
	public void notifyEndOfFrame(GAnimation player, int frame) {
		int ok = player.getFrameCount();
		if (ok - 2 == frame) {
			if (!isCollision) {
				isCollision = true;
			}
		}

	}

	public void notifyStartOfAnimation(GAnimation player) {
	}

	public void notifyStartOfFrame(GAnimation player, int frame) {

	}

	public boolean playerOne = false;

	
	/**
	 * Returns whichever message this command was built from, or null when neither is set.
	 */
	public BattleMessage.SCombatAction getSCombatAction() {
		if (mAttackData != null) {
			return mAttackData;
		} else if (mAddBloodData != null) {
			return mAddBloodData;
		}
		return null;
	}

}
