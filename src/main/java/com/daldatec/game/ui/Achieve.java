/*
 * Shows the achievement screen, where two tabs share one list page and the tab index picks the
 * main class to list. initialize adds the tabs and sends the open request. serverMsgNotify reads
 * the replies in wire order: it updates the counters and maps in gData, or keeps the other
 * player's records in vsAchieve, then posts refresh to the UI thread. refresh filters
 * gData.achieve by the current class, sorts by id and hands the rows to AchieveAdapter. Each row
 * shows its own state, the other player's state while comparing, and a button that sends a
 * change-title request.
 */
package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.AchieveCM;
import com.daldatec.game.param.AchieveDetail;
import com.daldatec.game.param.Achieve_good;
import com.daldatec.game.utils.ListRowAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 成就界面 (view 33, message type 21): 修仙和其他两个页签列出自己的成就 (打开时重新查询 (21,0)),
 * 已完成且有称号的可以佩戴 (21,2); vs_Achieve 查询另一个玩家的成就 (21,3) 并逐条对比.
 * 界面显示时 GameView 不读 (21,0)(21,1), 由这里读并更新 gData.
 */
public class Achieve extends ListTabView {
	/**
	 * 成就对比的玩家，vs_Achieve 设置
	 */
	private long vsUID;
	/**
	 * Shown in the title and in every row once vsAchieve is set.
	 */
	private String vsName;
	/** 对方的成就, null 表示没有对比 */
	private HashMap<Short, AchieveDetail> vsAchieve;

	/**
	 * The page view and its widgets are created once in createTabContent. Both tabs reuse them.
	 */
	private View view;
	private TextView tv_points;
	private TextView tv_title;
	private ListView listView;
	/**
	 * Index of the current tab, compared against AchieveDetail.mainClass in refresh.
	 */
	private byte current_class;
	private String[] tab_name = new String[2];

	/**
	 * Reads the tab labels here so initialize can add them in index order.
	 */
	public Achieve(MainActivity a) {
		super(a);
		tab_name[0] = mActivity.getResources().getString(R.string.achieve_tab_xiuxian);
		tab_name[1] = mActivity.getResources().getString(R.string.achieve_tab_other);
	}

