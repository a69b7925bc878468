/*
 * Backs a list with the strings in the public vector v, which callers fill directly, giving each
 * row a new white TextView with text size 12.
 */
package com.daldatec.game.ui.vipcombat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.util.Vector;

public class VipCombatAdapter extends BaseAdapter {

	public Vector<String> v;

	private MainActivity mActivity;

	public VipCombatAdapter(MainActivity activity) {
		v = new Vector<String>();
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return v.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only while v is empty; with entries present, an out-of-range position still
		// goes to Vector.get.
		return v.size() > 0 ? v.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call and convertView is not reused.
		TextView tv = new TextView(mActivity);
		tv.setTextColor(mActivity.getResources().getColor(R.color.white));
		tv.setTextSize(12);
		tv.setText(v.get(position));
		return tv;
	}

}
