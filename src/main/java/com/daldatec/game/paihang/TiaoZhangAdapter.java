/*
 * Turns a list of Wangjia rank entries into rows showing rank, name with an optional VIP suffix,
 * level, guild text, grade name and formatted experience. Tapping a row other than the player's
 * own stores its window position and opens a popup placed above or below that row. The popup's
 * buttons send friend, profile or rank-click requests through MainActivity.gServer, or open chat,
 * mail and achievement views that show view 18 again when closed. setWjlist replaces the list, and
 * the first and last rank helpers read its ends.
 */
package com.daldatec.game.paihang;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DGrade;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.paihang.Ranklist.Challenge;
import com.daldatec.game.ui.Achieve;
import com.daldatec.game.ui.Chat;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.Email2;

import java.util.ArrayList;
import java.util.List;

/** 单挑适配器 */
public class TiaoZhangAdapter extends BaseAdapter {

	private MainActivity	mActivity;
	private String current_name;
	/**
	 * Reused buffer for the tapped row's window coordinates; each row click overwrites it before
	 * the popup reads it.
	 */
	private int[] location = new int[2];
	private List<Challenge> tj_list = new ArrayList<Challenge>();
	/**
	 * Default VIP prefix, replaced in the constructor by a string resource.
	 */
	private String p_vip = "·VIP";
	
	public TiaoZhangAdapter(MainActivity mactivity) {
		this.mActivity = mactivity;
		p_vip = mActivity.getResources().getString(R.string.options_bjyy);
	}

	/**
	 * Name of the entry whose rank-click button was last pressed; null until that happens.
	 */
	public String getTJName() {
		return current_name;
	}
	
	/** 获得挑战列表 */
	public List<Challenge> getTJlist() {
		return tj_list;
	}
	
	/** 设置挑战列表 */
	public void setTJlist(List<Challenge> tj_list) {
		// Keeps the caller's list by reference, so rows show its contents at the next redraw; a
		// null list makes getCount return 0.
		this.tj_list = tj_list;
	}
	
	/** 获得当前滚动列表的最后一名 */
	public int getCurrnetLastLevel() {
		// Falls back to rank 1 for a null or empty list. With rows ranked 11 to 20 this returns
		// 20, and getCurrentFristLevel returns 11.
		int m_Rank = 1;
		if (tj_list != null && tj_list.size() != 0) {
			int size = tj_list.size();
			Challenge cur = tj_list.get(size - 1);
			m_Rank = cur.m_Rank;
		}
		return m_Rank;
	}
	
	/** 获得当前滚动列表的第一名 */
	public int getCurrentFristLevel() {
		int m_Rank = 1;
		if (tj_list != null && tj_list.size() != 0) {
			Challenge cur = tj_list.get(0);
			m_Rank = cur.m_Rank;
		}
		return m_Rank;
	}
	
	@Override
	public int getCount() {
		return (tj_list == null) ? 0 : tj_list.size();
	}

