package com.daldatec.game.ui.role;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGodSword;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.ViewTab;

/**
 * 角色信息
 */
public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick{
	private String kongge=" ";//空格
	private String no_string="";//没有状态替换显示
	private String ss[];//强化概率
	
	private long curCharacterUID;									//当前角色UID
	private RelativeLayout equipQHView;								//装备信息-强化
	private RelativeLayout equipTZView;								//装备信息-套装
	private RelativeLayout equipXQView;								//装备信息-镶嵌
	private LinearLayout magicSwordList;							//修练
	
	private ViewTab viewTabGoods;
	public void getQh_gl(){
		String numstring = mActivity.gData.hConfigIniGame.get("m_vectEquipStrongPropRate");//强化概率取得
		System.out.println(no_string+numstring);
		// The config value is a comma-separated list with one rate per star level. Entries are
		// trimmed when parsed, so spaces after commas are allowed.
		ss =numstring.split(",");
	}
	//查询加量
	public int getAdd_number( float current_num ,byte cur_start) {
		float x1=0f;
		int cur=(int)cur_start;
		int back_number=0;
		cur=cur-1;
		// The rate for star level N is entry N-1 of ss, so cur_start must run from 1 to ss.length,
		// and getQh_gl must have run first or ss is still null. x1 keeps the exact fractional
		// bonus; back_number is the same product in integers, truncated.
		x1=Integer.parseInt(ss[cur].trim())*current_num/100;
		back_number=(int)current_num*Integer.parseInt(ss[cur].trim())/100;
		// This rounds any fractional part up. For example, current_num 25.0 with a rate of 15
		// gives x1 = 3.75 and back_number = 375 / 100 = 3, which becomes 4. current_num is cast to
		// int before multiplying, so 25.6 also gives 3 here while x1 is 3.84, and the result is
		// still 4.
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
		// The view is cached and rebuilt on every call, so each child is added only when its id is
		// not found. Id 0 is the divider line, and the name text is placed BELOW id 0, so the line
		// must exist before the text.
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
		// Detaching the cached view lets the caller add it to a new container. Android's addView
		// throws if the child still has a parent.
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
		// The suit count is taken from the equipment stored under curCharacterUID, so that field
		// must be set to the character being shown before this call.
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
		LinearLayout linearlayout = (LinearLayout) view;
		// The layout is inflated only into an empty container, so repeated calls update the same
		// child views instead of stacking copies.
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
		// Every comparison row follows the same rules. It stays empty without a selected sword,
		// and a missing current sword counts as 0, so any positive selected value shows green.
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
			// An id of 0 means no secret is attached, and every secret field falls back to the
			// placeholder string.
			if (curGodSword.m_SuitIDOrSwordSecretID!=0) {
				cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)+
						mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).name);
				cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)+
						curGodSword.m_SecretLevel);
				byte kk=curGodSword.m_SecretLevel;
				// magicLv is indexed by level - 1 for levels 1 to 3. Levels above 3 reuse the
				// level 3 entry, magicLv[2], and level 0 shows the placeholder.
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
		// The whole selected-item block is hidden when nothing is selected, so its fields are
		// filled only while it is visible.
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
			// This uses the same level-to-info mapping as the current sword: level 0 shows the
			// placeholder, 1 to 3 use magicLv[level - 1], and higher levels use magicLv[2].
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
			// magicCnfg is non-null only when magic is non-null, so magic is safe to read here.
			// m_Level must be at least 1, because it is used as a 1-based index into magicLv.
			byte lvs = magic.m_Level;
			zizhi.setText(magicCnfg.magicLv[lvs-1].info);
		}else {
			zizhi.setText(no_string);
		}
	}
	//按属性高低设置颜色, 相等时文字白色但返回绿色
public int setAttributeColor(TextView view,int curValue,int selectValue){
	// The result is RED only when the selected value is lower. Equal and higher values both return
	// GREEN, so callers using the return value cannot distinguish a tie.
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
}
