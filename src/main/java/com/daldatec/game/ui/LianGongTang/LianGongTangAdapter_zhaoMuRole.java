/*
 * Lists the actors from the game data's actor list, one row each with head image, name and level.
 * cursor picks the highlighted row, and current_xiwu_uid picks which row shows the mark image.
 * setXiwuID sets that uid and moves cursor to its index. When getView draws the cursor row, it
 * also sets isXiWu and roleId, so those fields only change once that row has been drawn.
 */
package com.daldatec.game.ui.LianGongTang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;

import java.util.List;

public class LianGongTangAdapter_zhaoMuRole extends BaseAdapter {

	private List<SActorPrivateData> sap;
	/**
	 * -1 means no row is highlighted, because no position equals it.
	 */
	public int cursor = -1;
	public boolean isXiWu = false;
	public long roleId;

	private long current_xiwu_uid;

	public LianGongTangAdapter_zhaoMuRole() {
		// getCount calls sap.size() without a null check, so this list must not be null.
		sap = MainActivity.getActivity().gData.getActorList();
	}

	public void setXiwuID(long id) {
		this.current_xiwu_uid = id;
		// With uids 5, 9 and 12, setXiwuID(9) sets cursor to 1. With no matching uid, cursor keeps
		// its old value, so an earlier highlight stays.
		if (sap != null) {
			for (int i = 0; i < sap.size(); i++) {
				SActorPrivateData temp = sap.get(i);
				if (temp.m_uid == current_xiwu_uid) {
					cursor = i;
					break;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return sap.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row returns null here and 0 from getItemId, so rows must be read from the list by
		// index.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XiWuItem xwitem;
		if (convertView == null) {
			convertView = MainActivity.getActivity().inflate(R.layout.main_achieve);
			xwitem = new XiWuItem();
			xwitem.relat = (RelativeLayout) convertView.findViewById(R.id.migncheng);
			xwitem.head = (ImageView) convertView.findViewById(R.id.jifen);
			xwitem.name = (TextView) convertView.findViewById(R.id.shili);
			xwitem.grade = (TextView) convertView.findViewById(R.id.last);
			xwitem.mark = (ImageView) convertView.findViewById(R.id.jingjie);
			convertView.setTag(xwitem);
		} else {
			xwitem = (XiWuItem) convertView.getTag();
		}

		SActorPrivateData aspd = sap.get(position);
		if (aspd != null) {
			xwitem.head.setImageBitmap(MainActivity.getActivity().gData.getHead(aspd.m_ActorFacade));
			xwitem.name.setText(aspd.m_szName + "");
			xwitem.grade.setText(aspd.m_Level + "级");
		}

		if (cursor == position) {
			isXiWu = true;
			roleId = aspd.m_uid;
			xwitem.relat.setBackgroundDrawable(MainActivity.getActivity().getResources().getDrawable(R.drawable.hujian));
			// A background drawable can apply its own padding, so padding is zeroed after setting
			// it.
			xwitem.relat.setPadding(0, 0, 0, 0);
		} else {
			// Clears the highlight on recycled rows that showed the cursor row before.
			xwitem.relat.setBackgroundDrawable(null);
		}

		// The mark follows current_xiwu_uid alone, so it can sit on a different row than the
		// highlight.
		if (current_xiwu_uid == sap.get(position).m_uid) {
			xwitem.mark.setVisibility(View.VISIBLE);
		} else {
			xwitem.mark.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public class XiWuItem {
		public RelativeLayout relat;
		public ImageView head;
		public TextView name;
		public TextView grade;
		public ImageView mark;
	}

}
