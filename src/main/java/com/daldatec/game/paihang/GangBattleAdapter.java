/*
 * Backs a ranking list of BangZhang guild entries. Each reused prosessrole row shows rank, guild
 * name, war score, war ability, level, and the last opponent with a result prefix colored by
 * m_bWin. The adapter is its own click listener: getView stores the entry as the row's tag, and
 * onClick reads it back to open a guild info dialog. Depending on Ranklist.MY_SynID, that dialog
 * offers either a single close button or a back button plus a join button that sends ApplyFaction.
 * The list is replaced wholesale through setBZlist.
 */
package com.daldatec.game.paihang;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.paihang.Ranklist.BangZhang;
import com.daldatec.game.ui.DialogGView;

import java.util.ArrayList;
import java.util.List;

public class GangBattleAdapter extends BaseAdapter implements OnClickListener {
	
	private MainActivity mActivity;
	private List<BangZhang> bz_list = new ArrayList<BangZhang>();
	private String mao = "";

	/**
	 * Result prefixes read in the constructor: shengli is used when m_bWin is 1, shibai when it is
	 * 0, and pingju for any other value.
	 */
	private String shengli;
	private String shibai;
	private String pingju;
	
	/**
	 * Package-private, so only classes in com.daldatec.game.paihang can create it; the three
	 * prefix strings are read once here.
	 */
	GangBattleAdapter(MainActivity mActivity){
		this.mActivity = mActivity;
		shengli = this.mActivity.getResources().getString(R.string.input_gift_code);
		shibai = this.mActivity.getResources().getString(R.string.codgift);
		pingju = this.mActivity.getResources().getString(R.string.success_change);
	}
	
	public List<BangZhang> getWjlist(){
		return this.bz_list;
	}
	
	public void setBZlist(List<BangZhang> list){
		this.bz_list = list;
	}
	
	/**
	 * Returns the first entry's m_Rank, or 1 when the list is null or empty; getCurrnetLastLevel
	 * does the same for the last entry.
	 */
	public int getCurrentFristLevel() {
		if (bz_list == null || bz_list.size() == 0) {
			return 1;
		} else {
			BangZhang lastplayerInfo = bz_list.get(0);
			return lastplayerInfo.m_Rank;
		}
	}

	public int getCurrnetLastLevel() {
		if (bz_list == null || bz_list.size() == 0) {
			return 1;
		} else {
			int lastindex = bz_list.size();
			BangZhang lastplayerInfo = bz_list.get(lastindex - 1);
			return lastplayerInfo.m_Rank;
		}
	}
	
