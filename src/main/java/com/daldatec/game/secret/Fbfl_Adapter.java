/*
 * Adapts a list of DWeapon items to rows with an icon, a quality-coloured name and a count of 0/1
 * or 1/1, and highlights the row at cursor. Rows reuse the item_role_equip_goods1 layout through
 * an FbGallholder tag. setData swaps the list without notifying the view.
 */
package com.daldatec.game.secret;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class Fbfl_Adapter extends BaseAdapter {

	public List<DWeapon> data;
	private MainActivity mActivity;
	/**
	 * -1 means no row is highlighted.
	 */
	public int cursor = -1;

	public Fbfl_Adapter(List<DWeapon> data, MainActivity mActivity) {

		this.data = data;
		this.mActivity = mActivity;

	}

	public void setData(List<DWeapon> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DWeapon.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FbGallholder galleryholder;
		if (convertView == null) {

			convertView = mActivity.inflate(R.layout.item_role_equip_goods1);

			galleryholder = new FbGallholder();
			galleryholder.image = (IconView) convertView
					.findViewById(R.id.baoshi_shuxing);
			galleryholder.tname = (TextView) convertView
					.findViewById(R.id.equit_bs_ll_2);
			galleryholder.tnumber = (TextView) convertView
					.findViewById(R.id.list_bs);

			galleryholder.frame = (FrameLayout) convertView
					.findViewById(R.id.xq_fh_2);
			convertView.setTag(galleryholder);

		} else {
			galleryholder = (FbGallholder) convertView.getTag();
		}

		// A null entry fails this check and leaves the recycled row unchanged.
		if (data.get(position) instanceof DWeapon) {
			galleryholder.image.setIcon(mActivity.gData
					.loadIcon(data.get(position).m_ResID));
			galleryholder.tname.setTextColor(mActivity.gData
					.getQualityColor(data.get(position).m_Quality));
			galleryholder.tname.setText(""
					+ ((DWeapon) data.get(position)).m_szName);

			String LimitMax = mActivity.gData.hConfigIniGame
					.get("m_TalismanMaxStarLevel");

			// A zero m_GhostGoodsID counts as empty and shows "0/1"; any other ID shows "1/1".
			short number = ((DWeapon) data.get(position)).m_GhostGoodsID;
			int cur_num = number == 0 ? 0 : 1;
			galleryholder.tnumber.setText(cur_num + "/" + "1");
		}

		if (cursor == position) {
			// Clearing the padding undoes any padding the highlight drawable applies, so the
			// highlighted row keeps its content area.
			galleryholder.frame.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.hujian));
			galleryholder.frame.setPadding(0, 0, 0, 0);
		} else {
			// Rows other than cursor lose any highlight a recycled view may still carry.
			galleryholder.frame.setBackgroundDrawable(null);
		}

		return convertView;
	}

	class FbGallholder {
		private TextView tnumber;
		private TextView tname;
		private IconView image;
		private FrameLayout frame;
	}

}
