/*
 * Login screen that fills its layout in initialize and sends the user's credentials by the route
 * the channel flags in State pick, locking the scene while a request is out. Server replies come
 * back through serverMsgNotify by event type. Types 1 and 7 store the user ID and ticket. Types 2
 * and 8 show a result prompt. Type 3 stores the server list and type 5 the server states. Type 14
 * marks servers where the user has characters, puts new servers first and opens view 12. Every
 * event ends by unlocking the scene on the UI thread, and type 14 needs type 3's list already
 * stored.
 */
package com.daldatec.game.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.downjoy.util.RobeConfig;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SServerStateInfo;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.LoginMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.robe.LoginRobe;
import com.daldatec.game.robe.showweb.RobeDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.GViewFactory;
import com.daldatec.game.ui.ServerConnect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Login extends GView {

	private EditText etLoginName; // 用户名输入框
	private EditText etLoginPassword; // 密码输入框
	/**
	 * Button and text references are found by id in initialize and stay null until it runs.
	 */
	private Button btn_kf;
	private Button btn_updata;
	private Button btn_getpass;
	private Button btn_login;
	private Button btn_register;
	private TextView world_notice;
	private ScrollView scrollView1;
	private ImageView flags;
	private TextView cur_verson;

	public Login(MainActivity activity) {
		super(activity);
	}

	/**
	 * Each case reads its fields in the order they arrive on the stream. After the switch, every
	 * event type, known or not, posts an unlock to the UI thread.
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 1: {
			mActivity.gData.mUserID = dis.readInt("用户ID");
			long l = dis.readInt("服务器时间");
			// The ticket bytes go into the existing gData.mSzTicket array rather than a new one.
			dis.read(mActivity.gData.mSzTicket);
			break;
		}
		case 2: {
			byte r = dis.readByte("结果码");
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
				}
			});
			// RetCodeContent.getRetCodeLogin turns the result code into the prompt text.
			mActivity.showPromptDialog(RetCodeContent.getRetCodeLogin(r));
			break;
		}
		case 8: {
			byte r = dis.readByte("结果码");
			mActivity.showPromptDialog(RetCodeContent.getRetCodeLogin(r));
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
				}
			});
			break;
		}
		case 7: {
			mActivity.gData.mUserID = dis.readInt("用户ID");
			long l = dis.readInt("服务器时间");
			dis.read(mActivity.gData.mSzTicket);
			break;
		}
		case 3: {

			// Each DataServer constructor consumes one whole record from the same stream, so the
			// records must be read one after another; a count of 3 means three consecutive
			// records.
			short serverNum = dis.readShort("服务器数量");
			DataServer[] serverData = new DataServer[serverNum];
			for (int i = 0; i < serverData.length; i++) {
				serverData[i] = new DataServer(dis);
			}
			// This replaces the whole list, so any h_people flags set earlier are lost until a
			// later type 14 event sets them again.
			mActivity.gData.serverDataList = serverData;

			break;
		}
		case 5: {
			// States go into a separate array and are not copied into the DataServer entries here.
			int serverNum = dis.readShort("服务器数量");
			SServerStateInfo[] StateInfoList = new SServerStateInfo[serverNum];
			for (int i = 0; i < StateInfoList.length; i++) {
				StateInfoList[i] = new SServerStateInfo();
				StateInfoList[i].ServerID = dis.readByte("服务器ID");
				StateInfoList[i].State = dis.readByte("服务器状态");
			}
			mActivity.gData.serverStateList = StateInfoList;
			break;
		}

		case 14: {
			// 用户有角色的区服
			short myserverNum = dis.readShort("我有的服务器");
			short[] num = new short[myserverNum];
			for (int i = 0; i < myserverNum; i++) {
				num[i] = dis.readShort("我的服务器ID");
			}
			for (int r = 0; r < num.length; r++) {
				for (int w = 0; w < mActivity.gData.serverDataList.length; w++) {
					// Each ID read as a short is cast to byte before comparing, and every entry
					// with a matching ID is flagged.
					if (mActivity.gData.serverDataList[w].serverID == (byte) num[r]) {
						mActivity.gData.serverDataList[w].h_people = true;
					}
				}
			}
			// New servers are placed first and the rest after them, each group keeping its order;
			// [A old, B new, C old, D new] becomes [B, D, A, C]. sData is filled completely
			// because list3 holds every entry.
			DataServer[] sData = new DataServer[mActivity.gData.serverDataList.length];
			List<DataServer> list1 = new ArrayList<DataServer>();
			List<DataServer> list2 = new ArrayList<DataServer>();
			List<DataServer> list3 = new ArrayList<DataServer>();
			for (int n = 0; n < mActivity.gData.serverDataList.length; n++) {
				if (mActivity.gData.serverDataList[n].bNew) {
					list1.add(mActivity.gData.serverDataList[n]);
				} else {
					list2.add(mActivity.gData.serverDataList[n]);
				}
			}

			for (int z = 0; z < list1.size(); z++) {
				list3.add(list1.get(z));
			}

			for (int v = 0; v < list2.size(); v++) {
				list3.add(list2.get(v));
			}
			
			for (int s = 0; s < list3.size(); s++) {
				sData[s]=list3.get(s);
			}
			mActivity.gData.serverDataList =sData;

			// The server list is complete: choose a server.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// View 12 opens only after the reordered list is stored, so it sees new
					// servers first.
					mActivity.gSceneMan.showGView((byte) 12);
				}
			});
		}
			break;
		}
		// For types 2 and 8 this is a second unlock after the one posted inside the case.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity.gSceneMan.viewUnLock();
			}
		});
	}

	/**
	 * The message is cast to LoginMessage after the base handler runs, so any other GMessage
	 * subtype throws ClassCastException.
	 */
	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		LoginMessage message1 = (LoginMessage) message;
		switch (message.getType()) {
		
		}
	}

	/**
	 * Returning true marks every touch on this view as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {

		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");// 加载地图
		setSceneBackground(backgroud);

		inflate(R.layout.options);
		// The login server's IP and port are copied into the game server settings before
		// setColoseAll is called on the shared ServerConnect.
		State.setGameServerIP(State.getLoginServerIP());
		State.setGameServerPort(State.getLoginServerPort());
		ServerConnect.getInstance().setColoseAll();
		scrollView1 = (ScrollView) findViewById(R.id.autoButton);
		world_notice = (TextView) findViewById(R.id.textView1);// 世界公告
		flags = (ImageView) findViewById(R.id.ljgx);

		// INVISIBLE hides the update flag but keeps its space in the layout.
		if (GameData.verson_updata) {
			flags.setVisibility(View.VISIBLE);
		} else {
			flags.setVisibility(View.INVISIBLE);
		}

		// With an empty notice, the scroll view is set to GONE so it takes no space, and the
		// notice text is hidden but still assigned.
		if (GameData.notice_info.equals("")) {
			scrollView1.setVisibility(View.GONE);
			world_notice.setVisibility(View.INVISIBLE);
			world_notice.setText("" + GameData.notice_info);
		} else {
			scrollView1.setVisibility(View.VISIBLE);
			world_notice.setVisibility(View.VISIBLE);
			world_notice.setText("" + GameData.notice_info);
		}

		btn_kf = (Button) findViewById(R.id.button2);
		btn_updata = (Button) findViewById(R.id.button1);
		btn_getpass = (Button) findViewById(R.id.button3);
		// Opens RobeDialog as a new activity, passing RobeConfig.Robe_Url under the extra key
		// "URL". The button is shown only for the RoBe or TomOnlie channels.
		btn_getpass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sendUrl = RobeConfig.Robe_Url;
				Intent it = new Intent(MainActivity.getActivity(),
						RobeDialog.class);
				Bundle bl = new Bundle();
				bl.putString("URL", sendUrl);

				it.putExtras(bl);
				MainActivity.getActivity().startActivity(it);

			}
		});
		if (State.isRoBe() || State.isTomOnlie()) {
			btn_getpass.setVisibility(View.VISIBLE);
		} else {
			btn_getpass.setVisibility(View.GONE);
		}
		// Each click creates view 29 from the factory, initializes it and overlays it on this
		// screen. Its button1 removes that same overlay, so repeated clicks stack separate
		// overlays.
		btn_kf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final GView kfinfo = GViewFactory
						.createGView((byte) 29);
				kfinfo.initialize();
				addView(kfinfo, kfinfo.getFLayoutParams());
				Button back = (Button) kfinfo.findViewById(R.id.button1);
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						removeView(kfinfo);
					}
				});
			}
		});

		// Same overlay pattern as the service button, using view 35.
		btn_updata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final GView updata = GViewFactory
						.createGView((byte) 35);
				updata.initialize();
				addView(updata, updata.getFLayoutParams());
				Button back = (Button) updata.findViewById(R.id.button1);
				back.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						removeView(updata);
					}
				});
			}
		});

		btn_login = (Button) findViewById(R.id.progressBarB);
		etLoginName = (EditText) findViewById(R.id.mingcheng);
		// The hint string depends on whether the Dangle channel is active.
		if (State.isDangle()) {
			etLoginName.setHint(mActivity.getResources().getString(
					R.string.dangle_error302));
		} else {
			etLoginName.setHint(mActivity.getResources().getString(
					R.string.dangle_error303));
		}
		etLoginName.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Inside this listener, isFocusable, clearFocus and setFocusable act on this Login
				// view, not on the EditText v. Returning false lets the key event continue to
				// other handlers.
				if (keyCode == KeyEvent.KEYCODE_BACK && isFocusable()) {
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		mActivity.disposeEditTextFocus(etLoginName, this);
		etLoginPassword = (EditText) findViewById(R.id.haoyhoudu_list);
		mActivity.disposeEditTextFocus(etLoginPassword, this);
		// The fields are prefilled with the name and password last stored in gData.
		etLoginName.setText(mActivity.gData.user_name);
		etLoginPassword.setText(mActivity.gData.passWord);
		etLoginPassword.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && isFocusable()) {
					clearFocus();
					setFocusable(true);
				}
				return false;
			}
		});
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Name and password are stored in gData before validation, so empty values are
				// saved too.
				mActivity.gData.setUserName(etLoginName.getText().toString());
				mActivity.gData
						.setPassWord(etLoginPassword.getText().toString());
				if (etLoginName.getText().toString() == null
						|| etLoginName.getText().toString().equals("")) {
					// An empty name shows dialog_wrong with the dangle_error303 text, and no
					// request is sent.
					mActivity.showDialog(R.layout.dialog_wrong,
							new OnPrepareDialog() {
								@Override
								public void onPrepareDialog(int id,
										DialogGView dialog) {
									TextView txt = (TextView) dialog
											.findViewById(R.id.textView1);
									txt.setText(mActivity
											.getResources()
											.getString(R.string.dangle_error303));
								}
							});
				} else if (etLoginPassword.getText().toString() == null
						|| etLoginPassword.getText().toString().equals("")) {
					// An empty password shows dialog_wrong with the please_input_user_pass text.
					mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id, DialogGView dialog) {
							TextView txt = (TextView) dialog
									.findViewById(R.id.textView1);
							txt.setText(RetCodeContent
									.getString(R.string.please_input_user_pass));
						}
					});
				} else {
					// RoBe logs in through LoginRobe. BaoRuan, TomOnlie and PiPaWang take no
					// action on this click. All other channels call gServer.sendLogin with "haha"
					// as the third argument. The lock stays until a server event reaches
					// serverMsgNotify, which unlocks.
					if (State.isRoBe()) {
						mActivity.gSceneMan.viewLock();
						LoginRobe.Init_Login(etLoginName.getText()
								.toString(), etLoginPassword.getText()
								.toString());
					} else if (State.isBaoRuan() || State.isTomOnlie()  || State.isPiPaWang() ) {

					} else {
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.sendLogin(etLoginName.getText()
								.toString(), etLoginPassword.getText()
								.toString(), "haha");
					}

				}
			}
		});
		btn_register = (Button) findViewById(R.id.progressBarG);
		btn_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This view is dismissed before view 26 is shown.
				dismiss();
				MainActivity.getActivity().gSceneMan.showGView((byte) 26);
			}
		});

		TextView versionTv = (TextView) findViewById(R.id.textView3);
		// Any failure reading the version is only printed, and the text is left as the layout set
		// it.
		try {
			versionTv.setText("" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The activity gets the key first, and if it handles it this returns false. Back shows the
	 * exit dialog only while the scene is unlocked, so it is ignored here while a login request is
	 * pending.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mActivity.onKeyUp(keyCode, event)) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK && !mActivity.gSceneMan.isSceneLock()) {
			mActivity.showDialogGview(R.layout.dialog_exit);
			return true;
		}
		return false;
	}

	/**
	 * getPackageInfo with flags 0 returns basic package data. It throws if the package name is not
	 * found, and initialize catches that.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}
}
