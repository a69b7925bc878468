/*
 * Builds the client's binary request messages, sends them over one shared game socket, and passes
 * handler registration on to the activity's message manager. Request methods ask MessageFactory
 * for an OutputMessage tagged with a main type byte and a sub type byte, write their fields in a
 * fixed order, and hand the result to initNet. initNet opens a GameSocket on the first send and
 * reuses it afterwards, so the server address a method names matters only while no socket is open.
 * setColoseAll drops the socket, so the next send reconnects to whatever address that send names.
 * A few methods store their last arguments in fields so that a matching repeat method can send
 * them again.
 */
package com.daldatec.game.ui;

import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.MessageSystemMsg;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.RespondMsgListener;
import com.daldatec.game.net.GameSocket;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.net.MessageListener;
import com.daldatec.game.net.OutputMessage;
import com.daldatec.game.net.ServerConnection;
import com.daldatec.game.param.Param;
import com.daldatec.game.param.State;
import com.daldatec.game.utils.BaseData;

import java.io.IOException;
import java.util.Vector;

/**
 * One instance is normally reached through getInstance. The singleton slot and connectionSocket
 * are static and shared by every instance. mGameSocket, fmdLevel and the stored battle arguments
 * belong to each instance, so calls made through two different instances share neither a socket
 * nor the stored values.
 */
public class ServerConnect {

	/**
	 * Link type codes for initNet. Only SOCKET is handled there, so a call that passes HTTP, or
	 * any other value, opens no connection and drops its message without any error.
	 */
	public static final int HTTP = 0; // http 数据
	public static final int SOCKET = 1; // socket 数据

	/**
	 * This is the singleton slot, despite its method-like name. The activity constructor
	 * overwrites it every time it runs, and getInstance fills it with a no-argument instance only
	 * while it is still null.
	 */
	private static ServerConnect getInstance;

	/**
	 * Static, so all instances share one value. Within this class only setColoseAll uses it: it
	 * closes the connection and then clears the field.
	 */
	public static ServerConnection connectionSocket = null; // the connection
															// object for
															// socket
	private ServerConnection connectionHttp = null; // the connection object for
													// http

	public GameSocket mGameSocket = null;

	/**
	 * Supplies gMsgMan, which is handed to each new GameSocket and used by every registration
	 * method. It must be non-null before any send or registration is attempted.
	 */
	private MainActivity mActivity;
	/**
	 * Holds the last level sent by enBuildingCmd_KillMonster on this instance. The value -1 means
	 * no level has been sent yet, and agEnBuildingCmd_KillMonster refuses to send while the field
	 * holds it.
	 */
	private int fmdLevel = -1;

	/**
	 * Reads the activity from MainActivity.getActivity() at construction and does not store itself
	 * as the singleton; getInstance does that. If no activity exists yet, mActivity stays null.
	 * Registration calls then throw NullPointerException, and sends fail inside initNet's catch,
	 * so the message is silently lost.
	 */
	public ServerConnect() {

		mActivity = MainActivity.getActivity();

	}

	/**
	 * Binds this instance to the given activity and replaces the singleton. Afterwards getInstance
	 * returns the most recently built activity-bound instance. Any socket still held by the
	 * replaced instance is left open.
	 */
	public ServerConnect(MainActivity mainActivity) {
		mActivity = mainActivity;
		getInstance = this;
	}

	/**
	 * Returns the stored instance. If none is stored yet, it builds one through the no-argument
	 * constructor, so the activity must already exist by then, and keeps it for later calls.
	 */
	public static ServerConnect getInstance() {
		if (getInstance == null) {
			getInstance = new ServerConnect();
		}
		return getInstance;
	}

	/*** 关闭所有连接 **/
	public synchronized void setColoseAll() {
		// Runs synchronized on this instance. Clearing connectionSocket and mGameSocket after
		// closing them lets later calls start fresh: with mGameSocket null, the next initNet call
		// opens a new GameSocket to the address that call passes, which may be a different server.
		if (ServerConnect.connectionSocket != null) {
			connectionSocket.close();
			connectionSocket = null;
		}

		if (connectionHttp != null) {
			connectionHttp.close();
		}

		if (mGameSocket != null) {
			mGameSocket.close();
			mGameSocket = null;
		}

	}

	/** 网络初始化：首次发送时建立socket连接，之后复用 **/
	public void initNet(int linktype, String url, String Port,
			OutputMessage outputmessage) {

		// Only SOCKET is acted on. Every other linktype, HTTP included, falls through to the
		// default branch, and the already built message is discarded.
		switch (linktype) {
		case SOCKET:

			// Any exception thrown while creating, connecting or sending is caught below and
			// discarded. A failed send therefore never reaches the request methods, and they
			// return as if the bytes had been sent.
			try {
				// The socket is created on the first send and reused afterwards. url and Port are
				// read only on this path, so while a socket exists the address arguments of later
				// calls are ignored until setColoseAll clears it. For example, if sendLogin opened
				// the socket to the login address, a later heartBeat still goes over that same
				// socket, even though heartBeat names the game server.
				if (mGameSocket == null) {
					mGameSocket = new GameSocket(mActivity.gMsgMan);
					mGameSocket.connect(url, Port);
				}
				// Runs on every call, whether the socket was just opened or reused.
				mGameSocket.send(outputmessage);

			} catch (Exception e) {

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the handler in a DMsg keyed by the main and sub type bytes and hands it to the
	 * activity's gMsgMan. The manager keeps the registration; this class holds none.
	 */
	public void registerMsg(byte mianType, byte subType, RespondMsg msg) {
		mActivity.gMsgMan.registerMsg(new DMsg(mianType, subType, msg));
	}

	/**
	 * Removes a handler by its main and sub type pair. unRegisterMsg, further down, removes by
	 * DMsg object through a separate, differently spelled manager method.
	 */
	public void unregisterMsg(byte mianType, byte subType) {
		mActivity.gMsgMan.unregisterMsg(mianType, subType);
	}

	/**
	 * Passes a DMsg built by the caller straight through, so the caller sets every DMsg field,
	 * including the trailing flag used by registerDisposableMsg.
	 */
	public void registerMsg(DMsg dmsg) {
		mActivity.gMsgMan.registerMsg(dmsg);
	}

	public void unRegisterMsg(DMsg dms) {
		mActivity.gMsgMan.unRegisterMsg(dms);
	}

	// 补充的注册
	public void registerMsg(byte mianType, byte subType, RespondMsgListener msg) {
		// Same as the RespondMsg overload, but for a RespondMsgListener handler. DMsg has a
		// constructor for each handler type.
		mActivity.gMsgMan.registerMsg(new DMsg(mianType, subType, msg));
	}

	/**
	 * Differs from the plain registerMsg only by the trailing true passed to the DMsg constructor.
	 */
	public void registerDisposableMsg(byte mianType, byte subType,
			RespondMsg msg) {// 注册一个等待立即回复的用回调的形式
		mActivity.gMsgMan
				.registerMsg(new DMsg(mianType, subType, msg, true));
	}

	/**
	 * System handlers are keyed by main type alone, wrapped in a MessageSystemMsg, and registered
	 * through their own manager call, separate from the DMsg registrations above.
	 */
	public void registerSystemMsg(byte mainType, MessageListener msg) {
		mActivity.gMsgMan.registerSystemMsg(new MessageSystemMsg(mainType, msg));

	}

	/**
	 * <发送登录协议>
	 */
	public void sendLogin(String userName, String userPwd, String szAccessSecret) {

		// Login request under header 1/0, addressed to the login server. The body is, in order:
		// the version at width 18, the user name at width 80, the hashed password at width 66, one
		// channel byte, and then 34 zero bytes. Reordering any write shifts every later field in
		// the bytes sent.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 0);

			outputmessage.writeString(18, State.version);
			outputmessage.writeString(80, userName);
			// The password is hashed with BaseData.SHA256 before it is written, so this method
			// puts no plain-text password into the message.
			String userPwd_MD5 = BaseData.SHA256(userPwd, "");

			outputmessage.writeString(66, userPwd_MD5);
			// The channel byte is a fixed State constant when the one channel predicate tested
			// here is true. Otherwise it is the numeric id returned by State.getChanelID().
			if(State.isDangle()){
				outputmessage.writeByte(State.enChanelType_Dangle);
			}else{
				outputmessage.writeByte(State.getChanelID());
			}
			outputmessage.write(new byte[34]);

			// The login address is used only if no socket is open yet; see initNet.
			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	
	/**
	 * Same 1/0 header and the same first three fields as sendLogin, with three differences: the
	 * version comes from the caller, the channel byte is chosen through a chain of State
	 * predicates, and the secret is written MD5-hashed at width 34 where sendLogin writes zero
	 * padding.
	 */
	public void sendLogin_sina(String version,String user_id, String user_pass,String scrter) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 0);

			outputmessage.writeString(18,version);
			outputmessage.writeString(80, user_id);
			// The password is hashed with BaseData.SHA256, as in sendLogin.
			String userPwd_MD5 = BaseData.SHA256(user_pass, "");

			outputmessage.writeString(66, userPwd_MD5);
			// The predicates are tested from top to bottom, and the first one that is true picks
			// the byte. If none is true, no channel byte is written at all, and the MD5 string
			// that follows starts one byte earlier in the body.
			if(State.isSina()){
				outputmessage.writeByte(State.enChanelType_XinLang);
			}else if(State.is91Game()){
				outputmessage.writeByte(State.enChanelType_91);
			}else if(State.isUc()){
				outputmessage.writeByte(State.enChanelType_UC);
			}else if(State.isDangle()){
				outputmessage.writeByte(State.enChanelType_Dangle);
			}else if(State.isLeDou()){
				outputmessage.writeByte(State.enChanelType_LeDou);
			}else if(State.isRoBe()){
				// This branch maps State.getChanelID() to a constant through a switch that has no
				// default. Ids 7, 13, 14, 15, 17, 18, 30, 31 and 32 each pick their own constant;
				// any other id writes no channel byte. For example, id 14 writes the constant from
				// its case, while id 16 writes nothing, so the body is one byte shorter.
				switch (State.getChanelID()) {
				case 7:
					outputmessage.writeByte(State.enChanelType_Robe);
					break;
				case 13:
					outputmessage.writeByte(State.enChanelType_JUKU);
					break;
				case 14:
					outputmessage.writeByte(State.enChanelType_SaiLe);
					break;
				case 15:
					outputmessage.writeByte(State.enChanelType_LeXun);
					break;
				case 17:
					outputmessage.writeByte(State.enChanelType_YouTian);
					break;
				case 18:
					outputmessage.writeByte(State.enChanelType_xinyt);
					break;
				case 30:
					outputmessage.writeByte(State.enChanelType_91sjzs);			  
					break;
				case 31:
					outputmessage.writeByte(State.enChanelType_push);			  
					break;
				case 32:
					outputmessage.writeByte(State.enChanelType_wdj);			  
					break;

				}
				
			}else if(State.isDouWan()){
				outputmessage.writeByte(State.enChanelType_DouWan);
			}else if(State.isHaoWan()){
				// Unlike the switch above, this one has a default, so the branch always writes
				// exactly one byte. Ids 9 and 21 to 29 each pick their own constant; any other id
				// falls back to the id-9 constant. For example, id 24 writes the constant suffixed
				// _24, and id 40 writes the same byte as id 9.
				switch (State.getChanelID()) {
				case 9:
					outputmessage.writeByte(State.enChanelType_HaoWan);
					break;
				case 21:
					outputmessage.writeByte(State.enChanelType_HaoWan_21);
					break;
				case 22:
					outputmessage.writeByte(State.enChanelType_HaoWan_22);
					break;
				case 23:
					outputmessage.writeByte(State.enChanelType_HaoWan_23);
					break;
				case 24:
					outputmessage.writeByte(State.enChanelType_HaoWan_24);
					break;
				case 25:
					outputmessage.writeByte(State.enChanelType_HaoWan_25);
					break;
				case 26:
					outputmessage.writeByte(State.enChanelType_HaoWan_26);
					break;
				case 27:
					outputmessage.writeByte(State.enChanelType_HaoWan_27);
					break;
				case 28:
					outputmessage.writeByte(State.enChanelType_HaoWan_28);
					break;
				case 29:
					outputmessage.writeByte(State.enChanelType_HaoWan_29);
					break;
				default:
					outputmessage.writeByte(State.enChanelType_HaoWan);
					break;
				}
			}else if(State.isFGWan()){
				outputmessage.writeByte(State.enChcnelType_5gWan);	
			}else if(State.isBaoRuan()){
				outputmessage.writeByte(State.enChcnelType_baoruan);	
			}else if(State.isPiPaWang()){
				outputmessage.writeByte(State.enChcnelType_pipawang);	
			}else if(State.isTomOnlie()){
				outputmessage.writeByte(State.enChcnelType_TomOnline);	
			}else if(State.isDJGame()){
				outputmessage.writeByte(State.enChcnelType_djgame);	
			}
			// The secret is hashed with BaseData.MD5 and written at width 34 as the last field.
			outputmessage.writeString(34, BaseData.MD5(scrter));

			// The console line that follows prints whether or not the send succeeded, because
			// initNet never reports failure.
			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);
			System.out.println("--新浪---登录请求--91---");
		} catch (IOException e1) {
		}

	}
	/**
	 * 验证版本号并上报渠道号
	 * @param version 版本号
	 * @param chanelType 渠道号
	 */
	public void enLoginCmd_CS_CheckVersion(String version,byte chanelType) {

		// Version check that also reports a channel: header 1/15, the version at width 18, then
		// the channel byte as given. The one-argument overload below uses sub type 10 and sends
		// only the version.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 15);

			outputmessage.writeString(18, version);
			outputmessage.writeByte(chanelType);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * 验证版本号
	 * @param version 版本号
	 */
	public void enLoginCmd_CS_CheckVersion(String version) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 10);

