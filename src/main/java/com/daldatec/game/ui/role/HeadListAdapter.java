/*
 * Binds actors to rows whose background and marker both depend on gData.isRoleBattle for the
 * actor's uid, and draws the row at index as selected. It uses the same row layout as
 * BigHeadListAdapter but sets no head image, no name colour and no click handling.
 */
package com.daldatec.game.ui.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;

import java.util.List;

public class HeadListAdapter extends BaseAdapter 
{
	private MainActivity mactivity;
	public List<SActorPrivateData> actorDatas;

	/**
	 * Selected row; a new value shows on the next getView, after notifyDataSetChanged.
	 */
	public int index;
	
	public HeadListAdapter(List<SActorPrivateData> data,MainActivity mactivity)
	{
		this.actorDatas = data;
		this.mactivity=mactivity;
	}

	
	@Override
	public int getCount() 
	{
		return actorDatas.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		// Always returns null, so an actor can be reached only through actorDatas.
		return null;
	}
	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View view;
		if(convertView ==null)
		{
			view = MainActivity.getActivity().inflate(R.layout.item_role_fs_sj);
		}else
		{
			view = convertView;
		}
		ImageButton btnBg = (ImageButton) view.findViewById(R.id.sel_fb);
		TextView tvName = (TextView) view.findViewById(R.id.sel_fb_info);
		tvName.setText(actorDatas.get(position).m_szName);
		ImageView sign = (ImageView)view.findViewById(R.id.grid2);
		if(MainActivity.getActivity().gData.isRoleBattle(actorDatas.get(position).m_uid))
		{
			btnBg.setBackgroundResource(R.drawable.btn_bq);
			sign.setVisibility(View.VISIBLE);
		}else
		{
			btnBg.setBackgroundResource(R.drawable.btn_large_talk);
			sign.setVisibility(View.INVISIBLE);
		}
		
		if(index == position)
		{
			btnBg.setSelected(true);
		}else
		{
			btnBg.setSelected(false);
		}
		return view;
	}
}
