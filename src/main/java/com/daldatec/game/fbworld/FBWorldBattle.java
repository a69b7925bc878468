/*
 * Handles the end of a battle by showing a win dialog or a fail dialog on the UI thread. battleEnd
 * stores the caller's end event, and whichever dialog appears runs it when its button is pressed.
 * Each dialog also posts a call that unlocks the game socket reader once the dialog view processes
 * its queue.
 */
package com.daldatec.game.fbworld;

import android.view.View;
import android.widget.Button;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.utils.BattleWinDialog;

public class FBWorldBattle extends Battle {

	public Runnable mEndEvent;

	public FBWorldBattle(MainActivity activity, BattleMessage.CombatCombatData data) {
		super(activity, data);
	}
	@Override
	public void battleEnd(final BattleMessage.CombatCombatOver combatCombatOver,
			final BattleMessage.CombatCombatData combatCombatData, Runnable Event) {
		// Kept in a field because both the win dialog and battleFail run it later.
		mEndEvent = Event;

		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (combatCombatOver.m_bWin) {
					final BattleWinDialog dialog = new BattleWinDialog(
							MainActivity.getActivity(), combatCombatOver,
							combatCombatData);

					dialog.SetExitOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mEndEvent.run();
							dialog.cancel();

						}
					});
					dialog.show();

					// Posted to the dialog so the socket reader is unlocked after the dialog has
					// been shown.
					dialog.post(new Runnable() {
						@Override
						public void run() {
							MainActivity.gServer.mGameSocket.readerUnLock();
						}
					});
					// With cancel disabled, the back key cannot close the dialog without going
					// through the button that runs mEndEvent.
					dialog.setCancelable(false);

				} else {
					battleFail();
				}

				int guideTaskID_1 = Integer
						.valueOf((String) mActivity.gData.mClientProperties
								.get("GuideFmdTaskID"));

				int guideTaskID = mActivity.gSceneMan.curGuideTaskId;
			}
		});
	}

	// 失败界面显示
	public void battleFail() {
		MainActivity.getActivity().showDialog(R.layout.dialog_battle_fail,
				new OnPrepareDialog() {
					public void onPrepareDialog(int id,
							final DialogGView dialog) {
						Button btn_colse = (Button) dialog
								.findViewById(R.id.button3);
						btn_colse.setVisibility(View.VISIBLE);
						btn_colse.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Unlike the win dialog, this closes the dialog before running the
								// end event.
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
						dialog.setCancelable(false); // 防止误按
					}
				});
	}

}
