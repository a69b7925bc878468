package com.daldatec.game.ui.role;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.FactionSkill;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.GameWorldMessage;
import com.daldatec.game.message.PacketMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.TeamMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.CountDownClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Tabbed role panel. Server replies arrive in serverMsgNotify and receiveMessage, and view updates
 * are pushed to the UI thread through handler codes or runOnUiThread.
 */
public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick,
		GoodsListAdapter.GoodListAdapterClick {

	private String[] tab;

	private GridView jineng_gridview;

	private ImageView mGradeRoleBgView;
	private SMagicInfo magicUpList_magicInfo;
	private ProgressBar pbLq;
	private TextView tvLqValue;
	private TextView jineng_tip;
	private Button btn_save;
	public Handler handler;
	private int current_tab;
	private int curEquipViewId;
	private View vEHSelect;
	private View[] vEquipHold;
	private long curCharacterUID;
	private SActorPrivateData current_actor;
	private View ProseesRole_1;
	private View ProseesRole_2;
	private byte currentdeletestates;
	/**
	 * These arrays are sized from mBattleRoles, but the tab[4] branch of createTabContent fills
	 * slots 0 to 8 by fixed index, so mBattleRoles needs at least nine entries. mActivity must
	 * already be set when these field initializers run.
	 */
	private RelativeLayout[] formaition_site = new RelativeLayout[mActivity.gData.mBattleRoles.length];
	private ImageView[] formation_head = new ImageView[mActivity.gData.mBattleRoles.length];
	private TextView[] formation_names = new TextView[mActivity.gData.mBattleRoles.length];
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];
	public List<FactionSkill> bangpai_jineng;
	private View gradeInfoPanel;
	private View gradeMiddlePanel;
	private DMsg dmsgd;
	private DMsg drmsg;
	private DMsg drmsj;

	/**
	 * Slot i gets the actor whose uid is stored at mBattleRoles[i], so both arrays keep the same
	 * order.
	 */
	private void reSetMsitActor() {
		for (int i = 0; i < m_SiteActorData.length; i++) {
			SActorPrivateData actor = mActivity.gData.gActors.get(mActivity.gData.mBattleRoles[i]);
			m_SiteActorData[i] = actor;
		}
	}

	@Override
	public View createTabContent(String tag) {

		getQh_gl();
		// Each branch inflates into this shared container and then takes its last child, which is
		// the layout just added.
		ViewGroup view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		if (tag.equals(tab[0])) {
			view = (ViewGroup) createTabRole(view);
		} else if (tag.equals(tab[3])) {
			mActivity.inflate(R.layout.shop_dangle_money, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			jineng_gridview = (GridView) view.findViewById(R.id.rl_temp1);
			jineng_gridview.setAdapter(new JinengGrideAdapter(mActivity));
			jineng_tip = (TextView) view.findViewById(R.id.cur_id);
			// Kept hidden until the faction skill reply (case 14) posts 31 or 32.
			jineng_gridview.setVisibility(View.INVISIBLE);
			MainActivity.gServer.viewRoleFactionMagic();
		} else if (tag.equals(tab[1])) {
			ViewGroup view1 = (FrameLayout) mActivity.inflate(R.layout.server_list, view);
			view = (ViewGroup) view1.getChildAt(view1.getChildCount() - 1);
			gradeInfoPanel = view.findViewById(R.id.linearLayout1);
			gradeMiddlePanel = view.findViewById(R.id.but_pay_1);
			mGradeRoleBgView = (ImageView) view.findViewById(R.id.skillButton1);
			pbLq = (ProgressBar) gradeMiddlePanel.findViewById(R.id.include1);
			tvLqValue = (TextView) gradeMiddlePanel.findViewById(R.id.diyiceng_1);
			Button btn_up = (Button) view.findViewById(R.id.vip_level_tip);
			btn_up.setTag("tisheng");
			btn_up.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses curCharacterUID as it is when the button is clicked, not when the tab
					// was built.
					MainActivity.gServer
							.enEquipCmd_AddLayerLevel(mActivity.gData.gActors.get(curCharacterUID).m_uid);
					mActivity.gSceneMan.buttonSelected(GuideConstant.JuSe_TiSheng, true);
				}
			});
			// drmsj is registered only once this tab is created, not in initialize.
			MainActivity.gServer.registerMsg(drmsj);
		} else if (tag.equals(tab[2])) {
			view = (ViewGroup) createTabMagic(view);
		} else if (tag.equals(tab[4])) {
			mActivity.inflate(R.layout.ser_list, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			btn_save = (Button) view.findViewById(R.id.button1);
			btn_save.setOnClickListener(this);
			formaition_site[0] = (RelativeLayout) view.findViewById(R.id.numtext);
			formaition_site[1] = (RelativeLayout) view.findViewById(R.id.textViewInfo);
			formaition_site[2] = (RelativeLayout) view.findViewById(R.id.Textdengj);
			formaition_site[3] = (RelativeLayout) view.findViewById(R.id.btn_goumai);
			formaition_site[4] = (RelativeLayout) view.findViewById(R.id.include5);
			formaition_site[5] = (RelativeLayout) view.findViewById(R.id.list_style_cz);
			formaition_site[6] = (RelativeLayout) view.findViewById(R.id.card_num);
			formaition_site[7] = (RelativeLayout) view.findViewById(R.id.car_pass);
			formaition_site[8] = (RelativeLayout) view.findViewById(R.id.radio_but1);
			formation_head[0] = (ImageView) view.findViewById(R.id.radio_but2);
			formation_head[1] = (ImageView) view.findViewById(R.id.radio_but3);
			formation_head[2] = (ImageView) view.findViewById(R.id.radio_but4);
			formation_head[3] = (ImageView) view.findViewById(R.id.radio_but5);
			formation_head[4] = (ImageView) view.findViewById(R.id.radio_but6);
			formation_head[5] = (ImageView) view.findViewById(R.id.com_tele1);
			formation_head[6] = (ImageView) view.findViewById(R.id.but_pay);
			formation_head[7] = (ImageView) view.findViewById(R.id.cash_num_two);
			formation_head[8] = (ImageView) view.findViewById(R.id.com_tele2);

			formation_names[0] = (TextView) formaition_site[0].findViewById(R.id.baifang_rl);
			formation_names[1] = (TextView) formaition_site[1].findViewById(R.id.baifang_rl);
			formation_names[2] = (TextView) formaition_site[2].findViewById(R.id.baifang_rl);
			formation_names[3] = (TextView) formaition_site[3].findViewById(R.id.baifang_rl);
			formation_names[4] = (TextView) formaition_site[4].findViewById(R.id.baifang_rl);
			formation_names[5] = (TextView) formaition_site[5].findViewById(R.id.baifang_rl);
			formation_names[6] = (TextView) formaition_site[6].findViewById(R.id.baifang_rl);
			formation_names[7] = (TextView) formaition_site[7].findViewById(R.id.baifang_rl);
			formation_names[8] = (TextView) formaition_site[8].findViewById(R.id.baifang_rl);
			// Only the head images receive touch events; the site layouts and names do not.
			for (int i = 0; i < formation_head.length; i++) {
				formation_head[i].setOnTouchListener(this);
			}

		}

		return view;
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		// Each case reads fields in wire order. Every field must be read, even when its value is
		// unused, or the following reads go out of step.
		byte type = dis.getEventType();
		switch (type) {
		case 6: // 查看角色的法术信息
		{

			long m_uidActor = dis.readLong("角色id");
			List<SMagicInfo> magicList = mActivity.gData.getActorMagicList(m_uidActor);
			short[] m_EquipMagic = mActivity.gData.getActorEquipMagicList(m_uidActor);
			int i = 0;
			// Exactly three equipped-magic ids are read, so the stored array needs at least three
			// slots.
			for (i = 0; i < 3; i++) {
				m_EquipMagic[i] = dis.readShort("装备法术ID");
			}

			// The list is cleared first so this reply replaces the learned spells instead of
			// adding to them.
			magicList.clear();
			short m_MagicInfoNum = dis.readShort("已学会的法术数量");
			for (i = 0; i < m_MagicInfoNum; i++) {
				SMagicInfo magicInfo = new SMagicInfo(dis);
				magicInfo.actorUID = m_uidActor;
				magicList.add(magicInfo);
			}
			handler.sendEmptyMessage(24);
			handler.sendEmptyMessage(25);
			handler.sendEmptyMessage(21);
		}
			break;
		case 7: // 装备法术
		{

			long m_uidActor = dis.readLong("角色id");
			byte m_Result = dis.readByte("角色id");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(m_Result));
			if (m_Result == (byte) 0) {
				byte m_Pos = dis.readByte("位置，从零开始");
				short m_MagicID = dis.readShort("装备法术ID");
				// m_Pos is zero-based and indexes the equipped-magic array directly.
				mActivity.gData.getActorEquipMagicList(m_uidActor)[m_Pos] = m_MagicID;
				handler.sendEmptyMessage(25);
				handler.sendEmptyMessage(24);
				handler.sendEmptyMessage(21);
			}

		}
			break;
		case 8: // 卸下法术
		{
			long m_uidActor = dis.readLong("角色");
			byte m_Result = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(m_Result));
			if (m_Result == (byte) 0) {
				byte m_Pos = dis.readByte("位置");
				// The magic id is read only to consume it; the slot is cleared by position.
				dis.readShort("法术ID");
				// 0 marks an empty equip slot.
				mActivity.gData.getActorEquipMagicList(m_uidActor)[m_Pos] = 0;
				handler.sendEmptyMessage(24);
				handler.sendEmptyMessage(25);
			}
		}
			break;
		case 9: // 新学会的法术
		{
			long m_uidActor = dis.readLong("角色");
			List<SMagicInfo> magicList = mActivity.gData.getActorMagicList(m_uidActor);
			SMagicInfo magicInfo = new SMagicInfo(dis);
			// The spell is appended without posting any handler message, so no view is refreshed
			// here.
			magicList.add(magicInfo);
		}
			break;
		case 10: // 升级法术
		{
			long m_uidActor = dis.readLong("角色UID");
			byte m_Result = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(m_Result));
			if (m_Result == (byte) 0) {
				short m_MagicID = dis.readShort("法术ID");
				byte m_Level = dis.readByte("等级");
				List<SMagicInfo> magicList = mActivity.gData.getActorMagicList(m_uidActor);
				// There is no break: every entry with this id is updated, and
				// magicUpList_magicInfo ends up holding the last match.
				for (int i = 0; i < magicList.size(); i++) {
					SMagicInfo tmpSMagicInfo = magicList.get(i);
					if (tmpSMagicInfo.m_MagicID == m_MagicID) {
						tmpSMagicInfo.m_Level = m_Level;
						magicUpList_magicInfo = tmpSMagicInfo;
						handler.sendEmptyMessage(20);
						handler.sendEmptyMessage(22);
					}
				}
			}
		}
			break;
		case 11:
		{
			handler.sendEmptyMessage(111);

			if (current_tab == 4) {
				handler.sendEmptyMessage(40);
			}
		}
			break;
		case 12:
		{
			handler.sendEmptyMessage(111);
			byte m_Result = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(m_Result));
			// The follow-up 11 is posted only on success and only when the formation tab (4) is
			// not showing.
			if (m_Result == 0 && current_tab != 4) {
				handler.sendEmptyMessage(11);
			}
		}
			break;
		// 查看帮派技能
		case 14:
		{
			byte m_NumS = dis.readByte("法术数量");
			// With a count of zero, bangpai_jineng keeps its previous list and 32 is posted
			// instead.
			if (m_NumS > 0) {
				List<FactionSkill> datas2 = new ArrayList<FactionSkill>();
				for (int i = 0; i < m_NumS; i++) {
					short TSynMagicID = dis.readShort("帮派技能的ID");
					byte m_Level = dis.readByte("帮派技能的等级");
					// The FactionSkill held in gData is changed in place, so its new grade is
					// visible wherever that object is shared.
					FactionSkill skill = MainActivity.getActivity().gData.getFactionSkill(TSynMagicID);
					skill.m_SynMagicGrade = m_Level;
					datas2.add(skill);
				}
				bangpai_jineng = datas2;
				handler.sendEmptyMessage(31);
			} else {
				handler.sendEmptyMessage(32);
			}
		}
			break;
		case 15: // 角色的状态信息，最多显示两个
		{
			// Both status panels are stopped and hidden before the new list is parsed. This
			// runnable is queued before the filling one, so it runs first.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CountDownClock cdc = (CountDownClock) ProseesRole_1.findViewById(R.id.text2);
					cdc.stopCountDown();
					CountDownClock cdc2 = (CountDownClock) ProseesRole_2.findViewById(R.id.text2);
					cdc2.stopCountDown();
					ProseesRole_1.setVisibility(View.GONE);
					ProseesRole_2.setVisibility(View.GONE);
				}
			});
			byte m_Num = dis.readByte("人物状态");
			if (m_Num > 0) {
				final Vector<StatusShowInfo> ssiv = new Vector<StatusShowInfo>();
				// All m_Num entries are read to consume the stream, even though only two are
				// shown.
				for (int i = 0; i < m_Num; i++) {
					StatusShowInfo ssi = new StatusShowInfo(dis);
					ssiv.add(ssi);
				}

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Only the first two statuses are displayed; the rest are dropped.
						loop: for (int i = 0; i < ssiv.size(); i++) {
							if (i == 0) {
								setProsess(ssiv.get(i), ProseesRole_1);
							} else if (i == 1) {
								setProsess(ssiv.get(i), ProseesRole_2);
							} else {
								break loop;
							}

						}
					}
				});

			}
			handler.sendEmptyMessage(111);
		}

			break;
		case 16:// 删除状态
		{
			byte enEquipRetCode = dis.readByte("结果嘛");
			if (enEquipRetCode == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A value of 1 hides the first panel; any other value hides the second.
						if (currentdeletestates == 1) {
							ProseesRole_1.setVisibility(View.GONE);
						} else {
							ProseesRole_2.setVisibility(View.GONE);
						}
					}
				});
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodeEquip(enEquipRetCode));
			}
			handler.sendEmptyMessage(111);

		}
			break;
		case 20:
			long role_uid = dis.readLong("角色的uid");
			byte num = dis.readByte("总共有几个角色的属性");
			List<EquitPackage> li = new ArrayList<EquitPackage>();
			for (int i = 0; i < num; i++) {
				EquitPackage equitID = new EquitPackage();
				equitID.equit_id = dis.readShort("套装的id");
				// Every suit id from this reply is flagged true before it is handed to
				// RoleManChange.
				equitID.falg = true;
				li.add(equitID);
			}
			RoleManChange.SetRoleData(role_uid, li);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.gSceneMan.viewUnLock();
					RoleManChange.ShowDialogChangeRole();
				}
			});

			break;
		case 21:
			byte rest = dis.readByte("结果码");
			dis.readLong("角色id");
			dis.readShort("外观");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(rest));
			if (rest == (byte) 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ResetRole();
						// Exceptions from updating the scene are ignored, so ResetRole has already
						// been applied either way.
						try {
							if (mActivity.gSceneMan.curScreen instanceof GameScreen) {
								((GameScreen) mActivity.gSceneMan.curScreen).updateActorSite();
							}
						} catch (Exception e) {

						}
					}
				});

			}
			break;
		}
	}

	@Override
	public void receiveMessage(GMessage message) throws IOException {
		super.receiveMessage(message);
		// ZiZhi is parsed on the calling thread, and only the view update runs on the UI thread.
		if (message.getType() == 6
				&& message.getEvent() == 14) {
			PacketMessage tmpMessage = (PacketMessage) message;
			final ZiZhi zz = new ZiZhi(tmpMessage.message);
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					undataZhiZhi(zz);
				}
			});

			handler.sendEmptyMessage(111);
		}

		if (message.getType() == 26
				&& message.getEvent() == 11) {
			final TeamMessage message1 = (TeamMessage) message;
			handler.sendEmptyMessage(111);
			if (message1.resultCode == 0) {

				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onTabChangeReset();
						// The actor is looked up again from gActors after the change, rather than
						// reusing the old reference.
						current_actor = mActivity.gData.gActors.get(curCharacterUID);
						clickHeadCharact(current_actor);
					}
				});
			}
		}
		// The 6/4, 6/6 and 4/15 branches exclude each other, while 6/14 and 26/11 are checked on
		// their own above.
		if (message.getType() == 6
				&& message.getEvent() == 4) {
			final PacketMessage tmpMessage = (PacketMessage) message;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (tmpMessage.dataUseGoods.retcode != 0) {
						mActivity.showPromptText(RetCodeContent.getRetCodePacket(tmpMessage.dataUseGoods.retcode));
					} else {
						mActivity.showPromptText(tmpMessage.dataUseGoods.info);
					}
					handler.sendEmptyMessage(18);
				}
			});
		} else if (message.getType() == 6
				&& message.getEvent() == 6) {
			// Only the first selected equip holder is handled; the loop stops there.
			for (int i = 0; i < vEquipHold.length; i++) {
				if (vEquipHold[i].isSelected()) {// 选中
					curEquipViewId = vEquipHold[i].getId();
					getEquipPosBagGoods(mActivity.gData.getEquipPos(curEquipViewId));
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Repeats the click on the selected holder so its bag list and goods
							// info are shown again.
							onClick(vEHSelect);
							openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId), null);
						}
					});
					break;
				}
			}
		} else if (message.getType() == 4 && message.getEvent() == 15) {
			// Employee unload results are ignored while the formation tab (4) is showing.
			if (current_tab != 4) {
				GameWorldMessage gms = (GameWorldMessage) message;
				byte m_Result_s = gms.UnLoadEmployee_type;
				switch (m_Result_s) {
				case 0:
					handler.sendEmptyMessage(10);
					break;
				case 1:
					mActivity.showPromptText(mActivity.getResources().getString(R.string.spirit_force));
					break;
				case 2:
					mActivity.showPromptText(mActivity.getResources().getString(R.string.shield));
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Consumes every touch so it does not pass through to the views underneath.
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Tabs are added in index order, and createTabContent matches tags against these same tab
		// entries.
		addTab(tab[0]);
		addTab(tab[1]);
		addTab(tab[2]);
		addTab(tab[3]);
		addTab(tab[4]);
		MainActivity.gServer.registerMsg(drmsg);
		MainActivity.gServer.registerMsg(dmsgd);

	}

}
