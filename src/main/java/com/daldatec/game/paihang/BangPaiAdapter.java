/*
 * Supplies the rows of a ranking list of Ranklist.BangPai entries, each showing rank, name, level,
 * member count and leader name. The entry whose m_SynID equals the one given to setBplist is
 * disabled. Clicking a row opens a popup placed above or below it, whose button calls ApplyFaction
 * for that entry and locks the scene view.
 */
package com.daldatec.game.paihang;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;

import java.util.ArrayList;
import java.util.List;

public class BangPaiAdapter extends BaseAdapter {

	private MainActivity mActivity;

	/**
	 * Reused on every click; getLocationInWindow fills it with the row's x and y in the window.
	 */
	private int[] location = new int[2];
	private List<Ranklist.BangPai> bp_list = new ArrayList<Ranklist.BangPai>();
	public BangPaiAdapter(MainActivity mactivity) {
		this.mActivity = mactivity;
	}

	public List<Ranklist.BangPai> getBplist() {
		return bp_list;
	}
	private short m_SynID;
	/**
	 * Rank of the last entry, or 1 for a null or empty list; for entries ranked 11 to 20 in order
	 * it returns 20.
	 */
	public int getCurrnetLastLevel()
	{
		if(bp_list!=null&&bp_list.size()!=0)

		{
			int size = bp_list.size();
			Ranklist.BangPai cur  = bp_list.get(size-1);
			return cur.m_Rank;
		}
		return 1;
	}
	/**
	 * Linear search returning the position of the entry matching m_SynID, or -1, including when
	 * m_SynID is 0.
	 */
	public int getMyIndex()
	{
		if(m_SynID!=0&&bp_list!=null&&bp_list.size()!=0)
		{
			for(int i=0;i<bp_list.size();i++)
			{
				if(bp_list.get(i).m_SynID==m_SynID)
				{
					return i;
				}
			}
		}
		return -1;
	}
	public int getCurrentFristLevel()
	{
		if(bp_list!=null&&bp_list.size()!=0)

		{

			Ranklist.BangPai cur  = bp_list.get(0);
			return cur.m_Rank;
		}
		return 1;
	}
	/**
	 * Keeps the caller's list object, so its later changes appear in getCount and getView.
	 */
	public void setBplist(List<Ranklist.BangPai> bp_list,short m_SynID) {
		this.bp_list = bp_list;
		this.m_SynID=m_SynID;
	}
	
	
	@Override
	public int getCount() {
		return bp_list ==null?0:bp_list.size();
	}

	@Override
	public Object getItem(int position) {
		return bp_list.size() > 0 ? bp_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Reuses a recycled row, so every field below must be set on each call.
		if(convertView!=null)
		{
			view=convertView;
		}
		else
		{
			view = mActivity.inflate(R.layout.rank_main);
		}
		final Ranklist.BangPai bp =  bp_list.get(position);
		
		TextView mingci = (TextView) view.findViewById(R.id.zizhi_xueqi);
		TextView mingcheng = (TextView) view.findViewById(R.id.zizhi_shenfa);
		TextView dengji = (TextView) view.findViewById(R.id.renshu);
		TextView renshu = (TextView) view.findViewById(R.id.bangzhu);
		TextView bangzhu = (TextView) view.findViewById(R.id.back);
		
		mingci.setText(""+bp.m_Rank);
		// viplevel 3 shows the name as name·VIP3 in the vip1 color; 0 shows the plain name in
		// yellow.
		if(bp.viplevel>0)
		{
			mingcheng.setText(bp.m_SynName+"·VIP"+bp.viplevel);
			mingcheng.setTextColor(mActivity.getResources().getColor(R.color.vip1));
		}
		else
		{
			mingcheng.setText(bp.m_SynName);
			mingcheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));

		}

		dengji.setText(""+bp.m_SynLevel);
		renshu.setText(""+bp.m_SynMemberNum);
		bangzhu.setText(bp.m_LeaderName);
		
		// Both branches are needed because a recycled view may carry the other state.
		if(bp.m_SynID==m_SynID)
			view.setEnabled(false);
		else
			view.setEnabled(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
	                v.getLocationInWindow(location);
		              int height=v.getHeight();
		              boolean up_down = false;
		              // Rows in the lower half of the screen get the popup above them: with
		              // gHeightPixels 800, a row at y 500 passes 400.
		              if(location[1] > mActivity.gHeightPixels/2)
		              {
		                  up_down= true;
		              }
		              final int[] location_temp = location;
		              showTip(bp,location_temp,up_down,height);
			}

			
		});
		return view;
	}

	private void showTip(final Ranklist.BangPai bp, final int[] location, final boolean up_down, final int height)
	{
		mActivity.showDialog(R.layout.login_role_create,
				new OnPrepareDialog() {

					@Override
					public void onPrepareDialog(int id,
							final DialogGView dialog) {
						WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
						lp.gravity=android.view.Gravity.LEFT|android.view.Gravity.TOP;
						 ImageView jiantouxia  =  (ImageView) dialog.findViewById(R.id.mastergoods_price);
		                 ImageView jiantoushang =  (ImageView) dialog.findViewById(R.id.mastergoods_seller);
		                // The popup starts 120 px to the right of the row's left edge.
		                lp.x=location[0]+120;
		                 lp.y=location[1];


		                  if(up_down)
		                  {
		                      jiantouxia.setVisibility(View.VISIBLE);
		                      jiantoushang.setVisibility(View.INVISIBLE);
		                        // Before layout the height can read 0, so under 10 falls back to
		                        // 108; a row at y 500 then puts the popup at y 392.
		                        int dialogheight = dialog.findViewById(R.id.mastergoods_name).getHeight();
		                        if(dialogheight<10)
		                        {
		                            dialogheight=108;
		                        }
		                      lp.y-=dialogheight;
		                  }else
		                  {
		                      jiantouxia.setVisibility(View.INVISIBLE);
		                      jiantoushang.setVisibility(View.VISIBLE);
		                      // Below the row: a row at y 200 with height 60 puts the popup top at
		                      // y 260.
		                      lp.y+=height;
		                  }

		                  Button join_bp  = (Button) dialog.findViewById(R.id.mastergoods_grade);
		                  // Closes the popup, calls ApplyFaction with this entry's m_SynID, then
		                  // locks the scene view.
		                  join_bp.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								MainActivity.gServer.ApplyFaction(bp.m_SynID);
								dialog.cancel();
								mActivity.gSceneMan.viewLock();
							}
		                  });
						dialog.setLocation(lp.x, lp.y);
					}
				});
	}
}
