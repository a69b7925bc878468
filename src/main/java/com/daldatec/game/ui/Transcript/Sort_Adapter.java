/*
 * Shows a list of strings, one per row label, and highlights the row whose index equals the public
 * flag field. Other rows get the normal button background.
 */
package com.daldatec.game.ui.Transcript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.util.List;

public class Sort_Adapter extends BaseAdapter {

	private MainActivity mActivity;
	private List<String> data;

	public Sort_Adapter(MainActivity mainActivity,
			List<String> data) {
		this.data = data;
		mActivity = mainActivity;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the string at that index.
		return position;
	}

	/**
	 * -1 highlights no row. After changing it, the list only redraws when notifyDataSetChanged is
	 * called.
	 */
	public int flag = -1;
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BossHolder bossholder;
		if (convertView == null) {
			convertView = mActivity.inflate(R.layout.item_chat2);
			bossholder = new BossHolder();
			bossholder.boss_name = (TextView) convertView.findViewById(R.id.lay12_content_1);
			convertView.setTag(bossholder);
		} else {
			bossholder = (BossHolder) convertView.getTag();
		}
		bossholder.boss_name.setText(data.get(position));
		if(flag==position){
			bossholder.boss_name.setBackgroundResource(com.garrolin.game.activity.dangle.R.drawable.yellowbg);
		}else{
			bossholder.boss_name.setBackgroundResource(R.drawable.btn);
		}
		return convertView;
	}
}
