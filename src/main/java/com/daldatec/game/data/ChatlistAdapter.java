/*
 * Feeds the chat bar list from a shared Vector of chat_information. Rows are drawn from a separate
 * snapshot that only notifyDataSetChanged refreshes, so entries added to the source show up only
 * after that call. Each row is one white TextView; a style-5 entry shows a linked magic or goods
 * name in brackets, and a sender name, when set, is put in front of the text.
 */
package com.daldatec.game.data;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.utils.ListRowAdapter;

import java.util.Vector;

/**
 * 主界面聊天栏: 每行一条 chat_information, 有发送者时显示 "发送者: 内容", 公告只显示内容
 */
public class ChatlistAdapter extends ListRowAdapter<chat_information> {
	private MainActivity mActivity;
	/** 聊天消息在网络线程加入这个列表; 显示的行 data 只在 notifyDataSetChanged (UI 线程) 时从它复制 */
	private Vector<chat_information> source;

	public ChatlistAdapter(MainActivity activity, Vector<chat_information> data) {
		// The base adapter gets a copy, and the live vector is kept as source for later refreshes.
		super(new Vector<chat_information>(data));
		mActivity = activity;
		source = data;
	}

	/**
	 * A new source is not shown until the next notifyDataSetChanged copies it.
	 */
	public void setData(Vector<chat_information> data) {
		source = data;
	}

	@Override
	public void notifyDataSetChanged() {
		// The snapshot is replaced before the base notification, so the list counts rows and reads
		// them from the same copy.
		data = new Vector<chat_information>(source);
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		// A recycled view is assumed to be one of the TextViews created here.
		if (convertView == null) {
			text = new TextView(mActivity);
			text.setTextColor(Color.WHITE);
			// The size is in raw pixels, so text is not scaled by screen density.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
		} else {
			text = (TextView) convertView;
		}
		chat_information info = data.get(position);
		String content = info.user_infomation != null ? info.user_infomation : "";
		// 展示的法术或物品 (12,10): 发送者: [名字]
		if (info.style == 5 && info.linkStyle == 0) {
			content = "[" + mActivity.gData.getMagicCnfg(info.magicId).name + "]";
		} else if (info.style == 5 && info.linkStyle == 1) {
			content = "[" + mActivity.gData.goodscnfg.get(info.sgoodID).m_szName + "]";
		}
		// Entries without a sender, such as the style-4 announcements from
		// MainActivity.addMessage, show only their content.
		if (info.user_name != null) {
			text.setText(info.user_name + ": " + content);
		} else {
			text.setText(content);
		}
		return text;
	}
}
