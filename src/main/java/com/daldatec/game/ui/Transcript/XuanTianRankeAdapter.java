/*
 * Shows ranking rows of xuanTianShanghai entries, each with a 1-based rank, a name and a damage
 * value. setList swaps in a new list reference, and a null list gives an empty view. No holder is
 * cached, so getView finds the three labels on every call.
 */
package com.daldatec.game.ui.Transcript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.util.ArrayList;

/**
 * 玄天谱排行榜
 * 
 */
class XuanTianRankeAdapter extends BaseAdapter {
	private ArrayList<xuanTianShanghai> gl = new ArrayList<xuanTianShanghai>();
	private MainActivity activity;

	XuanTianRankeAdapter(MainActivity activit) {
		activity = activit;
	}

	void setList(ArrayList<xuanTianShanghai> data) {
		// Passing null gives a count of 0, so getView is not called for any row.
		gl = data;
	}

	@Override
	public int getCount() {
		return gl != null ? gl.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gl != null ? gl.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflate(R.layout.without_faction);
		}
		// The view ids do not follow the content: text_my_pro gets the rank, vip_show the name and
		// vip the damage.
		ScrollForeverTextView name = (ScrollForeverTextView) convertView.findViewById(R.id.text_my_pro);
		ScrollForeverTextView userlv = (ScrollForeverTextView) convertView.findViewById(R.id.vip_show);
		ScrollForeverTextView sort = (ScrollForeverTextView) convertView.findViewById(R.id.vip);
		xuanTianShanghai dss = gl.get(position);
		if (dss != null) {
			// Evaluates left to right, so position 0 becomes 0+1=1 and then "1".
			name.setText(position + 1 + "");
			userlv.setText(dss.m_Name);
			sort.setText(dss.m_DamageValue + "");
		}

		return convertView;
	}
}
