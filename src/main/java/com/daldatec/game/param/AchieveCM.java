/*
 * Builds and sends the client's achievement requests and turns achievement result codes into
 * display text. Each request method creates an OutputMessage with 21 as its first argument and one
 * command constant as its second, appends any payload, then passes it to
 * MainActivity.gServer.initNet with the game server address and port read from State. The byte
 * constants name the achievement categories, subcategories, commands and result codes used by
 * these messages and their replies.
 */
package com.daldatec.game.param;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.net.OutputMessage;

import java.io.IOException;

public class AchieveCM {
	
	//协议大类定义
	public static final byte enChengJiuClass_XiuXian = 0;
	public static final byte enChengJiuClass_Othet = 1;
	
	//协议子类定义
	public static final byte enChengJiuSubClass_Actor = 0;  
	public static final byte enChengJiuSubClass_FuBen = 1;  
	public static final byte enChengJiuSubClass_DouFa = 2;  
	public static final byte enChengJiuSubClass_TalismanWorld = 3;  
	public static final byte enChengJiuSubClass_Syn = 4;  
	public static final byte enChengJiuSubClass_Magic = 5;  
	public static final byte enChengJiuSubClass_Other = 6;  
	
	//协议子类定义
	public static final byte enOtherChengJiuSubClass_Actor = 0;
	public static final byte enOtherChengJiuSubClass_DouFa = 1;  
	public static final byte enOtherChengJiuSubClass_TalismanWorld = 2;  
	public static final byte enOtherChengJiuSubClass_Syn = 3;  
	public static final byte enOtherChengJiuSubClass_Magic = 4;  
	public static final byte enOtherChengJiuSubClass_Goods = 5;  
	public static final byte enOtherChengJiuSubClass_Money = 6; 
	public static final byte enOtherChengJiuSubClass_Friend = 7;
	public static final byte enOtherChengJiuSubClass_JiSha = 8;
	public static final byte enOtherChengJiuSubClass_Stronger = 9;
	public static final byte enOtherChengJiuSubClass_Other = 10;
	public static final byte enOtherChengJiuSubClass_Only = 11;
	
	/*
	 * 协议操作码定义
	 */
	public static final byte enChengJiuCmd_CS_OpenTask =0;     //成就查询
	public static final byte enChengJiuCmd_SC_Update = 1;      //成就状态刷新
	public static final byte enChengJiuCmd_ChangeTitle = 2;  //更换称号
	public static final byte enChengJiuCmd_Get_UserChengJiu = 3;  //获得用户成就列表
	
	/*
	 * 协议结果码定义
	 */
	
	public static final byte enChengJiuRetCode_Ok = 0;  //OK
	public static final byte enChengJiuRetCode_ErrTitleID = 1;

	public void register_achievelistener(){}
 	
	//获取成就
	public void enChengJiuCmd_CS_OpenTask(){
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 21,
					enChengJiuCmd_CS_OpenTask);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(),dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	//请求更换称号
	public void enChengJiuCmd_ChangeTitle(byte ch_id){
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 21,
					enChengJiuCmd_ChangeTitle);
			// The one-byte title ID is appended after the message is created and before initNet,
			// because initNet is the step that sends it.
			dos.writeByte(ch_id);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(),dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	//获得用户成就列表
	public void enChengJiuCmd_Get_UserChengJiu(long user_id){
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 21,
					enChengJiuCmd_Get_UserChengJiu);
			// The user ID, written as a long, is the only payload of command 3.
			dos.writeLong(user_id);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(),dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	//获取结果码
	public static String getRetCodeAchieve(byte ret) {
		switch (ret) {
		case AchieveCM.enChengJiuRetCode_Ok:
			return RetCodeContent.getString(R.string.no_finish_no_get);
		case AchieveCM.enChengJiuRetCode_ErrTitleID:
			return RetCodeContent.getString(R.string.activity_over);
		default:
			return null;
		}
	}
	
}
