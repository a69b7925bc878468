/*
 * Fills a list view with the daily activities. receiveMessage keeps only the open-daily reply,
 * stores its list and posts to a handler, which sorts the list and binds it on the thread that
 * created this object. After release clears the list view and data, a pending handler message
 * finds mListView null and does nothing.
 */
package com.daldatec.game.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.utils.ListRowAdapter;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 每日挑战页: 打开日常 (22,0) 的回复按排列序号列出, 每行是名称和剩余/总次数
 */
public class Everyday {
	/** 日常名称, 下标是日常ID */
	private static final String[] DAILY_NAME = { "修炼", "佣兵", "法术", "金剑门", "宝围战", "随想副本", "金剑洞天", "夺宝",
			"玄天通道", "符咒圣殿", "帮派大战", "荣誉值", "声望值", "签到", "每日任务" };
	private static final int MSG_UPDATA_LIST = 1;

	private ListView mListView;
	private List<ActivityCM.SDailyInfo> mDailyList;

	public Everyday(ListView view) {
		mListView = view;
	}

	public void receiveMessage(GMessage message) throws IOException {
		// Only the open-daily event of message type 22 is handled; any other message is ignored.
		if (message.getType() == 22 && message.getEvent() == ActivityCM.enActivityCmd_OpenDaily) {
			mDailyList = ((ActivityTaskMessage) message).mDataOpenDaily.rcList;
			mHandler.sendEmptyMessage(MSG_UPDATA_LIST);
		}
	}

	/**
	 * 建表在创建本页的线程 (UI 线程) 上运行
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_UPDATA_LIST && mListView != null) {
				// Sorts in place by ascending sort_id using subtraction: sort ids 3 and 7 give -4,
				// so 3 comes first.
				Collections.sort(mDailyList, new Comparator<ActivityCM.SDailyInfo>() {
					@Override
					public int compare(ActivityCM.SDailyInfo d1, ActivityCM.SDailyInfo d2) {
						return d1.sort_id - d2.sort_id;
					}
				});
				mListView.setAdapter(new DailyAdapter(mDailyList));
				// 解除打开页签时的锁屏
				MainActivity.getActivity().gSceneMan.viewUnLock();
			}
			return false;
		}
	});

	public void release() {
		mListView = null;
		mDailyList = null;
	}

	private class DailyAdapter extends ListRowAdapter<ActivityCM.SDailyInfo> {
		DailyAdapter(List<ActivityCM.SDailyInfo> data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView text;
			// A recycled row view is reused as is; only newly created views get the white 18-pixel
			// text style.
			if (convertView == null) {
				text = new TextView(MainActivity.getActivity());
				text.setTextColor(Color.WHITE);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			} else {
				text = (TextView) convertView;
			}
			ActivityCM.SDailyInfo info = data.get(position);
			// Ids outside the name table, such as -1 or 15, show an empty name. A row reads like
			// "修炼  2/5" for 2 remaining out of 5.
			String name = info.m_DailyID >= 0 && info.m_DailyID < DAILY_NAME.length ? DAILY_NAME[info.m_DailyID] : "";
			text.setText(name + "  " + info.m_RemainTimes + "/" + info.m_TotalTimes);
			return text;
		}
	}
}
