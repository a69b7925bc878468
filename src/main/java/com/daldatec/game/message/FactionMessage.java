/*
 * Handles faction events. Event 14 stores the player's own faction in static fields, then opens
 * view 19 if there is a faction or view 22 if not. Event 35 shows the faction war result in a
 * dialog whose button sends enSyndicateCmd_PopSynResult. The static fields are shared by every
 * instance and outlive each message.
 */
package com.daldatec.game.message;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.FactionData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;

import java.io.IOException;

/**
 * 帮派消息
 * 
 * 
 */
public class FactionMessage extends GMessage {

	/**
	 * Last message received by this handler, overwritten on each call.
	 */
	public InputMessage message;

	/**
	 * 打开帮派面板 (15,14) 时自己的帮派, 没有帮派为 null
	 */
	public static FactionData mySyn;
	public static byte myPosition; // 帮位
	public static int myContribution; // 当前贡献
	public static String synNotice; // 帮派公告

	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {

		super.onReceiveMessage(message);
		this.message = message;
		switch (message.getEventType()) {
		case 14:
			// 有帮派打开帮派面板(19), 否则打开创建帮派(22)
			mySyn = null;
			// Fields are read in the order the server writes them, and mySyn is set only after
			// every read succeeds, so an IOException midway leaves it null.
			if (message.readBoolean("是否有帮派")) {
				FactionData data = new FactionData();
				data.m_SynID = message.readShort("帮派ID");
				data.m_szSynName = message.readString(18, "帮派名");
				data.m_Level = message.readByte("帮派级别");
				data.m_MemberNum = message.readShort("帮派成员数量");
				data.m_szLeaderName = message.readString(18, "帮主");
				data.m_nRank = message.readShort("等级排名");
				myPosition = message.readByte("帮位");
				myContribution = message.readInt("当前贡献");
				synNotice = message.readString(300, "帮派公告");
				mySyn = data;
			}
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					MainActivity.getActivity().gSceneMan.viewUnLock();
					MainActivity.getActivity().gSceneMan.showGView((byte) (mySyn != null ? 19 : 22));
				}
			});
			break;
		case 35:
			final byte m_SynWarbWin = message.readByte("帮战结果");
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				public void run() {

					showDialog(m_SynWarbWin);

				}
			});

			break;
		}

	}

	/**
	 * Builds a non-cancelable dialog with only the middle button visible (8 is View.GONE, 0 is
	 * View.VISIBLE). The text follows the result byte: 0 gives todayretura, 1 gives zudui_ing, and
	 * any other value, such as 5, gives weekretura.
	 */
	private void showDialog(final byte m_SynWarbWin) {
		MainActivity.getActivity().showDialog(R.layout.dialog_exit,
				new OnPrepareDialog() {
					public void onPrepareDialog(int id, final DialogGView dialog) {

						dialog.setCancelable(false);

						TextView textView1;

						Button Button01, middle;

						Button button1;

						textView1 = (TextView) dialog.findViewById(R.id.textView1);

						Button01 = (Button) dialog.findViewById(R.id.Button02);
						middle = (Button) dialog.findViewById(R.id.text3);
						button1 = (Button) dialog.findViewById(R.id.button1);
						Button01.setVisibility(8);
						button1.setVisibility(8);
						middle.setVisibility(0);
						middle.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {

								dialog.dismiss();
								dialog.cancel();
								MainActivity.getActivity().gServer.enSyndicateCmd_PopSynResult();

							}
						});

						switch (m_SynWarbWin) {
						case 0:
							textView1.setText(MainActivity.getActivity()
									.getResources().getString(R.string.todayretura));
							break;
						case 1:
							textView1.setText(MainActivity.getActivity()
									.getResources().getString(R.string.zudui_ing));
							break;
						default:
							textView1.setText(MainActivity.getActivity()
									.getResources().getString(R.string.weekretura));
							break;
						}

					}
				});

	}

}
