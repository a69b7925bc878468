/*
 * Fills a ListView with one row per actor: a head image from list_goods' m_ActorFacade, and a name
 * coloured by CAPACITY for m_NenLi. Name and colour are read from gData.getActorList() at the same
 * position, so that list must have at least as many entries as list_goods, in the same order.
 * Tapping the head image is passed to the ListView as an item click for that row and reported to
 * the scene manager. The row at cursor gets the highlighted background.
 */
package com.daldatec.game.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.building.godhouse.CAPACITY;

import java.util.List;

public class HeadListAdapter extends BaseAdapter {

	public MainActivity mActivity;
	public List<SActorPrivateData> list_goods;
	private String jueselan1 = "jueselan1";
	public int cursor = -1;
	public ListView listView;
	public HeadListAdapter(MainActivity activity, ListView listView) {
		mActivity = activity;
		this.listView = listView;
	}

	public void setHeadData(List<SActorPrivateData> data) {
		list_goods = data;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LeftRole lr;
		if (convertView == null) {
			convertView = mActivity.inflate(R.layout.item_magic_goods1);
			lr =new LeftRole();
			lr.tv = (TextView) convertView.findViewById(R.id.textView1);
			lr.image=(ImageButton) convertView.findViewById(R.id.cur_fb);
			lr.lly=(LinearLayout) convertView.findViewById(R.id.cur_fb_info);
			convertView.setTag(lr);
		}else{
			lr=(LeftRole) convertView.getTag();
		}
		lr.tv.setText(((SActorPrivateData) mActivity.gData.getActorList().get(position)).m_szName);
		lr.tv.setTextColor(CAPACITY.getColor(((SActorPrivateData) mActivity.gData.getActorList().get(position)).m_NenLi));
		// The tag goes only on the first row while the guide runs; other rows clear it, because
		// their view may have been recycled from the first row.
		if(position==0&&SceneManager.getInstance().isGuide()){
			lr.image.setTag(jueselan1);
		}else{
			lr.image.setTag(null);
		}
		// A final copy lets the click listener below refer to this row's view.
		final View temp_view = convertView;
		lr.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ListView)parent).performItemClick(temp_view, position, 0);
				// Called on every tap, whether or not the guide is running.
				mActivity.gSceneMan.tabItemSelected(jueselan1);
			}
		});
		lr.image.setImageBitmap(mActivity.gData.getHead(list_goods.get(position).m_ActorFacade));
		
		// cursor starts at -1, so no row is highlighted until a caller sets it.
		if (cursor == position) {
			lr.lly.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.hujian));
		}else{
			lr.lly.setBackgroundDrawable(null);
		}
		
		lr.image.setPadding(0, 0, 0, 0);
		return convertView;
	}
	
	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	class LeftRole {
        public TextView tv;
        public ImageView image;
        public LinearLayout lly;
	}

}
