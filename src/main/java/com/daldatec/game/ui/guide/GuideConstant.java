/*
 * Holds the guide task ids and the string markers that scripts use to name buttons and screens,
 * with lookup tables keyed by task id. The tables tell the client which tab to open, which step to
 * start at, and how the current scene maps to a server step. Each lookup is a switch that falls
 * back to -1 for unlisted ids. getIntMainFaceChange can also return -2. Only getIntMainFaceChange
 * reads shared state, the current screen's map id, and shoeError shows a toast.
 */
package com.daldatec.game.ui.guide;

import android.widget.Toast;

import com.daldatec.game.activity.MainActivity;
import com.garrolin.game.activity.dangle.R;

//为新手引导添加的常量
public class GuideConstant {
	//******************************************************************************
	//                                 Task ID 列表                                *
	//******************************************************************************

	public static final int First_TaskID = 1;

	public static final int GuidFinishAll_TaskID = -3;//客户端认为引导结束了
	public static final int HouShan_JianZhong_ID = 2;

	public static final int JueSe_ZhuanBei_XianJian = 3;//装备成功


	/**
	 * 炼功堂教授了剑招
	 */
	public static final int HouShan_LianGongTang_TaskId = 6;

	/**
	 * 角色提升境界完成
	 */
	public static final int JueSe_TiSheng_JingJie = 7;


	public static final int FumoDong_Dongkou_TaskID = 4;

	public static final String HouShang_JXL = "juxianlou";

	public static final int HouShang_JXL_TaskID = 5;

	/**
	 * 角色提升法术
	 */
	public static final int JueSe_TiSheng_TiShengFaShu = 11;
	/**
	 * 装备法术
	 */
	public static final int JuSe_ZhuangBeiFaShu_TaskID = 10;

	/**
	 * 副本任务
	 */

	public static final int Fuben_TaskID = 12;

	/**
	 * 强化
	 */
	public static final int QianHua_TaskID = 13;
	/**
	 * 镶嵌成功后
	 */

	public static final int BaoShi_XianQian_TaskID = 14;

	/**
	 * 无底洞副本任务
	 */
	public static final int Fuben_TaskID_WudiDong_TaskID = 100;

	public static final int JianYinWorld_TaskID = 17;

	/**
	 * 法魔洞第一层
	 */
	public static final int FumoDong_YiCeng_TaskID = 28;

	/**
	 * 角色学会了一个法宝草
	 */
	public static final int JueSe_FabaoCao_TaskID = 29;

	//******************************************************************************
	//                                 界面效果常量                                *
	//******************************************************************************

	//*******************主界面元素****************************
	public static String Main_ZhangKai = "zhankai";

	public static String Main_RoleFashu = "juese_fs";//角色
	public static String Main_HouShan = "houshan";//后山
	public static String Main_FumoDong = "fumodong";//伏魔洞

	//******************背包界面元素***************************
	public static String BeiBao_LiBao = "新手礼包";
	public static String BeiBao_CaoZuo = "caozuo";
	public static String BeiBao_Jueselan1 = "jueselan1";
	public static String BeiBao_ShiyongBook = "shiyong_bb";

	//******************按钮引导定义*****************************
	//*******************主界面****************************
	public static String Main_DongGongJi = "gongji";

	//********************副本**********************
	public static String Fuben_WuDiDong = "无底洞";

	public static String FuBen = "fuben";
	/**
	 * ButtonScript closes the main UI buttons before highlighting any marker that starts with this
	 * value.
	 */
	public static String Fuben_JinRu = "fuben_jinru";//进入副本
	public static String Fuben_WoLongCun = "卧龙村";
	//********************强化页**********************
	public static String QianHua_DianJi = "qianghua_zb"; //引导点击强化
	//********************宝石*******************************
	public static String BaoShi_XianQian_Cao1 = "baoshicao1";
	public static String BaoShi_XianQian_Lan1 = "baoshilan1";//宝石镶嵌栏1
	public static String BaoShi_XianQian = "xiangqianan";


	// *********************建筑物********************************************
	public static String JianYinWorld_JinRu = "xianjian_jr";//进入建音境世界

	public static String LianGongTang = "liangongtang";
	public static String LianGongTang_liangong = "lgt_liangong";//学炼功堂的炼功
	public static String LianGongTang_WanCheng = "wancheng_lgt";//炼功堂完成
	public static final String JXL_ZhaoMU = "zhaomu1";//酒仙楼招募

	//********************角色******************************
	public static String JueSe_XuanZeLan = "jsxuanzelan1_1";//角色选择栏
	public static String JuSe_TiSheng = "tisheng";
	public static String JuSe_ChaKan = "chakan";
	public static String JuSe_ShengJi = "shengji_js";//进入升级

