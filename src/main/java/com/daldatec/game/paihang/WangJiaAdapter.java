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
import com.daldatec.game.paihang.Ranklist.Wangjia;
import com.daldatec.game.ui.Achieve;
import com.daldatec.game.ui.Chat;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.Email2;
import com.daldatec.game.ui.SceneManager;

import java.util.ArrayList;
import java.util.List;

/** 王者适配器 */
public class WangJiaAdapter extends BaseAdapter {

	private MainActivity	mActivity;
	private List<Wangjia> wj_list = new ArrayList<Wangjia>();
	private String current_name;
	/**
	 * Shared coordinate buffer filled by getLocationInWindow on every row click and read later by
	 * the popup callback.
	 */
	private int[] location = new int[2];
	/**
	 * Default VIP prefix, overwritten in the constructor from string resources.
	 */
	private String p_vip = "·VIP";
	
	
	public WangJiaAdapter(MainActivity mactivity) {
		mActivity = mactivity;
		p_vip = mActivity.getResources().getString(R.string.options_bjyy);
	}

	/**
	 * Holds the name set by the popup's rank-click button; null before any such click.
	 */
	public String getWJName() {
		return current_name;
	}
	
	/** 获得王者*/
	public List<Ranklist.Wangjia> getWjlist() {
		return wj_list;
	}
	
	/** 设置王者信息 */
	public void setWjlist(List<Ranklist.Wangjia> wj_list) {
		// Stores the list by reference; a null list gives getCount 0, and the rank helpers then
		// fall back to 1.
		this.wj_list = wj_list;
	}
	
	/** 获得当前滚动列表的最后一名 */
	public int getCurrnetLastLevel() {
		// Returns the m_Rank of the last entry, or 1 when the list is null or empty. With ranks 21
		// to 30 loaded this gives 30, and getCurrentFristLevel gives 21.
		int m_Rank = 1;
		if (wj_list != null && wj_list.size() != 0) {
			int size = wj_list.size();
			Wangjia cur = wj_list.get(size - 1);
			m_Rank = cur.m_Rank;
		}
		return m_Rank;
	}
	
	/** 获得当前滚动列表的第一名 */
	public int getCurrentFristLevel() {
		int m_Rank = 1;
		if (wj_list != null && wj_list.size() != 0) {
			Wangjia cur = wj_list.get(0);
			m_Rank = cur.m_Rank;
		}
		return m_Rank;
	}
	
	@Override
	public int getCount() {
		return (wj_list == null) ? 0 : wj_list.size();
	}

	/**获得我的下标*/
	public int getMyIndex() {
		// Scans in order and returns the index of the first entry whose m_uidUser equals
		// masterUID, or -1 if none matches.
		if(wj_list != null && wj_list.size() > 0) {
			for(int i=0;i<wj_list.size();i++) {
				if(wj_list.get(i).m_uidUser == mActivity.gData.masterUID) {
					return i;
				}
			}
		}
		return -1;
	}
	
