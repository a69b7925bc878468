/*
 * Defines the activity message group: command, result, award-type, claim-state and daily-ID
 * constants, reply parsers, and senders for the client's requests. Each Data or S class reads its
 * fields from an InputMessage in its constructor, in wire order, and nested records such as
 * SActivityAwardInfo are read inline as many times as their count says, so a change to any field's
 * order or type shifts every later read. Each static request method builds an OutputMessage with
 * 22 as its first argument and one command constant, appends any payload and hands it to
 * MainActivity.gServer.initNet with the server address from State. DataOpenActivity also writes
 * the parsed list into the static GameData.ActivityList.
 */
package com.daldatec.game.param;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.net.OutputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityCM {

	// 操作码定义
	public static final byte enActivityCmd_OpenDaily = 0; // 日常操作
	public static final byte enActivityCmd_OpenSignIn = 1; // 打开签到活动
	public static final byte enActivityCmd_SignIn = 2; // 签到
	public static final byte enActivityCmd_SignInAward = 3; // 领取签到奖励
	public static final byte enActivityCmd_OpenActivity = 4; // 打开活动
	public static final byte enActivityCmd_SC_UpdateActivity = 5; // 活动信息更新
	public static final byte enActivityCmd_ActivityAward = 6; // 领取活动奖励
	public static final byte enActivityCmd_SC_OnlineAwardNotic = 7; // 活动下次奖励通告
	public static final byte enActivityCmd_OnlineAward = 8; // 领取活动奖励
	public static final byte enActivityCmd_ChangeGift = 9; // 请求换取礼卷码
	public static final byte enActivityCmd_MultipExp = 10; // 修改经验倍数

	// 结果码定义
	public static final byte enActivityRetCode_Ok = 0; // OK
	public static final byte enActivityRetCode_ErrSignInOnce = 1; // 不可重复签到
	public static final byte enActivityRetCode_ErrHaveTakeAward = 2; // 已领取该签到奖励
	public static final byte enActivityRetCode_ErrAwardID = 3; // 错误的签到奖励ID
	public static final byte enActivityRetCode_ErrSignInNum = 4; // 签到次数不足以领该奖励
	public static final byte enActivityRetCode_ErrNoSpace = 5; // 背包无空间
	public static final byte enActivityRetCode_ErrNotFinish = 6; // 活动尚未完成
	public static final byte enActivityRetCode_ErrActivityEnd = 7; // 活动已结束
	public static final byte enActivityRetCode_ErrNotTime = 8; // 在线奖励没有到领取时间
	public static final byte enActivityRetCode_ErrHaveTakeActivityAward = 9; // 已领取活动奖励
	public static final byte enActivityRetCode_ErrTicketNo = 10; // 礼卷码错误
	public static final byte enActivityRetCode_ErrHaveChange = 11; // 礼卷码已被使用
	public static final byte enActivityRetCode_ErrNoActive = 12; // 活动未开放
	public static final byte enActivityRetCode_ErrDeadtime = 13;//此礼包已经过期
	public static final byte enActivityRetCode_ErrTaked = 14;//此礼包已领取
	// 奖励类型定义
	public static final byte enActivityAwardType_Ticket = 0; // 礼卷
	public static final byte enActivityAwardType_GodStone = 1;
	public static final byte enActivityAwardType_NimbusStone = 2;
	public static final byte enActivityAwardType_Goods = 3; // 物品
	public static final byte enActivityAwardType_PolyNimbus = 4; // 聚灵气
	public static final byte enActivityAwardType_Credit = 5; // 声望值

	// 领取状态
	public static final byte enSignAwardState_CanTake = 0; // 可领取
	public static final byte enSignAwardState_NotCanTake = 1; // 不可领取
	public static final byte enSignAwardState_HaveTake = 2; // 已领取

	
	//日常数据ID枚举
	public static final byte enDailyID_XiuLian = 0;  //修炼
	public static final byte enDailyID_Employ = 1; //佣兵
	public static final byte enDailyID_MagicBook = 2; //法术
	public static final byte enDailyID_GoldSword = 3; //金剑门
	public static final byte enDailyID_BaoWeiZhan = 4; //宝围战
	public static final byte enDailyID_FuBen = 5; //随想副本
	
	public static final byte enDailyID_GoldSwordWorld = 6; //金剑洞天
	public static final byte enDailyID_DuoBao = 7; //夺宝
	public static final byte enDailyID_XuanTian = 8; //玄天通道
	public static final byte enDailyID_TalismanWorld = 9; //符咒圣殿
	public static final byte enDailyID_SynWar = 10; //帮派大战
	
	
	public static final byte enDailyID_Honor = 11; //荣誉值
	public static final byte enDailyID_Credit = 12; //声望值
	public static final byte enDailyID_SignIn = 13; //签到
	public static final byte enDailyID_DailyTask = 14; //每日任务

	/**
	 * Must match the number of records in the open-daily reply, because DataOpenDaily loops
	 * exactly this many times; a mismatch leaves the stream misaligned or reads beyond the
	 * records.
	 */
	public static final byte enDailyID_Max = 15;   //日常数据最大数量
	
	//日常数据结构
	public static class SDailyInfo
	{
		public byte m_DailyID;									//ID
		public int m_RemainTimes;								//剩余时间或次数
		public short m_TotalTimes;								//总次数
		public int m_HonorCredit;								//当天获得荣誉值或当周获得声望值
		public int m_MaxHonorCredit;							//荣誉或声望上限
		public int m_SynRemainTime;								//帮战开始剩余时间
		public String myfaction_name;							//我的帮派名称
		public String otherfaction_name;						//敌对的帮派名称
		public byte sort_id;									//排列的序号
		
		public SDailyInfo(InputMessage dis) throws IOException{
			 m_DailyID=dis.readByte("ID");
			 m_RemainTimes=dis.readInt("余下时间或次数");
			 m_TotalTimes=dis.readShort("总次数");
			 m_HonorCredit=dis.readInt("当天获得荣誉值或当周获得声望值");
			 m_MaxHonorCredit=dis.readInt("荣誉或声望上限");
			 m_SynRemainTime=dis.readInt("帮战开始剩余时间");
			 myfaction_name=dis.readString(18,"我的帮派名称");
			 otherfaction_name=dis.readString(18,"敌对的帮派名称");
			 sort_id=dis.readByte("排列的序号");
		}
	}
	
	// 奖励类型
	public enum enActivityAwardType{
		enActivityAwardType_Ticket,					//礼卷
		enActivityAwardType_GodStone,				//仙石
		enActivityAwardType_NimbusStone,			//灵石
		enActivityAwardType_Goods,					//物品
		enActivityAwardType_PolyNimbus,				//聚灵气
		enActivityAwardType_Credit,					//声望
		enActivityAwardType_Max,
	}
	
	/**---------------------------------------------- 提取消息--------------------------------------------------*/
	/**
	 * 打开日常
	 *
	 */
	public static class DataOpenDaily {
		public List<SDailyInfo> rcList = new ArrayList<ActivityCM.SDailyInfo>();
		public DataOpenDaily(InputMessage dis) throws IOException{
			// Reads exactly 15 records; a DuoBao record is still fully parsed before the test so
			// the stream stays aligned for the next one, then dropped, e.g. one DuoBao record
			// among 15 leaves 14 in rcList.
			for (int i = 0; i < enDailyID_Max; i++) {
				SDailyInfo data = new SDailyInfo(dis);
				// 夺宝不加入列表
				if (data.m_DailyID != enDailyID_DuoBao) {
					rcList.add(data);
				}
			}
		}
	}
	/**
	 * 打开签到
	 *
	 */
	public static class DataOpenSignIn {
		public boolean				m_bSignInCurDay;				// 当前日是否已签到
		public byte					m_SignInNymOfMonth;				// 本月签到次数
		public int					m_PolyNimbus;					// 聚灵气
		public byte					m_SignInAwardNum;				// 签到奖励数量
		public SSignInAwardInfo		m_SignInAward[];				// 签到奖励信息
		public DataOpenSignIn(InputMessage dis) throws IOException{
			 m_bSignInCurDay=dis.readBoolean("当天是否已签到");
			 m_SignInNymOfMonth=dis.readByte("当月签到次数");
			 m_PolyNimbus=dis.readInt("聚灵气");
			 m_SignInAwardNum=dis.readByte("签到奖励数");
			 // The count is a signed byte, so 0 to 127 records fit; a count byte of 128 or more
			 // reads as negative and array creation throws NegativeArraySizeException. A count of
			 // 0 gives an empty array and no further reads.
			 this.m_SignInAward= new SSignInAwardInfo[m_SignInAwardNum];
			 for (int i = 0; i < m_SignInAward.length; i++) {
				 m_SignInAward[i] = new SSignInAwardInfo(dis);
			}
		}
	}
	/**
	 * 签到奖励信息
	 *
	 */
	public static class SSignInAwardInfo
	{
		public byte m_AwardID;							//奖励ID
		public byte m_SignInDayNum;						//领取该奖励需要达到的签到次数
		public byte m_TakeState;						//领取状态
		public byte m_AwardNum;							//奖励数量
		public SActivityAwardInfo[] m_AwardInfo;		//奖励信息
		public SSignInAwardInfo(InputMessage dis) throws IOException{
			m_AwardID=dis.readByte("奖励ID");
			m_SignInDayNum=dis.readByte("领取该奖励需要达到的签到次数");
			m_TakeState=dis.readByte("领取状态");
			m_AwardNum=dis.readByte("奖励数量");
			m_AwardInfo=new SActivityAwardInfo[m_AwardNum];
			for(int i=0;i<this.m_AwardInfo.length;i++)
				m_AwardInfo[i]=new SActivityAwardInfo(dis);
		}
	};
	/**
	 * 签到
	 * 
	 */
	public static class DataSignIn
	{
		public byte m_Result;							// 结果
		public byte m_SignInNymOfMonth;					// 当月签到次数
		public byte	m_CanTakeAwardID;							// 可领取的奖励ID
		public DataSignIn(InputMessage dis) throws IOException{
			 m_Result=dis.readByte("结果码");
			 m_SignInNymOfMonth=dis.readByte("当月签到次数");
			 m_CanTakeAwardID=dis.readByte("奖励ID");
		}
	};
	
	/**
	 * 领取签到奖励
	 * 
	 */
	public static class DataSignInAward
	{
		public byte m_Result;							// 结果
		public byte m_AwardID;							//签到奖励ID
		public DataSignInAward(InputMessage dis) throws IOException{
			m_Result=dis.readByte("结果");
			m_AwardID=dis.readByte("奖励ID");
		}
	};
	//活动信息
	public static class SActivityInfo
	{
		public short m_ActivityID;						//活动ID
		public boolean m_bFinished;						//是否已完成
		public boolean m_bTakeAward;					//是否已领奖
		public int m_ActivityProgress;					//进度
		public short m_sortbyte;						//排序号
		public byte m_AwardNum;							//奖励数量
		public SActivityAwardInfo[] m_AwardInfo;		//奖励信息
		public String m_szActivityName;					//活动名称
		public String m_szActivityRole;					//活动规则
		public String m_szActiivityAward;				//活动奖励
		public SActivityInfo(InputMessage dis) throws IOException{
			m_ActivityID=dis.readShort("活动ID");
			m_bFinished=dis.readBoolean("是否已完成");
			m_bTakeAward=dis.readBoolean("是否已领奖");
			m_ActivityProgress=dis.readInt("进度");
			m_sortbyte=dis.readShort("排序号");
			m_AwardNum=dis.readByte("奖励数量");
			// Same signed-byte count as the sign-in awards, giving 0 to 127 records, all read
			// before the three texts that follow them.
			m_AwardInfo=new SActivityAwardInfo[m_AwardNum];
			for(int i=0;i<this.m_AwardInfo.length;i++)
				m_AwardInfo[i]=new SActivityAwardInfo(dis);
			m_szActivityName=dis.readCharArray("活动名称");
			m_szActivityRole=dis.readCharArray("活动规则");
			m_szActiivityAward=dis.readCharArray("活动奖励");
		}
	};
	
	/**
	 * One reward: a type byte, an int that is a resource amount or an item ID, and a stack count,
	 * read as byte, int, byte.
	 */
	public static class SActivityAwardInfo
	{
		public byte m_AwardType;		//奖励类型
		public int m_Value;				//资源数量或物品ID
		public byte m_Pile;				//叠加数
		public SActivityAwardInfo(InputMessage dis) throws IOException{
			m_AwardType=dis.readByte("奖励类型");
			m_Value=dis.readInt("资源数量或物品ID");
			m_Pile=dis.readByte("叠加数");
		}
	};

	//打开活动
	public static class DataOpenActivity
	{
		public short m_ActivityNum;					//活动数量
		public SActivityInfo m_Activity;			//活动
		public List<SActivityInfo> Alist = new ArrayList<ActivityCM.SActivityInfo>();
		
		public DataOpenActivity(InputMessage dis) throws IOException{
			
			this.m_ActivityNum=dis.readShort("活动数量");
			// Loop bound is the short count read just above; zero or a negative count reads
			// nothing, leaving Alist empty and m_Activity null. After the loop m_Activity refers
			// to the last entry parsed.
			for(int i=0;i<m_ActivityNum;i++)
			{
			
				m_Activity=new SActivityInfo(dis);
				Alist.add(m_Activity);
			}
			GameData gData = MainActivity.getActivity().gData;
			// Assigns this object's list to the static GameData.ActivityList, replacing the
			// previous reference on every parse, even when the list is empty; GameData and Alist
			// then name the same list object.
			GameData.ActivityList = Alist;
		}
	};
	
	//活动信息更新
	public static class DataUpdateActivity
	{
		public short m_ActivityID;					//活动ID
		public boolean m_bFinished;					//是否已完成
		public int m_ActivityProgress;				//进度
		public DataUpdateActivity(InputMessage dis) throws IOException{
			this.m_ActivityID=dis.readShort("活动ID");
			m_bFinished=dis.readBoolean("是否已完成");
			this.m_ActivityProgress=dis.readInt("进度");
		}
	};
	
	//活动奖励消息
	public static class DataActivityAward
	{
		public byte m_Result;
		public short	m_ActivityID;				//活动ID
		public DataActivityAward(InputMessage dis) throws IOException{
			m_Result=dis.readByte("结果");
			this.m_ActivityID=dis.readShort("活动ID");
		}
	};
	
	//活动下次奖励通告
	public static class DataOnlineAwardNotic
	{
		public int		m_RemainTime;			//倒计时
		public byte		m_AwardNum;				//下级奖励数量
		public SActivityAwardInfo	m_AwardInfo[];			//奖励信息
		public DataOnlineAwardNotic(InputMessage dis) throws IOException{
			m_RemainTime=dis.readInt("奖励ID");
			m_AwardNum=dis.readByte("下级奖励数量");
			this.m_AwardInfo=new SActivityAwardInfo[m_AwardNum];
			for (int i = 0; i < m_AwardNum; i++) {
				m_AwardInfo[i] = new SActivityAwardInfo(dis);
			}
		}
	};
	
	//获得活动在线奖励
	public static class DataDctivityOnlineAward
	{
		public  byte m_Result;							
		public byte	m_AwardNum;								//奖励数量
		public SActivityAwardInfo	m_AwardInfo[];		//奖励信息
		public DataDctivityOnlineAward(InputMessage dis) throws IOException{
			m_Result=dis.readByte("结果");
			// On any non-Ok result nothing more is read, m_AwardNum stays 0 and m_AwardInfo stays
			// null, so readers must check m_Result or null before using the array.
			if(m_Result==enActivityRetCode_Ok)
			{
				m_AwardNum=dis.readByte("奖励数量");
				this.m_AwardInfo=new SActivityAwardInfo[m_AwardNum];
				for (int i = 0; i < m_AwardInfo.length; i++) {
					m_AwardInfo[i] = new SActivityAwardInfo(dis);
				}
			}
		}
	};
	
	//换取礼卷码
	public static class ChangeGiftCode
	{
		public byte resultcode;  // 结果码
		public ChangeGiftCode(InputMessage dis) throws IOException{
			resultcode=dis.readByte("换取礼券的结果码");
		}
	};
	
	/**
	 * Returns the text for result codes 0 to 14 from RetCodeContent, or null for any other byte,
	 * including negative ones.
	 */
	public static String getRetCodeActivity(byte ret) {
		switch (ret) {
		case ActivityCM.enActivityRetCode_Ok:
			return RetCodeContent.getString(R.string.enMainUICode_OK);
		case ActivityCM.enActivityRetCode_ErrSignInOnce:
			return RetCodeContent.getString(R.string.online_time_no);
		case ActivityCM.enActivityRetCode_ErrHaveTakeAward:
			return RetCodeContent.getString(R.string.get_gameover);
		case ActivityCM.enActivityRetCode_ErrAwardID:
			return RetCodeContent.getString(R.string.error_giftcode);
		case ActivityCM.enActivityRetCode_ErrSignInNum:
			return RetCodeContent.getString(R.string.havechange);
		case ActivityCM.enActivityRetCode_ErrNoSpace:
			return RetCodeContent.getString(R.string.backpack_full);
		case ActivityCM.enActivityRetCode_ErrNotFinish:
			return RetCodeContent.getString(R.string.no_activity);
		case ActivityCM.enActivityRetCode_ErrActivityEnd:
			return RetCodeContent.getString(R.string.outdate_code);
		case ActivityCM.enActivityRetCode_ErrNotTime:
			return RetCodeContent.getString(R.string.has_last_lijuan);
		case ActivityCM.enActivityRetCode_ErrHaveTakeActivityAward:
			return RetCodeContent.getString(R.string.overview);
		case ActivityCM.enActivityRetCode_ErrTicketNo:
			return RetCodeContent.getString(R.string.xiuxian);
		case ActivityCM.enActivityRetCode_ErrHaveChange:
			return RetCodeContent.getString(R.string.weapon_world);
		case ActivityCM.enActivityRetCode_ErrNoActive:
			return RetCodeContent.getString(R.string.weapon_world_d);
		case ActivityCM.enActivityRetCode_ErrDeadtime:
			return RetCodeContent.getString(R.string.weapon_world_shuo_ming_d);
		case ActivityCM.enActivityRetCode_ErrTaked:
			return RetCodeContent.getString(R.string.other);
		default:
			return null;
		}
	}
	
	
	
	/**---------------------------------------------------------------------------------------------------------*/
	
	//打开签到活动
	public static void OpenSignIn()
	{
		// The request methods below share one pattern: create the message for group 22, append any
		// payload, then call initNet; an IOException is printed and swallowed, so callers learn of
		// no failure.
		OutputMessage dos=null;
		try {
			 dos=MessageFactory.createOutputMessage(
						(byte) 22,
						ActivityCM.enActivityCmd_OpenSignIn);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	
	//打开日常活动
		public static void OpenDaily()
		{
			// Sends command 0 (open daily) with no payload.
			OutputMessage dos=null;
			try {
				 dos=MessageFactory.createOutputMessage(
						(byte) 22,
						ActivityCM.enActivityCmd_OpenDaily);
				MainActivity.gServer.initNet(
						1, State.getGameServerIP(),
						State.getGameServerPort(), dos);
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		//更换物品
		public static void changeGood(String card_number)
		{
			OutputMessage dos = null;
			try {
				dos = MessageFactory.createOutputMessage(
						(byte) 22,
						ActivityCM.enActivityCmd_ChangeGift);
				// The gift code is the only payload, written through writeString with a length
				// argument of 17.
				dos.writeString(17, card_number);
				MainActivity.gServer.initNet(
						1, State.getGameServerIP(),
						State.getGameServerPort(), dos);

			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
	//签到
	public static void signIn()
	{
		// Sends command 2 (sign in) with no payload.
		OutputMessage dos=null;
		try {
			 dos=MessageFactory.createOutputMessage(
						(byte) 22,
						ActivityCM.enActivityCmd_SignIn);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	//打开活动
	public static void OpenActivity()
	{
		// Sends command 4 (open activity) with no payload.
		OutputMessage dos=null;
		try {
			 dos=MessageFactory.createOutputMessage(
						(byte) 22,
						ActivityCM.enActivityCmd_OpenActivity);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	//领取签到奖励
	public static void activityTakeSignInAward(byte m_AwardID) 
	{
		OutputMessage dos=null;
		try {
			dos=MessageFactory.createOutputMessage(
					(byte) 22,
					ActivityCM.enActivityCmd_SignInAward);
			// The award ID byte is the only payload; it has the same type as
			// SSignInAwardInfo.m_AwardID and DataSignIn.m_CanTakeAwardID.
			dos.writeByte(m_AwardID);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	//领取活动奖励
	public static void ActivityOnlineAward(short m_ActivityID)
	{
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 22,
					ActivityCM.enActivityCmd_ActivityAward);
			// Despite the method name, this sends command 6 (ActivityAward), with the activity ID
			// as a short.
			dos.writeShort(m_ActivityID);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	
	// 请求在线奖励通告
	public static void upDateOnlineAwardNotic(){
		// Sends command 7 with no payload.
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 22,
					ActivityCM.enActivityCmd_SC_OnlineAwardNotic);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
	
	//领取在线奖励
	public static void activityTakeActivityAward() 
	{
		// Sends command 8 (OnlineAward) with no payload.
		OutputMessage dos = null;
		try {
			dos = MessageFactory.createOutputMessage(
					(byte) 22,
					ActivityCM.enActivityCmd_OnlineAward);
			MainActivity.gServer.initNet(
					1, State.getGameServerIP(),
					State.getGameServerPort(), dos);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