	//********************剑侣符魔*****************************
	public static String JueSe_XianJianCao = "xianjiancao1";

	//********************后山*******************************
	public static String HouShan_JianZhong = "jianzhong";
	public static String HouShan_GouMai = "goumai_xj1";

	//******************* 角色装备法术选择位置 *******************
	public static String JueSe_JueSeLan = "jsxuanzelan1";

	//********************* 角色法术学生成草位置 *****************
	public static String JueSe_FabaoCao = "fabaocao1";


	//******************* 更换窗系 **************************
	public static String GengHuan = "genghuan";

	// **********************法魔洞*****************************
	public static String FumoDong_DongKou = "dongkou";
	public static String FumoDong_YiCeng = "fumodong1";

	/**
	 * Returns tab value 1 for realm ascension and gem inlay, and 2 for Jianyin world, spell equip
	 * and spell upgrade. Any other task gives -1.
	 */
	public static byte getTabShow(int task_id) {
		switch (task_id) {
			case JueSe_TiSheng_JingJie:
				return (byte) 1;
			case BaoShi_XianQian_TaskID:
				return (byte) 1;
			case JianYinWorld_TaskID:
				return (byte) 2;
			case JuSe_ZhuangBeiFaShu_TaskID:
				return (byte) 2;
			case JueSe_TiSheng_TiShengFaShu:
				return (byte) 2;
			default:
				return -1;
		}
	}


	/**
	 * Every listed task gives 2, whether its case falls through or returns separately; unlisted
	 * tasks give -1.
	 */
	public static byte getTabShowStep(int task_id) {
		switch (task_id) {
			case JueSe_TiSheng_TiShengFaShu:
			case JueSe_TiSheng_JingJie:
				return (byte) 2;
			case BaoShi_XianQian_TaskID:
				return (byte) 2;
			case JianYinWorld_TaskID:
				return (byte) 2;
			case JuSe_ZhuangBeiFaShu_TaskID:
				return (byte) 2;
			default:
				return -1;
		}
	}

	/**
	 * 检测服务器传过来的 根据 Task_ID 和 当前场景 来判断 在哪一步完成任务，
	 * 由于 服务器 的步是从1开始 和 客户端从0开始 所以需要减去一步骤任务
	 */
	public static int getIntMainFaceChange(int task_id) {
		// Needs gData.currentScreen to be set, because its mapID decides the step for most tasks.
		int currnet_ui = MainActivity.getActivity().gData.currentScreen.mapID;//当前场景ID
		int step = -1;
		// Worked cases: Fuben_TaskID with map 15 gives 4, with map 10 gives -1, and with any map
		// of 3 or less skips the inner switch and stays -1. HouShan_JianZhong_ID gives 1 for map
		// 1, 2 for map 2 and -2 for anything else. For both FumoDong tasks, map 2 gives -2, map 3
		// gives 2 and unlisted maps stay -1. So -1 and -2 are distinct results.
		switch (task_id) {
			case Fuben_TaskID:
				if (currnet_ui > 3) {
					switch (currnet_ui) {
						case 14:
						case 15:
						case 16:
							step = 4;//服务器的第五步结束
							break;
						default:
							step = -1;
							break;
					}
				}
				break;

			case Fuben_TaskID_WudiDong_TaskID:
				if (currnet_ui > 3) {
					switch (currnet_ui) {
						case 18:
						case 19:
						case 20:
							step = 4;//服务器的第五步结束
							break;
						default:
							step = -1;
							break;
					}
				}
				break;

			// Only map 46 sets a step here; any other map leaves -1.
			case JianYinWorld_TaskID:
				if (currnet_ui > 3) {
					switch (currnet_ui) {
						case 46:
							step = 4;//服务器的第五步结束
							break;
					}
				}
				break;
			case HouShan_JianZhong_ID:
				// Unlike the dungeon cases, there is no map > 3 guard here, and the default gives
				// -2 rather than -1.
				switch (currnet_ui) {
					case 1:
						step = 1;
						break;
					case 2:
						step = 2;
						break;
					default:
						step = -2;
						break;
				}
				break;
			case FumoDong_YiCeng_TaskID:
				switch (currnet_ui) {
					case 1:
						step = 1;
						break;
					case 2:
						step = -2;
						break;
					case 3:
						step = 2;
						break;
				}
				break;
			case FumoDong_Dongkou_TaskID:
				switch (currnet_ui) {
					case 1:
						step = 1;
						break;
					case 2:
						step = -2;
						break;
					case 3:
						step = 2;
						break;
				}
				break;
			case HouShang_JXL_TaskID:
				switch (currnet_ui) {
					case 1:
						step = 1;
						break;
					case 2:
						step = 2;
						break;
					case 3:
						step = -2;
						break;
				}
				break;
		}
		return step;
	}


