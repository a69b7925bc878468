/*
 * Drives a five-tab panel for the player's characters: stats and equipment, grade (layer) upgrade,
 * magic slots, faction skills and the battle formation, all showing the actor whose UID is in
 * curCharacterUID. Clicks send requests through MainActivity.gServer, and replies come back
 * through serverMsgNotify, receiveMessage and the DMsg listeners. Those replies may arrive off the
 * UI thread, so view updates go through numbered messages on `handler` or through runOnUiThread.
 * current_tab gates which replies act, and m_SiteActorData holds an editable copy of the battle
 * roster. The lifecycle runs from the constructor to initialize, then lazily built tab contents,
 * then release, which unregisters the listeners and drops view references.
 */
package com.daldatec.game.ui.role;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DExperience;
import com.daldatec.game.data.DGodSword;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DGrade;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.FactionSkill;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.Lj_GoodData;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.RespondMsgListener;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.EquipMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.GameWorldMessage;
import com.daldatec.game.message.PacketMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.TeamMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.GoodsListAdapter.GoodListAdapterClick;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.utils.MagicEquipAdapter.MagicEquipAdapterClick;
import com.daldatec.game.utils.MagicListAdapter;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as its own listener for view clicks, list item clicks, formation drags and the two adapter
 * callbacks; onClick and onItemClick branch on current_tab to tell which tab's widget fired.
 */
