/*
 * Shows the server-selection scene as two tabs of server buttons built from
 * mActivity.gData.serverDataList. The first tab holds entries whose bCommend flag is set and the
 * entry whose serverID equals gData.myServerID. The second tab lists every entry. Clicking a
 * button sends an enter-game request and locks the view. The reply arrives through the two
 * serverMsgNotify overloads, which set gData.bEnterGameOK, show an error, change scene or store
 * the actor and scene IDs, and some of them unlock the view.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.ServerListMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.login.DataServer;

import java.io.IOException;

public class ServerList1 extends ListTabView {

	public ServerList1(MainActivity m) {
		super(m);
	}

	@Override
	public View createTabContent(String tag) {
		// 根据tag的值来返回不同的视图
		ViewGroup v = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		// The tag is one of the two strings passed to addTab in initialize, so comparing against
		// the same resource strings picks which layout to build.
		if (tag.equals(mActivity.getResources().getString(
				R.string.no_network))) {
			mActivity.inflate(R.layout.paighang_wangjia_item, v);
			// inflate appends the layout to tabcontent, so the new child is the last one, and v
			// becomes that child.
			v = (ViewGroup) v.getChildAt(v.getChildCount() - 1);

		} else if (tag.equals(mActivity.getResources().getString(
				R.string.no_announcement))) {
			mActivity.inflate(R.layout.paighang_bangzhan_item, v);
			v = (ViewGroup) v.getChildAt(v.getChildCount() - 1);
			DataServer[] serverDataList = mActivity.gData.serverDataList;
			// With no server data this tab is left as an empty layout.
			if (serverDataList != null) {
				for (int i = 0; i < serverDataList.length; i++) {
					Button v1 = createServerButton(serverDataList[i]);
					// Every server goes into this tab, with no filtering on bCommend or
					// myServerID.
					LinearLayout llayout = (LinearLayout) v
							.findViewById(R.id.tip_xuantian_shanghai);
					llayout.addView(v1);
				}
			}
		}
		return v;
	}

	/**
	 * Each call builds a new button, because a view can have only one parent and the same server
	 * may be shown in two lists.
	 */
	public Button createServerButton(final DataServer serverDataList) {
		Button serverName;
		// Entries with bNew set use the btn_server_new layout, and all others use btn_server.
		if (!serverDataList.bNew) {
			serverName = (Button) mActivity.inflate(R.layout.btn_server);
		} else {
			serverName = (Button) mActivity.inflate(R.layout.btn_server_new);
		}
		serverName.setText(serverDataList.szServerName);
		serverName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Existing connections are closed and the chosen IP and port are stored in State
				// before sendEnterGame runs. The view is locked until a reply unlocks it, which
				// happens through raw result code 2 or parsed event 3.
				MainActivity.gServer.setColoseAll();
				State.setGameServerIP(serverDataList.ServerIp);
				State.setGameServerPort(serverDataList.ServerPort);
				MainActivity.gServer.sendEnterGame("0",
						mActivity.gData.mUserID, mActivity.gData.mSzTicket);
				mActivity.gSceneMan.viewLock();
				mActivity.gData.setMyServerId(serverDataList.serverID);
			}
		});
		return serverName;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Any open server connections are closed when the scene opens, before a server is picked.
		MainActivity.gServer.setColoseAll();
		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		// The close button is hidden, so leaving this scene goes through the back key handler.
		btnColse.setVisibility(View.INVISIBLE);

		// The tab order here fixes which content createTabContent builds: the no_network tab comes
		// first and the no_announcement tab second.
		addTab(mActivity.getResources().getString(R.string.no_network));
		addTab(mActivity.getResources().getString(R.string.no_announcement));

		// 用于填充服务器名列表
		DataServer[] serverDataList = mActivity.gData.serverDataList;
		if (serverDataList != null) {
			for (int i = 0; i < serverDataList.length; i++) {
				if (serverDataList[i].bCommend) {
					Button v1 = createServerButton(serverDataList[i]);
					LinearLayout llayout = (LinearLayout) findViewById(R.id.qj_pm);
					llayout.addView(v1);
				}
				// This check is separate from the bCommend one, so a flagged server that is also
				// the player's own server gets a button in both lists.
				if (serverDataList[i].serverID == mActivity.gData.myServerID) {
					Button v1 = createServerButton(serverDataList[i]);
					LinearLayout llayout = (LinearLayout) findViewById(R.id.all_pm);
					llayout.addView(v1);
				}
			}
		}
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void onTabChanged(String tabId) {

	}

	@Override
	public void serverMsgNotify(com.daldatec.game.net.InputMessage dis)
			throws IOException {
		// Only event type 1, the enter-game reply, is handled, and every other event type is
		// ignored.
		switch (dis.getEventType()) {
		case 1: {
			int messageType = dis.readByte("进入游戏应答类型");
			// Result 0 marks entry as successful. Results 1, 3 and 4 show an error dialog, each
			// with its own string. Result 2 changes scene and unlocks the view. Result 5 shows a
			// prompt. Any other value does nothing and leaves the view locked.
			switch (messageType) {
			case 0:
				mActivity.gData.bEnterGameOK = true;
				break;
			case 1:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id, DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(R.string.dangle_error304));
							}
						});
				// 提示出错
				break;
			case 2:
				// The scene switch to view 10 and the unlock are posted to the UI thread because
				// they touch views.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						mActivity.gSceneMan.showGView((byte) 10);
						mActivity.gSceneMan.viewUnLock();
					}
				});
				break;
			case 3:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView tv = (TextView) dialog
										.findViewById(R.id.textView1);
								tv.setText(mActivity.getResources().getString(R.string.create_monster_failure));
							}
						});
				break;
			case 4:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView tv = (TextView) dialog
										.findViewById(R.id.textView1);
								tv.setText(mActivity.getResources().getString(R.string.no_monster_fire));
							}
						});
				break;
			case 5:
				mActivity.showPromptText(RetCodeContent
						.getRetCodeGameFrame((byte) 5));
				break;
			}
		}
			break;

		}
	}

	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		// The cast assumes this scene only receives ServerListMessage objects, and any other type
		// throws ClassCastException.
		ServerListMessage serverListMessage = (ServerListMessage) message;

		switch (message.getEvent()) {
		case 0: {

			mActivity.gData.bEnterGameOK = serverListMessage.bEnterGameOK;
		}
			break;
		case 3:
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mActivity.gSceneMan.viewUnLock();
				}
			});

			// The actor UID and scene ID are stored before registerUpdateProperty is called.
			mActivity.gData.masterUID = serverListMessage.mInitClient.m_uidActor;
			mActivity.gData.m_SceneID = serverListMessage.mInitClient.m_SceneID;
			mActivity.gData.registerUpdateProperty();
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key goes to view 11 only while the scene is unlocked, so it is ignored
			// while an enter-game request is pending.
			if (!mActivity.gSceneMan.isSceneLock()) {
				mActivity.gSceneMan.showGView((byte) 11);
			}
			break;
		}
		// Returning true consumes every key-up event, including keys not handled here.
		return true;
	}
}
