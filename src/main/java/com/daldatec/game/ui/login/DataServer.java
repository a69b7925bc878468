/*
 * Decodes one server record from an InputMessage, reading ID, name, IP, port, state, and the
 * recommended and new flags in that fixed order, which must match the stream. The port arrives as
 * a short and is kept as text. h_people is not read here and stays false until set elsewhere.
 */
package com.daldatec.game.ui.login;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class DataServer {
	public byte serverID;		//服务器ID
	public String szServerName; 	//服务器名字
	public String ServerIp ; //IP 地址
	public String ServerPort; //端口号 
	public byte State;			//服务器状态
	public boolean  bCommend;		//是否推荐
	public boolean bNew;			//是否新服
	public  boolean  h_people ; 			// 我有角色在此服务器  true 有角色  
	//构造函数
	public DataServer(InputMessage dis) throws IOException{

	serverID =  dis.readByte("服务器ID");
	szServerName = dis.readString(18,"服务器名字");
	ServerIp = dis.readString(32,"服务器地址");
	ServerPort = String.valueOf(dis.readShort("服务器端口"));
	State = dis.readByte("服务器状态");
	bCommend = dis.readBoolean("是否推荐");
	bNew = dis.readBoolean("是否新服");

	}
}
