/*
 * Backs a ranking list of DuoBao entries. getView binds each entry into a reused prosessrole row,
 * showing rank, m_DuoBaoLevel, combat ability, level and guild name, with a colored VIP suffix
 * after the name. Tapping a row records where the row sits in the window and passes the entry and
 * that position to showTip. showTip opens a popup dialog above or below the row, and the popup's
 * buttons send server commands or open other game views for that entry. Callers replace the whole
 * list with setDBlist and can read back the list, its first and last ranks, and the local player's
 * index.
 */
package com.daldatec.game.paihang;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.paihang.Ranklist.DuoBao;
import com.daldatec.game.ui.Achieve;
import com.daldatec.game.ui.Chat;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.Email2;

import java.util.ArrayList;
import java.util.List;

public class DuoBaoAdatper extends BaseAdapter
{
	private MainActivity mActivity;

	private String current_name;
	/**
	 * Every row's click handler reuses this array as the output buffer of getLocationInWindow,
	 * with x at index 0 and y at index 1.
	 */
	private int[] location = new int[2];
	
	/**
	 * This empty prefix is joined to numeric fields so setText receives a String rather than an
	 * int, which setText would treat as a resource id.
	 */
	private String mao = "";
	private List<DuoBao> db_list = new ArrayList<DuoBao>();
	/**
	 * Label placed between a player's name and VIP level; the constructor replaces this default
	 * with a string resource.
	 */
	private String p_vip = "·VIP";

	public DuoBaoAdatper(MainActivity mactivity) {
		mActivity = mactivity;
		p_vip = mActivity.getResources().getString(R.string.options_bjyy);
	}
	
	public String getWJName(){
		return this.current_name;
	}
	
	public List<Ranklist.DuoBao> getWjlist(){
		return this.db_list;
	}
	
	/**
	 * Stores the caller's list reference, so later changes to that list show in the adapter; a
	 * null list makes getCount return 0.
	 */
	public void setDBlist(List<DuoBao> list){
		this.db_list = list;
	}
	
	/**
	 * Returns the m_Rank of the last entry, or 1 when the list is null or empty; for a list ranked
	 * 21 to 40 it returns 40.
	 */
	public int getCurrnetLastLevel() {
		if (db_list == null || db_list.size() == 0) {
			return 1;
		} else {
			int lastindex = db_list.size();
			DuoBao lastplayerInfo = db_list.get(lastindex - 1);
			return lastplayerInfo.m_Rank;
		}
	}
	
	/**
	 * Returns the m_Rank of the first entry, with the same fallback of 1 for a null or empty list.
	 */
	public int getCurrentFristLevel() {
		if (db_list == null || db_list.size() == 0) {
			return 1;
		} else {
			DuoBao lastplayerInfo = db_list.get(0);
			return lastplayerInfo.m_Rank;
		}
	}

	@Override
	public int getCount() {
		return db_list == null?0:db_list.size();
	}
	
