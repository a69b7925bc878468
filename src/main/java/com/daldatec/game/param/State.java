/*
 * Holds the game's process-wide settings as static fields: login and game server address and port,
 * the current distribution channel id, and a set of feature flags. initServerIP fixes the channel
 * and then picks the login server address. For most channels it reads url.txt from the external
 * storage root; a non-empty file content wins, and otherwise a built-in host is used. getSDPath
 * must run before readFile, because it stores the path in fileName and readFile opens that field.
 * The channel predicates all compare the single byte mChanelType against the channel constants.
 */
package com.daldatec.game.param;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import org.apache.http.util.EncodingUtils;

public class State {
	
	public static String SERVER_NAME;
	public static String SERVER_ID;
	/**
	 * Path of url.txt, written by getSDPath and opened by readFile; it is empty until getSDPath
	 * has run, so readFile fails and returns an empty result.
	 */
	public static String fileName = "";
	/**
	 * Default login port; initServerIP changes only the address, so this value holds unless
	 * setLoginServerPort is called.
	 */
	private static String LOGIN_SERVER_PORT = "5001";
	private static String LOGIN_SERVER_URL = "www.login-server.example";
	/**
	 * Both game server values stay null until setGameServerPort and setGameServerIP are called.
	 */
	private static String GAME_PORT;
	private static String GAME_SERVER_URL;

	public static final boolean isloadNext = true;
	/** 本机服务器测试属性 **/
	public static String developServer;
	public static String developAccount = "devuser";
	public static String developpassword = "DEV_PASSWORD";
	public static String developTicket;
	public static byte serverIndex = 1;

	/** 渠道ID **/
	public static byte enChanelType_GarroLin = 0;
	public static byte enChanelType_XinLang = 1;
	public static byte enChanelType_Dangle = 2;

	public static byte enChanelType_91 = 3;
	public static byte enChanelType_UC = 4;
	public static byte enChanelType_LeDou = 5;
	public static byte enChanelType_DouWan = 6;
	public static byte enChanelType_Robe = 7;
	public static byte enChanelType_JUKU = 13;
	public static byte enChanelType_SaiLe = 14;
	public static byte enChanelType_LeXun = 15;
	public static byte enChcnelType_baoruan = 16;		// 宝软渠道信息
	public static byte enChcnelType_pipawang = 10;		// 皮趴网渠道信息
	public static byte enChcnelType_djgame = 11;		// 电G渠道信息
	public static byte enChcnelType_TomOnline = 12;
	public static byte enChanelType_YouTian = 17;
	public static byte enChanelType_xinyt = 18;
	public static byte enChcnelType_5gWan = 20;

	public static byte enChanelType_HaoWan = 9;

	public static byte enChanelType_HaoWan_21 = 21;
	public static byte enChanelType_HaoWan_22 = 22;
	public static byte enChanelType_HaoWan_23 = 23;
	public static byte enChanelType_HaoWan_24 = 24;
	public static byte enChanelType_HaoWan_25 = 25;
	public static byte enChanelType_HaoWan_26 = 26;
	public static byte enChanelType_HaoWan_27 = 27;
	public static byte enChanelType_HaoWan_28 = 28;
	public static byte enChanelType_HaoWan_29 = 29;

	public static byte enChanelType_91sjzs = 30;
	public static byte enChanelType_push = 31;
	public static byte enChanelType_wdj = 32;   // 豌豆荚渠道

	public static byte enChanelType_test = 99;
	public static byte enChanelType_debug = 98;
	public static byte enChanelType_debug2 = 97;

	 /**
	  * The current channel, starting as Dangle (2); every is... predicate and initServerIP read
	  * it.
	  */
	 private static byte mChanelType = enChanelType_Dangle;

	/**
	 * Recharge_gui shows a prompt instead of opening recharge while this returns false.
	 */
	public static boolean isCZ() {
		return isCZ;
	}

	public static boolean isCZ = false;

	public static boolean isTestPackag = false;
	public static boolean isUseMemorySeve = true;// 状态存档到内存，游戏未关闭是有效
	public static boolean isUseAlpice = true;
	public static boolean isShowChat = true;// 显示气泡对话
	public static boolean isShowPlayerName = true;// 显示人名称属性
	public static boolean isShowSmallMap = true;// 小地图属性
	public static boolean isUseRMSSeve = true;

	public static int playerCount = 10;

	public static boolean isRoleServer = true;

	public static boolean useAgent = false; // 用代理服务器连接。

	public static int platformNumber = 2;

	public static String version = "";
	public static String version_code = "";

	public static boolean isTestData = true;// true 是测试服务器。false 是正式服务器

	public static boolean isTranslucent = true;

	public static boolean sina_server = false;

	public static boolean is91Game() {
		return mChanelType == enChanelType_91;
	}

	public static boolean isSina() {
		return mChanelType == enChanelType_XinLang;
	}

