/*
 * Shows last-hit rows from zuihouyiji records: boss name, player name, player level and damage.
 * setList swaps in a new list reference, and a null list counts as empty. Views are inflated only
 * when no recycled row is given, but the four labels are looked up on every call.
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
 * 最后一击
 * 
 */
class ZuiHouYijiAdp extends BaseAdapter {
	private ArrayList<zuihouyiji> gl = new ArrayList<zuihouyiji>();
	private MainActivity activity;
	private int cuindex = 0;

	ZuiHouYijiAdp(MainActivity activit) {
		activity = activit;
	}

	public void resetCurrentLidex(int qcindex) {
		cuindex = qcindex;

	}

	void setList(ArrayList<zuihouyiji> data) {
		// Passing null gives a count of 0.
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
			convertView = activity.inflate(R.layout.friend);
		}
		ScrollForeverTextView name = (ScrollForeverTextView) convertView.findViewById(R.id.text_my_pro);
		
		ScrollForeverTextView userlv = (ScrollForeverTextView) convertView.findViewById(R.id.vip_show);
		ScrollForeverTextView sort = (ScrollForeverTextView) convertView.findViewById(R.id.vip);
		ScrollForeverTextView shanghai = (ScrollForeverTextView) convertView.findViewById(R.id.btn_faction_return);
		
		zuihouyiji dss = gl.get(position);
		if (dss != null) {
			// m_userlv is a signed Java byte, so it prints as a decimal in -128..127; for example,
			// 45 becomes "45".
			sort.setText(dss.m_userlv+"");
			name.setText(dss.m_BossName);
			userlv.setText(dss.m_UserNmae);
			shanghai.setText(dss.m_DamageValue+"");
		}
		return convertView;
	}
}
