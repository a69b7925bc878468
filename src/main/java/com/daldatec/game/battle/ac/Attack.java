/*
 * Animation command for a melee attack: on submit it looks up the attacker and the first target by
 * uid, then moves the attacker along x toward a point beside the target on a 20 ms timer. On
 * arrival it plays the attack animation and applies the first target's damage at the animation's
 * midpoint. It then runs back to its field position, waits 500 ms and reports done. Each step is a
 * TimerTask that cancels itself and schedules the next on the same Timer, so positions and the
 * done flag change on that timer's thread. Missing units or an empty target list end the command
 * early, some through an error dialog.
 */
package com.daldatec.game.battle.ac;

import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.utils.Vector2D;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class Attack extends AniCommand implements PlayerListener {

	private int index;
	public static final byte JOUKPLAY = 0;
	public static final byte LIBERAL = 1;
	private Animal unit;
	private Vector<Animal> targetUnits;
	private boolean done;
	private Animal tempTargetUnit;

	private boolean tempCritical;
	boolean[] critical;
	private int[] nCollideFrame = null;
	private int aniId;
	public boolean isCollision = false;

	public Vector2D targetLocatoin;
	public Vector2D nearVector;
	public boolean run = false;

	private boolean[] isTargetAniDone;

	public boolean isJook = false;
	public GAnimation[] jookPlayer = null;
	private int state;
	private int[] value;
	private int type;
	private boolean[] miss;
	public Timer timer = new Timer();
	public int speed = 25;
	public BattleMessage.SActionAttackInfo attackData;
	boolean[] targetLeftSide;
	int[] targetIndex;

	public Attack(Battle battle, BattleMessage.SActionAttackInfo data) {
		super(battle);
		attackData = data;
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
		super.submit();
		// Stops any movement left from an earlier submit before a new timer is made; WaitTask sets
		// timer to null, hence the check.
		if (timer != null) {
			timer.cancel();
		}
		unit = mBattle.sty.get(attackData.m_uidSource);
		if (unit == null) {
			done = true;
			return;
		}
		targetUnits = new Vector<Animal>();
		if (attackData.m_SAttackedTarget == null
				|| attackData.m_SAttackedTarget.length == 0) {
			mBattle.mActivity.showDialog(R.layout.dialog_wrong,
					new OnPrepareDialog() {

						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(mBattle.mActivity.getResources()
									.getString(R.string.hall));
							// done is set only when the dialog is prepared, so the command stays
							// unfinished until then.
							done = true;
						}
					});
			return;
		}
		// Only the first target is used, and the lookup result is added before the null check
		// below.
		targetUnits.add(mBattle.sty
				.get(attackData.m_SAttackedTarget[0].m_uidTarget));
		if (mBattle.sty.get(attackData.m_SAttackedTarget[0].m_uidTarget) == null) {
			mBattle.mActivity.showDialog(R.layout.dialog_wrong,
					new OnPrepareDialog() {

						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(mBattle.mActivity.getResources()
									.getString(R.string.hall)
									+ "UID:"
									+ attackData.m_SAttackedTarget[0].m_uidTarget);
							done = true;
						}
					});
			return;
		}
		isTargetAniDone = new boolean[targetUnits.size()];
		for (int i = 0; i < targetUnits.size(); i++) {
			isTargetAniDone[i] = false;
		}
		state = 1;
		done = false;
		nCollideFrame = new int[] { 3 };

		Animal target = targetUnits.firstElement();
		// Stops one target width short, on the side facing the attacker: a target at x 400 on the
		// right side with width 50 gives x 350.
		targetLocatoin = new Vector2D(target.location);
		if (target.fieldIsLeft) {
			targetLocatoin.x += target.getWidth();
		} else {
			targetLocatoin.x -= target.getWidth();
		}
		Vector2D distance = targetLocatoin.subtract(unit.location);
		// The normalized direction is overwritten with (1, 0) or (-1, 0), so the approach moves
		// along x toward the target. The way back uses -speed.
		nearVector = distance.normalize();
		nearVector.x = distance.x < 0 ? -1 : 1;
		nearVector.y = 0;
		timer = new Timer();
		// Example: an attacker at x 100 and a target point at 350 take 10 ticks of 25 px, about
		// 200 ms, since the tenth step leaves distance 0 and snaps into place.
		timer.schedule(new NearEnemyTask(), 0, 20);
		// 走吧!
		unit.run();
	}

	class NearEnemyTask extends TimerTask {

		@Override
		public void run() {
			unit.setLocation(unit.location.add(nearVector.multiply(speed)));
			double distance = targetLocatoin.distance(unit.location);
			if (distance < speed) {
				unit.setLocation(targetLocatoin);
				cancel();
				// The listener passed to attack, not this object, drives the hit and the return
				// trip.
				unit.attack(new PlayerListener() {

					@Override
					public void notifyStartOfFrame(GAnimation player, int frame) {
						// 动画播放到一半时结算伤害
						if (frame == player.getFrameCount() / 2) {
							// Applies the message's damage value and its hit, death and knock
							// flags to the first target, with a final byte of 0.
							targetUnits.firstElement().hit(
									attackData.m_SAttackedTarget[0].m_DamageValue,
									attackData.m_SAttackedTarget[0].m_bHit,
									attackData.m_SAttackedTarget[0].m_bDie,
									attackData.m_SAttackedTarget[0].m_bKnocking,
									(byte) 0);
						}
					}

					@Override
					public void notifyEndOfAnimation(GAnimation player) {
						((Animal) player).turnBack();
						((Animal) player).run();
						// Removing the listener keeps a repeated end event from scheduling a
						// second BackSiteTask.
						player.setListener(null);
						timer.schedule(new BackSiteTask(), 0, 20);
					}
				});
			}
		}

	}

	class BackSiteTask extends TimerTask {

		@Override
		public void run() {
			// Moves opposite to the approach direction at the same speed until within one step of
			// fieldLocation.
			unit.setLocation(unit.location.add(nearVector.multiply(-speed)));
			double distance = unit.fieldLocation.distance(unit.location);
			if (distance < speed) {
				unit.setLocation(unit.fieldLocation);
				cancel();
				unit.stand();
				timer.schedule(new WaitTask(), 500);
			}

		}

	}

	class WaitTask extends TimerTask {

		@Override
		public void run() {
			// Cancelling the Timer from inside its own task lets this run finish and ends the
			// timer thread.
			cancel();
			timer.cancel();
			timer = null;
			done = true;
		}

	}

	@Override
	public boolean isDone() {
		return done;
	}

	public void hitEnemy() {
	}

	public void run() {
	}

	public void targetHurt() {
	}

	public void targetHurt(Animal unit, boolean critical) {
	}

	public void clearTargetEffect() {
	}

	public void clearjookCartoon() {
	}

	private void done(GAnimation player) {
		targetHurt();
		unit.stand();
		player.setListener(null);
	}

	// ==================================================================
	// PlayerListener methods
	//
	public void notifyStartOfAnimation(GAnimation player) {
	}

	@Override
	public void notifyEndOfAnimation(GAnimation player) {
		switch (state) {
		case 1:
			done(player);
			break;
		default:
			break;
		}
	}

	@Override
	public void notifyStartOfFrame(GAnimation player, int frame) {
	}

	public void notifyEndOfFrame(GAnimation player, int frame) {
		// isCollision makes hitEnemy run only once: either two frames before the last frame, or as
		// soon as the unit reports a single collision rect.
		if (player.getFrameCount() - 2 == frame && !isCollision) {
			hitEnemy();
			isCollision = true;
		}
		if (unit.getNumberOfCollisionRect() == 1 && !isCollision) {
			isCollision = true;
			hitEnemy();
		}
	}
}
