/*
 * Shows a task window with three tabs, each listing one of TaskMessage2.v0, v1 or v2. For the
 * selected task it shows progress, target, description, reward text, reward item icons in a grid,
 * and a claim button. current_type is the open tab index, and wichSelected keeps one selected row
 * per tab. Item clicks store the row and post message 135 to the handler, which refreshes the list
 * and details. Showing the window or changing tab rebuilds the adapter on the UI thread, and the
 * claim button sends the selected finished task to the server and locks the view.
 */
package com.daldatec.game.ui;

import android.content.Context;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.TaskData;
import com.daldatec.game.message.TaskMessage2;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.Vector;

public class Task2 extends ListTabView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView finish_ship;// 完成度
	private TextView tv_target;// 目标
	private TextView tv_description;// 描述
	private TextView tv_reward;// 奖励讲解
	private GridView task_grid;
	private Button getReward;
	// 当前的tab类型
	private byte current_type;
	// 记录三种状态所选择的item位置
	private int[] wichSelected = new int[3];
	private LayoutInflater inflater;
	private ListView listView;
	private ViewGroup view;
	private final String left = "【";
	private final String right = "】";
	private final String mi = "/";
	// 第一次切换Tab时不通知引导，所以用这个变量记录
	private boolean firstOpen = true;
	/**
	 * Message 135 is posted by onItemClick and redraws the list highlight and the details for the
	 * stored row. Any exception, such as an out-of-range row, is logged and the details stay as
	 * they were.
	 */
	Handler handler = new Handler() {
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
					TaskData taskdata = (TaskData) ((listAdapter) listView
							.getAdapter()).getItem(position);

					setText(taskdata);
				} catch (Exception e) {
					Log.e("Task", "599 " + e.toString());
				}
				break;
			}
		}
	};

	public Task2(MainActivity m) {
		super(m);

		ImageView iv = new ImageView(mActivity);
		Bitmap bmpIcon = MainActivity.getActivity().gData
				.loadBitmap("ui/lefttitle/icon_task.png");
		iv.setImageBitmap(bmpIcon);
		ly.addView(iv);
	}

	/**
	 * This instance initializer runs after super(m) returns, so mActivity is read only after the
	 * superclass constructor.
	 */
	private final String[] task_name = new String[3];
	{
		task_name[0] = mActivity.getResources().getString(R.string.task_target);
		task_name[1] = mActivity.getResources().getString(
				R.string.task_description);
		task_name[2] = mActivity.getResources().getString(R.string.task_reward);
	};

	@Override
	public View createTabContent(String tag) {
		// The tab content view is built once and reused by all three tabs, and this is where the
		// list, text and grid fields are first assigned.
		if (view == null) {
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.tip_faction_renmian, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			listView = (ListView) view.findViewById(R.id.top);
			listView.setOnItemClickListener(this);
			current_type = (byte) tabHost.getCurrentTab();
			getReward = (Button) view.findViewById(R.id.user_image);
			finish_ship = (TextView) view.findViewById(R.id.fuben_mame);
			getReward.setOnClickListener(this);
			inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tv_target = (TextView) view.findViewById(R.id.death);
			tv_description = (TextView) view.findViewById(R.id.shuzhi);
			tv_reward = (TextView) view.findViewById(R.id.fuben_ditu);
			task_grid = (GridView) view.findViewById(R.id.fuben_jindu);
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {

		// Tab index maps directly to current_type, so 0, 1 and 2 select v0, v1 and v2.
		current_type = (byte) tabHost.getCurrentTab();
		setCurrentShow(true);
		// 如果是第一次切换，不通知引导。
		if (firstOpen) {
			// After the first change the flag stays false, so every later tab change notifies the
			// guide.
			firstOpen = !firstOpen;
		} else {
			MainActivity.getActivity().gSceneMan
					.tabChangeForGuid(current_type);
		}
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {

	}

	// 将指定tab的选中位置前移一位，最小为0
	public void resetSelectedItem(int current) {
		switch (current) {
		case 0:
			wichSelected[0]--;
			wichSelected[0] = wichSelected[0] > 0 ? wichSelected[0] : 0;
			break;
		case 1:
			wichSelected[1]--;
			wichSelected[1] = wichSelected[1] > 0 ? wichSelected[1] : 0;
			break;
		default:
			wichSelected[2]--;
			wichSelected[2] = wichSelected[2] > 0 ? wichSelected[2] : 0;
			break;
		}
	}

	/**
	 * Posts the rebuild to the UI thread and unlocks the view afterward, which also ends the lock
	 * set by the claim button.
	 */
	public void setCurrentShow(final boolean reset) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RunningSet(reset);
				mActivity.gSceneMan.viewUnLock();
			}
		});
	}

	/**
	 * Builds a new adapter over the current tab's vector on every call. If the vector is
	 * non-empty, it shows the details of the stored row, which must be below the vector size or
	 * get throws. If the vector is empty, it hides the details and the claim button.
	 */
	private void RunningSet(boolean reset) {
		listAdapter taskadapter = new listAdapter();
		switch (current_type) {
		case 0:
			taskadapter.setData(TaskMessage2.v0);
			if (TaskMessage2.v0.size() > 0) {
				setVisble(View.VISIBLE);
				setText(TaskMessage2.v0.get(wichSelected[0]));
				if (reset) {
					listView.setSelection(wichSelected[0]);// 进入时选中自动
				}

			} else {

				setVisble(View.INVISIBLE);
				getReward.setEnabled(false);// 没有数据领取按钮不可用
				getReward.setVisibility(View.INVISIBLE);
			}

			break;

		case 1:

			taskadapter.setData(TaskMessage2.v1);
			if (TaskMessage2.v1.size() > 0) {
				setVisble(View.VISIBLE);
				setText(TaskMessage2.v1.get(wichSelected[1]));
				if (reset) {
					listView.setSelection(wichSelected[1]);// 进入时选中自动
				}
			} else {
				getReward.setEnabled(false);
				setVisble(View.INVISIBLE);
				getReward.setVisibility(View.INVISIBLE);
			}

			break;
		case 2:

			taskadapter.setData(TaskMessage2.v2);
			if (TaskMessage2.v2.size() > 0) {
				setText(TaskMessage2.v2.get(wichSelected[2]));
				setVisble(View.VISIBLE);
				if (reset) {
					listView.setSelection(wichSelected[2]);// 进入时选中自动
				}
			} else {
				getReward.setEnabled(false);// 没数据，置灰领取奖励
				getReward.setVisibility(View.INVISIBLE);
				setVisble(View.INVISIBLE);// 隐藏数据显示
			}

			break;
		default:
			break;
		}
		// The adapter is set even when the vector is empty, so the list clears.
		listView.setAdapter(taskadapter);
		taskadapter.notifyDataSetChanged();
	}

	private void setText(TaskData taskdata) {
		// For example, m_CurCount 3 and m_TargetCount 10 give the text 【3/10】.
		finish_ship.setText(left + taskdata.m_CurCount + mi
				+ taskdata.m_TargetCount + right);// 完成度000/0000
		tv_target.setText(taskdata.m_szTaskTarget);// 目标000
		tv_description.setText(taskdata.m_szTaskDesc);// 描述
		String rewards = taskdata.m_szTaskAward == null ? "" : taskdata.m_szTaskAward;
		// A non-empty award string is put on its own line after the text from getRewards(true),
		// and a null award adds nothing.
		if (rewards != null && !rewards.equals("")) {
			rewards = "\n" + rewards;
		}
		tv_reward.setText(taskdata.taskreward.getRewards(true) + rewards);// 奖励
		Vector<View> v = new Vector<View>();
		View view;
		// Four reward slots are checked, and only slots with m_Number above 0 get an item view.
		for (int i = 0; i < 4; i++) {
			if (taskdata.taskreward.m_Goods[i].m_Number > 0) {
				view = mActivity.inflate(R.layout.item_julinqi_blue);
				view.setPadding(10, 0, 0, 0);
				TextView tv = (TextView) view.findViewById(R.id.textView1);
				ImageView iv = (ImageView) view.findViewById(R.id.cur_fb);
				short GOODSID = taskdata.taskreward.m_Goods[i].m_GoodsID;
				// If the goods lookup fails, the view keeps its layout defaults but is still added
				// to the grid.
				try {
					GoodsCnfg GF = mActivity.gData.goodscnfg.get(GOODSID);
					String temp = GF.m_szName + "*"
							+ taskdata.taskreward.m_Goods[i].m_Number;
					tv.setText(temp);
					iv.setImageBitmap(mActivity.gData.loadIcon(GF.m_ResID));
				} catch (Exception e) {

				}

				v.add(view);
			}
		}
		int size = v.size();
		if (size > 0) {
			View[] views = new View[size];
			for (int i = 0; i < size; i++) {
				views[i] = v.get(i);
			}
			gridviewAdapter gva = new gridviewAdapter(views);
			task_grid.setAdapter(gva);
		} else {
			// With no reward items, an adapter over null reports a count of 0, which empties the
			// grid.
			task_grid.setAdapter(new gridviewAdapter(null));
		}
		((BaseAdapter) task_grid.getAdapter()).notifyDataSetChanged();
		if (taskdata.m_bFinished) {
			getReward.setEnabled(true);// 完成可以领取
			getReward.setVisibility(View.VISIBLE);
		} else {
			getReward.setEnabled(false);// 没完成置灰
			getReward.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The claim button is left out here because setText and RunningSet set its state separately.
	 */
	private void setVisble(int i) {
		// 没有数据，隐藏ui
		finish_ship.setVisibility(i);
		listView.setVisibility(i);
		tv_target.setVisibility(i);
		tv_description.setVisibility(i);
		tv_reward.setVisibility(i);
		task_grid.setVisibility(i);
	}

	// 释放
	@Override
	public void release() {
	}

	// 显示
	@Override
	public void show() {
		super.show();
		setCurrentShow(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch so touches do not pass through the window.
		return true;
	}

	// 初始化
	@Override
	public void initialize() {
		super.initialize();
		for (int i = 0; i < task_name.length; i++) {
			addTab(task_name[i]);
		}
		listView.setAdapter(null);
		MainActivity.gServer.enTaskCmd_CS_OpenTask();

	}

	// 点击领取按钮
	@Override
	public void onClick(View v) {

		if (v == getReward) {
			// getItem returns null on an empty vector, so nothing is sent when the tab has no
			// tasks or the task is unfinished.
			int position = wichSelected[current_type];

			TaskData ta = null;
			listAdapter la = (listAdapter) listView.getAdapter();
			if (la != null) {
				ta = (TaskData) listView.getAdapter().getItem(position);
			}
			if (ta != null) {
				if (ta.m_bFinished) {
					MainActivity.gServer.enTaskCmd_TakeAward(ta.m_TaskID,
							ta.m_TaskClass);
					// The view stays locked until setCurrentShow runs again and unlocks it.
					mActivity.gSceneMan.viewLock();
					mActivity.gSceneMan.buttonSelected("lingqu",
							true);
				}
			}
		}
	}

	public void changeTab() {
		// Stores row 2 as the selection for the current tab and refreshes; it does not switch tabs
		// itself.
		onItemClick(null, null, 2, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// For a current_type outside 0 to 2 nothing is stored, but the refresh is still posted.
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

	// 任务标题列表适配器
	private class listAdapter extends BaseAdapter {
		/**
		 * Holds a reference to TaskMessage2's vector, so the list reflects changes made to that
		 * vector.
		 */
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
			// Returns null when the vector is empty, and callers check for null before use.
			return vTask.size() > 0 ? vTask.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (vTask == null)
				return null;
			// Reused row views are only re-filled, and each row sets both its icon and its
			// background so no old state carries over.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.tip_paihang_wangjia,
						parent, false);
			TextView tv = (TextView) convertView.findViewById(R.id.look_video);
			tv.setText(vTask.get(position).m_szTaskName);
			if (vTask.get(position).m_bFinished) {
				tv.setCompoundDrawablesWithIntrinsicBounds(mActivity
						.getResources().getDrawable(R.drawable.master_782),
						null, null, null);
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(mActivity
						.getResources().getDrawable(R.drawable.master_76),
						null, null, null);
			}
			int lastposition=0;
			// 高亮当前tab中选中的项
			switch (current_type) {
			case 0:
				 lastposition=wichSelected[0];
				break;
			case 1:
				 lastposition=wichSelected[1];
				break;
			case 2:
				 lastposition=wichSelected[2];
				break;
			}
			FrameLayout f = (FrameLayout) convertView.findViewById(R.id.lays);
			// Only the row equal to the current tab's stored selection gets the highlight
			// background.
			if (lastposition == position) {
				f.setBackgroundDrawable(mActivity.getResources().getDrawable(
								R.drawable.hujian));
				f.setPadding(0,0,0, 0);
			} else {
				f.setBackgroundDrawable(null);
			}
			return convertView;
		}
	}

	/**
	 * Serves item views that were built in advance; getView ignores convertView and returns the
	 * same view objects, and returns null for a position past the array.
	 */
	private class gridviewAdapter extends BaseAdapter {
		View[] views;

		public gridviewAdapter(View[] views) {
			this.views = views;
		}

		@Override
		public int getCount() {

			return views == null ? 0 : views.length;
		}

		@Override
		public Object getItem(int position) {
			return views != null ? views[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return views != null ? (views.length > position ? views[position]
					: null) : null;
		}
	}

}
