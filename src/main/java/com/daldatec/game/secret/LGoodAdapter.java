/*
 * Adapts DataAdapter_Lj entries to rows whose icon, name and quality colour come from the goods
 * config entry looked up by each entry's Date.Lgood_id. Each row also shows the entry's level and
 * a labelled bonus, and the row at cursor is highlighted. getItem returns the entry itself.
 * SetData swaps the list without notifying the view.
 */
package com.daldatec.game.secret;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DataAdapter_Lj;
import com.daldatec.game.widget.IconView;

import java.util.List;

public class LGoodAdapter extends BaseAdapter {

	private MainActivity mActivity;
	public List<DataAdapter_Lj> datas;
	/**
	 * -1 highlights no row.
	 */
	public int cursor = -1;

	@Override
	public int getCount() {
		return datas.size();
	}

	public LGoodAdapter(MainActivity mActivity, List<DataAdapter_Lj> datas) {
		this.mActivity = mActivity;
		this.datas = datas;
	}

	public void SetData(List<DataAdapter_Lj> datas) {
		this.datas = datas;
	}

	@Override
	public Object getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewLjHolder bsHolder;
		// Views are inflated and looked up once per new row and cached in the tag as a
		// ViewLjHolder.
		if (convertView == null) {
			convertView = mActivity.inflate(R.layout.sword_item);
			bsHolder = new ViewLjHolder();

			bsHolder.image = (IconView) convertView
					.findViewById(R.id.appoint_xiexin);
			bsHolder.name = (TextView) convertView.findViewById(R.id.appoint_chengjiuduibi);
			bsHolder.grade = (TextView) convertView.findViewById(R.id.appoint_header);
			bsHolder.currgrade = (TextView) convertView.findViewById(R.id.appoint_renmian);
			bsHolder.relt = (RelativeLayout) convertView
					.findViewById(R.id.btn_normal);

			convertView.setTag(bsHolder);

		} else {

			bsHolder = (ViewLjHolder) convertView.getTag();

		}
		// Any exception while filling is printed and swallowed. A failing row has its text and
		// highlight cleared and its icon hidden, so it does not show a recycled view's old content.
		try {
			// Visibility is reset because a recycled row may have been hidden by an earlier
			// failure in the catch block.
			bsHolder.image.setVisibility(View.VISIBLE);
			// Debug output of the ID and its config entry, printed for every row bound.
			System.out.println("当前灵件的id===="+datas.get(position).Date.Lgood_id); 
			System.out.println("当前灵件的id====在配置表信息中找到的信息=="+mActivity.gData.goodscnfg.get(datas.get(position).Date.Lgood_id)); 
			
			// If the config lookup yields null, the field access throws and the row falls into the
			// catch block.
			bsHolder.image.setIcon(mActivity.gData
					.loadIcon(mActivity.gData.goodscnfg
							.get(datas.get(position).Date.Lgood_id).m_ResID));
			bsHolder.name.setTextColor(mActivity.gData.getQualityColor(
					mActivity.gData.goodscnfg.get(datas.get(position).Date.Lgood_id).m_Quality));
			bsHolder.name.setText(mActivity.gData.goodscnfg.get(datas.get(position).Date.Lgood_id).m_szName);
			bsHolder.grade.setText(mActivity.getResources().getString(
					R.string.suit_attribute_d)
					+ ":" + datas.get(position).level);
			String styleName = "";
			// A style_add of 0 to 3 picks the bonus label. Any other value leaves the label empty,
			// so Add_num 25 shows just "+25".
			if (datas.get(position).Date.style_add == 0) {
				styleName = "灵力";
			} else if (datas.get(position).Date.style_add == 1) {
				styleName = "护盾";
			} else if (datas.get(position).Date.style_add == 2) {
				styleName = "身法";
			} else if (datas.get(position).Date.style_add == 3) {
				styleName = "气血";
			}
			bsHolder.currgrade.setText(styleName + "+"
					+ datas.get(position).Date.Add_num);
			if (cursor == position) {
				bsHolder.relt.setBackgroundDrawable(mActivity.getResources()
						.getDrawable(R.drawable.hujian));
				// The highlight sets 5-pixel top and bottom padding along with the drawable.
				bsHolder.relt.setPadding(0, 5, 0, 5);
			} else {
				bsHolder.relt.setBackgroundDrawable(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			bsHolder.image.setVisibility(View.INVISIBLE);
			bsHolder.name.setText("");
			bsHolder.grade.setText("");
			bsHolder.currgrade.setText("");
			bsHolder.relt.setBackgroundDrawable(null);
		}
		return convertView;
	}

	public class ViewLjHolder {
		public IconView image;
		public TextView name, grade, currgrade;
		public RelativeLayout relt;

	}

}
