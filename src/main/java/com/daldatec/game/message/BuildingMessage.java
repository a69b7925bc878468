/*
 * Decodes building, training, hook and record messages by event type into the public fields and
 * reusable holder objects declared below. Events 10, 11, 12 and 26 share one payload layout
 * written into dataEnterTraining, and only event 10 also opens the build view on the UI thread.
 * Event 9 overwrites dataHookSync and publishes it through a static on BuddhaHole, while event 25
 * rebuilds stone_record from scratch. Event 8 shows a prompt for a non-zero result code and
 * unlocks the scene view either way.
 */
package com.daldatec.game.message;

import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.BuddhaHole;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BuildingMessage extends GMessage {
	
	public long		building_uid;				//所要建造的建筑ＩＤ
	public int		m_TakeResNum;				//获得资源数量
    public byte		m_RetCode;     //enCollectRetCode 收集是否成功  比如玩家当前等级不够、 没到达建筑收集时间等，
    public int		m_ResNum;      //收集创建建筑所得到的资源数量
    public int      m_OtherResNum; //被收集的资源数量
    public long     m_uidBuild;    //收集哪个建筑
    
    /**
     * These three holders are created once and mutated in place by each matching event, so anyone
     * keeping a reference sees later updates.
     */
    public ENTER_TRAINING	dataEnterTraining	=	new ENTER_TRAINING();
	public SYNC_TRAINING	dataSyncTraining	=	new SYNC_TRAINING();
	public HOOKDATA_SYNC  dataHookSync      = new HOOKDATA_SYNC();
	public KillMonster		dataKillMonster	= null;
	public long		m_XiWuUid;		// 洗悟的角色UID  0 没有洗悟
	public int		m_XiWuTime;		// 下一次习武的剩余时间
	/**
	 * 记录列表
	 */
	public List<Stone_Data> stone_record = new ArrayList<Stone_Data>();
	
	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException{
		super.onReceiveMessage(dis);
		switch(dis.getEventType()){
		case 1: // 建造结果
			building_uid = dis.readLong("建筑的UID");
			m_TakeResNum =dis.readInt("领取的资源数量");
			break;
		case 2: // 收集资源结果
			m_RetCode = dis.readByte("代收的结果");
			m_ResNum = dis.readInt("代收得到的资源数量");
			m_OtherResNum = dis.readInt("被代收获得的资源数量");
			m_uidBuild = dis.readLong("建筑的ID");
			break;
		case 6: // 闭关结果
			// Reads no payload; it returns to the main screen UI and closes the dialog through
			// cancelDialogGuaJi.
			MainActivity.getInstance().gSceneMan.setScreenMainUI();
			SceneManager.getInstance().cancelDialogGuaJi();
			break;
		case 8: // 伏魔洞杀怪
			dataKillMonster = new KillMonster(dis);
			if (dataKillMonster.enKMRetCode != 0)
			{
				MainActivity.getActivity().showPromptText(RetCodeContent.getRetCodeKM(dataKillMonster.enKMRetCode));
			}
			// Unlocked on both success and failure, so the view never stays locked after this
			// event.
			SceneManager.getInstance().viewUnLock();
			break;
		case 9: // 伏魔洞数据同步
              dataHookSync.m_RemainingTime = dis.readInt("剩余时间");
              dataHookSync.m_AccelNum = dis.readInt("加速次数");
              dataHookSync.m_Level = dis.readByte("伏魔洞层次");
              dataHookSync.m_xiaohao = dis.readInt("消耗的仙石或礼券");
              
              // BuddhaHole receives the same mutable object, so every later event 9 updates what
              // it sees as well.
              BuddhaHole.mDataHOOKDATA_SYNC = dataHookSync;
			break;
		case 10: // 进入练功堂
		case 11: // 开始闭关
		case 12: // 停止闭关
		case 26: // 立即完成闭关
			// Read order must match the server layout exactly: boolean, short, int, int, int,
			// byte.
			dataEnterTraining.m_bTraining = dis.readBoolean("是否为闭关状态");
			dataEnterTraining.m_RemainNum = dis.readShort("还可报名的次数");
			dataEnterTraining.m_RemainTime = dis.readInt("剩余时间");
			dataEnterTraining.m_GetExp = dis.readInt("收获经验");
			dataEnterTraining.m_Charge = dis.readInt("消耗的礼券");
			dataEnterTraining.m_Result = dis.readByte("结果");
			// Only event 10 opens the UI_BUILD view; events 11, 12 and 26 only refresh
			// dataEnterTraining.
			if (dis.getEventType() == 10) {
				MainActivity.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						MainActivity.getActivity().gSceneMan.showGView(GameView.UI_BUILD);
					}
				});
			}
			break;
		case 13: // 同步闭关
			// This sync carries just three fields, so it fills its own holder and leaves
			// dataEnterTraining untouched.
			dataSyncTraining.m_RemainNum = dis.readShort("还可报名的次数");
			dataSyncTraining.m_RemainTime = dis.readInt("剩余时间");
			dataSyncTraining.m_GetExp = dis.readInt("已经历练的经验");
			break;
		case 31: // 开始洗悟
		case 32: // 取消洗悟
		case 33: // 同步洗悟
			m_XiWuUid = dis.readLong("洗悟的角色UID");
			m_XiWuTime = dis.readInt("下一次习武的剩余时间");
			break;
		case 20:
			Log.v("BuildingMessage", "打开后山 的返回   163   ");
			break;
		case 25: // 记录列表
			// Cleared first so each list replaces the previous one rather than appending; a count
			// of 0 leaves it empty.
			stone_record.clear();
			 short  num = dis.readShort("记录的个数");
			 for (int i = 0; i < num; i++) {
			        Stone_Data stone_data = new Stone_Data();
					 stone_data.record_time = dis.readInt("记录的时间");
					 // Names are read with fixed length 18 and content with 50, so each record
					 // consumes the same width in the stream.
					 stone_data.record_name = dis.readString(18,"对方的名字");
					 stone_data.ues_name = dis.readString(18,"操作的名字");
					 stone_data.use_content = dis.readString(50,"内容");
					 stone_record.add(stone_data);
			}
			break;	
		}
	}
		public class ENTER_TRAINING	
	{
		public	boolean	    m_bTraining;	// 是否为闭关状态
		public  short       m_RemainNum;    // 客户端还可报名的次数
		public	int         m_RemainTime;   //剩余多少时间
		public	int         m_GetExp;       //收获多少经验  包含多倍
		public  int			m_Charge;		// 消耗的礼券
		public	byte	    m_Result;	  //结果  0成功 1元神历练异常 2没找到元神历练配置 3 元神历练等级不足 4 元神历练天数不足
	}
	public class SYNC_TRAINING	
	{
		public short m_RemainNum;     //客户端还可报名的次数    -1 标示不可报名  此时 m_GetExp  （已经历练的经验）
		public int   m_RemainTime;    //剩余多少时间
		public int   m_GetExp;             //已经历练的经验
	}
	
	/**
	 * Always reads the result code and level, but the map name only when the code is 0; on any
	 * other code m_ScernName stays null.
	 */
	public class KillMonster
	{
		public byte 	enKMRetCode;		// 结果码
		public int		m_Level;		// 伏魔洞等级
		public String 		m_ScernName;    // 地图名字
		public KillMonster(InputMessage dis) throws IOException{
			enKMRetCode = dis.readByte("结果码");
			m_Level =dis.readInt("伏魔洞等级");
			if (enKMRetCode == 0)
			{
				m_ScernName = dis.readString(24, "地图名字");
			}
			}
	}
	public class HOOKDATA_SYNC	
	{
		public int m_RemainingTime;   //剩余多少时间
		public int m_AccelNum;        //加速次数
		public byte  m_Level;           //伏魔洞层次
		public int   m_xiaohao;        // 消耗的仙石或礼券
	}
	
	
}