			outputmessage.writeString(18, version);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * 注册帐号
	 * 
	 * @param userName
	 *            帐号
	 * @param userPwd
	 *            密码
	 */
	public void sendRegister(String userName, String userPwd) {

		// Registration under header 1/6: the version and the name, as in sendLogin, then the
		// SHA256-hashed password at width 66, then a trailing byte 3. sendRegister_single sends
		// the same layout with a trailing byte 0.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 6);

			outputmessage.writeString(18, State.version);
			outputmessage.writeString(80, userName);

			outputmessage.writeString(66,
					BaseData.SHA256(userPwd, ""));

			outputmessage.writeByte(3);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * 单机 注册帐号
	 * 
	 * @param userName
	 *            帐号
	 * @param userPwd
	 *            密码
	 */
	public void sendRegister_single(String userName, String userPwd) {

		// Same layout as sendRegister, except that userPwd is written exactly as passed, with no
		// hashing here, and the trailing byte is 0.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 6);

			outputmessage.writeString(18, State.version);
			outputmessage.writeString(80, userName);

			outputmessage.writeString(66, userPwd);

			outputmessage.writeByte(0);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <校对资源文件>
	 * 
	 * @param md5
	 *            文件校验码
	 * @param name
	 *            文件名
	 */
	public void checkCnfgFile(String md5, String name) {

		// Uses the same 1/6 header as the two register methods but a different body: an MD5 string
		// at width 34, then the file name written through writeUTF instead of a fixed-width
		// writeString.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 6);
			outputmessage.writeString(34, md5);
			outputmessage.writeUTF(name);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <发送:区服务器状态请求协议>
	 */
	public void sendServerState(int userID) {

		// Server status request to the login address. The body is the user id as one int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 4);

			outputmessage.writeInt(userID);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**** 心跳包 ***/
	public void heartBeat() {

		// Message with no body under header 3/8, addressed to the game server. This method catches
		// Exception rather than IOException, so a runtime failure while building the message is
		// swallowed too.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 3, (byte) 8);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (Exception e1) {
		}

	}

	/****
	 * <角色进入游戏世界>
	 * 
	 * @param m_UserID
	 *            用户ID
	 * @param m_TicKey
	 *            TicKey
	 ***/
	public void sendEnterGame(String verson, int m_UserID, byte[] m_TicKey

	) {

		// Enter-world request under header 3/0. The body is: the version from State.version_code
		// at width 18, the config-file and resource-file checksums from gData at width 34 each,
		// the user id as an int, and then the ticket bytes.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 3, (byte) 0);

			outputmessage.writeString(18,
					State.version_code);
			outputmessage.writeString(
					34,
					MainActivity.getActivity().gData.getConfigFileMD5());
			// 配置文件校验码
			outputmessage.writeString(
					34,
					MainActivity.getActivity().gData.getResFileMD5());
			// 资源文件校验码
			outputmessage.writeInt(m_UserID);
			// The ticket is appended raw, with no length prefix. It is the last field, and its
			// length is simply the length of the caller's array.
			outputmessage.write(m_TicKey);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <创建角色>
	 * 
	 * @param UserID
	 *            用户ID
	 * @param name
	 *            角色名称
	 * @param sex
	 *            性别
	 * @param facade
	 *            外观
	 * @param city
	 *            城市
	 */
	public void sendCreatActor(int UserID, String name, byte sex, short facade,
			short city) {

		// Character creation: the user id int, the name at width 18, the sex byte, then facade and
		// city as two shorts, in that order.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 3, (byte) 2);

			outputmessage.writeInt(UserID);
			outputmessage.writeString(18, name);
			outputmessage.writeByte(sex);
			outputmessage.writeShort(facade);
			outputmessage.writeShort(city);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <卸载雇佣>
	 * 
	 * @param m_EmployeeUid
	 *            //雇佣UID
	 */
	public void enGameWorldCmd_UnLoadEmployee(long m_EmployeeUid) {

		// The body is the employee uid as one long, under header 4/15.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 4, (byte) 15);

			outputmessage.writeLong(m_EmployeeUid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/*************************************************************************************************************************************************************************/

	/**
	 * <设置外观>
	 * 
	 * @param m_EmployeeUid
	 *            雇员UID
	 * @param tz_id
	 *            外观ID
	 */
	public void enEquipCmd_SetFacade(long m_EmployeeUid, short tz_id) {

		// Facade change under 7/21: the uid long, then the facade id short. enEquipCmd_OpenFacade,
		// below, uses 7/20 and sends only the uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 21);

			outputmessage.writeLong(m_EmployeeUid);
			outputmessage.writeShort(tz_id);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <伙伴换装>
	 * 
	 * @param uesr_uid
	 *            //雇员UID
	 */
	public void enEquipCmd_OpenFacade(long uesr_uid) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 20);

			outputmessage.writeLong(uesr_uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <打开建筑>
	 * 
	 * @param m_BuildingTyp
	 *            //建筑类型
	 */
	public void enBuildingCmd_OpenBuilding(byte m_BuildingTyp) {

		// Opening a building sends its type byte under 5/0. The building methods that follow share
		// main type 5 and differ by sub type and body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 0);

			outputmessage.writeByte(m_BuildingTyp);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <设置是否自动领取资源>
	 * 
	 * @param isAuto
	 *            //是否自动领取
	 */
	public void enBuildingCmd_Set_AutoTakeRes(boolean isAuto) {
		// The flag is sent through writeBoolean as the only field, under 5/30.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 30);
			outputmessage.writeBoolean(isAuto);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}
	}

	/**
	 * <领取建筑产出的资源>
	 * 
	 * @param m_BuildingType
	 *            //建筑类型
	 */
	public void enBuildingCmd_TakeRes(byte m_BuildingType) {
		// Collecting one building's output sends the building type byte under 5/1; viewing that
		// building's record, below, sends the same byte under 5/25.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 1);
			outputmessage.writeByte(m_BuildingType);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}
	}

	/**
	 * <查看领取记录>
	 * 
	 * @param m_BuildingType
	 *            //建筑类型
	 */
	public void enBuildingCmd_ViewBuildRecord(byte m_BuildingType) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 25);
			outputmessage.writeByte(m_BuildingType);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}
	}

	/**
	 * <采集>
	 * 
	 * @param m_BuildingType
	 *            //建筑类型
	 * @param m_uidOther
	 *            //被采集的人
	 */
	public void enBuildingCmd_Collection(byte m_BuildingType, long m_uidOther) {
		// Collecting from another player's building: the building type byte first, then the other
		// player's uid as a long. enBuildingCmd_VisitBuilding uses the same layout under sub type
		// 3.
		try {
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 2);
			outputmessage.writeByte(m_BuildingType);
			outputmessage.writeLong(m_uidOther);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}
	}

	/**
	 * <拜访>
	 * 
	 * @param m_BuildingType
	 *            //建筑类型
	 * @param m_uidOther
	 *            //被拜访的人
	 */
	public void enBuildingCmd_VisitBuilding(byte m_BuildingType, long m_uidOther) {
		try {
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 3);
			outputmessage.writeByte(m_BuildingType);
			outputmessage.writeLong(m_uidOther);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}
	}

	/**
	 * <进入伏魔洞>
	 */
	public void enBuildingCmd_EnterFuMoDong() {
		// No body, only the 5/4 header.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 4);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <自动挂机>
	 */
	public void enBuildingCmd_AutoKillMonster(int m_Level) {
		// Starts automatic fighting at a level sent as an int. The cancel request (5/6) and the
		// finish-now request (5/7) below send no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 5);
			outputmessage.writeInt(m_Level);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <取消自动挂机>
	 */
	public void enBuildingCmd_CancelKillMonster() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 6);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <立即完成挂机>
	 */
	public void enBuildingCmd_AccelKillMonster() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 7);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <再次挑战上一次的伏魔洞层级>
	 */
	public void agEnBuildingCmd_KillMonster() {
		// fmdLevel holds -1 until enBuildingCmd_KillMonster has run on this instance; in that case
		// an error is logged and nothing is sent. Otherwise the stored level is sent again under
		// the same 5/8 header. For example, after enBuildingCmd_KillMonster(12), this call sends
		// 5/8 with the int 12.
		if (fmdLevel == -1) {
			Log.e("伏魔洞", "请先打一次伏魔洞才能再打");
		} else {
			try {
				OutputMessage outputmessage = MessageFactory
						.createOutputMessage(
								(byte) 5, (byte) 8);
				outputmessage.writeInt(fmdLevel);
				initNet(ServerConnect.SOCKET, State.getGameServerIP(),
						State.getGameServerPort(), outputmessage);
			} catch (IOException e1) {
			}
		}

	}

	/**
	 * <挑战伏魔洞>
	 */
	public void enBuildingCmd_KillMonster(int m_Level) {
		try {
			// The level is stored before the message is built, so it is kept even if building the
			// message fails. Passing -1 here puts agEnBuildingCmd_KillMonster back into its
			// refusing state.
			fmdLevel = m_Level;
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 8);
			outputmessage.writeInt(m_Level);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <同步挂机数据>
	 */
	public void enBuildingCmd_SyncOnHookData() {
		// Sync request with no body, under 5/9.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 9);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <进入后山>
	 */
	public void enBuildingCmd_EnterHouShan() {
		try {
			Log.v("ServerConnet", "912 后山   ");
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 20);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <进入训练馆>
	 */
	public void enBuildingCmd_EnterTrainingHall() {
		// The training requests share main type 5: enter 10, start 11, stop 12, sync 13 and
		// finish-now 26. None of them sends a body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 10);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}
	}

	/**
	 * <开始培养>
	 */
	public void enBuildingCmd_StartTraining() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 11);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <立即培养结束>
	 */
	public void enBuildingCmd_TrainingFinishNow() {
		// Catches Exception, unlike its neighbours, so runtime errors while building the message
		// are swallowed too.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 26);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e1) {
		}

	}

	/**
	 * <停止培养>
	 */
	public void enBuildingCmd_StopTraining() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 12);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <同步培养信息>
	 */
	public void enBuildingCmd_SyncTrainingData() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 13);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/****************************************** 洗悟技能部分 **************************************/
	/**
	 * <开始洗悟>
	 * 
	 * @param UserID 用户id
	 */
	public void enBuildingCmd_StartXiWu(long UserID) {
		// Starts XiWu for the id passed as a long, under 5/31. Cancel (5/32) and sync (5/33) below
		// send no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 31);
			outputmessage.writeLong(UserID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <取消洗悟>
	 */
	public void enBuildingCmd_CancelXiWu() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 32);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <同步洗悟技能信息>
	 */
	public void enBuildingCmd_SC_Syc_XiWu() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 33);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <开始自动招募刷新>
	 */
	public void enBuildingCmd_AutoFlushEmploy(short m_FlushNum, int m_Aptitude) {
		// Automatic refresh under 5/29: the count as a short, then the aptitude value as an int.
		// Catches Exception.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 29);

			outputmessage.writeShort(m_FlushNum);
			outputmessage.writeInt(m_Aptitude);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e1) {
		}

	}

