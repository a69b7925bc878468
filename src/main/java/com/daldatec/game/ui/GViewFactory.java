/*
 * Maps a view-type code to a new GView subclass built on the current MainActivity. It sets a
 * message-type byte on most of them and then stamps the view type so getViewType returns the same
 * code. Several views share one message type; for example 3 is used for codes 10, 12, 13 and 23.
 * Codes 9, 29, 30, 35 and 37 get no setMessageType call and keep the message type they were
 * constructed with.
 */
package com.daldatec.game.ui;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.paihang.Ranklist;
import com.daldatec.game.ui.DouFaDuoBao.DouFaDuobao;
import com.daldatec.game.ui.LianGongTang.LianGongTang;
import com.daldatec.game.ui.Transcript.Transcript2;
import com.daldatec.game.ui.activity.ActivityTask;
import com.daldatec.game.ui.building.godhouse.GodHouse;
import com.daldatec.game.ui.building.swordgrave.SwordGrave;
import com.daldatec.game.ui.faction.Faction;
import com.daldatec.game.ui.faction.FactionCreate;
import com.daldatec.game.ui.friend.Friend;
import com.daldatec.game.ui.login.Login;
import com.daldatec.game.ui.role.Role;

public class GViewFactory {

	/**
	 * Listed codes are 0 to 26 and 29, 30, 32 to 38; any other code, such as 27, 28 or 31, reaches
	 * default with gv still null, and setViewType then throws NullPointerException.
	 */
	public static GView createGView(byte viewType) {
		GView gv = null;
		switch (viewType) {
		case 0:
			gv = new Bag(MainActivity.getActivity());
			// For example createGView((byte) 0) returns a Bag with message type 6 and view type 0.
			gv.setMessageType((byte) 6);
			break;
		case 1:
			gv = new Role(MainActivity.getActivity());
			gv.setMessageType((byte) 7);
			break;
		case 2:
			gv = new Friend(MainActivity.getActivity());
			gv.setMessageType((byte) 10);
			break;
		case 3:// 镶嵌宝玉
			gv = new Inlay(MainActivity.getActivity());
			// Inlay shares message type 7 with Role (code 1).
			gv.setMessageType((byte) 7);
			break;
		case 4:// 游戏邮箱
			gv = new Email2(MainActivity.getActivity());
			gv.setMessageType((byte) 11);
			break;
		case 5:// 进入 洗髓阵
			gv = new Sword(MainActivity.getActivity());
			gv.setMessageType((byte) 18);
			break;
		case 6:// 练功堂
			gv = new LianGongTang(MainActivity.getActivity());
			gv.setMessageType((byte) 5);
			break;
		case 7:// 系统聊天面板
			gv = new Chat(MainActivity.getActivity());
			gv.setMessageType((byte) 12);
			break;
		case 8:// 神魔训练场
			gv = new Train(MainActivity.getActivity());
			gv.setMessageType((byte) 8);
			break;
		case 9:// 欢迎公告界面
			gv = new WelcomeNotice(MainActivity.getActivity());
			break;
		case 10:// 创建角色选择角色界面
			gv = new CreateCharacter(MainActivity.getActivity());
			// Codes 10, 12, 13 and 23 all use message type 3.
			gv.setMessageType((byte) 3);
			break;
		case 11:// 登录界面
			gv = new Login(MainActivity.getActivity());
			gv.setMessageType((byte) 1);
			break;
		case 26:// 快速注册游戏账号
			gv = new Register(MainActivity.getActivity());
			// Register shares message type 1 with Login (code 11) and Start (code 34).
			gv.setMessageType((byte) 1);
			break;
		case 29:// 客服中心
			gv = new Kefu(MainActivity.getActivity());
			break;
		case 17:// 商场
			gv = new Shop(MainActivity.getActivity());
			gv.setMessageType((byte) 9);
			break;
		case 12:// 选择角色界面
			gv = new EnterGame(MainActivity.getActivity());
			gv.setMessageType((byte) 3);
			break;
		case 13:// 游戏进入加载界面
			gv = new Loading(MainActivity.getActivity());
			gv.setMessageType((byte) 3);
			break;
		case 14:// 摊位
			gv = new Business(MainActivity.getActivity());
			gv.setMessageType((byte) 13);
			break;
		case 15:// 人间膜拜
			gv = new GodHouse(MainActivity.getActivity());
			// Codes 6, 15, 16 and 36 all use message type 5.
			gv.setMessageType((byte) 5);
			break;
		//公会个人战迷宫
		case 38:
			// Code 38 gets message type 27, the highest set here.
			gv = new LSecret(MainActivity.getActivity());
			gv.setMessageType((byte) 27);
			break;
		case 16:
			gv = new SwordGrave(MainActivity.getActivity());
			gv.setMessageType((byte) 5);
			break;
		case 25:// 斗法夺宝
			gv = new DouFaDuobao(MainActivity.getActivity());
			gv.setMessageType((byte) 19);
			break;

		case 35:
			gv = new UpdateInfo(MainActivity.getActivity());
			break;

		case 18://英雄榜
			gv = new Ranklist(MainActivity.getActivity());
			gv.setMessageType((byte) 24);
			break;
			
		case 19:// 帮会
			gv = new Faction(MainActivity.getActivity());
			gv.setMessageType((byte) 15);
			break;
		case 22: //创建帮会
			gv = new FactionCreate(MainActivity.getActivity());
			gv.setMessageType((byte) 15);
			break;
		case 20: // 神兵
			gv = new Weapon2(MainActivity.getActivity());
			gv.setMessageType((byte) 17);
			break;
		case 33:// 成就
			gv = new Achieve(MainActivity.getActivity());
			gv.setMessageType((byte) 21);
			break;
		case 23://服务器
			gv = new ServerList(MainActivity.getActivity());
			gv.setMessageType((byte) 3);
			break;
		case 36:// 选项
			gv = new Options(MainActivity.getActivity());
			gv.setMessageType((byte) 5);
			break;
		case 21:// 任务
			gv = new Task2(MainActivity.getActivity());
			gv.setMessageType((byte) 20);
			break;
		case 24: // 斗魂
			gv = new Transcript2(MainActivity.getActivity());
			// Transcript2 shares message type 18 with Sword (code 5).
			gv.setMessageType((byte) 18);
			break;
		case 32:// 活动任务
			gv = new ActivityTask(MainActivity.getActivity());
			gv.setMessageType((byte) 22);
			break;
		case 34:
			gv = new Start(MainActivity.getActivity());
			gv.setMessageType((byte) 1);
			break;
		case 37:
			gv = new Teammate(MainActivity.getActivity());
			break;
		case 30:
			gv = new GameView(MainActivity.getActivity());
			break;
		default:
			break;
		}

		// Every created view is stamped with the code it was built from.
		gv.setViewType(viewType);
		return gv;
	}

}
