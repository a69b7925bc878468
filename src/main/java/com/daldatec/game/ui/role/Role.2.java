package com.daldatec.game.ui.role;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.FactionSkill;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.utils.MagicListAdapter;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick,
		GoodsListAdapter.GoodListAdapterClick {
	private String kongge = " ";
	private String[] ss;
	private HashMap<Long, Runnable> thingUpdateEvent;
	private SActorPrivateData current_actor;

	private int current_tab;
	private View ProseesRole_1, ProseesRole_2;
	private ViewTab magicTabRight;
	private LinearLayout magicSwordList;

	private int magicUpList_current;
	private ListView magicUpList;
	private SMagicInfo magicUpList_magicInfo;

	private ListView magicEquipList;

	private View view_equit_fram;
	private View middleViewLayout;
	private Button btn_save, btn_jg, btn_xiuxi;

	private TextView jineng_tip;
	public List<FactionSkill> bangpai_jineng;
	private String no_string = "";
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
	private GridView jineng_gridview;
	private ImageView mGradeRoleBgView;
	private ImageView mRoleImage;
	public RelativeLayout magic_info;
	private ProgressBar pbExp;
	private ProgressBar pbLq;
	private Runnable runUpdateActor;
	private EquitBar selectMagicBar;
	private ListView sword_list;
	private TextView tvCurAptitude;
	private TextView tvExp;
	private TextView tvLqValue;
	private View vEHSelect;
	private View[] vEquipHold;
	private TextView zizhi_hudun;
	private TextView zizhi_lingli;
	private TextView zizhi_shenfa;
	private TextView zizhi_xueqi;
	private int current_magichold = 0;
	/**
	 * These arrays are sized from mActivity.gData.mBattleRoles.length, so mActivity must already
	 * be available when field initializers run. All four arrays share this length, which lets one
	 * index walk all of them.
	 */
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];
	private RelativeLayout[] formaition_site = new RelativeLayout[mActivity.gData.mBattleRoles.length];
	private ImageView[] formation_head = new ImageView[mActivity.gData.mBattleRoles.length];
	private TextView[] formation_names = new TextView[mActivity.gData.mBattleRoles.length];
	private int[][] location;
	private long curCharacterUID;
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
	private View gradeInfoPanel;
	private View gradeMiddlePanel;
	private View[] chuzhangview;
	private Runnable updataEquip;
	private DMsg dmsgd;
	private DMsg drmsg;
	private DMsg drmsj;
	private DMsg drmdl;
	public Handler handler;
	private ListView leftlistview;
	private RelativeLayout role_count_rl;
	private TextView role_count;
	private String[] tab;

	@Override
	public void release() {
		mActivity.gData.deletDataHangeEvent(updataEquip);
		MainActivity.gServer.unRegisterMsg(drmsg);
		MainActivity.gServer.unRegisterMsg(dmsgd);
		MainActivity.gServer.unRegisterMsg(drmsj);
		MainActivity.gServer.unRegisterMsg(drmdl);
		// Each runnable stored in thingUpdateEvent was registered as a thing listener and is
		// unregistered here one by one.
		if (thingUpdateEvent.size() > 0) {
			Iterator<Map.Entry<Long, Runnable>> iter = thingUpdateEvent.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, Runnable> entry = iter.next();
				@SuppressWarnings("unused")
				Long key = entry.getKey();
				mActivity.gData.unRegisterThing(entry.getValue());
			}
		}
		// After this, a second call to release() throws at thingUpdateEvent.size(), so release
		// must run at most once.
		thingUpdateEvent = null;
		// The countdown clocks are stopped before ProseesRole_1 and ProseesRole_2 are set to null
		// further down. Moving those null assignments above this line breaks the lookup.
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
	 * onTabChangeReset() refreshes curCharacterUID from the list adapter first, so the actor
	 * lookup below sees the current selection.
	 */
	public void ResetRole() {
		onTabChangeReset();
		current_actor = (SActorPrivateData) mActivity.gData.gActors.get(curCharacterUID);
		clickHeadCharact(current_actor);
		getProsse(curCharacterUID);
	}

	private boolean firstOpen;

	@Override
	public void onTabChanged(String tabId) {
		// Tab ids are matched against tab[0]..tab[4]. current_tab stores the matching index, which
		// is later passed to tabChangeForGuid.
		if (tabId.equals(tab[0])) {
			current_tab = 0;
			ResetRole();
		} else if (tabId.equals(tab[3])) {
			current_tab = 3;
			leftlistview.setVisibility(View.INVISIBLE);
			role_count_rl.setVisibility(View.INVISIBLE);
			List<FactionSkill> data = ((JinengGrideAdapter) jineng_gridview.getAdapter()).data;
			// An empty or null skill list sends message 32, otherwise 33.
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
			magicTabMiddle.show(R.id.tz_cz);
			magicTabRight.hide();
			magicTabRight.show(R.id.include4);
			selectMagic();
			onclickChangeMagic();
		} else if (tabId.equals(tab[4])) {
			current_tab = 4;
			// formaition_site.length bounds the loop over formation_head, which works because both
			// arrays have the same length.
			for (int i = 0; i < formaition_site.length; i++) {
				formation_head[i].setVisibility(View.INVISIBLE);
			}
			leftlistview.setVisibility(View.INVISIBLE);
			role_count_rl.setVisibility(View.INVISIBLE);
			handler.sendEmptyMessage(42);
			handler.sendEmptyMessage(40);
		}
		// Message 123 goes out on every tab change except the first one after firstOpen was set to
		// true.
		if (firstOpen) {
			firstOpen = false;
		} else {
			handler.sendEmptyMessage(123);
		}
	}

	/**
	 * Rebuilds the left actor list and selects the actor at current_index. If mActorDatas is empty
	 * or current_index is not below its size, the get() below throws.
	 */
	private void onTabChangeReset() {
		reSetMsitActor();
		((BigHeadListAdapter) leftlistview.getAdapter()).setActorData(mActivity.gData.getActorList(), m_SiteActorData);
		((BigHeadListAdapter) leftlistview.getAdapter()).index = current_index;
		leftlistview.setVisibility(View.VISIBLE);
		role_count_rl.setVisibility(View.VISIBLE);
		// The count shown is the number of actors in the adapter, prefixed with no_string.
		role_count.setText(no_string + (((BigHeadListAdapter) leftlistview.getAdapter()).mActorDatas.size()) + "");
		curCharacterUID = ((BigHeadListAdapter) leftlistview.getAdapter()).mActorDatas
				.get(((BigHeadListAdapter) leftlistview.getAdapter()).index).m_uid;
		((BigHeadListAdapter) leftlistview.getAdapter()).notifyDataSetChanged();
	}

	public View createTabMagic(ViewGroup parentView) {
		// inflate appends the layout to parentView, so the new view is always the last child.
		mActivity.inflate(R.layout.shop, parentView);
		View view2 = (ViewGroup) parentView.getChildAt(parentView.getChildCount() - 1);
		magic_info = (RelativeLayout) view2.findViewById(R.id.relativeLayout3);
		magicTabRight = (ViewTab) view2.findViewById(R.id.viewTab1);
		magicUpList = (ListView) magicTabRight.findViewById(R.id.listView1);
		magicUpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (magicUpList.getAdapter() != null) {
					// The clicked row becomes the adapter cursor and the selected magic before
					// message 22 is sent.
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
		// middleViewLayout and magicTabMiddle come from the same id, R.id.but_pay_1.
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
				// The detail view only opens when handleHard(10) returns false. The selected magic
				// is cleared before messages 20, 23 and 22 go out.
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
		// Builds exactly three slots, so top_sword_hold, bottom_miacg_hold, arrows and
		// sword_wuxing need at least three entries before this method runs.
		for (int i = 0; i < 3; i++) {
			// The loop variable is copied into a final local so each click listener keeps its own
			// slot number.
			final int index = i;
			mActivity.inflate(R.layout.item_swordgrave, mgItemLayout);
			View item_role_fs_sj = mgItemLayout.getChildAt(mgItemLayout.getChildCount() - 1);
			top_sword_hold[i] = (EquitBar) item_role_fs_sj.findViewById(R.id.invite_restt);
			top_sword_hold[i].setClickable(false);
			bottom_miacg_hold[i] = (EquitBar) item_role_fs_sj.findViewById(R.id.xiulian_role);
			arrows[i] = (ImageView) item_role_fs_sj.findViewById(R.id.taiji_button);
			sword_wuxing[i] = (TextView) item_role_fs_sj.findViewById(R.id.invite_list);
			bottom_miacg_hold[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					magicTabRight.show(R.id.include4);
					handler.sendEmptyMessage(21);
					// Only one slot shows as selected at a time: the previous bar is deselected
					// before the clicked one is selected.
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
		top_sword_hold[0].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fail_bg2));
		top_sword_hold[1].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_bg));
		top_sword_hold[2].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fenxiang));
		bottom_miacg_hold[0].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.faction));
		bottom_miacg_hold[1].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fashu));
		bottom_miacg_hold[2].setDrawableLB(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fb_kn));
		return view2;
	}
}
