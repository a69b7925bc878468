/*
 * Three tab pages share one panel: solo training, the friend list with pair state, and incoming
 * requests. Friend and request data sit in parallel lists, where index i of each describes one
 * entry. Server replies replace their contents on the UI thread, and the ArrayAdapters built over
 * those same list objects are told to redraw. Clicking a friend or a request opens a two-button
 * dialog through choose, and each button runs its request and then closes. Result replies also
 * record state: a successful magic request stores its sequence number for cancelling, and a pair
 * outcome sets asked, which the (8,18) state reply shows.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修炼 (view 8, message type 8): 单修 (8,2)/(8,3), 双修 (8,6)/(8,7) or 神通修炼 (8,11)/(8,14) with a
 * friend, and the friends' requests (8,15) answered with (8,9)/(8,8) or (8,12)/(8,13); the training
 * lists come as (8,18), the friends as (8,0), the faction welfare price as (8,17).
 */
public class Train extends SwordPanel {

	/** 修炼时长 (小时) */
	private static final byte HOURS = 1;

	/** 神通修炼模式 */
	private static final byte MAGIC_MODE = 0;

	private View soloView, pairView, asksView;

	/**
	 * Parallel with friendNames and friendPlain; the three must stay the same length, since a
	 * click indexes all of them.
	 */
	private final List<Long> friendUids = new ArrayList<Long>();

	private final List<String> friendNames = new ArrayList<String>();

	/** 好友名字 (不带等级), 神通修炼请求用 */
	private final List<String> friendPlain = new ArrayList<String>();

	/**
	 * Parallel with askNames and askKinds, under the same rule.
	 */
	private final List<Integer> askSeqs = new ArrayList<Integer>();

	private final List<String> askNames = new ArrayList<String>();

	/** 请求类型: 0 双修, 1 神通修炼 */
	private final List<Byte> askKinds = new ArrayList<Byte>();

	/** 已发出的神通修炼请求的序列号 */
	private int magicSeq;

	/** 已发出双修请求 */
	private boolean asked;

	public Train(MainActivity a) {
		super(a);
	}

