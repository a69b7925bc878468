/*
 * Adapts a list of Award entries into grid cells. Each cell looks up the goods config by the
 * entry's id in the activity's game data and shows the icon, the name in its quality colour, and
 * the count. A cell's child views are cached in a holder stored as the view's tag, so recycled
 * cells skip the view lookups.
 */
package com.daldatec.game.rechguid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class HcGoodListShow extends BaseAdapter {

	 private MainActivity mActivity;
	 private List<Award>  data;
	 
	 public HcGoodListShow(List<Award> data, MainActivity mActivity){
		 this.data = data;
		 this.mActivity = mActivity;
	 }
	 
	 /**
	  * Replaces the list reference only; a grid already showing it redraws after
	  * notifyDataSetChanged is called.
	  */
	 public void setData(List<Award> data) {
		 this.data = data;
	 }
	 
	 @Override
	 public int getCount() {
		return data.size();
	 }

	 @Override
	 public Object getItem(int position) {
		 // Returns the position itself, boxed as an Integer, not the Award at that position.
		 return position;
	 }

	 @Override
	 public long getItemId(int position) {
		 return position;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 GalHcholder galleryholder;
		 // Inflates and caches the views on first use; a recycled view brings its holder back
		 // through getTag.
		 if (convertView == null) {
			 convertView = mActivity.inflate(com.baoruan.sdk.R.layout.item_role_fs);
			 galleryholder = new GalHcholder();
			 galleryholder.image = (IconView) convertView.findViewById(com.baoruan.sdk.R.id.baoshi_shuxing);
			 galleryholder.tname = (TextView) convertView.findViewById(com.baoruan.sdk.R.id.equit_bs_ll_2);
			 galleryholder.tnumber = (TextView) convertView.findViewById(com.baoruan.sdk.R.id.list_bs);
			 galleryholder.frame = (FrameLayout) convertView.findViewById(com.baoruan.sdk.R.id.xq_fh_2);
			 convertView.setTag(galleryholder);
		 }else {
			 galleryholder = (GalHcholder) convertView.getTag();
		 }
		 
		 // The int id is narrowed to short for the config lookup, so ids above 32767 wrap; for
		 // example, 40000 becomes -25536.
		 short id = (short)data.get(position).good_id;
		 GoodsCnfg gof = mActivity.gData.goodscnfg.get(id);
		 galleryholder.image.setIcon(mActivity.gData.loadIcon(gof.m_ResID));
		 galleryholder.tname.setTextColor(mActivity.gData.getQualityColor(gof.m_Quality));
		 galleryholder.tname.setText(""+gof.m_szName);
		 
		 galleryholder.tnumber.setText(""+data.get(position).num);
		 return convertView;
	 }
	 
	 
	 /**
	  * Per-cell cache of the child views found once at inflation.
	  */
	 class GalHcholder {
		private IconView image;
		private TextView tname;
		private TextView tnumber;
		private FrameLayout frame;
	 }

}
