/*
 * Binds a list of SMagicInfo entries to rows that show each entry's icon and name, and highlights
 * the row at cursor. Tapping a row's icon moves cursor to that row. It then reports the position
 * through MagicEquipAdapterClick and calls the scene manager's tabItemSelected with the tag string
 * that row 0's icon carries.
 */
package com.daldatec.game.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.widget.EquitBar;

import java.util.List;

public class MagicEquipAdapter extends BaseAdapter {
	public int cursor;
	public List<SMagicInfo> list_goods;
	public MainActivity mActivity;
	private String fashuxuanze1 = "fashuxuanze1";
	private MagicEquipAdapterClick mec;

	public MagicEquipAdapter(MainActivity activity,
			MagicEquipAdapterClick mec) {
		this.mActivity = activity;
		this.mec = mec;
	}

	public void setGoodsData(List<SMagicInfo> data) {
		this.list_goods = data;
		// -1 matches no position, so new data starts with no row highlighted.
		this.cursor = -1;
	}

	public int getCount() {
		if (this.list_goods != null)
			return this.list_goods.size();
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = this.mActivity.inflate(R.layout.item_shopping_money);
		TextView tv = (TextView) view
				.findViewById(R.id.textView1);
		EquitBar icon = (EquitBar) view
				.findViewById(R.id.cur_fb);
		if (this.cursor == position) {
			// -256 and -1 are the ARGB ints for opaque yellow and opaque white.
			tv.setTextColor(-256);
			view.setBackgroundResource(R.drawable.hujian);
			// Padding is set in both branches because setting a background can replace the view's
			// padding with the drawable's own.
			view.setPadding(0, 10, 0, 10);
		} else {
			tv.setTextColor(-1);
			view.setBackgroundDrawable(null);
			view.setPadding(0, 10, 0, 10);
		}
		SMagicInfo tmpSMagicInfo = (SMagicInfo) this.list_goods.get(position);
		Bitmap bitmapIcon = mActivity.gData
				.loadIcon(this.list_goods.get(position).magicCnfg.m_IconID);
		icon.setIcon(bitmapIcon);
		tv.setText(((SMagicInfo) this.list_goods.get(position)).magicCnfg.name);
		// Only row 0's icon gets this tag; other rows clear the tag a reused view may still have.
		if (position == 0)
			icon.setTag(this.fashuxuanze1);
		else
			icon.setTag(null);
		// A new listener on each bind captures the current position, so a recycled view never
		// reports the row it showed before.
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MagicEquipAdapter.this.cursor = position;
				// With no callback the tap still moves cursor, but nothing is notified and
				// tabItemSelected is skipped.
				if (mec != null) {
					mec.MagicEquipAdapterIsClick(position);
					MagicEquipAdapter.this.mActivity.gSceneMan
							.tabItemSelected(fashuxuanze1);
				}
			}
		});
		return view;
	}

	public static abstract interface MagicEquipAdapterClick {
		public abstract void MagicEquipAdapterIsClick(int position);
	}
}
