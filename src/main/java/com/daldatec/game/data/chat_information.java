package com.daldatec.game.data;

/**
 * 聊天信息
 */
public class chat_information {

	/**vip等级*/
	public byte send_vip;
	/**玩家id*/
	public long user_id;
	/**玩家名字*/
	public String user_name;
	/**玩家谈话信息*/
	public String user_talk;
	/**造型*/
	public String user_ch;
	/**玩家帮派信息*/
	public String faction_name;
	/** 帮派id*/
	public short fac_id;
	/**称谓信息*/
	public String user_infomation;
	/**type 聊天内容格式 0 文本 1 物品连接  2 道具连接 3 queid连接 4 声望连接*/
	public byte style;
	/**物品连接（参数1）id*/
	public long goodID;
	/**物品连接品质（参数2）id*/
	public short sgoodID;
	/**道具连接 参数1*/
	public byte linkStyle;
	/**道具连接 参数2*/
	public short magicId;
	/**道具连接 参数3*/
	public byte magic_level;
	/**成就连接id*/
	public short achieve_id;
	/**成就连接 参数2*/
	public int achieve_time;
	

}