	/**
	 * Returning true marks every touch as handled by this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		// 页签顺序就是成就大类 0 修仙, 1 其他
		for (int i = 0; i < tab_name.length; i++) {
			addTab(tab_name[i]);
		}
		// The reply comes back as the open event below, which refills the counters and records.
		mActivity.gSceneMan.getMainUI().Ac.enChengJiuCmd_CS_OpenTask();
	}

	@Override
	public View createTabContent(String tag) {
		// 两个页签共用一个页面
		if (view == null) {
			// The page is inflated into the tab host's content frame, and the newly added page is
			// that frame's last child.
			ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.achieve_page, content);
			view = content.getChildAt(content.getChildCount() - 1);
			tv_points = (TextView) view.findViewById(R.id.achieve_points);
			tv_title = (TextView) view.findViewById(R.id.achieve_title);
			listView = (ListView) view.findViewById(R.id.achieve_list);
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Tab 0 lists class 0 and tab 1 lists class 1.
		current_class = (byte) tabHost.getCurrentTab();
		refresh();
	}

	/**
	 * 和另一个玩家对比成就
	 */
	public void vs_Achieve(long uid, String name) {
		// The UID is stored before the request goes out, so a reply carrying another UID is
		// dropped when it arrives.
		vsUID = uid;
		vsName = name;
		mActivity.gSceneMan.getMainUI().Ac.enChengJiuCmd_Get_UserChengJiu(uid);
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		GameData gData = mActivity.gData;
		switch (dis.getEventType()) {
		case AchieveCM.enChengJiuCmd_CS_OpenTask:
			// 和 GameView 的初次读取一样更新 gData
			gData.save_cur_achieve = dis.readInt("当前的成就");
			gData.save_all_achieve = dis.readInt("总的成就");
			gData.save_achieve_nameid = dis.readByte("成就的ID");
			GameData.save_achieve_name = dis.readString(16, "成就名称");
			gData.save_cur_chieve_point = dis.readShort("目前的成就数量");
			gData.save_max_chieve_point = dis.readShort("总成就的数量");
			// The class counters are zeroed before the loop counts them, so reopening the screen
			// does not add to the old totals.
			gData.save_max_xiuxian = 0;
			gData.save_cur_xiuxian = 0;
			// Reads as many records as the total count just read. Records replace entries with the
			// same id in gData.achieve. Only finished records of the first class go into
			// my_achievename, while GameData.achievement receives every title.
			for (AchieveDetail detail : readDetails(dis, gData.save_max_chieve_point)) {
				if (detail.mainClass == AchieveCM.enChengJiuClass_XiuXian) {
					gData.save_max_xiuxian++;
					if (detail.finish_time > 0) {
						gData.save_cur_xiuxian++;
						gData.my_achievename.put(detail.achive_nameid, detail.achieve_getchenghao);
					}
				}
				gData.achieve.put(detail.achieve_id, detail);
				GameData.achievement.put(detail.achive_nameid, detail.achieve_getchenghao);
			}
			break;
		case AchieveCM.enChengJiuCmd_SC_Update:
			// The update changes an existing record found by id, then adds its points. For
			// example, a record worth 10 points moves save_cur_achieve from 120 to 130 and raises
			// the finished count by one.
			AchieveDetail detail = gData.achieve.get(dis.readShort("成就ID"));
			detail.finish_time = dis.readInt("成就时间");
			detail.goal_curnum = dis.readShort("当前成就个数");
			gData.save_cur_achieve += detail.achieve_point;
			gData.save_cur_chieve_point++;
			if (detail.mainClass == AchieveCM.enChengJiuClass_XiuXian) {
				gData.save_cur_xiuxian++;
			}
			gData.my_achievename.put(detail.achive_nameid, detail.achieve_getchenghao);
			break;
		case AchieveCM.enChengJiuCmd_ChangeTitle:
			// The result and the title id are read in this order whatever the result. The prompt
			// for the code is shown in both the success and failure cases.
			byte result = dis.readByte("结果码");
			byte id = dis.readByte("称号ID");
			if (result == AchieveCM.enChengJiuRetCode_Ok) {
				gData.save_achieve_nameid = id;
				GameData.save_achieve_name = gData.my_achievename.get(id);
			}
			mActivity.showPromptText(AchieveCM.getRetCodeAchieve(result));
			break;
		case AchieveCM.enChengJiuCmd_Get_UserChengJiu:
			// 对方的成就: 玩家UID, 然后和 (21,0) 一样的内容
			if (dis.readLong("玩家UID") != vsUID) {
				return;
			}
			// These fields are read and discarded only to move the cursor to the count and the
			// records.
			dis.readInt("当前的成就");
			dis.readInt("总的成就");
			dis.readByte("成就的ID");
			dis.readString(16, "成就名称");
			dis.readShort("目前的成就数量");
			HashMap<Short, AchieveDetail> other = new HashMap<Short, AchieveDetail>();
			// The count is read as the loop's argument, after the discarded fields, which keeps
			// the wire order.
			for (AchieveDetail d : readDetails(dis, dis.readShort("总成就的数量"))) {
				other.put(d.achieve_id, d);
			}
			// Once set, the title and every row switch to comparison mode. No case in this method
			// sets it back to null.
			vsAchieve = other;
			break;
		default:
			return;
		}
		// refresh touches views, so it is posted to the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/** 成就记录, 字段顺序同 GameView 的 (21,0) */
	private List<AchieveDetail> readDetails(InputMessage dis, int num) throws IOException {
		// Fields are read in the same order as in the open reply. The goods-count byte says how
		// many id/count pairs follow before the four length-prefixed strings.
		List<AchieveDetail> list = new ArrayList<AchieveDetail>();
		for (int i = 0; i < num; i++) {
			AchieveDetail detail = new AchieveDetail();
			detail.achieve_id = dis.readShort("成就的ID");
			detail.mainClass = dis.readByte("大类");
			detail.subClass = dis.readByte("小类");
			detail.achieve_point = dis.readShort("成就点");
			detail.finish_time = dis.readInt("完成时间");
			detail.achive_nameid = dis.readByte("可以获得的称号");
			detail.goal_allnum = dis.readShort("目标总数");
			detail.goal_curnum = dis.readShort("目前数量");
			detail.achieve_sourceid = dis.readShort("资源ID");
			byte goods = dis.readByte("物品个数");
			for (int j = 0; j < goods; j++) {
				Achieve_good good = new Achieve_good();
				good.good_id = dis.readShort("物品的ID");
				good.good_num = dis.readShort("物品的个数");
				detail.goodlist.add(good);
			}
			detail.achieve_name = dis.readCharArray("成就名称");
			detail.achieve_getstyle = dis.readCharArray("获得的方式");
			detail.achieve_getpro = dis.readCharArray("获得几率");
			detail.achieve_getchenghao = dis.readCharArray("可获得称号");
			list.add(detail);
		}
		return list;
	}

	/** 当前页签的成就, 按ID排列 */
	private void refresh() {
		// Nothing can be filled before createTabContent has built the page.
		if (listView == null) {
			return;
		}
		GameData gData = mActivity.gData;
		tv_points.setText(mActivity.getString(R.string.achieve_points, gData.save_cur_achieve,
				gData.save_all_achieve, gData.save_cur_chieve_point, gData.save_max_chieve_point));
		tv_title.setText(vsAchieve != null ? mActivity.getString(R.string.achieve_vs, vsName)
				: mActivity.getString(R.string.achieve_cur_title, GameData.save_achieve_name));
		List<AchieveDetail> list = new ArrayList<AchieveDetail>();
		for (AchieveDetail detail : gData.achieve.values()) {
			if (detail.mainClass == current_class) {
				list.add(detail);
			}
		}
		// Subtracting two short ids cannot overflow an int. For ids 5 and 12 the result is -7, so
		// 5 sorts first.
		Collections.sort(list, new Comparator<AchieveDetail>() {
			@Override
			public int compare(AchieveDetail d1, AchieveDetail d2) {
				return d1.achieve_id - d2.achieve_id;
			}
		});
		listView.setAdapter(new AchieveAdapter(list));
	}

	/**
	 * A null record, meaning the other player has no entry with that id, is shown as not done.
	 */
	private String state(AchieveDetail detail) {
		return mActivity.getString(detail != null && detail.finish_time > 0 ? R.string.achieve_done
				: R.string.achieve_not_done);
	}

	private class AchieveAdapter extends ListRowAdapter<AchieveDetail> {
		AchieveAdapter(List<AchieveDetail> data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused without inflating a new one.
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.achieve_item);
			}
			final AchieveDetail detail = data.get(position);
			((TextView) convertView.findViewById(R.id.achieve_name)).setText(detail.achieve_name + " ("
					+ detail.achieve_point + ") " + detail.goal_curnum + "/" + detail.goal_allnum);
			String state = state(detail);
			if (vsAchieve != null) {
				// For example, this produces "done | name: not done" when only this player has
				// finished the record.
				state = state + " | " + vsName + ": " + state(vsAchieve.get(detail.achieve_id));
			}
			((TextView) convertView.findViewById(R.id.achieve_state)).setText(state);
			Button use = (Button) convertView.findViewById(R.id.achieve_use);
			// 已完成, 有称号, 还没佩戴的才可以佩戴
			boolean canUse = detail.finish_time > 0 && detail.achieve_getchenghao != null
					&& !detail.achieve_getchenghao.equals("") && detail.achive_nameid != mActivity.gData.save_achieve_nameid;
			use.setVisibility(canUse ? View.VISIBLE : View.INVISIBLE);
			// The listener is set again on every bind, so a recycled row sends the title id of the
			// record it now shows.
			use.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.gSceneMan.getMainUI().Ac.enChengJiuCmd_ChangeTitle(detail.achive_nameid);
				}
			});
			return convertView;
		}
	}
}
