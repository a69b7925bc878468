package com.daldatec.game.ui.DouFaDuoBao;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.ui.Change_people;
import com.daldatec.game.ui.ListTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * DouFa duel / treasure-snatch panel (view 25, message type 19). The challenge list rows send the
 * challenge through ChangeAdapterClickListener.
 */
public class DouFaDuobao extends ListTabView {

	private change_Adapter changeAdapter;

	public DouFaDuobao(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("斗法夺宝");
	}

	@Override
	public View createTabContent(String tag) {
		ListView list = new ListView(mActivity);
		changeAdapter = new change_Adapter(mActivity);
		list.setAdapter(changeAdapter);
		return list;
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * 挑战列表，每一行是一个可挑战的对手
	 */
	class change_Adapter extends BaseAdapter {
		MainActivity mActivity;
		List<Change_people> data = new ArrayList<Change_people>();

		change_Adapter(MainActivity activity) {
			mActivity = activity;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView == null ? new TextView(mActivity) : (TextView) convertView;
			tv.setText(data.get(position).rank_name);
			tv.setOnClickListener(new ChangeAdapterClickListener(this, position));
			return tv;
		}
	}

	/**
	 * 斗法录像列表
	 */
	class Video_Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}
}