	/**获得我的下标*/
	public int getMyIndex() {
		// Linear scan for the first entry whose user id equals the player's masterUID; returns -1
		// when there is no match or the list is null or empty.
		if(tj_list != null && tj_list.size() > 0) {
			for(int i=0;i<tj_list.size();i++) {
				if(tj_list.get(i).m_uidUser == mActivity.gData.masterUID) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public Object getItem(int position) {
		return (tj_list.size() > 0) ? tj_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in full below, so its texts, enabled state and click listener
		// all match the new position.
		View view = convertView;
		if (view == null) {
			view = mActivity.inflate(R.layout.rank_forward);
		}
		final Challenge tj = tj_list.get(position);
		TextView mignci = (TextView) view.findViewById(R.id.btn_name_4);
		TextView migncheng = (TextView) view.findViewById(R.id.btn_name_5);
		TextView dengji = (TextView) view.findViewById(R.id.renshu);
		TextView bangpai = (TextView) view.findViewById(R.id.xiexin);
		TextView jingjie = (TextView) view.findViewById(R.id.zizhi_lingli);
		TextView jingyan = (TextView) view.findViewById(R.id.zizhi_hudun);
		mignci.setText(""+tj.m_Rank);
		// For a VIP the text becomes name + prefix + level, and the span colours only the suffix.
		// For example, a 2-character name gives a span from index 2 to the end, so the name itself
		// stays yellow.
		if(tj.viplevel>0){
			migncheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
			String vip_lv = p_vip + tj.viplevel;
			SpannableString span = new SpannableString(tj.m_Name+vip_lv);
			span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.vip1))
					, tj.m_Name.length(), span.length()
					, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			migncheng.setText(span);
		}else{
			migncheng.setText(tj.m_Name);
			migncheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
		}
		dengji.setText(""+tj.m_Level);
		bangpai.setText(""+tj.m_SynName);
		// Grade name comes from hConfigGrade, keyed by m_Layer cast to int.
		DGrade actorGrade = mActivity.gData.hConfigGrade.get((int)tj.m_Layer);
		jingjie.setText(actorGrade.name);
		jingyan.setText(mActivity.gData.getPropertyValue(tj.m_ChallengeNum));
		// The player's own row is disabled, so its click listener does not fire for it.
		if(tj.m_uidUser == mActivity.gData.masterUID){
			view.setEnabled(false);
		}else{
			view.setEnabled(true);
		}
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.getLocationInWindow(location);   
				int height = v.getHeight();
				boolean up_down = false;
				// The row's top y is compared with half the screen height. With gHeightPixels 800,
				// a row at y 500 sets up_down, so the popup opens above the row.
				if(location[1] > mActivity.gHeightPixels/2) {
					up_down = true;
				}
				showTip(tj,location,up_down,height);
			}
		});
		return view;
	}
	
	/**
	 * The popup is built inside the OnPrepareDialog callback; lp only collects the final x and y
	 * that are passed to setLocation.
	 */
	private void showTip(final Challenge tj,final int[] location,final boolean up_down,final int height) {
		mActivity.showDialog(R.layout.transcript_xuantian_list_item_hit, new OnPrepareDialog() {
			public void onPrepareDialog(int id, final DialogGView dialog) {
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				ImageView jiantouxia = (ImageView)dialog.findViewById(R.id.mastergoods_price);
				ImageView jiantoushang = (ImageView)dialog.findViewById(R.id.mastergoods_seller);
				lp.x = location[0];
				lp.y = location[1];
				if (up_down) {
					jiantouxia.setVisibility(View.VISIBLE);
					jiantoushang.setVisibility(View.INVISIBLE);
					// Above the row, the popup's top moves up by its measured height. A reading
					// under 10, such as the 0 of a view not yet laid out, is replaced by 108.
					int dialogheight = (int) (dialog.findViewById(R.id.jiahaoyou).getHeight());
					if(dialogheight < 10) {
						dialogheight = 108;
					}
					lp.y -= dialogheight;
				}else{
					jiantouxia.setVisibility(View.INVISIBLE);
					jiantoushang.setVisibility(View.VISIBLE);
					// Below the row, the popup starts at the row's bottom edge, which is its top y
					// plus the row height.
					lp.y += height;
				}
				Button jiahaoyou = (Button)dialog.findViewById(R.id.llayout_label);
				jiahaoyou.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Each action button closes the popup before acting. Buttons that send a
						// server request call viewLock after sending it.
						dialog.cancel();
						MainActivity.gServer.addFriend(tj.m_Name);
						mActivity.gSceneMan.viewLock();
					}
					
				});
				Button appoint_renwu = (Button) dialog.findViewById(R.id.fb_sj);
				appoint_renwu.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.enFriendCmd_ViewUserInfo(tj.m_uidUser);
						mActivity.gSceneMan.viewLock();
					}
				});
				Button appoint_siliao = (Button) dialog.findViewById(R.id.left_ls);
				appoint_siliao.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						Chat view = (Chat) mActivity.gSceneMan.showGView((byte) 7);
						view.private_chat(tj.m_Name, tj.m_uidUser);
					}
				});
				Button appoint_xiexin = (Button) dialog.findViewById(R.id.jndj);
				appoint_xiexin.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { 
						dialog.cancel();
						Email2 view = (Email2) mActivity.gSceneMan.showGView((byte) 4);
						view.setSirenYouJian(tj.m_Name);
					}
				});
				Button appoint_chengjiuduibi = (Button) dialog.findViewById(R.id.jnsm);
				appoint_chengjiuduibi.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						Achieve view = (Achieve) mActivity.gSceneMan.showGView((byte) 33);
						view.vs_Achieve(tj.m_uidUser,tj.m_Name);
					}
				});
				// This button leaves the popup open. It stores the name for getTJName, then sends
				// the rank-click request and calls viewLock.
				Button bangpai = (Button) dialog.findViewById(R.id.xiexin);
				bangpai.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { 
						current_name = tj.m_Name;
						MainActivity.gServer.enRankCmd_ClickUser(tj.m_uidUser);
						mActivity.gSceneMan.viewLock();
					}
				});
				dialog.setLocation(lp.x, lp.y);
			}
		});
	}
}
