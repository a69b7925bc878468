/*
 * Binds a list of goods IDs to rows that show each item's icon and name, both looked up in
 * mActivity.gData.goodscnfg by that ID. Rows are recycled through a SwordHolder kept as the view
 * tag. The row at index cursor gets a highlight background, and every other row has its background
 * cleared.
 */
package com.daldatec.game.bag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class HcGoodList extends BaseAdapter {
	private MainActivity mActivity;
	public List<Short> datas;//物品ID的list
	/**
	 * Positions start at 0, so -1 leaves every row unhighlighted.
	 */
	public int cursor = -1;//选中的位置

	public HcGoodList(MainActivity mActivity, List<Short> datas) {
		this.mActivity = mActivity;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * Replaces the list reference only and does not call notifyDataSetChanged.
	 */
	public void SetData(List<Short> datas) {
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
		SwordHolder holder = null;
		if (convertView == null) {
			// A new row caches its three child views in a holder, so recycled rows skip the
			// findViewById lookups.
			convertView = (View) mActivity.inflate(R.layout.hyperlink_achieve_no);
			holder = new SwordHolder();
			holder.hc_image = (IconView) convertView.findViewById(R.id.text_2);
			holder.hcGood_name = (TextView) convertView.findViewById(R.id.item_3);
			holder.hcrelt = (LinearLayout) convertView.findViewById(R.id.btn_normal);
			convertView.setTag(holder);
		} else {
			holder = (SwordHolder) convertView.getTag();
		}

		holder.hc_image.setIcon(mActivity.gData.loadIcon(mActivity.gData.goodscnfg.get(datas.get(position)).m_ResID));
		//物品的列表图标
		holder.hcGood_name.setText(mActivity.gData.goodscnfg.get(datas.get(position)).m_szName);
		//物品的名称
		
		//选中物品的背景高亮
		if (cursor == position) {
			holder.hcrelt.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.hujian));
			holder.hcrelt.setPadding(0, 5, 0, 5);
		} else {
			// Recycled rows may carry an earlier highlight, so the background is cleared
			// explicitly.
			holder.hcrelt.setBackgroundDrawable(null);
		}
		return convertView;
	}

}
