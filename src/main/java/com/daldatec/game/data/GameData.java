/*
 * One lazily created object holds config tables, objects sent by the server, session state and
 * saved settings. Its constructor reads MainActivity's screen size, so it must first be requested
 * after onCreate has set that. Config CSVs go through readTable, which prefers a downloaded copy
 * in app storage over assets, and loadConfigData only queues the table loads on gDataLoad, so
 * initGameData has to run first. registerUpdateProperty installs one listener for main type 4 that
 * fills the object tables and then posts to the UI thread the Runnables registered for a changed
 * list or uid, plus the money text views.
 */
package com.daldatec.game.data;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.dangle.LoginDangLe;
import com.daldatec.game.message.DropGoodInfo;
import com.daldatec.game.message.TaskMessage2;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.net.MessageListener;
import com.daldatec.game.param.AchieveDetail;
import com.daldatec.game.param.ActivityCM.SActivityInfo;
import com.daldatec.game.res.UpdateRes;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.building.godhouse.DEmployeeCnfg;
import com.daldatec.game.ui.login.DataServer;
import com.opencsv.CSVReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 游戏数据: 配表, 服务器发来的对象, 会话状态, 用户设置和资源加载.
 * 配表是 GBK 编码的 CSV (第一行为表头), 先找下载到应用目录的同名文件, 没有再读 assets.
 */
public class GameData {
	/**
	 * Created on the first getInstance call, which is in MainActivity.onCreate on the UI thread.
	 */
	private static GameData instance;

	/** 地图类型: 1 主城 2 伏魔洞 3 后山 */
	public static final byte MAP_HOME = 1;
	public static final byte MAP_FMD = 2;
	public static final byte MAP_HS = 3;

	private static final String PREFS_NAME = "GameData";

	public static HashMap<Byte, String> achievement = new HashMap<Byte, String>();
	public static List<SActivityInfo> ActivityList;
	/**
	 * Shared with ChatlistAdapter and MainActivity.addMessage; Vector methods lock on each call,
	 * so single adds and removes from other threads do not interleave.
	 */
	public static Vector<chat_information> chatlist_messages = new Vector<chat_information>();
	public static boolean isPaused;
	public static String kf_email = "";
	public static String kf_qq = "";
	public static String kf_tele = "";
	/**
	 * Besides driving the heartbeat, a non-null value is used in the type 4 case 0 handler to tell
	 * that the game has been entered.
	 */
	public static TimerTask mHardBreakTask;
	public static String notice_info = "";
	public static String save_achieve_name = "";
	public static String updata_info = "";
	public static String url = "";
	public static boolean verson_updata;

	// 配表
	public HashMap<Short, GoodsCnfg> goodscnfg = new HashMap<Short, GoodsCnfg>();
	public HashMap<Short, MagicCnfg> hConfigMagic = new HashMap<Short, MagicCnfg>();
	public HashMap<Short, DMap> hConfigMap = new HashMap<Short, DMap>();
	public HashMap<Short, DRes> hConfigRes = new HashMap<Short, DRes>();
	public HashMap<Byte, VipData> hConfigVipData = new HashMap<Byte, VipData>();
	public HashMap<Integer, String> mapConfingVip = new HashMap<Integer, String>();
	public HashMap<Integer, DGrade> hConfigGrade = new HashMap<Integer, DGrade>();
	public HashMap<Byte, DExperience> hConfigExp = new HashMap<Byte, DExperience>();
	/**
	 * Keyed by the raw first cell as a String, while the DFaced id is parsed to Integer.
	 */
	public HashMap<String, DFaced> hConfigFaced = new HashMap<String, DFaced>();
	public HashMap<Integer, DEmployeeCnfg> hConfigEmployee = new HashMap<Integer, DEmployeeCnfg>();
	public HashMap<Byte, DTranscript> hConfigTranscript = new HashMap<Byte, DTranscript>();
	public HashMap<String, String> hConfigIniGame = new HashMap<String, String>();
	public ArrayList<PromptData> listConfigPrompt = new ArrayList<PromptData>();
	/**
	 * Key is goods id shifted left 8 bits plus level; see the LjGood loader.
	 */
	public HashMap<Integer, Lj_GoodData> Lj_Good = new HashMap<Integer, Lj_GoodData>();
	/**
	 * Sword style to level to data; the inner map is created the first time a style appears.
	 */
	public HashMap<Byte, HashMap<Byte, SwordData>> Sword_level = new HashMap<Byte, HashMap<Byte, SwordData>>();
	public HashMap<Short, RolesImage> RoleChange = new HashMap<Short, RolesImage>();
	public List<SuitIds> EquitSuitId = new ArrayList<SuitIds>();
	public HashMap<Byte, String> Tip_Rule = new HashMap<Byte, String>();
	public Properties mClientProperties = new Properties();
	private HashMap<Short, FactionSkill> hConfigFactionSkill = new HashMap<Short, FactionSkill>();
	private HashMap<Integer, String> hConfigScript = new HashMap<Integer, String>();

	// 服务器发来的对象
	public Hashtable<Long, SActorPrivateData> gActors = new Hashtable<Long, SActorPrivateData>();
	/**
	 * gBuildings writes in this class are also wrapped in synchronized blocks on the table, so
	 * code that iterates it can lock on the same object.
	 */
	public Hashtable<Long, DGoods> gGoods = new Hashtable<Long, DGoods>();
	public Hashtable<Long, SBuildingPublicData> gBuildings = new Hashtable<Long, SBuildingPublicData>();
	public Hashtable<Long, SPortalPublicData> gPortals = new Hashtable<Long, SPortalPublicData>();
	/**
	 * Actor uid to that actor's equipped goods; case 3 keeps at most one entry per slot.
	 */
	public Hashtable<Long, List<EquipGoods>> hstabEquip = new Hashtable<Long, List<EquipGoods>>();
	private Hashtable<Long, List<SMagicInfo>> hstabMagic = new Hashtable<Long, List<SMagicInfo>>();
	private Hashtable<Long, short[]> hstabEquipMagic = new Hashtable<Long, short[]>();
	/**
	 * runDataUpdate matches registered lists by reference, so listeners must register this exact
	 * list object.
	 */
	public List<DGoods> listBagGoods = new ArrayList<DGoods>();
	public HashMap<Short, AchieveDetail> achieve = new HashMap<Short, AchieveDetail>();
	public HashMap<Byte, String> my_achievename = new HashMap<Byte, String>();
	public ArrayList<Long> d_Exercise = new ArrayList<Long>();
	public ArrayList<Long> s_Exercise = new ArrayList<Long>();

