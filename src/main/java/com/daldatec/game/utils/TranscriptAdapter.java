/*
 * Adapter whose row count is bagSize, which setBagSize sets apart from the data list. The count
 * can therefore differ from list_data's size. getView inflates or reuses the row layout and looks
 * up its image and text views.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DTranscript;

import java.util.List;

public class TranscriptAdapter extends BaseAdapter {
	public int bagSize;
	public int cursor;
	public List<DTranscript> list_data;
	private MainActivity mActivity;

	public TranscriptAdapter(MainActivity activity) {
		this.mActivity = activity;
	}

	public void setBagSize(int size) {
		this.bagSize = size;
	}

	public void setBagGoods(List<DTranscript> data) {
		this.list_data = data;
		// -1 selects no slot when new data arrives.
		this.cursor = -1;
	}

	public int getCount() {
		return bagSize;
	}

	public Object getItem(int position) {
		// The item and its id are both the position itself.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout view;
		if (convertView == null) {
			view = (FrameLayout) this.mActivity
					.inflate(R.layout.item_xiulian_request);
		} else {
			view = (FrameLayout) convertView;
		}

		ImageView imageView = (ImageView) view
				.findViewById(R.id.baoshi_shuxing);

		TextView textView = (TextView) view
				.findViewById(R.id.list_bs);

		return view;
	}

}
