/*
 * Binds one recruitable character's configuration to a card layout. The constructor looks up the
 * child views and starts the card invisible. setValue fills the views from a DEmployeeCnfg and
 * computes the VIP-discounted price. release frees the head bitmap the view owns. setValue
 * recycles the previous bitmap before loading a new one, so it can be called repeatedly on the
 * same card, and release should follow the last use.
 */
package com.daldatec.game.ui.building.godhouse;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.VipData;
import com.daldatec.game.message.RetCodeContent;

public class EmployeeView
{
	View vParent;
	TextView tvTitle;
	ImageView imgHead;
	TextView tvLV, tvNL, tvZZ, tvHP, tvLL, tvHD, tvSF, tvSJ;
	public Button btnZM;
	TextView tvVIP_Price;
	
	DEmployeeCnfg data;
	/**
	 * Bitmap from getHead that this view owns; it is kept so it can be recycled when replaced or
	 * released.
	 */
	private Bitmap icon;
	
	public EmployeeView(View parent)
	{
		vParent = parent;
		vParent.setVisibility(View.INVISIBLE);
		
		tvTitle = (TextView) parent.findViewById(R.id.jj_2);
		imgHead = (ImageView) parent.findViewById(R.id.sel_sword);
		tvLV = (TextView) parent.findViewById(R.id.cur_sword);
		tvNL = (TextView) parent.findViewById(R.id.textView1);
		tvZZ = (TextView) parent.findViewById(R.id.textView2);
		tvHP = (TextView) parent.findViewById(R.id.textView3);
		tvLL = (TextView) parent.findViewById(R.id.textView4);
		tvHD = (TextView) parent.findViewById(R.id.textView5);
		tvSF = (TextView) parent.findViewById(R.id.textView6);
		tvSJ = (TextView) parent.findViewById(R.id.textView7);
		
		btnZM = (Button) parent.findViewById(R.id.cur_jjinfo);
		tvVIP_Price = (TextView) parent.findViewById(R.id.cur_jjdj);
		
		
	}
	
	public void init()
	{
		tvNL.setTextColor(0xff00ff00);
	}
	public void setValue(DEmployeeCnfg data)
	{
		this.data = data;
		// A null argument is stored, but every view keeps showing its previous content.
		if(this.data != null)
		{
			tvTitle.setText(data.m_szName);
			tvTitle.setTextColor(CAPACITY.getColor(data.m_NenLiType));
			tvLV.setText("Lv"+data.m_Level);
			// Recycling the old head first frees its pixel memory before getHead supplies the
			// replacement.
			if(icon != null && icon.isRecycled() == false)
			{
				icon.recycle();
			}
			icon = MainActivity.getActivity().gData.getHead(data.m_ResID);
			imgHead.setImageBitmap(icon);
			
			tvNL.setText(CAPACITY.getValue(data.m_NenLiType));
			tvNL.setTextColor(CAPACITY.getColor(data.m_NenLiType));
			tvZZ.setText(""+data.m_Aptitude);
			tvHP.setText(""+data.m_Blood);
			tvLL.setText(""+data.m_Spirit);
			tvHD.setText(""+data.m_Shield);
			tvSF.setText(""+data.m_Avoid);
			tvSJ.setText(RetCodeContent.getString(R.string.xianshi_liquan_low)+":" + data.m_Price +RetCodeContent.getString(R.string.wuxing));
			//vip价格
			SActorPrivateData actorData=(SActorPrivateData)MainActivity.getActivity().gData.gActors.get(MainActivity.getActivity().gData.masterUID);
			// A VIP level of 0 or below is treated as level 1, both for choosing the discount row
			// and for the label.
			VipData vipData = MainActivity.getActivity().gData.hConfigVipData.get(actorData.m_VipLevel > 0 ? actorData.m_VipLevel : 1);
			String vip_s="VIP"+(actorData.m_VipLevel > 0 ? actorData.m_VipLevel : 1);
			// Integer arithmetic truncates: price 999 with bug_jg 15 gives 999*85/100 = 849.
			int price = data.m_Price * (100 - vipData.bug_jg)/100;
			// The format string receives the VIP label and the discounted price, in that order.
			String text=String.format(MainActivity.getActivity().getResources().getString(R.string.can_increase_liang_gong),vip_s,price);
			tvVIP_Price.setText(text);
		}
	}	
	
	public void release()
	{	
		if(icon != null && icon.isRecycled() == false)
		{	
			icon.recycle();//角色头像
		}
		
	}
	
}