	/**
	 * Scans in order for the entry whose m_uidUser equals the local player's masterUID and returns
	 * the first match's position; returns -1 when there is no match or the list is null or empty.
	 */
	public int getMyIndex() {
		if (db_list != null && db_list.size() > 0) {
			for (int i = 0; i < db_list.size(); i++) {
				if (db_list.get(i).m_uidUser == mActivity.gData.masterUID) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return this.db_list.size() > 0 ? this.db_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new row is inflated only when no recycled view is offered; a recycled row keeps its
		// old text, colors and enabled state, so every field below is set again on each call.
		if (convertView == null) {
			view = mActivity.inflate(R.layout.prosessrole);
		} else {
			view = convertView;
		}
		final DuoBao bz = db_list.get(position);
		TextView mingci = (TextView) view.findViewById(R.id.btn_name_4);
		TextView mingcheng = (TextView) view.findViewById(R.id.btn_name_5);
		TextView zongjifen = (TextView) view.findViewById(R.id.linearLayout4);
		TextView shili = (TextView) view.findViewById(R.id.radio0);
		TextView dengji = (TextView) view.findViewById(R.id.renshu);
		TextView last = (TextView) view.findViewById(R.id.xiaoguo_tip);

		mingci.setText(mao + bz.m_Rank);
		zongjifen.setText(mao + bz.m_DuoBaoLevel);
		shili.setText(mao + bz.m_CombatAbility);
		dengji.setText(mao + bz.m_Level);
		last.setText(bz.m_SynName);

		// When the VIP level is above 0, p_vip plus the level is appended to the name and only
		// that suffix is colored vip1; for a name "Abc" with level 3, the span runs from index 3
		// to the end.
		if (bz.m_vipLevel > 0) {
			mingcheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
			String vip_lv = p_vip + bz.m_vipLevel;
			Spannable span1 = new SpannableString(bz.m_Name + vip_lv);
			span1.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.vip1)),
					bz.m_Name.length(), span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mingcheng.setText(span1);
		} else {
			mingcheng.setText(bz.m_Name);
			mingcheng.setTextColor(mActivity.getResources().getColor(R.color.yellow));
		}

		// The local player's own row is disabled; the else branch re-enables the row because a
		// recycled view may have been disabled for a different entry.
		if (bz.m_uidUser == mActivity.gData.masterUID) {
			view.setEnabled(false);
		}else{
			view.setEnabled(true);
		}

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fills the shared location array with the row's top-left corner in window
				// coordinates.
				v.getLocationInWindow(location);
				int height = v.getHeight();
				boolean up_down;
				// up_down is true when the row's top lies below half the screen height; for
				// example, y 700 with gHeightPixels 1280 exceeds 640, so the popup goes above the
				// row.
				if (location[1] > mActivity.gHeightPixels / 2) {
					up_down = true;
				} else {
					up_down = false;
				}
				int[] location_temp = location;
				showTip(bz, location_temp, up_down, height);
			}
		});
		return view;
	}

	/**
	 * Opens the popup dialog for one entry; the OnPrepareDialog callback positions it using
	 * location and height and wires each button to act on bz.
	 */
	private void showTip(final Ranklist.DuoBao bz, final int[] location, final boolean up_down, final int height) {
		mActivity.showDialog(R.layout.transcript_xuantian_list_item_hit, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {

				LayoutParams lp = new LayoutParams();
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				ImageView jiantouxia = (ImageView) dialog.findViewById(R.id.mastergoods_price);
				ImageView jiantoushang = (ImageView) dialog.findViewById(R.id.mastergoods_seller);

				// lp only holds x and y, which are passed to dialog.setLocation at the end; they
				// start at the row's top-left corner.
				lp.x = location[0];
				lp.y = location[1];

				if (up_down) {
					jiantouxia.setVisibility(View.VISIBLE);
					jiantoushang.setVisibility(View.INVISIBLE);
					// A height under 10, such as the 0 a view reports before layout, is replaced
					// by 108; for a row at y 900, the popup's y then becomes 792.
					int dialogheight = dialog.findViewById(R.id.jiahaoyou).getHeight();
					if (dialogheight < 10) {
						dialogheight = 108;
					}
					lp.y -= dialogheight;
				} else {
					jiantouxia.setVisibility(View.INVISIBLE);
					jiantoushang.setVisibility(View.VISIBLE);
					// Below the row, the popup starts at the row's top plus the row's height,
					// which is the row's bottom edge.
					lp.y += height;
				}

				/* 加号友 */
				Button jiahaoyou = (Button) dialog.findViewById(R.id.llayout_label);
				// Each action button cancels the dialog before acting; the add-friend and
				// view-info actions then call gSceneMan.viewLock after sending their server
				// command.
				jiahaoyou.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.addFriend(bz.m_Name);
						mActivity.gSceneMan.viewLock();
					}
				});

				/* 查看 */
				Button appoint_renwu = (Button) dialog.findViewById(R.id.fb_sj);
				appoint_renwu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.enFriendCmd_ViewUserInfo(bz.m_uidUser);
						mActivity.gSceneMan.viewLock();
					}
				});

				/* 私聊 */
				Button appoint_siliao = (Button) dialog.findViewById(R.id.left_ls);
				appoint_siliao.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						// showGView returns the opened view, which is cast to the type expected
						// for this id; the cast throws ClassCastException if the id opens a
						// different type.
						Chat view = (Chat) mActivity.gSceneMan.showGView((byte) 7);
						view.private_chat(bz.m_Name, bz.m_uidUser);
					}
				});

				/* 邮件 */
				Button appoint_xiexin = (Button) dialog.findViewById(R.id.jndj);
				appoint_xiexin.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Email2 view = (Email2) mActivity.gSceneMan.showGView((byte) 4);
						view.setSirenYouJian(bz.m_Name);
					}
				});

				/* 成就对比 */
				Button appoint_chengjiuduibi = (Button) dialog.findViewById(R.id.jnsm);
				appoint_chengjiuduibi.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Achieve view = (Achieve) mActivity.gSceneMan.showGView((byte) 33);
						view.vs_Achieve(bz.m_uidUser, bz.m_Name);
					}
				});

				Button bangpai = (Button) dialog.findViewById(R.id.xiexin);
				bangpai.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Records the name so getWJName can return it, then sends the click
						// command with the user id; unlike the other buttons, this one leaves the
						// dialog open.
						current_name = bz.m_Name;
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.enRankCmd_ClickUser(bz.m_uidUser);
					}
				});
				// Applied last, after the up or down branch has adjusted lp.y.
				dialog.setLocation(lp.x, lp.y);
			}
		});
	}
}
