/*
 * Builds rows for a list of SActorPrivateData and marks the row at cursor with yellow text and a
 * selected button. It extends no Android adapter class, so callers invoke getCount and getView
 * directly.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;

import java.util.List;

public class RoleListAdapter  {
	public int cursor;
	public List<SActorPrivateData> list_actor;
	public MainActivity mActivity;

	public RoleListAdapter(MainActivity activity) {
		this.mActivity = activity;
	}

	public void setGoodsData(List<SActorPrivateData> data) {
		this.list_actor = data;
		// -1 leaves no row selected after new data.
		this.cursor = -1;
	}

	public int getCount() {
		// Zero while no list has been set.
		if (this.list_actor != null)
			return this.list_actor.size();
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = this.mActivity.inflate(R.layout.item_julinqi_blue);
		TextView tv = (TextView) view
				.findViewById(R.id.textView1);
		ImageButton btn = (ImageButton) view
				.findViewById(R.id.imageButton1);
		// Clearing the bitmap keeps a reused row from showing an earlier image.
		btn.setImageBitmap(null);
		if (this.cursor == position) {
			tv.setTextColor(-256);
			btn.setSelected(true);
		} else {
			tv.setTextColor(-1);
			btn.setSelected(false);
		}
		return view;
	}
}