	public static boolean isDangle() {
		return mChanelType == enChanelType_Dangle;
	}

	public static boolean isTest() {
		return mChanelType == enChanelType_test;
	}

	public static boolean isUc() {
		return mChanelType == enChanelType_UC;
	}

	public static boolean isLeDou() {
		return mChanelType == enChanelType_LeDou;
	}

	public static boolean isDouWan() {
		return mChanelType == enChanelType_DouWan;
	}

	/**
	 * True for 98 or 97; initServerIP resets 98 to 0, so after that call only channel 97 still
	 * counts as debug.
	 */
	public static boolean isDebug() {
		return mChanelType == enChanelType_debug || mChanelType == enChanelType_debug2;
	}
	
	// 读取txt文件，初始化登录服务器地址
	public static void initServerIP() {
		// The channel is set to 2 just before the switch, so each call takes the shared branch for
		// ids 1–32; the other cases run only if this value changes.
		setChanelID(2);
		
		// Called for its side effect of setting fileName, which readFile needs.
		getSDPath();// 设置 fileName
		switch (getChanelID()) {
		// When url.txt exists and reads non-empty, its whole content becomes the login address; a
		// missing file, an empty file or a failed read falls back to the built-in host.
		case 0: // 迅游
			if (new File(getSDPath()).exists()) {
				String Linkurl = readFile();
				if (!Linkurl.equals("")) {
					setLoginServerIP(Linkurl);// 读取txt文件成功
				} else {
					setLoginServerIP("www.login-server.example");
				}
				
			} else {
				setLoginServerIP("www.login-server.example");
			}
			break;
		case 1: // 新浪
		case 2: // 当乐
		case 3: // 91
		case 4: // UC
		case 5: // 乐逗
		case 6: // 逗玩
		case 7:
		case 9: // 浩玩
		case 10: // 皮趴网
		case 11: // 电G
		case 12: 
		case 13: 
		case 14: // 赛乐
		case 15: // 乐讯网
		case 16: // 宝软
		case 17: 
		case 18: 
		case 20: // 5gWan
		case 21: 
		case 22: 
		case 23: 
		case 24: 
		case 25: 
		case 26: 
		case 27: 
		case 28: 
		case 29:
		case 30:
		case 31:// push渠道
		case 32:// 豌豆荚
			// Same file-first rule as case 0, with a different fallback host shared by all these
			// channels.
			if (new File(getSDPath()).exists()) {
				String Linkurl = readFile();
				if (!Linkurl.equals("")) {
					setLoginServerIP(Linkurl);// 读取txt文件成功
				} else {
					setLoginServerIP("channel.login-server.example");
				}
				
			} else {
				setLoginServerIP("channel.login-server.example");
			}
			break;
			
		// A fixed LAN address with no file lookup, and the channel stays 97, so isDebug stays
		// true.
		case 97:
			setLoginServerIP("192.168.1.145");
			break;
			
		case 98:
			if (new File(getSDPath()).exists()) {
				String Linkurl = readFile();
				if (!Linkurl.equals("")) {
					setLoginServerIP(Linkurl);// 读取txt文件成功
				} else {
					setLoginServerIP("192.168.1.170");
				}
				
			} else {
				setLoginServerIP("192.168.1.170");
			}
			// Reset to 0 after the address is chosen, so isDebug turns false and later code sees
			// channel 0.
			setChanelID(0);
			break;
		case 99:
			if (new File(getSDPath()).exists()) {
				String Linkurl = readFile();
				if (!Linkurl.equals("")) {
					setLoginServerIP(Linkurl);// 读取txt文件成功
				} else {
					setLoginServerIP("www.login-server.example");
				}
			} else {
				setLoginServerIP("www.login-server.example");
			}
			// Also reset to 0, so isTest returns false after this call.
			setChanelID(0);
			break;
		// Ids with no case, such as 8 or 19, leave the login address at its current value.
		default:
			break;
		}
	}

	public static String getLoginServerPort() {
		return LOGIN_SERVER_PORT;
	}

	public static String getLoginServerIP() {
		return LOGIN_SERVER_URL;
	}

	public static void setLoginServerPort(String port) {
		LOGIN_SERVER_PORT = port;
	}

	public static void setLoginServerIP(String ip) {
		LOGIN_SERVER_URL = ip;
	}

	public static String getGameServerPort() {
		return GAME_PORT;
	}

	public static void setGameServerPort(String port) {
		GAME_PORT = port;
	}

	public static String getGameServerIP() {
		return GAME_SERVER_URL;
	}

	public static void setGameServerIP(String ip) {
		GAME_SERVER_URL = ip;
	}

	public static void setChanelID(int id) {
		// Narrowing cast: values above 127 wrap, so 200 is stored as -56 and matches no channel
		// constant.
		mChanelType = (byte) id;
	}

