/*
 * Parses events of the game-view type. 0x11 reads team instance progress and opens a dialog whose
 * two buttons send the player's choice back through gServer. 0x08 stores current and maximum
 * values and entry counts in public fields for other code to read. 0x0c advances the script guide
 * and shows the view lock's progress bar, and 0x1a opens or closes a waiting dialog. dialog_tongbu
 * holds that waiting dialog so the close step can find it, and close always runs before open.
 */
package com.daldatec.game.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DTranscript;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.widget.ViewLock;

import java.io.IOException;

public class GameViewUIMessage extends GMessage {
	public int cur_xjlq;//当前的灵气值

	public int max_xjlq;//最大灵气值

	public byte can_comein;//能进入仙剑世界的总次数

	public byte vip_cancome;//vip可以进入的总数
	public DialogGView dialog_tongbu;//同步对话框

	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {
		super.onReceiveMessage(message);
		switch (message.getEventType()) {
		case 0x11://组队副本
		{
			// The fields must be read in this order, which is the packet layout; the name is read
			// with length 18.
			byte m_FuBenID = message.readByte("副本ID");
			byte m_MonsterNum = message.readByte("怪物总数");
			byte m_KillNum = message.readByte("我的杀敌数");
			byte m_MemKillNum = message.readByte("队友的杀敌数");
			String MemberName = message.readString(18, "队友名字");

			//根据副本ID查找名字
			DTranscript fuben = MainActivity.getActivity().gData.hConfigTranscript
					.get(m_FuBenID);
			final String fuben_name = fuben.name;

			//弹出对话框
			MainActivity
					.getActivity()
					.showDialog(
							R.layout.dialog_transcript_zudui,new OnPrepareDialog() {

								@Override
								public void onPrepareDialog(int id,
										final DialogGView dialog) {
									//关闭自动 取消功能
									dialog.setCancelable(false);
									String gang = "/";// 用于分隔

									//玩家进度
									TextView wdjingdu = (TextView) dialog
											.findViewById(R.id.dlist_xl_sex);
									// The bytes are concatenated as decimal numbers: instance name
									// A with 3 kills of 10 monsters shows A3/10.
									wdjingdu.setText(fuben_name + m_KillNum
											+ gang + m_MonsterNum);
									//队友进度
									TextView pengyou_name = (TextView) dialog
											.findViewById(R.id.no);
									TextView pengyou_jindu = (TextView) dialog
											.findViewById(R.id.yes);
									// m_FuBenID and the other locals are captured by the click
									// handlers, so the choice is sent for the instance in this
									// packet even if another packet arrives before the player
									// taps.
									pengyou_name.setText(MemberName
											+ MainActivity.getActivity()
													.getResources()
													.getString(R.string.nocom_faworld));
									pengyou_jindu.setText(fuben_name
											+ m_MemKillNum + gang
											+ m_MonsterNum);
									//选择是否同步进入
									Button no = (Button) dialog
											.findViewById(R.id.dlist_xl_friends);
									Button yes = (Button) dialog
											.findViewById(R.id.dlist_xl_lv);
									no.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											MainActivity.getActivity();
											MainActivity.gServer
													.enMainUICmd_SelectSycRet(
															false, m_FuBenID);
											dialog.dismiss();
											dialog.cancel();

										}
									});
									yes.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											MainActivity.getActivity();
											MainActivity.gServer
													.enMainUICmd_SelectSycRet(
															true, m_FuBenID);
											dialog.dismiss();
											dialog.cancel();
										}
									});
								}
							});

		}
			break;
		case 0x08: {
			System.out
					.println("副本 === 仙剑");
			// These values are only stored here; nothing in this handler acts on them.
			cur_xjlq = message.readInt("当前灵气值");// 当前灵气
			max_xjlq = message.readInt("最大灵气值");// 最大灵气值
			can_comein = message.readByte("能否进入仙剑世界总次数");
			vip_cancome = message.readByte("vip可以进入的总数");

		}
			break;
		case 0x0c:
		{ 
			
			// The view calls are posted to the UI thread. viewUnLock's result is cast to ViewLock,
			// so it must return one.
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					 MainActivity.getActivity().gSceneMan.nextScriptGuide(-1);
					 ((ViewLock) MainActivity.getActivity().gSceneMan.viewUnLock()).setProgressBarVisibility(true);
				}
			});
		
		}
			break;
		case 0x1a: //同步
		{
			//同步开启状态；可以及时控制开始或者取消
			boolean m_bOpen = message.readBoolean("弹出等待同步框");

			//开启同步框；可关闭，可开启
			if (m_bOpen) {
				// Closing first drops any dialog still tracked, so a second open message replaces
				// that dialog instead of leaving an untracked one on screen.
				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						//开关
						closeTongBuDialog();
						openTongBuDialog();
					}
				});
			} else {
				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						//开关
						closeTongBuDialog();
					}
				});
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭同步框
	 */
	private void closeTongBuDialog() {

		// Clearing the field makes repeat calls no-ops, for example when both the middle button
		// and a close message arrive.
		if (dialog_tongbu != null) {
			dialog_tongbu.dismiss();
			dialog_tongbu.cancel();
			dialog_tongbu = null;
		}
	}

	/**
	 * 开启同步框；
	 */
	private void openTongBuDialog() {

		MainActivity
				.getActivity()
				.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id,
							final DialogGView dialog) {
						// The field is set here, not when showDialog is called, so it tracks the
						// dialog only once the dialog is prepared.
						dialog_tongbu = dialog;
						dialog_tongbu.setCancelable(false);
						Button middle = (Button) dialog.findViewById(R.id.text3);
						Button Button01 = (Button) dialog.findViewById(R.id.Button02);
						Button button1 = (Button) dialog.findViewById(R.id.button1);
						// Of the three buttons in the dialog_exit layout, only text3 stays
						// visible, and it closes through closeTongBuDialog so the field is cleared
						// too.
						Button01.setVisibility(View.GONE);
						button1.setVisibility(View.GONE);
						middle.setVisibility(View.VISIBLE);
						middle.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								closeTongBuDialog();
							}
						});
						
						TextView textView1=(TextView)dialog.findViewById(R.id.textView1);
						textView1.setText(MainActivity.getActivity().getResources().getString(R.string.gang_battle_mark));
					}

				});
	}
}
