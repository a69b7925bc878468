package com.daldatec.game.message;

public class Stone_Data {

	public String record_name;//被鉴定的道具名
	public String ues_name;//使用鉴定符的玩家名
	public int record_time;//鉴定的时间距离现在过去了多久
	public String use_content;//鉴定符带出的字符串
}
