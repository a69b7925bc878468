/*
 * Builds the tabbed activity screen on top of ListTabView, with one tab per label in task_name.
 * createTabContent inflates a layout into the tab host's content area and hands its root to a
 * helper: Everyday, SignIn, ActivityUI or GiftCodeToGoods. onTabChanged records the current tab
 * index, and for the first three tabs it sends a request through ActivityCM and locks the scene
 * view. receiveMessage passes every game message on to each helper that exists. The class also
 * keeps task lists split by task class (v0–v2) with a selected row for each class; RunningSet and
 * the handler redraw the list and the detail panel from these.
 */
package com.daldatec.game.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.ui.ListTabView;

import java.io.IOException;
import java.util.Vector;

/**
 * 任务界面
 */
public class ActivityTask extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private ViewGroup view;
	private TextView tv_target;// 指标
	private TextView tv_description;// 描述
	private TextView tv_reward;// 奖励
	/**
	 * Set from tabHost.getCurrentTab(). It also serves as the task class index 0–2 that picks
	 * v0/v1/v2 and the wichSelected slot. The fourth tab gives 3, which no switch case below
	 * handles.
	 */
	private byte current_type;
	/**
	 * Selected row for each task class, indexed 0–2 like current_type. Every slot starts at 0, so
	 * the first row is selected by default.
	 */
	private int[] wichSelected = new int[3];
	private Button getReward;
	private LinearLayout scroll_taskrewardItems_li;
	private LayoutInflater inflater;
	private ActivityUI mActivityUI;
	private Everyday mEveryday;
	private SignIn mSignIn;
	private GiftCodeToGoods mGiftCode;

	/**
	 * Tasks with m_TaskClass 0, 1 and 2, filled by addTaskData in the order they are read.
	 */
	public Vector<TaskData> v0 = new Vector<TaskData>();
	public Vector<TaskData> v1 = new Vector<TaskData>();
	public Vector<TaskData> v2 = new Vector<TaskData>();

	/**
	 * The same text is both the visible tab label and the tab tag. createTabContent and
	 * onTabChanged match on it with equals, so index i here must stay paired with branch i there.
	 */
	private final String[] task_name = new String[4];// 在此修改名字，顺序按照数组顺序排列

	public ActivityTask(MainActivity activity) {
		super(activity);

		task_name[0] = mActivity.getResources().getString(R.string.today_challenge_times);// 每日挑战
		task_name[1] = mActivity.getResources().getString(R.string.uniting_to);// 签到
		task_name[2] = mActivity.getResources().getString(R.string.strengthening_inheritance);// 活动
		task_name[3] = mActivity.getResources().getString(R.string.m_SynExp);// 礼包兑换
		// bmpIcon is kept in a field so that release can recycle it.
		ImageView iv = new ImageView(mActivity);
		bmpIcon = MainActivity.getActivity().gData.loadBitmap("ui/lefttitle/icon_huodong.png");// 图文
		iv.setImageBitmap(bmpIcon);
		ly.addView(iv);
	}

	@Override
	public View createTabContent(String tag) {
		// Each branch inflates into the shared tabcontent container, then takes its last child as
		// the root it just added. The cast must match the root type of that layout.
		if (tag.equals(task_name[0])) {
			// 每日挑战
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.activity_richang, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			mEveryday = new Everyday((ListView) view);
		} else if (tag.equals(task_name[1])) {
			// 签到
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.activity_qd, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			mSignIn = new SignIn((RelativeLayout) view);
		} else if (tag.equals(task_name[2])) {
			// 活动
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.activity_huodong, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			mActivityUI = new ActivityUI((FrameLayout) view);
		} else if (tag.equals(task_name[3])) {

			// 礼包兑换
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.activity_giftcode, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			mGiftCode = new GiftCodeToGoods((RelativeLayout) view);
		}
		// A tag that matches no label returns whatever view was left from the previous call, or
		// null on the first call.
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		current_type = (byte) tabHost.getCurrentTab();
		if (tabId.equals(task_name[0])) {// 每日挑战
			// The lock stays on until the reply is handled; ActivityUI, for example, unlocks after
			// it rebuilds its list. The gift code tab sends no request and takes no lock.
			ActivityCM.OpenDaily();
			MainActivity.getActivity().gSceneMan.viewLock();
		} else if (tabId.equals(task_name[1])) {// 签到
			ActivityCM.OpenSignIn();
			MainActivity.getActivity().gSceneMan.viewLock();
		} else if (tabId.equals(task_name[2])) {// 活动
			ActivityCM.OpenActivity();
			MainActivity.getActivity().gSceneMan.viewLock();
		} else if (tabId.equals(task_name[3])) {// 礼包兑换

		}
	}

	@Override
	public void receiveMessage(GMessage message) throws IOException {
		// Helpers for tabs that were never opened are still null and are skipped. Each helper
		// filters messages by type and event itself.
		super.receiveMessage(message);
		if (mActivityUI != null) {
			mActivityUI.receiveMessage(message);
		}

		if (mEveryday != null) {

			mEveryday.receiveMessage(message);
		}
		if (mSignIn != null) {

			mSignIn.receiveMessage(message);
		}
		if (mGiftCode != null) {
			mGiftCode.receiveMessage(message);
		}

	}

	/**
	 * Linear search by m_TaskID. Returns the first matching index, or -1 when the list is empty or
	 * has no match.
	 */
	private int findTaskById(short id, Vector<TaskData> tasks) {
		int size = tasks.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				if (tasks.get(i).m_TaskID == id) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Each TaskData constructor reads its own record from dis, so exactly num records are consumed
	 * in order. Records whose class is not 0–2 are read and dropped. When num <= 0 nothing is
	 * read, but the view is still refreshed.
	 */
	private void addTaskData(InputMessage dis, int num) throws IOException {
		if (num > 0) {
			for (int i = 0; i < num; i++) {
				TaskData taskData = new TaskData(dis);
				switch (taskData.m_TaskClass) {
				case 0:
					v0.add(taskData);
					break;
				case 1:
					v1.add(taskData);
					break;
				case 2:
					v2.add(taskData);
					break;
				}
			}
		}
		setCurrentShow(true);
	}

	private void deleteOne(final int wichtab, final int index) {
		// The removal and the redraw are posted to the list view's queue, so the list changes on
		// the same thread that draws it. reset is false, so the scroll position is kept.
		listView.post(new Runnable() {
			@Override
			public void run() {
				switch (wichtab) {
				case 0:
					v0.remove(index);
					break;
				case 1:
					v1.remove(index);
					break;

				case 2:
					v2.remove(index);
					break;
				}
				RunningSet(false);
			}
		});
	}

	/**
	 * Posts RunningSet to the UI queue. With reset true, the list also scrolls to the stored
	 * selection.
	 */
	private void setCurrentShow(final boolean reset) {
		listView.post(new Runnable() {
			public void run() {
				RunningSet(reset);
			}
		});
	}

	/**
	 * Adapter over the task list of one class. Until setData is called it reports zero rows.
	 */
	private class listAdapter extends BaseAdapter {
		private Vector<TaskData> vTask;

		void setData(Vector<TaskData> vTask) {
			this.vTask = vTask;
		}

		@Override
		public int getCount() {
			return vTask != null ? vTask.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// On an empty list this returns null instead of indexing.
			return vTask.size() > 0 ? vTask.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (vTask == null)
				return null;

			if (view == null)
				view = inflater.inflate(R.layout.tip_paihang_wangjia, parent, false);
			TextView tv = (TextView) view.findViewById(R.id.look_video);
			tv.setText(vTask.get(position).m_szTaskName);
			// Finished tasks get the master_782 drawable on the left; all other tasks get
			// master_76.
			if (vTask.get(position).m_bFinished) {
				tv.setCompoundDrawablesWithIntrinsicBounds(

				mActivity.getResources().getDrawable(R.drawable.master_782), null, null, null);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds

				(mActivity.getResources().getDrawable(R.drawable.master_76), null, null, null);
			}
			// Highlights the row that matches the stored selection for the current class. For any
			// current_type outside 0–2 this stays 0, so the first row is highlighted.
			int lastposition = 0;
			switch (current_type) {
			case 0:
				lastposition = wichSelected[0];
				break;
			case 1:
				lastposition = wichSelected[1];
				break;
			case 2:
				lastposition = wichSelected[2];
				break;
			}
			FrameLayout f = (FrameLayout) view.findViewById(R.id.lays);
			if (lastposition == position) {
				f.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.hujian));
				f.setPadding(0, 0, 0, 0);

			} else {
				f.setBackgroundDrawable(null);
			}
			return view;
		}
	}

	private Bitmap bmpIcon;

	/**
	 * Builds a new adapter on every call. A non-empty list shows the widgets and the stored row's
	 * details. The stored index must be below the list size, or get() throws. An empty list hides
	 * the widgets and the reward button.
	 */
	private void RunningSet(boolean reset) {

		listAdapter taskadapter = new listAdapter();
		switch (current_type) {
		case 0:
			taskadapter.setData(v0);
			if (v0.size() > 0) {
				setVisble(View.VISIBLE);
				setText(v0.get(wichSelected[0]));
				if (reset)
					listView.setSelection(wichSelected[0]);
			} else {
				setVisble(View.INVISIBLE);
				getReward.setClickable(false);
				getReward.setVisibility(View.INVISIBLE);

			}

			break;
		case 1:
			taskadapter.setData(v1);
			if (v1.size() > 0) {
				setVisble(View.VISIBLE);
				setText(v1.get(wichSelected[1]));
				if (reset)
					listView.setSelection(wichSelected[1]);
			} else {

				getReward.setClickable(false);
				setVisble(View.INVISIBLE);
				getReward.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			taskadapter.setData(v2);
			if (v2.size() > 0) {
				setText(v2.get(wichSelected[2]));
				setVisble(View.VISIBLE);
				if (reset)
					listView.setSelection(wichSelected[2]);
			} else {
				getReward.setClickable(false);
				getReward.setVisibility(View.INVISIBLE);
				setVisble(View.INVISIBLE);
			}
			break;
		}
		listView.setAdapter(taskadapter);
		taskadapter.notifyDataSetChanged();
	}

	/**
	 * Fills the detail panel. The reward text is getRewards(true) followed by m_szTaskAward on a
	 * new line when that field is non-empty. For example, an award "X" gives the rewards text +
	 * "\nX".
	 */
	private void setText(TaskData taskdata) {
		tv_target.setText(taskdata.m_szTaskTarget);
		tv_description.setText(taskdata.m_szTaskDesc);
		// 奖励描述
		String rewards = taskdata.m_szTaskAward == null ? "" : taskdata.m_szTaskAward;
		if (rewards != null && !rewards.equals("")) {
			rewards = "\n" + rewards;
		}
		tv_reward.setText(taskdata.taskreward.getRewards(true) + rewards);
		try {
			// 如果有子元素就移除掉
			if (scroll_taskrewardItems_li.getChildCount() > 0)
				scroll_taskrewardItems_li.removeAllViews();// 删掉所有子元素
		} catch (Exception ex) {
		}

		// 显示 物品图标和名字
		for (int i = 0; i < 4; i++) {
			if (taskdata.taskreward.m_Goods[i].m_Number > 0) {
				View view = mActivity.inflate(R.layout.item_julinqi_blue);
				view.setPadding(10, 0, 0, 0);
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				ImageView iv = (ImageView) view.findViewById(R.id.cur_fb);

				short GOODSID = taskdata.taskreward.m_Goods[i].m_GoodsID;
				// If the goods lookup or icon load throws, the error is swallowed and the row is
				// still added without the name and icon.
				try {
					GoodsCnfg GF = mActivity.gData.goodscnfg.get(GOODSID);
					String temp = GF.m_szName + "*" + taskdata.taskreward.m_Goods[i].m_Number;
					tv.setText(temp);
					iv.setImageBitmap(mActivity.gData.loadIcon(GF.m_ResID));
				} catch (Exception ex) {
				}
				scroll_taskrewardItems_li.addView(view);
			}
		}

		// The reward button is shown and clickable only when the task is finished.
		if (taskdata.m_bFinished) {
			getReward.setClickable(true);
			getReward.setVisibility(View.VISIBLE);
		} else {
			getReward.setClickable(false);
			getReward.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows or hides the list and the detail widgets together. getReward is left out, so callers
	 * set its state themselves.
	 */
	private void setVisble(int i) {
		listView.setVisibility(i);
		tv_target.setVisibility(i);
		tv_description.setVisibility(i);
		tv_reward.setVisibility(i);
		scroll_taskrewardItems_li.setVisibility(i);

	}

	@Override
	public void release() {
		super.release();

		if (mActivityUI != null) {
			mActivityUI.release();
			mActivityUI = null;
		}
		if (mEveryday != null) {
			mEveryday.release();
			mEveryday = null;
		}
		if (mSignIn != null) {
			mSignIn.release();
			mSignIn = null;
		}
		if (mGiftCode != null) {
			mGiftCode.release();
			mGiftCode = null;
		}

		wichSelected = null;
		v0 = null;
		v1 = null;
		v2 = null;
		inflater = null;
		listView = null;
		view = null;
		getReward = null;
		scroll_taskrewardItems_li = null;
		System.gc();
		if (bmpIcon != null && !bmpIcon.isRecycled()) {
			bmpIcon.recycle();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch event.
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();// 这个在前面

		// Tabs are added in array order, so tab index i corresponds to task_name[i].
		for (int i = 0; i < task_name.length; i++)
			addTab(task_name[i]);
	}

	@Override
	public void onClick(View v) {
		// Uses the stored row for the current class, and sends the take-award command with the
		// task's ID and class only if that task is finished.
		if (v == getReward) {
			int position = wichSelected[current_type];
			listAdapter la = ((listAdapter) listView.getAdapter());
			TaskData ta = null;
			if (la != null)
				ta = (TaskData) listView.getAdapter().getItem(position);

			if (ta != null && ta.m_bFinished)
				MainActivity.gServer.enTaskCmd_TakeAward(ta.m_TaskID, ta.m_TaskClass);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Stores the tapped row for the current class, then asks the handler to redraw with
		// message 135.
		switch (current_type) {
		case 0:
			wichSelected[0] = position;
			break;
		case 1:
			wichSelected[1] = position;
			break;
		case 2:
			wichSelected[2] = position;
			break;
		}
		handler.sendEmptyMessage(135);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object. Case 135
	 * refreshes the rows, shows the widgets and loads the selected task's details. Any exception
	 * is logged, not thrown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 135:
				try {
					((listAdapter) listView.getAdapter()).notifyDataSetChanged();
					setVisble(View.VISIBLE);
					int position = 0;
					switch (current_type) {
					case 0:
						position = wichSelected[0];
						break;
					case 1:
						position = wichSelected[1];
						break;
					case 2:
						position = wichSelected[2];
						break;
					}
					TaskData taskdata = (TaskData) ((listAdapter) listView.getAdapter()).getItem(position);
					setText(taskdata);
				} catch (Exception ex) {
					Log.e("task 501", "" + ex.toString());
				}

				break;
			}
		}
	};
}
