/*
 * Binds a list of NeedMaterial entries to rows showing the material icon, its name and an
 * owned/needed count. Row views are created once and cached in a GalHcholder tag for recycling.
 * setData swaps the backing list without notifying the view, and getItem returns the position
 * rather than the entry.
 */
package com.daldatec.game.bag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class HcGoodListShow extends BaseAdapter{
	private List<NeedMaterial> data;
	private MainActivity mActivity;
	public HcGoodListShow(List<NeedMaterial> data, MainActivity mActivity) {
		super();
		this.data = data;
		this.mActivity = mActivity;
	}
	
	public void setData(List<NeedMaterial> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalHcholder holder=null;
		if (convertView==null) {
			// The row layout is inflated through the activity and its child views are stored in
			// the holder, which becomes the view's tag.
			convertView=mActivity.inflate(R.layout.item_role_fs);
			holder=new GalHcholder();
			holder.image=(IconView)convertView.findViewById(R.id.baoshi_shuxing);
			holder.tname=(TextView)convertView.findViewById(R.id.equit_bs_ll_2);
			holder.tnumber=(TextView)convertView.findViewById(R.id.list_bs);
			holder.frame=(FrameLayout) convertView.findViewById(R.id.xq_fh_2);
			convertView.setTag(holder);
		} else {
			holder=(GalHcholder)convertView.getTag();
		}
		holder.image.setIcon(mActivity.gData.loadIcon(data.get(position).material_Rid));
		// Prepending an empty string makes a String, so a null name shows as the text null.
		holder.tname.setText(""+data.get(position).material_name);
		//材料的数量
		holder.tnumber.setText(data.get(position).be_num+"/"+data.get(position).need_num);
		return convertView;
	}
	class GalHcholder{
		private IconView image;
		private TextView tname;
		private TextView tnumber;
		private FrameLayout frame;
	}
}