	@Override
	public void initialize() {
		super.initialize();
		// 各页放进 tabcontent (同 GodHouse)，onTabChanged 只显示选中的一页
		ViewGroup tabContent = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		// The getChildAt offsets below assume these three inflates added the last three children,
		// in this order.
		mActivity.inflate(R.layout.train_solo, tabContent);
		mActivity.inflate(R.layout.train_pair, tabContent);
		mActivity.inflate(R.layout.train_asks, tabContent);
		soloView = tabContent.getChildAt(tabContent.getChildCount() - 3);
		pairView = tabContent.getChildAt(tabContent.getChildCount() - 2);
		asksView = tabContent.getChildAt(tabContent.getChildCount() - 1);
		// Only the solo page is visible at first; onTabChanged then shows one page at a time.
		pairView.setVisibility(View.GONE);
		asksView.setVisibility(View.GONE);
		soloView.findViewById(R.id.train_solo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 自己的全部角色一起单修
				long[] uids = new long[mActivity.gData.gActors.size()];
				int i = 0;
				for (Long uid : mActivity.gData.gActors.keySet()) {
					uids[i++] = uid;
				}
				MainActivity.gServer.AlongXiuLian_Req(HOURS, (byte) uids.length, uids);
			}
		});
		soloView.findViewById(R.id.train_solo_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.cancelAloneXiuLian();
			}
		});
		pairView.findViewById(R.id.train_pair_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.CancelTwoXiuLian_Req();
			}
		});
		pairView.findViewById(R.id.train_magic_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.CancelMagicXiuLian_Req(magicSeq);
			}
		});
		ListView friends = (ListView) pairView.findViewById(R.id.train_friends);
		// The adapter wraps friendNames itself, so the list is refilled in place and notified
		// rather than replaced.
		friends.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, friendNames));
		friends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name with level labels the dialog; the plain name travels with a magic
				// request.
				ask(friendUids.get(position), friendNames.get(position), friendPlain.get(position));
			}
		});
		ListView asks = (ListView) asksView.findViewById(R.id.train_asks);
		asks.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, askNames));
		asks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Kind 1 routes to the magic accept and reject requests, and any other kind routes
				// to the pair ones.
				answer(askSeqs.get(position), askNames.get(position), askKinds.get(position) == 1);
			}
		});
		addTab(mActivity.getString(R.string.train_tab_solo));
		addTab(mActivity.getString(R.string.train_tab_pair));
		addTab(mActivity.getString(R.string.train_tab_asks));
		MainActivity.gServer.OpenXiuLian((byte) 0);
		MainActivity.gServer.CS_enXiuLianCmd_DesPriceSynWelfare();
		MainActivity.gServer.ViewXiuLianAskData_Req();
	}

	/** 向好友请求双修或神通修炼 (用自己主角装备的第一个法术) */
	private void ask(final long uid, String text, final String name) {
		// The first runnable matches the first label (pair) and the second matches the magic
		// label.
		choose(text, R.string.train_tab_pair, R.string.train_magic, new Runnable() {
			@Override
			public void run() {
				MainActivity.gServer.TwoXiuLian_Req(HOURS, mActivity.gData.masterUID, uid);
			}
		}, new Runnable() {
			@Override
			public void run() {
				long me = mActivity.gData.masterUID;
				// Takes element 0 of the master's equipped magic list, so at least one magic must
				// be equipped.
				MainActivity.gServer.MagicXiuLian_Req(MAGIC_MODE, mActivity.gData.getActorEquipMagicList(me)[0], me, uid, name);
			}
		});
	}

	/** 接受或拒绝一个双修或神通修炼请求 */
	private void answer(final int seq, final String name, final boolean magic) {
		choose(name, R.string.train_accept, R.string.train_reject, new Runnable() {
			@Override
			public void run() {
				if (magic) {
					MainActivity.gServer.AcceptMagicXiuLian_Req(seq, mActivity.gData.masterUID);
				} else {
					MainActivity.gServer.AcceptTwoXiuLian_Req(seq, mActivity.gData.masterUID);
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (magic) {
					MainActivity.gServer.RejectMagicXiuLian_Req(seq);
				} else {
					MainActivity.gServer.RejectTwoXiuLian_Req(seq);
				}
			}
		});
	}

	/** 两个选择的对话框: 按下一个就执行它并关闭 */
	private void choose(final String text, final int first, final int second, final Runnable a, final Runnable b) {
		// Reuses the exit-dialog layout, relabelling button1 and Button02 and replacing
		// textView1's text.
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				((TextView) dialog.findViewById(R.id.textView1)).setText(text);
				choice(dialog, R.id.button1, first, a);
				choice(dialog, R.id.Button02, second, b);
			}
		});
	}

	private void choice(final DialogGView dialog, int id, int text, final Runnable r) {
		Button button = (Button) dialog.findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action runs before the dialog is cancelled.
				r.run();
				dialog.cancel();
			}
		});
	}

	@Override
	public View createTabContent(String tag) {
		// Tags are the tab titles passed to addTab; any tag that is neither solo nor pair maps to
		// the request page.
		if (tag.equals(mActivity.getString(R.string.train_tab_solo))) {
			return soloView;
		}
		return tag.equals(mActivity.getString(R.string.train_tab_pair)) ? pairView : asksView;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Maps the tab to its page; the other two are set to GONE, so they take no space.
		View page = createTabContent(tabId);
		soloView.setVisibility(page == soloView ? View.VISIBLE : View.GONE);
		pairView.setVisibility(page == pairView ? View.VISIBLE : View.GONE);
		asksView.setVisibility(page == asksView ? View.VISIBLE : View.GONE);
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 0: {
			final List<Long> uids = new ArrayList<Long>();
			final List<String> names = new ArrayList<String>();
			final List<String> plain = new ArrayList<String>();
			byte num = dis.readByte("好友个数");
			for (int i = 0; i < num; i++) {
				uids.add(dis.readLong("好友UID"));
				// The name is read before the level; level 12 gives the display suffix " Lv12".
				plain.add(dis.readString(18, "好友名字"));
				names.add(plain.get(i) + " Lv" + dis.readByte("等级"));
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The lists are cleared and refilled in place because the adapters hold these
					// same objects.
					friendUids.clear();
					friendUids.addAll(uids);
					friendNames.clear();
					friendNames.addAll(names);
					friendPlain.clear();
					friendPlain.addAll(plain);
					list(pairView, R.id.train_friends);
				}
			});
		}
			break;
		case 18: {
			// 0 means no partner. Otherwise the partner is looked up among the friends, and the
			// raw uid is shown if it is not found.
			final long d_uid = dis.readLong("双修的人");
			final byte num = dis.readByte("个数");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) soloView.findViewById(R.id.train_state)).setText(mActivity.getString(R.string.train_state, num));
					String pair = mActivity.getString(R.string.train_pair_none);
					if (d_uid != 0) {
						int i = friendUids.indexOf(d_uid);
						pair = i < 0 ? String.valueOf(d_uid) : friendNames.get(i);
					} else if (asked) {
						pair = mActivity.getString(R.string.train_pair_asked);
					}
					((TextView) pairView.findViewById(R.id.train_pair_state)).setText(mActivity.getString(R.string.train_pair_state, pair));
				}
			});
		}
			break;
		case 15: {
			final List<Integer> seqs = new ArrayList<Integer>();
			final List<String> names = new ArrayList<String>();
			final List<Byte> kinds = new ArrayList<Byte>();
			byte num = dis.readByte("请求个数");
			for (int i = 0; i < num; i++) {
				seqs.add(dis.readInt("序列号"));
				names.add(dis.readString(18, "名字"));
				kinds.add(dis.readByte("请求类型"));
			}
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					askSeqs.clear();
					askSeqs.addAll(seqs);
					askNames.clear();
					askNames.addAll(names);
					askKinds.clear();
					askKinds.addAll(kinds);
					list(asksView, R.id.train_asks);
				}
			});
		}
			break;
		case 17: {
			final int price = dis.readInt("福利价格");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) soloView.findViewById(R.id.train_price)).setText(mActivity.getString(R.string.train_price, price));
				}
			});
		}
			break;
		case 2:
		case 3:
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 13:
		case 14: {
			byte ret = dis.readByte("结果码");
			// Only a successful (8,11) carries the extra int sequence number after the code.
			if (ret == 0 && dis.getEventType() == 11) {
				magicSeq = dis.readInt("请求序列号");
			}
			if (ret == 0 && (dis.getEventType() == 6 || dis.getEventType() == 7)) {
				// A successful (8,6) sets asked and a successful (8,7) clears it.
				asked = dis.getEventType() == 6;
			}
			result(ret);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Redraws the ArrayAdapter behind the list with that id inside page v.
	 */
	private void list(View v, int id) {
		((ArrayAdapter<?>) ((ListView) v.findViewById(id)).getAdapter()).notifyDataSetChanged();
	}
}