	/**
	 * <进入招募馆>
	 */
	public void enBuildingCmd_EnterGatherGodHouse() {
		// Recruit hall requests under main type 5: enter 14, view 15, refresh 16 and buy 17. Enter
		// sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 14);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <招募馆刷新>
	 */
	public void enBuildingCmd_Flush(byte m_FlushType, byte m_ItemType) {
		// The refresh-type byte is written before the item-type byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 16);
			outputmessage.writeByte(m_FlushType);
			outputmessage.writeByte(m_ItemType);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <招募馆查看>
	 */
	public void enBuildingCmd_View(byte m_ItemType) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 15);
			outputmessage.writeByte(m_ItemType);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <招募馆购买>
	 */
	public void enBuildingCmd_Buy(byte m_ItemType, byte index) {
		// Purchase: the item-type byte, then the byte index of the chosen offer.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 17);
			outputmessage.writeByte(m_ItemType);
			outputmessage.writeByte(index);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <打开神剑>
	 */
	public void openGodSword() {

		// Sword requests under main type 5: open is 5/21 with no body, buy is 5/23 with an index
		// byte, and refresh is 5/22 with a refresh-type byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 21);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <神剑购买>
	 */
	public void buyGodSword(byte index) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 23);
			outputmessage.writeByte(index);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <神剑刷新>
	 */
	public void flushGodSword(byte flush_type) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 5, (byte) 22);

			outputmessage.writeByte(flush_type);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <包裹扩充>
	 */
	public void extendPacket() {
		// Message with no body under 6/3. enSynRetCode_Packet, further down, sends the identical
		// message.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 3);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/*****************************************************************************道具部分
	 * @param m_uidUseGoods
	 *            道具UID
	 * @param m_uidTarget
	 *            使用目标UID
	 * @param num
	 *            数量
	 */
	public void PacketUseGoods_Req(long m_uidUseGoods, long m_uidTarget, int num) {

		// Use-item request under 6/4: the item uid, the target uid, then the count as an int. The
		// four-argument overload below sends the same header and fields plus one trailing boolean.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 4);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeLong(m_uidTarget);
			outputmessage.writeInt(num);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	
	/**
	 * 合成道具
	 * @param m_uidTarget
	 *            合成ID
	 * @param num
	 *            合成数量
	 */
	public void CS_PacketCompose_Req(short m_uidTarget, short num) {

		// Compose request under 6/7: the output id short, then the count short. PacketCompose_Req,
		// further down, writes the same header and layout.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 7);
			outputmessage.writeShort(m_uidTarget);
			outputmessage.writeShort(num);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	
	/**
	 * <确认使用道具>
	 * 
	 * @param m_uidUseGoods
	 *            道具UID
	 * @param m_uidTarget
	 *            使用目标UID
	 * @param num
	 *            数量
	 */
	public void enPacketCmd_ConfirmationUseGoods(long m_uidUseGoods,
			long m_uidTarget, int num, byte numl) {

		// Confirm-use request under 6/13: the same first three fields as PacketUseGoods_Req,
		// followed by the extra byte numl.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 13);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeLong(m_uidTarget);
			outputmessage.writeInt(num);
			outputmessage.writeByte(numl);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <角色洗练>
	 */
	public void enPacketCmd_ClickAptitude(Short good_id, long UID) {

		// Writes the item id short first, then the target uid long, under 6/14.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 14);

			outputmessage.writeShort(good_id);
			outputmessage.writeLong(UID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <道具的使用>
	 * 
	 * @param m_uidUseGoods
	 *            道具UID
	 * @param m_uidTarget
	 *            使用目标UID
	 * @param num
	 *            数量
	 */
	public void PacketUseGoods_Req(long m_uidUseGoods, long m_uidTarget,
			int num, Boolean flag) {

		// Same as the three-argument overload, with flag written through writeBoolean as the last
		// field.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 4);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeLong(m_uidTarget);
			outputmessage.writeInt(num);
			outputmessage.writeBoolean(flag);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <装备的穿戴>
	 * 
	 * @param m_uidUseGoods
	 *            使用道具英雄UID
	 * @param m_uidTarget
	 *            道具UID
	 */
	public void enPacketCmd_Equip(long m_uidUseGoods, long m_uidTarget,
			byte state) {

		// Equip request under 6/6: the two uids in parameter order, then the state byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 6);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeLong(m_uidTarget);
			outputmessage.writeByte(state);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 符篆信息修改
	 * @param m_uidUseGoods
	 * @param flag
	 *            符篆信息
	 */
	public void enPacketCmd_ChangYinFu(long m_uidUseGoods, String flag) {

		// Text change under 6/11: the uid long, then the text at width 75.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 11);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeString(75, flag);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/*********************************************************************道具改名
	 * @param m_uidUseGoods
	 *            道具UID
	 * @param m_uidTarget
	 *            改名角色UID
	 * @param flag
	 *            新名字
	 */
	public void enPacketCmd_ActorChangeName(long m_uidUseGoods,
			long m_uidTarget, String flag) {

		// Rename under 6/8: the item uid, the target uid, then the new name at width 18, the same
		// width used for names elsewhere in this class.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 8);
			outputmessage.writeLong(m_uidUseGoods);
			outputmessage.writeLong(m_uidTarget);
			outputmessage.writeString(18, flag);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <包裹丢弃物品请求>
	 * 
	 * @param m_uidGoods
	 *            //道具ID
	 */
	public void PacketDiscardGoods_Req(long m_uidGoods) {

		try {

			// Discard sends only the item uid, under 6/5.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 5);
			outputmessage.writeLong(m_uidGoods);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <包裹合成物品请求>
	 */
	public void PacketCompose_Req(short m_gidOutput, short m_OutputNum) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 7);
			outputmessage.writeShort(m_gidOutput);
			outputmessage.writeShort(m_OutputNum);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <打开法术录>
	 */
	public void enEquipCmd_OpenMagic() {
		try {

			// Opens the spell list; no body under 7/6.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 6);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <装载法术>
	 * 
	 * @param m_uidActor
	 *            角色UID
	 * @param m_Pos
	 *            位置
	 * @param m_MagicID
	 *            法术ID
	 */
	public void enEquipCmd_AddMagic(long m_uidActor, byte m_Pos, short m_MagicID) {
		// Load-spell request under 7/7: the actor uid, the slot byte, then the spell id short. The
		// remove request below uses the same layout under 7/8.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 7);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeByte(m_Pos);
			outputmessage.writeShort(m_MagicID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <卸下法术>
	 * 
	 * @param m_uidActor
	 *            角色UID
	 * @param m_Pos
	 *            位置
	 * @param m_MagicID
	 *            法术ID
	 */
	public void enEquipCmd_RemoveMagic(long m_uidActor, byte m_Pos,
			short m_MagicID) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 8);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeByte(m_Pos);
			outputmessage.writeShort(m_MagicID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/********
	 * <法术升级>
	 * 
	 * @param m_uidActor
	 *            角色UID
	 * @param m_MagicID
	 *            法术ID
	 *****/
	public void enEquipCmd_Upgrade(long m_uidActor, short m_MagicID) {
		try {

			// Upgrade under 7/10: the actor uid, then the spell id short.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 10);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeShort(m_MagicID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <卸下装备>
	 * 
	 * @param m_uidActor
	 *            英雄UID
	 * @param m_uidEquip
	 *            装备ID
	 */
	public void enEquipCmd_RemoveEquip(long m_uidActor, long m_uidEquip) {
		try {

			// Unequip under 7/2: the actor uid, then the equipment uid.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 2);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeLong(m_uidEquip);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <强化物品>
	 * 
	 * @param userid
	 *            用户
	 * @param m_uidEquip
	 *            强化物品ID
	 * @param m_bUseLockStone
	 *            是否使用保护石
	 */
	public void EquipStronger_Req(long userid, long m_uidEquip,
			boolean m_bUseLockStone) {

		try {

			// Enhance under 7/3: the user uid, the equipment uid, then the lock-stone flag as a
			// boolean. The automatic variant below, under 7/4, inserts a star-level byte and a
			// count short before that flag.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 3);
			outputmessage.writeLong(userid);
			outputmessage.writeLong(m_uidEquip);
			outputmessage.writeBoolean(m_bUseLockStone);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 强化物品自动强化
	 * @param userid
	 * @param m_uidEquip
	 * @param m_starLevel 
	 * @param m_StrongerNum
	 * @param m_bUseLockStone
	 */
	public void EquipAutoStronger_Req(long userid, long m_uidEquip,
			byte m_starLevel, short m_StrongerNum, boolean m_bUseLockStone) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 4);
			outputmessage.writeLong(userid);
			outputmessage.writeLong(m_uidEquip);
			outputmessage.writeByte(m_starLevel);
			outputmessage.writeShort(m_StrongerNum);
			outputmessage.writeBoolean(m_bUseLockStone);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 镶嵌宝石
	 * @param m_uidEquip
	 *            装备ID
	 * @param m_uidGem
	 *            宝石ID
	 * @param m_Hole
	 *            镶嵌的索引
	 */
	public void EquipInlay_Req(long m_uidEquip, long m_uidGem, byte m_Hole) {

		try {

			// Inlay under 7/5: the equipment uid, the gem uid, then the hole index byte. Here the
			// write order follows the parameter order; in CS_ReplaceGem_Req it does not.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 5);
			outputmessage.writeLong(m_uidEquip);
			outputmessage.writeLong(m_uidGem);
			outputmessage.writeByte(m_Hole);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 宝石摘除
	 * @param m_uidEquip
	 *            装备ID
	 * @param m_Hole
	 *            镶嵌索引
	 */
	public void CS_RemoveGem_Req(long m_uidEquip, byte m_Hole) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 17);
			outputmessage.writeLong(m_uidEquip);
			outputmessage.writeLong(m_Hole);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 宝石替换
	 * @param m_uidEquip
	 *            装备ID
	 * @param m_uidGem
	 *            新宝石ID
	 * @param m_Hole
	 *            装备镶嵌索引
	 */
	public void CS_ReplaceGem_Req(long m_uidEquip, long m_uidGem, byte m_Hole) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 18);
			// Replace under 7/18 writes the hole byte between the equipment uid and the gem uid,
			// not in parameter order.
			outputmessage.writeLong(m_uidEquip);
			outputmessage.writeByte(m_Hole);
			outputmessage.writeLong(m_uidGem);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 强化传承
	 * @param bawei 强化部位
	 * @param userid
	 * @param m_uidEquip 被传承装备UID
	 */
	public void CS_StrongInheritance_Req(byte bawei, long userid,
			long m_uidEquip) {

		try {

			// Inheritance under 27/0: the part byte, the user uid, then the equipment uid. Main
			// type 27 also covers the requests that follow, each with its own sub type.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 0);
			outputmessage.writeByte(bawei);
			outputmessage.writeLong(userid);
			outputmessage.writeLong(m_uidEquip);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 打开开光
	 */
	public void enMainUICmd_OpenScreat() {
		try {

			// No body, under 27/7.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 7);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 开光
	 * @param user_id
	 * @param sword_id
	 */
	public void enMainUICmd_Upsword(long user_id, byte sword_id) {

		try {

			// Under 27/6: the user uid long, then the sword id byte. The upgrade below, under
			// 27/4, uses the same two-field layout.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 6);
			outputmessage.writeLong(user_id);
			outputmessage.writeByte(sword_id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <灵气升级>
	 * 
	 * @param user_id
	 * @param skill_id
	 */
	public void enMiJingCmd_UpCreditSkill(long user_id, byte skill_id) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 4);
			outputmessage.writeLong(user_id);
			outputmessage.writeByte(skill_id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <开始炼制装备>
	 */
	public void CS_EquipMake_Req(long user_id, long equip_id, byte skill_id) {

		try {

			// Under 27/5: the user uid, the equipment uid, then the skill byte.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 5);
			outputmessage.writeLong(user_id);
			outputmessage.writeLong(equip_id);
			outputmessage.writeByte(skill_id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <升级装魂>
	 * 
	 * @param user_id
	 *            用户ID
	 * @param li_uid
	 *            灵魂的ID
	 */
	public void CS_UpGhost_Req(long user_id, long li_uid) {

		try {

			// Soul requests under main type 27: upgrade 3, add 1, remove 2 and replace 8. Each
			// names the holder's uid first, and all except remove send the soul's uid second.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 3);
			outputmessage.writeLong(user_id);
			outputmessage.writeLong(li_uid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <镶嵌装魂>
	 * 
	 * @param fl_fb_uid
	 *            符篆或装备的ID
	 * @param li_uid
	 *            灵魂的ID
	 */
	public void CS_AddGhost_Req(long fl_fb_uid, long li_uid) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 1);
			outputmessage.writeLong(fl_fb_uid);
			outputmessage.writeLong(li_uid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <卸下装魂>
	 * 
	 * @param fl_fb_uid
	 *            符篆或装备的ID
	 */
	public void CS_RemoveGhost_Req(long fl_fb_uid) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 2);
			outputmessage.writeLong(fl_fb_uid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <替换装魂>
	 * 
	 * @param fl_fb_uid
	 *            符篆或装备的ID
	 * @param li_uid
	 *            灵的ID
	 */
	public void CS_ReplaceGhost_Req(long fl_fb_uid, long li_uid) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 27, (byte) 8);
			outputmessage.writeLong(fl_fb_uid);
			outputmessage.writeLong(li_uid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <进入修炼>
	 */
	public void enXiuLianCmd_InXiuLianActor() {
		try {

			// Practice requests share main type 8; this one is sub type 18 and sends no body.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 18);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * <打开修炼馆>
	 * 
	 * @param m_xiulian
	 *            ：修炼类型
	 */
	public void OpenXiuLian(byte m_xiulian) {
		try {

			// Open sends the practice-type byte under 8/0.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 0);
			outputmessage.writeByte(m_xiulian);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * <发送:单修请求>
	 */
	public void AlongXiuLian_Req(byte m_Hours, byte m_ActorNum,
			long[] m_uidActor) {
		try {

			// Solo practice under 8/2: the hours byte, the count byte as the caller gives it, then
			// every uid in m_uidActor. The loop follows the array length, so nothing here ties the
			// count to the array. A null array throws NullPointerException, which the IOException
			// catch does not handle.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 2);
			outputmessage.writeByte(m_Hours);// 修炼时间
			outputmessage.writeByte(m_ActorNum);// 修炼角色数量

			StringBuffer buf = new StringBuffer();

			for (int i = 0; i < m_uidActor.length; i++) {
				outputmessage.writeLong(m_uidActor[i]);

				buf.append(m_uidActor[i] + ",");
			}

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <取消单修请求>
	 */
	public void cancelAloneXiuLian() {
		try {

			// Cancel with no body, under 8/3.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 3);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <发送:双修请求>
	 * 
	 * @param m_Hours
	 *            // 修炼时长
	 * @param m_uidActor
	 *            // 自己角色的ID
	 * @param m_uidFriend
	 *            // 好友的ID
	 */
	public void TwoXiuLian_Req(byte m_Hours, long m_uidActor, long m_uidFriend) {
		try {

			// Pair practice request under 8/6: the hours byte, your own uid, then the friend's
			// uid.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 6);
			outputmessage.writeByte(m_Hours);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeLong(m_uidFriend);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <接受双修请求>
	 * 
	 * @param m_AskSeq
	 *            请求序列号
	 * @param m_uidActor
	 *            自己角色的ID
	 */
	public void AcceptTwoXiuLian_Req(int m_AskSeq, long m_uidActor) {
		try {

			// Accept under 8/9 sends the request sequence int from the invitation, then your own
			// uid. Reject under 8/8 sends only the sequence.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 9);
			outputmessage.writeInt(m_AskSeq);
			outputmessage.writeLong(m_uidActor);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "接受双修,序列号:" + m_AskSeq + "UID:" + m_uidActor);
		} catch (IOException e1) {
		}

	}

	/**
	 * <拒绝双修请求>
	 * 
	 * @param m_AskSeq
	 *            申请序列号
	 */
	public void RejectTwoXiuLian_Req(int m_AskSeq) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 8);
			outputmessage.writeInt(m_AskSeq);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "拒绝双修请求,序列号:" + m_AskSeq);
		} catch (IOException e1) {
		}

	}

	/**
	 * <取消双修请求>
	 */
	public void CancelTwoXiuLian_Req() {
		try {

			// Cancel with no body, under 8/7.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 7);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "取消双修,序列号:");
		} catch (IOException e1) {
		}

	}

	/**
	 * <神通修炼请求>
	 * 
	 * @param m_Mode
	 *            神通修炼模式
	 * @param m_MagicID
	 *            法术ID
	 * @param m_uidActor
	 *            自己角色的UID
	 * @param m_uidFriend
	 *            好友角色的UID
	 * @param m_nameFriends
	 *            好友名字
	 */
	public void MagicXiuLian_Req(byte m_Mode, short m_MagicID, long m_uidActor,
			long m_uidFriend, String m_nameFriends) {
		try {

			// Magic practice request under 8/11: the mode byte, the spell id short, your own uid,
			// the friend's uid, then the friend's name at width 18.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 11);
			outputmessage.writeByte(m_Mode);
			outputmessage.writeShort(m_MagicID);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeLong(m_uidFriend);

			outputmessage.writeString(18, m_nameFriends);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "请求修炼法术,修炼模式:" + m_Mode + ",法术ID:" + m_MagicID
					+ ",自己角色UID:" + m_uidActor + ",好友UID:" + m_uidFriend);
		} catch (IOException e1) {
		}

	}

	/**
	 * <接受神通修炼请求>
	 * m_AskSeq(int), m_uidActor(long)
	 */
	public void AcceptMagicXiuLian_Req(int m_AskSeq, long m_uidActor) {
		try {

			// Accept (8/12), reject (8/13) and cancel (8/14) all start with the request sequence
			// int; only accept adds your own uid after it.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 12);
			outputmessage.writeInt(m_AskSeq);
			outputmessage.writeLong(m_uidActor);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "接受修炼法术,请求序列号:" + m_AskSeq + ",自己角色UID:"
					+ m_uidActor);
		} catch (IOException e1) {
		}

	}

	/**
	 * <拒绝神通修炼请求>
	 * m_AskSeq(int)
	 */
	public void RejectMagicXiuLian_Req(int m_AskSeq) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 13);
			outputmessage.writeInt(m_AskSeq);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "接受修炼法术,请求序列号:" + m_AskSeq);
		} catch (IOException e1) {
		}

	}

	/**
	 * <取消神通修炼请求>
	 * m_AskSeq(int)
	 */
	public void CancelMagicXiuLian_Req(int m_AskSeq) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 14);
			outputmessage.writeInt(m_AskSeq);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "取消修炼法术,请求序列号:" + m_AskSeq);
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看请求数据>
	 */
	public void ViewXiuLianAskData_Req() {
		try {

			// No body under 8/15. The log line runs after the try block, so it appears even when
			// building the message failed.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 15);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Log.i("客户端", "查看请求数据");

	}

	/**
	 * <请求帮派福利数据>
	 */
	public void CS_enXiuLianCmd_DesPriceSynWelfare() {
		try {

			// No body under 8/17. As above, the log line runs after the try block.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 8, (byte) 17);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Log.i("客户端", "请求帮派福利数据");

	}

	/******************************************* 好友部分 ****************************************************************/

	/**
	 * <添加好友>
	 * 
	 * @param name
	 *            //好友名字
	 */
	public void addFriend(String name) {
		try {

			// Friend requests share main type 10. Adding a friend sends the name at width 18 under
			// 10/0.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 0);
			outputmessage.writeString(18, name);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "添加好友,好友名字:" + name);
		} catch (IOException e1) {
		}

	}

	/**
	 * <删除好友>
	 * 
	 * @param nameid
	 *            //好友UID
	 */
	public void deleteFriend(long nameid) {
		try {

			// Delete by uid long, under 10/1.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 1);
			outputmessage.writeLong(nameid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "删除好友,好友名字:" + nameid);
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看好友>
	 */
	public void viewFriend() {
		try {

			// List request with no body, under 10/2.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 2);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * 好友度查看
	 * @param m_uidFriend
	 *            好友uid
	 */
	public void ViewFriendEnvent(long m_uidFriend) {
		try {

			// Affinity query for one friend's uid, under 10/3.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 3);

			outputmessage.writeLong(m_uidFriend);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看 好友度  ：" + m_uidFriend);
		} catch (IOException e1) {
		}

	}

	/**
	 * No body under 10/4. viewFriendInfo, further down, sends the identical message but prints
	 * build failures.
	 */
	public void ViewFriendMsg() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 4);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看好友");
		} catch (IOException e1) {
		}

	}

	// 查看同城在线的用户
	public void ViewOneCityOnlineUser() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 5);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看好友");
		} catch (IOException e1) {
		}

	}

	/**
	 * 查看好友信息
	 */
	public void viewFriendInfo() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 4);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 拜访
	 * @param userid
	 *            好友ID
	 */
	public void enFriendCmd_VisitFriend(long userid) {
		// Visit under 10/6 with the friend's uid. enFriendCmd_EndVisitFriend is its counterpart
		// under 10/7 and sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 6);

			outputmessage.writeLong(userid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看好友");
		} catch (IOException e1) {
		}

	}

	public void enFriendCmd_EndVisitFriend() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 7);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看好友");
		} catch (IOException e1) {
		}

	}

	/**
	 * Profile view under 10/8 with the user's uid. The leave request below, under 10/9, sends the
	 * same uid and catches Exception instead of IOException.
	 */
	public void enFriendCmd_ViewUserInfo(long UID) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 8);

			outputmessage.writeLong(UID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "1814 查看 人物");
		} catch (IOException e1) {
		}

	}

	public void enFriendCmd_LeaveViewUserInfo(long UID) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 9);

			outputmessage.writeLong(UID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "1830 结束 查看 人物");
		} catch (Exception e1) {
		}

	}

	/**
	 * 删除留言
	 * @param m_uidUser
	 *            好友uid
	 */
	public void deleteFriendMsg(long m_uidUser) {
		// Message delete for one user's uid, under 10/10. Failures are printed.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 10, (byte) 10);

			outputmessage.writeLong(m_uidUser);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*******************************************************************商城部分******************************************************************************/

	/**
	 * <查看商品>
	 * 
	 * @param tpye
	 *            //物品类型
	 */
	public void enShopMallCmd_ChangeLabel(byte tpye) {
		// Shop requests use main type 9. Browsing a label sends its type byte under 9/1.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 9, (byte) 1);

			outputmessage.writeByte(tpye);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看商品,商品类型:" + tpye);
		} catch (IOException e1) {
		}

	}

	/**
	 * <购买商城物品>
	 * 
	 * @param tpye
	 *            商店类型
	 * @param goodsId
	 *            商品ID
	 * @param m_GoodsNum
	 *            商品数量
	 */
	public void BuyItemShop(byte tpye, int goodsId, byte m_GoodsNum) {
		// Purchase under 9/2: the shop-type byte, the goods id int, then the count byte.
		// enShopMallCmd_CommitOrder and enShopMallCmd_Recharge also use the 9/2 header, each with
		// a different body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 9, (byte) 2);

			outputmessage.writeByte(tpye);
			outputmessage.writeInt(goodsId);
			outputmessage.writeByte(m_GoodsNum);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "购买商城物品,商品类型:" + tpye);
		} catch (IOException e1) {
		}

	}

	/**
	 * <打开VIP界面>
	 */
	public void SC_OpenVipView() {

		// VIP view with no body, under 9/5.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 9, (byte) 5);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	

	/**
	 * 充值
	 * @param tpye
	 *            充值类型
	 * @param number
	 *            充值单号
	 * @param password
	 *            密码
	 * @param count_cash
	 *            充值钱数
	 */
	public void enShopMallCmd_CommitOrder(byte tpye, String number,
			String password, int count_cash) {
		// The body is the type byte, the order number and the password at width 31 each, then the
		// amount int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 9, (byte) 2);

			outputmessage.writeByte(tpye);

			outputmessage.writeString(31, number);
			outputmessage.writeString(31, password);
			outputmessage.writeInt(count_cash);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "充值,当乐:" + tpye);
		} catch (IOException e1) {
		}

	}

	public void enShopMallCmd_Recharge(String order_id, int cash_number) {
		try {

			// The body is the order id at width 31, then the amount int. No type byte comes first,
			// unlike enShopMallCmd_CommitOrder.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 9, (byte) 2);

			outputmessage.writeString(31, order_id);// 订单ID
			outputmessage.writeInt(cash_number);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

			Log.i("客户端", "充值,当乐:");
		} catch (IOException e1) {
		}

	}

	/**************************************************** 邮件部分
	 * 
	 *********************************************************************************************/
	/**
	 * <发送邮件>
	 * 
	 * @param m_szDestUserName
	 *            //指定用户名字
	 * @param m_szThemeText
	 *            //邮件主题
	 * @param m_szContentText
	 *            //邮件内容
	 */
	public void enMailCmd_WriteMail(String m_szDestUserName,
			String m_szThemeText, String m_szContentText) {
		try {

			// Mail requests share main type 11. Writing a mail sends recipient, subject and
			// content as three fixed-width strings.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 2);

			// 名字 18 主题 50 内容 600
			outputmessage.writeString(18, m_szDestUserName);
			outputmessage.writeString(50, m_szThemeText);
			outputmessage.writeString(600, m_szContentText);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "发送邮件,内容:" + m_szContentText);
		} catch (IOException e1) {
		}

	}

	/**
	 * <删除邮件>
	 * 
	 * @param m_MailID
	 *            （邮件ID）
	 */
	public void enMailCmd_deleteMail(int m_MailID) {
		try {

			// Delete under 11/7, with the mail id int.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 7);

			outputmessage.writeInt(m_MailID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "1777 删除邮件邮件，邮件ID：" + m_MailID);
		} catch (IOException e1) {
		}

	}

	/**
	 * <发送帮派邀请邮件>
	 * 
	 * @param m_szDestUserName
	 *            //接收方用户名字
	 */
	public void enMailCmd_SynMail(String m_szDestUserName) {
		try {

			// Guild-invitation mail under 11/3 carries only the recipient's name at width 18.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 3);

			outputmessage.writeString(18, m_szDestUserName);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "发送帮派邀请邮件,名字:" + m_szDestUserName);
		} catch (IOException e1) {
		}

	}

	/**
	 * <写一封客服邮件>
	 * m_szThemeText(String50) m_szContentText(String600)
	 */
	public void enMailCmd_CustomerService(String m_szThemeText,
			String m_szContentText) {
		try {

			// Support mail under 11/10: the subject, then the content, with no recipient field.
			// Catches Exception.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 10);

			// 主题 50 内容 600
			outputmessage.writeString(50, m_szThemeText);
			outputmessage.writeString(600, m_szContentText);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "1819 客服邮件  " + m_szContentText);
		} catch (Exception e1) {
		}

	}

	/**
	 * No body under 11/9. Catches Exception and prints nothing.
	 */
	public void enMailCmd_ClickFriend() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 9);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("1839 ServerInteraction", "查看邮件");
		} catch (Exception e1) {

		}

	}

	/**
	 * No body under 11/8. Catches Exception and prints nothing.
	 */
	public void enMailCmd_CloseMailMain() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 8);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("ServerInteraction", "1858 关闭邮件");
		} catch (Exception e1) {

		}

	}

	/**
	 * <查看邮件列表>
	 * 
	 * @param start_index
	 *            //起始索引
	 * @param end_index
	 *            //结束索引
	 */
	public void enMailCmd_ViewMailMain(short start_index, short end_index) {
		// List request under 11/0, with the start and end indices as two shorts.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 0);
			outputmessage.writeShort(start_index);
			outputmessage.writeShort(end_index);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("ServerInteraction", "查看邮件");
		} catch (IOException e1) {
		}

	}

	/**
	 * Attachment claim under 11/6, with the mail id int.
	 */
	public void enMailCmd_AcceptMailItem(int eamil_id) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 6);
			outputmessage.writeInt(eamil_id);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("ServerInteraction", "查看邮件");
		} catch (IOException e1) {
		}

	}

	/**
	 * <拒绝邀请> m_SynID(int)
	 */
	public void enMailCmd_RefuseSyn(int factionId) {
		// Refuse (11/5) and accept (11/4, below) each send only the guild id int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 5);
			outputmessage.writeInt(factionId);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("ServerInteraction", "拒绝邀请");
		} catch (IOException e1) {
		}

	}

	public void enMailCmd_AcceptSyn(int factionid) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 4);
			outputmessage.writeInt(factionid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("ServerInteraction", "查看邮件");
		} catch (IOException e1) {
		}

	}

	/**
	 * Reads one mail by its id int, under 11/1.
	 */
	public void enMailCmd_ViewMail(int m_MailID) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 11, (byte) 1);

