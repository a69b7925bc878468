/*
 * Two tabs, dungeons and Xuantian, whose pages createTabContent inflates into tabcontent when
 * asked for a tag. Fields for a page, such as tvBoss or fbAdapter, are set only when that page is
 * built. Dungeon data lives in fbList, parallel to fbNames shown by the adapter, and the adapter's
 * flag is the selected index that curFb reads. Challenge, team and boss-attack presses lock the
 * scene; their reply handlers unlock it on failure, and case 1 also unlocks on success. Parsing
 * runs on the network thread, and most view updates go through runOnUiThread.
 */
package com.daldatec.game.ui.Transcript;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.cmd.MainUICmd;
import com.daldatec.game.data.DTranscript;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.SMonsterPrivateData;
import com.daldatec.game.message.DropGoodInfo;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.BattleMap;
import com.daldatec.game.ui.ListTabView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dungeon (transcript) panel (view 24, message type 18).
 * 副本页: 副本列表 (18,0), 挑战 (18,1), 重置 (18,2), 快速挑战 (18,14), 掉落 (18,15), 清除冷却 (18,22),
 * 组队挑战 (18,23: 没有队伍则快速组队 (26,6); 队伍进度和同步是 GameViewUIMessage 的);
 * 玄天页: 打开 (18,19), 奖励预览 (18,20), 挑战BOSS (18,21), 伤害排行 (18,24), 最后一击 (18,25)
 */
public class Transcript2 extends ListTabView {

	/**
	 * Replaced whole by each list reply; entry i matches fbNames and fbWorld entry i.
	 */
	private List<DTranscript> fbList = new ArrayList<DTranscript>();
	private List<FB_World> fbWorld = new ArrayList<FB_World>();
	/**
	 * The adapter holds this list, so it is cleared and refilled, never reassigned.
	 */
	private List<String> fbNames = new ArrayList<String>();
	private Sort_Adapter fbAdapter;
	private ListView lvFb;
	private TextView tvInfo, tvDrop;

	/**
	 * Stays null until (18,19) arrives, so the attack button does nothing before then.
	 */
	private XTBossState xtBoss;
	private TextView tvBoss;
	private ListView lvXt;
	private XuanTianRankeAdapter rankAdapter;
	private ZuiHouYijiAdp lastKillAdapter;

	public Transcript2(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab(mActivity.getString(R.string.dungeon_tab_fb));
		addTab(mActivity.getString(R.string.dungeon_tab_xt));
		// The (18,0) reply fills the dungeon list.
		MainActivity.gServer.enCombatCmd_OpenFuBen();
	}

