/*
 * Decodes team-related server events by event type and drives the game UI in response. Result
 * codes become prompt text, invites open an accept/refuse dialog, and team formation updates
 * GameData and the teammate head. Lineup, entry-count and combat arrays are stored for other
 * views. mTeamData and mOpenTeamData carry state between events, so event 4 sets the leader and
 * partner that event 10 later hands to the Teammate view. A static waiting dialog with a countdown
 * opens on result code 8 of event 6 and is torn down by CloseZhuiDuiWaiting, by timeout or by its
 * buttons. Most branches end with viewUnLock.
 */
package com.daldatec.game.message;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPublicData;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.Teammate;
import com.daldatec.game.widget.CountDownClock;

import java.io.IOException;

public class TeamMessage extends GMessage {
	/**
	 * Static, so the last code read by events 0, 6, 7, 8 or 11 is shared by every instance and
	 * visible outside this class.
	 */
	public static byte resultCode;
	// 组队信息
	public static class TeamData {
		public long m_uidLeader;// 队长的UID
		/**
		 * On a member's client event 4 sets this to the local master UID; on the leader's client
		 * it becomes the listed actor whose m_uidMaster is 0.
		 */
		public long m_uidDuiYou;// 队友的UID
		public long[] m_uidMember;// 队友的角色UID
	}

	/** 组队信息 **/
	public TeamData mTeamData = new TeamData();

	// 开队信息
	public static class OpenTeamData {
		/**
		 * Filled only by event 10, where the result code comes first and the counts follow for
		 * self and then for the teammate.
		 */
		public byte openTeamInfoRetCode;
		public short m_FreeNum;
		public short m_StoneNum;
		public short m_VipNum;
		public short m_MaxSynWelNum;
		public short m_SynWelNum;

		public short m_MemFreeNum;
		public short m_MemStoneNum;
		public short m_MemVipNum;
		public short m_MaxMemSynWelNum;
		public short m_MemSynWelNum;
	}

