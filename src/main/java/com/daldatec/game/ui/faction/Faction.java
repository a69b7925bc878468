/*
 * Implements the faction panel as seven tabs that share one inflated page: a text line, an input
 * box, four action buttons and a list. onTabChanged sets the buttons from tab_buttons, sends the
 * tab's load request and redraws. onButton and the row buttons send commands and lock the view.
 * serverMsgNotify parses each reply into this panel's list fields or into FactionMessage statics
 * and unlocks through prompt or directly. It then either returns or redraws on the UI thread
 * through refresh, which picks the text and list for current_tab, and some results send a
 * follow-up request instead of redrawing.
 */
package com.daldatec.game.ui.faction;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.FactionData;
import com.daldatec.game.data.FactionMenber;
import com.daldatec.game.data.FactionSkill;
import com.daldatec.game.message.FactionMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.ListRowAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 帮派面板 (view 19, message type 15): 由 FactionMessage 的 (15,14) 打开, 帮派信息取自
 * FactionMessage.mySyn. 页签: 帮会 (公告 (15,33), 退出 (15,9), 招募 (15,18), 福利 (15,20)),
 * 成员 (15,3) (邀请 (15,6), 邮件邀请 (11,3), 任免 (15,5)), 申请 (15,4) (批准 (15,7), 拒绝 (15,8)),
 * 商店 (15,10)(15,11), 技能 (15,12)(15,13), 帮战 (15,25) (宣战列表 (15,26) 交给 XuanZhanManage,
 * 进入帮战 (15,30)(15,34), 挑战对手 (15,32), 购买次数 (15,31), 保卫战 (15,16)), 副本 (15,15)
 * (挑战妖兽 (15,17), 掉落 (15,22), 重置 (15,21), 自动挑战 (15,24), 拾取模式 (15,36)).
 * 战斗由服务器的战斗消息 (14,0) 开始.
 */
public class Faction extends ListTabView {
	/**
	 * Tab indexes in the order the tabs are added. They index tab_name and tab_buttons and are
	 * compared with tabHost's current tab.
	 */
	private static final int TAB_INFO = 0;
	private static final int TAB_MEMBER = 1;
	private static final int TAB_APPLY = 2;
	private static final int TAB_SHOP = 3;
	private static final int TAB_MAGIC = 4;
	private static final int TAB_WAR = 5;
	private static final int TAB_FUBEN = 6;

	/** 任免标签 */
	private static final byte RENMIAN_EXPEL = 0; // 开除
	private static final byte RENMIAN_APPOINT = 1; // 任命

	/**
	 * Tab titles; initialize adds them in this order, so position i must agree with the TAB_
	 * constants.
	 */
	private int[] tab_name = { R.string.faction_tab_info, R.string.faction_tab_member,
			R.string.faction_tab_apply, R.string.faction_tab_shop, R.string.faction_tab_magic,
			R.string.faction_tab_war, R.string.faction_tab_fuben };
	/** 每个页签的四个按钮, 0 表示不显示 */
	private int[][] tab_buttons = {
			{ R.string.faction_change_msg, R.string.faction_exit, R.string.faction_zhaomu, R.string.faction_fuli },
			{ R.string.faction_invite, R.string.faction_mail_invite, 0, 0 },
			{ R.string.faction_allow_all, R.string.faction_refuse_all, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 },
			{ R.string.faction_declare, R.string.faction_enter_war, R.string.faction_buy_num, R.string.faction_defence },
			{ R.string.faction_reset, R.string.faction_auto, R.string.faction_drop_mode, 0 } };

	private View view;
	private TextView tv_info;
	private EditText et_input;
	private Button[] btns = new Button[4];
	private ListView listView;
	/**
	 * Index of the selected tab; onButton, refresh and each row's getView branch on it.
	 */
	private int current_tab;

