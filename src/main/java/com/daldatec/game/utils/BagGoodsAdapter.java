/*
 * Renders a grid of bag slots whose count comes from bagSize, set apart from the goods list, so
 * slots past the end of the list show as empty placeholders. setBagGoods replaces the list and
 * clears the selection, and cursor marks the one slot drawn with a highlight. A click on a slot is
 * forwarded to the parent GridView's item click and, for a filled slot, passes the item name to
 * the scene manager. getView reads list_data.size() with no null check, so setBagGoods must run
 * before the grid first renders.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class BagGoodsAdapter extends BaseAdapter {

	public List<DGoods> list_data;

	public int bagSize;

	/**
	 * Index of the highlighted slot; -1 matches no position because positions start at 0.
	 */
	public int cursor;

	private MainActivity mActivity;

	public BagGoodsAdapter(MainActivity activity) {
		mActivity = activity;
	}

	public void setBagSize(int bagSize) {
		this.bagSize = bagSize;
	}

	public void setBagGoods(List<DGoods> goods) {
		list_data = goods;
		cursor = -1;
	}

	@Override
	public int getCount() {
		// Count follows bagSize, not the list: bagSize 20 with 3 goods gives 3 filled slots and 17
		// placeholders.
		return bagSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		FrameLayout view = null;
		if (convertView == null) {
			view = (FrameLayout) mActivity
					.inflate(R.layout.item_role_aptitude);
		} else {
			view = (FrameLayout) convertView;
		}

		final IconView imgView = (IconView) view
				.findViewById(R.id.baoshi_shuxing);
		// empty slots beyond the goods list have no item
		final DGoods goods = position < list_data.size() ? list_data.get(position) : null;
		// The tag carries the item name, or null for a placeholder slot.
		view.setTag(goods != null ? goods.m_szName : null);

		final FrameLayout layout = view;
		// The listener is set again on each bind so that it captures this call's position and
		// goods, even when the view is recycled.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GridView) parent).performItemClick(layout, position, 0);
				if (goods != null) {
					mActivity.gSceneMan
							.tabItemSelected(goods.m_szName);
				}
			}
		});

		TextView txtView = (TextView) view.findViewById(R.id.list_bs);
		TextView txtView2 = (TextView) view.findViewById(R.id.equit_bs_ll_2);

		if (position < list_data.size()) {
			if(list_data.get(position) != null){					
				imgView.setIcon(mActivity.gData.loadIcon(list_data.get(position)
						.m_ResID));
				txtView.setVisibility(View.VISIBLE);
				txtView.setText(""
						+ (int) list_data.get(position).m_Number);
				txtView2.setText(list_data.get(position).m_szName);
				txtView2.setTextColor(mActivity.gData
						.getQualityColor(list_data.get(position).m_Quality));
				txtView.setVisibility(View.VISIBLE);
			}
		} else {
			// 清除图标
			imgView.setIcon(null);
			// 清除纵数
			txtView.setVisibility(View.INVISIBLE);
			// 显示请从新选择道具
			txtView2.setText(mActivity.getResources().getString(
					R.string.please_choose_thing_frist));
		}

		// The background is cleared for every slot that is not the cursor, because a recycled view
		// may still carry the highlight from another position.
		if (cursor == position) {
			view.setBackgroundDrawable(mActivity.getResources().getDrawable(
					R.drawable.hujian));
			view.setPadding(0, 0, 0, 0);
		} else {
			view.setBackgroundDrawable(null);
		}

		return view;
	}
}
