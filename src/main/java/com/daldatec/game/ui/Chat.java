/*
 * Reads chat messages from the server and rebuilds a tab for each of four channels from one shared
 * message list. Every tab inflates its page into the same tabcontent container, and onTabChanged
 * shows only the current page. The send button picks the server call by tab index. A row click
 * sends a request, and its reply (sub 6, 13 or 22) comes back through serverMsgNotify to
 * showClicked. A reply of sub 6 opens private chat with the named player. The private tab sends
 * only after private_chat has set a target uid.
 */
package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.ChatlistAdapter;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.chat_information;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.baifang.BaiFangScreen;
import com.garrolin.game.testunit.ChatCmd;

import java.io.IOException;
import java.util.Vector;

/**
 * Chat panel (view 7, message type 12). ChatInfo hands chat messages to it while it is shown:
 * they are read here into the shared GameData.chatlist_messages, and each tab lists its channel.
 */
public class Chat extends ListTabView {
	/**
	 * 私聊对象，private_chat 设置
	 */
	private String privateName;
	/**
	 * Zero means no target is chosen, and the private tab then refuses to send.
	 */
	private long privateUID;

	/** 频道: 世界 私聊 帮派 队伍, 每个标签一个 */
	private String[] tabs;
	/**
	 * These three arrays are indexed by tab position 0 to 3. An entry stays null until
	 * createTabContent builds that tab, which is why refresh and onTabChanged skip nulls.
	 */
	private ChatlistAdapter[] adapters = new ChatlistAdapter[4];
	private Vector<chat_information>[] lines = new Vector[4];
	private View[] contents = new View[4];
	private TextView privateTo;

	public Chat(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		tabs = new String[] { mActivity.getString(R.string.chat_world), mActivity.getString(R.string.chat_private),
				mActivity.getString(R.string.chat_faction), mActivity.getString(R.string.chat_team) };
		for (String t : tabs) {
			addTab(t);
		}
		// Applies the visibility rule once after all tabs exist, so only the selected tab's page
		// shows in the shared container.
		onTabChanged(tabHost.getCurrentTabTag());
	}