			outputmessage.writeInt(m_MailID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看邮件");
		} catch (IOException e1) {
		}

	}

	/********************************************************************* 副本部分 *********************************************************************************/

	// 打开副本
	public void enCombatCmd_OpenFuBen() {
		// Dungeon requests use main type 18: open 0, challenge 1, reset 2, quick run 14, and
		// several more below. Open sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 0);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * <重置CD进度>
	 */
	public void enMainUICmd_LessCDTime() {
		// No body, under 18/22.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 22);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "重置CD进度");
		} catch (IOException e1) {
		}

	}

	/**
	 * <挑战玄天BOSS> dw_BOSS_UID(long)
	 */
	public void enMainUICmd_AttackXTBoss(long uid) {
		// Boss attack under 18/21, with the boss uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 21);
			outputmessage.writeLong(uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "攻击玄天BOSS");
		} catch (IOException e1) {
		}

	}

	/**
	 * <打开玄天>
	 */
	public void OpenXuanTian() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 19);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开玄天");
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:选择同步结果> m_bResult(boolean) fubenId(byte)
	 */
	public void enMainUICmd_SelectSycRet(boolean b, byte fubenId) {
		// Under 18/18: the choice as a boolean, then the dungeon id byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 18);
			outputmessage.writeBoolean(b);
			outputmessage.writeByte(fubenId);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开玄天");
		} catch (IOException e1) {
		}

	}

	/**
	 * <快速打副本>
	 * 
	 * @param id
	 *            副本ID
	 * @param m_bOpenHardType
	 *            难度类型
	 */
	public void enMainUICmd_AutoCommonFuBen(byte id, byte m_bOpenHardType) {

		// Quick run under 18/14: the dungeon id byte, then the difficulty byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 14);
			outputmessage.writeByte(id);
			outputmessage.writeByte(m_bOpenHardType);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "2360 快速打副本" + id + " -- " + m_bOpenHardType);

		} catch (IOException e1) {
		}
	}

	/**
	 * <开始打副本>
	 * 
	 * @param id
	 *            副本ID
	 */
	public void enMainUICmd_Challenge(byte id) {
		// Challenge under 18/1 and reset under 18/2 (below) each send only the dungeon id byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 1);
			outputmessage.writeByte(id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * <副本重置>
	 * 
	 * @param id
	 *            副本ID
	 */
	public void enMainUICmd_Reset(byte id) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 2);
			outputmessage.writeByte(id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	// 最近一次副本打怪的NPC和副本ID，供再次挑战使用
	private long lastUidNpc;
	/**
	 * Both fields are set together by enCombatCmd_CombatNpcInFuBen and read only by
	 * ag_EnCombatCmd_CombatNpcInFuBen, so a repeat sends whatever pair was stored last on this
	 * instance.
	 */
	private byte lastTransriptId;

	/**
	 * 副本中打怪
	 * @param m_uidNpc
	 *            Npc ID
	 * @param transriptId
	 *            副本ID
	 * @param transcriptType
	 *            战斗模式
	 */
	public void enCombatCmd_CombatNpcInFuBen(long m_uidNpc, byte transriptId,
			Param.enCombatIndexMode transcriptType) {
		// The NPC and the dungeon id are stored before the message is built, so they are kept even
		// if building fails.
		try {
			lastUidNpc = m_uidNpc;
			lastTransriptId = transriptId;
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 14, (byte) 1);
			outputmessage.writeLong(m_uidNpc);
			outputmessage.writeByte(transriptId);
			// The combat mode is sent as its enum ordinal cast to a byte, so reordering or
			// inserting constants in Param.enCombatIndexMode changes the value sent. A null mode
			// throws NullPointerException here, which the IOException catch does not handle.
			outputmessage.writeByte((byte) transcriptType.ordinal());

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	// 用上一次打怪的NPC和副本ID再次挑战
	public void ag_EnCombatCmd_CombatNpcInFuBen(Param.enCombatIndexMode transcriptType) {
		// Rebuilds the 14/1 message from the stored pair with the mode given now, so a repeat can
		// change the mode while keeping the same NPC and dungeon.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 14, (byte) 1);
			outputmessage.writeLong(lastUidNpc);
			outputmessage.writeByte(lastTransriptId);
			outputmessage.writeByte((byte) transcriptType.ordinal());

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:离开副本>
	 * m_FuBenID(byte)
	 */
	public void enCombatCmd_LeaveFuBen(byte m_FuBenID) {
		// Leave under 14/2, with the dungeon id byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 14, (byte) 2);
			outputmessage.writeByte(m_FuBenID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "离开副本");
		} catch (IOException e1) {
		}

	}

	/*************************************************** 神剑 **********************************************************/
	/**
	 * 打开神剑
	 */
	public void enMainUICmd_OpenGodSword() {
		// No body, under 18/8.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 8);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "离开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * 进入神剑副本 swordid(long) num(byte)
	 */
	public void enMainUICmd_EnterGodSwordFuBen(long swordid, byte num) {
		try {
			// Sets BattleMap's static combat mode before the message is built, so the mode changes
			// even if building fails. enTalismanWorldCmd_EnterTW, EnterFactionCombat and
			// enSyndicateCmd_SynFuBenAutoCombat do the same.
			BattleMap.mCombatMode = Param.enCombatIndexMode.enCombatIndexMode_Com;

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 7);
			outputmessage.writeLong(swordid);
			outputmessage.writeByte(num);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "离开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * 神剑升级 sword_uid(long)
	 */
	public void enMainUICmd_UpgradeSword(long sword_uid) {
		try {

			// Upgrade under 18/6, with the sword uid.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 6);
			outputmessage.writeLong(sword_uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "离开副本");
		} catch (IOException e1) {
		}

	}

	/**************************************************** 副本掉落部分*********************************************************************************************/

	/**
	 * <查看掉落物品> map_id(short) drop_uid(byte)
	 */
	public void enMainUICmd_ViewDropGoods(short map_id, byte drop_uid) {
		// Drop view under 18/13: the map id short, then the drop index byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 13);
			outputmessage.writeShort(map_id);
			outputmessage.writeByte(drop_uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看掉落物品");
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看玄天伤害排行>
	 */
	public void enMainUICmd_ViewXTDamageRank(byte start) {
		// Damage-rank page under 18/24, with a start byte. Catches Exception, as does the
		// last-kill query under 18/25 below.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 24);

			outputmessage.writeByte(start);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看伤害排行 ");
		} catch (Exception e1) {
		}

	}

	/**
	 * <查看玄天最后一击>
	 */
	public void enMainUICmd_ViewLastKill() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 25);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "最后一击 ");
		} catch (Exception e1) {
		}

	}

	/**
	 * <打开掉落查看> drop_uid(byte)
	 */
	public void enMainUICmd_OpenViewDrop(byte drop_uid) {
		// Under 18/15, with the drop index byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 15);
			outputmessage.writeByte(drop_uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看掉落物品");
		} catch (IOException e1) {
		}

	}

	/**
	 * <显示玄天奖励预览> level(int)
	 */
	public void CS_ShowXuanTianForward(int level) {
		// Reward preview under 18/20, with the level as an int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 20);
			outputmessage.writeInt(level);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看掉落物品");
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看帮派副本掉落> map_id(short)
	 */
	public void enSyndicateCmd_ViewSynFuBenDropGoods(short map_id) {
		// Guild dungeon drops use main type 15, sub type 22, with the map id short.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 22);
			outputmessage.writeShort(map_id);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看掉落物品");
		} catch (IOException e1) {
		}

	}

	/**
	 * <同步帮派副本boss信息> drop_model(byte) 掉落拾取模式
	 */
	public void CS_SynFuBenBossInfo(byte drop_model) {
		// Under 15/36, with the pickup-mode byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 36);
			outputmessage.writeByte(drop_model);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "查看掉落物品");
		} catch (IOException e1) {
		}

	}

	/***
	 * *************************************************** 阵型协议部分
	 * ********************************************************
	 */
	// 打开阵型
	public void enEquipCmd_LineupSync() {
		// Line-up sync with no body, under 7/11.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 11);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开阵型");
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看角色灵气状态>
	 * 
	 * @param uid 角色ID
	 */
	public void enEquipCmd_ViewActorStatus(long uid) {
		try {

			// Status view under 7/15, with the actor uid.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 15);

			outputmessage.writeLong(uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "2408 查看人物状态");
		} catch (IOException e1) {
		}

	}

	/**
	 * <删除人物灵气状态> m_StatusID(short) uid(long)
	 */
	public void enEquipCmd_DeleteStatus(long uid, short m_StatusID) {
		try {

			// Writes the status id short before the uid long, the reverse of the parameter order.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 16);
			outputmessage.writeShort(m_StatusID);
			outputmessage.writeLong(uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "2455 删除人物状态 =  " + uid + " - " + m_StatusID);
		} catch (IOException e1) {
		}

	}

	/**
	 * <设置参战角色>
	 * 
	 * @param m_uidActor
	 *            参战角色ID
	 */
	public void enEquipCmd_JoinBattle(long[] m_uidActor) {
		// Battle roster under 7/12: every uid in m_uidActor in array order, with no count written
		// first. An empty array sends only the header; a null array throws outside the IOException
		// catch.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 12);

			for (int i = 0; i < m_uidActor.length; i++) {
				outputmessage.writeLong(m_uidActor[i]);
			}

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/********************************************************* 聊天协议部分
	 * *****************************************************************/

	/**
	 * <查看道具超链接>
	 */
	public void enTalkCmd_ViewGoodsSuperLink(long good_uid) {
		// Chat requests share main type 12. This one is 12/13 and sends the item uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 13);

			outputmessage.writeLong(good_uid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:私聊>
	 * 
	 * @param m_DestUserUID
	 *            //好友UID
	 * @param m_TalkContent
	 *            //聊天内容
	 */
	public void enTalkCmd_Private(long m_DestUserUID, String m_TalkContent) {
		// Private chat under 12/0: the target uid, then the content at width 100. World (12/1),
		// guild (12/3) and team (12/20) chat, below, send only the content at that width.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 0);

			outputmessage.writeLong(m_DestUserUID);
			outputmessage.writeString(100, m_TalkContent);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * <发送信息:世界聊天>
	 * 
	 * @param m_TalkContent
	 *            //聊天内容
	 */
	public void enTalkCmd_WorldTalk(String m_TalkContent) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 1);
			outputmessage.writeString(100, m_TalkContent);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "世界聊天：" + m_TalkContent);
		} catch (IOException e1) {
		}

	}

	/**
	 * Under 12/22, with the guild id written as a short.
	 */
	public void enTalkCmd_ViewSynInfo(Short faction_id) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 22);

			outputmessage.writeShort(faction_id);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:发送帮派聊天内容>
	 * 
	 * @param m_TalkContent
	 *            //聊天内容
	 */
	public void enTalkCmd_FactionTalk(String m_TalkContent) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 3);
			outputmessage.writeString(100, m_TalkContent);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "世界聊天：" + m_TalkContent);
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:队伍聊天> m_TalkContent(string)
	 */
	public void enTalkCmd_Team(String m_TalkContent) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 20);
			outputmessage.writeString(100, m_TalkContent);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "世界聊天：" + m_TalkContent);
		} catch (IOException e1) {
		}

	}

	/**
	 * <查看item>
	 */
	public void enTalkCmd_ViewItem(long m_ItemUid) {
		// Under 12/2 with only the item uid. enTalkCmd_WorldViewItem uses the same header but puts
		// a style byte before the uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 2);

			outputmessage.writeLong(m_ItemUid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/**
	 * <出售物品> m_ItemUid(long) num(int)
	 */
	public void enPacketCmd_SellGoods(long m_ItemUid, int num) {
		// Sell under 6/12: the item uid, then the count int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 12);

			outputmessage.writeLong(m_ItemUid);
			outputmessage.writeInt(num);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "展示物品");
		} catch (IOException e1) {
		}

	}

	/**
	 * <展示物品>
	 * 
	 * @param style
	 *            展示类型
	 * @param m_ItemUid
	 *            物品UID
	 */
	public void enTalkCmd_WorldViewItem(byte style, long m_ItemUid) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 2);

			outputmessage.writeByte(style);
			outputmessage.writeLong(m_ItemUid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "展示物品");
		} catch (IOException e1) {
		}

	}

	/*************************************************************************************************************************************************************************/

	/* 法宝世界 */
	public void enTalismanWorldCmd_Open() {
		// Talisman world requests use main type 17. Open is 17/0 with no body;
		// CS_TalismanWorldEnter_Req, further down, also sends 17/0 but with two uids.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 0);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开法宝世界");
		} catch (IOException e1) {
		}

	}

	/**
	 * No body, under 17/10.
	 */
	public void enTalismanWorldCmd_GetOccupationInfo() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 10);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "请求占领时被谁击败了");
		} catch (IOException e1) {
		}

	}

	

	/**
	 * Enter under 17/1 with a level byte, sent after setting BattleMap's combat mode.
	 * CS_TalismanWorldLeave_Req also uses 17/1, with an int body.
	 */
	public void enTalismanWorldCmd_EnterTW(byte level) {
		try {
			BattleMap.mCombatMode = Param.enCombatIndexMode.enCombatIndexMode_Com;
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 1);
			outputmessage.writeByte(level);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "进入法宝世界");
		} catch (IOException e1) {
		}

	}

	
	/* 取消等待 */
	public void enTalismanWorldCmd_CancelWait() {
		// No body, under 17/5.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 5);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "进入法宝世界");
		} catch (IOException e1) {
		}

	}

	// 最近一次法宝世界战斗的参数，供再次战斗使用
	private long bar_uid;
	private byte bar_level;
	/**
	 * Written together by enTalismanWorldCmd_Combat and read by AgainenTalismanWorldCmd_Combat.
	 * Each instance keeps its own copy.
	 */
	private byte bar_folld;

	/* 再次进行法宝世界战斗 */
	public void AgainenTalismanWorldCmd_Combat() {
		// Sends 17/2 again from the stored uid, level and floor, repeating what
		// enTalismanWorldCmd_Combat last sent through this instance.
		try {
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 2);
			outputmessage.writeLong(bar_uid);
			outputmessage.writeByte(bar_level);
			outputmessage.writeByte(bar_folld);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "法宝世界-战斗");
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:进入战斗>
	 * 
	 * @param uid
	 *            法宝ID
	 * @param level
	 *            法宝等级
	 * @param folld
	 *            法宝楼层
	 */
	public void enTalismanWorldCmd_Combat(long uid, byte level, byte folld) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 2);
			// Stored after the message object is created but before the writes. A failure in
			// createOutputMessage leaves the previous values in place, while a failure in a later
			// write keeps the new ones.
			bar_uid = uid;
			bar_level = level;
			bar_folld = folld;
			outputmessage.writeLong(uid);
			outputmessage.writeByte(level);
			outputmessage.writeByte(folld);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "法宝世界-战斗");
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:取得楼层信息>
	 */
	public void enTalismanWorldCmd_GetTWInfo(byte level, byte floor) {
		try {

			// Floor info under 17/7: the level byte, then the floor byte.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 7);
			outputmessage.writeByte(level);
			outputmessage.writeByte(floor);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "是否需要改变");
		} catch (IOException e1) {
		}

	}

	/**
	 * <功能:扩充背包容量>
	 */
	public void enSynRetCode_Packet() {
		// The same 6/3 message with no body as extendPacket.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 6, (byte) 3);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "扩充背包容量");
		} catch (IOException e1) {
		}

	}

	/**
	 * Under 12/6, with the actor uid.
	 */
	public void enTalkCmd_OpenMenu(long m_ActorUID) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 12, (byte) 6);

			outputmessage.writeLong(m_ActorUID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.i("客户端", "打开副本");
		} catch (IOException e1) {
		}

	}

	/****************************************************** 交易部分协议
	 * *********************************************************************/

	/**
	 * <功能:寄卖物品>
	 * 
	 * m_UidGoods 道具UID, m_GoodsNum 数量, m_Price 价格
	 */
	public void SellGoods(long m_UidGoods, short m_GoodsNum, int m_Price) {
		try {

			// Trade requests share main type 13. Listing an item sends the uid long, the count
			// short, then the price int.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 0);
			outputmessage.writeLong(m_UidGoods);
			outputmessage.writeShort(m_GoodsNum);
			outputmessage.writeInt(m_Price);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "寄售物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*****************************************************
	 * 查看我的寄售
	 */
	public void enTradeCmd_ViewMyTradeGoods() {
		// No body under 13/6. ViewCurrentTradeGoods, further down, sends the identical message.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 6);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "寄售物品");

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <功能:购买物品>
	 * 
	 * @param m_TradeLabel
	 *            //寄卖标签
	 * @param m_UidGoods
	 *            //寄卖物品UID
	 */
	public void buyGoods(byte m_TradeLabel, long m_UidGoods) {
		// Buy under 13/1: the label byte, then the item uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 1);

			outputmessage.writeByte(m_TradeLabel);
			outputmessage.writeLong(m_UidGoods);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "购买物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查询交易物品>
	 * 
	 * @param m_TradeLabel
	 *            //寄卖标签
	 */
	public void ViewTradeGoods(byte m_TradeLabel) {
		// Under 13/2, with the label byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 2);

			outputmessage.writeByte(m_TradeLabel);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看指定标签物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <发送:查看寄存中的物品>
	 */
	public void ViewCurrentTradeGoods() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 6);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看寄存中的物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <发送撤销我的寄售物品> good_uid(long)
	 */
	public void enTradeCmd_CancelMyTradeGoods(long good_uid) {
		// Withdraw under 13/7, with the item uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 7);

			outputmessage.writeLong(good_uid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看寄存中的物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查询交易物品详情>
	 * 
	 * @param m_TradeLabel
	 *            //寄卖标签
	 * @param m_UidGoods
	 *            //物品UID
	 */
	public void TradeGoodsDetail(byte m_TradeLabel, long m_UidGoods) {
		// Detail view under 13/4: the label byte, then the item uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 13, (byte) 4);

			outputmessage.writeByte(m_TradeLabel);
			outputmessage.writeLong(m_UidGoods);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看交易物品信息");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/************************************************ 帮派部分****************************************************************/
	/**
	 * <功能:创建帮派>
	 * 
	 * @param m_szCreateSynName
	 *            //创建帮派名称
	 */
	public void CreateFaction(String m_szCreateSynName) {
		// Guild requests use main type 15. Create sends the name at width 18 under 15/0.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 0);

			outputmessage.writeString(18, m_szCreateSynName);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "创建帮派");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:退出帮派>
	 */
	public void ExitFaction() {
		// No body under 15/9. The log line runs before the send.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 9);
			Log.e("客户端", "退出帮派");
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:申请加入帮派>
	 * 
	 * @param m_SynID
	 *            //帮派ID
	 */
	public void ApplyFaction(short m_SynID) {
		// Apply under 15/1, with the guild id as a short.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 1);

			outputmessage.writeShort(m_SynID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "申请加入帮派 " + m_SynID);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查看帮派列表>
	 * 
	 * @param m_RankNumBegin
	 *            //起始名次
	 * @param m_RankNumEnd
	 *            //结束名次
	 */
	public void FactionViewList(short m_RankNumBegin, short m_RankNumEnd) {
		// List request under 15/2: the rank range as two shorts, start first, then end.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 2);

			outputmessage.writeShort(m_RankNumBegin);
			outputmessage.writeShort(m_RankNumEnd);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看帮派列表");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查看帮派成员>
	 */
	public void FactionMenberListAll() {
		// Member list with no body, under 15/3. The apply list below, under 15/4, also sends no
		// body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 3);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看帮派成员列表");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查看申请加入帮派>
	 */
	public void ViewFactionApplyList() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 4);
			Log.e("客户端", "查看帮派申请列表");
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:帮派任免>
	 * 
	 * @param m_RenMianType
	 *            //任免标签
	 * @param m_TargetUserUID
	 *            //目标用户UID
	 * @param m_szTargetUserName
	 *            //目标用户名字
	 */
	public void RenMianFactionMember(byte m_RenMianType, long m_TargetUserUID,
			String m_szTargetUserName) {
		// Appointment under 15/5: the type byte, the target uid, then the target's name at width
		// 18.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 5);

			outputmessage.writeByte(m_RenMianType);
			outputmessage.writeLong(m_TargetUserUID);
			outputmessage.writeString(18, m_szTargetUserName);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看帮派任免");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:邀请玩家>
	 * 
	 * @param m_szDestUserName
	 *            //接收方用户名字
	 */
	public void InviteUser(String m_szDestUserName) {
		// Invite by name at width 18, under 15/6.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 6);

			outputmessage.writeString(18, m_szDestUserName);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "邀请玩家");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:批准玩家加入>
	 */
	public void AllowAllorJoin(Vector<Long> temp) {
		// Approve under 15/7: the list size through writeByte, then each uid in list order. A null
		// list throws NullPointerException at size(), which the IOException catch does not handle.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 7);

			// 批准列表
			int size = temp.size();
			outputmessage.writeByte(size);

			for (int i = 0; i < size; i++) {
				outputmessage.writeLong(temp.get(i));
			}

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "批准玩家加入");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:拒绝玩家加入>
	 */
	public void RefucusAllJoin(Vector<Long> temp) {
		// Reject under 15/8 uses the same count-then-uids layout as AllowAllorJoin.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 8);

			// 拒绝列表
			int size = temp.size();
			outputmessage.writeByte(size);

			for (int i = 0; i < size; i++) {
				outputmessage.writeLong(temp.get(i));
			}

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "拒绝玩家加入");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:查看帮派商铺>
	 * 
	 * @param m_SynShopLabel
	 *            //帮派标签
	 */
	public void ViewFactionShop(byte m_SynShopLabel) {
		// Shop view under 15/10, with the label byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 10);

			outputmessage.writeByte(m_SynShopLabel);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "查看帮派指定标签商铺");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:打开帮战>
	 */
	public void enSyndicateCmd_OpenSynWar() {
		// Guild war requests under main type 15: open 25, declared list 26, declare 27, accept 28,
		// refuse 29, enter 30, buy attempts 31 and fight 32. Open sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 25);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "打开帮战");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enSyndicateCmd_OpenDeclareWar() {
		// 打开当前宣战列表
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 26);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "打开帮战列表");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The guild id is written as a short. Declare, accept and refuse all use this one-field body.
	 */
	public void enSyndicateCmd_DeclareWar(Short id) {
		// 下战帖
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 27);

			outputmessage.writeShort(id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "向某个人宣战" + id);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enSyndicateCmd_RefuseDeclareWar(short id) {
		// 拒绝下战帖
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 29);

			outputmessage.writeShort(id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "接受宣战");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enSyndicateCmd_AcceptDeclareWar(Short id) {
		// 接受战帖
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 28);

			outputmessage.writeShort(id);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "接受宣战");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fight one user by uid, under 15/32.
	 */
	public void enSyndicateCmd_SynWarCombat(long m_uidUser) {
		// 帮战对战
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 32);

			outputmessage.writeLong(m_uidUser);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "进入帮战 中 和 某个人 对战");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * No body, under 15/31.
	 */
	public void enSyndicateCmd_BuyCombatNum() {
		//帮战购买次数
		try {
			
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 31);
			
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "购买帮战次数");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void enSyndicateCmd_EnterSynWar() {
		// 进入帮战
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 30);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "进入帮战");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <购买帮派物品> m_GoodsID(short)
	 */
	public void _BuyFactionGoods(short m_GoodsID) {
		// Buy under 15/11, with the goods id short.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 11);

			outputmessage.writeShort(m_GoodsID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "购买帮派物品");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <查看帮派福利>
	 */
	public void ViewFctionFuli() {
		// No body under 15/20. Catches Exception and prints nothing.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 20);
			Log.e("客户端", "2646  查看福利");
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
		}

	}

	/**
	 * <在角色中查看帮派技能>
	 */
	public void viewRoleFactionMagic() {
		// Uses main type 7, sub type 14, not the guild main type 15 that ViewFctionMagic uses
		// below.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 14);
			Log.e("客户端", "2672 在角色中查看帮派技能");
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <查看帮派技能>
	 */
	public void ViewFctionMagic() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 12);
			Log.e("客户端", "2694 在帮派中  查看帮派技能");
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <学习帮派技能> m_SynMagicID(short)
	 */
	public void LearnFctionMagic(Short m_SynMagicID) {
		// Learn under 15/13, with the skill id short.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 13);
			outputmessage.writeShort(m_SynMagicID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "学习帮派技能");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <打开帮派面板>
	 */
	public void EnterSyn() {
		// No body, under 15/14.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 14);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "2774 打开帮派面板");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <打开帮派保卫战>
	 */
	public void OpenFactionCombat() {
		// Defence requests: open (15/15) and reset (15/21) send no body, enter (15/16) sends a
		// mode byte, the NPC fight (15/17) sends one byte, and auto (15/24) sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 15);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "打开帮派保卫战面板");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 重置帮派保卫战
	 */
	public void ResetSynCombat() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 21);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "2804 重置帮派保卫战");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 自动战斗
	 */
	public void enSyndicateCmd_SynFuBenAutoCombat() {
		try {
			// The combat mode is set before the message is built, as in
			// enMainUICmd_EnterGodSwordFuBen; EnterFactionCombat below does the same before
			// sending its mode byte.
			BattleMap.mCombatMode = Param.enCombatIndexMode.enCombatIndexMode_Com;
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 24);// 自动挑战
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void EnterFactionCombat(byte m_Mode) {
		try {
			BattleMap.mCombatMode = Param.enCombatIndexMode.enCombatIndexMode_Com;
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 16); 
			outputmessage.writeByte(m_Mode);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <帮派招募>
	 */
	public void CS_ZhaoMuSynMember() {
		// No body, under 15/18.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 18);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "帮派招募");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 修改帮派公告
	 */
	public void enSyndicateCmd_ChangeSynMsg(String m_szSynMsg) {
		// The notice text is written at width 300, under 15/33.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 33);

			outputmessage.writeString(300, m_szSynMsg);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "修改公告");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * No body under 15/34; the result pop-up request below, under 15/35, sends no body either.
	 */
	public void enSyndicateCmd_GetSynWarData() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 34);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "修改公告");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enSyndicateCmd_PopSynResult() {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 35);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "弹出帮派结果框");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 帮派副本中和NPC战斗
	 */
	public void FactionCombatNpc(byte m_uidNpc) {
		// Despite the parameter name, the body is a single byte, not a uid long.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 15, (byte) 17);

			outputmessage.writeByte(m_uidNpc);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "和NPC战斗");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:孕育法宝> m_uidTalisman(long)
	 */
	public void SpawnTalismanGoods(long m_uidTalisman) {
		// Talisman growth requests under main type 18: start (3) and collect (4) send the talisman
		// uid; quality (5) adds a prop id short after it.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 3);

			outputmessage.writeLong(m_uidTalisman);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "孕育法宝");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:领取孕育法宝> m_uidTalisman(long)
	 */
	public void TakeTalismanGoods(long m_uidTalisman) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 4);

			outputmessage.writeLong(m_uidTalisman);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "领取孕育法宝");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:提升品质点> m_uidTalisman(long) m_gidProp(short)
	 */
	public void UpgradeTalismanQuality(long m_uidTalisman, short m_gidProp) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 5);

			outputmessage.writeLong(m_uidTalisman);
			outputmessage.writeShort(m_gidProp);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "提升品质点");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <功能:境界升级> uid_Actor(long)
	 */
	public void enEquipCmd_AddLayerLevel(long uid_Actor) {

		// Level-up under 7/13, with the actor uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 7, (byte) 13);

			outputmessage.writeLong(uid_Actor);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "境界升级,角色ID" + uid_Actor);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/***********************************************************
	 * 进入传送门
	 */
	public void enGameWorldCmd_EnterPortal(long m_uidPortal) {

		// Portal entry under 4/6, with the portal uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 4, (byte) 6);

			outputmessage.writeLong(m_uidPortal);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			Log.e("客户端", "进入传送门：" + m_uidPortal);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/************************************************** 法宝世界 *****************************************************************************/
	/* 进入法宝世界 */
	public void CS_TalismanWorldEnter_Req(long m_uidTalisman, long m_uidActor) {

		// Shares 17/0 with enTalismanWorldCmd_Open but adds two uids: the talisman's, then the
		// actor's.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 0);

			outputmessage.writeLong(m_uidTalisman);
			outputmessage.writeLong(m_uidActor);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/* 离开法宝世界 */
	public void CS_TalismanWorldLeave_Req(int m_GameID) {

		// Shares 17/1 with enTalismanWorldCmd_EnterTW but sends an int instead of a byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 1);

			outputmessage.writeInt(m_GameID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/* 消灭气团 */
	public void CS_XiuLianGame_HitAirMass_Req(int m_GameID, byte m_SubCmd,
			int m_AirMassID) {
		// Shares 17/2 with enTalismanWorldCmd_Combat. The body is the game id int, the sub-command
		// byte, then the air-mass id int.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 17, (byte) 2);

			outputmessage.writeInt(m_GameID);
			outputmessage.writeByte(m_SubCmd);
			outputmessage.writeInt(m_AirMassID);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/********************************************** 任务库部分 ************************************************************************/
	/**
	 * 打开任务库
	 */
	public void enTaskCmd_CS_OpenTask() {

		// Task requests use main type 20. Open sends no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 20, (byte) 0);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 领取奖励
	 */
	public void enTaskCmd_TakeAward(short TTaskID, byte enTaskClass) {

		// Claim under 20/4: the task id short, then the class byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 20, (byte) 4);

			outputmessage.writeShort(TTaskID);
			outputmessage.writeByte(enTaskClass);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*****************************************************斗法 */

	public void enDouFaCmd_QieCuo(String name) {

		// Duel requests use main type 19. This one sends a name at width 18 under 19/2, the same
		// header that enDouFaCmd_OpenQieCuo sends with no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 2);

			outputmessage.writeString(18, name);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Under 19/3, with the index written through writeByte. enDouFaCmd_DouFaCombat also sends
	 * 19/3, but with a uid long instead.
	 */
	public void enDouFaCmd_DouFa(int index) {
		// 斗法
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 3);

			outputmessage.writeByte(index);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enDouFaCmd_OpenQieCuo() {
		// 切磋面板

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 2); // 打开切磋面板

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * No body, under 19/10.
	 */
	public void enDouFaCmd_Flush_QieCuo() {
		// 刷新切磋列表
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 10);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Under 19/8, with the opponent's uid.
	 */
	public void enDouFaCmd_QieCuoBattle(long userid) {
		// 战斗切磋
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 8);

			outputmessage.writeLong(userid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 打开斗法
	 */
	public void enDouFaCmd_OpenDouFa() {

		// No body under 19/1. The refresh (19/9), my-challenge refresh (19/12) and record refresh
		// (19/22) below send no body either.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 1);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新斗法
	 */
	public void enDouFaCmd_Flush_DouFa() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 9);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**************         斗法     **************/
	public void enDouFaCmd_DouFaCombat(long bat_userid) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 3);

			outputmessage.writeLong(bat_userid);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新我挑战的对手
	 */
	public void enDouFaCmd_FlushMyChallenge() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 12);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 刷新挑战记录
	 */
	public void enDouFaCmd_FlushChallengeRecord() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 22);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**************       夺宝    ***************/
	// 打开夺宝面板

	public void enDouFaCmd_OpenDuoBao() {

		// Treasure requests under main type 19: open 17, ready 19 with a boolean, join 20, cancel
		// 25 and buy attempts 27. All except ready send no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 17);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enDouFaCmd_ReadySelect(boolean int_out) {
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 19);

			outputmessage.writeBoolean(int_out);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enDouFaCmd_JoinDuoBaoZhan() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 20);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enDouFaCmd_BuyCombatNum() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 27);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void enDouFaCmd_CancelDuoBao() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 25);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查看等级组
	 * 
	 * @param style
	 * @param start
	 * @param end
	 */
	public void enDouFaCmd_ViewLvGroup(byte style, int start, int end) {

		// Group view under 19/13: the style byte, then the start and end as ints.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 13);

			outputmessage.writeByte(style);
			outputmessage.writeInt(start);
			outputmessage.writeInt(end);
			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 挑战组内成员
	 * 
	 * @param userid
	 */
	public void enDouFaCmd_Challenge(long userid) {
		// Challenge under 19/14, with the member's uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 14); // 挑战

			outputmessage.writeLong(userid);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 前进后退
	 * 
	 * @param num
	 * @param rank
	 */
	public void enDouFaCmd_ChallengeForward(byte num, byte rank) {

		// Move under 19/16: the step byte, then the rank byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 19, (byte) 16); // 前后移动

			outputmessage.writeByte(num);
			outputmessage.writeByte(rank);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**************************************************************************************************/

	/**
	 * <功能:排行榜排行数据发送>
	 * m_RankType(byte) m_RankNumBegin(int) m_Num(short)
	 */
	public void enRankCmd(byte type, int begin_ph, short m_Num) {

		// Rank page under 24/0: the type byte, the start rank int, then the row count short.
		// Catches Exception silently, as does the click request under 24/1 below.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 24, (byte) 0);

			outputmessage.writeByte(type);
			outputmessage.writeInt(begin_ph);
			outputmessage.writeShort(m_Num);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {

		}

	}

	/**
	 * <排行榜中点击角色>
	 * 
	 * @param m_uidUser
	 *            //角色UID
	 */
	public void enRankCmd_ClickUser(long m_uidUser) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 24, (byte) 1);

			outputmessage.writeLong(m_uidUser);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {

		}

	}

	/**
	 * <上传引导类型> guide_Name (String)，长度按GBK编码字节数加1
	 */
	public void uploadingGuideType(String flag) {
		// The width passed to writeString is the string's GBK byte length plus one. For example,
		// "ab" is 2 bytes and gives 3, while two Chinese characters take 4 bytes in GBK and give
		// 5. A null flag throws at getBytes; that exception, like an unsupported charset, is
		// caught and printed.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 11);

			outputmessage.writeString(flag.getBytes("GBK").length + 1, flag);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <引导点击确定>
	 */
	public void guideConfirm() {
		try {

			// No body under 18/12. The log line runs before the message is built.
			Log.v("ServerConnet", "5232  调用");

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 12);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/******************************************************* 组队部分
	 * ***************************************************************/

	/**
	 * <组队邀请>
	 */
	public void inviteTeam(long m_uidFriend) {

		// Team requests use main type 26: invite 0, accept 2 and refuse 3, each sending the
		// friend's uid.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 0);

			outputmessage.writeLong(m_uidFriend);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <接受邀请>
	 */
	public void agreeTeam(long m_uidFriend) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 2);

			outputmessage.writeLong(m_uidFriend);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <拒绝邀请>
	 */
	public void refuseTeam(long m_uidFriend) {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 3);

			outputmessage.writeLong(m_uidFriend);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <副本组队> FuBenID(byte)
	 */
	public void enMainUICmd_TeamChallengeFuBe(byte FuBenID) {

		// Team dungeon under 18/23, with the dungeon id byte. Failures are swallowed without
		// printing.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 18, (byte) 23);// 副本组队
			outputmessage.writeByte(FuBenID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

			Log.i("客户端", "副本组队");
		} catch (Exception e) {

		}
	}

	/**
	 * <快速组队> FuBenID(byte)
	 */
	public void fuBenFastTeam(byte FuBenID) {
		// Quick team under 26/6, with the dungeon id byte.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 6);

			outputmessage.writeByte(FuBenID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * <离开组队/超时>
	 */
	public void enTeamCmd_QuitWaitOrTimeEnd() {

		// No body, under 26/7.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 7);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);// 离开组队
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**********************************
	 * 队伍准备
	 * 
	 * @param m_uidActor
	 * @param m_bTeamCombat
	 */

	public void enTeamCmd_SetTeamCombatState(long m_uidActor,
			boolean m_bTeamCombat) {
		// 设置队伍战斗状态

		try {

			// Ready state under 26/11: the actor uid, then the flag as a boolean.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 11);

			outputmessage.writeLong(m_uidActor);
			outputmessage.writeBoolean(m_bTeamCombat);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**********************************
	 * 组队战斗阵型
	 */
	public void setTeamLineup(long[] m_uidActor) {
		// 设置队伍阵型
		try {

			// Team line-up under 26/8: every uid in array order, with no count written first, like
			// enEquipCmd_JoinBattle.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 8);

			for (int i = 0; i < m_uidActor.length; i++) {
				outputmessage.writeLong(m_uidActor[i]);
			}

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);

		} catch (IOException e1) {
		}

	}

	/**
	 * <退出队伍>
	 */
	public void quitTeam() {

		// Leave (26/5) and view (26/10, below) send no body.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 5);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查看队伍情况
	 */
	public void openTeamView() {

		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 26, (byte) 10);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**************************************************************************************/

	/*****************************************************
	 * 战斗中使用法术
	 */
	public void combatfireMagic(long battleId, long m_uidActor,
			short m_MagicID) {

		// Combat actions share header 14/0 and are told apart by a leading sub-command byte. After
		// that byte, this body carries the battle id, the actor uid and the spell id.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 14, (byte) 0);
			// 战斗子命令：使用法术
			outputmessage.writeByte(3);
			outputmessage.writeLong(battleId);
			outputmessage.writeLong(m_uidActor);
			outputmessage.writeShort(m_MagicID);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void enCombatSubCmd_CS_ActionAck(long battleId, int id) {

		try {

			// After the sub-command byte, the body carries the battle id long and then the action
			// id int.
			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 14, (byte) 0);

			// 战斗子命令：动作确认
			outputmessage.writeByte(4);
			outputmessage.writeLong(battleId);
			outputmessage.writeInt(id);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/************************************** 打点部分 ****************************************************************/
	/**
	 * 登录服打点
	 * @param virut
	 *            渠道ID
	 * @param user_id
	 *            用户ID
	 * @param actionType
	 *            打点的类型
	 */
	public void CS_SendPoint(int virut, int user_id, byte actionType) {
		// Tracking event under 1/16, addressed to the login server: the channel int, the user int,
		// then the action byte. Like every send, it goes over the open socket if one exists.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 1, (byte) 16);
			outputmessage.writeInt(virut);
			outputmessage.writeInt(user_id);
			outputmessage.writeByte(actionType);

			initNet(ServerConnect.SOCKET, State.getLoginServerIP(),
					State.getLoginServerPort(), outputmessage);
			// Prints the login address even when an already open socket to another server carried
			// the message.
			System.out.println("IP==" + State.getLoginServerIP() + "port=="
					+ State.getLoginServerPort());
		} catch (IOException e1) {

		}

	}
	
	/**
	 * 游戏服打点
	 * @param virut
	 * @param user_id
	 * @param actionType
	 */
	public void CS_SendPointGame(int virut, int user_id, byte actionType) {
		// Same body as CS_SendPoint, but under 3/9 and addressed to the game server.
		try {

			OutputMessage outputmessage = MessageFactory.createOutputMessage(
					(byte) 3, (byte) 9);
			outputmessage.writeInt(virut);
			outputmessage.writeInt(user_id);
			outputmessage.writeByte(actionType);

			initNet(ServerConnect.SOCKET, State.getGameServerIP(),
					State.getGameServerPort(), outputmessage);
			
		} catch (IOException e1) {
			
		}
		
	}
}
