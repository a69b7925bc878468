/*
 * Plays a melee attack described by a BattleMessage.SActionAttackInfo. The attacker runs to the
 * first target on timer ticks, strikes, then runs back to its fieldLocation. submit logs the
 * attack, shows an error dialog and stops when the target list is empty or the first target is
 * unknown, and otherwise computes the contact point and direction and starts NearEnemyTask every
 * 20 ms. On arrival the attack animation plays, its end callback sends the action ack and
 * schedules BackSiteTask, and WaitTask sets done 450 ms after the attacker is back.
 */
package com.daldatec.game.battle.ac;

import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.utils.GameLog;
import com.daldatec.game.utils.Vector2D;

import java.util.Date;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 近身物理攻击
 * 
 * 
 */
public class ToMeleeAttack extends AniCommand implements PlayerListener {
	// /////////////////////////////////攻击的状态//////////////////////////////////////
	public static final byte JOUKPLAY = 0;
	public static final byte LIBERAL = 1;

	boolean[] critical;
	int[] targetIndex;
	boolean[] targetLeftSide;
	private Vector<Animal> targetUnits;
	private Animal unit;
	/**
	 * targetUnits only ever receives the first target, so this array has a single entry.
	 */
	private boolean[] isTargetAniDone;
	private int state;
	public BattleMessage.SActionAttackInfo attackData;
	private boolean done;

	/**
	 * Stores the source uid, then adds each target uid from the message to getUidTarget(), before
	 * submit runs.
	 */
	public ToMeleeAttack(Battle battle, BattleMessage.SActionAttackInfo data) {
		super(battle);
		attackData = data;
		setUidSource(data.m_uidSource);
		for (int i = 0; i < data.m_SAttackedTarget.length; i++) {
			getUidTarget().add(data.m_SAttackedTarget[i].m_uidTarget);
		}
	}

	/**
	 * 该判定，是实现角色达到冲撞点的标志。注，该角色所要达到的目的点是在其执行命令到大的时候就需要确定的，因为目标点会移动。而且最后做了校验，来闸正位置
	 */
	public boolean isCollision = false;
	/**
	 * 表示指令是否执行
	 */
	public boolean run = false;
	/**
	 * 是否为近身攻击，只有为近身g攻击的时候，nearVector，targetLocatoin，speed，isCollision，jookPlayer才有意义
	 * 表示点射这号攻击
	 */
	public boolean isJook = false;
	/**
	 * 表示该指令的点射攻击动作精灵
	 */
	public GAnimation[] jookPlayer = null;
	/**
	 * 表示近身该攻击单位在做运动时所要移动的标准单位速度
	 */
	public int speed = 70;

	@Override
	public void submit() {
		super.submit();
		// 赋值攻击执行者
		unit = mBattle.sty.get(attackData.m_uidSource);
		// --Log
		StringBuffer strBuf = new StringBuffer();
		Animal animal = mBattle.sty.get(attackData.m_uidSource);
		strBuf.append(animal.mName + "(" + attackData.m_uidSource + "),发起");
		// Attack type 0 is logged as physical and types 1 to 3 as spell; any other value adds no
		// label.
		switch (attackData.m_AttackType) {
		case 0:
			strBuf.append("物理攻击,目标");
			break;
		case 1:
		case 2:
		case 3:
			strBuf.append("法术攻击,目标[");
			break;
		}
		for (int i = 0; attackData.m_SAttackedTarget != null
				&& i < attackData.m_TargetNum; i++) {
			Animal tempAnimal = mBattle.sty
					.get(attackData.m_SAttackedTarget[i].m_uidTarget);
			strBuf.append(tempAnimal == null ? "null("
					+ attackData.m_SAttackedTarget[i].m_uidTarget + ")"
					: tempAnimal.mName + "(" + tempAnimal.getUid() + ")");
			if (i != attackData.m_TargetNum - 1) {
				strBuf.append(",");
			}
		}
		strBuf.append("]");
		Date d = new Date(System.currentTimeMillis());

		GameLog.battleLog("\n\n" + d.toLocaleString() + " " + strBuf.toString());
		// --End
		// 计算攻击目标的坐标
		targetUnits = new Vector<Animal>();
		// 操你哥的SERVER,这也能出现空数据
		if (attackData.m_SAttackedTarget == null
				|| attackData.m_SAttackedTarget.length == 0) {
			// When the target list is missing or empty, the error dialog is shown and submit
			// returns before the approach starts. done is set only when the dialog's prepare
			// callback runs.
			mBattle.mActivity.showDialog(R.layout.dialog_wrong,
					new OnPrepareDialog() {

						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(mBattle.mActivity.getResources()
									.getString(R.string.hall));
							done = true;
						}
					});
			return;
		}
		targetUnits.add(mBattle.sty
				.get(attackData.m_SAttackedTarget[0].m_uidTarget));
		// 操你哥的SERVER,这也能出现空数据
		if (mBattle.sty
				.get(attackData.m_SAttackedTarget[0].m_uidTarget) == null) {
			// The same recovery runs when the first target uid maps to no unit; the dialog text
			// then includes that uid.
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

		state = LIBERAL;
		done = false;
		Animal target = targetUnits.firstElement();
		// 假设攻击者0,0标准位置，和目标的0,0标准位置一直
		targetLocatoin = new Vector2D(target.location);
		// 确定近身位置
		if (target.fieldIsLeft) {
			// Contact x: for a left-side target it is the target x plus the target width,
			// otherwise the target x minus the attacker width. Example: a target at x=100 with
			// width 80 on the left gives 180; on the right, with an attacker width of 60, it gives
			// 40.
			targetLocatoin.x += target.getWidth();
		} else {
			targetLocatoin.x -= unit.getWidth();
		}
		// 修正高度，第二次修正坐标，这就是要多乘对方角色的的坐标高度与移动角色的坐标高度。
		targetLocatoin.y += target.getHeight() - unit.getHeight();
		// 获得攻击者到目标点的方向向量，单位化
		Vector2D distance = targetLocatoin.subtract(unit.location);
		// The y offset above adds the target height minus the attacker height (120 and 100 give
		// +20). The normalized direction is stepped speed units per tick, and BackSiteTask reuses
		// it negated.
		nearVector = distance.normalize();

		// 进行近身动作动画
		// 近身攻击方发起一个计时器，一直减小距离，直到模大到指定值！！
		MainActivity.getActivity().gTimer.schedule(new NearEnemyTask(), 0, 20);
		// The approach task is already scheduled with no delay and a 20 ms period when the run
		// animation starts.
		unit.run();
	}

