/*
 * Ends a battle on the UI thread: a win shows a result dialog, a loss shows a fail dialog, and
 * closing either dialog runs the end callback passed to battleEnd. Both paths queue a call to
 * readerUnLock on the game socket through the dialog, so reading resumes after the dialog is set
 * up. A static field keeps at most one fail dialog open across instances.
 */
package com.daldatec.game.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.Monster;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.BattleWinDialog;

public class FBBattle extends Battle {

	public FBBattle(MainActivity activity, BattleMessage.CombatCombatData combatCombatData) {
		super(activity, combatCombatData);
	}
	/**
	 * Shared by all instances so a new fail dialog can cancel the one before it.
	 */
	public static DialogGView dialog_fail = null;
	public Runnable mEndEvent;

	@Override
	public void battleEnd(final BattleMessage.CombatCombatOver combatCombatOver,
			final BattleMessage.CombatCombatData combatCombatData, Runnable runable) {
		mEndEvent = runable;
		MainActivity.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (combatCombatOver.m_bWin) {// 胜利
					System.out.println("剑印世界有没有来这里");
					BattleWinDialog dialog = new BattleWinDialog(
							MainActivity.getActivity(), combatCombatOver,
							combatCombatData);
					// Logs each enemy monster that is still alive when the battle reports a win;
					// this check only logs and does not change the outcome.
					for (int i = 0; i < mCombatCombatData.m_EnemyNum; i++) {
						if (mCombatCombatData.m_bEnemyMonster) {
							Monster temp = (Monster) sty
									.get(mCombatCombatData.m_EnemyActor[i].m_uidCreature);
							
							String str=temp.monsterData.toString();
							if (!temp.isDie()) {
								Log.e("擦", "我没死就战斗结束了:"+str);
							}
						}
					}
					// Back cannot dismiss the win dialog; the end callback runs only when the
					// dialog is cancelled.
					dialog.setCancelable(false);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							mEndEvent.run();
						}
					});
					dialog.show();
					// The socket reader is unlocked only after the dialog is shown.
					dialog.post(new Runnable() {

						@Override
						public void run() {
							MainActivity.gServer.mGameSocket.readerUnLock();
						}
					});
					if(GameData.getInstance().isTeam()){
						if (GameData.getInstance().isLeader()) {
						}
					}
				} else {// 失败
					battleFail(combatCombatOver);
				}
			}

		});

	}

	/**
	 * Shows the fail dialog, cancels any earlier one, and wires the close button to cancel it and
	 * run mEndEvent.
	 */
	public void battleFail(final BattleMessage.CombatCombatOver combatCombatOver) {
		MainActivity.getActivity().showDialog(R.layout.dialog_battle_fail,
				new OnPrepareDialog() {

					@Override
					public void onPrepareDialog(int id,
							final DialogGView dialog) {

						// Cancels the previous fail dialog before replacing it so that only the
						// newest stays open.
						if (dialog_fail != null)
							dialog_fail.cancel();
						dialog_fail = dialog;

							Button btn_colse = (Button) dialog.findViewById(R.id.button3);
							btn_colse.setVisibility(View.VISIBLE);
							btn_colse.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog.cancel();
									mEndEvent.run();
								}
							});
						dialog.post(new Runnable() {

							@Override
							public void run() {
								MainActivity.gServer.mGameSocket.readerUnLock();
							}
						});
						dialog.setCancelable(false);

					}

				});

	}
	}
