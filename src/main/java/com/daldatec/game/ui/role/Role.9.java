package com.daldatec.game.ui.role;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DExperience;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DGrade;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.EquitBar;
import java.util.List;

/**
 * Character panel tab covering equipped swords, grade (layer) progress, aptitude items and magic
 * upgrades for the character in curCharacterUID.
 */
public class Role extends ListTabView implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState,
		MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick {
	
	private String no_string = "";

	private ImageView mGradeRoleBgView;
	private TextView zizhi_lingli;
	private TextView zizhi_hudun;
	private TextView zizhi_xueqi;
	private TextView zizhi_shenfa;
	private TextView fuz_wp;
	private TextView fuz_wp_tip;
	private TextView tv_pyd_qnlg_info;
	private View gradeInfoPanel;
	private View gradeMiddlePanel;
	
	private View middleMagicUpdate;
	
	private TextView tvLqValue;
	private ProgressBar pbLq;
	private TextView tvCurAptitude;

	private Button btn_add_zz;
	
	private RadioButton radoiButton1;
	private RadioButton radoiButton2;
	private long curCharacterUID;
	private int curEquipViewId;
	private EquitBar[] top_sword_hold;
	private TextView[] sword_wuxing;
	

	/**
	 * All three slots are cleared first, so a slot with nothing equipped does not keep the
	 * previous icon, tag or element name.
	 */
	public void updateTopSwordHold() {
		for (int i = 0; i < top_sword_hold.length; i++) {
			top_sword_hold[i].setTag(null);
			top_sword_hold[i].setIcon(null);
			sword_wuxing[i].setText(no_string );
		}

		// The map must hold a list for curCharacterUID; the loop has no null check.
		List<EquipGoods> equipGoods = mActivity.gData.hstabEquip
				.get(curCharacterUID);
		for (EquipGoods equip : equipGoods) {
			// Equip positions 5, 6 and 7 fill slots 0, 1 and 2. Any other position is ignored
			// here.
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

	public Handler handler;

	private ListView leftlistview;

	private void updateGradeInfo() {
		SActorPrivateData data = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		mGradeRoleBgView
				.setImageBitmap(mActivity.gData.getRoleStandBmp(curCharacterUID));
		DGrade gradeData = mActivity.gData.hConfigGrade.get(data.m_ActorLayer);
		// The next layer must exist in hConfigGrade; its fields are read below without a null
		// check.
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

		// Children are addressed as 7 - i, so i = 1..7 touches children 6 down to 0. The layout
		// needs at least seven TextView children.
		for (int i = 1; i < 8; i++) {
			relativeLayout.getChildAt(7 - i).setBackgroundResource(
					R.drawable.khfw_w);
			((TextView) relativeLayout.getChildAt(7 - i))
					.setTextColor(color_jingjie);
		}

		// Only stages up to gradeData.lv are lit, each with its own drawable. For example, lv 3
		// lights children 6, 5 and 4 with dId[0], dId[1] and dId[2].
		for (int i = 1; i < 8; i++) {
			if (gradeData.lv >= i) {
				relativeLayout.getChildAt(7 - i).setBackgroundResource(
						dId[i - 1]);
				((TextView) relativeLayout.getChildAt(7 - i))
						.setTextColor(0xFFFFFF00);
			}
		}

		TextView text1 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView14);
		text1.setText(nextGradeData.name);

		TextView text2 = (TextView) gradeInfoPanel
				.findViewById(R.id.tableRow5);
		text2.setText(String.valueOf(nextGradeData.uselv));

		TextView text3 = (TextView) gradeInfoPanel
				.findViewById(R.id.textView15);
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
		// Stored in thousandths, so 1500 shows as "+1.5".
		buff13.append((float) nextGradeData.add_zz / 1000);
		text13.setText(buff13.toString());

		TextView llsl = (TextView) gradeInfoPanel
				.findViewById(R.id.diyiceng_1);
		llsl.setText("+" + (float) nextGradeData.rate / 1000);

		updateGradeMiddlePanelInfo();
	}

	public void updateGradeMiddlePanelInfo() {
		SActorPrivateData data = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		DGrade curGradeData = mActivity.gData.hConfigGrade.get(data.m_ActorLayer);

		StringBuffer buff = new StringBuffer();
		buff.append(String.valueOf(data.m_ActorNimbus));
		buff.append("/");
		buff.append(String.valueOf(curGradeData.max_lq));
		tvLqValue.setText(buff.toString());

		// Integer percent, rounded down and capped at 100; for example 250 of 1000 gives 25.
		// Multiplying before dividing keeps small ratios from dropping to 0.
		int i = (data.m_ActorNimbus > curGradeData.max_lq) ? 100
				: (data.m_ActorNimbus * 100 / curGradeData.max_lq);
		pbLq.setProgress(i);
	}

	/**
	 * With a non-null zz, shows current value "-" next value for each stat, plus the required
	 * item. With null, shows current values only.
	 */
	private void undataZhiZhi(ZiZhi zz) {
		SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors
				.get(curCharacterUID);
		if (zz != null) {
			List<DGoods> listBagGoods = mActivity.gData.listBagGoods;
			
			int teshu_wupin_count = 0;
			for(DGoods goods: listBagGoods) {
				// Stacks of the same item are summed. An id of 0 means no item is needed and never
				// matches.
				if (zz.m_GoodsID != 0 && zz.m_GoodsID == goods.m_GoodsID) {
					teshu_wupin_count += goods.m_Number;
				}
			}
			
			String gang = "-";
			String lingli = mActivity.getResources().getString(R.string.descriptions) + actorData.m_Spirit;
			SpannableString span_ling_li = new SpannableString(lingli + gang + zz.m_NextSpirit);
			// Only the part after the dash, the next value, is coloured green. The span starts at
			// the prefix length plus the dash length.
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
			if (zz.m_GoodsID == 0) {
				fuz_wp.setText(mActivity.getResources().getString(R.string.id) );
				fuz_wp_tip.setVisibility(View.GONE);
			} else {
				String name = mActivity.gData.goodscnfg.get(zz.m_GoodsID).m_szName;
				fuz_wp.setText(name + "("+teshu_wupin_count+"/" + zz.m_GoodsNum + ")");
				String role_zizhi_1 = mActivity.getResources().getString(R.string.first_level);
				String role_zizhi_2 = mActivity.getResources().getString(R.string.second_level);
				String role_zizhi_3 = mActivity.getResources().getString(R.string.third_level);
				// Aptitude is stored in thousandths and shown as a decimal.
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
	 * Resets both radio buttons to a zero count, then rescans the bag for items 10059 and 10060.
	 */
	public void updateAptitude() {
		boolean no_data = true;
		List<DGoods> listBagGoods = mActivity.gData.listBagGoods;
		btn_add_zz.setEnabled(false);
		String pyd = mActivity.getResources().getString(R.string.increase_qualification) + "(0)";
		String qnlz = mActivity.getResources().getString(R.string.whether_cancle) + "(0)";
		radoiButton1.setText(pyd);
		radoiButton2.setText(qnlz);
		radoiButton1.setTag(null);
		radoiButton2.setTag(null);
		radoiButton1.setChecked(true);
		// Both start checked; the loop unchecks radoiButton1 only when 10059 is present with a
		// count of 0.
		radoiButton2.setChecked(true);
		radoiButton1.setClickable(false);
		radoiButton2.setClickable(false);
		tv_pyd_qnlg_info.setText(mActivity.getResources().getString(R.string.current_qualification));
		
		for (DGoods goods : listBagGoods) {
			
			if (goods.m_GoodsID == 10059) {//增加资质
				tv_pyd_qnlg_info.setText(goods.info);
				radoiButton1.setTag(goods);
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
					// 10060 is auto-selected, and the click is sent to the server, only when
					// radoiButton1 was unchecked by that check. If 10060 comes before 10059 in the
					// bag list, radoiButton1 is still checked and this branch is skipped.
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
		
		// When neither item has a count, the 10060 click is still sent, so the server state
		// follows the empty selection. When 10060 was already auto-selected, no_data is false and
		// the click is not sent a second time.
		if (!no_data) {
			btn_add_zz.setEnabled(true);
		} else {
			btn_add_zz.setEnabled(false);
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enPacketCmd_ClickAptitude((short)10060, curCharacterUID);
		}
		
		SActorPrivateData actorData =  (SActorPrivateData) mActivity.gData.gActors.get(curCharacterUID);
		// Aptitude in thousandths; 1250 shows as 1.25.
		tvCurAptitude.setText(mActivity.getResources().getString(R.string.the_state)+":"+((float)actorData.m_ActorAptitude/1000.0));
		((BigHeadListAdapter)leftlistview.getAdapter()).notifyDataSetChanged();
		// Resets the stat lines to current values with no preview of the next level.
		undataZhiZhi(null);
	}
	
	public void setExp(SActorPrivateData actorData) {
		// The cast wraps past 127. The lookup key is boxed to Byte, so hConfigExp must be keyed by
		// Byte values to match.
		byte nexLv = (byte) (actorData.m_Level + 1);
		try {
			DExperience nexExp = mActivity.gData.hConfigExp.get(nexLv);
			// A missing next level is treated as the cap: the bar is full and the text is blank.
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
				// Integer percent; 450 of 900 gives 50.
				bundle.putInt("progress", actorData.m_ActorExp * 100 / nexExp.exp);
				msg.setData(bundle);
				msg.what = R.id.include1;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Log.e("Role","6244 "+( mActivity.getResources().getString(R.string.error_type)+actorData.m_Level));
		}
	}
	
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
			// Levels are 1-based. magicLv[m_Level - 1] is the current level and magicLv[m_Level]
			// the next.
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
		// This is the current layer's entry, not the next one, so the bar shows nimbus against the
		// current cap.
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
		
		// view.length - 2 hides the first six rows. The progress bar (view[6]) and its text
		// (view[7]) stay visible.
		if (magicInfo == null) {
			for (int i = 0; i < view.length-2; i++){
				view[i].setVisibility(View.INVISIBLE);
			}
			return;
		}
		
		// At max level there is no magicLv[m_Level], so the next-level rows are hidden instead of
		// filled.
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
		// Only bind type 2 items that are still unbound ask for confirmation, and never during the
		// guide.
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
							// curEquipViewId is read when OK is pressed, not when the dialog
							// opens, so a slot change in between changes the target position.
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
}
