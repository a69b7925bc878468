/*
 * Fills the activity tab. receiveMessage keeps the latest ActivityTaskMessage. On type 22 event 4
 * it passes that message to mHandler, which sorts the activities by m_sortbyte, builds an
 * ActivityAdapter and unlocks the scene view. On event 6 it shows the award-claim result: on
 * success it requests the activity list again to refresh it, otherwise it unlocks the view. Each
 * row shows a numbered label, a title, HTML rule text and award text. Tapping the label claims the
 * award for an activity that is finished but not yet claimed, and locks the view until the result
 * arrives.
 */
package com.daldatec.game.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.param.ActivityCM;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：小活动
 * 
 */

public class ActivityUI {

	public ActivityUI(FrameLayout view) {
		mActivityFLayout = view;
		activity_list = (ListView) view.findViewById(R.id.listView1);

	}

	/**
	 * The only message code mHandler handles. It carries the ActivityTaskMessage in obj.
	 */
	private final byte MSG_UPDATA_ICONLIST = 0;

	private ActivityAdapter A_adapter;

	public void receiveMessage(GMessage message) throws IOException {
		if (message instanceof ActivityTaskMessage) {
			// Events 4 and 6 read from the stored message, so an ActivityTaskMessage must have
			// arrived before them, or come as the same message.
			mActivityTaskMessage = (ActivityTaskMessage) message;
		}
		if (message.getType() == 22 && message.getEvent() == 4) {

			// Hands the work to mHandler, so the list is rebuilt on the handler's thread.
			mHandler.obtainMessage(MSG_UPDATA_ICONLIST, mActivityTaskMessage).sendToTarget();

		}
		// 领取活动奖励的结果, 成功后重新打开活动刷新列表
		if (message.getType() == 22 && message.getEvent() == 6) {
			byte result = mActivityTaskMessage.mDataActivityAward.m_Result;
			MainActivity.getActivity().showPromptText(ActivityCM.getRetCodeActivity(result));
			if (result == ActivityCM.enActivityRetCode_Ok) {
				ActivityCM.OpenActivity();
			} else {
				MainActivity.getActivity().gSceneMan.viewUnLock();
			}
		}
	}

	private FrameLayout mActivityFLayout = null;
	private ActivityTaskMessage mActivityTaskMessage = null;
	private ListView activity_list;

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATA_ICONLIST:
				ActivityTaskMessage taskMessage = (ActivityTaskMessage) msg.obj;
				List<ActivityCM.SActivityInfo> Act_list = taskMessage.mDataOpenActivity.Alist;
				// Sorts the message's own list in place, ascending by m_sortbyte. Collections.sort
				// is stable, so activities with equal keys keep their received order.
				Collections.sort(Act_list, new SortByActiv());
				A_adapter = new ActivityAdapter(MainActivity.getActivity(), Act_list);
				if (activity_list != null) {
					activity_list.setAdapter(A_adapter);
				}

				// Releases the lock taken when the tab opened, or when an award claim led to a
				// refresh.
				MainActivity.getActivity().gSceneMan.viewUnLock();
				break;
			}

			// Returning false lets Handler.handleMessage run as well.
			return false;
		}
	});

	class ActivityAdapter extends BaseAdapter {

		private MainActivity mActivity;
		private List<ActivityCM.SActivityInfo> Act_Data;

		public ActivityAdapter(MainActivity ac, List<ActivityCM.SActivityInfo> data) {
			this.mActivity = ac;
			this.Act_Data = data;
		}

		@Override
		public int getCount() {

			return Act_Data.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View Act_convertView, ViewGroup parent) {

			Activity_Information Activity_info;

			if (Act_convertView == null) {

				Act_convertView = MainActivity.getActivity().inflate(R.layout.activity_list);

				Activity_info = new Activity_Information();

				Activity_info.A_but = ((TextView) Act_convertView.findViewById(R.id.las1));

				Activity_info.titile = ((TextView) Act_convertView.findViewById(R.id.titile));

				Activity_info.Acontent = ((TextView) Act_convertView.findViewById(R.id.content));

				Activity_info.award = ((TextView) Act_convertView.findViewById(R.id.award));

				Act_convertView.setTag(Activity_info);

			} else {

				Activity_info = (Activity_Information) Act_convertView.getTag();

			}
			// The label number is 1-based: position 0 shows the label followed by "1".
			int cur = (position + 1);
			Activity_info.A_but.setText(mActivity.getString(R.string.strengthening_inheritance) + cur);
			final ActivityCM.SActivityInfo info = Act_Data.get(position);
			// 已完成还没领奖的活动, 点击领奖
			Activity_info.A_but.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (info.m_bFinished && !info.m_bTakeAward) {
						MainActivity.getActivity().gSceneMan.viewLock();
						ActivityCM.ActivityOnlineAward(info.m_ActivityID);
					}
				}
			});
			Activity_info.titile.setText("" + Act_Data.get(position).m_szActivityName);
			String activity_rule = Act_Data.get(position).m_szActivityRole;
			String activity_awr = Act_Data.get(position).m_szActiivityAward;

			// The rule text is parsed as HTML, and LinkMovementMethod makes its links clickable.
			Activity_info.Acontent.setText(Html.fromHtml(activity_rule));
			Activity_info.Acontent.setMovementMethod(LinkMovementMethod.getInstance());

			Activity_info.award.setText(Html.fromHtml(activity_awr));

			Activity_info.award.setText(Html.fromHtml(activity_awr));
			return Act_convertView;
		}

	}

	class Activity_Information {

		public TextView A_but;
		public TextView titile;
		public TextView Acontent;
		public TextView award;

	}

	/**
	 * Raw Comparator that casts both arguments to SActivityInfo and orders them ascending, for
	 * example a sortbyte of 1 before 3.
	 */
	class SortByActiv implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {

			ActivityCM.SActivityInfo s1 = (ActivityCM.SActivityInfo) o1;
			ActivityCM.SActivityInfo s2 = (ActivityCM.SActivityInfo) o2;

			if (s1.m_sortbyte > s2.m_sortbyte)
				return 1;
			else if (s1.m_sortbyte < s2.m_sortbyte)
				return -1;
			return 0;
		}
	}

	/**
	 * Drops the layout, message, list and adapter references; mHandler is kept.
	 */
	public void release() {
		mActivityFLayout = null;
		mActivityTaskMessage = null;
		activity_list = null;
		A_adapter = null;
	}
}
