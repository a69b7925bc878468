/*
 * Lists role appearance entries, each with an icon and info text, and highlights the row at
 * cursor. Rows are recycled through a holder kept as the view's tag, so each view looks up its
 * child views only once.
 */
package com.daldatec.game.ui.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.RolesImage;
import com.daldatec.game.widget.IconView;

import java.util.List;

class TzRole_Adapter extends BaseAdapter
{
	private MainActivity mActivity;
	public List<RolesImage> datas;
	/**
	 * -1 means no row is highlighted; RoleManChange sets it and then calls notifyDataSetChanged.
	 */
	public int cursor = -1;
	public TzRole_Adapter(MainActivity activity,List<RolesImage> data)
	{
		this.mActivity=activity;
		datas=data;
	}
	
	@Override
	public int getCount() 
	{
		return datas.size();
	}
	/**
	 * Only swaps the list; the list view redraws after notifyDataSetChanged.
	 */
	public void SetData(List<RolesImage> r_list)
	{
		datas = r_list;
	}
	@Override
	public Object getItem(int position) 
	{
		return datas.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		TroleHolder swordHolder = null;
		// A new view gets its holder attached as its tag, and a recycled view reuses that holder,
		// which requires every view passed back to have come from this method.
		if(convertView == null)
		{
			convertView = mActivity.inflate(R.layout.wupin_xingxi);
			swordHolder =new TroleHolder();
			swordHolder.image=(IconView)convertView.findViewById(R.id.text_2);
			swordHolder.tz_info=(TextView)convertView.findViewById(R.id.temps_tip1);
			swordHolder.relt=(RelativeLayout)convertView.findViewById(R.id.btn_normal);
			convertView.setTag(swordHolder);
		}else{
			swordHolder=(TroleHolder) convertView.getTag();
		}
		
		swordHolder.image.setIcon(mActivity.gData.loadIcon(datas.get(position).tzR_id));
		swordHolder.tz_info.setText(datas.get(position).tzR_info);
		// The highlighted row gets a background and 5 px of top and bottom padding; other rows
		// only lose the background.
		if (cursor == position)
		{
			swordHolder.relt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.hujian));
			swordHolder.relt.setPadding(0, 5, 0, 5);	
		}
		else
			swordHolder.relt.setBackgroundDrawable(null);
		
		return convertView;
	}
	
	/**
	 * Caches the three child views of one row.
	 */
	class TroleHolder
	{
		public RelativeLayout relt;
		public IconView image;
		public TextView tz_info;
		
	}

}
