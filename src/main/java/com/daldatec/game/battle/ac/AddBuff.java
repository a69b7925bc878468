/*
 * Animation command that applies a status effect from a battle message to the creature it names,
 * looking the creature up by uid in the battle on submit. If the creature is found, the buff is
 * added at once and the command reports done one second later from the shared game timer. If not,
 * an error dialog shows the uid and the command finishes immediately.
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

public class AddBuff extends AniCommand {

	private Animal unit;
	private boolean done = false;
	public static final byte FANGYU = 8;
	public static final byte MIANSI = 10;
	private int stateId;
	BattleMessage.SActionStatusInfo statusData;

	public AddBuff(Battle battle, BattleMessage.SActionStatusInfo tmp) {
		super(battle);
		statusData = tmp;

	}

	@Override
	public void update(long elapsedTime) {

	}

	@Override
	public boolean isWait() {
		// Holds the batch while the target plays its resurrection.
		if (unit != null && unit.isPlayResurgence)
			return true;
		return false;
	}

	@Override
	public void submit() {
		super.submit();
		unit = mBattle.sty.get(statusData.m_uidCreature);
		if (unit == null) {
			mBattle.mActivity.showDialog(R.layout.dialog_wrong,
					new OnPrepareDialog() {

						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(mBattle.mActivity.getResources()
									.getString(R.string.second_floor)
									+ statusData.m_uidCreature);
						}
					});
			done = true;
			return;
		} else {
			unit.addBuff(statusData);
			MainActivity.getActivity().gTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Runs on the timer thread, so done changes outside the thread that polls
					// isDone().
					done = true;
				}
			}, 1000);
		}

	}

	@Override
	public boolean isDone() {
		return done;
	}

}