	// 会话状态
	public DataLoad gDataLoad;
	public ScreenData currentScreen = new ScreenData();
	public LoginDangLe login;
	public long masterUID;
	public int mUserID;
	public byte[] mSzTicket = new byte[32];
	public DataServer[] serverDataList;
	public SServerStateInfo[] serverStateList;
	/**
	 * -1 until a server is chosen, both in memory and as the saved default.
	 */
	public int myServerID = -1;
	public byte lastServerID = -1;
	public String user_name;
	public String passWord;
	public String json_guide;
	public boolean bEnterGameOK;
	public boolean bGetTaskData;
	public int m_SceneID;
	public int mUpdateFileTotalSize;
	public long mBattleID;
	/** 阵型中各站位的角色UID, 0 为空位 */
	public long[] mBattleRoles = new long[9];
	/**
	 * Same nine-slot layout as mBattleRoles.
	 */
	public long[] mTeamFormation = new long[9];
	public long[] m_uidCombat;
	public int CurrentCapNum;
	public byte fb_level;
	public byte fb_location;
	public byte gTranscriptId;
	public boolean isInsertGuide;
	public int save_cur_achieve;
	public int save_all_achieve;
	public byte save_achieve_nameid;
	public short save_cur_chieve_point;
	public short save_max_chieve_point;
	public int save_cur_xiuxian;
	public int save_max_xiuxian;
	/**
	 * Polled by MainActivity's first-view Runnable until setUpdateResOk(true) is called.
	 */
	public boolean bUpdateResOk;
	private boolean bLeader;
	private boolean bTeam;
	private boolean bAutoSkill;
	private boolean bShowOther;

	// 用户设置
	public boolean isMute;
	public boolean isAutoTakeLS;
	public int mYYprogress;
	public int mYxprogress;

	// 屏幕适配, 界面按 960x640 布局
	public float scaleWidth;
	public float scaleHeight;

	private MessageListener mWorldListener;
	private HashMap<Runnable, Object> dataUpdateEvents = new HashMap<Runnable, Object>();
	private HashMap<Runnable, Long> thingUpdateEvents = new HashMap<Runnable, Long>();
	private List<TextView> listLingShi = new ArrayList<TextView>();
	private List<TextView> listXianShi = new ArrayList<TextView>();
	private List<TextView> listLiJuan = new ArrayList<TextView>();

	private GameData() {
		MainActivity a = MainActivity.getActivity();
		SharedPreferences sp = a.getSharedPreferences(PREFS_NAME, 0);
		user_name = sp.getString("user_name", "");
		passWord = sp.getString("passWord", "");
		myServerID = sp.getInt("myServerID", -1);
		// Saved as an int and narrowed to byte here, so the default -1 stays -1.
		lastServerID = (byte) sp.getInt("lastServerID", -1);
		// 与设置界面的默认值相同: 静音, 音量 50
		isMute = sp.getBoolean("isMute", true);
		isAutoTakeLS = sp.getBoolean("isAutoTakeLS", false);
		mYYprogress = sp.getInt("mYYprogress", 50);
		mYxprogress = sp.getInt("mYxprogress", 50);
		// MainActivity computes gWidthPixels and gHeightPixels before it creates this object, so
		// these ratios use the landscape size.
		scaleWidth = a.gWidthPixels / 960f;
		scaleHeight = a.gHeightPixels / 640f;
	}

