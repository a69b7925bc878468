/*
 * Binds Sword_J entries to teammate_mbok rows with icon, name and level text, and highlights the
 * row whose index equals cursor. Its binding matches Sw_Skill_Adapter's and uses the same
 * SwordHolder. SetData replaces the list reference, so the caller must notify the view to see the
 * change.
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

public class SwordPlay_Adapter extends BaseAdapter {

	private MainActivity mActivity;
	public List<Sword_J> datas;
	/**
	 * The default of -1 leaves every row unhighlighted until a caller sets a position.
	 */
	public int cursor = -1;

	@Override
	public int getCount() {
		return datas.size();
	}

	public SwordPlay_Adapter(MainActivity mActivity, List<Sword_J> datas) {
		this.mActivity = mActivity;
		this.datas = datas;
	}

	public void SetData(List<Sword_J> datas) {
		this.datas = datas;
	}

	@Override
	public Object getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwordHolder bsHolder;
		// Only a newly inflated row looks up its children; recycled rows read them from the tag.
		if (convertView == null) {
			convertView = mActivity.inflate(R.layout.teammate_mbok);
			bsHolder = new SwordHolder();

			bsHolder.image = (IconView) convertView.findViewById(R.id.text_2);
			bsHolder.SwordJ_name = (TextView) convertView
					.findViewById(R.id.item_3);
			bsHolder.relt = (RelativeLayout) convertView
					.findViewById(R.id.btn_normal);
			bsHolder.swordJ_level=(TextView)convertView.findViewById(R.id.temps_tip1);

			convertView.setTag(bsHolder);

		} else {

			bsHolder = (SwordHolder) convertView.getTag();

		}

		bsHolder.image.setIcon(mActivity.gData
				.loadIcon(datas.get(position).sword_resour)); 
		bsHolder.SwordJ_name.setText(datas.get(position).sword_name);
		// The level text is the teammate_tuidui string directly followed by sword_level.
		bsHolder.swordJ_level.setText(mActivity.getString(R.string.teammate_tuidui)+ datas.get(position).sword_level);

		if (cursor == position) {
			bsHolder.relt.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.hujian));
			bsHolder.relt.setPadding(0, 5, 0, 5);
		} else {
			// Rows other than cursor drop any highlight left over from recycling.
			bsHolder.relt.setBackgroundDrawable(null);
		}

		return convertView;
	}

}
