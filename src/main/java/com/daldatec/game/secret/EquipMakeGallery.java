/*
 * Adapts a list of DEquip items to rows showing an icon, a quality-coloured name and a count, and
 * highlights the row whose index equals cursor. Callers replace the list with setData and set
 * cursor directly. Neither call refreshes the view, so the adapter's user must call
 * notifyDataSetChanged to see the change.
 */
package com.daldatec.game.secret;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class EquipMakeGallery extends BaseAdapter {

	public List<DEquip> data;
	private MainActivity mActivity;
	/**
	 * Index of the highlighted row; -1 matches no position, so nothing is highlighted.
	 */
	public int cursor = -1;

	public EquipMakeGallery(List<DEquip> data, MainActivity mActivity) {

		this.data = data;
		this.mActivity = mActivity;

	}

	public void setData(List<DEquip> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DEquip at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Galleryholder galleryholder;
		// New rows inflate the layout once and cache their child views in a Galleryholder tag;
		// recycled rows reuse that tag.
		if (convertView == null) {

			convertView = mActivity.inflate(R.layout.item_role_equip_goods1);

			galleryholder = new Galleryholder();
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

			galleryholder = (Galleryholder) convertView.getTag();
		}

		// The check passes for any non-null element. A null entry leaves the recycled row's old
		// text and icon in place.
		if (data.get(position) instanceof DEquip) {
			galleryholder.image.setIcon(mActivity.gData
					.loadIcon(data.get(position).m_ResID));
			galleryholder.tname.setTextColor(mActivity.gData
					.getQualityColor(data.get(position).m_Quality));
			galleryholder.tname.setText(""
					+ ((DEquip) data.get(position)).m_szName);
			galleryholder.tnumber
					.setText(""
							+ (int) ((DEquip) data.get(position)).m_Number);
		}

		if (cursor == position) {
			// Padding is zeroed because setting a background drawable can apply that drawable's
			// own padding.
			galleryholder.frame.setBackgroundDrawable(mActivity.getResources()
					.getDrawable(R.drawable.hujian));
			galleryholder.frame.setPadding(0, 0, 0, 0);
		} else {
			galleryholder.frame.setBackgroundDrawable(null);
		}

		return convertView;
	}

	private int GetEquitNum(short picId) {
		int num_1 = 0;
		List<DGoods> Curgoods = mActivity.gData.getBagGoodsClass((byte) 1);
		for (int i = 0; i < Curgoods.size(); i++) {
			if (Curgoods.get(i).m_GoodsID == picId) {
				num_1 = (int)(num_1 + Curgoods.get(i).m_Number);
			}
		}

		return num_1;
	}

	class Galleryholder {
		private TextView tnumber;
		private TextView tname;
		private IconView image;
		private FrameLayout frame;
	}

}