	/**
	 * Stands the attacker and detaches the player's listener. It is reached from
	 * notifyEndOfAnimation in the LIBERAL state.
	 */
	private void done(GAnimation player) {
		unit.stand();
		player.setListener(null);
	}

	@Override
	public void notifyStartOfFrame(GAnimation player, int frame) {

	}

	public void notifyStartOfAnimation(GAnimation player) {

	}

	/**
	 * Sets isCollision at the second-to-last frame (frame 6 of 8 frames), or at any frame end when
	 * the unit has exactly one collision rect.
	 */
	public void notifyEndOfFrame(GAnimation player, int frame) {
		// 当角色到达目标后播放终极动画
		// 如果是基本动画
		if (player.getFrameCount() - 2 == frame) {
			if (!isCollision) {
				isCollision = true;
			}
		}
		if (unit.getNumberOfCollisionRect() == 1) {
			if (!isCollision) {
				isCollision = true;
			}
		}
	}

	@Override
	public void notifyEndOfAnimation(GAnimation player) {

		switch (state) {
		case LIBERAL:
			done(player);
			break;
		}
	}

	public Vector2D nearVector;
	public Vector2D targetLocatoin;

	@Override
	public boolean isWait() {
		return unit != null ? unit.isPlayResurgence : false;
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public void update(long elapsedTime) {
		// 此为本地端攻击命令，所以无法在这个方法里判断
	}

	/**
	 * Runs once, 450 ms after the attacker is back in place, and marks the command done.
	 */
	class WaitTask extends TimerTask {

		@Override
		public void run() {
			this.cancel();
			done = true;
		}

	}

	public BattleMessage.SActionAttackInfo getAttackData() {
		return attackData;
	}

	/**
	 * 计时器任务
	 * 
	 * 
	 */
	class NearEnemyTask extends TimerTask {
		@Override
		public void run() {
			// 攻击者向目标移动
			unit.setLocation(unit.location.add(nearVector.multiply(speed)));
			float distanceF = targetLocatoin.distance(unit.location);
			float distanceX = unit.getX() >= 0 ? unit.getX() : -unit.getX();
			boolean isNearOk = false;
			// Arrival is judged on x alone. A left-side attacker has arrived once its x reaches or
			// passes the contact x, a right-side one once its x falls to it. This way an overshoot
			// from the 70-unit step still counts.
			if (unit.fieldIsLeft) {
				if (unit.location.x >= targetLocatoin.x) {
					isNearOk = true;
				}
			} else {
				if (unit.location.x <= targetLocatoin.x) {
					isNearOk = true;
				}
			}
			if (isNearOk) {
				// 取消计时器
				this.cancel();
				// 到达目标地点
				// 进行精确的坐标定位
				unit.setLocation(targetLocatoin);
				unit.attack(new PlayerListener() {
					@Override
					public void notifyStartOfFrame(GAnimation player, int frame) {
						// Damage lands on frame 1 and uses only the first target entry. Any blood
						// the target gains is deferred to the target's hit callback.
						if (frame == 1) {
							targetUnits
									.firstElement()
									.hit(attackData.m_SAttackedTarget[0].m_DamageValue,
											attackData.m_SAttackedTarget[0].m_bHit,
											attackData.m_SAttackedTarget[0].m_bDie,
											attackData.m_SAttackedTarget[0].m_bKnocking,
											attackData.m_SAttackedTarget[0].m_DamageType);
							if (attackData.m_SAttackedTarget[0].m_AddBloodValue > 0) {
								Animal AttackedAnimal = targetUnits
										.firstElement();
								AttackedAnimal
										.setHitCallback(new Runnable() {

											@Override
											public void run() {
												targetUnits
														.firstElement()
														.recover(
																0,
																attackData.m_SAttackedTarget[0].m_AddBloodValue);
											}
										});
							}
						}
					}

					@Override
					public void notifyEndOfAnimation(GAnimation player) {
						// The attacker's own m_AddBloodValue picks the ending. Zero returns at
						// once. A negative value makes the target strike back for that amount
						// first. A positive value heals the attacker and returns from its recover
						// callback. Every branch sends the ack with m_AckNo and schedules
						// BackSiteTask.
						if (attackData.m_AddBloodValue == 0) {
							unit.turnBack();
							unit.run();
							player.setListener(null);
							MainActivity.getActivity().gTimer.schedule(
									new BackSiteTask(), 0, 20);
							// 返回毁掉
							MainActivity.getActivity();
							MainActivity.gServer
									.enCombatSubCmd_CS_ActionAck(
											MainActivity.getActivity().gData.mBattleID,
											attackData.m_AckNo);
						} else if (attackData.m_AddBloodValue < 0) {
							targetUnits.firstElement().attack(
									new PlayerListener() {

										@Override
										public void notifyStartOfFrame(
												GAnimation player, int frame) {
											// 攻击目标的反作用
											if (frame == 1) {
												// The counter damage is the negated value, so -30
												// gives 30. The die flag is set when nCurHP plus the
												// value is 0 or less, e.g. 25 HP and -30 give -5.
												unit.hit(
														attackData.m_AddBloodValue * -1,
														true,
														(unit.nCurHP + attackData.m_AddBloodValue) <= 0,
														false, (byte) 98);
											}

										}

										@Override
										public void notifyEndOfAnimation(
												GAnimation player) {
											// 攻击结束，恢复到正常状态
											targetUnits.firstElement().stand();
											// 运动到个人初始位置
											unit.turnBack();
											unit.run();
											player.setListener(null);
											MainActivity.getActivity()
													.gTimer.schedule(
															new BackSiteTask(),
															0, 20);
											MainActivity.getActivity();
											// 返回毁掉
											MainActivity.gServer
													.enCombatSubCmd_CS_ActionAck(
															MainActivity
																	.getActivity().gData.mBattleID,
															attackData.m_AckNo);
										}
									});
						} else {
							player.setListener(null);
							unit.recover(0, attackData.m_AddBloodValue);
							unit.setRecoverCallBack(new Runnable() {

								@Override
								public void run() {
									unit.turnBack();
									unit.run();
									MainActivity.getActivity().gTimer
											.schedule(new BackSiteTask(), 0, 20);
									// 返回毁掉
									MainActivity.getActivity();
									MainActivity.gServer
											.enCombatSubCmd_CS_ActionAck(
													MainActivity.getActivity().gData.mBattleID,
													attackData.m_AckNo);
								}
							});
						}

					}
				});

			}
		}

	}

	/**
	 * 回应点的移动计时器
	 * 
	 * 
	 */
	class BackSiteTask extends TimerTask {

		/**
		 * After turnBack, each tick moves the attacker back along the negated direction. Arrival
		 * is again tested on x alone, now against fieldLocation and with the side test mirrored.
		 * On arrival it snaps to fieldLocation and hands completion to WaitTask.
		 */
		@Override
		public void run() {
			// 攻击者恢复到指定位置

			unit.setLocation(unit.location.add(nearVector.multiply(-speed)));
			boolean isNearOk = false;
			if (unit.fieldIsLeft) {
				if (unit.location.x <= unit.fieldLocation.x) {
					isNearOk = true;
				}
			} else {
				if (unit.location.x >= unit.fieldLocation.x) {
					isNearOk = true;
				}
			}

			// 移动验证
			float distanceX = unit.getX() >= 0 ? unit.getX() : -unit.getX();

			float distanceF = unit.fieldLocation.distance(unit.location);
			if (isNearOk) {
				// 取消计时器
				unit.stand();
				unit.setLocation(unit.fieldLocation);
				this.cancel();
				MainActivity.getActivity().gTimer.schedule(new WaitTask(), 450);

			}
		}

	}
}
