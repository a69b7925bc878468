package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.login.Login;

import java.io.IOException;

/**
 * Title screen of the partner-channel builds (view 34, message type 1). Instead of Login's account
 * form the player signs in on the partner's page (Dangle: LoginDangLe), which ends in
 * sendLogin_sina; the login replies are read by Login's serverMsgNotify (which opens EnterGame
 * after the last of them, (1,14)), and the back key offers the exit dialog as on Login.
 */
public class Start extends Login {

	private TextView notice;
	private View new_version;

	public Start(MainActivity activity) {
		super(activity);
	}

	@Override
	public void initialize() {
		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		inflate(R.layout.partner_start);
		// 和 Login 一样，登录请求发往登录服务器
		State.setGameServerIP(State.getLoginServerIP());
		State.setGameServerPort(State.getLoginServerPort());
		ServerConnect.getInstance().setColoseAll();

		notice = (TextView) findViewById(R.id.start_notice);
		new_version = findViewById(R.id.start_new_version);
		showNotice();
		((TextView) findViewById(R.id.start_version)).setText(State.version);

		Button btn_start = (Button) findViewById(R.id.start_enter);
		btn_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// LoginDangLe unlocks when its page closes and locks again while the login is sent.
				if (State.isDangle()) {
					mActivity.gSceneMan.viewLock();
					mActivity.gData.login.Login();
				}
			}
		});
		Button btn_updata = (Button) findViewById(R.id.start_update);
		btn_updata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final GView updata = GViewFactory.createGView((byte) 35);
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

		// 验证版本号，回复 (1,15) 带新版本和公告
		MainActivity.gServer.enLoginCmd_CS_CheckVersion(State.version, State.getChanelID());
	}

	private void showNotice() {
		new_version.setVisibility(GameData.verson_updata ? View.VISIBLE : View.INVISIBLE);
		notice.setText("" + GameData.notice_info);
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		if (dis.getEventType() == 15) {
			GameData.verson_updata = dis.readBoolean("是否有新版本");
			GameData.url = dis.readString(100, "新版本下载地址");
			GameData.updata_info = dis.readCharArray("更新说明");
			GameData.notice_info = dis.readCharArray("公告");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNotice();
				}
			});
			return;
		}
		super.serverMsgNotify(dis);
	}
}