	/** 页面的内容放进 tabcontent (和任务界面一样), 返回它 */
	private View inflateContent(int layout) {
		ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		mActivity.inflate(layout, content);
		// After inflating, the new page is the container's last child.
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Override
	public View createTabContent(String tag) {
		if (tag.equals(mActivity.getString(R.string.dungeon_tab_xt))) {
			View v = inflateContent(R.layout.dungeon_xt);
			// Replies 19, 24 and 25 write to these views and adapters.
			tvBoss = (TextView) v.findViewById(R.id.xt_boss);
			lvXt = (ListView) v.findViewById(R.id.xt_list);
			rankAdapter = new XuanTianRankeAdapter(mActivity);
			lastKillAdapter = new ZuiHouYijiAdp(mActivity);
			v.findViewById(R.id.xt_attack).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (xtBoss != null) {
						// Case 21 releases this lock when the attack fails.
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.enMainUICmd_AttackXTBoss(xtBoss.m_uidBoss);
					}
				}
			});
			v.findViewById(R.id.xt_forward).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends the master character's level, so gActors must hold masterUID.
					MainActivity.gServer.CS_ShowXuanTianForward(
							mActivity.gData.gActors.get(mActivity.gData.masterUID).m_Level);
				}
			});
			v.findViewById(R.id.xt_rank).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.gServer.enMainUICmd_ViewXTDamageRank((byte) 0);
				}
			});
			v.findViewById(R.id.xt_lastkill).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.gServer.enMainUICmd_ViewLastKill();
				}
			});
			return v;
		}
		View v = inflateContent(R.layout.dungeon_fb);
		lvFb = (ListView) v.findViewById(R.id.fb_list);
		tvInfo = (TextView) v.findViewById(R.id.fb_info);
		tvDrop = (TextView) v.findViewById(R.id.fb_drop_text);
		fbAdapter = new Sort_Adapter(mActivity, fbNames);
		lvFb.setAdapter(fbAdapter);
		lvFb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectFb(position);
			}
		});
		// 挑战 和 组队挑战
		OnClickListener enter = new OnClickListener() {
			@Override
			public void onClick(View view) {
				DTranscript fb = curFb();
				if (fb != null) {
					// The id is stored before the request: case 1 builds the battle map from
					// gTranscriptId, and the team path uses it for fast teaming.
					mActivity.gSceneMan.viewLock();
					mActivity.gData.gTranscriptId = fb.id;
					if (view.getId() == R.id.fb_team) {
						MainActivity.gServer.enMainUICmd_TeamChallengeFuBe(fb.id);
					} else {
						MainActivity.gServer.enMainUICmd_Challenge(fb.id);
					}
				}
			}
		};
		v.findViewById(R.id.fb_challenge).setOnClickListener(enter);
		v.findViewById(R.id.fb_team).setOnClickListener(enter);
		v.findViewById(R.id.fb_reset).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DTranscript fb = curFb();
				if (fb != null) {
					MainActivity.gServer.enMainUICmd_Reset(fb.id);
				}
			}
		});
		v.findViewById(R.id.fb_quick).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DTranscript fb = curFb();
				if (fb != null) {
					// 难度: 当前难度的下标 (lv 从1开始)
					MainActivity.gServer.enMainUICmd_AutoCommonFuBen(fb.id, (byte) (fb.lv - 1));
				}
			}
		});
		v.findViewById(R.id.fb_drop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DTranscript fb = curFb();
				if (fb != null) {
					MainActivity.gServer.enMainUICmd_OpenViewDrop(fb.id);
				}
			}
		});
		v.findViewById(R.id.fb_lesscd).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				MainActivity.gServer.enMainUICmd_LessCDTime();
			}
		});
		return v;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(mActivity.getString(R.string.dungeon_tab_xt))) {
			// Each switch to the Xuantian tab asks again, refreshing the boss state.
			MainActivity.gServer.OpenXuanTian();
		}
	}

	/** 切到玄天页 (玄天战斗结束后回到这里) */
	public void showXuanTian() {
		((TabHost) findViewById(R.id.role_lin)).setCurrentTabByTag(mActivity.getString(R.string.dungeon_tab_xt));
	}

	private DTranscript curFb() {
		// Returns null before the dungeon page exists, with nothing selected, or when flag points
		// past a shorter list.
		if (fbAdapter == null || fbAdapter.flag < 0 || fbAdapter.flag >= fbList.size()) {
			return null;
		}
		return fbList.get(fbAdapter.flag);
	}

	private void selectFb(int position) {
		fbAdapter.flag = position;
		fbAdapter.notifyDataSetChanged();
		DTranscript fb = fbList.get(position);
		// szLvName is indexed by lv - 1, so lv must be at least 1. The drop text is cleared
		// because it belonged to the previous dungeon.
		tvInfo.setText(fb.name + "\n" + fb.info + "\n" + fb.szLvName[fb.lv - 1]);
		tvDrop.setText("");
	}

	/**
	 * 新手引导（任务12、100）替玩家点副本条目: 选中第一个副本
	 */
	public void clickTranscriptItem() {
		if (!fbList.isEmpty()) {
			selectFb(0);
		}
	}

	private void prompt(byte ret) {
		mActivity.showPromptText(MainUICmd.getEnMainUICode(ret));
	}

	private String goodsNames(List<DropGoodInfo> goods) {
		StringBuffer buff = new StringBuffer();
		for (DropGoodInfo info : goods) {
			// Falls back to the numeric id when no config entry exists; each name is preceded by a
			// space.
			GoodsCnfg cnfg = mActivity.gData.goodscnfg.get(info.goodId);
			buff.append(" ");
			buff.append(cnfg != null ? cnfg.m_szName : String.valueOf(info.goodId));
		}
		return buff.toString();
	}

	/**
	 * Only consumes the message; the count is a signed byte, each entry followed by a short id and
	 * a byte amount.
	 */
	private static List<DropGoodInfo> readGoods(InputMessage msg) throws IOException {
		List<DropGoodInfo> goods = new ArrayList<DropGoodInfo>();
		byte num = msg.readByte("物品数");
		for (int i = 0; i < num; i++) {
			DropGoodInfo info = new DropGoodInfo();
			info.goodId = msg.readShort("物品ID");
			info.num = msg.readByte("数量");
			goods.add(info);
		}
		return goods;
	}

	@Override
	public void serverMsgNotify(InputMessage msg) throws IOException {
		switch (msg.getEventType()) {
		case 0: {// 副本列表: 副本ID, 已进入次数, 能否开启困难
			final List<DTranscript> list = new ArrayList<DTranscript>();
			final List<FB_World> world = new ArrayList<FB_World>();
			byte num = msg.readByte("副本数");
			for (int i = 0; i < num; i++) {
				// The config object itself is updated (hard-mode flag, has_join) and added to the
				// list, not a copy.
				DTranscript fb = mActivity.gData.hConfigTranscript.get(msg.readByte("副本ID"));
				FB_World w = new FB_World();
				w.fb_name = fb.name;
				w.fb_time = msg.readByte("已进入次数");
				fb.m_bCanOpenHardType = msg.readBoolean("能否开启困难");
				// has_join is true once the dungeon has been entered at least once.
				fb.has_join = w.fb_time > 0;
				list.add(fb);
				world.add(w);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// fbList is reassigned because only curFb and selectFb read it, while fbNames
					// is refilled because the adapter holds it.
					fbList = list;
					fbWorld = world;
					fbNames.clear();
					for (FB_World w : fbWorld) {
						fbNames.add(mActivity.getString(R.string.dungeon_times, w.fb_name, w.fb_time));
					}
					// The first dungeon is selected only when nothing is selected, so a refresh
					// keeps the player's choice.
					if (fbAdapter.flag < 0 && !fbList.isEmpty()) {
						selectFb(0);
					}
					fbAdapter.notifyDataSetChanged();
				}
			});
		}
			break;
		case 1: {// 挑战: 结果码, 副本的怪物和能否攻击
			final byte ret = msg.readByte("结果码");
			final List<SMonsterPrivateData> monsters = new ArrayList<SMonsterPrivateData>();
			final List<Boolean> kill = new ArrayList<Boolean>();
			// Monsters come only on success, each followed by its can-attack flag.
			if (ret == 0) {
				byte num = msg.readByte("怪物数");
				for (int i = 0; i < num; i++) {
					monsters.add(new SMonsterPrivateData(msg));
					kill.add(msg.readBoolean("能否攻击"));
				}
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
					if (ret != 0) {
						prompt(ret);
						return;
					}
					BattleMap map = new BattleMap(mActivity, mActivity.gData.gTranscriptId, monsters, kill);
					// This panel is dismissed before the battle map becomes the screen.
					dismiss();
					mActivity.gSceneMan.setScreen(map);
				}
			});
		}
			break;
		case 23: {// 组队挑战: 没有队伍则快速组队, 0 则等队伍进度 (0x11)
			byte ret = msg.readByte("结果码");
			// The code is compared with the enum's ordinal. On that code the fast-team request is
			// sent and the scene stays locked.
			if (ret == MainUICmd.EnMainUICode.enMainUICode_FastCreateTeam.ordinal()) {
				MainActivity.gServer.fuBenFastTeam(mActivity.gData.gTranscriptId);
				break;
			}
			mActivity.gSceneMan.viewUnLock();
			if (ret != 0) {
				prompt(ret);
			}
		}
			break;
		case 2:// 重置
		case 22:// 清除冷却
			prompt(msg.readByte("结果码"));
			break;
		case 14: {// 快速挑战: 结果码, 获得的物品
			byte ret = msg.readByte("结果码");
			if (ret == 0) {
				// On success the gained goods are passed to gettocget.
				mActivity.gData.gettocget(readGoods(msg));
			} else {
				prompt(ret);
			}
		}
			break;
		case 15: {// 副本掉落
			final String names = goodsNames(readGoods(msg));
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvDrop.setText(mActivity.getString(R.string.dungeon_drop_list, names));
				}
			});
		}
			break;
		case 19: {// 玄天BOSS
			final XTBossState boss = new XTBossState(msg);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					xtBoss = boss;
					tvBoss.setText(mActivity.getString(R.string.dungeon_xt_boss, boss.m_BossName,
							boss.m_BossBlood, boss.m_BossBloodUp));
				}
			});
		}
			break;
		case 20:// 玄天奖励预览
			mActivity.showPromptText(mActivity.getString(R.string.dungeon_xt_forward_list, goodsNames(readGoods(msg))));
			break;
		case 21: {// 挑战BOSS: 0 则战斗开始
			final byte ret = msg.readByte("结果码");
			// A successful attack changes nothing here.
			if (ret != 0) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.gSceneMan.viewUnLock();
						prompt(ret);
					}
				});
			}
		}
			break;
		case 24: {// 伤害排行
			final ArrayList<xuanTianShanghai> list = new ArrayList<xuanTianShanghai>();
			byte num = msg.readByte("人数");
			for (int i = 0; i < num; i++) {
				list.add(new xuanTianShanghai(msg));
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rankAdapter.setList(list);
					// Both tables share lvXt; setting the adapter swaps which one is shown.
					lvXt.setAdapter(rankAdapter);
				}
			});
		}
			break;
		case 25: {// 最后一击
			final ArrayList<zuihouyiji> list = new ArrayList<zuihouyiji>();
			byte num = msg.readByte("人数");
			for (int i = 0; i < num; i++) {
				list.add(new zuihouyiji(msg));
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					lastKillAdapter.setList(list);
					lvXt.setAdapter(lastKillAdapter);
				}
			});
		}
			break;
		}
	}
}
