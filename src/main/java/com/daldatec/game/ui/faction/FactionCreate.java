/*
 * Shows a two-tab faction panel: the first tab takes a name and sends a create request, and the
 * second fetches the faction list with a join button on each row. One page serves both tabs, and
 * onTabChanged only switches which of its widgets are visible. Each request locks the scene.
 * serverMsgNotify picks the reply by event type, shows the result text and unlocks, except after a
 * successful create, which keeps the lock and asks to enter the faction. List rows are built into
 * FactionData and handed to the ListView through runOnUiThread.
 */
package com.daldatec.game.ui.faction;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.FactionData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.ListRowAdapter;
import com.daldatec.game.utils.StringManage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建帮派面板 (view 22, message type 15): 没有帮派时由 FactionMessage 的 (15,14) 打开.
 * 创建 (15,0) 成功后重新打开帮派 (15,14); 帮派列表 (15,2) 的每一行可以申请加入 (15,1).
 */
public class FactionCreate extends ListTabView {
	/** 帮派列表一次查看的名次 */
	private static final short LIST_NUM = 20;

	/**
	 * The single page shared by both tabs; it stays null until the first createTabContent call,
	 * and that check keeps it from being inflated twice.
	 */
	private View view;
	private EditText et_name;
	private Button btn_create;
	private ListView listView;

	public FactionCreate(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch that reaches this panel.
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		// Order matters: onTabChanged treats tab index 0 as the create tab and any other index as
		// the list tab.
		addTab(mActivity.getResources().getString(R.string.faction_tab_create));
		addTab(mActivity.getResources().getString(R.string.faction_tab_list));
	}

	@Override
	public View createTabContent(String tag) {
		if (view == null) {
			ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.faction_page, content);
			// The page is taken as the last child of the tab content, which is the one just
			// inflated into it.
			view = content.getChildAt(content.getChildCount() - 1);
			et_name = (EditText) view.findViewById(R.id.faction_input);
			et_name.setHint(R.string.faction_name_hint);
			btn_create = (Button) view.findViewById(R.id.faction_btn1);
			btn_create.setText(R.string.faction_create);
			// Only the first of the layout's four buttons is used on this panel.
			view.findViewById(R.id.faction_btn2).setVisibility(View.GONE);
			view.findViewById(R.id.faction_btn3).setVisibility(View.GONE);
			view.findViewById(R.id.faction_btn4).setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.faction_list);
			btn_create.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = et_name.getText().toString();
					// An empty name is caught before the checkStr test; in both failing cases
					// nothing is sent to the server.
					if (name.equals("")) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.faction_name_empty));
					} else if (!StringManage.checkStr(name)) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.faction_name_illegal));
					} else {
						// The lock lasts until the reply handled in serverMsgNotify case 0.
						mActivity.gSceneMan.viewLock();
						MainActivity.gServer.CreateFaction(name);
					}
				}
			});
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Builds the widgets if needed, since this may run before the tab host has asked for the
		// content.
		createTabContent(tabId);
		boolean create = tabHost.getCurrentTab() == 0;
		et_name.setVisibility(create ? View.VISIBLE : View.GONE);
		btn_create.setVisibility(create ? View.VISIBLE : View.GONE);
		listView.setVisibility(create ? View.GONE : View.VISIBLE);
		if (!create) {
			// Every switch to the list tab asks again from rank 1 for LIST_NUM (20) entries, so
			// the list is refreshed each time it is shown.
			MainActivity.gServer.FactionViewList((short) 1, LIST_NUM);
		}
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		byte result;
		// Event types match the requests: 0 create, 1 join, 2 list.
		switch (dis.getEventType()) {
		case 0: // 创建帮派
			result = dis.readByte("结果码");
			// The text is shown for success and failure alike; result 0 means success.
			mActivity.showPromptText(RetCodeContent.getSyndicateEventError(result));
			if (result == 0) {
				// 锁屏保持到 (15,14) 打开帮派面板
				MainActivity.gServer.EnterSyn();
			} else {
				mActivity.gSceneMan.viewUnLock();
			}
			break;
		case 1: // 申请加入
			result = dis.readByte("结果码");
			// A join reply unlocks whatever the result was.
			mActivity.gSceneMan.viewUnLock();
			mActivity.showPromptText(RetCodeContent.getSyndicateEventError(result));
			break;
		case 2: // 帮派列表
			final List<FactionData> list = new ArrayList<FactionData>();
			// The records are read in wire order, field by field, because the stream is
			// sequential; num is a signed byte.
			byte num = dis.readByte("帮派个数");
			for (int i = 0; i < num; i++) {
				FactionData data = new FactionData();
				data.m_SynID = dis.readShort("帮派ID");
				// Names are read as fixed 18-length fields.
				data.m_szSynName = dis.readString(18, "帮派名");
				data.m_Level = dis.readByte("帮派级别");
				data.m_MemberNum = dis.readShort("帮派成员数量");
				data.m_szLeaderName = dis.readString(18, "帮主");
				// The rank is stored but not shown in the row text.
				data.m_nRank = dis.readShort("等级排名");
				list.add(data);
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A new adapter replaces the whole list shown before.
					listView.setAdapter(new FactionAdapter(list));
				}
			});
			break;
		}
	}

	private class FactionAdapter extends ListRowAdapter<FactionData> {
		FactionAdapter(List<FactionData> data) {
			super(data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its layout, but its text, button label and listener are all set
			// again, so it never keeps another faction's data.
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.faction_item);
			}
			// Final so the click listener captures this row's faction ID.
			final FactionData syn = data.get(position);
			((TextView) convertView.findViewById(R.id.faction_item_text)).setText(mActivity.getString(
					R.string.faction_row, syn.m_szSynName, syn.m_Level, syn.m_MemberNum, syn.m_szLeaderName));
			Button apply = (Button) convertView.findViewById(R.id.faction_item_btn1);
			apply.setText(R.string.faction_join);
			convertView.findViewById(R.id.faction_item_btn2).setVisibility(View.GONE);
			apply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The lock lasts until the reply handled in serverMsgNotify case 1.
					mActivity.gSceneMan.viewLock();
					MainActivity.gServer.ApplyFaction(syn.m_SynID);
				}
			});
			return convertView;
		}
	}
}