	/**
	 * Each reply replaces its list whole rather than editing it. The one exception is magics,
	 * where a learned skill's grade is updated in place.
	 */
	private List<FactionMenber> members = new ArrayList<FactionMenber>();
	private List<FactionMenber> applys = new ArrayList<FactionMenber>();
	/** 帮派商铺: 物品ID, 名字, 价格(贡献) */
	private List<Object[]> goods = new ArrayList<Object[]>();
	private List<FactionSkill> magics = new ArrayList<FactionSkill>();
	/** 帮派福利: 名字和剩余次数 */
	private List<String> fuli = new ArrayList<String>();
	/** 帮战: 对手帮派名 (null 表示没有帮战), 剩余挑战次数, 对手成员 */
	private String warEnemy;
	private byte warNum;
	private List<FactionMenber> enemys = new ArrayList<FactionMenber>();
	/** 帮派副本: 剩余次数, 拾取模式, 妖兽 (ID, 名字, 地图ID, 是否击败), 查看的掉落 */
	private byte fubenNum;
	private byte dropModel;
	private List<Object[]> npcs = new ArrayList<Object[]>();
	private String drops = "";

	public Faction(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch, so touches don't reach views behind the panel.
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		for (int i = 0; i < tab_name.length; i++) {
			addTab(mActivity.getResources().getString(tab_name[i]));
		}
	}

