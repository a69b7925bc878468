package com.daldatec.game.ui.role;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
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
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.GoodsListAdapter.GoodListAdapterClick;
import com.daldatec.game.utils.MagicEquipAdapter.MagicEquipAdapterClick;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;
import java.util.List;

public class Role extends ListTabView implements OnClickListener,OnItemClickListener, OnTouchListener ,ActivityState, MagicEquipAdapterClick, GoodListAdapterClick{

	private TextView fuz_wp;
	private TextView fuz_wp_tip;
	private TextView jineng_tip;
	private Button btnChange;
	private Button btnShow;
	private ListView sword_list;
	private View[] vEquipHold;
	public RelativeLayout magic_info;
	private TextView tvExp;
	private ProgressBar pbExp;
	private TextView double_jingyan; //双倍经验
	private Button btn_jg;
	private TextView zizhi_lingli;
	private TextView zizhi_hudun;
	private TextView zizhi_xueqi;
	private TextView zizhi_shenfa;
	private View view_equit_fram;
	private TextView tvCurAptitude;
	private ImageView mRoleImage;
	private int current_magichold = 0;  //当前法术槽
	private long curCharacterUID;
	private ViewTab viewTabRight;
	private RadioGroup radioGroup;
	private TextView tv_pyd_qnlg_info;
	private RadioButton radoiButton1;
	private RadioButton radoiButton2;
	private Button btn_add_zz;
	private View view_zz_panel;
	private ViewTab magicTabRight;
	private EquitBar[] bottom_miacg_hold;
	private View[] chuzhangview;
	private ViewTab viewTabGoods;
	private EquitBar selectMagicBar;
	private Runnable runUpdateActor;
	private Runnable updataEquip;
	private DMsg drmdl;
	
	public Handler handler;
    
	public View createTabRole(ViewGroup vg) {
		mActivity.inflate(R.layout.secret_fbfl, vg);
		// The inflated layout is appended to vg, so it is taken as the last child.
		View view = (ViewGroup)vg.getChildAt(vg.getChildCount() - 1);
		
		pbExp  = (ProgressBar) view.findViewById(R.id.include1);
		tvExp = (TextView) view.findViewById(R.id.ll_mg_item);
		double_jingyan = (TextView) view.findViewById(R.id.jingjie4);
		
		// The double-experience line is shown only when the tip exists and has non-empty text.
		// Otherwise it is GONE and takes no space.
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
		for(int i=0;i<chuzhangview.length;i++){
			chuzhangview[i].setOnClickListener(this);
		}
		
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
				View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
				// no option selected, or the selected option carries no goods
				if(checked == null || checked.getTag() == null){
					return;
				}
				DGoods temp = (DGoods)checked.getTag();
				// Uses one of the selected goods on the character currently shown.
				MainActivity.gServer.PacketUseGoods_Req(temp.m_uidGoods, curCharacterUID, 1);
			}
		});
		
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only options tagged with DGoods update the info text and send the aptitude
				// click. Untagged options are ignored.
				DGoods temp = (DGoods) group.findViewById(checkedId).getTag();
				if(temp != null){
					tv_pyd_qnlg_info.setText(temp.info);
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enPacketCmd_ClickAptitude(temp.m_GoodsID, curCharacterUID);
				}
			}
		});
		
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
						// Integer.parseInt throws NumberFormatException if this config entry is
						// missing or not numeric.
						int jichu_increase = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_UnEmployeeBackExpRate"));
						byte vip_lv = ((SActorPrivateData)mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_VipLevel;
						byte size = (byte) mActivity.gData.hConfigVipData.size();
						byte montn_click_to_lx = 0;
						// Pick the first VIP level, counting from 1 up to the table size, whose
						// jg_percentage is above zero. If no level has one, the value stays 0.
						for (byte i = 1; i < size+1; i++) {
							if(mActivity.gData.hConfigVipData.get(i).jg_percentage > 0){
								montn_click_to_lx = i;
								break;
							}
						}
						byte showWichVip = montn_click_to_lx;
						// Below that first level, the dialog advertises the first level itself. At
						// or above it, it advertises the next level whose percentage beats the
						// player's own, or the player's own level if none does. With percentages
						// 0,0,10,10,20 for levels 1-5 and a VIP 3 player, the first level is 3,
						// the player's rate is 10, and levels 3 and 4 are skipped, so "VIP 5" is
						// shown.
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
								// If the character's equipped items plus the bag contents would
								// exceed the current capacity, a second confirmation dialog is
								// shown before the dismiss request is sent. Otherwise the request
								// goes out directly.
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
				// While guide task 29 or guide task 3 is current and unfinished, this button only
				// shows the guide error and sends nothing.
				if(mActivity.gSceneMan.curGuideTaskId == 29 && td!=null && !td.m_bFinished){
					GuideConstant.shoeError();
					return;
				}
				if(mActivity.gSceneMan.curGuideTaskId == 3 && td!=null && !td.m_bFinished){
					GuideConstant.shoeError();
					return;
				}
				// The view is locked before the request so no further input is taken while it is
				// pending.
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

		
		// There are 11 equipment slots, indices 0 to 10. updateActorEquip walks the same 11 slots.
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
		
		// Every slot, including those without a left-bottom drawable, routes clicks to this
		// class's onClick.
		for (int i = 0; i < vEquipHold.length; i++) {
			vEquipHold[i].setOnClickListener(this);
		}
		
		
		// updataEquip is tied to listBagGoods so the equipment view refreshes when the bag
		// changes.
		mActivity.gData.registerDataUpdateEvent(mActivity.gData.listBagGoods, updataEquip);
		mRoleImage = (ImageView)view.findViewById(R.id.imageview7);
		
		// The message handler is registered last, after all views it may touch are bound.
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
					tabHost.getCurrentView().findViewById(R.id.relativeLayout3).setVisibility(View.INVISIBLE);
					tabHost.getCurrentView().findViewById(R.id.introduce_vip).setEnabled(true);
					// Closing clears the selection so the next selectMagic starts without a stale
					// bar.
					if(selectMagicBar != null){
						selectMagicBar.setSelected(false);
						selectMagicBar =null;
					}
					magicTabRight.show(R.id.include4);
				}
			});
			
			// The previous bar is deselected before the new one is chosen, so at most one magic
			// bar is selected.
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
		 * A null actor is ignored and leaves the current display unchanged.
		 */
		public void clickHeadCharact(SActorPrivateData data) {
			if(data!=null){
				updateActorEquip(data);
				changeActorRenwu(data);
			}
		}
		
		private void updateActorEquip(SActorPrivateData data){
			List<EquipGoods> list_equip = mActivity.gData.hstabEquip.get(data.m_uid);
			// All 11 slots are cleared first, so slots whose item was removed do not keep the
			// previous actor's icon or tag. Slots whose view id is not found are skipped.
			for (byte i = 0; i < 11; i++) {
				EquitBar view_equit = (EquitBar)view_equit_fram.findViewById(mActivity.gData.getEquipViewID(i));
				if(view_equit != null){
					view_equit.setIcon(null);
					view_equit.setTag(null);
				}
			}
			// Only slots with an item in the actor's equipment list get an icon again.
			for (int i = 0; i < list_equip.size(); i++) {
				setEquitIcon(list_equip.get(i));			
			}
		}

	}