	@Override
	public Object getItem(int position) {
		return (wj_list.size() > 0) ? wj_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflates when no recycled row is given; every field below is rewritten, so a reused
		// row keeps nothing from its previous entry.
		View view = convertView;
		if (view == null) {
			view = mActivity.inflate(R.layout.rank_forward);
		}
		final Wangjia wj = wj_list.get(position);
		TextView mignci = (TextView) view.findViewById(R.id.btn_name_4);
		TextView migncheng = (TextView) view.findViewById(R.id.btn_name_5);
		TextView dengji = (TextView) view.findViewById(R.id.renshu);
		TextView bangpai = (TextView) view.findViewById(R.id.xiexin);
		TextView jingjie = (TextView) view.findViewById(R.id.zizhi_lingli);
		TextView jingyan = (TextView) view.findViewById(R.id.zizhi_hudun);
		mignci.setText(""+wj.m_Rank);
		// VIP names get a suffix of prefix + viplevel, coloured vip1 from the end of the name to
		// the end of the text. For example, a 4-character name with VIP 2 colours from index 4
		// onward.
		if(wj.viplevel>0){
			migncheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
			String vip_lv = p_vip + wj.viplevel;
			SpannableString span = new SpannableString(wj.m_Name+vip_lv);
			span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.vip1))
					, wj.m_Name.length(), span.length()
					, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			migncheng.setText(span);
		}else{
			migncheng.setText(wj.m_Name);
			migncheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
		}
		dengji.setText(""+wj.m_Level);
		bangpai.setText(""+wj.m_SynName);
		// The grade name is looked up by m_Layer in hConfigGrade.
		DGrade actorGrade = mActivity.gData.hConfigGrade.get((int)wj.m_Layer);
		jingjie.setText(actorGrade.name);
		// This column shows m_Exp formatted by getPropertyValue.
		jingyan.setText(mActivity.gData.getPropertyValue(wj.m_Exp));
		// Disabling the player's own row keeps its click listener from firing.
		if(wj.m_uidUser == mActivity.gData.masterUID) {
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
				// A row whose top lies below mid-screen opens the popup upward. For example, with
				// height 1000, y 600 > 500 sets up_down.
				if(location[1] > mActivity.gHeightPixels/2) {
					up_down = true;
				}
				showTip(wj,location,up_down,height);
			}
		});
		
		return view;
	}
	
	private void showTip(final Wangjia wj,final int[] location,final boolean up_down,final int height) {
		mActivity.showDialog(R.layout.transcript_xuantian_list_item_hit, new OnPrepareDialog() {
			// lp holds only the computed position; the dialog is placed by setLocation once all
			// buttons are wired.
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
					// Shifts the popup up by its measured height so it ends at the row's top.
					// Heights under 10, such as an unmeasured 0, fall back to 108.
					int dialogheight = (int) (dialog.findViewById(R.id.jiahaoyou).getHeight());
					if(dialogheight < 10) {
						dialogheight = 108;
					}
					lp.y -= dialogheight;
				}else{
					jiantouxia.setVisibility(View.INVISIBLE);
					jiantoushang.setVisibility(View.VISIBLE);
					// Downward placement starts the popup at the row's bottom edge.
					lp.y += height;
				}
				Button jiahaoyou = (Button)dialog.findViewById(R.id.llayout_label);
				jiahaoyou.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.addFriend(wj.m_Name);
						mActivity.gSceneMan.viewLock();
					}
					
				});
				Button appoint_renwu = (Button) dialog.findViewById(R.id.fb_sj);
				appoint_renwu.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.enFriendCmd_ViewUserInfo(wj.m_uidUser);
						mActivity.gSceneMan.viewLock();
					}
				});
				Button appoint_siliao = (Button) dialog.findViewById(R.id.left_ls);
				appoint_siliao.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						Chat view = (Chat) mActivity.gSceneMan.showGView((byte) 7);
						// The close event brings back view 18 through the SceneManager singleton
						// once the chat view is closed. It is registered before private_chat opens
						// the conversation.
						view.addColseViewEvent(new Runnable() {
							public void run() {
								SceneManager.getInstance().showGView((byte) 18);
							}
						});
						view.private_chat(wj.m_Name, wj.m_uidUser);
					}
				});
				Button appoint_xiexin = (Button) dialog.findViewById(R.id.jndj);
				appoint_xiexin.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { 
						dialog.cancel();
						Email2 view = (Email2) mActivity.gSceneMan.showGView((byte) 4);
						view.setSirenYouJian(wj.m_Name);
						// Same return to view 18 when the mail view closes; here it is registered
						// after the recipient name is set.
						view.addColseViewEvent(new Runnable() {
							public void run() {
								SceneManager.getInstance().showGView((byte) 18);
							}
						});
					}
				});
				Button appoint_chengjiuduibi = (Button) dialog.findViewById(R.id.jnsm);
				appoint_chengjiuduibi.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
						Achieve view = (Achieve) mActivity.gSceneMan.showGView((byte) 33);
						view.vs_Achieve(wj.m_uidUser,wj.m_Name);
						// The achievement comparison view also returns to view 18 when closed.
						view.addColseViewEvent(new Runnable() {
							public void run() {
								SceneManager.getInstance().showGView((byte) 18);
							}
						});
					}
				});
				Button bangpai = (Button) dialog.findViewById(R.id.xiexin);
				bangpai.setOnClickListener(new OnClickListener() {
					public void onClick(View v) { 
						// This button does not cancel the popup; it saves the name for getWJName
						// and locks the view before sending the rank-click request.
						current_name = wj.m_Name;
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.enRankCmd_ClickUser(wj.m_uidUser);
					}
				});
				dialog.setLocation(lp.x, lp.y);
			}
		});
	}
}