public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick,
		GoodsListAdapter.GoodListAdapterClick {

	/**
	 * Tab titles, which also serve as tab IDs: createTabContent and onTabChanged compare against
	 * them, and their index order gives the current_tab values 0 to 4.
	 */
	private String[] tab;

	private GridView jineng_gridview;

	private ImageView mGradeRoleBgView;
	/**
	 * Magic shown in the upgrade panel; set by an upgrade-list click or a successful upgrade reply
	 * and drawn by handler message 22; null leaves the requirement rows hidden.
	 */
	private SMagicInfo magicUpList_magicInfo;
	private ProgressBar pbLq;
	private TextView tvLqValue;
	private TextView jineng_tip;
	private Button btn_save;
	public Handler handler;
	/**
	 * Index of the visible tab; replies check it, for example dismissal results are ignored on the
	 * formation tab (4) and the destroyed-actor listener acts only on the role tab (0).
	 */
	private int current_tab;
	/**
	 * View ID of the selected equipment slot; mActivity.gData.getEquipPos turns it into the slot
	 * position 0 to 10 that picks both the bag list and the info layout.
	 */
	private int curEquipViewId;
	/**
	 * Slot view currently highlighted; updataEquip replays onClick on it after the bag changes so
	 * the slot's list and info panel rebuild.
	 */
	private View vEHSelect;
	/**
	 * The eleven equipment slot views created in createTabRole, indexed in the order the guide
	 * checks in onClick rely on.
	 */
	private View[] vEquipHold;
	/**
	 * UID of the actor every tab displays and every request targets; set from the left list
	 * position by onTabChangeReset and onItemClick.
	 */
	private long curCharacterUID;
	private SActorPrivateData current_actor;
	private View ProseesRole_1;
	private View ProseesRole_2;
	/**
	 * Records which status row (1 or 2) the last delete request was for, so the event 16 reply in
	 * serverMsgNotify hides that row.
	 */
	private byte currentdeletestates;
	/**
	 * Sized from mBattleRoles when the field initializers run, after super(a); the formation
	 * branch of createTabContent fills indices 0 to 8, so the roster needs at least nine entries.
	 */
	private RelativeLayout[] formaition_site = new RelativeLayout[mActivity.gData.mBattleRoles.length];
	private ImageView[] formation_head = new ImageView[mActivity.gData.mBattleRoles.length];
	private TextView[] formation_names = new TextView[mActivity.gData.mBattleRoles.length];
	/**
	 * Working copy of the formation: reSetMsitActor loads it from mBattleRoles, head drags swap
	 * its entries, and the save button sends its UIDs back to the server.
	 */
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];
	/**
	 * Faction skills from the last server event 14 reply; handler message 31 pushes them into the
	 * grid adapter.
	 */
	public List<FactionSkill> bangpai_jineng;
	private View gradeInfoPanel;
	private View gradeMiddlePanel;
	/**
	 * dmsgd, drmsg and drmsj are reply listeners: the first two are registered in initialize,
	 * drmsj when the grade tab is built, and release unregisters all of them.
	 */
	private DMsg dmsgd;
	private DMsg drmsg;
	private DMsg drmsj;

	/**
	 * Builds the left actor list, the UI message handler and the reply listeners; the tab contents
	 * themselves are created later on demand by createTabContent.
	 */
	public Role(MainActivity a) {
		super(a);
		tab = new String[] { "角色", "境界", "法术", "帮派", "布阵" };
		// 第一次切换标签不通知引导
		firstOpen = true;
		// One exp listener per actor UID, registered with gData by changeActorRenwu so switching
		// back to an actor does not stack another listener; release unregisters them all.
		thingUpdateEvent = new HashMap<Long, Runnable>();
		// Per formation site, the left and top pixel position computed by handler message 41 for
		// placing that site's head image.
		location = new int[mActivity.gData.mBattleRoles.length][2];
		// The five roster cards shown when a sixth actor is added to battle; resetChuzhan tags
		// each card with the formation site it shows.
		chuzhangview = new View[5];
		// Three magic columns: the top slots show equipped items at positions 5 to 7, the bottom
		// slots the equipped magic, with an arrow and a label under each.
		top_sword_hold = new EquitBar[3];
		bottom_miacg_hold = new EquitBar[3];
		arrows = new ImageView[3];
		sword_wuxing = new TextView[3];

		// 左侧标题和角色列表
		ImageView iv = new ImageView(mActivity);
		iv.setImageBitmap(mActivity.gData.loadBitmap("ui/lefttitle/icon_juese.png"));
		ly.addView(iv);
		mActivity.inflate(R.layout.role_left_panel, ly);
		role_count_rl = (RelativeLayout) ly.findViewById(R.id.role_count_rl);
		role_count = (TextView) ly.findViewById(R.id.role_count);
		leftlistview = (ListView) ly.findViewById(R.id.role_left_listview);
		// Loads m_SiteActorData first because the adapter receives that array to mark which actors
		// are in battle.
		reSetMsitActor();
		leftlistview.setAdapter(new BigHeadListAdapter(mActivity.gData.getActorList(), mActivity, m_SiteActorData,
				leftlistview));
		// Item clicks come back to onItemClick, which uses current_tab to decide what the click
		// refreshes.
		leftlistview.setOnItemClickListener(this);

		// Runs on the looper of the thread that constructed this panel; server callbacks post
		// message codes here so the view work happens on that thread, and some codes chain into
		// others.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10: // 解雇后角色列表改变，回到第一个角色
					// The dismissed actor may have been at the saved position, so the selection
					// drops to 0 before onTabChangeReset reads an entry of the shortened list.
					current_index = 0;
					ResetRole();
					break;
				case 11: // 出战队伍改变
					ResetRole();
					break;
				case 18: // 资质面板
					updateAptitude();
					break;
				// Only notifies when an adapter exists; message 23 is what installs the
				// upgrade-list adapter.
				case 20: // 升级法术列表刷新
					if (magicUpList.getAdapter() != null) {
						((MagicListAdapter) magicUpList.getAdapter()).notifyDataSetChanged();
					}
					break;
				case 21: // 当前法术槽的法术信息
					// Reads the tag that message 25 puts on the slot, so callers send 25 before 21
					// when the equipped magic has changed.
					setMagicSwordInfo((SMagicInfo) bottom_miacg_hold[current_magichold].getTag());
					break;
				case 22: // 法术升级面板
					updateMagicUpInfo(magicUpList_magicInfo);
					break;
				case 23: { // 升级法术列表
					// Builds a fresh adapter each time from the actor's learned-magic list,
					// discarding the old cursor.
					MagicListAdapter upAdapter = new MagicListAdapter(mActivity);
					upAdapter.setGoodsData(mActivity.gData.getActorMagicList(curCharacterUID));
					magicUpList.setAdapter(upAdapter);
				}
					break;
				case 24: { // 可替换的法术列表
					MagicEquipAdapter equipAdapter = new MagicEquipAdapter(mActivity, Role.this);
					equipAdapter.setGoodsData(mActivity.gData.getActorMagicList(curCharacterUID));
					magicEquipList.setAdapter(equipAdapter);
				}
					break;
				case 25: { // 底部法术槽
					// A slot holding 0 is empty; each of the three slots is cleared, then matched
					// by ID against every learned magic. Example: equipped {5, 0, 9} with learned
					// IDs 5 and 9 gives icons in slots 0 and 2 and a blank slot 1.
					short[] m_EquipMagic = mActivity.gData.getActorEquipMagicList(curCharacterUID);
					List<SMagicInfo> magicList = mActivity.gData.getActorMagicList(curCharacterUID);
					for (int i = 0; i < bottom_miacg_hold.length; i++) {
						bottom_miacg_hold[i].setTag(null);
						bottom_miacg_hold[i].setIcon(null);
						for (SMagicInfo magicInfo : magicList) {
							if (m_EquipMagic[i] != 0 && magicInfo.m_MagicID == m_EquipMagic[i]) {
								bottom_miacg_hold[i].setTag(magicInfo);
								bottom_miacg_hold[i].setIcon(mActivity.gData.loadIcon(magicInfo.magicCnfg.m_IconID));
							}
						}
					}
				}
					break;
				// Expects the JinengGrideAdapter that the faction branch of createTabContent
				// installs; shows the grid and hides the empty-state tip.
				case 31: // 帮派技能
					((JinengGrideAdapter) jineng_gridview.getAdapter()).setData(bangpai_jineng);
					((JinengGrideAdapter) jineng_gridview.getAdapter()).notifyDataSetChanged();
					jineng_gridview.setVisibility(View.VISIBLE);
					jineng_tip.setVisibility(View.GONE);
					break;
				case 32: // 没有帮派技能
					jineng_gridview.setVisibility(View.INVISIBLE);
					jineng_tip.setVisibility(View.VISIBLE);
					break;
				case 33:
					jineng_gridview.setVisibility(View.VISIBLE);
					jineng_tip.setVisibility(View.GONE);
					break;
				case 40: // 阵型数据取自出战队伍
					// Starts the chain 40, then 43, then 41: reload the sites from the roster,
					// redraw names and heads, then position the heads.
					reSetMsitActor();
					handler.sendEmptyMessage(43);
					break;
				case 41: // 头像放到阵型位置上
					for (int i = 0; i < formaition_site.length; i++) {
						// Centers each head horizontally on its site and places it 10 px below the
						// site's top. Example: site left 100, site width 80, head width 40 gives x
						// = 100 + (80 - 40) / 2 = 120.
						location[i][0] = formaition_site[i].getLeft()
								+ (formaition_site[i].getMeasuredWidth() - formation_head[i].getMeasuredWidth()) / 2;
						location[i][1] = formaition_site[i].getTop() + 10;
						formation_head[i].layout(location[i][0], location[i][1],
								location[i][0] + formation_head[i].getMeasuredWidth(),
								location[i][1] + formation_head[i].getMeasuredHeight());
						// Heads start hidden (message 43 hides them), so only occupied sites
						// become visible once positioned.
						if (m_SiteActorData[i] != null) {
							formation_head[i].setVisibility(View.VISIBLE);
						}
					}
					break;
				case 42:
					// Clears the board before a reload so stale heads and names are not shown
					// while message 40 rebuilds.
					for (int i = 0; i < formaition_site.length; i++) {
						formation_head[i].setVisibility(View.INVISIBLE);
						formation_names[i].setText(no_string);
					}
					break;
				case 43: // 按阵型数据重画头像和名字
					// Names take the color for the actor's m_NenLi from CAPACITY; every site is
					// reset first, so an emptied site shows no_string and a hidden head.
					for (int i = 0; i < m_SiteActorData.length; i++) {
						formation_head[i].setVisibility(View.INVISIBLE);
						formation_names[i].setText(no_string);
						if (m_SiteActorData[i] != null) {
							formation_names[i].setText(m_SiteActorData[i].m_szName);
							formation_names[i].setTextColor(CAPACITY.getColor(m_SiteActorData[i].m_NenLi));
							formation_head[i].setImageBitmap(mActivity.gData.getHead(m_SiteActorData[i].m_ActorFacade));
						}
					}
					handler.sendEmptyMessage(41);
					break;
				case 110:
					// Messages 110 and 111 lock and unlock the scene while a request is pending;
					// the matching reply handlers send 111.
					mActivity.gSceneMan.viewLock();
					break;
				case 111:
					mActivity.gSceneMan.viewUnLock();
					break;
				case 123: // 通知引导切换了标签
					// The magic tab reports through its own guide call; every other tab uses the
					// generic one.
					if (current_tab == 2) {
						mActivity.gSceneMan.tabChangeForGuidFortRoleMagic((byte) current_tab);
					} else {
						mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
					}
					break;
				default:
					// 经验条
					if (msg.what == R.id.include1) {
						// Messages built by setExp use R.id.include1 as their code and carry the
						// bar text under "String" and the percentage under "progress".
						Bundle bundle = msg.getData();
						tvExp.setText(bundle.getString("String"));
						pbExp.setProgress(bundle.getInt("progress"));
					}
					break;
				}
			}
		};

		// 背包物品改变时刷新当前选中装备槽的列表和装备图标
		updataEquip = new Runnable() {
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Registered with the bag-goods data in createTabRole and may fire off the
						// UI thread; it acts only on the role tab with a slot selected, redrawing
						// the actor's slots and then replaying the slot click to rebuild its list.
						if (current_tab == 0 && vEHSelect != null) {
							clickHeadCharact(mActivity.gData.gActors.get(curCharacterUID));
							onClick(vEHSelect);
						}
					}
				});
			}
		};

		// 操作装备的结果
		drmsg = new DMsg((byte) 7, (byte) 2, new RespondMsgListener() {
			@Override
			public void respondMsg(GMessage response) throws IOException {
				final EquipMessage.SC_RemoveEquip result = ((EquipMessage) response).mSC_RemoveEquip;
				mActivity.showPromptText(RetCodeContent.getRetCodeEquip(result.m_Result));
				// Only a zero result refreshes; the prompt text is shown for every result,
				// including success.
				if (result.m_Result == 0) {
					updataEquip.run();
				}
			}
		});
		// 穿戴装备的结果
		dmsgd = new DMsg((byte) 6, (byte) 6, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage in) throws IOException {
				byte m_Result = in.readByte("结果码");
				// Only failures are prompted here; receiveMessage also handles type 6, event 6 and
				// refreshes the selected slot there.
				if (m_Result != 0) {
					mActivity.showPromptText(RetCodeContent.getRetCodePacket(m_Result));
				}
			}
		});
		// 境界升级的结果
		drmsj = new DMsg((byte) 7, (byte) 13, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage in) throws IOException {
				// The UID is read only to advance the stream to the result byte; the refresh
				// always uses curCharacterUID.
				in.readLong("角色UID");
				byte m_Result = in.readByte("结果码");
				mActivity.showPromptText(RetCodeContent.getRetCodeEquip(m_Result));
				if (m_Result == 0) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							updateGradeInfo();
						}
					});
				}
			}
		});
		// 解雇的角色被消除，角色列表改变
		drmdl = new DMsg((byte) 4, (byte) 4, new RespondMsgListener() {
			@Override
			public void respondMsg(GMessage response) throws IOException {
				long uid = ((GameWorldMessage) response).dataDestroyThing.uid;
				List<SActorPrivateData> actors = ((BigHeadListAdapter) leftlistview.getAdapter()).mActorDatas;
				// Reacts only when the destroyed UID belongs to an actor in the left list and the
				// role tab is showing; message 10 then resets the selection to the first actor.
				for (int i = 0; i < actors.size(); i++) {
					if (actors.get(i).m_uid == uid && current_tab == 0) {
						handler.sendEmptyMessage(10);
						break;
					}
				}
			}
		});
	}

	/**
	 * Copies, site by site, the actor that gActors holds for each mBattleRoles UID; sites whose
	 * lookup gives null are treated as empty by the drawing and saving code.
	 */
	private void reSetMsitActor() {
		for (int i = 0; i < m_SiteActorData.length; i++) {
			SActorPrivateData actor = mActivity.gData.gActors.get(mActivity.gData.mBattleRoles[i]);
			m_SiteActorData[i] = actor;
		}
	}

	/**
	 * Called by the tab host to build each tab's content: every branch inflates into the shared
	 * tabcontent container and returns that layout's last child as the tab's root.
	 */
	@Override
	public View createTabContent(String tag) {

		// Reloads the strengthen rates into ss on each build so getAdd_number has them before any
		// equipment info is drawn.
		getQh_gl();
		ViewGroup view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		if (tag.equals(tab[0])) {
			view = (ViewGroup) createTabRole(view);
		} else if (tag.equals(tab[3])) {
			mActivity.inflate(R.layout.shop_dangle_money, view);
			// The inflate call adds the layout to the container, so the new tab root is taken as
			// the container's last child.
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			jineng_gridview = (GridView) view.findViewById(R.id.rl_temp1);
			jineng_gridview.setAdapter(new JinengGrideAdapter(mActivity));
			jineng_tip = (TextView) view.findViewById(R.id.cur_id);
			// The grid stays hidden until the faction-skill reply (event 14) arrives; that reply
			// then sends 31 or 32 to choose between the grid and the tip.
			jineng_gridview.setVisibility(View.INVISIBLE);
			MainActivity.gServer.viewRoleFactionMagic();
		} else if (tag.equals(tab[1])) {
			ViewGroup view1 = (FrameLayout) mActivity.inflate(R.layout.server_list, view);
			view = (ViewGroup) view1.getChildAt(view1.getChildCount() - 1);
			gradeInfoPanel = view.findViewById(R.id.linearLayout1);
			gradeMiddlePanel = view.findViewById(R.id.but_pay_1);
			mGradeRoleBgView = (ImageView) view.findViewById(R.id.skillButton1);
			// The lingqi bar and value text sit inside the middle panel, which
			// updateGradeMiddlePanelInfo fills from the actor's nimbus.
			pbLq = (ProgressBar) gradeMiddlePanel.findViewById(R.id.include1);
			tvLqValue = (TextView) gradeMiddlePanel.findViewById(R.id.diyiceng_1);
			Button btn_up = (Button) view.findViewById(R.id.vip_level_tip);
			// The tag is a guide key; the upgrade request goes out, and the guide is told that
			// this button was pressed.
			btn_up.setTag("tisheng");
			btn_up.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MainActivity.gServer
							.enEquipCmd_AddLayerLevel(mActivity.gData.gActors.get(curCharacterUID).m_uid);
					mActivity.gSceneMan.buttonSelected(GuideConstant.JuSe_TiSheng, true);
				}
			});
			// The grade-upgrade reply listener exists only once this tab has been built, and
			// release unregisters it.
			MainActivity.gServer.registerMsg(drmsj);
		} else if (tag.equals(tab[2])) {
			view = (ViewGroup) createTabMagic(view);
		} else if (tag.equals(tab[4])) {
			mActivity.inflate(R.layout.ser_list, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			btn_save = (Button) view.findViewById(R.id.button1);
			btn_save.setOnClickListener(this);
			// Site, head and name views are bound by fixed index; onTouch and setNewIndex rely on
			// formaition_site[i], formation_head[i] and formation_names[i] belonging to the same
			// site.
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

			// Every site layout contains its own name view under the same ID, so each name is
			// looked up inside its site.
			formation_names[0] = (TextView) formaition_site[0].findViewById(R.id.baifang_rl);
			formation_names[1] = (TextView) formaition_site[1].findViewById(R.id.baifang_rl);
			formation_names[2] = (TextView) formaition_site[2].findViewById(R.id.baifang_rl);
			formation_names[3] = (TextView) formaition_site[3].findViewById(R.id.baifang_rl);
			formation_names[4] = (TextView) formaition_site[4].findViewById(R.id.baifang_rl);
			formation_names[5] = (TextView) formaition_site[5].findViewById(R.id.baifang_rl);
			formation_names[6] = (TextView) formaition_site[6].findViewById(R.id.baifang_rl);
			formation_names[7] = (TextView) formaition_site[7].findViewById(R.id.baifang_rl);
			formation_names[8] = (TextView) formaition_site[8].findViewById(R.id.baifang_rl);
			// Every head is draggable; onTouch maps the touched head back to its site index.
			for (int i = 0; i < formation_head.length; i++) {
				formation_head[i].setOnTouchListener(this);
			}

		}

		return view;
	}

	/**
	 * Reads each reply field in the order the server writes it, so a read can never be skipped
	 * even when its value is unused; UI work is posted through handler or runOnUiThread.
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		byte type = dis.getEventType();
		switch (type) {
		case 6: // 查看角色的法术信息
		{

			long m_uidActor = dis.readLong("角色id");
			List<SMagicInfo> magicList = mActivity.gData.getActorMagicList(m_uidActor);
			short[] m_EquipMagic = mActivity.gData.getActorEquipMagicList(m_uidActor);
			int i = 0;
			// Exactly three equipped IDs come first on the wire, overwriting the actor's
			// three-entry equipped array in place.
			for (i = 0; i < 3; i++) {
				m_EquipMagic[i] = dis.readShort("装备法术ID");
			}

			// The learned list is rebuilt from scratch, so magic the server no longer reports
			// disappears.
			magicList.clear();
			short m_MagicInfoNum = dis.readShort("已学会的法术数量");
			for (i = 0; i < m_MagicInfoNum; i++) {
				SMagicInfo magicInfo = new SMagicInfo(dis);
				magicInfo.actorUID = m_uidActor;
				magicList.add(magicInfo);
			}
			// Order matters: 24 rebuilds the replace list and 25 tags the slots before 21 reads
			// the current slot's tag.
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
			// Position and ID follow only on success, so nothing more is read on a failure.
			if (m_Result == (byte) 0) {
				byte m_Pos = dis.readByte("位置，从零开始");
				short m_MagicID = dis.readShort("装备法术ID");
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
				dis.readShort("法术ID");
				// Writing 0 marks the slot empty, the same rule message 25 uses when it matches
				// magic to slots.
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
			// The new magic is only added to the data; the lists show it the next time message 23
			// or 24 is handled.
			SMagicInfo magicInfo = new SMagicInfo(dis);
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
				// The loop does not stop at the first match, so every entry with that ID gets the
				// new level, and the last one becomes the upgrade panel's subject.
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
			// Always unlocks the view; the formation is reloaded only when the formation tab is
			// showing.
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
			// Outside the formation tab a successful roster change refreshes the role display; the
			// formation tab refreshes from case 11 instead.
			if (m_Result == 0 && current_tab != 4) {
				handler.sendEmptyMessage(11);
			}
		}
			break;
		// 查看帮派技能
		case 14:
		{
			// Zero or fewer skills sends 32, which shows the empty-state tip and leaves
			// bangpai_jineng unchanged.
			byte m_NumS = dis.readByte("法术数量");
			if (m_NumS > 0) {
				List<FactionSkill> datas2 = new ArrayList<FactionSkill>();
				for (int i = 0; i < m_NumS; i++) {
					short TSynMagicID = dis.readShort("帮派技能的ID");
					byte m_Level = dis.readByte("帮派技能的等级");
					FactionSkill skill = MainActivity.getActivity().gData.getFactionSkill(TSynMagicID);
					// Sets the level on the object that getFactionSkill returns, then collects it
					// into a new list that replaces bangpai_jineng in one assignment.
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
			// Clears both status rows first; because both runnables go through runOnUiThread from
			// the same thread, this clearing runs before the filling posted below.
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
			// Any number of statuses is read so the stream stays aligned, but the loop below shows
			// only the first two, in rows 1 and 2.
			byte m_Num = dis.readByte("人物状态");
			if (m_Num > 0) {
				final Vector<StatusShowInfo> ssiv = new Vector<StatusShowInfo>();
				for (int i = 0; i < m_Num; i++) {
					StatusShowInfo ssi = new StatusShowInfo(dis);
					ssiv.add(ssi);
				}

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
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
			// On success the row recorded in currentdeletestates is hidden; otherwise the error
			// text is shown. The view unlocks either way.
			byte enEquipRetCode = dis.readByte("结果嘛");
			if (enEquipRetCode == 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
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
			// Each suit ID is wrapped as an EquitPackage flagged true and handed to RoleManChange
			// along with the actor UID before its dialog opens on the UI thread.
			long role_uid = dis.readLong("角色的uid");
			byte num = dis.readByte("总共有几个角色的属性");
			List<EquitPackage> li = new ArrayList<EquitPackage>();
			for (int i = 0; i < num; i++) {
				EquitPackage equitID = new EquitPackage();
				equitID.equit_id = dis.readShort("套装的id");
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
			// The result comes before the actor UID and facade fields; those two are read only to
			// keep the stream aligned.
			byte rest = dis.readByte("结果码");
			dis.readLong("角色id");
			dis.readShort("外观");
			mActivity.showPromptText(RetCodeContent.getRetCodeEquip(rest));
			if (rest == (byte) 0) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ResetRole();
						// Only a GameScreen has actor sites to refresh; any exception from that
						// refresh is swallowed so the role reset above still counts.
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

	/**
	 * Handles packets already decoded into GMessage objects; the base class gets each one first,
	 * then the type and event numbers pick a branch.
	 */
	@Override
	public void receiveMessage(GMessage message) throws IOException {
		super.receiveMessage(message);
		if (message.getType() == 6
				&& message.getEvent() == 14) {
			PacketMessage tmpMessage = (PacketMessage) message;
			// The aptitude preview is parsed from the packet's raw stream right away, and drawn on
			// the UI thread; the lock taken when the preview was requested is released here.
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
			// Team combat-state result: the view always unlocks, and only success rebuilds the
			// list and redraws the current actor.
			final TeamMessage message1 = (TeamMessage) message;
			handler.sendEmptyMessage(111);
			if (message1.resultCode == 0) {

				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onTabChangeReset();
						current_actor = mActivity.gData.gActors.get(curCharacterUID);
						clickHeadCharact(current_actor);
					}
				});
			}
		}
		if (message.getType() == 6
				&& message.getEvent() == 4) {
			final PacketMessage tmpMessage = (PacketMessage) message;
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A nonzero code shows the packet error text, zero shows the use-goods info,
					// and both paths refresh the aptitude panel with message 18.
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
			// After an equip result, finds the highlighted slot and rebuilds its bag list and info
			// panel, stopping at the first selected slot.
			for (int i = 0; i < vEquipHold.length; i++) {
				if (vEquipHold[i].isSelected()) {// 选中
					curEquipViewId = vEquipHold[i].getId();
					getEquipPosBagGoods(mActivity.gData.getEquipPos(curEquipViewId));
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onClick(vEHSelect);
							openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId), null);
						}
					});
					break;
				}
			}
		} else if (message.getType() == 4 && message.getEvent() == 15) {
			// Dismiss results are ignored on the formation tab; code 0 sends 10, which resets the
			// selection to the first actor, and codes 1 and 2 show prompts.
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

	/**
	 * Returning true consumes every touch that reaches this view, so touches do not fall through
	 * to views beneath the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

	/**
	 * Adds the tabs in tab order, so tab positions match the current_tab indices; the equipment
	 * reply listeners are registered here for the panel's lifetime.
	 */
	@Override
	public void initialize() {
		super.initialize();
		addTab(tab[0]);
		addTab(tab[1]);
		addTab(tab[2]);
		addTab(tab[3]);
		addTab(tab[4]);
		MainActivity.gServer.registerMsg(drmsg);
		MainActivity.gServer.registerMsg(dmsgd);

	}

	/**
	 * Single-space separator appended to labels and placed before values in the info panels.
	 */
	private String kongge = " ";
	/**
	 * Strengthen rates split from the m_vectEquipStrongPropRate config by getQh_gl; entry s - 1 is
	 * the percentage for star level s.
	 */
	private String[] ss;
	/**
	 * Maps each actor UID to the exp runnable registered with gData, so release can unregister
	 * every one.
	 */
	private HashMap<Long, Runnable> thingUpdateEvent;
	private ViewTab magicTabRight;
	private LinearLayout magicSwordList;

	private int magicUpList_current;
	private ListView magicUpList;

	private ListView magicEquipList;

	private View view_equit_fram;
	private View middleViewLayout;
	private Button btn_jg, btn_xiuxi;
	/**
	 * Empty string used as the blank value for text views and to turn numbers into strings by
	 * concatenation.
	 */
	private String no_string = "";
	/**
	 * Left-list position of the current actor, kept across tab switches and reapplied by
	 * onTabChangeReset.
	 */
	private int current_index;
	private RadioGroup radioGroup;
	private RadioButton radoiButton1, radoiButton2;
	private View view_zz_panel;

	private Button btnChange;
	private Button btnShow;
	private Button btn_skill_up;
	private TextView double_jingyan;
	private TextView fuz_wp;
	private TextView fuz_wp_tip;
	private ImageView mRoleImage;
	public RelativeLayout magic_info;
	private ProgressBar pbExp;
	private Runnable runUpdateActor;
	private EquitBar selectMagicBar;
	private ListView sword_list;
	private TextView tvCurAptitude;
	private TextView tvExp;
	private TextView zizhi_hudun;
	private TextView zizhi_lingli;
	private TextView zizhi_shenfa;
	private TextView zizhi_xueqi;
	/**
	 * Bottom magic slot (0 to 2) whose magic the info panel shows and whose tag message 21 reads.
	 */
	private int current_magichold = 0;
	/**
	 * location[i] holds the left and top pixel position of formation site i's head.
	 */
	private int[][] location;
	private ViewTab viewTabRight;
	private ViewTab viewTabGoods;
	private TextView tv_pyd_qnlg_info;
	private Button btn_add_zz;
	private ViewTab magicTabMiddle;
	private LinearLayout magic_icon_list;
	private View middleMagicUpdate;
	private EquitBar[] top_sword_hold;
	private EquitBar[] bottom_miacg_hold;
	private ImageView[] arrows;
	private TextView[] sword_wuxing;
	/**
	 * Roster cards; each one's tag is the Integer site index it shows, or null when unused.
	 */
	private View[] chuzhangview;
	private Runnable updataEquip;
	private DMsg drmdl;
	private ListView leftlistview;
	private RelativeLayout role_count_rl;
	private TextView role_count;

	/**
	 * Unregisters every listener before dropping views, so no later callback reaches the nulled
	 * references; the countdown clocks are stopped so their finish callbacks stop touching the
	 * status rows.
	 */
	@Override
	public void release() {
		mActivity.gData.deletDataHangeEvent(updataEquip);
		MainActivity.gServer.unRegisterMsg(drmsg);
		MainActivity.gServer.unRegisterMsg(dmsgd);
		MainActivity.gServer.unRegisterMsg(drmsj);
		MainActivity.gServer.unRegisterMsg(drmdl);
		// replies already read would reach the views nulled below
		handler.removeCallbacksAndMessages(null);
		// Each per-actor exp listener registered by changeActorRenwu is removed from gData; the
		// map is then dropped.
		if (thingUpdateEvent.size() > 0) {
			Iterator<Map.Entry<Long, Runnable>> iter = thingUpdateEvent.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, Runnable> entry = iter.next();
				@SuppressWarnings("unused")
				Long key = entry.getKey();
				mActivity.gData.unRegisterThing(entry.getValue());
			}
		}
		thingUpdateEvent = null;
		// The status rows are created by runUpdateActor when the role tab's info panel is first
		// shown.
		CountDownClock cdc = (CountDownClock) ProseesRole_1.findViewById(R.id.text2);
		cdc.stopCountDown();
		CountDownClock cdc2 = (CountDownClock) ProseesRole_2.findViewById(R.id.text2);
		cdc2.stopCountDown();
		kongge = " ";
		no_string = null;
		ss = null;
		magic_info = null;
		m_SiteActorData = null;
		formaition_site = null;
		formation_head = null;
		formation_names = null;
		location = null;
		btn_save = null;
		view_equit_fram = null;
		btn_jg = null;
		btn_xiuxi = null;
		current_actor = null;
		viewTabRight = null;
		viewTabGoods = null;
		radioGroup = null;
		radoiButton1 = null;
		radoiButton2 = null;
		tv_pyd_qnlg_info = null;
		btn_add_zz = null;
		tvCurAptitude = null;
		magicTabRight = null;
		magicTabMiddle = null;
		magicUpList = null;
		magicEquipList = null;
		magicSwordList = null;
		middleViewLayout = null;
		magic_icon_list = null;
		middleMagicUpdate = null;
		top_sword_hold = null;
		bottom_miacg_hold = null;
		arrows = null;
		selectMagicBar = null;
		sword_wuxing = null;
		btn_skill_up = null;
		gradeInfoPanel = null;
		gradeMiddlePanel = null;
		runUpdateActor = null;
		mGradeRoleBgView = null;
		pbExp = null;
		tvExp = null;
		double_jingyan = null;
		btnChange = null;
		btnShow = null;
		vEquipHold = null;
		vEHSelect = null;
		pbLq = null;
		tvLqValue = null;
		leftlistview = null;
		jineng_gridview = null;
		bangpai_jineng = null;
		jineng_tip = null;
		mRoleImage = null;
		sword_list = null;
		chuzhangview = null;
		role_count = null;
		role_count_rl = null;
		ProseesRole_1 = null;
		ProseesRole_2 = null;
		view_zz_panel = null;
		zizhi_lingli = null;
		zizhi_hudun = null;
		zizhi_xueqi = null;
		zizhi_shenfa = null;
		fuz_wp = null;
		fuz_wp_tip = null;
		tab = null;
	}

	/**
	 * Refreshes in order: the list and curCharacterUID, then the actor's slots and header, then a
	 * status request that locks the view until the event 15 reply unlocks it.
	 */
	public void ResetRole() {
		onTabChangeReset();
		current_actor = (SActorPrivateData) mActivity.gData.gActors.get(curCharacterUID);
		clickHeadCharact(current_actor);
		getProsse(curCharacterUID);
	}

	/**
	 * True until the first tab change so that the initial selection does not notify the guide.
	 */
	private boolean firstOpen;

	/**
	 * Sets current_tab before refreshing because the handlers and reply code read it; the faction
	 * and formation tabs hide the actor list since they do not depend on a selected actor.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(tab[0])) {
			current_tab = 0;
			ResetRole();
		} else if (tabId.equals(tab[3])) {
			current_tab = 3;
			leftlistview.setVisibility(View.INVISIBLE);
			role_count_rl.setVisibility(View.INVISIBLE);
			// The grid adapter keeps the last faction data, so revisiting the tab picks grid or
			// tip from what was already received.
			List<FactionSkill> data = ((JinengGrideAdapter) jineng_gridview.getAdapter()).data;
			if (data == null || data.size() == 0) {
				handler.sendEmptyMessage(32);
			} else {
				handler.sendEmptyMessage(33);
			}
		} else if (tabId.equals(tab[1])) {
			current_tab = 1;
			onTabChangeReset();
			updateGradeInfo();
		} else if (tabId.equals(tab[2])) {
			current_tab = 2;
			onTabChangeReset();
			// Resets the magic tab to its overview: middle panel on the overview view, right panel
			// back on the slot info, and the current slot reselected.
			magicTabMiddle.show(R.id.tz_cz);
			magicTabRight.hide();
			magicTabRight.show(R.id.include4);
			selectMagic();
			onclickChangeMagic();
		} else if (tabId.equals(tab[4])) {
			current_tab = 4;
			// Heads are hidden before messages 42 and 40 rebuild and reposition them, so none show
			// at stale positions.
			for (int i = 0; i < formaition_site.length; i++) {
				formation_head[i].setVisibility(View.INVISIBLE);
			}
			leftlistview.setVisibility(View.INVISIBLE);
			role_count_rl.setVisibility(View.INVISIBLE);
			handler.sendEmptyMessage(42);
			handler.sendEmptyMessage(40);
		}
		// Every tab change after the first tells the guide through message 123.
		if (firstOpen) {
			firstOpen = false;
		} else {
			handler.sendEmptyMessage(123);
		}
	}

	/**
	 * Reloads the roster, rebinds the left list to the current actors, reapplies current_index and
	 * derives curCharacterUID from it; current_index must be below the list size.
	 */
	private void onTabChangeReset() {
		reSetMsitActor();
		((BigHeadListAdapter) leftlistview.getAdapter()).setActorData(mActivity.gData.getActorList(), m_SiteActorData);
		((BigHeadListAdapter) leftlistview.getAdapter()).index = current_index;
		leftlistview.setVisibility(View.VISIBLE);
		role_count_rl.setVisibility(View.VISIBLE);
		// Shows the number of actors in the list as text.
		role_count.setText(no_string + (((BigHeadListAdapter) leftlistview.getAdapter()).mActorDatas.size()) + "");
		curCharacterUID = ((BigHeadListAdapter) leftlistview.getAdapter()).mActorDatas
				.get(((BigHeadListAdapter) leftlistview.getAdapter()).index).m_uid;
		((BigHeadListAdapter) leftlistview.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Builds the magic tab: a right ViewTab switching between the slot info, the upgrade list and
	 * the replace list, a middle ViewTab switching between the overview and the upgrade view, and
	 * three slot columns.
	 */
	public View createTabMagic(ViewGroup parentView) {
		mActivity.inflate(R.layout.shop, parentView);
		View view2 = (ViewGroup) parentView.getChildAt(parentView.getChildCount() - 1);
		magic_info = (RelativeLayout) view2.findViewById(R.id.relativeLayout3);
		magicTabRight = (ViewTab) view2.findViewById(R.id.viewTab1);
		magicUpList = (ListView) magicTabRight.findViewById(R.id.listView1);
		// Selecting a row moves the adapter cursor, which the upgrade button reads, and shows that
		// magic's requirements through message 22.
		magicUpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (magicUpList.getAdapter() != null) {
					magicUpList_current = arg2;
					MagicListAdapter tmpAdapter = ((MagicListAdapter) magicUpList.getAdapter());
					tmpAdapter.cursor = magicUpList_current;
					tmpAdapter.notifyDataSetChanged();
					magicUpList_magicInfo = ((MagicListAdapter) magicUpList.getAdapter()).list_goods.get(arg2);
					handler.sendEmptyMessage(22);
				}
			}
		});
		magicEquipList = (ListView) magicTabRight.findViewById(R.id.fb_item_name);
		middleViewLayout = view2.findViewById(R.id.but_pay_1);
		middleMagicUpdate = view2.findViewById(R.id.sax_tip);

		magicSwordList = (LinearLayout) magicTabRight.findViewById(R.id.fb_item_currgrade);
		magicTabMiddle = (ViewTab) view2.findViewById(R.id.but_pay_1);
		magicTabMiddle.show(R.id.tz_cz);
		mActivity.inflate(R.layout.item_swordgrave_buy, magicSwordList);

		((Button) view2.findViewById(R.id.button3)).setVisibility(View.INVISIBLE);
		btn_skill_up = (Button) magicTabMiddle.findViewById(R.id.sax_tip).findViewById(R.id.fb_item_pic);
		btn_skill_up.setTag(GuideConstant.JuSe_ShengJi);
		btn_skill_up.setOnClickListener(this);
		Button chakan = (Button) magicTabMiddle.findViewById(R.id.tz_cz).findViewById(R.id.introduce_vip);
		chakan.setTag("chakan");
		chakan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result from handleHard(10) blocks opening the upgrade view. Otherwise the
				// view opens with nothing selected: 20 notifies the old adapter, 23 installs a new
				// one, and 22 draws the empty panel.
				if (!mActivity.gSceneMan.handleHard(10)) {
					magicTabMiddle.show(R.id.sax_tip);
					magicTabRight.show(R.id.listView1);
					magicUpList_magicInfo = null;
					handler.sendEmptyMessage(20);
					handler.sendEmptyMessage(23);
					handler.sendEmptyMessage(22);
					mActivity.gSceneMan.buttonSelected(GuideConstant.JuSe_ChaKan, true);
				}
			}
		});
		Button btn_back = (Button) magicTabMiddle.findViewById(R.id.sax_tip).findViewById(R.id.btn_back);
		// Returns to the overview and reselects the current slot, the same steps onTabChanged
		// takes for the magic tab.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				magicTabMiddle.show(R.id.tz_cz);
				magicTabRight.hide();
				magicTabRight.show(R.id.include4);
				onclickChangeMagic();
				mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
			}
		});
		final LinearLayout mgItemLayout = (LinearLayout) view2.findViewById(R.id.list_style_vip);
		magicTabRight.show(R.id.include4);
		// Each column is inflated into the row and then taken as its last child; the loop index is
		// captured as the slot that column's click selects.
		for (int i = 0; i < 3; i++) {
			final int index = i;
			mActivity.inflate(R.layout.item_swordgrave, mgItemLayout);
			View item_role_fs_sj = mgItemLayout.getChildAt(mgItemLayout.getChildCount() - 1);
			top_sword_hold[i] = (EquitBar) item_role_fs_sj.findViewById(R.id.invite_restt);
			// Top slots only display the items equipped at positions 5 to 7 and take no clicks.
			top_sword_hold[i].setClickable(false);
			bottom_miacg_hold[i] = (EquitBar) item_role_fs_sj.findViewById(R.id.xiulian_role);
			arrows[i] = (ImageView) item_role_fs_sj.findViewById(R.id.taiji_button);
			sword_wuxing[i] = (TextView) item_role_fs_sj.findViewById(R.id.invite_list);
			bottom_miacg_hold[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					magicTabRight.show(R.id.include4);
					// Message 21 is handled after this listener returns when the handler shares
					// this UI thread, so by then current_magichold already holds the new index.
					handler.sendEmptyMessage(21);
					current_magichold = index;
					if (selectMagicBar != null)
						selectMagicBar.setSelected(false);
					selectMagicBar = (EquitBar) arg0;
					selectMagicBar.setSelected(true);
					onclickChangeMagic();
					mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
				}
			});
		}
		// Background images for the empty slots, one per column in both the top and bottom rows.
		top_sword_hold[0].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fail_bg2));
		top_sword_hold[1].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_bg));
		top_sword_hold[2].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fenxiang));
		bottom_miacg_hold[0].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.faction));
		bottom_miacg_hold[1].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fashu));
		bottom_miacg_hold[2].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_kn));
		return view2;
	}

	/**
	 * Builds the label arrays once and creates runUpdateActor, which draws the attribute rows of
	 * the role tab's info panel whenever that panel is shown.
	 */
	private void RoleRunnable() {
		// Trailing text appended after the aptitude value; it is drawn red and underlined and
		// opens the aptitude panel.
		String incr_zizhi =mActivity.getResources().getString(R.string.take_off);

		// 七个属性，气血、资质、能力、灵气恢复率、防御、近攻,法攻
		final String[] attname = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.qixue)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.qualification)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.ability)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.reiki_rate)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.defense)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.physical_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.magic_damage)).append(kongge).toString()
		};

		// Labels for rows 10 to 18, paired by index with the ten_v values.
		final String[] ten_eighteen = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.limit_userlimt)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.rest)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.war_start)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.big_name)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.shui_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.tu_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.huo_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.update_res)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.update_res_ing)).append(
						kongge).toString() };
		// Labels for rows 20 to 24, paired by index with the twenty_v values.
		final String[] twenty_twentyfour = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.unzip_res)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.unzip_res_ing)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.save_res)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.save_res_ing)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.set_game)).append(kongge).toString() };
		runUpdateActor = new Runnable() {
			@Override
			public void run() {
				// The attribute container is filled once with 25 children; later runs only rewrite
				// their text.
				final LinearLayout attributive = (LinearLayout) viewTabRight
						.findViewById(R.id.linearLayout3);
				// 25 rows: 9 and 19 are dividers, 7 and 8 are the action rows
				if (attributive.getChildCount() < 25) {
					for (int i = 0; i < 25; i++) {
						if(i!=9
								&&i!=19
								){
							// Rows 7 and 8 are the two status rows; onClick maps clicks on them to
							// showRole for row 1 or row 2.
							if(i==7||i==8){
								View v = getProseesRole();
								attributive.addView(v);
								if(i==7){
									ProseesRole_1 = v;
									ProseesRole_1.setVisibility(View.GONE);
									ProseesRole_1.setOnClickListener(Role.this);
								}else{
									ProseesRole_2 = v;
									ProseesRole_2.setVisibility(View.GONE);
									ProseesRole_2.setOnClickListener(Role.this);
								}
							}else{
							attributive.addView(attributeTextView());
							}
						}else{
							attributive.addView(mActivity.gData.halvingLine());
						}
					}
				}
				// If gActors has no entry for curCharacterUID, nothing is redrawn and the UID is
				// logged.
				SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors
						.get(curCharacterUID);

				if (actorData != null) {
					// 对于int型的属性value，一个类型对应一个数组中的索引
					int[] value = new int[] {
							actorData.m_Blood, 
							actorData.m_Spirit,
							actorData.m_Shield,
							actorData.m_Avoid, 
							actorData.m_ActorAptitude,
							0,
							actorData.m_ActorNimbusSpeed,
							};
					// Equipment bonus paired by index with value; a 0 entry prints the base value
					// alone, with no "+bonus" suffix.
					int[] equipAddValue = new int[] {
							actorData.m_BloodUpEquip,
							actorData.m_SpiritEquip,
							actorData.m_ShieldEquip,
							actorData.m_AvoidEquip,
							0,
							0,
							0,
							};
					// 前七个人物属性
					for (int i = 0; i < value.length; i++) {
						// Rows 0 to 6 come from value, with three special rows: 4 shows aptitude
						// divided by 1000, 5 the CAPACITY text for m_NenLi, and 6 nimbus speed
						// divided by 1000. Example: aptitude 1250 prints 1.25.
						SpannableString sp;
						if (i == 4) {
							String temp_zizhi = new StringBuilder(
									String.valueOf(attname[i]))
									.append((float) actorData.m_ActorAptitude / 1000.0)
									.append("    ").toString();
							sp = new SpannableString(new StringBuilder(
									String.valueOf(temp_zizhi)).append(
									incr_zizhi).toString());
							final UnderlineSpan underlineSpan = new UnderlineSpan();
							sp.setSpan(underlineSpan, temp_zizhi.length(),
									sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
									mActivity.getResources().getColor(
											R.color.red));
							sp.setSpan(foregroundSpan, temp_zizhi.length(),
									sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (i == 6) {
							sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i]))
									.append((float) actorData.m_ActorNimbusSpeed / 1000.0)
									.toString());
						}   else if(i == 5){
			                    // The CAPACITY color covers only the value, from the end of the
			                    // label to the end of the text.
			                    sp = new SpannableString(attname[i]+CAPACITY.getValue(actorData.m_NenLi));
			                    final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
			                    		
												CAPACITY.getColor(actorData.m_NenLi));
			                    
										sp.setSpan(foregroundSpan, attname[i].length(),
												sp.length(),
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			                    
			                    
						}else if (equipAddValue[i] != 0) {
							// 当前显示的综合属性
							 sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i]))
									.append(value[i])
									.append("+")
									.append(equipAddValue[i]).toString());
							final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
									Color.GREEN);
							// The green span starts after label, base digits and the "+". Example:
							// label "X ", base 120, bonus 30 gives "X 120+30", with green from
							// offset 2 + 3 + 1 = 6, covering "30".
							sp.setSpan(foregroundSpan,
									attname[i].length()
											+ String.valueOf(value[i]).length()
											+ 1, sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i])).append(value[i])
									.toString());
						}
						((TextView) attributive.getChildAt(i))
								.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i)).setText(sp);
						// Only the aptitude row is clickable; it switches the right panel to the
						// aptitude view and refreshes it through message 18.
						if (i == 4) {
							((TextView) attributive.getChildAt(i))
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											viewTabRight
													.show(R.id.goods_num_lj);

											handler.sendEmptyMessage(18);
										}
									});
						}
					}
					int[] ten_v = new int[] { actorData.m_CombatAbility,
							actorData.m_ActorDefend, actorData.m_ActorPhysics,
							actorData.m_ActorMagic, actorData.m_MagicCDLv,
							actorData.m_Crit, actorData.m_Tenacity,
							actorData.m_Hit, actorData.m_Dodge };
					// Rows 10 to 18 take ten_v[i - 10]; row 19 is a divider and is skipped.
					for (int i = 10; i < 19; i++) {
						((TextView) attributive.getChildAt(i))
						.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i))
								.setText(new StringBuilder(
										String.valueOf(ten_eighteen[i - 10]))
										.append(ten_v[i - 10]).toString());
					}
					// Damage for each element is looked up in Sword_level by element key and the
					// actor's level for that element; the keys run 0, 1, 2, 4, 3 to match the
					// label order in twenty_twentyfour.
					int[] twenty_v = new int[] {
							mActivity.gData.Sword_level.get(
									((byte) 0))
									.get(actorData.m_GoldDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 1))
									.get(actorData.m_WoodDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 2))
									.get(actorData.m_WaterDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 4))
									.get(actorData.m_SoilDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 3))
									.get(actorData.m_FireDamageLv).Hurt_number };
					// Hurt_number is in tenths of a percent. Example: 125 prints 12.5%.
					for (int i = 20; i < 25; i++) {
						((TextView) attributive.getChildAt(i))
						.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i))
								.setText(new StringBuilder(
										String.valueOf(twenty_twentyfour[i - 20]))
										.append(twenty_v[i - 20] / 10.0f)
										.append("%").toString());
					}
					
				} else {
					Log.e("Role", "error UID：" + curCharacterUID);
				}
			}
		};
	}
	/**
	 * Posts to the UI thread; the tip is shown only when Jingyan_Tip has non-empty text and hidden
	 * otherwise, and nothing happens before the role tab creates double_jingyan.
	 */
	public void setShowJingyang(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(double_jingyan != null){
					if(ActivityTaskMessage.Jingyan_Tip !=null&&ActivityTaskMessage.Jingyan_Tip.m_szContext!=null&&!ActivityTaskMessage.Jingyan_Tip.m_szContext.equals("")){
						double_jingyan.setText(ActivityTaskMessage.Jingyan_Tip.m_szContext);
						double_jingyan.setVisibility(View.VISIBLE);
					}else{
						double_jingyan.setVisibility(View.GONE);
					}
				}
			}
		});
		
	}
	/**
	 * Hides the double-exp tip on the UI thread, ignoring any exception and the case where the
	 * view does not exist yet.
	 */
	public void setDisDobleJingyang(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(double_jingyan != null){
						double_jingyan.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			}
		});
		
	}
    
	/**
	 * Builds the role tab: exp bar, info and aptitude panels in a right ViewTab, action buttons,
	 * eleven equipment slots and the bag list, and registers the bag and destroyed-actor
	 * listeners.
	 */
	public View createTabRole(ViewGroup vg) {
		mActivity.inflate(R.layout.secret_fbfl, vg);
		View view = (ViewGroup)vg.getChildAt(vg.getChildCount() - 1);
		
		pbExp  = (ProgressBar) view.findViewById(R.id.include1);
		tvExp = (TextView) view.findViewById(R.id.ll_mg_item);
		double_jingyan = (TextView) view.findViewById(R.id.jingjie4);
		
		// Same tip rule as setShowJingyang, applied once while the tab is built.
		if(ActivityTaskMessage.Jingyan_Tip != null &&
				ActivityTaskMessage.Jingyan_Tip.m_szContext != null &&
				!ActivityTaskMessage.Jingyan_Tip.m_szContext.equals("")){
			double_jingyan.setText(ActivityTaskMessage.Jingyan_Tip.m_szContext);
			double_jingyan.setVisibility(View.VISIBLE);
		}else{
			double_jingyan.setVisibility(View.GONE);
		}
		
		//右侧面板
		viewTabRight = (ViewTab) view.findViewById(R.id.viewTab1);
		chuzhangview[0] = viewTabRight.findViewById(R.id.second_achieve);
		chuzhangview[1] = viewTabRight.findViewById(R.id.list_chieve);
		chuzhangview[2] = viewTabRight.findViewById(R.id.mainclass_name);
		chuzhangview[3] = viewTabRight.findViewById(R.id.progressBar4);
		chuzhangview[4] = viewTabRight.findViewById(R.id.progressBar4_1);
		// Every roster card routes to onClick, which swaps the current actor into that card's
		// formation site.
		for(int i=0;i<chuzhangview.length;i++){
			chuzhangview[i].setOnClickListener(this);
		}
		
		// runUpdateActor must exist before addChangeEvent so showing the info panel runs it.
		RoleRunnable();
		viewTabRight.addChangeEvent(R.id.info_tz, runUpdateActor);
		viewTabRight.show(R.id.info_tz);
		view_zz_panel = viewTabRight.findViewById(R.id.goods_num_lj);
		radioGroup = (RadioGroup) view_zz_panel.findViewById(R.id.xianjiancao2);
		tv_pyd_qnlg_info = (TextView) view_zz_panel.findViewById(R.id.textView1);
		
		radoiButton1 = (RadioButton) radioGroup.findViewById(R.id.style_value);
		radoiButton2 = (RadioButton) radioGroup.findViewById(R.id.resure_name);
		btn_add_zz = (Button) view_zz_panel.findViewById(R.id.button3);
		tvCurAptitude = (TextView) view_zz_panel.findViewById(R.id.textView2);
		zizhi_lingli = (TextView) view_zz_panel.findViewById(R.id.layss);
		zizhi_hudun = (TextView) view_zz_panel.findViewById(R.id.need_jlq);
		
		zizhi_xueqi = (TextView) view_zz_panel.findViewById(R.id.cur_lp);
		zizhi_shenfa = (TextView) view_zz_panel.findViewById(R.id.relative1);
		fuz_wp = (TextView) view_zz_panel.findViewById(R.id.xhfh_name);
		fuz_wp_tip = (TextView) view_zz_panel.findViewById(R.id.xh_number);
		btn_add_zz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends one use of the goods held by the checked radio button; nothing is sent
				// when no button is checked or its tag is null.
				View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
				// no option selected, or the selected option carries no goods
				if(checked == null || checked.getTag() == null){
					return;
				}
				DGoods temp = (DGoods)checked.getTag();
				MainActivity.gServer.PacketUseGoods_Req(temp.m_uidGoods, curCharacterUID, 1);
			}
		});
		
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checking a tagged button shows its description and asks the server for a preview
				// for that goods ID; the view stays locked until the 6/14 reply arrives in
				// receiveMessage.
				DGoods temp = (DGoods) group.findViewById(checkedId).getTag();
				if(temp != null){
					tv_pyd_qnlg_info.setText(temp.info);
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enPacketCmd_ClickAptitude(temp.m_GoodsID, curCharacterUID);
				}
			}
		});
		
		// Dismiss button; the dialog shows the actor's name and how much exp comes back at a
		// higher VIP level.
		btn_jg = (Button) view.findViewById(R.id.imageview6)
				.findViewById(R.id.jingjie6);
		btn_jg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				mActivity.showDialog(R.layout.dialog_fire,new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, final DialogGView dialog) {
						TextView name = (TextView)dialog.findViewById(R.id.xianshi);
						SActorPrivateData temp = (SActorPrivateData) mActivity.gData
								.gActors.get(curCharacterUID);
						name.setTextColor(CAPACITY.getColor(temp.m_NenLi));
						name.setText(temp.m_szName);
						// Base return percentage from the game config, added to the VIP percentage
						// shown in the dialog.
						int jichu_increase = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_UnEmployeeBackExpRate"));
						byte vip_lv = ((SActorPrivateData)mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_VipLevel;
						byte size = (byte) mActivity.gData.hConfigVipData.size();
						byte montn_click_to_lx = 0;
						// Finds the lowest VIP level (from 1) whose jg_percentage is above 0; it
						// stays 0 when none is.
						for (byte i = 1; i < size+1; i++) {
							if(mActivity.gData.hConfigVipData.get(i).jg_percentage > 0){
								montn_click_to_lx = i;
								break;
							}
						}
						byte showWichVip = montn_click_to_lx;
						// At or above that level, the search moves to the first level from the
						// player's own with a strictly higher percentage, or stays at the player's
						// level. Example: percentages 0, 0, 10, 10, 20 for levels 1 to 5 and VIP 4
						// gives VIP 5; VIP 1 gives VIP 3.
						if(vip_lv >= montn_click_to_lx){
							showWichVip = vip_lv;
							int my_jg_percentage = mActivity.gData.hConfigVipData.get(vip_lv).jg_percentage;
							for (byte i = showWichVip; i < size+1; i++) {
								if(mActivity.gData.hConfigVipData.get(i).jg_percentage > my_jg_percentage){
									showWichVip = i;
									break;
								}
							}
						}
						((TextView)dialog.findViewById(R.id.max_num)).setText("VIP "+showWichVip+" ");
						((TextView)dialog.findViewById(R.id.mb)).setText(
								mActivity.getResources().
								 getString(R.string.role_name)+
								 (mActivity.gData.hConfigVipData.get(showWichVip).jg_percentage+jichu_increase)+
								"%"+mActivity.getResources().getString(R.string.role_style));
						Button btn_cancel = (Button)dialog.findViewById(R.id.Button02);
						btn_cancel.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						Button btn_jg = (Button)dialog.findViewById(R.id.button1);
						btn_jg.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								// When the actor's equipped items plus bag goods exceed
								// CurrentCapNum, a second confirmation dialog comes before the
								// dismiss request.
								if(mActivity.gData.hstabEquip.get(curCharacterUID).size() + 
										mActivity.gData.listBagGoods.size() > mActivity.gData.CurrentCapNum){
									mActivity.showDialog(R.layout.dialog_fire2, new OnPrepareDialog() {
										
										@Override
										public void onPrepareDialog(int id, final DialogGView dialog) {
											Button btn_cancel = (Button)dialog.findViewById(R.id.Button02);
											btn_cancel.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
											Button btn_jg = (Button)dialog.findViewById(R.id.button1);
											btn_jg.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													MainActivity.gServer.enGameWorldCmd_UnLoadEmployee(curCharacterUID);
												}
											});
										}
									});
								}else{
									MainActivity.gServer.enGameWorldCmd_UnLoadEmployee(curCharacterUID);
								}
							}
						});	
					}
				});
			}
		});
		viewTabGoods =  (ViewTab) view.findViewById(R.id.qhcc_cneed_jlq);
		view_equit_fram =  view.findViewById(R.id.imageview6);

		Button btn_zhizi = (Button) view.findViewById(R.id.imageview6)
				.findViewById(R.id.jingjie7);
		
		btn_zhizi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TaskData td = mActivity.gSceneMan.getGuideTaskData();
				// While guide task 29 or 3 is unfinished, the facade button shows the guide error
				// and sends nothing.
				if(mActivity.gSceneMan.curGuideTaskId == 29 && td!=null && !td.m_bFinished){
					GuideConstant.shoeError();
					return;
				}
				if(mActivity.gSceneMan.curGuideTaskId == 3 && td!=null && !td.m_bFinished){
					GuideConstant.shoeError();
					return;
				}
				// The view stays locked until the facade reply (event 20) unlocks it and opens the
				// change dialog.
				mActivity.gSceneMan.viewLock();
				MainActivity.getActivity().gServer.enEquipCmd_OpenFacade(curCharacterUID);
			}
		});

		View right_panel_sword = view.findViewById(R.id.relativeLayout3);
		Button btn_colse = (Button) right_panel_sword.findViewById(R.id.colse);
		
		btn_colse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewTabRight.show(R.id.info_tz);
			}
		});
		btnChange = (Button)right_panel_sword.findViewById(R.id.sellview);
		btnShow = (Button)right_panel_sword.findViewById(R.id.button2);
		sword_list = (ListView)right_panel_sword.findViewById(R.id.listView1);

		
		// Slot order in this array is the index the guide checks in onClick test against.
		vEquipHold = new EquitBar[11];
		vEquipHold[0] = view.findViewById(R.id.fashu_head);
		vEquipHold[1] = view.findViewById(R.id.jineng_tip);
		vEquipHold[2] = view.findViewById(R.id.chakan);
		vEquipHold[3] = view.findViewById(R.id.fl_mg_info);
		vEquipHold[4] = view.findViewById(R.id.skill_item_pic);

		
		vEquipHold[5] = view.findViewById(R.id.scrollView2_linearLayout);;
		vEquipHold[6] = view.findViewById(R.id.fashu_head_item);
		vEquipHold[7] = view.findViewById(R.id.coutn_fenzi);
		vEquipHold[8] = view.findViewById(R.id.swordname);
		vEquipHold[9] = view.findViewById(R.id.listView_Skill);
		vEquipHold[10] = view.findViewById(R.id.btn_updata);

		((EquitBar)vEquipHold[2]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fail_bg2));
		((EquitBar)vEquipHold[4]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_bg));
		((EquitBar)vEquipHold[10]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fenxiang));
		((EquitBar)vEquipHold[1]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fail_bg));
		((EquitBar)vEquipHold[7]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb));
		((EquitBar)vEquipHold[6]).setDrawableLB(
				BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_pt));
		
		// Every slot routes to onClick, which shows that slot's bag list and info.
		for (int i = 0; i < vEquipHold.length; i++) {
			vEquipHold[i].setOnClickListener(this);
		}
		
		
		// Any change to the bag goods runs updataEquip; release removes it through
		// deletDataHangeEvent.
		mActivity.gData.registerDataUpdateEvent(mActivity.gData.listBagGoods, updataEquip);
		mRoleImage = (ImageView)view.findViewById(R.id.imageview7);
		
		// Registered here, so the destroyed-actor listener exists only once the role tab is built.
		MainActivity.gServer.registerMsg(drmdl);
		return view;
	}

	//选择法术
		public void selectMagic()
		{	
			Button btn_v = (Button)magic_info.findViewById(R.id.colse);
			btn_v.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// Closing hides the magic info panel of the current tab, re-enables the view
					// button, clears the slot highlight and returns the right panel to the slot
					// view.
					tabHost.getCurrentView().findViewById(R.id.relativeLayout3).setVisibility(View.INVISIBLE);
					tabHost.getCurrentView().findViewById(R.id.introduce_vip).setEnabled(true);
					if(selectMagicBar != null){
						selectMagicBar.setSelected(false);
						selectMagicBar =null;
					}
					magicTabRight.show(R.id.include4);
				}
			});
			
			// Highlights the slot at current_magichold, redraws the top slots and bottom slots,
			// and requests the magic data, whose event 6 reply refreshes both lists.
			if(selectMagicBar!= null){
				selectMagicBar.setSelected(false);
			}
			selectMagicBar = bottom_miacg_hold[current_magichold];	
			selectMagicBar.setSelected(true);
			updateTopSwordHold();
			handler.sendEmptyMessage(25);
			handler.sendEmptyMessage(21);
			MainActivity.gServer.enEquipCmd_OpenMagic();
		}
		
		public void setMagicUpdate(){
		}
		
		/**
		 * Ignores a null actor, so a UID missing from gActors leaves the display unchanged.
		 */
		public void clickHeadCharact(SActorPrivateData data) {
			if(data!=null){
				updateActorEquip(data);
				changeActorRenwu(data);
			}
		}
		
		private void updateActorEquip(SActorPrivateData data){
			List<EquipGoods> list_equip = mActivity.gData.hstabEquip.get(data.m_uid);
			// All eleven positions are cleared first, so a slot the actor no longer fills shows no
			// icon and no tag.
			for (byte i = 0; i < 11; i++) {
				EquitBar view_equit = (EquitBar)view_equit_fram.findViewById(mActivity.gData.getEquipViewID(i));
				if(view_equit != null){
					view_equit.setIcon(null);
					view_equit.setTag(null);
				}
			}
			for (int i = 0; i < list_equip.size(); i++) {
				setEquitIcon(list_equip.get(i));			
			}
		}

	/**
	 * 切换角色UID调用此方法
	 */
	public void changeActorRenwu(final SActorPrivateData actorData) {
		// An actor whose layer has no grade config is not redrawn at all.
		DGrade actorGrade = mActivity.gData.hConfigGrade
				.get(actorData.m_ActorLayer);
		if (actorGrade == null)
			return;
		mRoleImage.setImageBitmap(mActivity.gData.getRoleStandBmp(curCharacterUID));
		String att[] = new String[] { no_string, no_string, no_string };
		String chenghao = mActivity.getResources().getString(R.string.id);
		// The master shows GameData.save_achieve_name as the title when it differs from no_string;
		// every other actor shows the default title string.
		if (actorData.m_uid == mActivity.gData.masterUID && !GameData.save_achieve_name.equals(no_string)) {
			chenghao = GameData.save_achieve_name;
		}
		String value[] = new String[] {
				new StringBuilder(String.valueOf(no_string))
						.append(actorData.m_Level).toString(),
				actorGrade.name, chenghao };
		SpannableString span[] = new SpannableString[3];
		// att holds three empty strings, so each yellow span covers the whole value text.
		for (int i = 0; i < span.length; i++) {
			span[i] = new SpannableString(
					new StringBuilder(String.valueOf(att[i]))
							.append(value[i]).toString());
			span[i].setSpan(new ForegroundColorSpan(Color.YELLOW),
					att[i].length(), att[i].length() + value[i].length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView lv = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.jingjie2);
		lv.setText(span[0]);
		TextView grade = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.jingjie1);
		grade.setText(span[1]);
		TextView title = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.btn_uplv);
		title.setText(span[2]);
		final Button btn_xiuxi = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.imageview8);
		Button btn_jiegu = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.jingjie6);
		final ImageView zhan = (ImageView) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.imageview9);
		if (mActivity.gData
				.isRoleBattle(actorData.m_uid)) {
			zhan.setVisibility(View.VISIBLE);
		} else {
			zhan.setVisibility(View.INVISIBLE);
		}
		final ImageView dui = (ImageView) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.temp_grade);
		final Button btn_group = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.middle_panel);
		if (mActivity.gData
				.isChuZhan(actorData.m_uid)) {
			btn_group.setText(mActivity.getResources().getString(R.string.big_name_d));
			dui.setVisibility(View.VISIBLE);
		} else {
			dui.setVisibility(View.INVISIBLE);
			btn_group.setText(mActivity.getResources().getString(R.string.increase_bage));
		}
		// Toggles the team combat state from the actor's current isChuZhan value at click time;
		// the view stays locked until the team reply unlocks it.
		btn_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.getActivity().gSceneMan.viewLock();
				if (mActivity.gData
						.isChuZhan(actorData.m_uid)) {
					MainActivity.gServer
							.enTeamCmd_SetTeamCombatState(
									actorData.m_uid, false);
				}else{
					MainActivity.gServer
					.enTeamCmd_SetTeamCombatState(
							actorData.m_uid, true);
				}
			}
		});
		if (mActivity.gData.masterUID == actorData.m_uid) {
			btn_xiuxi.setEnabled(false);
			btn_jiegu.setEnabled(false);
		}
		// For an actor in battle the button removes it, writing 0 into its roster entry; otherwise
		// it adds the actor.
		if (mActivity.gData
				.isRoleBattle(actorData.m_uid)) {
			btn_xiuxi.setText(mActivity.getResources().getString(R.string.big_name_d));
			btn_xiuxi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					long[] id_temp = new long[mActivity.gData.mBattleRoles.length];
					for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
						id_temp[i] = mActivity.gData.mBattleRoles[i];
						if (actorData.m_uid == (mActivity.gData
								.mBattleRoles[i])) {
							id_temp[i] = (0);
						}
					}
					MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
					mActivity.gSceneMan.viewLock();
				}
			});
		} else {
			btn_xiuxi.setText(mActivity.getResources().getString(R.string.binded));
			btn_xiuxi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Counts the occupied roster entries; below 5 the actor fills the first 0
					// entry. Example: [A, B, 0, C, 0, ...] becomes [A, B, X, C, 0, ...]. At 5 or
					// more the roster cards open so the player picks one to replace.
					long[] id_temp = new long[mActivity.gData.mBattleRoles.length];
					int length = 0;
					for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
						id_temp[i] = (mActivity.gData.mBattleRoles[i]);
						if (mActivity.gData.mBattleRoles[i] != 0)
							length = length + 1;
					}
					boolean send = false;
					if (length >= 5) {
						send = false;
					} else {
						send = true;
					}
					if (send) {
						for (int i = 0; i < id_temp.length; i++) {
							if (id_temp[i] == 0) {
								id_temp[i] = (actorData.m_uid);
								break;
							}
						}
						MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
						mActivity.gSceneMan.viewLock();
					} else {
						viewTabRight.show(R.id.scroll_list_content);
						resetChuzhan();
					}
				}
			});
		}

		// This check on curCharacterUID runs last, so it decides the final enabled state of the
		// three buttons.
		if (curCharacterUID == mActivity.gData.masterUID) {
			btn_xiuxi.setEnabled(false);
			btn_jiegu.setEnabled(false);
			btn_group.setEnabled(false);
		} else {
			btn_xiuxi.setEnabled(true);
			btn_jiegu.setEnabled(true);
			btn_group.setEnabled(true);
		}
		setExp(actorData);
		// Registers one exp listener per actor; it ignores updates once another actor is selected
		// and swallows any exception from setExp.
		if(!thingUpdateEvent.containsKey(actorData.m_uid)){
			Runnable temp = new Runnable() {
				@Override
				public void run() {
					try {
						if(actorData.m_uid!=curCharacterUID)
							return;
						setExp(actorData);
					} catch (Exception e) {
					}
				}
			};
			mActivity.gData
			.registerThingUpdateEvent(temp, actorData.m_uid);
			thingUpdateEvent.put(actorData.m_uid, temp);
		}
		
		viewTabRight.show(R.id.info_tz);
	}
	/**
	 * Clears every card's tag, then gives each occupied site, in site order, the next untagged
	 * card; the tag records which site the card stands for.
	 */
	private void resetChuzhan() {
		for (int i = 0; i < chuzhangview.length; i++) {
			chuzhangview[i].setTag(null);
		}
		for (int j = 0; j < m_SiteActorData.length; j++) {
			SActorPrivateData actor = m_SiteActorData[j];
			if (actor == null)
				continue;
			for (int i = 0; i < chuzhangview.length; i++) {
				if (chuzhangview[i].getTag() == null) {
					setChuzhangview(actor, i, j);
					break;
				}
			}

		}
	}

	private void setChuzhangview(SActorPrivateData actor, int i, int j) {
		ImageView iv = (ImageView) chuzhangview[i].findViewById(R.id.text_3);
		TextView name = (TextView) chuzhangview[i].findViewById(R.id.xianshi);
		TextView lv = (TextView) chuzhangview[i].findViewById(R.id.icon_fs);
		TextView jingjie = (TextView) chuzhangview[i]
				.findViewById(R.id.zizhi_lingli);
		TextView chenghao = (TextView) chuzhangview[i]
				.findViewById(R.id.imgbtn_fs);
		iv.setImageBitmap(mActivity.gData.getHead(actor.m_ActorFacade));
		name.setText(actor.m_szName);
		name.setTextColor(CAPACITY.getColor(actor.m_NenLi));
		lv.setText(new StringBuilder(String.valueOf(mActivity.getResources().getString(
				R.string.sword_tactic))).append(actor.m_Level)
				.toString());
		DGrade actorGrade = mActivity.gData.hConfigGrade
				.get(actor.m_ActorLayer);
		jingjie.setText(new StringBuilder(String.valueOf(mActivity.getResources().getString(
				R.string.role_no))).append(kongge).append(actorGrade.name)
				.toString());
		chenghao
				.setText(mActivity.getResources().getString(R.string.body_skill));
		// The card's tag is the site index j that onClick reads to pick the roster entry to
		// replace.
		chuzhangview[i].setTag(j);
	}

	/**
	 * Chooses the info layout by slot position: 0 to 4 show DEquip, 5 to 7 DGodSword, 8 to 10
	 * DWeapon. The current item is the slot's tag; a null selectGoods shows the current item
	 * alone.
	 */
	public void openGoodsInfo(byte pos, DGoods selectGoods) {
		DGoods curGoods = (DGoods) view_equit_fram.findViewById(curEquipViewId)
				.getTag();
		switch (pos) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			showEquipInfo(
					viewTabGoods
							.findViewById(R.id.qhcc_gneed_jlq)
							.findViewById(R.id.linearLayout2),
					(DEquip) curGoods, (DEquip) selectGoods);
			break;
		case 5:
		case 6:
		case 7:
			setSwordInfo(
					viewTabGoods
							.findViewById(R.id.xs_purple)
							.findViewById(R.id.jlq_purple),
					(DGodSword) curGoods, (DGodSword) selectGoods);
			break;
		case 8:
		case 9:
		case 10:
			showWeaponInfo(
					viewTabGoods
							.findViewById(R.id.name_lvs)
							.findViewById(R.id.relativeLayout4),
					(DWeapon) curGoods, (DWeapon) selectGoods);
			break;
		default:
			break;
		}
	}

	/**
	 * Fills a two-column comparison: the current item's values and, after a "-", the selected
	 * item's values colored by setAttributeColor. The layout is inflated into the container only
	 * on first use.
	 */
	public void showEquipInfo(View view, DEquip curEquip, DEquip selectEquip) {
		LinearLayout linearlayout = (LinearLayout) view;
		if (linearlayout.getChildCount() < 1)
			mActivity.inflate(R.layout.item_fb_dadishu2, linearlayout);
		TextView tv = null;
		tv = (TextView) linearlayout.findViewById(R.id.textView1);
		if (curEquip != null) {
			tv.setTextColor(mActivity.gData.getQualityColor(curEquip.m_Quality));
			tv.setText(curEquip.m_szName);

		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 身份
		TextView te = (TextView) linearlayout.findViewById(R.id.xq_fh_4);
		te.setVisibility(View.GONE);
		TextView te1 = (TextView) linearlayout.findViewById(R.id.equit_dj);
		TextView te2 = (TextView) linearlayout.findViewById(R.id.equit_bs_sf_2);
		if (curEquip != null) {

			if (curEquip.m_Mortal == 1) {
				te1.setText("" + mActivity.getString(R.string.fac_get));
			} else {
				te1.setText("" + mActivity.getString(R.string.id));
			}
		} else {
			te1.setText("" + mActivity.getString(R.string.id));
		}
		// The selected column is left blank when there is nothing to compare.
		if (selectEquip != null) {
			if (selectEquip.m_Mortal == 1) {
				te2.setText("-" + mActivity.getString(R.string.fac_get));
			} else {
				te2.setText("-" + mActivity.getString(R.string.id));
			}
		} else {
			te2.setText("");

		}
		// 装备是否绑定
		tv = (TextView) linearlayout.findViewById(R.id.textView3);
		if (curEquip != null) {
			if (curEquip.m_Binded) {
				tv.setText(mActivity.getResources().getString(
						R.string.equipment_reinforcement));
			} else {
				tv.setText(no_string);
			}
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		// 部位
		TextView tv1 = (TextView) linearlayout.findViewById(R.id.textView5);
		String buwei = mActivity.gData.getEquipPosName(mActivity.gData
				.getEquipPos(curEquipViewId));
		tv1.setText(buwei);
		// 佩戴等级
		tv = (TextView) linearlayout.findViewById(R.id.textView6);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_UsedLevel));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// With no current item the comparison uses 0, so any positive selected value shows green.
		tv = (TextView) linearlayout.findViewById(R.id.xq_fh_w1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_UsedLevel,
						selectEquip.m_UsedLevel);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_UsedLevel);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_UsedLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		// 气血
		tv = (TextView) linearlayout.findViewById(R.id.ImageView02);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_BloodOrSwordkee));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 气血属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_sf_1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_BloodOrSwordkee,
						selectEquip.m_BloodOrSwordkee);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_BloodOrSwordkee);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_BloodOrSwordkee);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.lay5);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_SpiritOrMagic));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 法力属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_2);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_SpiritOrMagic,
						selectEquip.m_SpiritOrMagic);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_SpiritOrMagic);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_SpiritOrMagic);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.goumai_xj2);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_ShieldOrWuXing));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 武心属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_ShieldOrWuXing,
						selectEquip.m_ShieldOrWuXing);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_ShieldOrWuXing);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_ShieldOrWuXing);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.huifu_hs);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_AvoidOrSwordLvMax));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 身法属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_1);

		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_AvoidOrSwordLvMax,
						selectEquip.m_AvoidOrSwordLvMax);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_AvoidOrSwordLvMax);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_AvoidOrSwordLvMax);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}

		LinearLayout lay_qh = (LinearLayout) linearlayout
				.findViewById(R.id.equit_qh_qx);
		TextView eq_qhdj = (TextView) linearlayout
				.findViewById(R.id.equit_tz_sf_2);
		TextView qh_xian_0 = (TextView) linearlayout.findViewById(R.id.xview);
		TextView eq_qhdj_1 = (TextView) linearlayout
				.findViewById(R.id.fb_world);
		TextView equit_qh_qx = (TextView) linearlayout
				.findViewById(R.id.boss_name);
		TextView qh_xian_1 = (TextView) linearlayout.findViewById(R.id.fb_info11);
		TextView equit_qh_qx_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info12);
		TextView equit_qh_ll = (TextView) linearlayout.findViewById(R.id.img_head);
		TextView qh_xian_2 = (TextView) linearlayout.findViewById(R.id.fb_info21);
		TextView equit_qh_ll_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info22);
		TextView equit_qh_hd = (TextView) linearlayout.findViewById(R.id.handle);
		TextView qh_xian_3 = (TextView) linearlayout.findViewById(R.id.fb_info31);
		TextView equit_qh_hd_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info32);
		TextView equit_hd_sf = (TextView) linearlayout.findViewById(R.id.fb_info42);
		TextView qh_xian_4 = (TextView) linearlayout.findViewById(R.id.fb_tishii1);
		TextView equit_hd_sf_1 = (TextView) linearlayout
				.findViewById(R.id.fb_reach_term);

		// The star section starts hidden; the branches below show it when the current or selected
		// item has stars and fill bonus values from getAdd_number.
		lay_qh.setVisibility(View.GONE);
		// Only the current item has stars: the divider views and the selected column stay blank.
		if (curEquip != null && curEquip.m_Star > 0 && selectEquip == null) {
			lay_qh.setVisibility(View.VISIBLE);
			qh_xian_0.setVisibility(View.INVISIBLE);
			qh_xian_1.setVisibility(View.INVISIBLE);
			qh_xian_2.setVisibility(View.INVISIBLE);
			qh_xian_3.setVisibility(View.INVISIBLE);
			qh_xian_4.setVisibility(View.INVISIBLE);
			eq_qhdj.setText(no_string + curEquip.m_Star);
			equit_qh_qx.setText(no_string
					+ getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star));
			equit_qh_ll.setText(no_string
					+ getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star));
			equit_qh_hd.setText(no_string
					+ getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star));
			equit_hd_sf.setText(no_string
					+ getAdd_number(curEquip.m_AvoidOrSwordLvMax,
							curEquip.m_Star));

			eq_qhdj_1.setText(no_string);
			equit_qh_qx_1.setText(no_string);
			equit_qh_ll_1.setText(no_string);
			equit_qh_hd_1.setText(no_string);
			equit_hd_sf_1.setText(no_string);
		} else if (curEquip != null && curEquip.m_Star > 0 && selectEquip != null) {
			lay_qh.setVisibility(View.VISIBLE);
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			eq_qhdj.setText(no_string + curEquip.m_Star);
			equit_qh_qx.setText(no_string
					+ getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star));
			equit_qh_ll.setText(no_string
					+ getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star));
			equit_qh_hd.setText(no_string
					+ getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star));
			equit_hd_sf.setText(no_string
					+ getAdd_number(curEquip.m_AvoidOrSwordLvMax,
							curEquip.m_Star));
			if (selectEquip.m_Star > 0) {
				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));
			} else {
				eq_qhdj_1.setTextColor(0xffffffff);
				equit_qh_qx_1.setTextColor(0xffffffff);
				equit_qh_ll_1.setTextColor(0xffffffff);
				equit_qh_hd_1.setTextColor(0xffffffff);
				equit_hd_sf_1.setTextColor(0xffffffff);
				eq_qhdj_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_qx_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf_1.setText(mActivity.getResources().getString(
						R.string.id));
			}
		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip != null) {

			// The current item has no stars: the section appears only when the selected item has
			// some, with the placeholder in the current column.
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			if (selectEquip.m_Star > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				eq_qhdj.setText(mActivity.getResources().getString(R.string.id));
				equit_qh_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf.setText(mActivity.getResources().getString(
						R.string.id));

				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));

			} else {
				lay_qh.setVisibility(View.GONE);
			}
		} else if (curEquip == null && selectEquip != null) {
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			if (selectEquip.m_Star > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				eq_qhdj.setText(mActivity.getResources().getString(R.string.id));
				equit_qh_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf.setText(mActivity.getResources().getString(
						R.string.id));
				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));
			} else {
				lay_qh.setVisibility(View.GONE);
			}
		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip == null) {
			lay_qh.setVisibility(View.GONE);
		}

		LinearLayout lay_xq = (LinearLayout) linearlayout
				.findViewById(R.id.fb_start);
		TextView xq_sl = (TextView) linearlayout.findViewById(R.id.fb_timu);
		TextView xq_hx_0 = (TextView) linearlayout.findViewById(R.id.fb_num);
		TextView baoshi_exq_1 = (TextView) linearlayout
				.findViewById(R.id.fb_num1);
		LinearLayout lay_qx = (LinearLayout) linearlayout
				.findViewById(R.id.fb_fall_goods);
		LinearLayout lay_ll = (LinearLayout) linearlayout
				.findViewById(R.id.fb_goods_attr1);
		LinearLayout lay_hd = (LinearLayout) linearlayout.findViewById(R.id.fb_exit);
		LinearLayout lay_sf = (LinearLayout) linearlayout
				.findViewById(R.id.fb_qiyu);
		TextView equit_xq_qx = (TextView) linearlayout
				.findViewById(R.id.fb_good_attr);
		TextView xq_hx_1 = (TextView) linearlayout.findViewById(R.id.fb_goods_name);
		TextView equit_xq_qx_1 = (TextView) view
				.findViewById(R.id.fb_goods_attrtab);
		// Gem totals start at "0" because the gem branches add each gem to the number already in
		// the text view.
		equit_xq_qx.setText("0");
		equit_xq_qx_1.setText("0");
		TextView equit_xq_ll = (TextView) linearlayout
				.findViewById(R.id.fb_goods_attr11);
		TextView xq_hx_2 = (TextView) linearlayout.findViewById(R.id.FB_tishi3);
		TextView equit_xq_ll_1 = (TextView) view
				.findViewById(R.id.fb_tishii2);
		equit_xq_ll.setText("0");
		equit_xq_ll_1.setText("0");
		TextView equit_xq_hd = (TextView) linearlayout.findViewById(R.id.fb_dacheng);
		TextView xq_hx_3 = (TextView) linearlayout.findViewById(R.id.fb_tiaojian);
		TextView equit_xq_hd_1 = (TextView) view.findViewById(R.id.fb_tiaojian1);
		equit_xq_hd.setText("0");
		equit_xq_hd_1.setText("0");
		TextView equit_xq_sf = (TextView) linearlayout.findViewById(R.id.fb_qiyu2);
		TextView xq_hx_4 = (TextView) linearlayout.findViewById(R.id.fb_worning);
		TextView equit_xq_sf_1 = (TextView) view.findViewById(R.id.fb_tj_list);
		equit_xq_sf.setText("0");
		equit_xq_sf_1.setText("0");
		// Sums the current item's three gems by property ID: 2 feeds equit_xq_qx, 0 equit_xq_ll, 1
		// equit_xq_hd and 3 equit_xq_sf. Example: gems of property 2 worth 30 and 20 show 50.
		if (curEquip != null && curEquip.getGemNum() > 0 && selectEquip == null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_sl.setText(no_string + curEquip.getGemNum());
			baoshi_exq_1.setText(no_string);
			equit_xq_qx_1.setText(no_string);
			equit_xq_ll_1.setText(no_string);
			equit_xq_hd_1.setText(no_string);
			equit_xq_sf_1.setText(no_string);
			xq_hx_0.setVisibility(View.INVISIBLE);
			xq_hx_1.setVisibility(View.INVISIBLE);
			xq_hx_2.setVisibility(View.INVISIBLE);
			xq_hx_3.setVisibility(View.INVISIBLE);
			xq_hx_4.setVisibility(View.INVISIBLE);
			// A gem ID of 0 is an empty socket and adds nothing.
			if (curEquip.m_GemGoodsID[0] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
					equit_xq_qx
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
					equit_xq_ll
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
					equit_xq_hd
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
					equit_xq_sf
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				}
			}

			if (curEquip.m_GemGoodsID[1] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}

			// Each property row is hidden when its total is 0.
			if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
				lay_qx.setVisibility(View.GONE);
			} else {
				lay_qx.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
				lay_ll.setVisibility(View.GONE);
			} else {
				lay_ll.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
				lay_hd.setVisibility(View.GONE);
			} else {
				lay_hd.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
				lay_sf.setVisibility(View.GONE);
			} else {
				lay_sf.setVisibility(View.VISIBLE);
			}
		} else if (curEquip != null && curEquip.getGemNum() > 0
				&& selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			xq_sl.setText(no_string + curEquip.getGemNum());
			if (curEquip.m_GemGoodsID[0] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
					equit_xq_qx
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
					equit_xq_ll
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
					equit_xq_hd
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
					equit_xq_sf
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				}
			}
			if (curEquip.m_GemGoodsID[1] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			// Fills the selected column the same way; a row stays visible when either column is
			// nonzero.
			if (selectEquip.getGemNum() > 0) {
				baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
				if (selectEquip.m_GemGoodsID[0] != 0) {
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}

			} else {
				baoshi_exq_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_qx_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf_1.setText(mActivity.getResources().getString(
						R.string.id));
				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			}
		} else if (curEquip != null && curEquip.getGemNum() == 0
				&& selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			// The current item has no gems: the current column shows the placeholder and only the
			// selected totals decide which rows show.
			if (selectEquip.getGemNum() > 0) {
				lay_xq.setVisibility(View.VISIBLE);
				xq_sl.setText(mActivity.getResources().getString(R.string.id));
				equit_xq_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf.setText(mActivity.getResources().getString(
						R.string.id));
				if (selectEquip.m_GemGoodsID[0] != 0) {
					baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			} else {
				lay_xq.setVisibility(View.GONE);
			}

		} else if (curEquip == null && selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			if (selectEquip.getGemNum() > 0) {
				lay_xq.setVisibility(View.VISIBLE);
				xq_sl.setText(mActivity.getResources().getString(R.string.id));
				equit_xq_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf.setText(mActivity.getResources().getString(
						R.string.id));
				if (selectEquip.m_GemGoodsID[0] != 0) {
					baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			} else {
				lay_xq.setVisibility(View.GONE);
			}

		} else if (selectEquip == null) {
			lay_xq.setVisibility(View.GONE);

		}

		// The suit section starts hidden with "0" texts; the branches below fill it from the suit
		// fields.
		LinearLayout lays3t = (LinearLayout) view
				.findViewById(R.id.dadishu_lingqi_num);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.lay2_content_1);
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.lay3_content_1);
		TextView vh1 = (TextView) view.findViewById(R.id.dadishu_dsj_num);
		TextView vh2 = (TextView) view.findViewById(R.id.dadishu_sj_num1);
		TextView tz_hd = (TextView) view.findViewById(R.id.dadishu_dsg_num);
		TextView tz_hd_1 = (TextView) view.findViewById(R.id.dadishu_dsj_num1);
		tz_hd.setText("0");
		tz_hd_1.setText("0");
		TextView tz_sf = (TextView) view.findViewById(R.id.dadishu_sj_num);
		TextView tz_sf_1 = (TextView) view.findViewById(R.id.role_name1);
		tz_sf.setText("0");
		tz_sf_1.setText("0");
		lays3t.setVisibility(View.GONE);
		if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0
				&& selectEquip == null) {
			lays3t.setVisibility(View.VISIBLE);
			// Counts the actor's equipped DEquip items of the same suit; the first bonus caps at 2
			// pieces and the second at 4. Example: 3 pieces prints "(2/2)" and "(3/4)".
			int num = getnumberEquit(curCharacterUID,
					curEquip.m_SuitIDOrSwordSecretID);
			if (curEquip.m_SuitPropID1 == 1) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			} else if (curEquip.m_SuitPropID1 == 0) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			}
			if (curEquip.m_SuitPropID2 == 1) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			} else if (curEquip.m_SuitPropID2 == 0) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			}
			// An active bonus is white; an inactive one is gray.
			if (curEquip.m_bActiveSuit1) {
				tz_hd.setTextColor(0xffffffff);
			} else {
				tz_hd.setTextColor(0xff888888);
			}

			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(0xffffffff);
			} else {
				tz_sf.setTextColor(0xff888888);
			}

			vh1.setVisibility(View.INVISIBLE);
			vh2.setVisibility(View.INVISIBLE);
			tz_hd_1.setText(no_string);
			tz_sf_1.setText(no_string);
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0
				&& selectEquip != null) {
			lays3t.setVisibility(View.VISIBLE);
			int num = getnumberEquit(curCharacterUID,
					curEquip.m_SuitIDOrSwordSecretID);
			if (curEquip.m_SuitPropID1 == 1) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			} else if (curEquip.m_SuitPropID1 == 0) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			}
			if (curEquip.m_SuitPropID2 == 1) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			} else if (curEquip.m_SuitPropID2 == 0) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			}
			if (curEquip.m_bActiveSuit1) {
				tz_hd.setTextColor(0xffffffff);
			} else {
				tz_hd.setTextColor(0xff888888);
			}
			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(0xffffffff);
			} else {
				tz_sf.setTextColor(0xff888888);
			}
			// The selected item's bonuses always show a count of 0, since it is not equipped.
			if (selectEquip.m_SuitIDOrSwordSecretID > 0) {
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);
				}
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			} else {
				tz_hd_1.setText(mActivity.getResources().getString(R.string.id));
				tz_sf_1.setText(mActivity.getResources().getString(R.string.id));
				tz_hd_1.setTextColor(0xff888888);
				tz_sf_1.setTextColor(0xff888888);
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			}
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0
				&& selectEquip != null) {
			// Neither item has a suit: the section stays hidden.
			if (selectEquip.m_SuitIDOrSwordSecretID == 0) {
				lays3t.setVisibility(View.GONE);
			} else {
				tz_hd.setText(mActivity.getResources().getString(R.string.id));
				tz_sf.setText(mActivity.getResources().getString(R.string.id));
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
				tz_hd.setTextColor(0xff888888);
				tz_sf.setTextColor(0xff888888);
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");

				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");

				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);
				}
			}

		} else if (curEquip == null && selectEquip != null) {
			// 左空右装备
			if (selectEquip.m_SuitIDOrSwordSecretID == 0) {
				lays3t.setVisibility(View.GONE);
			} else {

				tz_hd.setText(mActivity.getResources().getString(R.string.id));
				tz_sf.setText(mActivity.getResources().getString(R.string.id));
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
				tz_hd.setTextColor(0xff888888);
				tz_sf.setTextColor(0xff888888);
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");

				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);

				}

			}
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0
				&& selectEquip == null) {
			lays3t.setVisibility(View.GONE);
		}
		viewTabGoods.show(R.id.qhcc_gneed_jlq);

	}
	/**
	 * Lazily built sections returned by getEqiupQHView, getEqiupTZView and getEqiupXQView.
	 */
	private RelativeLayout equipQHView;								//装备信息-强化
	private RelativeLayout equipTZView;								//装备信息-套装
	private RelativeLayout equipXQView;								//装备信息-镶嵌
	public void getQh_gl(){
		// Reads the comma-separated strengthen rates from the game config into ss.
		String numstring = mActivity.gData.hConfigIniGame.get("m_vectEquipStrongPropRate");//强化概率取得
		System.out.println(no_string+numstring);
		ss =numstring.split(",");
	}
	//查询加量
	public int getAdd_number( float current_num ,byte cur_start) {
		// Returns the star bonus as current_num times ss[star - 1] percent, rounded up. Example:
		// 155 at star 2 with rate 15 gives x1 = 23.25 and truncated 23, so 24. Star must be
		// between 1 and ss.length.
		float x1=0f;
		int cur=(int)cur_start;
		int back_number=0;
		cur=cur-1;
		x1=Integer.parseInt(ss[cur].trim())*current_num/100;
		// current_num is cast to int before multiplying, so the integer result drops any fraction
		// of current_num.
		back_number=(int)current_num*Integer.parseInt(ss[cur].trim())/100;
		if (x1>back_number) {
			back_number++;
		}
		return back_number;
	}
	//装备-强化
	public RelativeLayout getEqiupQHView(DEquip curEquip,DEquip selectEquip){
		if (equipQHView==null) {
			equipQHView = new RelativeLayout(mActivity);
			equipQHView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		}
		// Divider ID 0 and text ID 1 are created only once; the text is placed below the divider.
		if(equipQHView.findViewById(0)==null){
			ImageView imgView = mActivity.gData.halvingLine();
			imgView.setId(0);
			equipQHView.addView(imgView);
		}
		if(equipQHView.findViewById(1)==null){
			TextView name = new TextView(mActivity);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,-2);
			params.addRule(RelativeLayout.BELOW,0);
			name.setLayoutParams(params);
			name.setTextColor(Color.GREEN);
			name.setId(1);
			equipQHView.addView(name);
		}
		TextView name = (TextView) equipQHView.findViewById(1);
		StringBuffer buff = new StringBuffer(mActivity.getResources().getString(R.string.suit));
		buff.append(curEquip.m_Star);
		buff.append("/");
		buff.append(mActivity.gData.hConfigIniGame.get("m_EquipMaxStarLevel"));
		name.setText(buff.toString());
		// The cached view is detached from its previous parent so the caller can add it again.
		if (equipQHView.getParent()!=null) {
			((ViewGroup)equipQHView.getParent()).removeView(equipQHView);
		}
		return equipQHView;
	}
	//装备-镶嵌
	public RelativeLayout getEqiupXQView(DEquip curEquip,DEquip selectEquip){
		if (equipXQView==null) {
			equipXQView = new RelativeLayout(mActivity);
			equipXQView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		}
		if(equipXQView.findViewById(0)==null){
			ImageView imgView = mActivity.gData.halvingLine();
			imgView.setId(0);
			equipXQView.addView(imgView);
		}
		if(equipXQView.findViewById(1)==null){
			TextView name = new TextView(mActivity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,-2);
			params.addRule(RelativeLayout.BELOW,0);
			name.setLayoutParams(params);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			name.setTextColor(Color.rgb(255, 234, 0));
			name.setText(mActivity.getResources().getString(R.string.sword_tactic_name));
			name.setId(1);
			equipXQView.addView(name);
		}
		TextView name = (TextView) equipXQView.findViewById(1);
		StringBuffer buff = new StringBuffer(mActivity.getResources().getString(R.string.sword_tactic_name));
		// Shows the current item's gem count out of 3.
		buff.append(curEquip.getGemNum());
		buff.append("/");
		buff.append(3);
		name.setText(buff.toString());
		if (equipXQView.getParent()!=null) {
			((ViewGroup)equipXQView.getParent()).removeView(equipXQView);
		}
		return equipXQView;
	}
	//装备-套装
	public RelativeLayout getEqiupTZView(DEquip curEquip){
		if (equipTZView==null) {
			equipTZView = new RelativeLayout(mActivity);
			equipTZView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
		}
		if(equipTZView.findViewById(0)==null){
			ImageView imgView = mActivity.gData.halvingLine();
			imgView.setId(0);
			equipTZView.addView(imgView);
		}
		if(equipTZView.findViewById(1)==null){
			TextView name = new TextView(mActivity);
			name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2,-2);
			params.addRule(RelativeLayout.BELOW,0);
			name.setLayoutParams(params);
			name.setTextColor(Color.rgb(255, 103, 0));
			name.setText(mActivity.getResources().getString(R.string.sword_tactic_info));
			name.setId(1);
			equipTZView.addView(name);
		}
		TextView name = (TextView) equipTZView.findViewById(1);
		StringBuffer buff = new StringBuffer(mActivity.getResources().getString(R.string.sword_tactic_info));
		// Shows how many equipped pieces share this item's suit ID, out of 5.
		buff.append(mActivity.gData.getEquipSuitNum(mActivity.gData.hstabEquip.get(curCharacterUID),curEquip.m_SuitIDOrSwordSecretID));
		buff.append("/");
		buff.append(5);
		name.setText(buff.toString());
		if (equipTZView.getParent()!=null) {
			((ViewGroup)equipTZView.getParent()).removeView(equipTZView);
		}
		return equipTZView;
	}
	//法宝-装备信息
	public void setSwordInfo(View view ,DGodSword curGodSword,DGodSword selectGodSword){
		// Same two-column scheme as showEquipInfo, applied to DGodSword fields; the layout is
		// inflated only on first use.
		LinearLayout linearlayout = (LinearLayout) view;
		if (linearlayout.getChildCount()<1) {
			mActivity.inflate(R.layout.item_xiulian_3, linearlayout);
		}
		TextView tv;
		//法宝-名称
		tv = (TextView)linearlayout.findViewById(R.id.textView1);
		if(curGodSword!=null){
			tv.setTextColor(mActivity.gData.getQualityColor(curGodSword.m_Quality));
			tv.setText(curGodSword.m_szName);
		}else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		//法宝-绑定状态
		tv = (TextView)linearlayout.findViewById(R.id.textView3);
		if(curGodSword!=null){
			if (curGodSword.m_Binded) {
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
			}else {
				tv.setText(no_string);
			}
		}else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		//法宝-神瞳度
		tv = (TextView)linearlayout.findViewById(R.id.ImageView02);
		if(curGodSword!=null){
			tv.setText(kongge+curGodSword.m_MagicValue+"");
		}else {
			tv.setText(kongge+mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView)linearlayout.findViewById(R.id.equit_tz_sf_1);
		if(selectGodSword!=null){
			if(curGodSword!=null){
				setAttributeColor(tv, curGodSword.m_MagicValue,selectGodSword.m_MagicValue);
			}else {
				setAttributeColor(tv, 0,selectGodSword.m_MagicValue);
			}
			StringBuffer buf = new StringBuffer();
			buf.append("-");
			buf.append(selectGodSword.m_MagicValue);
			tv.setText(buf.toString());
		}else {
			tv.setText(no_string);
		}
		//法宝-防护度
		tv = (TextView)linearlayout.findViewById(R.id.xq_fh_w1);
		if(curGodSword!=null){
			tv.setText(kongge+curGodSword.m_SwordkeeValue+"");
		}else {
			tv.setText(kongge+mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView)linearlayout.findViewById(R.id.equit_tz_hd_2);
		if(selectGodSword!=null){
			if(curGodSword!=null){
				setAttributeColor(tv, curGodSword.m_SwordkeeValue,selectGodSword.m_SwordkeeValue);
			}else {
				setAttributeColor(tv, 0,selectGodSword.m_SwordkeeValue);
			}
			StringBuffer buf = new StringBuffer();
			buf.append("-");
			buf.append(selectGodSword.m_SwordkeeValue);
			tv.setText(buf.toString());
		}else {
			tv.setText(no_string);
		}
		//法宝-盾属性
		tv = (TextView)linearlayout.findViewById(R.id.goumai_xj2);
		if(curGodSword!=null){
			tv.setText(kongge+no_string+mActivity.gData.getWuXinName(curGodSword.m_ShieldOrWuXing));
		}else {
			tv.setText(kongge+mActivity.getResources().getString(R.string.id));
		}
		
		tv = (TextView)linearlayout.findViewById(R.id.equit_tz);	
		if(selectGodSword!=null){
			tv.setText("-"+mActivity.gData.getWuXinName(selectGodSword.m_ShieldOrWuXing));
		}else {
			tv.setText(no_string);
		}
		//法宝-回复慧识
		tv = (TextView)linearlayout.findViewById(R.id.huifu_hs);
		if(curGodSword!=null){
			tv.setText(kongge+curGodSword.m_UsedLevel+"");
		}else {
			tv.setText(kongge+mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView)linearlayout.findViewById(R.id.equit_tz_hd_1);
		if(selectGodSword!=null){
			if(curGodSword!=null){
				setAttributeColor(tv, curGodSword.m_UsedLevel,selectGodSword.m_UsedLevel);
			}else {
				setAttributeColor(tv, 0,selectGodSword.m_UsedLevel);
			}
			StringBuffer buf = new StringBuffer();
			buf.append("-");
			buf.append(selectGodSword.m_UsedLevel);
			tv.setText(buf.toString());
		}else {
			tv.setText(no_string);
		}
		//法宝-等级
		tv = (TextView)linearlayout.findViewById(R.id.xl_freturn);
		if(curGodSword!=null){
			tv.setText(kongge+curGodSword.m_SwordLevel+"");
		}else {
			tv.setText(kongge+mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView)linearlayout.findViewById(R.id.role_pic);
		if(selectGodSword!=null){
			if(curGodSword!=null){
				setAttributeColor(tv, curGodSword.m_SwordLevel,selectGodSword.m_SwordLevel);
			}else {
				setAttributeColor(tv, 0,selectGodSword.m_SwordLevel);
			}
			StringBuffer buf = new StringBuffer();
			buf.append("-");
			buf.append(no_string+selectGodSword.m_SwordLevel);
			tv.setText(buf.toString());
		}else {
			tv.setText(no_string);
		}
		if (curGodSword!=null) {
			TextView tv1 = (TextView) linearlayout.findViewById(R.id.head);
			tv1.setText(curGodSword.m_szName);
			//法宝第一武功
			TextView	cur_jjname = (TextView) linearlayout.findViewById(R.id.xl_timeo);
			TextView 	cur_jjdj = (TextView) linearlayout.findViewById(R.id.xlm_time1);
			TextView 	cur_jjinfo = (TextView) linearlayout.findViewById(R.id.xlm_time2);
			// Suit ID 0 means no secret: the three secret lines show the placeholder.
			if (curGodSword.m_SuitIDOrSwordSecretID!=0) {
				cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
						mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).name);
				cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
						curGodSword.m_SecretLevel);
				// Secret level picks the description: 0 shows the placeholder, 1 to 3 use
				// magicLv[level - 1], and anything above uses magicLv[2]. Example: level 5 reads
				// magicLv[2].
				byte kk=curGodSword.m_SecretLevel;
				if(kk==0){
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
							mActivity.getResources().getString(R.string.id));
				}else if(kk<=3){
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
							mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).magicLv[curGodSword.m_SecretLevel-1].info);
					
				}else{
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
							mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).magicLv[2].info);
				}
			}else {
				cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
						mActivity.getResources().getString(R.string.id));
				cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
						mActivity.getResources().getString(R.string.id));
				cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
						mActivity.getResources().getString(R.string.id));
			}
		}else {
			//法宝第一武功
			TextView	cur_jjname = (TextView) linearlayout.findViewById(R.id.xl_timeo);
			TextView 	cur_jjdj = (TextView) linearlayout.findViewById(R.id.xlm_time1);
			TextView 	cur_jjinfo = (TextView) linearlayout.findViewById(R.id.xlm_time2);
			cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
					mActivity.getResources().getString(R.string.id));
			cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
					mActivity.getResources().getString(R.string.id));
			cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
					mActivity.getResources().getString(R.string.id));
			TextView tv1 = (TextView) linearlayout.findViewById(R.id.head);
			tv1.setText(mActivity.getResources().getString(R.string.id));
		}
		//点击装备后 需要捎加的效果
		LinearLayout sel_sword =(LinearLayout) linearlayout .findViewById(R.id.request_name);
		// The selected panel is shown only when there is a selected item, with the same level rule
		// for its secret description.
		if (selectGodSword!=null) {
			sel_sword.setVisibility(View.VISIBLE);
			//装备名称
			if (selectGodSword!=null) {
				tv = (TextView)linearlayout.findViewById(R.id.request_type);	
				tv.setText(selectGodSword.m_szName);
			}else {
				TextView tv1 = (TextView) linearlayout.findViewById(R.id.request_type);
				tv1.setText(mActivity.getResources().getString(R.string.id));
			}
			//套装属性
			TextView sel_jjname,sel_jjdj,sel_jjinfo ;
			sel_jjname = (TextView) linearlayout.findViewById(R.id.request_state);
			sel_jjdj = (TextView) linearlayout.findViewById(R.id.request_skill);
			sel_jjinfo = (TextView) linearlayout.findViewById(R.id.request_online);
			if(selectGodSword.m_SuitIDOrSwordSecretID!=0){
			sel_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
					mActivity.gData.getMagicCnfg(selectGodSword.m_SuitIDOrSwordSecretID).name);
			sel_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
					selectGodSword.m_SecretLevel);
			byte kk=selectGodSword.m_SecretLevel;
			if(kk==0){
				sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
						mActivity.getResources().getString(R.string.id));
			}else if(kk<=3){
				sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
						mActivity.gData.hConfigMagic.get(selectGodSword.m_SuitIDOrSwordSecretID).magicLv[selectGodSword.m_SecretLevel-1].info);
			}else{
				sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
						mActivity.gData.hConfigMagic.get(selectGodSword.m_SuitIDOrSwordSecretID).magicLv[2].info);
			}
			}else{
				sel_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
						mActivity.getResources().getString(R.string.id));
				sel_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
						mActivity.getResources().getString(R.string.id));
				sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)+
						mActivity.getResources().getString(R.string.id));		
			}
		}else {
			sel_sword.setVisibility(View.GONE);
		}
		viewTabGoods.show(R.id.xs_purple);
	}
	
	//剑系-信息
	public void setMagicSwordInfo(SMagicInfo magic){
		// A null magic shows placeholders throughout.
		MagicCnfg magicCnfg= null;
		if (magic!=null) {
			magicCnfg= magic.magicCnfg;
		}
		TextView tv ,lv,wuxing,zizhi;
		//法宝-名称
		tv = (TextView)magicSwordList.findViewById(R.id.zuotai_view1);	
		if(magicCnfg!=null){
			tv.setText(magicCnfg.name);
		}else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		//法宝-等级
		lv = (TextView)magicSwordList.findViewById(R.id.maijia);	
		if(magic!=null){
			lv.setText(no_string+magic.m_Level);
		}else {
			lv.setText(mActivity.getResources().getString(R.string.id));
		}
		//法宝盾属性
		wuxing = (TextView)magicSwordList.findViewById(R.id.invite_list);	
		if(magicCnfg!=null){
			wuxing.setText(mActivity.gData.getWuXinName(magicCnfg.wuxing));
		}else {
			wuxing.setText(mActivity.getResources().getString(R.string.id));
		}
		//法宝资质
		zizhi = (TextView)magicSwordList.findViewById(R.id.role_attribute);	
		if(magicCnfg!=null){
			// Level 1 maps to magicLv[0], so m_Level must be at least 1.
			byte lvs = magic.m_Level;
			zizhi.setText(magicCnfg.magicLv[lvs-1].info);
		}else {
			zizhi.setText(no_string);
		}
	}
	//按属性高低设置颜色, 相等时文字白色但返回绿色
