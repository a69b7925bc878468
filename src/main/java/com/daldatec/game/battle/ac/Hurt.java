/*
 * Animation command that applies damage from a battle message to the creature named by its uid. On
 * submit the creature is hit, and the command reports done 1.5 seconds later from the shared game
 * timer. An unknown uid shows an error dialog with that uid and ends the command at once.
 */
package com.daldatec.game.battle.ac;

import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.DialogGView;

import java.util.TimerTask;

public class Hurt extends AniCommand {

	private Animal unit;
	private boolean done = false;
	private boolean run = false;
	private long start;
	private long wait;
	private int value;
	private int type;
	private BattleMessage.SActionDamageInfo damageData;

	public Hurt(Battle battle, BattleMessage.SActionDamageInfo tmp) {
		super(battle);
		damageData = tmp;

	}

	@Override
	public void update(long elapsedTime) {
		if (run) {
			if (System.currentTimeMillis() - start > 1500) {
				done = true;
			}
		}
	}

	@Override
	public boolean isWait() {
		// Holds the batch while the damaged unit plays its resurrection.
		if (unit != null && unit.isPlayResurgence)
			return true;
		return false;
	}

	@Override
	public void submit() {
		super.submit();
		unit = mBattle.sty.get(damageData.m_uidCreature);
		if (unit == null) {
			mBattle.mActivity.showDialog(R.layout.dialog_wrong,
					new OnPrepareDialog() {

						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(mBattle.mActivity.getResources()
									.getString(R.string.third_floor)
									+ damageData.m_uidCreature);
						}
					});
			done = true;
		} else {
			// Passes the hit flag as true and the knock flag as false, with the death flag taken
			// from the message.
			unit.hit(damageData.m_DamageValue, true, damageData.m_bDie, false,
					(byte) 100);
			MainActivity.getActivity().gTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					done = true;
				}
			}, 1500);
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
