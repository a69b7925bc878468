/*
 * Handles DouFa and DuoBao server events by switching on the event type. Events 18 and 25 hide the
 * PaiDuiIng queue panel and event 20 shows it. Event 18 also opens a countdown dialog, and either
 * its buttons or the end of the countdown answer the server. Events 19, 21 and 24 report result
 * codes or a notice, and event 26 replaces the shared combat result list. Dialog and countdown
 * references are static, so closeDialog can close whatever an earlier message opened before a new
 * dialog appears.
 */
package com.daldatec.game.message;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.DouFaDuoBao.PaiDuiIng;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.CountUpClock;

import java.io.IOException;
import java.util.Vector;

public class DouFaMessage extends GMessage {

	private String TAG = "DouFaMessage";
	/** 斗法对战结果 */
	private static Vector<DuoBaoCombatResult> dbcr;

	/**
	 * Returns the shared list, which is null until an event 26 with a positive count arrives or
	 * after CleanDuoBaoCombatResult, so callers must check for null.
	 */
	public static Vector<DuoBaoCombatResult> getDuoBaoCombatResult() {
		return dbcr;
	}

	/**
	 * Drops the list entirely, unlike an event 26 with a zero count, which empties the list but
	 * keeps it non-null.
	 */
	public static void CleanDuoBaoCombatResult() {
		dbcr = null;

	}

	/** 等待进入 */
	private static DialogGView duobao_waiting;
	/** 夺宝开启提示 */
	private static DialogGView duobao_waiting_in;

	private static CountDownClock pro_test;
	/**
	 * Dismisses, cancels and nulls both tracked dialogs, so a second call leaves them alone. An
	 * exception from stopping the countdown is ignored so that the waiting dialog still closes.
	 * pro_test itself is kept.
	 */
	public static void closeDialog() {
		if (duobao_waiting_in != null) {
			duobao_waiting_in.dismiss();
			duobao_waiting_in.cancel();
			duobao_waiting_in = null;
		}
		if (pro_test != null) {
			try {
				pro_test.stopCountDown();
			} catch (Exception e) {

			}
		}
		if (duobao_waiting != null) {
			duobao_waiting.dismiss();
			duobao_waiting.cancel();
			duobao_waiting = null;
		}
	}

