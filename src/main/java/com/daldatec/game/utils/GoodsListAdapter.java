/*
 * Shows a list of DGoods as rows of item_shopping_money, each with the item's icon and its name in
 * the colour of its quality. Tapping an icon stores that row in cursor, which gives the row the
 * highlighted background on its next getView. The tap is then reported through
 * GoodListAdapterClick, and the scene manager is told that GuideConstant.JueSe_JueSeLan was
 * selected.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.widget.EquitBar;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	public MainActivity mActivity;
	public List<DGoods> list_goods;
	public int cursor;
	public EquitBar icon1;
	public interface 	GoodListAdapterClick{
		public void GoodListAdapterIsClick(int index);
	}
	public GoodListAdapterClick clac;
	public GoodsListAdapter(MainActivity activity,GoodListAdapterClick clac) {
		mActivity = activity;
		this.clac = clac;
	}

	public void setGoodsData(List<DGoods> data,GoodListAdapterClick clac) {
		list_goods = data;
        // -1 matches no position, so new data starts with no row highlighted.
        cursor  = -1;
        this.clac = clac;
	}

	@Override
	public int getCount() {
		return (list_goods != null) ? list_goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mActivity.inflate(R.layout.item_shopping_money);
		}
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		EquitBar icon =(EquitBar) view.findViewById(R.id.cur_fb);
		// Only the first row's icon carries the tag; other rows clear it, since a recycled view
		// may still hold it.
		if(position == 0){
			icon.setTag("jsxuanzelan1");
		}else{
			icon.setTag(null);
		}
		 // The text colour set in either branch is replaced by the quality colour before the view
		 // is returned, so only the background differs between the two branches.
		 if(cursor ==position){
		        tv.setTextColor(0xFFffff00);
		        view.setBackgroundResource(R.drawable.hujian);
		        view.setPadding(0, 10, 0,10);
		    }else{
		        tv.setTextColor(0xFFffffff);
		        view.setBackgroundDrawable(null);
		        view.setPadding(0, 10, 0,10);
		    }
		icon.setIcon(mActivity.gData.loadIcon(list_goods.get(position).m_ResID));
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cursor=position;
				// With no listener set, a tap still moves cursor but neither reports the row nor
				// notifies the scene manager.
				if(clac!=null){
					clac.GoodListAdapterIsClick(position);
					mActivity.gSceneMan.buttonSelected(GuideConstant.JueSe_JueSeLan, true);
				}
			}
		});
		tv.setText(list_goods.get(position).m_szName);
		tv.setTextColor(mActivity.gData.getQualityColor(list_goods.get(position).m_Quality));
		return view;
	}
}
