/*
 * Holds a list of Ranklist.Challenge entries for a list view and answers count, item, the first
 * and last entries' m_Rank, and the local player's position from that list. Callers supply the
 * list through setTJlist, which keeps the given reference rather than copying it.
 */
package com.daldatec.game.paihang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daldatec.game.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GangFabaoAdapter extends BaseAdapter {
	
	private MainActivity mActivity;
	
	private String current_name;
	private int[] location = new int[2];

	private List<Ranklist.Challenge> tj_list = new ArrayList<Ranklist.Challenge>();
	public GangFabaoAdapter(MainActivity mactivity) {
		this.mActivity = mactivity;
	}

	public String getTJName() {
		return this.current_name;
	}
	public List<Ranklist.Challenge> getTJlist() {
		return this.tj_list;
	}

	public void setTJlist(List<Ranklist.Challenge> list) {
		this.tj_list = list;
	}

	/**
	 * Returns the last entry's m_Rank, or 1 when the list is null or empty.
	 */
	public int getCurrnetLastLevel() {
		if (tj_list == null || tj_list.size() == 0) {
			return 1;
		} else {
			int lastindex = tj_list.size();
			Ranklist.Challenge lastplayerInfo = tj_list.get(lastindex - 1);
			return lastplayerInfo.m_Rank;
		}
	}

	/**
	 * Returns the first entry's m_Rank, with the same fallback of 1 for a null or empty list.
	 */
	public int getCurrentFristLevel() {
		if (tj_list == null || tj_list.size() == 0) {
			return 1;
		} else {
			Ranklist.Challenge lastplayerInfo = tj_list.get(0);
			return lastplayerInfo.m_Rank;
		}
	}

	@Override
	public int getCount() {
		return tj_list == null?0:tj_list.size();
	}
	
	/**
	 * Returns the first position whose m_uidUser equals gData.masterUID, or -1 when there is none
	 * or the list is null or empty.
	 */
	public int getMyIndex() {
		if (tj_list != null && tj_list.size() > 0) {
			for (int i = 0; i < tj_list.size(); i++) {
				if (tj_list.get(i).m_uidUser == mActivity.gData.masterUID) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return tj_list.size() > 0 ? tj_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	private void showTip(final Ranklist.Challenge bz, final int[] location, final boolean up_down, final int height) {
	}
}
