/*
 * Stores the state of a timed, limited-entry occupation feature from three server events: first
 * access, an occupation reply, and a viewing update. Each event fills its own subset of fields.
 * Fields belonging to other events keep their previous values, and unknown events pass only
 * through the base handler.
 */
package com.daldatec.game.message;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class TalismanWorldMessage extends GMessage {
	
	public byte last_times;//剩余次数
	public int last_time;//还剩多长时间
	public byte vip_come; //vip多少次可以进入	
	public int getSoul_num;//获得的灵魂个数
	public int getlp; //获得了多少
	public String batwho;//上一次占领被谁打败

	public byte batyou_vip;//对手的vip等级
	public int last_getlp;//上一次自己占领获得灵魂
	public String locationname;//占领地方名
	public byte vip_max;
	public int rewatch;//观看的场次

	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {
		super.onReceiveMessage(message);
		int eventType = message.getEventType();
		// Reads must follow the sender's field order. readString uses a fixed width of 18 for both
		// name fields.
		switch(eventType){
		case 0://首次接入
			last_times = message.readByte("剩余进入次数");
			vip_come = message.readByte("vip可以进入");
			vip_max = message.readByte("vip最大进入");
			last_time = message.readInt("占领剩余时间");
			getSoul_num = message.readInt("得到的灵魄数量");
			locationname = message.readString(18, "占领的地方名");
			break;
		case 8://占领响应
			getlp =message.readInt("获得了多少");
			break;
		case 10://观看升级
			rewatch = message.readInt("观看的场次");
			last_getlp = message.readInt("上一次占领获得的灵魄数量");
			batwho = message.readString(18, "上一次占领被谁打败");
			batyou_vip = message.readByte("对手的vip等级");
			break;
		default:
			break;
		}
	}

}
