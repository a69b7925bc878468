/*
 * Handles the end of a fight. battleEnd stores the caller's completion runnable in mEndEvent and
 * then, on the UI thread, shows either a win dialog or, through battleFail, a fail dialog. Both
 * dialogs are made non-cancelable, and each queues a call that unlocks the game socket's reader.
 * The stored runnable runs only from the exit button of either dialog; the win dialog's other
 * button sends a kill-monster command instead.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.Button;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.BattleWinDialog;

public class FMDBattle extends Battle
{

	/**
	 * Each battleEnd call overwrites this, and the dialog button handlers read it later, so they
	 * run whatever runnable was stored last.
	 */
	public Runnable mEndEvent;

	public FMDBattle(MainActivity ac, BattleMessage.CombatCombatData data)
	{
		super(ac, data);
	}

	@Override
	public void battleEnd(final BattleMessage.CombatCombatOver combatCombatOver,
			final BattleMessage.CombatCombatData combatCombatData, final Runnable runable)
	{
		mEndEvent = runable;
		// The dialogs are built inside runOnUiThread so they are created on the UI thread
		// whichever thread calls battleEnd.
		MainActivity.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (combatCombatOver.m_bWin)
				{
					final BattleWinDialog dialog = new BattleWinDialog(
							MainActivity.getActivity(), combatCombatOver,
							combatCombatData);
					dialog.setAgainOnClick(new View.OnClickListener()
					{
						public void onClick(View v)
						{

							dialog.cancel();
							// Fighting again closes the dialog and sends the kill-monster command
							// without running mEndEvent.
							ServerConnect.getInstance()
									.agEnBuildingCmd_KillMonster();
						}
					});
					dialog.setTuiChuOnClick(new View.OnClickListener()
					{
						public void onClick(View v)
						{

							// Here the end runnable runs before the dialog is cancelled; the fail
							// dialog cancels first and then runs it.
							mEndEvent.run();
							dialog.cancel();
						}
					});
					dialog.show();
					// The socket reader unlock is queued through the dialog's post after show().
					dialog.post(new Runnable()
					{
						@Override
						public void run()
						{
							MainActivity.gServer.mGameSocket.readerUnLock();
						}
					});
					dialog.setCancelable(false);
				} else
				{
					battleFail();
				}
			}
		});
	}

	/**
	 * Shows the dialog_battle_fail layout through the activity's showDialog and wires its close
	 * button in onPrepareDialog.
	 */
	public void battleFail()
	{
		MainActivity.getActivity().showDialog(R.layout.dialog_battle_fail,
				new OnPrepareDialog()
				{
					@Override
					public void onPrepareDialog(int warning_id, final DialogGView dialog)
					{
						Button btn_colse = (Button) dialog
								.findViewById(R.id.button3);
						// button3 is made visible and acts as the exit: its click cancels the
						// dialog, then runs mEndEvent.
						btn_colse.setVisibility(View.VISIBLE);
						btn_colse.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dialog.cancel();
								mEndEvent.run();
							}
						});

						dialog.post(new Runnable()
						{
							@Override
							public void run()
							{
								MainActivity.gServer.mGameSocket.readerUnLock();
							}
						});
						dialog.setCancelable(false);
					}
				});
	}
}
