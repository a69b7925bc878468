/*
 * Drives one panel page for the talisman world. initialize wires three buttons to outgoing
 * commands and asks the server for entry info. Two serverMsgNotify overloads take the replies: one
 * receives parsed TalismanWorldMessage objects, the other reads a raw InputMessage stream. A floor
 * reply stores the level and floor in shared game data and the floor count in floors, then
 * rebuilds the monster layer on the UI thread. The next-floor button reads those stored values, so
 * it stays hidden until showFloor reveals it, and a waiting reply opens a dialog whose reference
 * is kept on the activity.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SMonsterPrivateData;
import com.daldatec.game.fbworld.FB_MonsterData;
import com.daldatec.game.fbworld.FbMonsterButton;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.TalismanWorldMessage;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 神兵 / 法宝世界 (view 20, message type 17): entry info (17,0), enter a level (17,1), its floors
 * (17,7) with their monsters (FbMonsterButton fights with (17,2)), the waiting dialog Fb_Wait and
 * its cancel (17,5), the occupation reward (17,8) and who defeated you (17,10).
 */
public class Weapon2 extends SwordPanel {

	/** 进入的法宝世界级别 */
	private static final byte LEVEL = 0;

	/**
	 * Floor count of the current level, set by each floor reply (17,7); the next-floor button
	 * wraps the floor index modulo this value.
	 */
	private byte floors;

	public Weapon2(MainActivity a) {
		super(a);
	}

	@Override
	public void initialize() {
		super.initialize();
		page(R.layout.weapon2_panel, R.string.tw_tab);
		content.findViewById(R.id.tw_enter).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enTalismanWorldCmd_EnterTW(LEVEL);
			}
		});
		content.findViewById(R.id.tw_occupation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enTalismanWorldCmd_GetOccupationInfo();
			}
		});
		content.findViewById(R.id.tw_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requests the following floor and wraps past the last one: with floors 5 and
				// fb_location 4, (4 + 1) % 5 gives floor 0.
				MainActivity.gServer.enTalismanWorldCmd_GetTWInfo(mActivity.gData.fb_level,
						(byte) ((mActivity.gData.fb_location + 1) % floors));
			}
		});
		// Hidden at first because floors and fb_location are only filled in by a floor reply, and
		// showFloor is what makes this button visible.
		content.findViewById(R.id.tw_next).setVisibility(View.INVISIBLE);
		// Requests the entry info; its reply arrives as event 0 and fills the tw_info text.
		MainActivity.gServer.enTalismanWorldCmd_Open();
	}

	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		final TalismanWorldMessage tw = (TalismanWorldMessage) message;
		switch (message.getEvent()) {
		case 0:
			// The text view change is posted to the UI thread instead of being made on the calling
			// thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) content.findViewById(R.id.tw_info)).setText(mActivity.getString(R.string.tw_info,
							tw.last_times, tw.getSoul_num, tw.locationname));
				}
			});
			break;
		case 8:
			mActivity.showPromptText(mActivity.getString(R.string.tw_reward, tw.getlp));
			break;
		case 10:
			mActivity.showPromptDialog(mActivity.getString(R.string.tw_defeated, tw.last_getlp, tw.batwho,
					tw.batyou_vip));
			break;
		default:
			break;
		}
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 1: {
			// A non-zero result is shown as having no tries left; the level is read only on
			// success, when the reply carries it.
			byte ret = dis.readByte("结果码");
			if (ret != 0) {
				mActivity.showPromptText(mActivity.getString(R.string.sword_no_times));
			} else {
				mActivity.gData.fb_level = dis.readByte("级别");
			}
		}
			break;
		case 7: {
			// Reads must follow the reply layout in order: level, current floor, floor count, then
			// a monster count and that many monster records.
			mActivity.gData.fb_level = dis.readByte("级别");
			mActivity.gData.fb_location = dis.readByte("层");
			floors = dis.readByte("层数");
			final List<FB_MonsterData> monsters = new ArrayList<FB_MonsterData>();
			byte num = dis.readByte("怪物个数");
			for (int i = 0; i < num; i++) {
				// Each SMonsterPrivateData construction consumes one monster record from the
				// stream; its uid, name, resource id and position are copied into an
				// FB_MonsterData for the floor view.
				SMonsterPrivateData data = new SMonsterPrivateData(dis);
				FB_MonsterData m = new FB_MonsterData();
				m.role_uid = data.m_uid;
				m.role_name = data.m_szName;
				m.role_rous_id = data.resID;
				m.moster_data = data;
				m.x = data.m_ptX;
				m.y = data.m_ptY;
				monsters.add(m);
			}
			// The list is built completely on the calling thread and only then handed to the UI
			// thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showFloor(monsters);
				}
			});
		}
			break;
		case 2: {
			// 1: 有人正在挑战，等待
			if (dis.readByte("结果码") == 1) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showWait();
					}
				});
			}
		}
			break;
		case 5:
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Cancel-wait reply (17,5): releases the view lock on the UI thread.
					mActivity.gSceneMan.viewUnLock();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the UI thread. It shows the one-based floor number (fb_location 0 displays as 1),
	 * swaps the enter button for the next button, and replaces the monster buttons in the floor
	 * layout.
	 */
	private void showFloor(List<FB_MonsterData> monsters) {
		((TextView) content.findViewById(R.id.tw_info)).setText(mActivity.getString(R.string.tw_floor,
				mActivity.gData.fb_location + 1));
		content.findViewById(R.id.tw_enter).setVisibility(View.GONE);
		content.findViewById(R.id.tw_next).setVisibility(View.VISIBLE);
		FrameLayout floor = (FrameLayout) content.findViewById(R.id.tw_floor);
		// Clears the previous floor's monsters first, so repeated floor replies don't stack
		// buttons on top of each other.
		floor.removeAllViews();
		for (FB_MonsterData m : monsters) {
			SMonsterPrivateData data = (SMonsterPrivateData) m.moster_data;
			// The animation path comes from the config resource keyed by the monster's resource
			// id; each button is placed by margins at the monster's x and y.
			m.Fbmonster = new FbMonsterButton(mActivity, mActivity.gData.hConfigRes.get(m.role_rous_id).getAniPath(), data);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = m.x;
			lp.topMargin = m.y;
			floor.addView(m.Fbmonster, lp);
		}
	}

	/** 等待框：可取消等待 (17,5)；战斗开始时 BattleMessage 关闭它 */
	private void showWait() {
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				// The dialog reference is kept on the activity and set back to null when the
				// player cancels.
				mActivity.Fb_Wait = dialog;
				// Back press can't dismiss it; from inside the dialog, the middle button is the
				// way out, and it also tells the server to stop waiting.
				dialog.setCancelable(false);
				Button middle = (Button) dialog.findViewById(R.id.text3);
				// Reuses the shared exit-dialog layout: both side buttons are hidden and the
				// middle one becomes the cancel button.
				dialog.findViewById(R.id.Button02).setVisibility(View.GONE);
				dialog.findViewById(R.id.button1).setVisibility(View.GONE);
				middle.setVisibility(View.VISIBLE);
				middle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.gServer.enTalismanWorldCmd_CancelWait();
						mActivity.Fb_Wait = null;
						dialog.cancel();
					}
				});
				((TextView) dialog.findViewById(R.id.textView1)).setText(R.string.tw_wait);
			}
		});
	}
}
