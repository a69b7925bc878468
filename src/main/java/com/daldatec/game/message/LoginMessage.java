/*
 * Parses login events: event 1 fills dUser with the user ID, server time and ticket bytes, and
 * event 3 reads a server count and builds one DataServer per entry into dServer.
 */
package com.daldatec.game.message;

import android.util.Log;

import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.login.DataServer;
import com.daldatec.game.ui.login.DataUser;

import java.io.IOException;

/**
 * 登陆协议
 * 
 * 
 */
public class LoginMessage extends GMessage {
	/** 玩家参数 */
	public DataUser dUser = new DataUser();
	/** 服务器参数 */
	public DataServer[] dServer = new DataServer[50];// 默认50个，服务器数量更多时按数量扩展

	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException {
		super.onReceiveMessage(dis);
		int event = dis.getEventType();
		switch (event) {
		case 1: {
			dUser.userId = dis.readShort("用户ID");
			dUser.time = dis.readInt("服务器时间");
			dis.read(dUser.ticket);
			Log.i("解析协议", "登陆票:" + dUser.ticket);
		}
			break;
		case 3: {// 各服务器状态列表
			short num = dis.readShort("服务器数量");
			// The array grows to exactly num when the list is longer, so 60 servers replace the 50
			// slots with 60. It never shrinks, so slots past num keep whatever an earlier reply
			// left there.
			if (num > dServer.length) {
				dServer = new DataServer[num];
			}
			for (int i = 0; i < num; i++) {
				dServer[i] = new DataServer(dis);
			}
			break;
		}
		default:
			break;
		}

	}

}
