/*
 * Fills a grid of faction skills. Each cell shows the skill name, its grade as "Lv.n", its icon
 * from gData.loadIcon and the description stored for that grade. The list comes from setData and
 * may be null, in which case the grid is empty.
 */
package com.daldatec.game.ui.role;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.FactionSkill;

import java.util.List;

public class JinengGrideAdapter extends BaseAdapter{

	public  List<FactionSkill> data;
	private MainActivity mActivity;
	public JinengGrideAdapter(MainActivity activity)
	{
		mActivity=activity;
	}
	
	public void setData(List<FactionSkill> data2)
	{
		data=data2;
	}

	@Override
	public int getCount() {
		
		// A null list counts as empty, so the grid requests no rows.
		return data!=null?data.size():0;
	}

	@Override
	public Object getItem(int position) {
		return data!=null?data.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView==null)
		{
			view=mActivity.inflate(R.layout.boon_item);
		}else{
			view=convertView;
			}
		
		FactionSkill fs=data.get(position);
		TextView skill_item_name=(TextView) view.findViewById(R.id.boon_shuoming);
		skill_item_name.setText(fs.m_SynMagicName);
		
		TextView skill_item_currgrade=(TextView) view.findViewById(R.id.FrameLayout1);
		// The grade is cast to int before it is joined to the text, so a grade of 2 shows "Lv.2".
		skill_item_currgrade.setText("Lv." + (int) fs.m_SynMagicGrade);
		
		TextView boon_shuoming=(TextView) view.findViewById(R.id.bread_wepon);
		  // The grade is 1-based: grade 3 reads fsl[2]. The icon is set first; any exception
		  // clears the description for this row.
		  try{
		ImageView skill_item_pic=(ImageView) view.findViewById(R.id.boon_name);
		skill_item_pic.setImageBitmap(mActivity.gData.loadIcon(fs.m_ResID));
		// A grade of 0 would read index -1 and end in the catch below.
		boon_shuoming.setText(fs.fsl[fs.m_SynMagicGrade-1].m_SynMagicDescribe);
		  }catch(Exception e)
		  {
			  boon_shuoming.setText("");
		  }
	return view;
	}
	
}