	@Override
	public View createTabContent(String tag) {
		// 所有页签共用一个页面
		if (view == null) {
			ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.faction_page, content);
			// The inflated page is the last child added to the tab content area; it's kept in view
			// and returned for every tab.
			view = content.getChildAt(content.getChildCount() - 1);
			tv_info = (TextView) view.findViewById(R.id.faction_info);
			et_input = (EditText) view.findViewById(R.id.faction_input);
			btns[0] = (Button) view.findViewById(R.id.faction_btn1);
			btns[1] = (Button) view.findViewById(R.id.faction_btn2);
			btns[2] = (Button) view.findViewById(R.id.faction_btn3);
			btns[3] = (Button) view.findViewById(R.id.faction_btn4);
			listView = (ListView) view.findViewById(R.id.faction_list);
			for (int i = 0; i < btns.length; i++) {
				// Copies the loop index into a final for the listener, so button i calls
				// onButton(i).
				final int index = i;
				btns[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onButton(index);
					}
				});
			}
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Makes sure the shared page exists before any of its views are touched.
		createTabContent(tabId);
		current_tab = tabHost.getCurrentTab();
		for (int i = 0; i < btns.length; i++) {
			// A zero entry hides that button; for example, the member tab shows only its first two
			// buttons.
			int text = tab_buttons[current_tab][i];
			btns[i].setVisibility(text != 0 ? View.VISIBLE : View.GONE);
			if (text != 0) {
				btns[i].setText(text);
			}
		}
		// The input box is used by the info tab for the notice text and by the member tab for the
		// name to invite. It is prefilled with the current notice on the info tab and cleared
		// elsewhere.
		et_input.setVisibility(current_tab == TAB_INFO || current_tab == TAB_MEMBER ? View.VISIBLE : View.GONE);
		et_input.setText(current_tab == TAB_INFO ? FactionMessage.synNotice : "");
		// The info tab sends no request and draws from data already held. Other tabs redraw now
		// with their old data and again when their reply arrives.
		switch (current_tab) {
		case TAB_MEMBER:
			MainActivity.gServer.FactionMenberListAll();
			break;
		case TAB_APPLY:
			MainActivity.gServer.ViewFactionApplyList();
			break;
		case TAB_SHOP:
			MainActivity.gServer.ViewFactionShop((byte) 0);
			break;
		case TAB_MAGIC:
			MainActivity.gServer.ViewFctionMagic();
			break;
		case TAB_WAR:
			MainActivity.gServer.enSyndicateCmd_OpenSynWar();
			break;
		case TAB_FUBEN:
			MainActivity.gServer.OpenFactionCombat();
			break;
		}
		refresh();
	}

	private void onButton(int index) {
		// Every branch that reaches the end locks the view. The empty-name prompt and the mail
		// invite return early without locking, because no reply will unlock them.
		String text = et_input.getText().toString();
		switch (current_tab) {
		case TAB_INFO:
			if (index == 0) {
				MainActivity.gServer.enSyndicateCmd_ChangeSynMsg(text);
			} else if (index == 1) {
				MainActivity.gServer.ExitFaction();
			} else if (index == 2) {
				MainActivity.gServer.CS_ZhaoMuSynMember();
			} else {
				MainActivity.gServer.ViewFctionFuli();
			}
			break;
		case TAB_MEMBER:
			// A name is required before inviting; without one a prompt is shown and nothing is
			// sent.
			if (text.equals("")) {
				mActivity.showPromptText(mActivity.getResources().getString(R.string.no_friendship_record));
				return;
			}
			if (index == 0) {
				MainActivity.gServer.InviteUser(text);
			} else {
				// 邀请邮件没有回复
				MainActivity.gServer.enMailCmd_SynMail(text);
				et_input.setText("");
				return;
			}
			break;
		case TAB_APPLY:
			// Approve-all and refuse-all send the uid of every applicant currently listed.
			Vector<Long> uids = new Vector<Long>();
			for (FactionMenber m : applys) {
				uids.add(m.m_uidSynMember);
			}
			if (index == 0) {
				MainActivity.gServer.AllowAllorJoin(uids);
			} else {
				MainActivity.gServer.RefucusAllJoin(uids);
			}
			break;
		case TAB_WAR:
			if (index == 0) {
				MainActivity.gServer.enSyndicateCmd_OpenDeclareWar();
			} else if (index == 1) {
				MainActivity.gServer.enSyndicateCmd_EnterSynWar();
			} else if (index == 2) {
				MainActivity.gServer.enSyndicateCmd_BuyCombatNum();
			} else {
				MainActivity.gServer.EnterFactionCombat((byte) 0);
			}
			break;
		case TAB_FUBEN:
			if (index == 0) {
				MainActivity.gServer.ResetSynCombat();
			} else if (index == 1) {
				MainActivity.gServer.enSyndicateCmd_SynFuBenAutoCombat();
			} else {
				// 两种拾取模式轮换
				MainActivity.gServer.CS_SynFuBenBossInfo((byte) (1 - dropModel));
			}
			break;
		}
		mActivity.gSceneMan.viewLock();
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		byte result;
		switch (dis.getEventType()) {
		case 3: // 成员列表
			// Passing true reads the member-only fields; applicants use the shorter record.
			members = readMembers(dis, true);
			break;
		case 4: // 申请列表
			applys = readMembers(dis, false);
			break;
		case 5: // 任免
		case 7: // 批准
		case 8: // 拒绝
			// On success the affected list is requested again: an appointment reloads members,
			// while an approval or refusal reloads applicants. The later reply does the redraw.
			result = dis.readByte("结果码");
			prompt(result);
			if (result == 0) {
				if (dis.getEventType() == 5) {
					MainActivity.gServer.FactionMenberListAll();
				} else {
					MainActivity.gServer.ViewFactionApplyList();
				}
			}
			return;
		case 6: // 邀请
		case 16: // 保卫战 (开战时回复战斗 (14,0))
		case 17: // 副本挑战妖兽
		case 24: // 副本自动挑战
		case 32: // 帮战挑战
		case 18: // 招募
		case 28: // 接受宣战
		case 29: // 拒绝宣战
			// These replies only produce a prompt; they change no panel data.
			prompt(dis.readByte("结果码"));
			return;
		case 9: // 退出帮派
			result = dis.readByte("结果码");
			prompt(result);
			if (result == 0) {
				// Leaving clears the shared faction, so refresh skips the info text, and the panel
				// is closed on the UI thread.
				FactionMessage.mySyn = null;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				});
			}
			return;
		case 10: // 商铺
			// The shop tab byte is read and discarded to keep the stream aligned.
			dis.readByte("商铺标签");
			FactionMessage.myContribution = dis.readInt("当前贡献");
			List<Object[]> list = new ArrayList<Object[]>();
			byte num = dis.readByte("物品个数");
			for (int i = 0; i < num; i++) {
				// Each goods row is an Object[] of {Short id, String name read with length 18,
				// Integer price}; getView casts by these positions.
				list.add(new Object[] { dis.readShort("物品ID"), dis.readString(18, "物品名字"),
						dis.readInt("价格") });
			}
			goods = list;
			break;
		case 11: // 购买
			result = dis.readByte("结果码");
			FactionMessage.myContribution = dis.readInt("当前贡献");
			prompt(result);
			break;
		case 12: // 帮派技能
			FactionMessage.myContribution = dis.readInt("当前贡献");
			List<FactionSkill> skills = new ArrayList<FactionSkill>();
			byte count = dis.readByte("技能个数");
			for (int i = 0; i < count; i++) {
				FactionSkill skill = new FactionSkill(dis);
				// The faction's own grade for the skill follows each skill record in the stream.
				skill.m_SynMagicGrade = dis.readByte("本帮本身技能等级");
				skills.add(skill);
			}
			magics = skills;
			break;
		case 13: // 学习技能
			result = dis.readByte("结果码");
			short id = dis.readShort("帮派技能ID");
			byte grade = dis.readByte("技能等级");
			FactionMessage.myContribution = dis.readInt("当前贡献");
			prompt(result);
			// Updates the grade of the skill with the matching id; the redraw after the switch
			// shows it.
			for (FactionSkill skill : magics) {
				if (skill.m_SynMagicID == id) {
					skill.m_SynMagicGrade = grade;
				}
			}
			break;
		case 15: // 帮派副本
			fubenNum = dis.readByte("剩余次数");
			dropModel = dis.readByte("拾取模式");
			List<Object[]> npcList = new ArrayList<Object[]>();
			byte npcNum = dis.readByte("妖兽个数");
			for (int i = 0; i < npcNum; i++) {
				// Each beast row is Object[]{Byte id, String name, Short map id, Boolean beaten}.
				// getView unboxes by these positions, so their order and types must stay as they
				// are.
				npcList.add(new Object[] { dis.readByte("妖兽ID"), dis.readString(18, "妖兽名字"),
						dis.readShort("地图ID"), dis.readBoolean("是否击败") });
			}
			npcs = npcList;
			break;
		case 20: // 帮派福利
			List<String> fuliList = new ArrayList<String>();
			byte fuliNum = dis.readByte("福利个数");
			for (int i = 0; i < fuliNum; i++) {
				fuliList.add(mActivity.getString(R.string.faction_fuli_row, dis.readString(18, "福利名字"),
						dis.readByte("剩余次数")));
			}
			// This reply answers a button that locked the view, so the unlock is done here rather
			// than through prompt.
			mActivity.gSceneMan.viewUnLock();
			fuli = fuliList;
			break;
		case 21: // 重置副本
			result = dis.readByte("结果码");
			prompt(result);
			if (result == 0) {
				// After a successful reset the dungeon info is requested again, and its reply
				// redraws the tab.
				MainActivity.gServer.OpenFactionCombat();
			}
			return;
		case 22: // 副本掉落
			// The map id and each item id are read only to advance the stream. With two items, the
			// text becomes the drop label, a colon, then both names separated by spaces.
			dis.readShort("地图ID");
			StringBuilder sb = new StringBuilder(mActivity.getString(R.string.faction_drop)).append(':');
			byte dropNum = dis.readByte("掉落个数");
			for (int i = 0; i < dropNum; i++) {
				dis.readShort("物品ID");
				sb.append(' ').append(dis.readString(18, "物品名字"));
			}
			mActivity.gSceneMan.viewUnLock();
			drops = sb.toString();
			break;
		case 36: // 拾取模式
			result = dis.readByte("结果码");
			dropModel = dis.readByte("拾取模式");
			prompt(result);
			break;
		case 25: // 打开帮战
		case 34: // 帮战数据
			// Reset first, so a reply saying there is no war clears the previous opponent; the
			// enemy list is read only while a war is on.
			warEnemy = null;
			List<FactionMenber> enemyList = new ArrayList<FactionMenber>();
			if (dis.readBoolean("是否在帮战")) {
				warEnemy = dis.readString(18, "对手帮派");
				warNum = dis.readByte("剩余挑战次数");
				enemyList = readMembers(dis, false);
			}
			enemys = enemyList;
			break;
		case 27: // 宣战: 成功后像打开页签一样刷新帮战
			result = dis.readByte("结果码");
			prompt(result);
			if (result == 0) {
				MainActivity.gServer.enSyndicateCmd_OpenSynWar();
			}
			return;
		case 30: // 进入帮战
			result = dis.readByte("结果码");
			prompt(result);
			if (result == 0) {
				// A successful entry asks for the war data, whose reply (34) is parsed the same
				// way as the open-war reply.
				MainActivity.gServer.enSyndicateCmd_GetSynWarData();
			}
			return;
		case 31: // 购买挑战次数
			result = dis.readByte("结果码");
			warNum = dis.readByte("剩余挑战次数");
			prompt(result);
			break;
		case 26: // 宣战列表
			// Both lists are read completely, the view is unlocked and the declare-war window
			// opens on the UI thread; this panel isn't redrawn.
			final ArrayList<VsSynInfo> vsi = new ArrayList<VsSynInfo>();
			byte vsNum = dis.readByte("可宣战帮派个数");
			for (int i = 0; i < vsNum; i++) {
				vsi.add(new VsSynInfo(dis));
			}
			final ArrayList<ApplySynInfo> asi = new ArrayList<ApplySynInfo>();
			byte asNum = dis.readByte("向本帮宣战个数");
			for (int i = 0; i < asNum; i++) {
				asi.add(new ApplySynInfo(dis));
			}
			mActivity.gSceneMan.viewUnLock();
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new XuanZhanManage(mActivity).openShanhai(vsi, asi);
				}
			});
			return;
		case 33: // 修改公告
			result = dis.readByte("结果码");
			if (result == 0) {
				// The notice text is in the reply only on success, so it is read only then.
				FactionMessage.synNotice = dis.readString(300, "帮派公告");
			}
			prompt(result);
			break;
		default:
			return;
		}
		// Cases that break rather than return reach this redraw, posted to the UI thread because
		// it touches views.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/** 结果提示并解锁 */
	private void prompt(byte result) {
		// Unlocks first, then shows the text mapped from the result code.
		mActivity.gSceneMan.viewUnLock();
		mActivity.showPromptText(RetCodeContent.getSyndicateEventError(result));
	}

	/** 成员列表 (15,3) 比申请列表 (15,4) 多帮位, 贡献, 是否在线 */
	private List<FactionMenber> readMembers(InputMessage dis, boolean member) throws IOException {
		// Reads a count byte and then that many records, each starting with uid, name and level.
		List<FactionMenber> list = new ArrayList<FactionMenber>();
		byte num = dis.readByte("人数");
		for (int i = 0; i < num; i++) {
			FactionMenber m = new FactionMenber();
			m.m_uidSynMember = dis.readLong("帮派成员ID");
			m.m_szSynMemberName = dis.readString(18, "帮派成员名字");
			m.m_Level = dis.readByte("等级");
			if (member) {
				m.position = dis.readByte("帮位");
				m.m_Contribution = dis.readInt("当前贡献");
				m.falg = dis.readBoolean("是否在线");
			}
			list.add(m);
		}
		return list;
	}

	private String position(byte position) {
		// The position byte is used as an index into the faction_position string array.
		return mActivity.getResources().getStringArray(R.array.faction_position)[position];
	}

	private void refresh() {
		// Nothing is drawn until the shared page exists; replies that arrive earlier only store
		// their data.
		if (listView == null) {
			return;
		}
		// The info text needs the shared faction; when it is null on the info tab, the chain falls
		// through to the contribution text.
		FactionData syn = FactionMessage.mySyn;
		if (current_tab == TAB_INFO && syn != null) {
			tv_info.setText(mActivity.getString(R.string.faction_info, syn.m_szSynName, syn.m_Level,
					syn.m_MemberNum, syn.m_szLeaderName, syn.m_nRank, position(FactionMessage.myPosition),
					FactionMessage.myContribution, FactionMessage.synNotice));
		} else if (current_tab == TAB_WAR) {
			tv_info.setText(warEnemy == null ? mActivity.getString(R.string.faction_war_none) : mActivity
					.getString(R.string.faction_war, warEnemy, warNum));
		} else if (current_tab == TAB_FUBEN) {
			tv_info.setText(mActivity.getString(R.string.faction_fuben, fubenNum, dropModel, drops));
		} else {
			tv_info.setText(mActivity.getString(R.string.faction_contribution, FactionMessage.myContribution));
		}
		List<?> data;
		switch (current_tab) {
		case TAB_INFO:
			data = fuli;
			break;
		case TAB_WAR:
			data = enemys;
			break;
		case TAB_FUBEN:
			data = npcs;
			break;
		case TAB_MEMBER:
			data = members;
			break;
		case TAB_APPLY:
			data = applys;
			break;
		case TAB_SHOP:
			data = goods;
			break;
		case TAB_MAGIC:
			data = magics;
			break;
		default:
			data = new ArrayList<Object>();
		}
		// A new adapter over the current tab's list is built on every redraw.
		listView.setAdapter(new RowAdapter(data));
	}

	/** 当前页签的一行: 文字和最多两个按钮 */
	private class RowAdapter extends ListRowAdapter<Object> {
		RowAdapter(List<?> data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both buttons are made visible again and every listener is set
			// anew for each position.
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.faction_item);
			}
			TextView text = (TextView) convertView.findViewById(R.id.faction_item_text);
			Button btn1 = (Button) convertView.findViewById(R.id.faction_item_btn1);
			Button btn2 = (Button) convertView.findViewById(R.id.faction_item_btn2);
			btn1.setVisibility(View.VISIBLE);
			btn2.setVisibility(View.VISIBLE);
			Object item = data.get(position);
			switch (current_tab) {
			case TAB_INFO:
				text.setText((String) item);
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				break;
			case TAB_WAR:
				final FactionMenber e = (FactionMenber) item;
				text.setText(mActivity.getString(R.string.faction_apply, e.m_szSynMemberName, e.m_Level));
				btn1.setText(R.string.faction_fight);
				btn2.setVisibility(View.GONE);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						// Challenges this enemy member by uid, with the view locked until the
						// reply.
						MainActivity.gServer.enSyndicateCmd_SynWarCombat(e.m_uidSynMember);
					}
				});
				break;
			case TAB_FUBEN:
				final Object[] npc = (Object[]) item;
				text.setText(mActivity.getString(R.string.faction_npc, npc[1], mActivity
						.getString((Boolean) npc[3] ? R.string.faction_beaten : R.string.faction_alive)));
				btn1.setText(R.string.faction_fight);
				btn2.setText(R.string.faction_drop);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						// Unboxes by the beast row layout: element 0 is the beast id, and element
						// 2 is the map id used for the drop view.
						MainActivity.gServer.FactionCombatNpc((Byte) npc[0]);
					}
				});
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.enSyndicateCmd_ViewSynFuBenDropGoods((Short) npc[2]);
					}
				});
				break;
			case TAB_MEMBER:
				final FactionMenber m = (FactionMenber) item;
				text.setText(mActivity.getString(R.string.faction_member, m.m_szSynMemberName, m.m_Level,
						position(m.position), m.m_Contribution, mActivity.getString(m.falg ? R.string.faction_online
								: R.string.faction_offline)));
				btn1.setText(R.string.faction_appoint);
				btn2.setText(R.string.faction_expel);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						// Appoint and expel share one command, chosen by the RENMIAN flag and sent
						// with the member's uid and name.
						MainActivity.gServer.RenMianFactionMember(RENMIAN_APPOINT, m.m_uidSynMember,
								m.m_szSynMemberName);
					}
				});
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.RenMianFactionMember(RENMIAN_EXPEL, m.m_uidSynMember,
								m.m_szSynMemberName);
					}
				});
				break;
			case TAB_APPLY:
				final FactionMenber a = (FactionMenber) item;
				text.setText(mActivity.getString(R.string.faction_apply, a.m_szSynMemberName, a.m_Level));
				btn1.setText(R.string.faction_allow);
				btn2.setText(R.string.faction_refuse);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A single approval reuses the bulk command with a one-element uid list.
						Vector<Long> uids = new Vector<Long>();
						uids.add(a.m_uidSynMember);
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.AllowAllorJoin(uids);
					}
				});
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vector<Long> uids = new Vector<Long>();
						uids.add(a.m_uidSynMember);
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.RefucusAllJoin(uids);
					}
				});
				break;
			case TAB_SHOP:
				final Object[] g = (Object[]) item;
				text.setText(mActivity.getString(R.string.faction_goods, g[1], g[2]));
				btn1.setText(R.string.faction_buy);
				btn2.setVisibility(View.GONE);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer._BuyFactionGoods((Short) g[0]);
					}
				});
				break;
			case TAB_MAGIC:
				final FactionSkill s = (FactionSkill) item;
				text.setText(mActivity.getString(R.string.faction_magic, s.m_SynMagicName, s.m_SynMagicGrade,
						s.m_MaxLevel));
				btn1.setText(R.string.faction_learn);
				btn2.setVisibility(View.GONE);
				btn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.gSceneMan.viewLock();
						// Learns by skill id; the reply (13) updates that skill's grade in magics.
						MainActivity.gServer.LearnFctionMagic(s.m_SynMagicID);
					}
				});
				break;
			}
			return convertView;
		}
	}
}
