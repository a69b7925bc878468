package com.daldatec.game.utils;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一行一个 data 元素的列表适配器, 子类只写 getView (帮派, 成就, 日常活动, 斗法, 聊天栏).
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {
	public List<? extends T> data;

	public ListRowAdapter(List<? extends T> data) {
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
}
