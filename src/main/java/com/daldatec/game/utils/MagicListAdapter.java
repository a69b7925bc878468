/*
 * Binds SMagicInfo entries to tab-layout rows that show name, level and icon, and gives the row at
 * cursor a highlight background. cursor starts at 0 and setGoodsData leaves it unchanged, so new
 * data keeps the same highlighted position.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class MagicListAdapter extends BaseAdapter {
	public int cursor;
	public List<SMagicInfo> list_goods;
	public MainActivity mActivity;

	public MagicListAdapter(MainActivity activity) {
		this.cursor = 0;
		this.mActivity = activity;
	}

	public void setGoodsData(List<SMagicInfo> data) {
		this.list_goods = data;
	}

	public int getCount() {
		if (this.list_goods != null)
			return this.list_goods.size();
		return 0;
	}

	/**
	 * Returns null for every position; rows are built straight from list_goods.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup vGroup) {
		View view = convertView;
		if (view == null)
			view = this.mActivity.inflate(R.layout.tab);
		TextView name = (TextView) view.findViewById(R.id.tips);
		String MagicInfo_name =  this.list_goods.get(position).magicCnfg.name;
		name.setText(MagicInfo_name);
		((TextView) view.findViewById(R.id.appoint_pupil))
				.setVisibility(8);
		view.findViewById(R.id.skillButton1).setVisibility(8);
		((TextView) view.findViewById(R.id.fmd_attack))
				.setText(mActivity.getResources().getString(R.string.suit_attribute_d)
						+ this.list_goods.get(position).m_Level);
		((IconView) view.findViewById(R.id.text_2))
				.setIcon(this.mActivity.gData
						.loadIcon(this.list_goods.get(position).magicCnfg.m_IconID));
		RelativeLayout relat = (RelativeLayout) view
				.findViewById(R.id.btn_normal);
		// Setting a background drawable can replace the view's padding with the drawable's own, so
		// the highlighted row sets 5 px top and bottom after it.
		if (this.cursor == position) {
			relat.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.drawable.hujian));
			relat.setPadding(0, 5, 0, 5);
		} else {
			relat.setBackgroundDrawable(null);
		}
		return view;
	}
}
