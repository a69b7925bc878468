/*
 * Adapts a list of Sword_J entries to teammate_mbok rows showing the entry's icon, its name and a
 * prefixed level, with the row at cursor highlighted. View lookups are cached in a SwordHolder tag
 * shared with SwordPlay_Adapter. SetData swaps the list without notifying the view.
 */
package com.daldatec.game.secret;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.Sword_J;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class Sw_Skill_Adapter extends BaseAdapter {
	private MainActivity mActivity;
	public List<Sword_J> datas;
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	public int cursor = -1;

	@Override
	public int getCount() {
		return datas.size();
	}

	public Sw_Skill_Adapter(MainActivity mActivity, List<Sword_J> datas) {
		this.mActivity = mActivity;
		this.datas = datas;
	}

	public void SetData(List<Sword_J> datas) {
		this.datas = datas;
	}

	@Override
	public Object getItem(int position) {

		// Returns the Sword_J entry itself.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwordHolder bsHolder;
		if (convertView == null) {
			convertView = mActivity.inflate(R.layout.teammate_mbok);
			bsHolder = new SwordHolder();

			bsHolder.image = (IconView) convertView.findViewById(R.id.text_2);
			bsHolder.SwordJ_name = (TextView) convertView
					.findViewById(R.id.item_3);
			bsHolder.relt = (RelativeLayout) convertView
					.findViewById(R.id.btn_normal);
			bsHolder.swordJ_level = (TextView) convertView
					.findViewById(R.id.temps_tip1);
			convertView.setTag(bsHolder);

		} else {

			bsHolder = (SwordHolder) convertView.getTag();

		}

		bsHolder.image.setIcon(mActivity.gData
				.loadIcon(datas.get(position).sword_resour));
		bsHolder.SwordJ_name.setText(datas.get(position).sword_name);
		// The level follows the teammate_tuidui string with no separator; for example, level 3 is
		// appended as "3" right after it.
		bsHolder.swordJ_level.setText(mActivity
				.getString(R.string.teammate_tuidui)
				+ datas.get(position).sword_level);

		if (cursor == position) {
			bsHolder.relt.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.hujian));
			// The highlight sets 5-pixel top and bottom padding alongside the drawable.
			bsHolder.relt.setPadding(0, 5, 0, 5);
		} else {
			bsHolder.relt.setBackgroundDrawable(null);
		}

		return convertView;
	}

}