	/**
	 * @return 从哪一步开始 根据 客户端的步骤 从0开始
	 */
	public static int getTabWichStep(int task_ID) {
		// Client steps are 0-based. Task id 0 gives 2, Fuben_TaskID gives 3,
		// FumoDong_YiCeng_TaskID gives 1, and unlisted ids give -1.
		int temp = -1;
		switch (task_ID) {
			case 0:
				temp = 2;
				break;
			case JuSe_ZhuangBeiFaShu_TaskID:
			case JueSe_TiSheng_TiShengFaShu:
			case JueSe_TiSheng_JingJie:
			case BaoShi_XianQian_TaskID:
			case QianHua_TaskID:
			case Fuben_TaskID:
				temp = 3;
				break;
			case First_TaskID:
				temp = 3;
				break;
			case Fuben_TaskID_WudiDong_TaskID:
				temp = 3;
				break;
			case JueSe_FabaoCao_TaskID:
			case JueSe_ZhuanBei_XianJian:
				temp = 2;
				break;
			case JianYinWorld_TaskID:
				temp = 3;
				break;
			case FumoDong_YiCeng_TaskID:
			case HouShan_JianZhong_ID:
				temp = 1;
				break;
			case FumoDong_Dongkou_TaskID:
			case HouShang_JXL_TaskID:
			case HouShan_LianGongTang_TaskId:
				temp = 1;
				break;
			default:
				temp = -1;
				break;
		}
		return temp;
	}

	/**
	 * 强制服务器 认为 完成 第几步的临时处理
	 * -1 代表 这个任务不会出错
	 */
	public static byte getHalfFinishStep(int task_ID) {

		// Only First_TaskID has a forced step, 5.
		byte temp = -1;
		switch (task_ID) {
			case First_TaskID:
				temp = 5;
				break;
			default:
				temp = -1;
				break;
		}
		return temp;
	}

	/**
	 * 判读 从服务器哪步能完成 客户端的第二步
	 * 当客户端 本该第二步  变成了 第1 步的时候 怎么样处理
	 */

	public static byte getSpecialStep(int Task_ID) {
		// No default branch: unlisted ids keep the initial -1, while listed ids split into step 2
		// or step 3.
		byte temp = -1;
		switch (Task_ID) {
			case FumoDong_Dongkou_TaskID:
			case HouShan_LianGongTang_TaskId:
			case FumoDong_YiCeng_TaskID:
				temp = 2;
				break;
			case JueSe_ZhuanBei_XianJian:
			case Fuben_TaskID:
			case JueSe_FabaoCao_TaskID:
			case Fuben_TaskID_WudiDong_TaskID:
				temp = 3;
				break;
		}
		return temp;
	}

	/**
	 * 当选项错误后 需要捕获 服务器 给哪步
	 */
	public static byte ItemSelectedError(int task_id) {
		// Only First_TaskID maps to a server step, 4.
		byte item_error_step = -1;
		switch (task_id) {
			case First_TaskID:
				item_error_step = 4;
				break;
			default:
				item_error_step = -1;
				break;
		}
		return item_error_step;
	}

	/**
	 * @return 根据服务器传过来的TaskID 返回 要开启哪一个Tab 索引从0开始
	 */
	public static byte getWichTab(int taskId) {
		// Tab index is 0-based. Task 0 and seven listed tasks open tab 0, five tasks open tab 2,
		// and JueSe_TiSheng_JingJie and BaoShi_XianQian_TaskID open tab 1.
		byte temp = -1;
		switch (taskId) {
			case 0:
			case First_TaskID:
			case JueSe_ZhuanBei_XianJian:
			case Fuben_TaskID:
			case Fuben_TaskID_WudiDong_TaskID:
			case QianHua_TaskID:
			case HouShang_JXL_TaskID:
			case JueSe_FabaoCao_TaskID:
				temp = 0;
				break;
			case FumoDong_Dongkou_TaskID:
				temp = 2;
				break;
			case JuSe_ZhuangBeiFaShu_TaskID:
			case JueSe_TiSheng_TiShengFaShu:
			case JianYinWorld_TaskID:
			case FumoDong_YiCeng_TaskID:
				temp = 2;
				break;
			case JueSe_TiSheng_JingJie:
			case BaoShi_XianQian_TaskID:
				temp = 1;
				break;
			default:
				temp = -1;
				break;
		}
		return temp;
	}

	/**
	 * 弹出提示框"引导出错"
	 */
	public static void shoeError() {
		// Any exception while building or showing the toast is swallowed, so callers never see a
		// failure.
		try {
			Toast tost = Toast.makeText(MainActivity.getActivity(), MainActivity.getActivity().getResources().getString(R.string.guide_error), Toast.LENGTH_LONG);
			tost.show();
		} catch (Exception e) {
		}
	}
}
