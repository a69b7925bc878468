package com.daldatec.game.data;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

import java.util.Vector;

/**
 * 主界面聊天栏: 每行一条 chat_information, 有发送者时显示 "发送者: 内容", 公告只显示内容
 */
public class ChatlistAdapter extends BaseAdapter {
	private MainActivity mActivity;
	private Vector<chat_information> data;

	public ChatlistAdapter(MainActivity activity, Vector<chat_information> data) {
		mActivity = activity;
		this.data = data;
	}

	public void setData(Vector<chat_information> data) {
		this.data = data;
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
		TextView text;
		if (convertView == null) {
			text = new TextView(mActivity);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
		} else {
			text = (TextView) convertView;
		}
		chat_information info = data.get(position);
		String content = info.user_infomation != null ? info.user_infomation : "";
		if (info.user_name != null) {
			text.setText(info.user_name + ": " + content);
		} else {
			text.setText(content);
		}
		return text;
	}
}