public int setAttributeColor(TextView view,int curValue,int selectValue){
	// Returns RED only when the selected value is lower; a null view just computes the color, as
	// showWeaponInfo does for its spans.
	int color = Color.GREEN;
	if(selectValue>curValue){
		if (view!=null) {
			view.setTextColor(Color.GREEN);
		}
	}else if(selectValue<curValue){
		if (view!=null) {
			view.setTextColor(Color.RED);
		}
		color = Color.RED;
	}else{
		if (view!=null) {
			view.setTextColor(Color.WHITE);
		}
	}
	return color;
}
	
    /**
     * Same two-column scheme for DWeapon fields, plus the weapon magic's description and the
     * attached ghost goods line.
     */
    public void showWeaponInfo(View view, DWeapon curWeapon, DWeapon selectWeapon)
    {
    	LinearLayout linearlayout  = (LinearLayout)view;
    	if (linearlayout.getChildCount() < 1)
		{
			mActivity.inflate(R.layout.item_xiulian_rolelist, linearlayout);
		}
    	//区域1线名字    	
        TextView tv = (TextView)linearlayout.findViewById(R.id.textView1); 
        if (curWeapon != null) 
        {     	
		   	tv.setTextColor(mActivity.gData.getQualityColor(curWeapon.m_Quality));
			tv.setText(curWeapon.m_szName); 
        }
        else
        {
        	tv.setText(mActivity.getResources().getString(R.string.id));
        }	        
		//区域1线强化      	
		@SuppressWarnings("unused")
		TextView tvLabel = (TextView)linearlayout.findViewById(R.id.lay5);
        tv = (TextView)linearlayout.findViewById(R.id.lay5); 
        if (curWeapon != null) 
        { 	
        	if (curWeapon.m_Binded)
        	{
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
        	}
        	else
        	{
        		tv.setText(no_string);	
        	}
        }
        else
        {
           tv.setText(mActivity.getResources().getString(R.string.id));
        }
		//区域1线级数        	
        tv = (TextView)linearlayout.findViewById(R.id.textView3); 
        if (curWeapon != null) 
        { 
			tv.setText(kongge+String.valueOf(curWeapon.m_UsedLevel));
        }
        else
        {
		     tv.setText(kongge+mActivity.getResources().getString(R.string.id));              	
        }
		//区域1线可替换       	
        tv = (TextView)linearlayout.findViewById(R.id.xq_fh_w1); 
        // Level comparison against the current weapon, or against 0 when there is none.
        if (selectWeapon != null) 
		{
		      if (curWeapon != null)
		      {
		    	 setAttributeColor(tv, curWeapon.m_UsedLevel, selectWeapon.m_UsedLevel);
		      }
		      else
		      {
		    	  setAttributeColor(tv, 0, selectWeapon.m_UsedLevel);
		      }
		      StringBuffer buf=new StringBuffer();
		     
		      buf.append("-"+selectWeapon.m_UsedLevel);
		      tv.setText(buf.toString());
		}
		else
		{		    	 
		     tv.setText(no_string);
		}
                   	
        //区域2线级数
        tv = (TextView)view.findViewById(R.id.radia_qiehuan); 
        if (curWeapon != null)
        { 
            String lv = String.valueOf(curWeapon.m_MagicLevel);
            StringBuffer buff = new StringBuffer(kongge+lv);
            SpannableString content = new SpannableString(buff.toString());
            content.setSpan(new ForegroundColorSpan(Color.WHITE),kongge.length(), kongge.length()+lv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(content);
        }
        else
        {
		     tv.setText(kongge+mActivity.getResources().getString(R.string.id)); 
       }
        //区域2线可替换       	
        tv = (TextView)linearlayout.findViewById(R.id.goumai_xj1); 
        if (selectWeapon != null) 
		{	  
               int color;
		      String lv = String.valueOf(selectWeapon.m_MagicLevel);
		      StringBuffer buff = new StringBuffer("-");
		      buff.append(lv);
		      SpannableString content = new SpannableString(buff.toString());
		      // With a current weapon the color covers only the level digits after the "-".
		      if (curWeapon != null)
		      {
		    	  color = setAttributeColor(tv, curWeapon.m_MagicLevel, selectWeapon.m_MagicLevel);
		    	  content.setSpan(new ForegroundColorSpan(color),1, lv.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
		      else
		      {
			      // With no current weapon the second call (null view) compares 0 with
			      // m_GoodsLevel + 1, and the span starts at 0, so the "-" takes that color too.
			      color = setAttributeColor(tv, 0, selectWeapon.m_GoodsLevel);
			      color = setAttributeColor(null, 0, selectWeapon.m_GoodsLevel+1);
			      content.setSpan(new ForegroundColorSpan(color),0, lv.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
		      tv.setText(content);
		}
		else
		{		    	 
		     tv.setText(no_string);
		}
		
		//区域3线当前
		tv = (TextView)linearlayout.findViewById(R.id.textView5); 
    	TextView fs_cur_info = (TextView)linearlayout.findViewById(R.id.friens_name); 
    	LinearLayout line = (LinearLayout)linearlayout.findViewById(R.id.lay_jj);
    	TextView fu_li_name = (TextView)linearlayout.findViewById(R.id.word_usenum);
    	TextView fu_li_level = (TextView)linearlayout.findViewById(R.id.sword);
    	TextView fu_li_info = (TextView)linearlayout.findViewById(R.id.sword_name);
		if (curWeapon != null) 
		{ 

			// m_SpiritOrMagic holds the magic ID for weapons, and m_MagicLevel indexes magicLv
			// starting at level 1.
			short magicIds = (short) curWeapon.m_SpiritOrMagic;

		    tv.setText(no_string+mActivity.gData.hConfigMagic.get(magicIds).name);
		    tv.setTextColor(Color.YELLOW);
		    
			int level = curWeapon.m_MagicLevel;
		    short magicId = (short) curWeapon.m_SpiritOrMagic;
		    fs_cur_info.setText(no_string+mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info);

		    //符力
		    if(curWeapon.m_GhostGoodsID==0){
		    	line.setVisibility(View.GONE);
		    }else{
		    	line.setVisibility(View.VISIBLE);
		    	fu_li_name.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(curWeapon.m_GhostGoodsID).m_Quality));
		    	fu_li_name.setText(""+mActivity.gData.goodscnfg.get(curWeapon.m_GhostGoodsID).m_szName);
		    	fu_li_level.setText(""+curWeapon.m_f_level);
		    	int key_value=getli_key(curWeapon.m_GhostGoodsID, curWeapon.m_f_level);
		    	Lj_GoodData data =mActivity.gData.Lj_Good.get(key_value);
		    	String str="";
		    	// style_add 0 to 3 picks the label for the bonus; other values leave it empty.
		    	if(data.style_add==0){
		    		str=mActivity.getString(R.string.descriptions);
		    	}else if(data.style_add==1){
		    		str=mActivity.getString(R.string.add_fri);
		    	}else if(data.style_add==2){
		    		str=mActivity.getString(R.string.write_mail);
		    	}else if(data.style_add==3){
		    		str=mActivity.getString(R.string.use_times_d);
		    	}
		    	fu_li_info.setText(str+"+"+data.Add_num);
		    }
		}
		else
		{
		    tv.setText(mActivity.getResources().getString(R.string.id));
		    tv.setTextColor(Color.YELLOW);	
		    fs_cur_info.setText(mActivity.getResources().getString(R.string.id));
		    line.setVisibility(View.GONE);
		    
		}
		//区域3线可替换
		tv = (TextView)linearlayout.findViewById(R.id.textView7); 
    	TextView fs_sel_info = (TextView)linearlayout.findViewById(R.id.tview1);
    	LinearLayout sel_fb = (LinearLayout)linearlayout.findViewById(R.id.role_select);
    	LinearLayout line_s = (LinearLayout)linearlayout.findViewById(R.id.xiulian_time);
    	TextView fu_li_name_s = (TextView)linearlayout.findViewById(R.id.xiulian_time1);
    	TextView fu_li_level_s = (TextView)linearlayout.findViewById(R.id.time_reduce);
    	TextView fu_li_info_s = (TextView)linearlayout.findViewById(R.id.time_add);
		// The selected panel is made invisible, not gone, when there is no selection.
		if (selectWeapon != null)
		{ 
			sel_fb.setVisibility(View.VISIBLE);
			short magicIds = (short) selectWeapon.m_SpiritOrMagic;
		    tv.setText(no_string+mActivity.gData.hConfigMagic.get(magicIds).name);
		    tv.setTextColor(Color.YELLOW);
		    
			int level = selectWeapon.m_MagicLevel;
		    short magicId = (short) selectWeapon.m_SpiritOrMagic;
		    fs_sel_info.setText(no_string+mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info);
		    
		    //符力
		    if(selectWeapon.m_GhostGoodsID==0){
		    	line_s.setVisibility(View.GONE);
		    }else{
		    	line_s.setVisibility(View.VISIBLE);
		    	fu_li_name_s.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(selectWeapon.m_GhostGoodsID).m_Quality));
		    	fu_li_name_s.setText(""+mActivity.gData.goodscnfg.get(selectWeapon.m_GhostGoodsID).m_szName);
		    	fu_li_level_s.setText(""+selectWeapon.m_f_level);
		    	int key_value=getli_key(selectWeapon.m_GhostGoodsID, selectWeapon.m_f_level);
		    	Lj_GoodData data =mActivity.gData.Lj_Good.get(key_value);
		    	String str="";
		    	if(data.style_add==0){
		    		str=mActivity.getString(R.string.descriptions);
		    	}else if(data.style_add==1){
		    		str=mActivity.getString(R.string.add_fri);
		    	}else if(data.style_add==2){
		    		str=mActivity.getString(R.string.write_mail);
		    	}else if(data.style_add==3){
		    		str=mActivity.getString(R.string.use_times_d);
		    	}
		    	fu_li_info_s.setText(str+"+"+data.Add_num);
		    }
		}
		else
		{
			line_s.setVisibility(View.GONE);
			sel_fb.setVisibility(View.INVISIBLE);
		    tv.setText(no_string);
		    tv.setTextColor(Color.YELLOW);	
		    fs_sel_info.setText(mActivity.getResources().getString(R.string.id));
		}
		
		//重新切换到列表标签
		viewTabGoods.show(R.id.name_lvs);
		
    }
    
    /**
     * Picks the bag goods that fit a slot: positions 0 to 4 use the equipment class of the same
     * number, 5 to 7 goods class 2, 8 to 10 goods class 3; any other position yields null.
     */
    public List<DGoods> getEquipPosBagGoods(byte pos){
    	List<DGoods> data=null;
    	switch (pos) {
		case 0:
			 data=mActivity.gData.getBagEquipClass((byte) 0);
			break;
		case 1:
			 data=mActivity.gData.getBagEquipClass((byte) 1);
			break;
		case 2:
			 data=mActivity.gData.getBagEquipClass((byte) 2);
			break;
		case 3:
			 data=mActivity.gData.getBagEquipClass((byte) 3);
			break;
		case 4:
			 data=mActivity.gData.getBagEquipClass((byte) 4);
			break;
		case 5:
		case 6:
		case 7:
			//丹
			data=mActivity.gData.getBagGoodsClass((byte) 2);
			break;
		case 8:
		case 9:
		case 10:
			//物品
			data=mActivity.gData.getBagGoodsClass((byte) 3);
			break;
		}
    	// The list is sorted and reordered in place by PaiLie before it is returned.
    	return PaiLie(data);
    }
    /**
     * 排序列表，品质由高到低，穿戴等级由高到低，穿戴等级高于角色等级的放到最后
     */
    private List<DGoods> PaiLie(List<DGoods> data){
		//如果列表数量为0或1时不用排序
		if (data==null||data.size()==0||data.size()==1) {
			return data;
		}
		//按装备品质由高到低排列
		Comparator<DGoods> sort=new Comparator<DGoods>() {
			// Sorted first by quality, highest first.
			public int compare(DGoods lhs, DGoods rhs) {
				int ret=0;
				if(lhs.m_Quality>rhs.m_Quality){
					ret=-1;
				}else if(lhs.m_Quality<rhs.m_Quality){
					ret=1;
				}else if(lhs.m_Quality==rhs.m_Quality){
					ret=0;
				}
				return ret;
			}
		};
		Collections.sort(data,sort);
		//按装备穿戴等级由高到低排列
		Comparator<DGoods> level=new Comparator<DGoods>() {
			public int compare(DGoods lhs, DGoods rhs) {
				int ret=0;
				if(lhs.m_UsedLevel>rhs.m_UsedLevel){
					ret=-1;
				}else if(lhs.m_UsedLevel<rhs.m_UsedLevel){
					ret=1;
				}else if(lhs.m_UsedLevel==rhs.m_UsedLevel){
					ret=0;
				}
				return ret;
			}
		};
		// Collections.sort is stable, so this second sort by level keeps quality order within
		// equal levels. Example: (q3,l10), (q5,l10), (q5,l20) ends as (q5,l20), (q5,l10),
		// (q3,l10).
		Collections.sort(data,level);
		//角色等级
		byte my_level=mActivity.gData.gActors.get(curCharacterUID).m_Level;
		
		// Items above the actor's level are moved to the end in their sorted order. Example: at
		// level 15 the list becomes (q5,l10), (q3,l10), (q5,l20).
		Iterator<DGoods> it=data.iterator();
		//将穿戴等级大于角色等级的装备临时保存到vector里面
		Vector<DGoods> addback=new Vector<DGoods>();
		while(it.hasNext()){
			DGoods dg=it.next();
			if(dg.m_UsedLevel>my_level){
				addback.add(dg);
				it.remove();
			}
		}
		//将临时存放在vector里面的装备再加入到data里面
		if(addback.size()>0){
			for(int i=0;i<addback.size();i++){
				data.add(addback.get(i));
			}
		}
		addback.clear();
		System.gc();
		return data;
    }
    
	/**
	 * Fills a layout by fixed child positions: child 0 is a frame with the name and bind texts,
	 * children 1 to 6 are value rows, and 8, 10 and 12 are header containers, so the layout's
	 * child order must not change.
	 */
	public void setEquipInfo(View view, DEquip curEquip, DEquip selectEquip)
	{
		//一些特殊处理，界面格式问题
		LinearLayout linearlayout = (LinearLayout)view; 
		//装备名字
        TextView tv = (TextView)((FrameLayout)linearlayout.getChildAt(0)).getChildAt(0);
        if(curEquip==null)
        {
        	tv.setText(mActivity.getResources().getString(R.string.id));
        }
        else
        {
        	tv.setText(curEquip.m_szName);
        }
        
		tv = (TextView)((FrameLayout)linearlayout.getChildAt(0)).getChildAt(1);
		if(curEquip==null)
		{
		    tv.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (curEquip.m_Binded)
	        {
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
	        }
	        else
	        {
	        	tv.setVisibility(View.INVISIBLE);
	        }
		}        
		
        TextView tv1 = (TextView)linearlayout.getChildAt(1);
		tv1.setText(mActivity.gData.getEquipPosName(mActivity.gData.getEquipPos(curEquipViewId)));
		
        //装备等级
		tv = (TextView)linearlayout.getChildAt(2);
		String name_lv=mActivity.getResources().getString(R.string.suit_attribute_d)+kongge;
		tv.setTextColor(Color.WHITE);
		if(curEquip==null)
		{
		      tv.setText(name_lv+mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(name_lv+curEquip.m_GoodsLevel);
		}

        //气血
		tv = (TextView)linearlayout.getChildAt(3);
		String name_qx=mActivity.getResources().getString(R.string.qixue)+kongge;
		if(curEquip==null)
		{
		      tv.setText(name_qx+mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(name_qx+curEquip.m_BloodOrSwordkee);
		}
		
        //灵力
		tv = (TextView)linearlayout.getChildAt(4);
		String name_ll=mActivity.getResources().getString(R.string.qualification)+kongge;
		if(curEquip==null)
		{
		      tv.setText(name_ll+mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(name_ll+curEquip.m_SpiritOrMagic);
		}
		
        //幻帝
		tv = (TextView)linearlayout.getChildAt(5);
		String name_hd=mActivity.getResources().getString(R.string.ability)+kongge;
		if(curEquip==null)
		{
		      tv.setText(name_hd+mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(name_hd+curEquip.m_ShieldOrWuXing);
		}
		
        //神反
		tv = (TextView)linearlayout.getChildAt(6);
		String name_sf=mActivity.getResources().getString(R.string.reiki_rate)+kongge;
		if(curEquip==null)
		{
		      tv.setText(name_sf+mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(name_sf+curEquip.m_AvoidOrSwordLvMax);
		}

		//线seperator
		LinearLayout ll = (LinearLayout)linearlayout.getChildAt(8);
        tv = (TextView)ll.getChildAt(0);
        tv.setTextColor(0xff13ff02);  
		tv.setText(mActivity.getResources().getString(R.string.suit));
			
		//线seperator
		ll = (LinearLayout)linearlayout.getChildAt(10);
        tv = (TextView)ll.getChildAt(0);
        tv.setTextColor(0xffffea00);  
		tv.setText(mActivity.getResources().getString(R.string.strengthen));
		
		//线seperator
		ll = (LinearLayout)linearlayout.getChildAt(12);
        tv = (TextView)ll.getChildAt(0);
        tv.setTextColor(0xffff6700);  
		tv.setText(mActivity.getResources().getString(R.string.current_weapon));
		
	}
	
	
	/**
	 * Fills a weapon layout by fixed child positions; children 5 and 8 take the info text of the
	 * current and selected weapon.
	 */
	public void setWeaponInfo(View view, DWeapon curWeapon, DWeapon selectWeapon)
	{
		//一些特殊处理，界面格式问题
		LinearLayout linearlayout = (LinearLayout)view; 
		//装备名字
        TextView tv = (TextView)((FrameLayout)linearlayout.getChildAt(0)).getChildAt(0);
        if(curWeapon==null)
        {
        	tv.setText(mActivity.getResources().getString(R.string.id));
        }
        else
        {
        	tv.setText(curWeapon.m_szName);
        }
        
		tv = (TextView)((FrameLayout)linearlayout.getChildAt(0)).getChildAt(1);
		if(curWeapon==null)
		{
		    tv.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (curWeapon.m_Binded)
	        {
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
	        }
	        else
	        {
	        	tv.setVisibility(View.INVISIBLE);
	        }
		}        
		
        //装备等级
        TextView tv1 = (TextView)linearlayout.getChildAt(1);
		String name_lv=mActivity.getResources().getString(R.string.suit_attribute_d)+kongge;
		tv1.setText(name_lv);
		
		TextView tv2 = (TextView)linearlayout.getChildAt(2);
		String name_qh=mActivity.getResources().getString(R.string.role_add_qualification)+kongge;
		tv2.setText(name_qh);
		
		//线seperator
 		TextView tv3 = (TextView)linearlayout.getChildAt(4);
        tv3.setTextColor(0xfffef002);  
        tv3.setText(mActivity.getResources().getString(R.string.variet_dan));
	    //seperator div
		tv = (TextView)linearlayout.getChildAt(5);
        tv.setTextColor(Color.WHITE);
		if(curWeapon==null)
		{
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		else
		{
		    tv.setText(curWeapon.info); 
		}
				
		//线seperator
 		TextView tv4 = (TextView)linearlayout.getChildAt(7);
        tv4.setTextColor(0xff02fea9);  
        tv4.setText(mActivity.getResources().getString(R.string.thousand_spirit_root));
	    //seperator div
		tv = (TextView)linearlayout.getChildAt(8);
        tv.setTextColor(Color.WHITE);
		if(selectWeapon==null)
		{
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		else
		{
			tv.setText(selectWeapon.info); 
		}
	}
	
	/**
	 * Row used for attribute lines: full width, 15 px side margins, 14 px text.
	 */
	public TextView attributeTextView()
	{
		TextView tv = new TextView(mActivity);		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );	
		params.leftMargin = 15;
		params.rightMargin = 15;
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
		tv.setLayoutParams(params);
		return tv;
	}
	
	 /**
	  * Opens on the info panel, hides the main screen UI, and tags tabs 1 and 2 so the guide can
	  * find them.
	  */
	 public void show() 
	 {		
		super.show();	
		if (viewTabRight != null)
		{
			viewTabRight.show(R.id.info_tz);
		}
		mActivity.gSceneMan.dismissScreenMainUI();
		
		tabWidgets.get(2).setTag("juese_fs");
		tabWidgets.get(1).setTag("juese_jj");
	}
	/**
	 * Restores the main screen UI that show hid.
	 */
	public void dismiss()
	{
		super.dismiss();
		mActivity.gSceneMan.setScreenMainUI();
	}
	
	/**
	 * 设置装备图标
	 * @param equip
	 */
	public void setEquitIcon(EquipGoods equip){
		// Positions map to slot view IDs; the goods go into the tag, where openGoodsInfo and
		// onClick read them.
		EquitBar view_equit=(EquitBar) view_equit_fram.findViewById(mActivity.gData.getEquipViewID(equip.pos));
		if(view_equit!=null){
			view_equit.setTag(equip.goods);
			view_equit.setIcon(mActivity.gData.loadIcon(equip.goods.m_ResID));
		}
	}
	
	/**
	 * 功法信息刷新
	 * @param curMagic
	 * @param selectMagic
	 */
	public void updateMagicInfo(SMagicInfo curMagic, SMagicInfo selectMagic)
	{
		// Compares the slot's magic with the one picked from the replace list; a null selection
		// leaves that column empty.
		TextView tv = (TextView)magic_info.findViewById(R.id.xianshi); 
		if (curMagic != null) {
		    String tmp = curMagic.magicCnfg.name;
		    tv.setText(tmp);
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
        //当前等级
		tv = (TextView)magic_info.findViewById(R.id.textView4); 
		if (curMagic != null)  {   	
		    tv.setText(String.valueOf(curMagic.m_Level));
		}
		else	{
		    tv.setText(mActivity.getResources().getString(R.string.id));
		}

		//可替换等级
		tv = (TextView)magic_info.findViewById(R.id.xuanzelan1); 
		if (selectMagic != null){	
		if (curMagic != null) {    	  	
		    	    setAttributeColor(tv, curMagic.m_Level, selectMagic.m_Level);
		   }	     else {	    	  
		    	  setAttributeColor(tv, 0, selectMagic.m_Level);
			  }	    
		      StringBuffer  buff = new StringBuffer();
		     
		      buff.append("-"+selectMagic.m_Level);
		      tv.setText(buff.toString());
		} else{
		     tv.setText(no_string);
		}

		//当前五行
		tv = (TextView)magic_info.findViewById(R.id.textView5); 
		if (curMagic != null) 
		{   	
			    tv.setText(mActivity.gData.getWuXinName(curMagic.magicCnfg.wuxing));
		}
		else
		{
		     tv.setText(mActivity.getResources().getString(R.string.id));
		}
		
        //可替换五行
		tv = (TextView)magic_info.findViewById(R.id.huifu_hs); 
		if (selectMagic != null) 
		{	     
		      StringBuffer buff = new StringBuffer("-");
		      buff.append(mActivity.gData.getWuXinName(selectMagic.magicCnfg.wuxing));
		      tv.setText(buff.toString());
		}
		else
		{		    	 
		     tv.setText(no_string);
		}

		//功法基础
		tv = (TextView)magic_info.findViewById(R.id.textView7); 
		if (curMagic != null) 
		{   	
			    // Description of the current level, indexed from level 1 at magicLv[0].
			    tv.setText(curMagic.magicCnfg.magicLv[curMagic.m_Level-1].info);  //info当前功能显示
		}
		else
		{
		     tv.setText(mActivity.getResources().getString(R.string.id));
		}

		//可替换功法基础
		tv = (TextView)magic_info.findViewById(R.id.textView11); 
		if (selectMagic != null) 
		{	    	 
		      tv.setText(selectMagic.magicCnfg.magicLv[selectMagic.m_Level-1].info);   
		}
		else
		{		    	 
		     tv.setText(no_string);
		}
	}
	

	/**
	 * Clears all three top slots, then shows the items equipped at positions 5, 6 and 7 in slots
	 * 0, 1 and 2 with their element names.
	 */
	public void updateTopSwordHold() {
		for (int i = 0; i < top_sword_hold.length; i++) {
			top_sword_hold[i].setTag(null);
			top_sword_hold[i].setIcon(null);
			sword_wuxing[i].setText(no_string );
		}

		List<EquipGoods> equipGoods = mActivity.gData.hstabEquip
				.get(curCharacterUID);
		for (EquipGoods equip : equipGoods) {
			switch (equip.pos) {
			case 5:
				top_sword_hold[0].setTag(equip.goods);
				Bitmap icon1 = mActivity.gData.loadIcon(equip.goods.m_ResID);
				top_sword_hold[0].setIcon(icon1);
				sword_wuxing[0].setText(mActivity.gData.getWuXinName(equip.goods.m_ShieldOrWuXing));
				break;
			case 6:
				top_sword_hold[1].setTag(equip.goods);
				Bitmap icon2 = mActivity.gData.loadIcon(equip.goods.m_ResID);
				top_sword_hold[1].setIcon(icon2);
				sword_wuxing[1].setText(mActivity.gData.getWuXinName(equip.goods.m_ShieldOrWuXing));
				break;
			case 7:
				top_sword_hold[2].setTag(equip.goods);
				Bitmap icon3 = mActivity.gData.loadIcon(equip.goods.m_ResID);
				top_sword_hold[2].setIcon(icon3);
				sword_wuxing[2].setText(mActivity.gData.getWuXinName(equip.goods.m_ShieldOrWuXing));
				break;
			}
		}
	}

	/**
	 * Shows the current grade and the gains of the next one, then refreshes the lingqi bar.
	 */
	private void updateGradeInfo() {
		SActorPrivateData data = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		mGradeRoleBgView
				.setImageBitmap(mActivity.gData.getRoleStandBmp(curCharacterUID));
		DGrade gradeData = mActivity.gData.hConfigGrade.get(data.m_ActorLayer);
		// At the highest layer there is no next entry, and the next-layer fields show the
		// R.string.id text.
		DGrade nextGradeData = mActivity.gData.hConfigGrade
				.get(data.m_ActorLayer + 1);
		TextView text = (TextView) gradeMiddlePanel.findViewById(R.id.lay_v2);
		text.setText(gradeData.name);

		RelativeLayout relativeLayout = (RelativeLayout) gradeMiddlePanel
				.findViewById(R.id.textView17);

		int[] dId = { R.drawable.kuzi, R.drawable.kuzi_bg,
				R.drawable.left_aw1, R.drawable.left_aw2,
				R.drawable.lewan_map_sign, R.drawable.lewan_map_sign_me,
				R.drawable.line };
		int color_jingjie = mActivity.getResources().getColor(
				R.color.role_jinjie);

		// The seven badges are laid out in reverse: step i uses child 7 - i. All are reset to the
		// unlit background first.
		for (int i = 1; i < 8; i++) {
			relativeLayout.getChildAt(7 - i).setBackgroundResource(
					R.drawable.khfw_w);
			((TextView) relativeLayout.getChildAt(7 - i))
					.setTextColor(color_jingjie);
		}

		// Steps up to the grade's lv are lit with their own image. Example: lv 3 lights children
		// 6, 5 and 4.
		for (int i = 1; i < 8; i++) {
			if (gradeData.lv >= i) {
				relativeLayout.getChildAt(7 - i).setBackgroundResource(
						dId[i - 1]);
				((TextView) relativeLayout.getChildAt(7 - i))
						.setTextColor(0xFFFFFF00);
			}
		}

		if (nextGradeData == null) {
			String none = mActivity.getResources().getString(R.string.id);
			((TextView) gradeInfoPanel.findViewById(R.id.textView14)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.tableRow5)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.textView15)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.textView22)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.tableRow18)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.textView122)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.ImageView01)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.LinearLayout01)).setText(none);
			((TextView) gradeInfoPanel.findViewById(R.id.diyiceng_1)).setText(none);
			updateGradeMiddlePanelInfo();
			return;
		}
		TextView text1 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView14);
		text1.setText(nextGradeData.name);

		TextView text2 = (TextView) gradeInfoPanel
				.findViewById(R.id.tableRow5);
		text2.setText(String.valueOf(nextGradeData.uselv));

		TextView text3 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView15);
		// add_zz and rate below are stored in thousandths and printed divided by 1000.
		text3.setText(String.valueOf((nextGradeData.lq)));

		TextView text5 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView22);
		StringBuffer buff5 = new StringBuffer();
		buff5.append("+");
		buff5.append(nextGradeData.add_qx);
		text5.setText(buff5.toString());

		TextView text7 = (TextView) gradeInfoPanel
				.findViewById(R.id.tableRow18);
		StringBuffer buff7 = new StringBuffer();
		buff7.append("+");
		buff7.append(nextGradeData.add_ll);
		text7.setText(buff7.toString());

		TextView text9 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView122);
		StringBuffer buff9 = new StringBuffer();
		buff9.append("+");
		buff9.append(nextGradeData.add_hd);
		text9.setText(buff9.toString());

		TextView text11 = (TextView) gradeInfoPanel
				.findViewById(R.id.ImageView01);
		StringBuffer buff11 = new StringBuffer();
		buff11.append("+");
		buff11.append(nextGradeData.add_sf);
		text11.setText(buff11.toString());

		TextView text13 = (TextView) gradeInfoPanel
				.findViewById(R.id.LinearLayout01);
		StringBuffer buff13 = new StringBuffer();
		buff13.append("+");
		buff13.append((float) nextGradeData.add_zz / 1000);
		text13.setText(buff13.toString());

		TextView llsl = (TextView) gradeInfoPanel
				.findViewById(R.id.diyiceng_1);
		llsl.setText("+" + (float) nextGradeData.rate / 1000);

		updateGradeMiddlePanelInfo();
	}

	/**
	 * Shows current nimbus over the grade's max_lq, with the bar clamped at 100. Example: 350 of
	 * 500 gives 70; max_lq must be above 0.
	 */
	public void updateGradeMiddlePanelInfo() {
		SActorPrivateData data = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		DGrade curGradeData = mActivity.gData.hConfigGrade.get(data.m_ActorLayer);

		StringBuffer buff = new StringBuffer();
		buff.append(String.valueOf(data.m_ActorNimbus));
		buff.append("/");
		buff.append(String.valueOf(curGradeData.max_lq));
		tvLqValue.setText(buff.toString());

		int i = (data.m_ActorNimbus > curGradeData.max_lq) ? 100
				: (data.m_ActorNimbus * 100 / curGradeData.max_lq);
		pbLq.setProgress(i);
	}

	/**
	 * With a preview, each stat reads "current-next" with the next value green; with null, current
	 * values only.
	 */
	private void undataZhiZhi(ZiZhi zz) {
		SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		if (zz != null) {
			List<DGoods> listBagGoods = mActivity.gData.listBagGoods;
			
			// Adds up every bag stack of the required goods. Example: stacks of 3 and 2 show
			// "(5/N)".
			int teshu_wupin_count = 0;
			for(DGoods goods: listBagGoods) {
				if (zz.m_GoodsID != 0 && zz.m_GoodsID == goods.m_GoodsID) {
					teshu_wupin_count += goods.m_Number;
				}
			}
			
			String gang = "-";
			String lingli = mActivity.getResources().getString(R.string.descriptions) + actorData.m_Spirit;
			SpannableString span_ling_li = new SpannableString(lingli + gang + zz.m_NextSpirit);
			span_ling_li.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.green)), lingli.length() + gang.length(), span_ling_li.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			zizhi_lingli.setText(span_ling_li);
			
			String hudun = mActivity.getResources().getString(R.string.add_fri) + actorData.m_Shield;
			SpannableString span_hudun = new SpannableString(hudun + gang + zz.m_NextShield);
			span_hudun.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.green)), hudun.length() + gang.length(), span_hudun.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			zizhi_hudun.setText(span_hudun);
			
			String qixue = mActivity.getResources().getString(R.string.use_times_d) + actorData.m_Blood;
			SpannableString span_qixue = new SpannableString(qixue + gang + zz.m_NextBloodUp);
			span_qixue.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.green)), qixue.length() + gang.length(), span_qixue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			zizhi_xueqi.setText(span_qixue);
			
				
			String shenfa = mActivity.getResources().getString(R.string.write_mail) + actorData.m_Avoid;
			SpannableString span_shenfa = new SpannableString(shenfa + gang + zz.m_NextAvoid);
			span_shenfa.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.green)), shenfa.length() + gang.length(), span_shenfa.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			zizhi_shenfa.setText(span_shenfa);
			// Goods ID 0 means the upgrade needs no goods, so the requirement and tip are hidden.
			if (zz.m_GoodsID == 0) {
				fuz_wp.setText(mActivity.getResources().getString(R.string.id) );
				fuz_wp_tip.setVisibility(View.GONE);
			} else {
				String name = mActivity.gData.goodscnfg.get(zz.m_GoodsID).m_szName;
				fuz_wp.setText(name + "("+teshu_wupin_count+"/" + zz.m_GoodsNum + ")");
				String role_zizhi_1 = mActivity.getResources().getString(R.string.first_level);
				String role_zizhi_2 = mActivity.getResources().getString(R.string.second_level);
				String role_zizhi_3 = mActivity.getResources().getString(R.string.third_level);
				String temp = role_zizhi_1+(float)zz.m_DescAptitude/1000.0+role_zizhi_2+name+role_zizhi_3; 
				fuz_wp_tip.setText(temp);
				fuz_wp_tip.setVisibility(View.VISIBLE);
			}
		} else {
			String lingli = mActivity.getResources().getString(R.string.descriptions) + actorData.m_Spirit;
			zizhi_lingli.setText(lingli);
			
			String hudun = mActivity.getResources().getString(R.string.add_fri) + actorData.m_Shield;
			zizhi_hudun.setText(hudun);
			
			String qixue = mActivity.getResources().getString(R.string.use_times_d) + actorData.m_Blood;
			zizhi_xueqi.setText(qixue);
			
			String shenfa = mActivity.getResources().getString(R.string.write_mail) + actorData.m_Avoid;
			zizhi_shenfa.setText(shenfa);
			
			fuz_wp.setText(mActivity.getResources().getString(R.string.id));
			fuz_wp.setVisibility(View.VISIBLE);
			fuz_wp_tip.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rebuilds the two aptitude options from the bag: goods 10059 drives the first radio button
	 * and goods 10060 the second.
	 */
	public void updateAptitude() {
		boolean no_data = true;
		List<DGoods> listBagGoods = mActivity.gData.listBagGoods;
		btn_add_zz.setEnabled(false);
		String pyd = mActivity.getResources().getString(R.string.increase_qualification) + "(0)";
		String qnlz = mActivity.getResources().getString(R.string.whether_cancle) + "(0)";
		radoiButton1.setText(pyd);
		radoiButton2.setText(qnlz);
		// Tags are cleared before the buttons are checked, so the group listener, which ignores
		// untagged buttons, sends no request; inside the RadioGroup, checking the second button
		// unchecks the first.
		radoiButton1.setTag(null);
		radoiButton2.setTag(null);
		radoiButton1.setChecked(true);
		radoiButton2.setChecked(true);
		radoiButton1.setClickable(false);
		radoiButton2.setClickable(false);
		tv_pyd_qnlg_info.setText(mActivity.getResources().getString(R.string.current_qualification));
		
		for (DGoods goods : listBagGoods) {
			
			if (goods.m_GoodsID == 10059) {//增加资质
				tv_pyd_qnlg_info.setText(goods.info);
				radoiButton1.setTag(goods);
				// Checking a tagged button fires the group listener, which locks the view and
				// requests the preview for these goods.
				if (goods.m_Number != 0) {
					radoiButton1.setClickable(true);
					radoiButton1.setText(mActivity.getResources().getString(R.string.increase_qualification) + "("+goods.m_Number+")");
					radoiButton1.setChecked(true);
					no_data = false;
				} else {
					radoiButton1.setText(pyd);
					radoiButton1.setChecked(false);
				}
			} else if (goods.m_GoodsID == 10060) {
				radoiButton2.setTag(goods);
				if (goods.m_Number != 0) {
					radoiButton2.setText(mActivity.getResources().getString(R.string.whether_cancle) + "("+goods.m_Number+")");
					radoiButton2.setClickable(true);
					no_data = false;
					// The second option is checked and previewed only when the first is not
					// already checked.
					if (!radoiButton1.isChecked()) {
						tv_pyd_qnlg_info.setText(goods.info);
						radoiButton2.setChecked(true);
						handler.sendEmptyMessage(110);
						MainActivity.gServer.enPacketCmd_ClickAptitude((short)10060, curCharacterUID);
					} else {
						radoiButton2.setChecked(false);
					}
				} else {
					radoiButton2.setText(qnlz);
					radoiButton2.setChecked(false);
				}
			}
		}
		
		// With no usable goods the upgrade button stays disabled, yet a preview for goods 10060 is
		// still requested.
		if (!no_data) {
			btn_add_zz.setEnabled(true);
		} else {
			btn_add_zz.setEnabled(false);
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enPacketCmd_ClickAptitude((short)10060, curCharacterUID);
		}
		
		SActorPrivateData actorData =  (SActorPrivateData) mActivity.gData.gActors.get(curCharacterUID);
		tvCurAptitude.setText(mActivity.getResources().getString(R.string.the_state)+":"+((float)actorData.m_ActorAptitude/1000.0));
		((BigHeadListAdapter)leftlistview.getAdapter()).notifyDataSetChanged();
		// Shows current values until the preview reply redraws the panel.
		undataZhiZhi(null);
	}
	
	/**
	 * Posts the exp text and percentage to the handler. Example: 450 of 1000 gives "450/1000" and
	 * 45. With no config for the next level the bar is full and the text empty; any exception is
	 * logged.
	 */
	public void setExp(SActorPrivateData actorData) {
		byte nexLv = (byte) (actorData.m_Level + 1);
		try {
			DExperience nexExp = mActivity.gData.hConfigExp.get(nexLv);
			if (nexExp == null) {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("String", no_string);
				bundle.putInt("progress", 100);
				msg.setData(bundle);
				msg.what = R.id.include1;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("String", actorData.m_ActorExp + "/"
						+ nexExp.exp); // 当前升级经验值
				bundle.putInt("progress", actorData.m_ActorExp * 100 / nexExp.exp);
				msg.setData(bundle);
				msg.what = R.id.include1;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Log.e("Role","6244 "+( mActivity.getResources().getString(R.string.error_type)+actorData.m_Level));
		}
	}
	
	/**
	 * Fills the upgrade view for the selected magic; view[6] and view[7], the nimbus bar and text,
	 * are always updated.
	 */
	public void updateMagicUpInfo(SMagicInfo magicInfo) {
		//获取升级的角色信息
		SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		
		TextView tv = (TextView) middleMagicUpdate.findViewById(R.id.textView13);
		tv.setText(mActivity.gData.getGradeName(actorData.m_ActorLayer));
		
		ImageView imgeHead = (ImageView) middleMagicUpdate.findViewById(R.id.back_but);
		if (magicInfo != null) {
			imgeHead.setImageBitmap(mActivity.gData.loadIcon(magicInfo.magicCnfg.m_IconID));
		} else {
			imgeHead.setImageBitmap(null);
		}
		
		TextView tv1 = (TextView) middleMagicUpdate.findViewById(R.id.ImageView02);
		if (magicInfo != null) {
			StringBuffer buff = new StringBuffer();
			buff.append(magicInfo.m_Level);
			buff.append("/");
			buff.append(magicInfo.magicCnfg.m_MaxLevel);
			tv1.setText(buff.toString());
		} else {
			tv1.setText(mActivity.getResources().getString(R.string.id));
		}
		
		tv1 = (TextView) middleMagicUpdate.findViewById(R.id.lay5);
		if (magicInfo != null) {
			tv1.setText(mActivity.gData.getWuXinName(magicInfo.magicCnfg.wuxing));
		} else {
			tv1.setText(mActivity.getResources().getString(R.string.id));
		}
		
		tv1 = (TextView) middleMagicUpdate.findViewById(R.id.linearLayout1);
		if (magicInfo != null) {
			tv1.setText(magicInfo.magicCnfg.magicLv[magicInfo.m_Level-1].info);
		} else {
			tv1.setText(mActivity.getResources().getString(R.string.id));
		}
		
		View[] view = {
				(TextView) middleMagicUpdate.findViewById(R.id.tableRow5), 
				(TextView) middleMagicUpdate.findViewById(R.id.textView15),
				(TextView) middleMagicUpdate.findViewById(R.id.goumai_xj1),
				(TextView) middleMagicUpdate.findViewById(R.id.linearLayout2),
				(TextView) middleMagicUpdate.findViewById(R.id.xq_fh_w1),
				(TextView) middleMagicUpdate.findViewById(R.id.goumai_xj2),
				(View) middleMagicUpdate.findViewById(R.id.include1),
				(TextView) middleMagicUpdate.findViewById(R.id.tableRow7)};
		
		
		//判断经脉
		ProgressBar pBar = (ProgressBar) view[6];
		int current_lingqi = actorData.m_ActorNimbus;
		int current_jingjie = actorData.m_ActorLayer;
		// The bar uses the max_lq of the actor's current layer, clamped at 100.
		DGrade nextGradeData = mActivity.gData.hConfigGrade.get(current_jingjie);
		int current_malinqi = nextGradeData.max_lq;
		if (current_lingqi >= current_malinqi) {
			pBar.setProgress(100);
		} else {
			pBar.setProgress(current_lingqi * 100 /current_malinqi);
		}
		StringBuffer buff = new StringBuffer(String.valueOf(current_lingqi));
		buff.append("/");
		buff.append(current_malinqi);
		((TextView)view[7]).setText(buff.toString());
		
		// No selection, or a magic at max level, hides the first six requirement views.
		if (magicInfo == null) {
			for (int i = 0; i < view.length-2; i++){
				view[i].setVisibility(View.INVISIBLE);
			}
			return;
		}
		
		// magicLv[m_Level] is the next level's entry, since levels start at index 0. Example:
		// level 2 reads magicLv[2], which describes level 3.
		if (magicInfo.m_Level >= magicInfo.magicCnfg.m_MaxLevel) {
			for (int i = 0; i < view.length-2; i++){
				view[i].setVisibility(View.INVISIBLE);
			}
		} else {
			((TextView)view[2]).setText(mActivity.gData.getGradeName(magicInfo.magicCnfg.magicLv[magicInfo.m_Level].m_NeedLayer));
			
			((TextView)view[4]).setText(String.valueOf(magicInfo.magicCnfg.magicLv[magicInfo.m_Level].m_NeedNimbus));

			((TextView)view[5]).setText(magicInfo.magicCnfg.magicLv[magicInfo.m_Level].info);
			
			for (int i = 0; i < view.length; i++){
				view[i].setVisibility(View.VISIBLE);
			}
		}
	}

	public void equipGoods(final DGoods data) {
		// Unbound goods of bind type 2 need a confirmation dialog outside the guide; otherwise the
		// equip request goes straight out for the selected slot's position.
		if (data.m_BindType == 2 && !data.m_Binded && !mActivity.gData.isGuide()) {
			//绑定物品而且操作的时候未绑定
			mActivity.showDialog(R.layout.dialog_binding_equip, new OnPrepareDialog() {
				
				@Override
				public void onPrepareDialog(int id, final DialogGView dialog) {
					Button ok = (Button) dialog.findViewById(R.id.Button02);
					Button cancel = (Button) dialog.findViewById(R.id.button1);
					
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							MainActivity.gServer.enPacketCmd_Equip(
									data.m_uidGoods, curCharacterUID, mActivity.gData.getEquipPos(curEquipViewId));
							dialog.cancel();
						}
					});
					
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
				}
			});
		} else {
			MainActivity.gServer.enPacketCmd_Equip(data.m_uidGoods, curCharacterUID,
					mActivity.gData.getEquipPos(curEquipViewId));
		}
	}
	/**
	 * Slot captured by onclickChangeMagic; the add and remove requests target it.
	 */
	private int curEquipMagicHole;

	/**
	 * Raw screen coordinates of the last drag point, used to turn each move into a delta.
	 */
	private int last_x, last_y;// 上一次触摸点的坐标
	/**
	 * one_two true targets status row 1 and false row 2; confirming sends the delete request with
	 * that row's status ID and locks the view.
	 */
	private void showRole(boolean one_two) {
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView textView1 = ((TextView) dialog.findViewById(R.id.textView1));
				if (one_two) {
					textView1.setText(mActivity.getResources().getString(R.string.unloading)+"("
							+ ((StatusShowInfo) ProseesRole_1.getTag()).m_Name
							+ ")"+mActivity.getResources().getString(R.string.role_cant_change));

				} else {
					textView1.setText(mActivity.getResources().getString(R.string.unloading)+"("
							+ ((StatusShowInfo) ProseesRole_2.getTag()).m_Name
							+ ")"+mActivity.getResources().getString(R.string.role_cant_change));

				}

				((Button) dialog.findViewById(R.id.Button02))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});
				((Button) dialog.findViewById(R.id.button1))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.cancel();
								// Records which row to hide when the event 16 reply arrives.
								if (one_two) {
									MainActivity.gServer
											.enEquipCmd_DeleteStatus(
													curCharacterUID,
													((StatusShowInfo) ProseesRole_1
															.getTag()).m_StatusID);
									currentdeletestates = 1;
									mActivity.gSceneMan.viewLock();
								} else {
									MainActivity.gServer
											.enEquipCmd_DeleteStatus(
													curCharacterUID,
													((StatusShowInfo) ProseesRole_2
															.getTag()).m_StatusID);
									currentdeletestates = 2;
									mActivity.gSceneMan.viewLock();
								}
							}
						});

			}
		});
	}

	public void onClick(View v) {
		// Dispatch by tab: the role tab handles status rows, equipment slots and roster cards; tab
		// 2 handles the upgrade button; tab 4 handles the formation save.
		switch (current_tab) {
		case 0:
			// 移除的状态
			if (v == ProseesRole_2) {
				showRole(false);
			} else if (v == ProseesRole_1) {
				showRole(true);
			}
			// 被点击了左侧装备栏
			for (int i = 0; i < vEquipHold.length; i++) {

				// Highlights the clicked slot, loads its bag list and shows its info with nothing
				// selected; the Change and Show buttons act on the equipped goods, or are disabled
				// for an empty slot.
				if (v == vEquipHold[i]) {
					viewTabRight.show(R.id.relativeLayout3);
					/*----------------------------下面是判断装备按钮由高亮变为非高亮状态的部分 top---------------*/
					if (vEHSelect != null && vEHSelect != v)
						vEHSelect.setSelected(false); // 非高亮
					vEHSelect = v;
					vEHSelect.setSelected(true); // 高亮
					/*----------------------------下面是判断装备按钮由高亮变为非高亮状态的部分 bottom---------------*/

					/*----------------------------撑起后面的装备详细窗口部分 top---------------*/
					if (sword_list.getAdapter() == null) {
						// The bag adapter is created on the first slot click only and reused
						// afterwards.
						GoodsListAdapter goodsListAdapter = new GoodsListAdapter(
								mActivity, this);
						sword_list.setAdapter(goodsListAdapter);
					}
					/*----------------------------撑起后面的装备详细窗口部分 bottom---------------*/

					curEquipViewId = v.getId();

					// ---------------------装备生效处理 top---------------------
					// 获取背包里对应的装备类型
					List<DGoods> data = getEquipPosBagGoods(mActivity.gData
							.getEquipPos(curEquipViewId));
					// 详细面板，处理“装备” “展示”这两个一直存在的按钮
					openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId),
							null);
					btnChange.setText(mActivity.getResources().getString(R.string.replacement));
							
					// The goods UID is captured so Change removes and Show displays the item that
					// was equipped when the slot was clicked.
					if (v.getTag() != null) {
						final long goodsId = ((DGoods) v.getTag()).m_uidGoods;

						btnChange.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								long actorUID = mActivity.gData.gActors
										.get(curCharacterUID).m_uid;
								MainActivity.gServer.enEquipCmd_RemoveEquip(
										actorUID, goodsId);
							}
						});

						btnShow.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								MainActivity.gServer.enTalkCmd_WorldViewItem(
										(byte) 1, goodsId);
							}
						});
						btnChange.setEnabled(true);
						btnShow.setEnabled(true);
					} else {
						btnChange.setEnabled(false);
						btnShow.setEnabled(false);
					}
					// ---------------------装备生效处理 bottom---------------------
					((GoodsListAdapter) sword_list.getAdapter()).setGoodsData(data,
							this);
					((GoodsListAdapter) sword_list.getAdapter())
							.notifyDataSetChanged();
					// During guide task 29 slots 1, 6 and 7 jump to a special guide step, and
					// during task 3 slots 2, 4 and 10 do; any other slot just reports the tab.
					if (mActivity.gSceneMan.curGuideTaskId == 29
							&& !mActivity.gSceneMan.guiviewIsFinish()) {
						if (i == 1 || i == 6 || i == 7) {// 针对三个新手教学步骤的装备
							byte temp = GuideConstant.getSpecialStep(29);
							mActivity.gSceneMan.gotoSpecialStep(temp);
						} else {
							mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
						}
					} else if (mActivity.gSceneMan.curGuideTaskId == 3
							&& !mActivity.gSceneMan.guiviewIsFinish()) {
						if (i == 2 || i == 4 || i == 10) {// 针对三个新手教学步骤的装备
							byte temp = GuideConstant.getSpecialStep(3);
							mActivity.gSceneMan.gotoSpecialStep(temp);
						} else {
							mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
						}
					}

				}
			}

			// 被点击了出战位置，进行将其上角色与当前选中角色交换
			for (int i = 0; i < chuzhangview.length; i++) {
				if (v == chuzhangview[i]) {
					// The card's tag is the formation site it shows; the master's site cannot be
					// replaced.
					int index_j = (Integer) chuzhangview[i].getTag();

					long getId = m_SiteActorData[index_j].m_uid;

					if (getId == mActivity.gData.masterUID) {
						mActivity.showPromptDialog(mActivity.getResources().getString(R.string.please_updata_gang_skill));
						break;
					}

					if (getId != curCharacterUID) {
						// ----协议处理-----
						long[] id_temp = mActivity.gData.mBattleRoles.clone();
						// Puts the current actor into that site in a copy of the roster. Example:
						// [A, B, 0] with current C and site 1 gives [A, C, 0].
						id_temp[index_j] = curCharacterUID;

						MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
						mActivity.gSceneMan.viewLock();
					}
					break;
				}
			}
			break;
		case 2:
			if (v == btn_skill_up) {
				try {
					MagicListAdapter tmpAdapter = (MagicListAdapter) magicUpList
							.getAdapter();
					// Upgrades the magic under the list cursor; any exception is swallowed.
					if (tmpAdapter!=null&&tmpAdapter.list_goods.size() > 0
							&& tmpAdapter.list_goods.get(tmpAdapter.cursor) != null) {
						MainActivity.gServer.enEquipCmd_Upgrade(
								curCharacterUID,
								tmpAdapter.list_goods.get(tmpAdapter.cursor).m_MagicID);

						mActivity.gSceneMan.buttonSelected(GuideConstant.JuSe_ShengJi,true);
					}
				} catch (Exception e) {
				}

			}
			break;

		case 4://-------------------布阵-------------------------------------------
			if (v == btn_save) {
				// Empty sites stay 0, the long default, in the roster sent to the server.
				long id_temp[] = new long[m_SiteActorData.length];
				for (int i = 0; i < m_SiteActorData.length; i++) {
					if (m_SiteActorData[i] != null) {
						id_temp[i] = (m_SiteActorData[i].m_uid);
					}
				}
				MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
				mActivity.gSceneMan.viewLock();
			}
			break;
		}
	}

	/**
	 * Shows the info panel for the current slot's magic and turns the equip button into a remove
	 * action, enabled only when the slot holds magic.
	 */
	private void onclickChangeMagic() {

		magicTabRight.show(R.id.relativeLayout3);

		curEquipMagicHole = current_magichold;

		// Refreshes the replace list so a row can be picked to compare against.
		handler.sendEmptyMessage(24);

		updateMagicInfo((SMagicInfo) bottom_miacg_hold[current_magichold]
				.getTag(), null);

		final Button btn_equipMigic = (Button) (magic_info
				.findViewById(R.id.button1));
		btn_equipMigic.setTag("genghuanfs");
		Button btn_showMagic = (Button) (magic_info.findViewById(R.id.button2));
		btn_equipMigic.setText(mActivity.getResources().getString(R.string.replacement_s));
		if (bottom_miacg_hold[current_magichold].getTag() != null) {
			btn_equipMigic.setEnabled(true);
			btn_showMagic.setEnabled(true);
		} else {
			btn_equipMigic.setEnabled(false);
			btn_showMagic.setEnabled(false);
		}

		// ---------选择法术替换的处理---------
		btn_equipMigic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (bottom_miacg_hold[current_magichold].getTag() != null) {
					MainActivity.gServer.enEquipCmd_RemoveMagic(curCharacterUID,
							(byte) curEquipMagicHole,
							((SMagicInfo) bottom_miacg_hold[current_magichold]
									.getTag()).m_MagicID);
				}
			}
		});

		// 展示法术
		btn_showMagic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (bottom_miacg_hold[current_magichold].getTag() != null) {
					// Sends the magic ID with type 0; the equipment Show button uses type 1 with a
					// goods UID.
					MainActivity.gServer.enTalkCmd_WorldViewItem((byte) 0,
							((SMagicInfo) bottom_miacg_hold[current_magichold]
									.getTag()).m_MagicID);
				}
			}
		});

	}

	// 点击的item项，确认当前选中的选项
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Tabs 0, 1 and 2 move the list selection and curCharacterUID, then refresh what that tab
		// shows; tab 3 ignores clicks.
		switch (current_tab) {
		case 0:// 角色界面人物列表
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			// Saved so onTabChangeReset keeps the same actor selected after a tab switch.
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			/*----- 务必要知道现在是哪个用户的列表被点击了,然后才知道是谁得到了哪件装备----*/
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;
			clickHeadCharact(((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2));
			getProsse(curCharacterUID);
			break;

		case 1:// 角色升级列表
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;
			updateGradeInfo();
			break;
		case 2:// 技能池
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;

			// Redraws the magic tab from data already held for the new actor; no server request is
			// made here.
			updateTopSwordHold();
			handler.sendEmptyMessage(25);
			handler.sendEmptyMessage(21);

			handler.sendEmptyMessage(24);
			handler.sendEmptyMessage(20);
			handler.sendEmptyMessage(23);
			handler.sendEmptyMessage(22);
			break;
		case 3:// 升级技巧
			break;
		}
	}

	/**
	 * Maps the touched head to its site index and consumes the event; touches on other views
	 * return false.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (v == formation_head[0]) {
			setImageHeadLoction(event, v, 0);
		} else if (v == formation_head[1]) {
			setImageHeadLoction(event, v, 1);
		} else if (v == formation_head[2]) {
			setImageHeadLoction(event, v, 2);
		} else if (v == formation_head[3]) {
			setImageHeadLoction(event, v, 3);
		} else if (v == formation_head[4]) {
			setImageHeadLoction(event, v, 4);
		} else if (v == formation_head[5]) {
			setImageHeadLoction(event, v, 5);
		} else if (v == formation_head[6]) {
			setImageHeadLoction(event, v, 6);
		} else if (v == formation_head[7]) {
			setImageHeadLoction(event, v, 7);
		} else if (v == formation_head[8]) {
			setImageHeadLoction(event, v, 8);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Drags a head by raw-coordinate deltas and hands the drop to setNewIndex.
	 */
	private void setImageHeadLoction(MotionEvent event, View v, int index) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			last_x = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
			last_y = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			// 相对上一次触摸位置的偏移
			int dx = (int) (event.getRawX() - last_x);

			int dy = (int) (event.getRawY() - last_y);

			// Shifts the head by the finger's movement. Example: down at (100, 200), move to (110,
			// 195) moves it 10 right and 5 up.
			int l = v.getLeft() + dx;
			int b = v.getBottom() + dy;
			int r = v.getRight() + dx;
			int t = v.getTop() + dy;

			v.layout(l, t, r, b);

			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			setNewIndex(v, index);
			break;
		}

	}

	/**
	 * Tests the drop point against each site and swaps on the first hit; a miss redraws, which
	 * puts the head back on its site.
	 */
	private void setNewIndex(View v, int current_index) {
		boolean huanyuan = false;
		int v_left = v.getLeft();
		int v_top = v.getTop();
		int v_w = v.getMeasuredWidth();
		int v_h = v.getMeasuredHeight();
		for (int i = 0; i < formaition_site.length; i++) {
			// 手指离开屏幕时，接触位置是哪一个阵型图里的矩形？
			int site_left = formaition_site[i].getLeft();
			int site_top = formaition_site[i].getTop();
			int site_w = formaition_site[i].getMeasuredWidth();
			int site_h = formaition_site[i].getMeasuredHeight();

			// The tested point is half a head-height above the head's top, horizontally centered.
			// Example: top 300, height 40 gives y 280, which hits a site with top 290 and height
			// 60, since its band is 230 to 290.
			int zhongxindian_y = v_top - v_h / 2;
			int zhongxindian_x = v_left + v_w / 2;

			if (zhongxindian_y < site_top
					&& zhongxindian_y > site_top - site_h) {
				if (zhongxindian_x > site_left && zhongxindian_x< site_left + site_w) {
					huanyuan = true;// 放到了阵型中，
					setNewLocation(i, current_index);
					break;
				}
			}

		}
		if (!huanyuan) {

			handler.sendEmptyMessage(43);
		}

	}

	// 交换位置
	public void setNewLocation(int new_index, int currentIndex) {

		// Swaps the two sites' actors; dropping on an empty site moves the actor there, and
		// dropping on its own site changes nothing.
		SActorPrivateData new_ind = m_SiteActorData[new_index];
		SActorPrivateData current_ind = m_SiteActorData[currentIndex];

		m_SiteActorData[new_index] = current_ind;
		m_SiteActorData[currentIndex] = new_ind;
		handler.sendEmptyMessage(43);

	}

	public void onResume() {
	}

	public void onPostResume() {

	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void shuPin() {
		
	}
	
	@Override
	public void hengPin() {
		if(current_tab==4){
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// On the formation tab, after 2000 ms message 42 hides the heads and 40
					// reloads and repositions them.
					handler.sendEmptyMessageDelayed(42, 2000);
					handler.sendEmptyMessageDelayed(40, 2000);
				}
			});
		}
		
	}

	// 法术列表点击触发事件
	@Override
	public void MagicEquipAdapterIsClick(final int position) {

		// Moves the replace-list cursor and compares that magic against the slot's magic, then
		// turns the equip button into an add action.
		final MagicEquipAdapter tmpAdapter = (MagicEquipAdapter) magicEquipList
				.getAdapter();
		tmpAdapter.cursor = position;
		tmpAdapter.notifyDataSetChanged();
		updateMagicInfo((SMagicInfo) bottom_miacg_hold[curEquipMagicHole]
				.getTag(), tmpAdapter.list_goods.get(position));
		final Button btn_equipMigic = (Button) (magic_info
				.findViewById(R.id.button1));
		btn_equipMigic.setTag("genghuan_fs");
		btn_equipMigic.setText(mActivity.getResources().getString(R.string.total_achievement_get));
		btn_equipMigic.setEnabled(true);
		// Adds the magic under the cursor at click time into curEquipMagicHole, then reports the
		// button's guide tag.
		btn_equipMigic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MainActivity.gServer
						.enEquipCmd_AddMagic(curCharacterUID,
								(byte) curEquipMagicHole,
								tmpAdapter.list_goods
										.get(tmpAdapter.cursor).m_MagicID);

				mActivity.gSceneMan.buttonSelected(
						(String) btn_equipMigic.getTag(), true);
			}
		});
	}

	// 装备列表点击事件
	@Override
	public void GoodListAdapterIsClick(int position) {

		((GoodsListAdapter) sword_list.getAdapter()).cursor = position;
		// Shows the picked bag item beside the equipped one and rebinds Change to equip it into
		// the selected slot.
		final DGoods data = ((GoodsListAdapter) sword_list.getAdapter()).list_goods
				.get(position);

		openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId), data);

		btnChange.setText(mActivity.getResources().getString(R.string.total_achievement_get));
		btnChange.setEnabled(true);

		btnChange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				equipGoods(data);
				mActivity.gSceneMan.buttonSelected(GuideConstant.GengHuan,true);
			}
		});

		((GoodsListAdapter) sword_list.getAdapter()).notifyDataSetChanged();
	}

	public void MagicListSelecter() {
	}

	/**
	 * Counts the actor's equipped DEquip items whose suit ID equals tz_id; other item types are
	 * skipped.
	 */
	public int getnumberEquit(long user_uid, short tz_id) {
		int num = 0;
		for (int j = 0; j < mActivity.gData.hstabEquip.get(user_uid).size(); j++) {
			if (((mActivity.gData.hstabEquip.get(user_uid)).get(j).goods instanceof DEquip)
					&& ((((DEquip) (mActivity.gData.hstabEquip.get(user_uid)).get(j).goods)).m_SuitIDOrSwordSecretID == tz_id)) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Aptitude preview parsed field by field from the reply stream, in the order the constructor
	 * reads them.
	 */
	private class ZiZhi {
		private ZiZhi(InputMessage message) throws IOException {
			this.m_NextSpirit = message.readInt("下一级灵力值");
			this.m_NextShield = message.readInt("下一级护盾值");
			this.m_NextBloodUp = message.readInt("下一级气血上限值");
			this.m_NextAvoid = message.readInt("下一级身法值");

			this.m_GoodsID = message.readShort("需要的辅助物品ID");
			this.m_GoodsNum = message.readShort("需要的物品数");

			this.m_DescAptitude = message.readInt("描述用的资质");

		}

		// 下一级灵力值
		int m_NextSpirit;
		// 下一级护盾值
		int m_NextShield;
		// 下一级气血上限值
		int m_NextBloodUp;
		// 下一级身法值
		int m_NextAvoid;

		// 需要的辅助物品ID
		short m_GoodsID;
		// 需要的物品数
		short m_GoodsNum;

		// 描述用的资质
		int m_DescAptitude;
	}

	/**
	 * Binds a status to its row: the tag keeps it for showRole, and the clock counts down the
	 * remaining time against the total, hiding the row when it finishes.
	 */
	private void setProsess(StatusShowInfo ssi, final View view) {
		view.setTag(ssi);

		CountDownClock cdc = (CountDownClock) view.findViewById(R.id.text2);
		cdc.setMaxProgress(ssi.m_TotalTime);
		cdc.startCountDown(ssi.m_RemainTime, new Runnable() {

			public void run() {
				view.setVisibility(View.GONE);

			}
			
		});
		TextView tvname = (TextView) view.findViewById(R.id.xianshi);
		tvname.setText("(" + ssi.m_Name + ")");
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.role_left_list);
		cdc.setProgressBar(pb);
		view.setVisibility(View.VISIBLE);

	}

	// 获取状态查看
	private void getProsse(long uid) {
		// The view unlocks in the event 15 reply.
		mActivity.gSceneMan.viewLock();
		MainActivity.gServer.enEquipCmd_ViewActorStatus(uid);
	}

	/**
	 * Status row inflated at a fixed 40 px height with the same side margins as the attribute
	 * rows.
	 */
	private View getProseesRole() {
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 40);
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 5;
		View view = mActivity.inflate(R.layout.role_grade);
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Key into Lj_Good: goods ID shifted left 8 bits plus level. Example: ID 300 at level 2 gives
	 * 76802.
	 */
	public int getli_key(short good_id, byte level) {
		return (Integer.parseInt(String.valueOf(good_id)) << 8) + level;
	}

	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
