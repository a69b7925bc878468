/*
 * Builds each of four tabs from the same doufa_tab layout, and the tab index decides that page's
 * adapter, button and requests. Opening the panel and switching tabs send requests. Replies arrive
 * in serverMsgNotify, which parses them off the stream and posts adapter or label updates to the
 * UI thread. The treasure tab's button and count-up clock are handed to the activity-wide
 * PaiDuiIng object, and they are re-attached after each join or cancel reply. Fight requests lock
 * the scene first. A refusal shows its text and sends an empty message to the activity handler.
 */
package com.daldatec.game.ui.DouFaDuoBao;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.DouFaCM;
import com.daldatec.game.ui.Change_people;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.ListRowAdapter;
import com.daldatec.game.widget.CountUpClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * DouFa duel / treasure-snatch panel (view 25, message type 19), opened with the spar panel (19,2).
 * Tabs: spar (切磋 list (19,10), a row sends (19,8)), duel (斗法 list (19,1), refresh (19,9), a row
 * sends (19,3)), ladder (挑战 (19,12) and its records (19,22), buying challenges (19,27); the rows
 * send the challenge (19,14) through ChangeAdapterClickListener) and treasure
 * snatch (夺宝: join (19,20) / cancel (19,25), the queue kept in MainActivity.paiduiing; the ready
 * dialog and results are DouFaMessage's). A refused fight shows DouFaCM's result text.
 */
public class DouFaDuobao extends ListTabView {

	/** 页面顺序: 切磋 0, 斗法 1, 挑战 2 (PKBattle 回来时 invalidate 的下标), 夺宝 */
	private static final int TAB_QC = 0, TAB_DF = 1, TAB_TZ = 2, TAB_DB = 3;

	/**
	 * Indexed by the tab constants, so each page inflated from the shared layout gets a distinct
	 * id.
	 */
	private static final int[] TAB_IDS = { R.id.doufa_qc, R.id.doufa_df, R.id.doufa_tz, R.id.doufa_db };

	private change_Adapter changeAdapter;
	/**
	 * Set when their tabs are built. List replies before then would have no adapter to fill.
	 */
	private change_Adapter qcAdapter, dfAdapter;
	private Video_Adapter videoAdapter;
	private TextView tvChallenge;
	private Button btnDuoBao;
	private CountUpClock dbClock;

	public DouFaDuobao(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab(mActivity.getString(R.string.doufa_tab_qc));
		addTab(mActivity.getString(R.string.doufa_tab_df));
		addTab(mActivity.getString(R.string.doufa_tab_tz));
		addTab(mActivity.getString(R.string.doufa_duobao));
		// The spar list is requested right away, because the first tab is the spar tab.
		MainActivity.gServer.enDouFaCmd_OpenQieCuo();
	}

	private int tabIndex(String tag) {
		// Compares against the tab resource strings. Any tag that matches none of them maps to the
		// treasure tab.
		if (tag.equals(mActivity.getString(R.string.doufa_tab_qc))) {
			return TAB_QC;
		} else if (tag.equals(mActivity.getString(R.string.doufa_tab_df))) {
			return TAB_DF;
		} else if (tag.equals(mActivity.getString(R.string.doufa_tab_tz))) {
			return TAB_TZ;
		}
		return TAB_DB;
	}

	@Override
	public View createTabContent(String tag) {
		// 页面的内容放进 tabcontent (和任务界面一样)
		ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		mActivity.inflate(R.layout.doufa_tab, content);
		// The page just inflated is the container's last child.
		LinearLayout v = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		int index = tabIndex(tag);
		v.setId(TAB_IDS[index]);
		ListView list = (ListView) v.findViewById(R.id.doufa_list);
		switch (index) {
		case TAB_QC:
			qcAdapter = new change_Adapter(mActivity, index);
			list.setAdapter(qcAdapter);
			break;
		case TAB_DF:
			dfAdapter = new change_Adapter(mActivity, index);
			list.setAdapter(dfAdapter);
			go(v, R.string.doufa_flush).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.gServer.enDouFaCmd_Flush_DouFa();
				}
			});
			break;
		case TAB_TZ:
			changeAdapter = new change_Adapter(mActivity, index);
			list.setAdapter(changeAdapter);
			tvChallenge = (TextView) v.findViewById(R.id.doufa_info);
			ListView records = (ListView) v.findViewById(R.id.doufa_records);
			// Only the ladder page shows the records list.
			records.setVisibility(View.VISIBLE);
			videoAdapter = new Video_Adapter();
			records.setAdapter(videoAdapter);
			go(v, R.string.doufa_buy).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MainActivity.gServer.enDouFaCmd_BuyCombatNum();
				}
			});
			break;
		default:
			// 夺宝: 请战 / 取消 和排队计时
			btnDuoBao = go(v, R.string.goin);
			dbClock = new CountUpClock(mActivity);
			// Inserts the clock as the page's second child.
			v.addView(dbClock, 1);
			// Created lazily and kept on the activity, so the queue state outlives this panel and
			// is reused when it reopens.
			if (mActivity.paiduiing == null) {
				mActivity.paiduiing = new PaiDuiIng(mActivity);
			}
			mActivity.paiduiing.setShow(null, dbClock, btnDuoBao);
			btnDuoBao.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag must already hold a Boolean. true sends join, and false sends
					// cancel.
					if ((Boolean) btnDuoBao.getTag()) {
						MainActivity.gServer.enDouFaCmd_JoinDuoBaoZhan();
					} else {
						MainActivity.gServer.enDouFaCmd_CancelDuoBao();
					}
				}
			});
			break;
		}
		return v;
	}

	/** 页面的按钮: 斗法页刷新, 挑战页购买次数, 夺宝页请战 */
	private Button go(View v, int text) {
		// Every page has its own doufa_go button, and the lookup is scoped to page v.
		Button b = (Button) v.findViewById(R.id.doufa_go);
		b.setText(text);
		b.setVisibility(View.VISIBLE);
		return b;
	}

	@Override
	public void onTabChanged(String tabId) {
		// The treasure tab sends nothing on switch. Its state comes from the queue object.
		switch (tabIndex(tabId)) {
		case TAB_QC:
			MainActivity.gServer.enDouFaCmd_Flush_QieCuo();
			break;
		case TAB_DF:
			MainActivity.gServer.enDouFaCmd_OpenDouFa();
			break;
		case TAB_TZ:
			MainActivity.gServer.enDouFaCmd_FlushMyChallenge();
			MainActivity.gServer.enDouFaCmd_FlushChallengeRecord();
			break;
		}
	}

	/** 战斗结束回到这里: 切到该页 */
	@Override
	public void invalidate(int del) {
		// del is used directly as the tab index, so it must be one of the tab constants.
		tabHost.setCurrentTab(del);
	}

	/** 对手列表: UID, 名字, 等级, VIP等级, 排名 */
	private static List<Change_people> readPeople(InputMessage msg) throws IOException {
		List<Change_people> list = new ArrayList<Change_people>();
		// The count is a signed byte, so a value above 127 reads as negative and the loop adds
		// nobody.
		byte num = msg.readByte("人数");
		for (int i = 0; i < num; i++) {
			Change_people p = new Change_people();
			p.rank_uid = msg.readLong("UID");
			p.rank_name = msg.readString(18, "名字");
			p.rank_level = msg.readByte("等级");
			p.rank_vip_level = msg.readByte("VIP等级");
			p.opponent_rank = msg.readInt("排名");
			list.add(p);
		}
		return list;
	}

	private void showList(final change_Adapter adapter, final List<Change_people> list) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The list is fully parsed before posting, so the adapter only ever sees a
				// complete list.
				adapter.data = list;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 结果码: 0 等战斗开始, 否则提示 (目标不在线, 已在斗法中) */
	private void result(byte ret) {
		if (ret != 0) {
			mActivity.showPromptText(DouFaCM.getRetCodeDouFa(ret));
			// This runs only on refusal. A zero code waits for the fight to begin.
			mActivity.handler.sendEmptyMessage(111);
		}
	}

	@Override
	public void serverMsgNotify(InputMessage msg) throws IOException {
		switch (msg.getEventType()) {
		case 10:// 切磋列表
			showList(qcAdapter, readPeople(msg));
			break;
		case 1:// 斗法列表
		case 9:// 刷新斗法
			showList(dfAdapter, readPeople(msg));
			break;
		case 12: {// 我的挑战: 排名, 剩余次数, 对手
			// Rank and remaining count come before the opponent list on the wire, so they are read
			// first.
			final int rank = msg.readInt("我的排名");
			final byte num = msg.readByte("剩余挑战次数");
			showList(changeAdapter, readPeople(msg));
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tvChallenge.setText(mActivity.getString(R.string.doufa_my_rank, rank, num));
				}
			});
		}
			break;
		case 22: {// 挑战记录
			final List<Record> list = new ArrayList<Record>();
			byte num = msg.readByte("记录数");
			for (int i = 0; i < num; i++) {
				Record r = new Record();
				r.name = msg.readString(18, "对手名字");
				r.level = msg.readByte("对手等级");
				r.look = msg.readInt("战斗力");
				r.win = msg.readBoolean("是否胜利");
				list.add(r);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videoAdapter.data = list;
					videoAdapter.notifyDataSetChanged();
				}
			});
		}
			break;
		case 27:// 购买挑战次数: 成功则刷新剩余次数
			if (msg.readByte("结果码") == 0) {
				// Success asks again for the ladder info so the remaining count updates. A failure
				// shows nothing.
				MainActivity.gServer.enDouFaCmd_FlushMyChallenge();
			}
			break;
		case 2:// 再次切磋
		case 3:// 斗法
		case 8:// 切磋
		case 14:// 挑战
			result(msg.readByte("结果码"));
			break;
		case 20:// 请战: DouFaMessage 开始排队后, 排队显示用这一页的按钮和计时
		case 25:// 取消
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Re-attaches the button and clock so the page shows the queue state after the
					// change.
					mActivity.paiduiing.setShow(null, dbClock, btnDuoBao);
				}
			});
			break;
		}
	}

	/**
	 * 挑战列表，每一行是一个可挑战的对手
	 */
	class change_Adapter extends ListRowAdapter<Change_people> {
		/**
		 * Shadows the outer panel's field with the activity passed in.
		 */
		MainActivity mActivity;
		/** 所在的页: 挑战页的行发挑战 (ChangeAdapterClickListener), 切磋、斗法页的行发切磋、斗法 */
		private final int tab;

		change_Adapter(MainActivity activity, int tab) {
			super(new ArrayList<Change_people>());
			mActivity = activity;
			this.tab = tab;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView == null ? new TextView(mActivity) : (TextView) convertView;
			final Change_people p = data.get(position);
			tv.setText(mActivity.getString(R.string.doufa_rank_row, p.opponent_rank, p.rank_name, p.rank_level));
			if (tab == TAB_TZ) {
				// A ladder row hands this adapter and its position to ChangeAdapterClickListener.
				// Spar and duel rows send by the row's uid instead.
				tv.setOnClickListener(new ChangeAdapterClickListener(this, position));
			} else {
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Locks the scene before either fight request goes out.
						mActivity.gSceneMan.viewLock();
						if (tab == TAB_QC) {
							MainActivity.gServer.enDouFaCmd_QieCuoBattle(p.rank_uid);
						} else {
							MainActivity.gServer.enDouFaCmd_DouFaCombat(p.rank_uid);
						}
					}
				});
			}
			return tv;
		}
	}

	/** 一条挑战记录: 对手名字, 等级, 战斗力, 是否胜利 */
	static class Record {
		String name;
		byte level;
		int look;
		boolean win;
	}

	/**
	 * 斗法录像列表 (挑战记录)
	 */
	class Video_Adapter extends ListRowAdapter<Record> {
		/**
		 * Starts empty. serverMsgNotify swaps in the parsed records on the UI thread.
		 */
		Video_Adapter() {
			super(new ArrayList<Record>());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoHolder holder;
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.doufa_record);
				holder = new VideoHolder();
				holder.user_name_level = (TextView) convertView.findViewById(R.id.record_name);
				holder.user_look = (TextView) convertView.findViewById(R.id.record_look);
				holder.w_bat = (TextView) convertView.findViewById(R.id.record_bat);
				convertView.setTag(holder);
			} else {
				holder = (VideoHolder) convertView.getTag();
			}
			Record r = data.get(position);
			holder.user_name_level.setText(mActivity.getString(R.string.doufa_record_name, r.name, r.level));
			holder.user_look.setText(mActivity.getString(R.string.doufa_record_look, r.look));
			holder.w_bat.setText(r.win ? R.string.doufa_record_win : R.string.doufa_record_lose);
			// A new listener holding this adapter is attached on every bind, including reused
			// rows.
			holder.w_bat.setOnClickListener(new VideoAdapterClickListener(this));
			return convertView;
		}
	}
}