	public static GameData getInstance() {
		// Lazy and not synchronized; the first call must come after MainActivity has set its
		// instance, or getActivity() returns null.
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	public static boolean isHTC() {
		return Build.MANUFACTURER.toUpperCase().contains("HTC");
	}

	public static boolean isLowerVer() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * 心跳: 每 30 秒发一次 (3,8).
	 */
	public static void startHardBreak() {
		// The previous task is cancelled first, so only one heartbeat is scheduled at a time. The
		// first beat comes 30 s after scheduling, then one every 30 s on gTimer's thread, not the
		// UI thread.
		stopHardBreak();
		mHardBreakTask = new TimerTask() {
			@Override
			public void run() {
				MainActivity.gServer.heartBeat();
			}
		};
		MainActivity.getActivity().gTimer.schedule(mHardBreakTask, 30000, 30000);
	}

	public static void stopHardBreak() {
		// The field is cleared after cancelling, so a null value means no heartbeat is running.
		if (mHardBreakTask != null) {
			mHardBreakTask.cancel();
			mHardBreakTask = null;
		}
	}

	/* ******************************** 资源加载 ******************************** */

	/** 从 assets 读取资源 */
	public InputStream loadAssetRes(String name) throws IOException {
		return MainActivity.getActivity().getAssets().open(name);
	}

	/** 读取文件: 先找下载到应用目录的文件, 没有就读 assets. 都没有返回 null */
	public InputStream loadFile(String name) {
		// Files from the update live in app storage under UpdateRes.FILE_PATH plus the name; if
		// that fails, assets are tried, and null is returned only when both are missing.
		InputStream is = loadActivityFile(UpdateRes.FILE_PATH + name);
		try {
			return is != null ? is : loadAssetRes(name);
		} catch (IOException e) {
			return null;
		}
	}

	/** 读取保存到应用目录的文件, 路径中的 '/' 换成 '_'. 没有返回 null */
	public InputStream loadActivityFile(String path) {
		try {
			// openFileInput takes a plain file name with no separators, so '/' is replaced by '_';
			// e.g. "img/a.png" is looked up as "img_a.png" after the prefix. A missing file throws
			// FileNotFoundException, which gives null.
			return MainActivity.getActivity().openFileInput(path.replace('/', '_'));
		} catch (IOException e) {
			return null;
		}
	}

	/** 图片: 先找下载到应用目录的文件, 没有就读 assets. 读取失败时返回 null */
	public Bitmap loadBitmap(String path) {
		// A file missing from both places makes the assets open throw, which gives null; data that
		// cannot be decoded gives a null bitmap from decodeStream.
		try {
			InputStream is = loadActivityFile(UpdateRes.FILE_PATH + path);
			if (is == null) {
				is = loadAssetRes(path);
			}
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			return bmp;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Bitmap loadMap(String path) {
		return loadBitmap(path);
	}

	public Bitmap createBitmap(String path) {
		return loadBitmap(path);
	}

	/** 图标: 资源表中 resId 对应的图片 */
	public Bitmap loadIcon(short resId) {
		DRes res = hConfigRes.get(resId);
		if (res == null) {
			return null;
		}
		// null when resId is not in the resource table.
		return loadBitmap(res.fPath);
	}

	/** 头像: 按外观资源ID */
	public Bitmap getHead(short facade) {
		DRes res = hConfigRes.get(facade);
		if (res == null) {
			return null;
		}
		return loadBitmap(res.fHeadPath);
	}

	/** 头像: 按角色UID */
	public Bitmap getHead(long uid) {
		// The uid must be in gActors; there is no null check here.
		return getHead(gActors.get(uid).m_ActorFacade);
	}

	public String getRoleAniPath(short facade) {
		// The facade must be in the resource table; there is no null check here.
		return hConfigRes.get(facade).getAniPath();
	}

	/** 站立形象: 资源目录下的 stand.png */
	public Bitmap getRoleStandBmpShort(short resId) {
		DRes res = hConfigRes.get(resId);
		if (res == null) {
			return null;
		}
		// The stand image is a file named stand.png inside the resource's fPath folder.
		return loadBitmap(res.fPath + "/stand.png");
	}

	public Bitmap getRoleStandBmp(long uid) {
		return getRoleStandBmpShort(gActors.get(uid).m_ActorFacade);
	}

	public Bitmap getScaleRoleStandBmp(long uid) {
		Bitmap bmp = getRoleStandBmp(uid);
		// With both factors equal to 1, the original bitmap is returned without copying.
		if (bmp == null || !isScale()) {
			return bmp;
		}
		// Width and height are scaled separately and truncated; e.g. 100x200 with 1.333 and 1.125
		// gives 133x225.
		return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scaleWidth),
				(int) (bmp.getHeight() * scaleHeight), true);
	}

	/** 分隔线 */
	public ImageView halvingLine() {
		ImageView line = new ImageView(MainActivity.getActivity());
		line.setBackgroundResource(R.drawable.line);
		line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		return line;
	}

	public String getString(int resId) {
		return MainActivity.getActivity().getResources().getString(resId);
	}

	/** 打开下载的安装包 */
	public void openFile(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		MainActivity.getActivity().startActivity(intent);
	}

	/* ******************************** 屏幕适配 ******************************** */

	public boolean isScale() {
		// False only when both factors are exactly 1, i.e. a 960x640 screen.
		return scaleWidth != 1f || scaleHeight != 1f;
	}

	public int getAdapterX(int x) {
		// Truncates toward zero; e.g. x 100 at 1.333 gives 133.
		return (int) (x * scaleWidth);
	}

	public int getAdapterY(int y) {
		return (int) (y * scaleHeight);
	}

	/* ******************************** 配表 ******************************** */

	/** 读取一张 CSV 配表, 去掉表头 */
	private List<String[]> readTable(String name) {
		// Cells are decoded as GBK and the first row is dropped as the header. A table found in
		// neither place, or a read error, gives an empty list, so that loader adds nothing.
		InputStream is = loadFile(name);
		if (is == null) {
			return new ArrayList<String[]>();
		}
		try {
			CSVReader reader = new CSVReader(new InputStreamReader(is, "GBK"));
			List<String[]> rows = reader.readAll();
			reader.close();
			rows.remove(0);
			return rows;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<String[]>();
		}
	}

	/** 提示信息 */
	public void loadPrompt() {
		// This list is cleared before refilling; the map-based loaders below do not clear, so a
		// reload replaces rows with the same key and keeps keys that are no longer in the file.
		listConfigPrompt.clear();
		for (String[] row : readTable("Config_clientinit_Prompt.csv")) {
			PromptData data = new PromptData();
			data.type = row[0];
			data.info = row[1];
			listConfigPrompt.add(data);
		}
	}

	/** 头像表 */
	public void loadConfigFaced() {
		for (String[] row : readTable("Config_clientinit_Faced.csv")) {
			DFaced data = new DFaced();
			// Parsing uses valueOf, so a non-numeric cell throws NumberFormatException, which is
			// not caught here.
			data.id = Integer.valueOf(row[0]);
			data.manResid = Short.valueOf(row[1]);
			data.womanResid = Short.valueOf(row[2]);
			hConfigFaced.put(row[0], data);
		}
	}

	/** 资源表 */
	public void loadConfigRes() {
		for (String[] row : readTable("Config_clientinit_Res.csv")) {
			DRes data = new DRes();
			data.id = Short.valueOf(row[0]);
			data.type = Byte.valueOf(row[1]);
			data.fPath = row[2];
			data.fAniPath = row[3];
			data.fHeadPath = row[4];
			hConfigRes.put(data.id, data);
		}
	}

	/** 进入游戏前重置加载队列 */
	public void initGameData() {
		// Gives a fresh queue each time, so it must run before loadConfigData and again before any
		// reload.
		gDataLoad = new DataLoad();
	}

	/** 把各配表的读取加入加载队列 */
	public void loadConfigData() {
		// The tables are grouped into six Runnables queued on gDataLoad; when and on which thread
		// they run is decided by DataLoad.
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				loadConfigRes();
				loadConfigFaced();
				for (String[] row : readTable("Config_clientinit_IniGame.csv")) {
					hConfigIniGame.put(row[0], row[1]);
				}
				try {
					// Read through loadFile as well, so a downloaded copy replaces the one in
					// assets.
					InputStream is = loadFile("Config_clientinit_Client.properties");
					mClientProperties.load(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				for (String[] row : readTable("Config_clientinit_Goods.csv")) {
					// The try is per row, so a row with too few columns, which makes CellMessage
					// throw an IOException, is skipped and the rest of the table still loads.
					try {
						GoodsCnfg data = new GoodsCnfg();
						// One CellMessage is shared by setEquipAttribute and setInfo, so setInfo
						// reads the columns that follow the ones setEquipAttribute used.
						CellMessage in = new CellMessage(row);
						data.setEquipAttribute(in);
						data.setInfo(in);
						goodscnfg.put(data.m_GoodsID, data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				for (String[] row : readTable("Config_clientinit_Magic.csv")) {
					try {
						MagicCnfg data = new MagicCnfg(new CellMessage(row));
						hConfigMagic.put(data.id, data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				for (String[] row : readTable("Config_clientinit_FactionSkill.csv")) {
					try {
						FactionSkill data = new FactionSkill(new CellMessage(row));
						hConfigFactionSkill.put(data.m_SynMagicID, data);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				for (String[] row : readTable("Config_clientinit_Map.csv")) {
					DMap data = new DMap();
					data.id = Short.valueOf(row[0]);
					data.nMapType = Byte.valueOf(row[1]);
					data.nResID = Short.valueOf(row[2]);
					data.nSoundResID = Short.valueOf(row[3]);
					data.filePath = row[4];
					// Comma-separated id cells become lists; an empty cell gives an empty list.
					data.builds = toShortList(row[5]);
					data.lootGoods = toShortList(row[6]);
					hConfigMap.put(data.id, data);
				}
				for (String[] row : readTable("Config_clientinit_Transcript.csv")) {
					DTranscript data = new DTranscript();
					data.id = Byte.valueOf(row[0]);
					data.mapId = Integer.valueOf(row[1]);
					data.type = Byte.valueOf(row[2]);
					data.resID = Short.valueOf(row[3]);
					data.useLv = Integer.valueOf(row[4]);
					data.name = row[5];
					data.info = row[6];
					data.m_Level = Byte.valueOf(row[7]);
					data.m_KillMonsterNum = Byte.valueOf(row[8]);
					// Level names are one comma-separated cell.
					data.szLvName = row[9].split(",");
					hConfigTranscript.put(data.id, data);
				}
			}
		});
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				for (String[] row : readTable("Config_clientinit_Vip.csv")) {
					VipData data = new VipData();
					data.init(row);
					hConfigVipData.put(data.lv, data);
				}
				for (String[] row : readTable("Config_clientinit_VipInfo.csv")) {
					mapConfingVip.put(Integer.valueOf(row[0]), row[1]);
				}
				for (String[] row : readTable("Config_clientinit_Grade.csv")) {
					DGrade data = new DGrade();
					data.lv = Integer.valueOf(row[0]);
					data.uselv = Integer.valueOf(row[1]);
					data.name = row[2];
					data.lq = Integer.valueOf(row[3]);
					data.add_hd = Integer.valueOf(row[4]);
					data.add_ll = Integer.valueOf(row[5]);
					data.add_qx = Integer.valueOf(row[6]);
					data.add_sf = Integer.valueOf(row[7]);
					data.add_zz = Float.valueOf(row[8]);
					data.magicMaxLv = Integer.valueOf(row[9]);
					data.max_lq = Integer.valueOf(row[10]);
					data.rate = Float.valueOf(row[11]);
					hConfigGrade.put(data.lv, data);
				}
				for (String[] row : readTable("Config_clientinit_Experience.csv")) {
					DExperience data = new DExperience();
					data.lv = Byte.valueOf(row[0]);
					data.exp = Integer.valueOf(row[1]);
					hConfigExp.put(data.lv, data);
				}
			}
		});
		gDataLoad.addLoad(new Runnable() {
			public void run() {
				for (String[] row : readTable("Config_clientinit_LjGood.csv")) {
					Lj_GoodData data = new Lj_GoodData();
					data.Lgood_id = Short.valueOf(row[0]);
					data.Lgood_level = Byte.valueOf(row[1]);
					data.DataID = Integer.valueOf(row[2]);
					data.need_lp_num = Short.valueOf(row[3]);
					data.next_need_id = Short.valueOf(row[4]);
					data.next_need_num = Byte.valueOf(row[5]);
					data.style_add = Byte.valueOf(row[6]);
					data.Add_num = Integer.valueOf(row[7]);
					// 与 Role.getli_key 相同: 物品ID左移8位加等级
					Lj_Good.put((data.Lgood_id << 8) + data.Lgood_level, data);
				}
				for (String[] row : readTable("Config_clientinit_SwordLevel.csv")) {
					SwordData data = new SwordData();
					data.sword_name = row[0];
					data.sword_lev = Byte.valueOf(row[1]);
					data.sword_style = Byte.valueOf(row[2]);
					data.Need_JoinLq = Integer.valueOf(row[3]);
					data.Need_SwordLq = Integer.valueOf(row[4]);
					data.Need_good_id = Short.valueOf(row[5]);
					data.Need_good_num = Byte.valueOf(row[6]);
					data.Hurt_number = Integer.valueOf(row[7]);
					data.res_id = Short.valueOf(row[8]);
					HashMap<Byte, SwordData> levels = Sword_level.get(data.sword_style);
					if (levels == null) {
						levels = new HashMap<Byte, SwordData>();
						Sword_level.put(data.sword_style, levels);
					}
					levels.put(data.sword_lev, data);
				}
				for (String[] row : readTable("Config_clientinit_RoleChange.csv")) {
					RolesImage data = new RolesImage();
					data.tzImage_id = Short.valueOf(row[0]);
					data.tzR_info = row[1];
					data.tzR_id = Short.valueOf(row[2]);
					data.tz_info = row[3];
					RoleChange.put(data.tzImage_id, data);
				}
				// A list does not replace rows by key, so it is cleared first to avoid duplicates
				// on reload.
				EquitSuitId.clear();
				for (String[] row : readTable("Config_clientinit_SuitIds.csv")) {
					SuitIds data = new SuitIds();
					data.zzId = Byte.valueOf(row[0]);
					data.updataId = Short.valueOf(row[1]);
					data.ResSuitId = Short.valueOf(row[2]);
					EquitSuitId.add(data);
				}
				for (String[] row : readTable("Config_clientinit_TipRule.csv")) {
					Tip_Rule.put(Byte.valueOf(row[0]), row[1]);
				}
				for (String[] row : readTable("Config_clientinit_GuideScript.csv")) {
					hConfigScript.put(Integer.valueOf(row[0]), row[1]);
				}
			}
		});
	}

	/** 逗号分隔的ID列表 */
	private List<Short> toShortList(String cell) {
		// "3,7" gives [3, 7]; an empty cell gives an empty list without calling split.
		List<Short> list = new ArrayList<Short>();
		if (cell.length() > 0) {
			for (String id : cell.split(",")) {
				list.add(Short.valueOf(id));
			}
		}
		return list;
	}

	/**
	 * 把一行 CSV 按列依次读出, 供按消息格式读取的配置类 (GoodsCnfg, MagicCnfg, FactionSkill) 使用.
	 */
	private static class CellMessage implements InputMessage {
		/**
		 * Each read moves index one column on, so calls must follow the column order; labels are
		 * ignored, and getType and getEventType always return 0.
		 */
		private String[] cells;
		private int index;

		CellMessage(String[] cells) {
			this.cells = cells;
		}

		private String next() throws IOException {
			// Running past the last column throws IOException, which the loaders catch per row.
			if (index >= cells.length) {
				throw new IOException("配表列数不足");
			}
			// Cells are trimmed, so " 12" parses as 12.
			return cells[index++].trim();
		}

		public byte getType() {
			return 0;
		}

		public byte getEventType() {
			return 0;
		}

		public byte readByte(String label) throws IOException {
			return Byte.valueOf(next());
		}

		public short readShort(String label) throws IOException {
			return Short.valueOf(next());
		}

		public int readInt(String label) throws IOException {
			return Integer.valueOf(next());
		}

		public long readLong(String label) throws IOException {
			return Long.valueOf(next());
		}

		public boolean readBoolean(String label) throws IOException {
			// Any value above 0 is true; "0" and negative values are false.
			return Integer.valueOf(next()) > 0;
		}

		/**
		 * The length argument is ignored and the whole cell is returned.
		 */
		public String readString(int len, String label) throws IOException {
			return next();
		}

		public String readCharArray(String label) throws IOException {
			return next();
		}

		public void read(byte[] data) throws IOException {
			// Byte-array reads always fail.
			throw new IOException("配表不含字节数据");
		}
	}

	public MagicCnfg getMagicCnfg(short id) {
		return hConfigMagic.get(id);
	}

	public FactionSkill getFactionSkill(short id) {
		return hConfigFactionSkill.get(id);
	}

	public String getScript(int id) {
		return hConfigScript.get(id);
	}

	public Object getClientProperties(String key) {
		return mClientProperties.get(key);
	}

	/**
	 * 按类名和字段名读取静态字段, 如 ("com.daldatec.game.activity.R.id", "btn_colse"). 找不到返回 null.
	 */
	public Object getStaticProperty(String className, String fieldName) {
		// The name is tried as given first. If that fails, the last '.' is replaced by '$' so that
		// a nested class such as "x.R.id" loads as "x.R$id". Only one level of nesting is handled,
		// and any failure returns null.
		try {
			Class<?> cls;
			try {
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				// 内部类: R.id -> R$id
				int pos = className.lastIndexOf('.');
				cls = Class.forName(className.substring(0, pos) + "$" + className.substring(pos + 1));
			}
			// A null target works because the field is read as static.
			return cls.getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 新手指引 (进入游戏时服务器发来的 JSON 数组), 按任务ID查找, 没有返回 null.
	 * 每项: {"taskId":1,"cmd":"...","mShowButtons":[...],"mDisconnected":0,"mIsTask":true,
	 * "mIsZhanKai":false,"mBuildButton":[...],"mBuildButtonMessage":[...]}
	 */
	public GuideData getConfigGuideData(int taskId) {
		// The JSON is parsed again on every call and searched in order, and the first item whose
		// taskId matches is returned.
		if (json_guide == null || json_guide.length() == 0) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(json_guide);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// An item without taskId throws JSONException, which ends the whole search and
				// returns null.
				if (obj.getInt("taskId") != taskId) {
					continue;
				}
				GuideData data = new GuideData();
				data.taskId = taskId;
				// Missing fields take defaults: null for cmd and for the arrays, 0 for
				// mDisconnected, false for the booleans.
				data.cmd = obj.optString("cmd", null);
				data.mShowButtons = toStrings(obj.optJSONArray("mShowButtons"));
				data.mDisconnected = obj.optInt("mDisconnected");
				data.mIsTask = obj.optBoolean("mIsTask");
				data.mIsZhanKai = obj.optBoolean("mIsZhanKai");
				data.mBuildButton = toStrings(obj.optJSONArray("mBuildButton"));
				data.mBuildButtonMessage = toStrings(obj.optJSONArray("mBuildButtonMessage"));
				return data;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String[] toStrings(JSONArray array) throws JSONException {
		// A missing array gives null, not an empty array.
		if (array == null) {
			return null;
		}
		String[] s = new String[array.length()];
		for (int i = 0; i < s.length; i++) {
			s[i] = array.getString(i);
		}
		return s;
	}

	/**
	 * "" is returned when no MD5 has been saved yet.
	 */
	public String getConfigFileMD5() {
		return MainActivity.getActivity().getSharedPreferences(PREFS_NAME, 0).getString("ConfigFileMD5", "");
	}

	public void saveConfigFileMD5(String md5) {
		MainActivity.getActivity().getSharedPreferences(PREFS_NAME, 0).edit().putString("ConfigFileMD5", md5).commit();
	}

	public String getResFileMD5() {
		return MainActivity.getActivity().getSharedPreferences(PREFS_NAME, 0).getString("ResFileMD5", "");
	}

	public void saveResFileMD5(String md5) {
		MainActivity.getActivity().getSharedPreferences(PREFS_NAME, 0).edit().putString("ResFileMD5", md5).commit();
	}

	/* ******************************** 显示文字 ******************************** */

	private static final int[] QUALITY_COLOR = { Color.WHITE, Color.GREEN, Color.rgb(0, 150, 255),
			Color.rgb(200, 0, 255), Color.rgb(255, 150, 0) };
	private static final String[] QUALITY_NAME = { "普通", "优秀", "精良", "史诗", "传说" };
	private static final String[] WUXING_NAME = { "金", "木", "水", "火", "土" };
	private static final String[] EQUIP_POS_NAME = { "武器", "头盔", "衣服", "腰带", "鞋子", "丹药", "丹药", "丹药",
			"物品", "物品", "物品" };
	/** 装备栏 0 到 10 的控件ID */
	private static final int[] EQUIP_VIEW_ID = { R.id.fashu_head, R.id.jineng_tip, R.id.chakan, R.id.fl_mg_info,
			R.id.skill_item_pic, R.id.scrollView2_linearLayout, R.id.fashu_head_item, R.id.coutn_fenzi, R.id.swordname,
			R.id.listView_Skill, R.id.btn_updata };

	/** 品质颜色, 品质从 0 开始 */
	public int getQualityColor(byte quality) {
		// Qualities 0 to 4 are valid; anything else is shown as white.
		if (quality < 0 || quality >= QUALITY_COLOR.length) {
			return Color.WHITE;
		}
		return QUALITY_COLOR[quality];
	}

	public String getQualityName(byte quality) {
		if (quality < 0 || quality >= QUALITY_NAME.length) {
			return "";
		}
		return QUALITY_NAME[quality];
	}

	/** 五行 0 金 1 木 2 水 3 火 4 土 */
	public String getWuXinName(int wuxing) {
		if (wuxing < 0 || wuxing >= WUXING_NAME.length) {
			return "";
		}
		return WUXING_NAME[wuxing];
	}

	public String getGradeName(int layer) {
		return hConfigGrade.get(layer).name;
	}

	public String getFMDLevelName(byte level) {
		return "第" + level + "层";
	}

	/** 数值显示, 十万以上以万为单位 */
	public String getPropertyValue(int value) {
		// Integer division truncates; e.g. 123456 gives "12万", while 99999 stays "99999".
		if (value >= 100000) {
			return value / 10000 + "万";
		}
		return String.valueOf(value);
	}

	/** 秒数显示为 时:分:秒 */
	public String getTimeString(long second) {
		// Hours do not wrap at 24; e.g. 3725 gives "01:02:05" and 90000 gives "25:00:00".
		long h = second / 3600;
		long m = second % 3600 / 60;
		long s = second % 60;
		return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
	}

	public int getEquipViewID(byte pos) {
		// No range check; pos must be 0 to 10.
		return EQUIP_VIEW_ID[pos];
	}

	public byte getEquipPos(int viewId) {
		// Reverse of getEquipViewID; -1 when the view id is not an equipment slot.
		for (byte i = 0; i < EQUIP_VIEW_ID.length; i++) {
			if (EQUIP_VIEW_ID[i] == viewId) {
				return i;
			}
		}
		return -1;
	}

	public String getEquipPosName(byte pos) {
		if (pos < 0 || pos >= EQUIP_POS_NAME.length) {
			return "";
		}
		return EQUIP_POS_NAME[pos];
	}

	/* ******************************** 角色 ******************************** */

	public long getMasterUID() {
		return masterUID;
	}

	public SActorPublicData getActorData(long uid) {
		return gActors.get(uid);
	}

	/** 自己的角色: 主角在前, 然后是其他招募的角色 */
	public List<SActorPrivateData> getActorList() {
		// The master always comes first when present; the rest follow Hashtable iteration order,
		// which is not stable between calls.
		List<SActorPrivateData> list = new ArrayList<SActorPrivateData>();
		SActorPrivateData master = gActors.get(masterUID);
		if (master != null) {
			list.add(master);
		}
		for (SActorPrivateData actor : gActors.values()) {
			if (actor.m_uid != masterUID && actor.m_uidMaster == masterUID) {
				list.add(actor);
			}
		}
		return list;
	}

	public boolean isOwnRole(long uid) {
		SActorPrivateData actor = gActors.get(uid);
		// True for the master and for actors whose master is the master uid; false for unknown
		// uids.
		return actor != null && (uid == masterUID || actor.m_uidMaster == masterUID);
	}

	/** 是否在阵型中 */
	public boolean isRoleBattle(long uid) {
		// Empty slots hold 0, so a uid of 0 counts as in formation whenever any slot is empty.
		for (int i = 0; i < mBattleRoles.length; i++) {
			if (mBattleRoles[i] == uid) {
				return true;
			}
		}
		return false;
	}

	/** 是否组队出战 */
	public boolean isChuZhan(long uid) {
		// null before combat data is set and after releaseGameData.
		if (m_uidCombat == null) {
			return false;
		}
		for (int i = 0; i < m_uidCombat.length; i++) {
			if (m_uidCombat[i] == uid) {
				return true;
			}
		}
		return false;
	}

	public List<SMagicInfo> getActorMagicList(long uid) {
		// A missing list is created and stored, so callers can add to the returned list and the
		// change is kept.
		List<SMagicInfo> list = hstabMagic.get(uid);
		if (list == null) {
			list = new ArrayList<SMagicInfo>();
			hstabMagic.put(uid, list);
		}
		return list;
	}

	/** 装备的三个法术, 0 为空 */
	public short[] getActorEquipMagicList(long uid) {
		short[] list = hstabEquipMagic.get(uid);
		if (list == null) {
			// Three slots created as zeros, i.e. all empty, then stored so later writes are kept.
			list = new short[3];
			hstabEquipMagic.put(uid, list);
		}
		return list;
	}

	/** 已装备的某套装件数 */
	public int getEquipSuitNum(List<EquipGoods> equips, short suitId) {
		int num = 0;
		if (equips != null) {
			for (EquipGoods equip : equips) {
				if (equip.goods.m_SuitIDOrSwordSecretID == suitId) {
					num++;
				}
			}
		}
		return num;
	}

	/* ******************************** 背包 ******************************** */

	/** 背包中某部位的装备 (装备类, 二级分类为部位) */
	public List<DGoods> getBagEquipClass(byte pos) {
		List<DGoods> list = new ArrayList<DGoods>();
		for (DGoods goods : listBagGoods) {
			// Class 1 is equipment, and its sub-class is compared with the slot.
			if (goods.m_GoodsClass == 1 && goods.m_SubClass == pos) {
				list.add(goods);
			}
		}
		return list;
	}

	/** 背包中某一级分类 (配表) 的物品 */
	public List<DGoods> getBagGoodsClass(byte goodsClass) {
		List<DGoods> list = new ArrayList<DGoods>();
		for (DGoods goods : listBagGoods) {
			// Reads m_GoodsClass through a GoodsCnfg cast, so every bag entry must be a GoodsCnfg.
			if (((GoodsCnfg) goods).m_GoodsClass == goodsClass) {
				list.add(goods);
			}
		}
		return list;
	}

	/** 战斗掉落提示 */
	public void gettocget(List<DropGoodInfo> goods) {
		// Goods without a config show their numeric id; e.g. a named item A with count 2 and an
		// unknown id 1001 with count 1 gives "获得: Ax2 1001x1".
		StringBuffer buff = new StringBuffer("获得:");
		for (DropGoodInfo info : goods) {
			GoodsCnfg cnfg = goodscnfg.get(info.goodId);
			buff.append(" ");
			buff.append(cnfg != null ? cnfg.m_szName : String.valueOf(info.goodId));
			buff.append("x");
			buff.append(info.num);
		}
		MainActivity.getActivity().showPromptText(buff.toString());
	}

	/* ******************************** 场景 ******************************** */

	/** 当前场景的传送门 */
	public long getPortalUID() {
		// The first portal in the current scene wins; 0 when there is none.
		for (SPortalPublicData portal : gPortals.values()) {
			if (portal.m_SceneID == currentScreen.getScreenID()) {
				return portal.m_uidPortal;
			}
		}
		return 0;
	}

	private byte getMapType() {
		DMap map = hConfigMap.get(currentScreen.mapID);
		// A map missing from the table gives 0, which matches none of the MAP_ constants.
		return map == null ? 0 : map.nMapType;
	}

	/** 是否在自己的主城 */
	public boolean isMainUI() {
		return currentScreen.getScreenID() == m_SceneID;
	}

	public boolean isSceneHS() {
		return getMapType() == MAP_HS;
	}

	public boolean isSceneFMD() {
		return getMapType() == MAP_FMD;
	}

	public boolean isGuide() {
		return MainActivity.getActivity().gSceneMan.isGuide();
	}

	/* ******************************** 服务器对象 ******************************** */

	/**
	 * 注册游戏世界数据 (主类型 4) 的接收, 只注册一次:
	 * 0 进入场景: int 场景ID, short 地图ID
	 * 1 角色数据: SActorPrivateData
	 * 2 背包物品: SGoodsPublicData
	 * 3 角色装备: long 角色UID, byte 部位, SGoodsPublicData
	 * 5 属性更新: long UID, short 属性ID, int 数值 (GameWorldMessage 也读取)
	 * 7 建筑: byte 类型, long UID, int 场景ID, int 持续时间, int 可收集资源
	 * 8 传送门: long UID, short 传送门ID, int 场景ID, short X, short Y
	 * 4 消除单位由 GameWorldMessage 调用 destroyThing.
	 */
	public void registerUpdateProperty() {
		// Only the first call registers; later calls return without doing anything.
		if (mWorldListener != null) {
			return;
		}
		mWorldListener = new MessageListener() {
			public void serverMsgNotify(InputMessage dis) throws IOException {
				switch (dis.getEventType()) {
				case 0: {
					// 进入场景: 进入游戏时由 Loading 切换, 之后 (心跳已开始) 在这里: 主城和后山为 GameScreen, 伏魔洞为 BuddhaHole
					currentScreen.setScreenID(dis.readInt("场景ID"));
					currentScreen.mapID = dis.readShort("地图ID");
					final boolean fmd = isSceneFMD();
					// On maps of any other type, only currentScreen is updated and the screen is
					// not switched.
					if (mHardBreakTask != null && (fmd || isMainUI() || isSceneHS())) {
						final MainActivity a = MainActivity.getActivity();
						a.runOnUiThread(new Runnable() {
							public void run() {
								GView screen = fmd ? new BuddhaHole(a) : new GameScreen(a);
								screen.setMessageType((byte) 5);
								a.gSceneMan.setScreen(screen);
								a.gSceneMan.setScreenMainUI();
								a.gSceneMan.viewUnLock();
							}
						});
					}
				}
					break;
				case 1: {
					SActorPrivateData actor = new SActorPrivateData(dis);
					gActors.put(actor.m_uid, actor);
					// Each actor gets an equipment list, so later equipment lookups for it find a
					// list and not null.
					if (hstabEquip.get(actor.m_uid) == null) {
						hstabEquip.put(actor.m_uid, new ArrayList<EquipGoods>());
					}
					runThingUpdate(actor.m_uid);
					// Does nothing until the master actor is in gActors.
					updateMoneyViews();
				}
					break;
				case 2: {
					DGoods goods = createGoods(new SGoodsPublicData(dis));
					// Any older copy with the same uid is removed first from bag and equipment, so
					// goods moved from equipment into the bag appear only once.
					removeGoods(goods.m_uidGoods);
					gGoods.put(goods.m_uidGoods, goods);
					listBagGoods.add(goods);
					runDataUpdate(listBagGoods);
				}
					break;
				case 3: {
					long uidActor = dis.readLong("角色UID");
					byte pos = dis.readByte("部位");
					EquipGoods equip = new EquipGoods();
					equip.pos = pos;
					equip.goods = createGoods(new SGoodsPublicData(dis));
					removeGoods(equip.goods.m_uidGoods);
					gGoods.put(equip.goods.m_uidGoods, equip.goods);
					List<EquipGoods> list = hstabEquip.get(uidActor);
					if (list == null) {
						list = new ArrayList<EquipGoods>();
						hstabEquip.put(uidActor, list);
					}
					// The piece already in this slot is replaced, so each slot holds one item.
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).pos == pos) {
							list.remove(i);
							break;
						}
					}
					list.add(equip);
					runThingUpdate(uidActor);
				}
					break;
				case 5: {
					long uid = dis.readLong("UID");
					short propID = dis.readShort("属性ID");
					int value = dis.readInt("属性值");
					// Lookup order is actors, then goods, then buildings, and the first hit gets
					// the attribute; an unknown uid still refreshes the money views.
					Thing thing = gActors.get(uid);
					if (thing == null) {
						thing = gGoods.get(uid);
					}
					if (thing == null) {
						thing = gBuildings.get(uid);
					}
					if (thing != null) {
						thing.setAttribute(propID, value);
						runThingUpdate(uid);
					}
					updateMoneyViews();
				}
					break;
				case 7: {
					SBuildingPublicData building = new SBuildingPublicData();
					building.m_BuildingType = dis.readByte("建筑类型");
					building.m_Uid = dis.readLong("建筑UID");
					building.m_SceneID = dis.readInt("场景ID");
					building.lasttime = dis.readInt("持续时间");
					building.m_CollectResNum = dis.readInt("可收集资源");
					synchronized (gBuildings) {
						gBuildings.put(building.m_Uid, building);
					}
				}
					break;
				case 8: {
					SPortalPublicData portal = new SPortalPublicData();
					portal.m_uidPortal = dis.readLong("传送门UID");
					portal.m_PortalID = dis.readShort("传送门ID");
					portal.m_SceneID = dis.readInt("场景ID");
					portal.m_ptX = dis.readShort("X坐标");
					portal.m_ptY = dis.readShort("Y坐标");
					gPortals.put(portal.m_uidPortal, portal);
				}
					break;
				}
			}
		};
		// The listener is registered under main type 4; the event type read in the switch selects
		// the case.
		MainActivity.gServer.registerSystemMsg((byte) 4, mWorldListener);
	}

	/** 按服务器的物品类型生成物品: 1 装备 2 神剑 3 法宝 其他为普通物品 */
	private DGoods createGoods(SGoodsPublicData gd) {
		// Class 1 is DEquip, 2 is DGodSword, 3 is DWeapon, and any other value gives DGodCommon.
		switch (gd.m_GoodsClass) {
		case 1:
			return new DEquip(gd);
		case 2:
			return new DGodSword(gd);
		case 3:
			return new DWeapon(gd);
		default:
			return new DGodCommon(gd);
		}
	}

	/** 消除单位 */
	public void destroyThing(long uid) {
		// The uid may be any kind of object, so it is removed from every table; tables that don't
		// hold it are unchanged.
		removeGoods(uid);
		gActors.remove(uid);
		hstabEquip.remove(uid);
		hstabMagic.remove(uid);
		hstabEquipMagic.remove(uid);
		synchronized (gBuildings) {
			gBuildings.remove(uid);
		}
		gPortals.remove(uid);
	}

	/** 从背包和装备中移除物品 (物品移动或消除时) */
	private void removeGoods(long uid) {
		// Bag listeners are notified only if the goods was actually in the bag. Each equipment
		// list drops at most its first match.
		DGoods goods = gGoods.remove(uid);
		if (goods == null) {
			return;
		}
		if (listBagGoods.remove(goods)) {
			runDataUpdate(listBagGoods);
		}
		for (List<EquipGoods> list : hstabEquip.values()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).goods == goods) {
					list.remove(i);
					break;
				}
			}
		}
	}

	/** 数据 (如背包列表) 改变时执行 event */
	public void registerDataUpdateEvent(List<DGoods> data, Runnable event) {
		// Keyed by the Runnable, so registering the same Runnable again replaces the list it
		// watches.
		dataUpdateEvents.put(event, data);
	}

	public void deletDataHangeEvent(Runnable event) {
		dataUpdateEvents.remove(event);
	}

	/** 单位 uid 的属性改变时执行 event */
	public void registerThingUpdateEvent(Runnable event, long uid) {
		thingUpdateEvents.put(event, uid);
	}

	public void unRegisterThing(Runnable event) {
		thingUpdateEvents.remove(event);
	}

	private void runDataUpdate(Object data) {
		// Only lists registered by reference match, and each match is posted to the UI thread.
		for (Map.Entry<Runnable, Object> entry : dataUpdateEvents.entrySet()) {
			if (entry.getValue() == data) {
				MainActivity.getActivity().runOnUiThread(entry.getKey());
			}
		}
	}

	private void runThingUpdate(long uid) {
		for (Map.Entry<Runnable, Long> entry : thingUpdateEvents.entrySet()) {
			// The Long value is unboxed against the long uid, so ids are compared by value.
			if (entry.getValue() == uid) {
				MainActivity.getActivity().runOnUiThread(entry.getKey());
			}
		}
	}

	/* 主角的灵石, 仙石, 礼券显示 */

	public void addUpdateLingShi(TextView tv) {
		// The new view is filled at once if the master's data is already there; the same holds for
		// the two methods below.
		listLingShi.add(tv);
		updateMoneyViews();
	}

	public void addUpdateXianShi(TextView tv) {
		listXianShi.add(tv);
		updateMoneyViews();
	}

	public void addUpdateLiJuan(TextView tv) {
		listLiJuan.add(tv);
		updateMoneyViews();
	}

	public void removeUpdateLingShi(TextView tv) {
		listLingShi.remove(tv);
	}

	public void removeUpdateXianShi(TextView tv) {
		listXianShi.remove(tv);
	}

	public void removeUpdateLiJuan(TextView tv) {
		listLiJuan.remove(tv);
	}

	/**
	 * Returns without doing anything when there is no master yet. The values are read on the UI
	 * thread when the Runnable runs, so each view shows the latest amounts.
	 */
	private void updateMoneyViews() {
		final SActorPrivateData master = gActors.get(masterUID);
		if (master == null) {
			return;
		}
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				for (TextView tv : listLingShi) {
					tv.setText(getPropertyValue(master.m_ActorStone));
				}
				for (TextView tv : listXianShi) {
					tv.setText(getPropertyValue(master.m_ActorMoney));
				}
				for (TextView tv : listLiJuan) {
					tv.setText(getPropertyValue(master.m_ActorTicket));
				}
			}
		});
	}

	/** 断线或被踢时清除服务器发来的数据 */
	public void releaseGameData() {
		// The heartbeat is stopped first. Config tables, the chat list and settings are kept, and
		// only server data and session flags are reset.
		stopHardBreak();
		gActors.clear();
		gGoods.clear();
		synchronized (gBuildings) {
			gBuildings.clear();
		}
		gPortals.clear();
		hstabEquip.clear();
		hstabMagic.clear();
		hstabEquipMagic.clear();
		listBagGoods.clear();
		achieve.clear();
		TaskMessage2.v0.clear();
		TaskMessage2.v1.clear();
		TaskMessage2.v2.clear();
		masterUID = 0;
		bEnterGameOK = false;
		bGetTaskData = false;
		bTeam = false;
		bLeader = false;
		m_uidCombat = null;
		// Slots are reset to 0, the empty marker that isRoleBattle also checks.
		for (int i = 0; i < mBattleRoles.length; i++) {
			mBattleRoles[i] = 0;
		}
	}

	/* ******************************** 设置 ******************************** */

	private SharedPreferences.Editor edit() {
		// A new editor is made on each call, and each setter commits its own change synchronously.
		return MainActivity.getActivity().getSharedPreferences(PREFS_NAME, 0).edit();
	}

	public boolean getMute() {
		return isMute;
	}

	public void saveMute(boolean mute) {
		isMute = mute;
		edit().putBoolean("isMute", mute).commit();
	}

	public void saveAutoTake(boolean auto) {
		isAutoTakeLS = auto;
		edit().putBoolean("isAutoTakeLS", auto).commit();
	}

	/** 背景音乐音量 */
	public int getYYprogress() {
		return mYYprogress;
	}

	public void saveYYprogress(int progress) {
		mYYprogress = progress;
		edit().putInt("mYYprogress", progress).commit();
	}

	/** 音效音量 */
	public int getYxprogress() {
		return mYxprogress;
	}

	public void saveYxprogress(int progress) {
		mYxprogress = progress;
		edit().putInt("mYxprogress", progress).commit();
	}

	public void setUserName(String name) {
		user_name = name;
		edit().putString("user_name", name).commit();
	}

	public void setPassWord(String pwd) {
		passWord = pwd;
		edit().putString("passWord", pwd).commit();
	}

	/** 选择的服务器 */
	public void setMyServerId(byte id) {
		myServerID = id;
		// The byte is widened to int for storage, and the constructor reads it back as int.
		edit().putInt("myServerID", id).commit();
	}

	/** 最后进入的服务器 */
	public void setMyCurServerId(byte id) {
		lastServerID = id;
		// Stored as int and narrowed back to byte by the constructor, so -1 survives the round
		// trip.
		edit().putInt("lastServerID", id).commit();
	}

	public void setUpdateResOk(boolean ok) {
		// MainActivity's first-view Runnable waits for this to become true before showing the
		// first view.
		bUpdateResOk = ok;
	}

	public boolean isLeader() {
		return bLeader;
	}

	public void setLeader(boolean leader) {
		bLeader = leader;
	}

	public boolean isTeam() {
		return bTeam;
	}

	public void setTeam(boolean team) {
		bTeam = team;
	}

	public boolean isAutoSkill() {
		return bAutoSkill;
	}

	public void setAutoSkill(boolean auto) {
		bAutoSkill = auto;
	}

	public void setShowOther(boolean show) {
		bShowOther = show;
	}
}