	public static byte getChanelID() {
		return mChanelType;
	}
	
	
	/** 判断是否属于 Robe 一类渠道 **/
	public static boolean isRoBe(){
		// Starts true, and each listed case keeps it true only if mChanelType equals its constant.
		// So the result is true for 7, 13, 14, 15, 17, 18, 30, 31 and 32, as long as the constants
		// keep these values; any other id goes to default and gives false.
		boolean check_data = true;
		switch (mChanelType) {
		case 7:
			if (mChanelType != enChanelType_Robe) {
				check_data = false;
			}
			break;
		case 13:
			if (mChanelType != enChanelType_JUKU) {
				check_data = false;
			}
			break;
		case 14:
			if (mChanelType != enChanelType_SaiLe) {
				check_data = false;
			}
			break;
		case 15:
			if (mChanelType != enChanelType_LeXun) {
				check_data = false;
			}
			break;
		case 17:
			if (mChanelType != enChanelType_YouTian) {
				check_data = false;
			}
			break;
		case 18:
			if (mChanelType != enChanelType_xinyt) {
				check_data = false;
			}
			break;
		case 30:
			if (mChanelType != enChanelType_91sjzs) {
				check_data = false;
			}
			break;
		case 31:
			if (mChanelType != enChanelType_push) {
				check_data = false;
			}
			break;
		case 32:
			if (mChanelType != enChanelType_wdj) {
				check_data = false;
			}
			break;
			
		default:
			check_data = false;
			break;
		}
		return check_data;
	}
	
	/** 判断是否浩玩 渠道常量 **/
	public static boolean isHaoWan(){
		// Same pattern as isRoBe: true for channel 9 and for 21 through 29, false for any other
		// id.
		boolean check_data = true;
		switch (mChanelType) {
		case 9:
			if (mChanelType != enChanelType_HaoWan) {
				check_data = false;
			}
			break;
		case 21:
			if (mChanelType != enChanelType_HaoWan_21) {
				check_data = false;
			}
			break;
		case 22:
			if (mChanelType != enChanelType_HaoWan_22) {
				check_data = false;
			}
			break;
		case 23:
			if (mChanelType != enChanelType_HaoWan_23) {
				check_data = false;
			}
			break;
		case 24:
			if (mChanelType != enChanelType_HaoWan_24) {
				check_data = false;
			}
			break;
		case 25:
			if (mChanelType != enChanelType_HaoWan_25) {
				check_data = false;
			}
			break;
		case 26:
			if (mChanelType != enChanelType_HaoWan_26) {
				check_data = false;
			}
			break;
		case 27:
			if (mChanelType != enChanelType_HaoWan_27) {
				check_data = false;
			}
			break;
		case 28:
			if (mChanelType != enChanelType_HaoWan_28) {
				check_data = false;
			}
			break;
		case 29:
			if (mChanelType != enChanelType_HaoWan_29) {
				check_data = false;
			}
			break;
			
		default:
			check_data = false;
			break;
		}
		return check_data;
	}
	
	// 判断是否5gWan渠道
	public static boolean isFGWan() {
		return mChanelType == enChcnelType_5gWan;
	}
	
	// 判断是否是宝软渠道
	public static boolean isBaoRuan(){
		return mChanelType == enChcnelType_baoruan;
	}

	// 是否是皮琶网渠道
	public static boolean isPiPaWang(){
		return mChanelType == enChcnelType_pipawang;
	}
	
	public static boolean isTomOnlie(){
		return mChanelType == enChcnelType_TomOnline;
	}
	
	public static boolean isDJGame(){
		return mChanelType == enChcnelType_djgame;
	}
	
	// 读取TXT文件
	public static String readFile() {
		String res = "";
		try {
			// Opens whatever path fileName holds; if it is empty or the file is missing, the
			// exception below yields an empty result.
			FileInputStream fin = new FileInputStream(State.fileName);
			// 获取字节数
			int length = fin.available();

			// 创建byte数组
			byte[] buffer = new byte[length];

			// 将文件中的数据读取到byte数组中
			fin.read(buffer);

			// 按UTF-8解码
			res = EncodingUtils.getString(buffer, "UTF-8");

			// 关闭资源
			fin.close();
		} catch (Exception e) {
			// Any failure is only printed, and the method returns an empty string so callers use
			// their fallback host.
			e.printStackTrace();
		}
		return res;
	}
	
	/** 获取SD卡上 url.txt 的路径 **/
    public static String getSDPath() {  
		// If the storage lookup throws, Url stays empty, and that empty path is also stored in
		// fileName.
		String Url = "";
		try {
		    File sdDir = Environment.getExternalStorageDirectory();//获取SD根目录
		    Url = sdDir.toString() + "/" + "url.txt";
		} catch (Exception e) {
	        e.printStackTrace();  
	    }
		// Side effect that readFile depends on.
		State.fileName = Url;
		return Url; 
    }
}