	/**
	 * Passed by reference, together with mTeamData, to the Teammate view when event 10 opens it.
	 */
	public OpenTeamData mOpenTeamData = new OpenTeamData();
	/**
	 * 接收消息
	 */
	@Override
	public void onReceiveMessage(final InputMessage message) throws IOException {
		super.onReceiveMessage(message);
		// The event type fixes the payload layout; each case must read exactly the fields the
		// server wrote, in order, because every read consumes the stream.
		final int type = message.getEventType();
		switch (type) {
		case 0: {
			resultCode = message.readByte("结果码");
			MainActivity.getActivity().showPromptText(
					RetCodeContent.teamRetCode(resultCode));
			SceneManager.getInstance().viewUnLock();
			break;
		}
		case 1: {
			final long m_uidUser = message.readLong("队友ID");
			// The name is read with a fixed length of 18 and is later used as the coloured prefix
			// of the invite text.
			final String m_Name = message.readString(18, "好友名字");
			MainActivity.getActivity().showDialog(R.layout.transcript,
					new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id,
								final DialogGView dialog) {
							dialog.setCancelable(false);
							Button btn_js = (Button) dialog
									.findViewById(R.id.Button02);
							btn_js.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Accepting only sends agreeTeam and keeps the dialog in
									// mInvitedDialog; event 2 with result 0 is what cancels it.
									MainActivity.gServer.agreeTeam(m_uidUser);
									mInvitedDialog = dialog;
								}

							});
							Button btn_close = (Button) dialog
									.findViewById(R.id.button1);
							btn_close.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Refusing cancels the dialog immediately and locks the scene
									// view.
									MainActivity.gServer.refuseTeam(m_uidUser);
									dialog.cancel();
									MainActivity.getActivity().gSceneMan
											.viewLock();
								}
							});
							TextView tv = (TextView) dialog
									.findViewById(R.id.textView1);

							SpannableStringBuilder style = new SpannableStringBuilder(
									m_Name
											+ dialog.getResources().getString(
													R.string.comein));
							// Colours the name opaque yellow (ARGB 0xFFFFFF00); for a name of
							// length 3 the span covers indices 0 to 3, and EXCLUSIVE_INCLUSIVE
							// extends it to text inserted at its end.
							style.setSpan(new ForegroundColorSpan(0xFFFFFF00),
									0, m_Name.length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							tv.setText(style);

						}
					});

			SceneManager.getInstance().viewUnLock();
			break;
		}
		case 2: {
			byte ok_Invite_RetCode = message.readByte("结果码");
			// On success the pending invite dialog is cancelled on the UI thread and the field is
			// cleared, so a repeated event does nothing.
			if (ok_Invite_RetCode == 0) {
				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mInvitedDialog != null) {
							mInvitedDialog.cancel();
							mInvitedDialog = null;
						}
					}
				});
			} else {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.teamRetCode(ok_Invite_RetCode));
			}
			SceneManager.getInstance().viewUnLock();

			break;
		}
		case 3: {
			byte no_Invite_RetCode = message.readByte("结果码");
			// Success is silent; only non-zero codes show a prompt.
			if (no_Invite_RetCode != 0) {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.teamRetCode(no_Invite_RetCode));
			}
			SceneManager.getInstance().viewUnLock();
			break;
		}
		case 4: {

			long m_uidLeader = message.readLong("队长的UID");
			int m_szMemCount = message.readByte("队友的角色数量");
			long[] m_uidMember = new long[m_szMemCount];
			boolean iamLeader;
			// Compares the leader UID with the local master UID to pick a role: a member records
			// itself as the partner, while the leader learns the partner from the member list
			// below.
			if (m_uidLeader == MainActivity.getActivity().gData.masterUID) {
				iamLeader = true;
				MainActivity.getActivity().gData.setLeader(true);
			} else {
				iamLeader = false;
				mTeamData.m_uidDuiYou = MainActivity.getActivity().gData.masterUID;
				MainActivity.getActivity().gData.setLeader(false);
			}
			// The join prompt appears only when the leader's public data is cached; it joins two
			// resource strings and the leader's name.
			SActorPublicData apd = MainActivity.getActivity().gData
					.getActorData(m_uidLeader);
			if (apd != null) {
				MainActivity ma = MainActivity.getActivity();
				ma.showPromptText(ma.getResources().getText(R.string.team_bp_jr)
						+ ma.getResources().getString(R.string.team_zdl_info)
						+ apd.m_szName);
			}

			mTeamData.m_uidLeader = m_uidLeader;

			GameData.getInstance().setTeam(true);
			for (int i = 0; i < m_szMemCount; ++i) {
				// Every member UID is read even when not leader, so the stream stays aligned; if
				// several actors have m_uidMaster 0, the last one wins.
				m_uidMember[i] = message.readLong("队友的角色UID");
				SActorPublicData actor_data = MainActivity.getActivity().gData.gActors
						.get(m_uidMember[i]);
				// 主人ID为0的角色即是队友的主角
				if (iamLeader) {
					if (actor_data.m_uidMaster == 0) {
						mTeamData.m_uidDuiYou = m_uidMember[i];
					}
				}
			}
			// On the UI thread, closes the waiting dialog, then shows the other side's head: a
			// member whose own UID sits in the partner slot sees the leader, and the leader sees
			// the partner.
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CloseZhuiDuiWaiting();

					GameView gv = SceneManager.getInstance().getMainUI();
					gv.hideTeammateHead();
					SActorPublicData duifang;
					if (mTeamData.m_uidDuiYou == MainActivity.getActivity().gData.masterUID) {
						duifang = MainActivity.getActivity().gData
								.getActorData(mTeamData.m_uidLeader);
					} else {
						duifang = MainActivity.getActivity().gData
								.getActorData(mTeamData.m_uidDuiYou);
					}

					gv.showTeammate(duifang.m_szName,
							MainActivity.getActivity().gData
									.getHead(duifang.m_ActorFacade), false);
				}
			});
			break;
		}
		case 5: {
			byte TempretCode = message.readByte("结果码");
			// Codes 0 and 11 both dissolve the team: the head is hidden, UI type 37 is dismissed
			// if current, and the team flag is cleared. Only 11 also shows a prompt, and any other
			// code just prompts.
			if (TempretCode == 0 || TempretCode == 11) {
				SceneManager.getInstance().getMainUI().hideTeammateHead();
				if (SceneManager.getInstance().isCurUiType((byte) 37)) {
					SceneManager.getInstance().dismissGView();
				}
				GameData.getInstance().setTeam(false);
				if (TempretCode == 11) {
					MainActivity.getActivity().showPromptText(
							RetCodeContent.teamRetCode(TempretCode));
				}
			} else {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.teamRetCode(TempretCode));
			}
			SceneManager.getInstance().viewUnLock();
			break;
		}
		case 6: {
			resultCode = message.readByte("结果码");
			// Only code 8 opens the waiting dialog; other codes just unlock.
			if (resultCode == 8) {
				showWaitingServer();
			}

			SceneManager.getInstance().viewUnLock();
			break;
		}
		case 7: {
			resultCode = message.readByte("结果码");
			SceneManager.getInstance().viewUnLock();
			// On success the waiting dialog is closed and the teammate head is hidden on the UI
			// thread; failures show a prompt.
			if (resultCode == 0) {
				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TeamMessage.CloseZhuiDuiWaiting();
						GameView gv = SceneManager.getInstance().getMainUI();
						gv.hideTeammateHead();
					}
				});
			} else {
				MainActivity.getActivity().showPromptText(
						RetCodeContent.teamRetCode(resultCode));
			}
			break;
		}
		case 8: {
			resultCode = message.readByte("结果码");
			MainActivity.getActivity().showPromptText(
					RetCodeContent.teamRetCode(resultCode));
			SceneManager.getInstance().viewUnLock();
			break;
		}

		case 9: {
			// Exactly nine UIDs are read and replace mTeamFormation whole; a Teammate view on
			// screen redraws, and any exception there is only printed.
			long[] m_uidLineup = new long[9];
			for (int i = 0; i < m_uidLineup.length; i++) {
				m_uidLineup[i] = message.readLong("队友UID");
			}
			MainActivity.getActivity().gData.mTeamFormation = m_uidLineup;
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (MainActivity.getActivity().gSceneMan.getCurUI() instanceof Teammate) {
							((Teammate) MainActivity.getActivity().gSceneMan
									.getCurUI()).ReFlush();
						}
					} catch (Exception e) {
						System.out.println("330同步队友出错");
					}
				}
			});
			break;
		}
		case 10:
			mOpenTeamData.openTeamInfoRetCode = message.readByte("结果码");

			// Wire order puts the VIP count before the stone count, unlike the field declaration
			// order.
			mOpenTeamData.m_FreeNum = message.readShort("自己还可免费进入次数");
			mOpenTeamData.m_VipNum = message.readShort("自己VIP还可进入次数");
			mOpenTeamData.m_StoneNum = message.readShort("自己灵石还可进入次数");
			mOpenTeamData.m_MaxSynWelNum = message.readShort("自己帮派福利最大进入次数");
			mOpenTeamData.m_SynWelNum = message.readShort("自己帮派福利还可进入次数");

			mOpenTeamData.m_MemFreeNum = message.readShort("队友还可免费进入次数");
			mOpenTeamData.m_MemVipNum = message.readShort("队友VIP还可进入次数");
			mOpenTeamData.m_MemStoneNum = message.readShort("队友灵石还可进入次数");
			mOpenTeamData.m_MaxMemSynWelNum = message.readShort("队友帮派福利最大进入次数");
			mOpenTeamData.m_MemSynWelNum = message.readShort("队友帮派福利还可进入次数");

			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Unlocks, then opens UI type 37 and casts it to Teammate before handing over
					// both records.
					MainActivity.getActivity().gSceneMan.viewUnLock();
					Teammate teammate_view = (Teammate) MainActivity
							.getActivity().gSceneMan
							.showGView((byte) 37);
					teammate_view.setTeamInfo(mTeamData, mOpenTeamData);
				}
			});
			break;
		case 11:
			resultCode = message.readByte("结果码");
			SceneManager.getInstance().viewUnLock();
			MainActivity.getActivity().showPromptText(
					RetCodeContent.teamRetCode(resultCode));
			break;
		case 12:// 队友战力
			// Four longs are read and replace gData.m_uidCombat each time.
			long[] m_uidCombat = new long[4];// 队友的战力
			for (int i = 0; i < m_uidCombat.length; ++i) {
				m_uidCombat[i] = message.readLong("队友UID");
			}
			MainActivity.getActivity().gData.m_uidCombat = m_uidCombat;
			break;
		}
	}

	/**
	 * 关闭对话框
	 */
	public static void CloseZhuiDuiWaiting() {
		// The timeout callback sends the quit command only while waitingRecount is non-null, so
		// clearing it here stops a late expiry from quitting.
		if (waitingRecount != null) {
			waitingRecount.stopCountDown();
			waitingRecount = null;
		}
		// Null checks make repeated calls harmless.
		if (waiting_zudui != null) {
			waiting_zudui.dismiss();
			waiting_zudui.cancel();
			waiting_zudui = null;
		}
	}

	/**
	 * Static, so the static close and reshow methods and every instance share one waiting dialog.
	 */
	private static DialogGView waiting_zudui = null;
	private static CountDownClock waitingRecount;
	/**
	 * Per-instance and set only when the invite is accepted.
	 */
	private DialogGView mInvitedDialog = null;

	/**
	 * 重新显示等待对话框
	 */
	public static void showWaitingAgain() {
		// Reopens the retained dialog; the cancel_wait button hides it without clearing the field,
		// so it can come back with its countdown still running.
		if (waiting_zudui != null) {
			MainActivity.getActivity().showDialog(waiting_zudui);
		}
	}

	/**
	 * 显示等待对话框
	 */
	public void showWaitingServer() {
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MainActivity.getActivity().showDialog(
						R.layout.transcript_battle_win, new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id, DialogGView dialog) {
								// Tears down any earlier dialog and countdown before storing the
								// new one, so only one exists at a time.
								CloseZhuiDuiWaiting();

								waiting_zudui = dialog;
								waiting_zudui.setCancelable(false);

								waitingRecount = (CountDownClock) dialog
										.findViewById(R.id.textView2);
								// startCountDown receives 60 * 10 = 600, and the callback runs on
								// expiry.
								waitingRecount.startCountDown(60 * 10,
										new Runnable() {
									@Override
									public void run() {
										MainActivity.getActivity().runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														// On expiry closes the dialog, then sends the quit
														// command only if the countdown is still registered;
														// waiting_zudui itself is not cleared here.
														if (waiting_zudui != null) {
															waiting_zudui.dismiss();
															waiting_zudui
															.cancel();
														}
														if (waitingRecount != null) {
															waitingRecount
															.stopCountDown();
															waitingRecount = null;
															MainActivity
															.getActivity();
															MainActivity.gServer
															.enTeamCmd_QuitWaitOrTimeEnd();
														}
													}
												});
									}
								});
								Button cancel_wait = (Button) dialog
										.findViewById(R.id.my_time);
								Button close = (Button) dialog
										.findViewById(R.id.ks2);
								// Close quits waiting: it closes the dialog, locks the scene and
								// sends the quit command, leaving both static fields set.
								close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										waiting_zudui.dismiss();
										waiting_zudui.cancel();
										MainActivity.getActivity().gSceneMan
										.viewLock();
										MainActivity.getActivity();
										MainActivity.gServer
										.enTeamCmd_QuitWaitOrTimeEnd();
									}
								});
								// cancel_wait only hides the dialog and shows a teammate head with
								// null name and head and the flag true; the static fields stay set
								// for showWaitingAgain.
								cancel_wait
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										waiting_zudui.dismiss();
										waiting_zudui.cancel();
										SceneManager
										.getInstance()
										.getMainUI()
										.showTeammate(null, null,
												true);
									}
								});
							}
						});
			}
		});
	}
}