	/**
	 * The base call records type and event first. Each case then reads its body fields in the
	 * order the server writes them, and event types without a case read nothing.
	 */
	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {

		super.onReceiveMessage(message);

		switch (message.getEventType()) {
		case 18:
			// Creates the queue panel if none exists so the following calls never hit null, then
			// stops and hides it.
			MainActivity.getActivity().runOnUiThread(new Runnable() {// 隐藏排队
				@Override
				public void run() {
					if (MainActivity.getActivity().paiduiing == null)
						MainActivity.getActivity().paiduiing = new PaiDuiIng(
								MainActivity.getActivity());
					MainActivity.getActivity().paiduiing.setStop(true);
					MainActivity.getActivity().paiduiing.setDiss();
				}
			});

			MainActivity.getActivity().showDialog(R.layout.duobao_waiting, new OnPrepareDialog() {

				@Override
				public void onPrepareDialog(int id, final DialogGView dialog) {
					dialog.setCancelable(false);
					// Closes earlier dialogs before this one is stored; assigning duobao_waiting
					// first would make closeDialog dismiss the new dialog.
					closeDialog();
					duobao_waiting = dialog;
					final Button come, out;
					come = (Button) dialog.findViewById(R.id.emailcount);
					out = (Button) dialog.findViewById(R.id.write_email);
					// The wait length comes from the game config entry m_DuoBaoReadyTimeNum; a
					// missing or non-numeric entry makes parseInt throw NumberFormatException.
					final int m_DuoBaoTime = Integer
							.parseInt(MainActivity.getActivity().gData.hConfigIniGame
									.get("m_DuoBaoReadyTimeNum"));// 时间

					pro_test = (CountDownClock) dialog
							.findViewById(R.id.list_boss);

					pro_test.setMaxProgress(m_DuoBaoTime); // 设置最大进度

					pro_test.setProgressBar((ProgressBar) dialog
							.findViewById(R.id.singadd)); // 设置进度显示条
					// If no button is pressed before the countdown ends, the runnable sends
					// enDouFaCmd_OpenDuoBao on the UI thread and dismisses the dialog.
					pro_test.startCountDown(m_DuoBaoTime, new Runnable() {
						@Override
						public void run() {
							MainActivity.getActivity().runOnUiThread(
									new Runnable() {
										public void run() {
											MainActivity.getActivity().gServer
													.enDouFaCmd_OpenDuoBao();
											dialog.dismiss();
										}
									});
						}
					});
					// One listener serves both buttons and tells them apart by reference. Both
					// paths send handler message 110, pass the choice to enDouFaCmd_ReadySelect
					// (true for come, false for out), dismiss the dialog and stop the countdown.
					View.OnClickListener oc = new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (v == come) {
								// 能够进入
								MainActivity.getActivity().handler
										.sendEmptyMessage(110);
								MainActivity.getActivity()
										.gServer.enDouFaCmd_ReadySelect(true);
								dialog.dismiss();
								if (pro_test != null) {
									pro_test.stopCountDown();
								}
							} else if (v == out) {
								// 不能够进入
								MainActivity.getActivity().handler
										.sendEmptyMessage(110);
								MainActivity.getActivity().gServer
										.enDouFaCmd_ReadySelect(false);
								dialog.dismiss();
								if (pro_test != null) {
									pro_test.stopCountDown();
								}

							}
						}
					};
					come.setOnClickListener(oc);
					out.setOnClickListener(oc);

				}
			});
			break;
		case 19:
			// A zero result goes straight on to enDouFaCmd_OpenDuoBao. Any other code is shown as
			// prompt text from RetCodeContent, followed by handler message 111.
			byte rusult = message.readByte("等待进入");
			if (rusult == 0) {
				MainActivity.getActivity().gServer.enDouFaCmd_OpenDuoBao();
			} else {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.getRetCodedoufa(rusult));
				MainActivity.getActivity().handler.sendEmptyMessage(111);
			}
			break;
		case 20:// 进入夺宝
			final byte m_Result = message.readByte("结果码");
			// Zero restarts the queue panel with setStop(false) and a new CountUpClock and Button;
			// other codes only show their prompt text.
			if (m_Result == 0) {// 可以开始排队

				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (MainActivity.getActivity().paiduiing == null)
							MainActivity.getActivity().paiduiing = new PaiDuiIng(
									MainActivity.getActivity());
						MainActivity.getActivity().paiduiing.setStop(false);
						MainActivity.getActivity().paiduiing.setShow(null, 
								new CountUpClock(MainActivity.getActivity()),new Button(MainActivity.getActivity()));
					}
				});
			} else {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.getRetCodedoufa(m_Result));
			}
			break;
		case 21:// 弹窗显示结果码提示
			// The dialog is not stored in the static fields, so closeDialog never closes it and
			// only its text3 button does.
			final byte m_Result1 = message.readByte("JIEGUOMA");

			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeDialog();
					MainActivity
							.getActivity()
							.showDialog(
									R.layout.dialog_exit,
									new OnPrepareDialog() {
										public void onPrepareDialog(int id,
												final DialogGView dialog) {

                                            dialog.setCancelable(false);

											final TextView textView1,  text3;

											Button Button01;

										    textView1 = (TextView) dialog
													.findViewById(R.id.textView1);
											textView1
                                                    .setText(RetCodeContent.getRetCodedoufa(m_Result1));
											Button01 = (Button) dialog
													.findViewById(R.id.Button02);

											Button button1 = (Button) dialog

											.findViewById(R.id.button1);
											// Visibility 8 is View.GONE and 0 is View.VISIBLE, so
											// text3 is the one shown of the three buttons.
											Button01.setVisibility(8);
											button1.setVisibility(8);

											text3 = (Button) dialog
													.findViewById(R.id.text3);
											text3.setVisibility(0);
											text3.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(
														View arg0) {

													 dialog.dismiss();
                                                    dialog.cancel();
													  

												}
											});

										}
									});
				}
			});
			break;
		case 24:
			final boolean m_bOpen = message.readBoolean("true为打开，false为关闭");

			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (m_bOpen) {
						closeDialog();
						MainActivity
								.getActivity()
								.showDialog(
										R.layout.dialog_exit,
										new OnPrepareDialog() {
											public void onPrepareDialog(int id,
													final DialogGView dialog) {
												// Stored so that closeDialog, including the one run
												// for a later false flag, can dismiss this dialog.
												// Both its buttons are hidden and it is not
												// cancelable.
												duobao_waiting_in = dialog;
												dialog.setCancelable(false);

												TextView textView1;

												textView1 = (TextView) dialog
														.findViewById(R.id.textView1);
												textView1
														.setText(MainActivity
																.getActivity()
																.getResources()
																.getString(
																		R.string.only_rank)
																+ ","
																+ MainActivity
																		.getActivity()
																		.getResources()
																		.getString(
																				R.string.soul));
												Button button1 = (Button) dialog
														. findViewById(R.id.button1);
												Button Button02 = (Button) dialog
														.findViewById(R.id. Button02);
												Button02.setVisibility(8);
												button1.setVisibility(8);

											}
										});
					} else {
						closeDialog();
					}
				}
			});

			MainActivity.getActivity().handler.sendEmptyMessage(111);

			break;
		case 25:// 进入祭坛
			byte result = message.readByte("结果码");
			if (result == 0) {

				MainActivity.getActivity().runOnUiThread(new Runnable() {// 隐藏排队
							@Override
							public void run() {
								if (MainActivity.getActivity().paiduiing == null)
									MainActivity.getActivity().paiduiing = new PaiDuiIng(
											MainActivity.getActivity());
								MainActivity.getActivity().paiduiing.setStop(true);
								MainActivity.getActivity().paiduiing.setDiss();
							}
						});

			} else {

				MainActivity.getActivity().showPromptText(
						RetCodeContent.getRetCodedoufa(result));
			}
			break;

		case 26:
			// A positive count fills a new list and publishes it only after every entry is read,
			// so getDuoBaoCombatResult never returns a half-filled list. Zero or a negative count
			// empties the current list, or leaves it null. For example, a count of 2 reads two
			// complete records.
			int m_Num = message.readInt("有多少个");
			if (m_Num > 0) {
				Vector<DuoBaoCombatResult> dbcr_temp = new Vector<DuoBaoCombatResult>();
				for (int i = 0; i < m_Num; i++) {
					dbcr_temp.add(new DuoBaoCombatResult(message));
				}
				dbcr = dbcr_temp;
			} else if (dbcr != null) {
				dbcr.removeAllElements();
			}
			break;
		}
	}

	// 斗法对战结果
	public class DuoBaoCombatResult {
		public String m_szName; // 名字
		public byte m_Level;// 等级
		public int m_CombatAbility;// 战斗力
		public int m_AddDuoBaoLevel; // 夺宝等级
		public byte m_NenLiType;// 能力

		/**
		 * Reads an 18-length name, a level byte, two ints and a type byte in that order; any other
		 * order misreads every later field of the message.
		 */
		public DuoBaoCombatResult(InputMessage message) throws IOException {
			m_szName = message.readString(18, "名字");
			m_Level = message.readByte("等级");
			m_CombatAbility = message.readInt("战斗力");
			m_AddDuoBaoLevel = message.readInt("夺宝等级");
			m_NenLiType = message.readByte("能力");

		}
	}

}