	@Override
	public View createTabContent(String tag) {
		ViewGroup view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		mActivity.inflate(R.layout.chat, view);
		// The page just inflated is appended last, so the last child is this tab's root.
		view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
		final int tab = tabIndex(tag);
		contents[tab] = view;
		lines[tab] = new Vector<chat_information>();
		adapters[tab] = new ChatlistAdapter(mActivity, lines[tab]);
		ListView list = (ListView) view.findViewById(R.id.chat_list);
		list.setAdapter(adapters[tab]);
		// 点击一行: 物品链接 (12,13), 帮派 (12,22), 别人的名字 (12,6), 各自的回复见 serverMsgNotify
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// lines[tab] is this tab's filtered copy, so the clicked position indexes the row
				// actually shown.
				chat_information info = lines[tab].get(position);
				// Only sub 10 sets style 5, and its linkStyle 1 branch is the one that fills
				// goodID. Style 12 comes from faction talk (sub 5), which carries fac_id.
				if (info.style == 5 && info.linkStyle == 1) {
					MainActivity.gServer.enTalkCmd_ViewGoodsSuperLink(info.goodID);
				} else if (info.style == 12) {
					MainActivity.gServer.enTalkCmd_ViewSynInfo(info.fac_id);
				} else if (info.user_name != null && info.user_id != mActivity.gData.masterUID) {
					MainActivity.gServer.enTalkCmd_OpenMenu(info.user_id);
				}
			}
		});
		// Only the private tab has the target label, so private_chat needs this tab built before
		// it runs.
		if (tab == 1) {
			privateTo = (TextView) view.findViewById(R.id.chat_to);
		}
		final EditText input = (EditText) view.findViewById(R.id.chat_input);
		Button send = (Button) view.findViewById(R.id.chat_send);
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Because the text is trimmed, input made only of whitespace counts as empty.
				if (text.equals("")) {
					mActivity.showPromptText(mActivity.getString(R.string.chat_empty));
					return;
				}
				// 测试命令: 已执行的 (/log) 不发送; /guide N 执行引导后照常发送
				if (ChatCmd.executeCharTestCmd(text)) {
					input.setText("");
					return;
				}
				switch (tab) {
				case 0:
					MainActivity.gServer.enTalkCmd_WorldTalk(text);
					break;
				case 1:
					// Returning here skips the clear below, so the typed text stays in the box.
					if (privateUID == 0) {
						mActivity.showPromptText(mActivity.getString(R.string.chat_no_target));
						return;
					}
					MainActivity.gServer.enTalkCmd_Private(privateUID, text);
					break;
				case 2:
					MainActivity.gServer.enTalkCmd_FactionTalk(text);
					break;
				case 3:
					MainActivity.gServer.enTalkCmd_Team(text);
					break;
				}
				input.setText("");
			}
		});
		refresh();
		return view;
	}

	/**
	 * `tabs` must be assigned before addTab, because building a tab maps its tag through this
	 * array. An unknown tag falls back to the world tab.
	 */
	private int tabIndex(String tag) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].equals(tag)) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onTabChanged(String tabId) {
		// 各标签的内容都在同一个容器里, 只显示当前的
		int cur = tabIndex(tabId);
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				contents[i].setVisibility(i == cur ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * 和一个玩家私聊
	 */
	public void private_chat(String name, long uid) {
		privateName = name;
		privateUID = uid;
		tabHost.setCurrentTab(1);
		// privateTo is set only when the private tab's page is created.
		privateTo.setText(mActivity.getString(R.string.chat_to, privateName));
	}

	/**
	 * The same layouts ChatInfo reads while this panel is not shown; team talk (20) has the layout
	 * of world talk (4).
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		// Sub type picks the style: 4→3, 20→11, 8→2, 21→10, 9→1, 10→5, 5→12 and 18→4 or 13. The
		// field order differs by case, for example sub 9 reads vip after the text and sub 5 reads
		// the title last.
		int sub = dis.getEventType();
		chat_information c = new chat_information();
		switch (sub) {
		case 4:
		case 8:
		case 20:
		case 21:
			c.user_id = dis.readLong("发送者的UID");
			c.send_vip = dis.readByte("发送者的vip等级");
			c.user_name = dis.readString(18, "发送者名字");
			c.user_ch = dis.readString(18, "发送者称号");
			c.user_infomation = dis.readString(100, "聊天内容");
			if (sub == 4) {
				c.style = 3;
			} else if (sub == 20) {
				c.style = 11;
			} else if (sub == 8) {
				c.style = 2;
				c.user_infomation = mActivity.getString(R.string.doufa_rules_1) + c.user_infomation;
			} else {
				c.style = 10;
				c.user_infomation = mActivity.getString(R.string.doufa_rules) + c.user_infomation;
			}
			break;
		case 9:
			c.style = 1;
			c.user_id = dis.readLong("发送者的UID");
			c.user_name = dis.readString(18, "发送者名字");
			c.user_ch = dis.readString(18, "发送者称号");
			c.user_infomation = dis.readString(100, "聊天内容");
			c.send_vip = dis.readByte("vip等级");
			break;
		case 10:
			c.style = 5;
			c.user_id = dis.readLong("发送者的UID");
			c.send_vip = dis.readByte("vip等级");
			c.user_name = dis.readString(18, "发送者名字");
			c.user_ch = dis.readString(18, "发送者称号");
			c.linkStyle = dis.readByte("物品的类型");
			if (c.linkStyle == 0) {
				c.magicId = dis.readShort("展示物品的ID");
				c.magic_level = dis.readByte("法术等级");
			} else if (c.linkStyle == 1) {
				c.sgoodID = dis.readShort("物品ID");
				c.goodID = dis.readLong("展示物品的UID");
			} else if (c.linkStyle == 2) {
				c.achieve_id = dis.readShort("成就ID");
				c.achieve_time = dis.readInt("成就时间");
			}
			break;
		case 5:
			c.style = 12;
			c.user_id = dis.readLong("发送者的UID");
			c.user_name = dis.readString(18, "发送者名字");
			c.user_infomation = dis.readString(100, "聊天内容");
			c.fac_id = dis.readShort("帮派ID");
			c.faction_name = dis.readString(18, "帮派的名字");
			c.user_ch = dis.readString(18, "发送者称号");
			break;
		case 18:
			c.user_infomation = dis.readString(100, "聊天内容");
			// The channel byte is read and dropped only to keep the stream aligned for the next
			// field.
			dis.readByte("频道");
			// An announcement type of 1 gives style 4, and any other value gives 13.
			c.style = dis.readByte("公告类型") == 1 ? (byte) 4 : (byte) 13;
			break;
		case 6:
		case 13:
		case 22:
			// Click replies go to showClicked and are never added to the chat list.
			showClicked(sub, dis);
			return;
		default:
			return;
		}
		// Only an empty title is replaced. Announcements keep a null title.
		if (c.user_ch != null && c.user_ch.equals("")) {
			c.user_ch = mActivity.getString(R.string.stop_maintenance);
		}
		// 与 ChatInfo 相同, 最多保留 21 条
		if (GameData.chatlist_messages.size() > 20) {
			GameData.chatlist_messages.remove(0);
		}
		GameData.chatlist_messages.add(c);
		// ChatInfo shows the same shared list, so its view is reset too.
		mActivity.chatinfo.ResetList();
		// refresh changes adapter data, so it is posted to the UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/**
	 * 点击一行的回复, 先是结果码: 名字 (6) 玩家UID 名字, 私聊此人; 物品链接 (13) 物品ID, 提示名字和说明;
	 * 帮派 (22) 与排行榜的帮派信息 (24,1) 相同, 帮派信息框 (已在帮派, 只能关闭)
	 */
	private void showClicked(int sub, InputMessage dis) throws IOException {
		// A nonzero code shows the talk error text, and the rest of the reply is not read.
		byte ret = dis.readByte("结果码");
		if (ret != 0) {
			mActivity.showPromptText(RetCodeContent.getRetCodeTalk(ret));
		} else if (sub == 6) {
			final long uid = dis.readLong("玩家UID");
			final String name = dis.readString(18, "玩家名字");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					private_chat(name, uid);
				}
			});
		} else if (sub == 13) {
			GoodsCnfg goods = mActivity.gData.goodscnfg.get(dis.readShort("物品ID"));
			mActivity.showPromptText(goods.m_szName + ": " + goods.info);
		} else {
			// The faction id is read and discarded only to reach the fields after it.
			dis.readShort("帮派ID");
			// Array initializers evaluate left to right, so the reads follow the wire order: name,
			// member count, level, leader, power.
			final String[] texts = { dis.readString(18, "帮派名称"), dis.readShort("帮派人数") + "",
					dis.readByte("帮派等级") + "", dis.readString(18, "帮主名字"), dis.readShort("帮派战力") + "" };
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.showDialog(R.layout.bnagpai_info, new OnPrepareDialog() {
						@Override
						public void onPrepareDialog(int id, final DialogGView dialog) {
							// Paired with texts by index, so both arrays must keep five entries in
							// matching order.
							int[] ids = { R.id.dengji_count, R.id.zhanli, R.id.renshu_count, R.id.back, R.id.shengqing };
							for (int i = 0; i < ids.length; i++) {
								((TextView) dialog.findViewById(ids[i])).setText(texts[i]);
							}
							dialog.findViewById(R.id.boon_pic).setVisibility(View.INVISIBLE);
							dialog.findViewById(R.id.gameViewMainChatView).setVisibility(View.INVISIBLE);
							dialog.findViewById(R.id.boon).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									dialog.cancel();
								}
							});
						}
					});
				}
			});
		}
	}

	/** 各频道: 世界显示全部, 私聊 1, 帮派 12, 队伍 11 */
	private void refresh() {
		// Each built tab is cleared and refilled from the whole shared list, so it always mirrors
		// the current list. The world tab takes every style, private ones included.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				continue;
			}
			lines[i].clear();
			for (chat_information c : GameData.chatlist_messages) {
				if (i == 0 || (i == 1 && c.style == 1) || (i == 2 && c.style == 12) || (i == 3 && c.style == 11)) {
					lines[i].add(c);
				}
			}
			adapters[i].notifyDataSetChanged();
		}
	}

	@Override
	public void dismiss() {
		// Runs after the base dismiss, so the visit screen redraws only once this panel has
		// closed.
		super.dismiss();
		// 从拜访界面打开时, 关闭后重新显示那里的聊天列表
		if (mActivity.gSceneMan.curScreen instanceof BaiFangScreen) {
			((BaiFangScreen) mActivity.gSceneMan.curScreen).onFlashMessage();
		}
	}
}