	@Override
	public int getCount() {
		return bz_list!=null?bz_list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return bz_list != null ? bz_list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A new row is inflated only when nothing is recycled; every TextView, including last, is
		// set below so stale data from a reused row does not remain.
		if (convertView == null) {
			view = mActivity.inflate(R.layout.prosessrole);
		} else {
			view = convertView;
		}
		
		BangZhang bz = bz_list.get(position);
		TextView mingci = (TextView) view.findViewById(R.id.btn_name_4);
		TextView mingcheng = (TextView) view.findViewById(R.id.btn_name_5);
		TextView zongjifen = (TextView) view.findViewById(R.id.linearLayout4);
		TextView shili = (TextView) view.findViewById(R.id.radio0);
		TextView dengji = (TextView) view.findViewById(R.id.renshu);
		TextView last = (TextView) view.findViewById(R.id.xiaoguo_tip);
		
		mingci.setText(mao + bz.m_Rank);
		mingcheng.setText(bz.m_SynName);
		zongjifen.setText(mao + bz.m_SynWarScore);
		shili.setText(mao + bz.m_SynWarAbility);
		dengji.setText(mao + bz.m_SynLevel);
		
		// A null or empty m_PreEnemySynName clears the text. Otherwise the prefix and opponent
		// name are joined and the whole string is colored red for m_bWin 1, green for 0, and
		// yellow for anything else, so m_bWin 2 takes the pingju branch.
		if (bz.m_PreEnemySynName != null && !bz.m_PreEnemySynName.equals("")) {
			if (bz.m_bWin == 1) {
				// The span covers the whole string, so its color overrides this white text color.
				last.setTextColor(mActivity.getResources().getColor(R.color.white));
				String temp = shengli + bz.m_PreEnemySynName;
				Spannable span2 = new SpannableString(temp);
				span2.setSpan(new ForegroundColorSpan(Color.RED), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				last.setText(span2);
			} else if (bz.m_bWin == 0) {
				last.setTextColor(mActivity.getResources().getColor(R.color.white));
				String temp = shibai + bz.m_PreEnemySynName;
				Spannable span2 = new SpannableString(temp);
				span2.setSpan(new ForegroundColorSpan(Color.GREEN), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				last.setText(span2);
			} else {
				last.setTextColor(mActivity.getResources().getColor(R.color.white));
				String temp = pingju + bz.m_PreEnemySynName;
				Spannable span2 = new SpannableString(temp);
				span2.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				last.setText(span2);
			}
		} else {
			last.setText(mao);
		}
		
		// The tag is rewritten on each bind, so a recycled row always carries the entry it
		// currently shows when onClick reads it.
		view.setTag(bz);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Rows without a BangZhang tag are ignored.
		BangZhang bz = (BangZhang) v.getTag();
		if (bz != null) {
			showGangInfo(bz);
		}
	}
	
	private void showGangInfo(final BangZhang bz){
		mActivity.showDialog(R.layout.bnagpai_info, new OnPrepareDialog() {
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView dengji = (TextView) dialog.findViewById(R.id.dengji_count);
				TextView shengqing = (TextView) dialog.findViewById(R.id.shengqing);
				TextView renshu = (TextView) dialog.findViewById(R.id.renshu_count);
				TextView zhanli = (TextView) dialog.findViewById(R.id.zhanli);
				TextView back = (TextView) dialog.findViewById(R.id.back);
				Button jiaru = (Button) dialog.findViewById(R.id.boon_pic);
				Button close = (Button) dialog.findViewById(R.id.boon);
				Button back1 = (Button) dialog.findViewById(R.id.gameViewMainChatView);

				// Shared by close and back1; it dismisses and then cancels the dialog.
				OnClickListener ock = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog.cancel();
					}
				};
				close.setOnClickListener(ock);
				back1.setOnClickListener(ock);

				dengji.setText(bz.m_SynName);
				shengqing.setText(bz.m_SynWarAbility + "");
				renshu.setText((int) bz.m_SynLevel + "");
				zhanli.setText((int) bz.m_SynMemberNum + "");
				back.setText(bz.m_LeaderName);

				jiaru.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// MY_SynID is checked at click time, not when the dialog opened. A nonzero
						// value shows a prompt and keeps the dialog open; zero closes the dialog,
						// sends ApplyFaction for this guild's m_SynID and calls viewLock.
						if (Ranklist.MY_SynID != 0) {
							mActivity.showPromptText(mActivity.getResources().getString(R.string.regist_no_time_no_get));
						} else {
							dialog.dismiss();
							dialog.cancel();
							MainActivity.gServer.ApplyFaction(bz.m_SynID);
							mActivity.gSceneMan.viewLock();
						}
					}
				});
				// Visibility is set each time the dialog is prepared: a nonzero MY_SynID shows
				// only close, while zero hides close and shows back1 and jiaru.
				if (Ranklist.MY_SynID != 0) {
					close.setVisibility(View.VISIBLE);
					back1.setVisibility(View.INVISIBLE);
					jiaru.setVisibility(View.INVISIBLE);
				} else {
					close.setVisibility(View.INVISIBLE);
					back1.setVisibility(View.VISIBLE);
					jiaru.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
