package com.daldatec.game.ui.role;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.Lj_GoodData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick{
	private String no_string = "";
	public  RelativeLayout magic_info = null;
	private String kongge = " ";
	private View         view_equit_fram;
	private ViewTab viewTabGoods;
	private int    curEquipViewId;
	private ViewTab viewTabRight;
	private long  curCharacterUID;
	
    public void showWeaponInfo(View view, DWeapon curWeapon, DWeapon selectWeapon)
    {
    	LinearLayout linearlayout  = (LinearLayout)view;
    	// The row layout is inflated only into an empty container, so a reused view keeps its
    	// children and is only refilled.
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
        // The selected value is shown after the current one as "-N". Its color comes from
        // comparing it with the current level, and a missing current weapon counts as level 0.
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
            content.setSpan(new ForegroundColorSpan(Color.WHITE),0, lv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
		      if (curWeapon != null)
		      {
		    	  color = setAttributeColor(tv, curWeapon.m_MagicLevel, selectWeapon.m_MagicLevel);
		    	  // The span starts at 1 to skip the leading "-", so only the digits are colored.
		    	  // For level 12 the text is "-12" and the span covers 1 to 3.
		    	  content.setSpan(new ForegroundColorSpan(color),1, lv.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		      }
		      else
		      {
			      // Only the return value of the second call is kept for the span color. The first
			      // call is made for its effect on tv.
			      color = setAttributeColor(tv, 0, selectWeapon.m_GoodsLevel);
			      color = setAttributeColor(null, 0, selectWeapon.m_GoodsLevel+1);
			      // With no current weapon, the span starts at 0 and also colors the "-".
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

			short magicIds = (short) curWeapon.m_SpiritOrMagic;

		    tv.setText(no_string+mActivity.gData.hConfigMagic.get(magicIds).name);
		    tv.setTextColor(Color.YELLOW);
		    
			int level = curWeapon.m_MagicLevel;
		    short magicId = (short) curWeapon.m_SpiritOrMagic;
		    // m_MagicLevel must be at least 1, because it indexes magicLv[level-1].
		    fs_cur_info.setText(no_string+mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info);

		    //符力
		    if(curWeapon.m_GhostGoodsID==0){
		    	line.setVisibility(View.GONE);
		    }else{
		    	line.setVisibility(View.VISIBLE);
		    	fu_li_name.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(curWeapon.m_GhostGoodsID).m_Quality));
		    	fu_li_name.setText(""+mActivity.gData.goodscnfg.get(curWeapon.m_GhostGoodsID).m_szName);
		    	fu_li_level.setText(""+curWeapon.m_f_level);
		    	// Lj_Good must hold an entry for this key, because data is dereferenced without a
		    	// null check.
		    	int key_value=getli_key(curWeapon.m_GhostGoodsID, curWeapon.m_f_level);
		    	Lj_GoodData data =mActivity.gData.Lj_Good.get(key_value);
		    	String str="";
		    	// Only style_add values 0 to 3 get a label. Any other value shows just "+" and the
		    	// amount.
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
		// The whole selected block is made INVISIBLE rather than GONE when nothing is selected, so
		// the layout keeps its space.
		if (selectWeapon != null)
		{ 
			sel_fb.setVisibility(View.VISIBLE);
			short magicIds = (short) selectWeapon.m_SpiritOrMagic;
		    tv.setText(no_string+mActivity.gData.hConfigMagic.get(magicIds).name);
		    tv.setTextColor(Color.YELLOW);
		    
			int level = selectWeapon.m_MagicLevel;
		    short magicId = (short) selectWeapon.m_SpiritOrMagic;
		    // The same rule applies here: the selected weapon's m_MagicLevel must be at least 1.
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
     * Positions 0 to 4 read the bag equipment class of the same number. Positions 5 to 7 share
     * goods class 2, and 8 to 10 share goods class 3. Any other position leaves data null, and
     * null is returned.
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
		// Collections.sort is stable, so this second pass decides the final order: items sort by
		// m_UsedLevel high to low, and only items with equal m_UsedLevel keep the quality order
		// from the first pass.
		Collections.sort(data,level);
		//角色等级
		byte my_level=mActivity.gData.gActors.get(curCharacterUID).m_Level;
		
		// Items the current character cannot wear yet are taken out and appended at the end in
		// their sorted order. For example, at character level 30, used levels 40, 30, 20 become
		// 30, 20, 40.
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
	 * Views are found by child position, not by id. Child 0 is a FrameLayout holding the name and
	 * the bound label, children 1 to 6 are attribute rows, and children 8, 10 and 12 are header
	 * rows. Reordering the layout breaks these casts.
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
		// The slot name comes from curEquipViewId, so it is shown even when curEquip is null.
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
        // Colors are ARGB with a full 0xff alpha. Without the alpha byte, the text would be
        // transparent.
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
	 * This method uses the same position-based layout contract. Children 4 and 5 show the current
	 * weapon, and children 7 and 8 show the selected one.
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
	 * The view is not attached to any parent. Its margins of 15 and its text size of 14 are raw
	 * pixels, so they do not scale with screen density or the user's font setting.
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
	  * The main scene UI is hidden here and restored in dismiss, so the two calls must stay
	  * paired.
	  */
	 public void show() 
	 {		
		super.show();	
		if (viewTabRight != null)
		{
			viewTabRight.show(R.id.info_tz);
		}
		mActivity.gSceneMan.dismissScreenMainUI();
		
		// Tabs are tagged by index, so at least three tab widgets must exist by this point.
		tabWidgets.get(2).setTag("juese_fs");
		tabWidgets.get(1).setTag("juese_jj");
	}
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
		// If the slot view id is not found inside view_equit_fram, the icon update is skipped. The
		// view's tag keeps the goods object for later clicks.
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
		// With no current magic, the selected level is compared against 0 for its color.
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
			    // m_Level is 1-based here as well, because it indexes magicLv[m_Level-1].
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
}
