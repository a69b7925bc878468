/*
 * Shows a five-tab ranking window and loads each ranking from the game server in pages of getCount
 * entries. Opening a tab, tapping the head button or scrolling to either end of the list calls
 * enRankCmd with a ranking type, a start and a count, and posts 110 so the handler calls
 * gSceneMan.viewLock. Each event-0 reply to serverMsgNotify is parsed into one of five row
 * classes, swapped into that tab's adapter on the UI thread, and followed by 111, which unlocks.
 * The vise_me flag is set by requests and makes the next reply scroll to the player's own row.
 * Faction-info, result-code and view-player replies arrive through serverMsgNotify and
 * receiveMessage and open dialogs or prompts.
 */
package com.daldatec.game.paihang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.FactionMessage;
import com.daldatec.game.message.FriendMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.faction.ShowRenwuDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Acts as the scroll listener for the shared ListView and the click listener for the head button.
 * onItemClick and onScroll are empty, so only scroll-state changes drive paging.
 */
public class Ranklist extends ListTabView implements OnItemClickListener,
		OnScrollListener, OnClickListener {

	private View MainView;
	private ListView rank_list;
	/**
	 * Faction ID from the latest ranking reply of any type. It is static, so it outlives this
	 * window. The faction-info dialog reads it: only the value 0 lets the apply button send a
	 * request.
	 */
	public static short MY_SynID;

	/**
	 * Header rows, one per tab. onTabChanged makes only the current tab's header VISIBLE and sets
	 * the other four INVISIBLE, so they keep their layout space.
	 */
	private LinearLayout tip_wangjia, tip_bangpai, tip_tiaozhan,
			tip_gangbattle, tip_duobao;

	/**
	 * When true, the next ranking reply scrolls to the player's own row. Each reply's UI runnable
	 * clears it, and so do handler codes 10 to 50.
	 */
	private boolean vise_me;
	/**
	 * Holds 0 to 4, numbered like the enRank_Type constants and the type byte sent to enRankCmd.
	 * Only onTabChanged sets it, and it starts at 0.
	 */
	private byte current_tab;

	/**
	 * Ranking type codes. The request and reply code uses the literals 0 to 4 in this same order
	 * instead of these constants.
	 */
	private final byte enRank_Type_WJ = 0; // 玩家排行
	private final byte enRank_Type_Syn = 1; // 帮派排行
	private final byte enRank_Type_Challenge = 2; // 挑战排行
	private final byte enRank_Type_GangBattle = 3; // 帮战排行
	private final byte enRank_Type_DuoBao = 4; // 夺宝排行

	/**
	 * Page size sent with every ranking request. It is also the step back when paging upward: a
	 * page whose first rank is 401 leads to a request starting at 201.
	 */
	private short getCount = 200;

	/**
	 * One adapter per tab, each holding the latest page received for its ranking. Its first and
	 * last ranks drive the paging requests and the selection after a reply.
	 */
	private WangJiaAdapter wja;
	private BangPaiAdapter bpa;
	private TiaoZhangAdapter tza;
	private GangBattleAdapter gba;
	private DuoBaoAdatper dba;

	/**
	 * Tab labels that also serve as tab tags. Tags are compared with == against these entries, so
	 * a tag matches only if it is the same String instance passed to addTab in initialize.
	 */
	private String[] tab;

	private ImageButton imgbtn_head;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            MainActivity
	 */
	public Ranklist(MainActivity context) {
		super(context);
		wja = new WangJiaAdapter(mActivity);
		bpa = new BangPaiAdapter(mActivity);
		tza = new TiaoZhangAdapter(mActivity);
		gba = new GangBattleAdapter(mActivity);
		dba = new DuoBaoAdatper(mActivity);

		// The label order fixes the ranking type: index i is sent as type i and sets current_tab
		// to i.
		tab = new String[5];
		tab[0] = context.getResources().getString(R.string.change_ok);
		tab[1] = context.getResources().getString(R.string.disciple);
		tab[2] = context.getResources().getString(R.string.you_no_chenghao);
		tab[3] = context.getResources().getString(R.string.gang_combat_level);
		tab[4] = context.getResources().getString(R.string.doufa_duobao);

		// The left panel shows the ranking icon, plus the head picture and name of the actor
		// stored in gActors under masterUID.
		View view = mActivity.inflate(R.layout.recharge_left);
		setLeftView(view);
		ImageView head = (ImageView) findViewById(R.id.left_head);
		head.setImageBitmap(mActivity.gData
				.loadBitmap("ui/lefttitle/icon_paihang.png"));
		ImageView heads = (ImageView) findViewById(R.id.text_3);
		heads.setImageBitmap(mActivity.gData.getHead(mActivity.gData.gActors
				.get(mActivity.gData.masterUID).m_ActorFacade));

		// Tapping this button re-requests the current tab with vise_me set, so the reply jumps to
		// the player's row.
		imgbtn_head = (ImageButton) view.findViewById(R.id.sel_fb);
		imgbtn_head.setOnClickListener(this);

		TextView textView_name = (TextView) findViewById(R.id.sel_fb_info);
		textView_name.setText(mActivity.gData.gActors
				.get(mActivity.gData.masterUID).m_szName);

		// Close dismisses the window and unlocks the scene view at once. It unlocks again 2000 ms
		// later; that second call is marshalled through runOnUiThread because a TimerTask runs on
		// the timer's own thread.
		btnColse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				mActivity.gSceneMan.viewUnLock();
				TimerTask tt = new TimerTask() {

					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mActivity.gSceneMan.viewUnLock();
							}
						});
					}
				};
				mActivity.gTimer.schedule(tt, 2000);
			}
		});

	}

	/**
	 * Every branch does the same thing apart from the type byte. It sends start 0 with getCount
	 * entries, posts the lock and sets vise_me. A current_tab outside 0 to 4 sends nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == imgbtn_head) {
			if (current_tab == 0) {
				MainActivity.gServer.enRankCmd((byte) 0, 0, getCount);
				handler.sendEmptyMessage(110);
				vise_me = true;
			} else if (current_tab == 1) {
				MainActivity.gServer.enRankCmd((byte) 1, 0, getCount);
				handler.sendEmptyMessage(110);
				vise_me = true;
			} else if (current_tab == 2) {

				MainActivity.gServer.enRankCmd((byte) 2, 0, getCount);
				handler.sendEmptyMessage(110);
				vise_me = true;

			} else if (current_tab == 3) {

				MainActivity.gServer.enRankCmd((byte) 3, 0, getCount);
				handler.sendEmptyMessage(110);
				vise_me = true;

			} else if (current_tab == 4) {

				MainActivity.gServer.enRankCmd((byte) 4, 0, getCount);
				handler.sendEmptyMessage(110);
				vise_me = true;
			}
		}
	}

	/**
	 * Handler(), with no arguments, binds to the Looper of the thread that builds this view.
	 * Messages posted from server callbacks therefore run their view work there. Codes 10 to 50
	 * refresh one tab's adapter, 100 opens the role dialog, 110 locks and 111 unlocks.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				wja.notifyDataSetChanged();
				vise_me = false;
				break;
			case 20:
				bpa.notifyDataSetChanged();
				vise_me = false;
				break;
			case 30:
				tza.notifyDataSetChanged();
				vise_me = false;
				break;
			case 40:
				gba.notifyDataSetChanged();
				vise_me = false;
				break;
			case 50:
				dba.notifyDataSetChanged();
				vise_me = false;
				break;
			case 100:

				// The keys "UID" and "Lineup" must match the ones written by receiveMessage for
				// event 8.
				Bundle bd = msg.getData();
				long userUid = bd.getLong("UID");
				long m_uidLineup[] = bd.getLongArray("Lineup");

				new ShowRenwuDialog(mActivity, userUid, m_uidLineup)
						.showDialogRole();
				break;
			case 110:
				mActivity.gSceneMan.viewLock();
				break;
			case 111:
				mActivity.gSceneMan.viewUnLock();
				break;
			}
		}
	};

	/**
	 * Builds the tab page only once, and all five tabs share the same ListView and headers. After
	 * that it requests the tagged ranking from rank 1.
	 */
	@Override
	public View createTabContent(String tag) {
		if (MainView == null) {
			ViewGroup tabContent = (ViewGroup) tabHost
					.findViewById(android.R.id.tabcontent);
			// inflate attaches the page to tabContent, so the newly added page is the container's
			// last child.
			mActivity.inflate(R.layout.role_skill, tabContent);
			ViewGroup tabPage = (ViewGroup) tabContent
					.getChildAt(tabContent.getChildCount() - 1);
			MainView = tabPage;

			rank_list = (ListView) tabPage.findViewById(R.id.imageview1);

			tip_wangjia = (LinearLayout) tabPage.findViewById(R.id.btn_name_3);
			tip_bangpai = (LinearLayout) tabPage.findViewById(R.id.xiexin);
			tip_tiaozhan = (LinearLayout) tabPage.findViewById(R.id.role_6);
			tip_gangbattle = (LinearLayout) tabPage.findViewById(R.id.role_7);
			tip_duobao = (LinearLayout) tabPage.findViewById(R.id.role_8);

			rank_list.setOnScrollListener(this);

		}
		// Each branch posts the lock before sending, requests start 1 with getCount entries, and
		// sets vise_me.
		if (tag == tab[0]) {
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enRankCmd((byte) 0, 1, getCount);
			vise_me = true;
		} else if (tag == tab[1]) {
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enRankCmd((byte) 1, 1, getCount);
			vise_me = true;
		} else if (tag == tab[2]) {
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enRankCmd((byte) 2, 1, getCount);
			vise_me = true;
		} else if (tag == tab[3]) {
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enRankCmd((byte) 3, 1, getCount);
			vise_me = true;
		} else if (tag == tab[4]) {
			handler.sendEmptyMessage(110);
			MainActivity.gServer.enRankCmd((byte) 4, 1, getCount);
			vise_me = true;
		}
		return MainView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Throttle flag for scroll paging. It is true when a new request may be sent, and a timer sets
	 * it back to true.
	 */
	private boolean canscroll = true;

	/**
	 * Acts only when scrolling stops. At the top of the list it requests the page before the
	 * current one; at the bottom it requests the page after it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:

			// The first idle event clears canscroll and schedules it back to true after 1000 ms.
			// Idle events within that second take the else branch and request nothing.
			if (canscroll) {
				TimerTask tt = new TimerTask() {

					@Override
					public void run() {
						canscroll = true;
					}
				};
				mActivity.gTimer.schedule(tt, 1000);
				canscroll = false;
			} else {
				break;
			}

			// The top is checked first, so a list short enough to show both ends always pages
			// upward.
			if (view.getFirstVisiblePosition() == 0) {
				if (current_tab == 0) {
					// The start moves back one page size and is clamped to 1. A first rank of 401
					// gives 201; a first rank of 150 gives -50, which becomes 1.
					int start = wja.getCurrentFristLevel() - getCount;
					if (start <= 0) {
						start = 1;
					}
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enRankCmd((byte) 0, start, getCount);
				} else if (current_tab == 1) {
					int start = bpa.getCurrentFristLevel() - getCount;
					if (start <= 0) {
						start = 1;
					}
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enRankCmd((byte) 1, start, getCount);
				} else if (current_tab == 2) {
					int start = tza.getCurrentFristLevel() - getCount;
					if (start <= 0) {
						start = 1;
					}
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enRankCmd((byte) 2, start, getCount);
				} else if (current_tab == 3) {
					int start = gba.getCurrentFristLevel() - getCount;
					if (start <= 0) {
						start = 1;
					}
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enRankCmd((byte) 3, start, getCount);
				} else if (current_tab == 4) {
					int start = dba.getCurrentFristLevel() - getCount;
					if (start <= 0) {
						start = 1;
					}
					handler.sendEmptyMessage(110);
					MainActivity.gServer.enRankCmd((byte) 4, start, getCount);
				}

			} else if (view.getLastVisiblePosition() == view.getCount() - 1
					&& view.getCount() != 0) {
				if (current_tab == 0) {
					handler.sendEmptyMessage(110);
					int start = wja.getCurrnetLastLevel() + 1;
					MainActivity.gServer.enRankCmd((byte) 0, start, getCount);
				} else if (current_tab == 1) {
					handler.sendEmptyMessage(110);
					int start = bpa.getCurrnetLastLevel() + 1;
					MainActivity.gServer.enRankCmd((byte) 1, start, getCount);
				} else if (current_tab == 2) {
					handler.sendEmptyMessage(110);
					int start = tza.getCurrnetLastLevel() + 1;
					MainActivity.gServer.enRankCmd((byte) 2, start, getCount);
				} else if (current_tab == 3) {
					handler.sendEmptyMessage(110);
					int start = gba.getCurrnetLastLevel() + 1;
					MainActivity.gServer.enRankCmd((byte) 3, start, getCount);
				} else if (current_tab == 4) {
					handler.sendEmptyMessage(110);
					int start = dba.getCurrnetLastLevel() + 1;
					MainActivity.gServer.enRankCmd((byte) 4, start, getCount);
				}

			}
		}

	}

	/**
	 * Handles result replies that arrive as GMessage. Each matched branch reads a one-byte result
	 * code first and shows its text as a prompt.
	 */
	@Override
	public void receiveMessage(GMessage msg) throws IOException {

		super.receiveMessage(msg);
		byte enRank_Type;
		if (msg.getType() == 15
				&& msg.getEvent() == 1) {

			// Type 15, event 1: a faction result code. The unlock is posted through runOnUiThread.
			FactionMessage tmpMessage = (FactionMessage) msg;
			enRank_Type = tmpMessage.message.readByte("结果码");
			mActivity.showPromptText(((RetCodeContent.getSyndicateEventError(
					enRank_Type))));
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					handler.sendEmptyMessage(111);
				}
			});
		} else if (msg.getType() == 10
				&& msg.getEvent() == 0) {
			// Type 10, event 0: a friend result code, handled the same way as the faction case.
			FriendMessage tmpMessage = (FriendMessage) msg;
			enRank_Type = tmpMessage.message.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(enRank_Type));
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					handler.sendEmptyMessage(111);
				}
			});
		} else if (msg.getType() == 10
				&& msg.getEvent() == 8) {
			// Type 10, event 8: a view-player reply. Only on result 0 does the payload go on, with
			// the target UID and then exactly five lineup UIDs, all read in order.
			FriendMessage tmpMessage = (FriendMessage) msg;
			enRank_Type = tmpMessage.message.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(enRank_Type));
			if (enRank_Type == 0) {
				// 要查看的玩家UID
				long m_uidUser = tmpMessage.message.readLong("要查看的玩家UID");
				long[] m_uidLineup = new long[5];
				for (int j = 0; j < 5; j++) {
					m_uidLineup[j] = tmpMessage.message.readLong("阵型ID");
				}
				Message msg1 = new Message();
				Bundle b = new Bundle();
				b.putLong("UID", m_uidUser);
				b.putLongArray("Lineup", m_uidLineup);

				msg1.setData(b);
				msg1.what = 100;
				// The dialog opens on the handler's thread, as message 100.
				handler.sendMessage(msg1);
			}
			// Unlock is posted whether or not the result was 0.
			handler.sendEmptyMessage(111);
		}

	}

	/**
	 * Dispatches on the event type: 0 is a ranking page, 1 is faction info, and 2 only unlocks.
	 * Any other type does nothing, not even unlock.
	 */
	@Override
	public void serverMsgNotify(InputMessage message) throws IOException {
		byte type = message.getEventType();
		switch (type) {
		case 0:
			int my_position = 0;
			int start = 0;
			int end = 0;
			// Reply header: ranking type, the player's faction ID and the entry count. MY_SynID is
			// updated before the type switch, so every ranking reply refreshes it.
			byte enRank_Type = message.readByte("排行榜类型");
			short m_SynID = message.readShort("我的帮派ID");
			MY_SynID = m_SynID;
			short m_Num = message.readShort("要发送的数量");
			switch (enRank_Type) {
			case 0: // 玩家排行

				// This break leaves only the inner switch. An empty reply still reaches the unlock
				// at the end and leaves the adapter unchanged.
				if (m_Num <= 0) {
					break;
				}
				my_position = -1;
				start = 0;
				end = 0;
				List<Wangjia> wj_list = new ArrayList<Ranklist.Wangjia>();
				// start and end record the ranks of the first and last entries. In a one-entry
				// reply, i == 0 takes the first branch, so end stays 0.
				for (int i = 0; i < m_Num; i++) {
					Wangjia wj = new Wangjia(message);

					wj_list.add(wj);
					if (i == 0) {
						start = wj.m_Rank;
					} else if (i == m_Num - 1) {
						end = wj.m_Rank;
					}

					// my_position is an index within this page, or -1 if the player's UID is
					// absent. If the UID appears more than once, the last match wins.
					if (wj.m_uidUser == mActivity.gData.masterUID) {
						my_position = i;
					}

				}

				final int my_position_c = my_position;
				final int start_c = start;
				final int enc_c = end;
				final List<Wangjia> wj_list_c = wj_list;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// the list may have been closed (release) before the reply is shown
						if (wja == null)
							return;
						// first and last are read before setWjlist, so they describe the page
						// being replaced. A page ending before it selects its last row, and a page
						// starting after it selects row 0. For example, with an old page of
						// 201-400 and a new page of 1-200, end 200 < 201, so row 199 is selected.
						final int first = wja.getCurrentFristLevel();
						int last = wja.getCurrnetLastLevel();
						wja.setWjlist(wj_list_c);
						wja.notifyDataSetChanged();
						if (enc_c < first) {
							rank_list.setSelection(wj_list_c.size() - 1);
						} else if (start_c > last) {
							rank_list.setSelection(0);
						}

						// When vise_me is set and the player's row is in this page, that row's
						// selection overrides the one above. vise_me is cleared either way.
						if (vise_me && my_position_c != -1) {
							rank_list.setSelection(my_position_c);

						}
						vise_me = false;

					}
				});
				break;
			case 1: // 帮派排行

				if (m_Num <= 0) {
					break;
				}
				my_position = -1;
				start = 0;
				end = 0;
				List<BangPai> bp_list = new ArrayList<Ranklist.BangPai>();
				for (int i = 0; i < m_Num; i++) {
					BangPai bp = new BangPai(message);

					bp_list.add(bp);
					if (i == 0) {
						start = bp.m_Rank;
					} else if (i == m_Num - 1) {
						end = bp.m_Rank;
					}

					// Faction rankings find the player's row by faction ID, not by UID. setBplist
					// also receives that ID.
					if (m_SynID == bp.m_SynID) {
						my_position = i;
					}

				}
				final int my_position_c1 = my_position;
				final int start_c1 = start;
				final int enc_c1 = end;
				final List<BangPai> bp_list_c = bp_list;
				final short t_SynID = m_SynID;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// the list may have been closed (release) before the reply is shown
						if (bpa == null)
							return;
						final int first = bpa.getCurrentFristLevel();
						int last = bpa.getCurrnetLastLevel();
						bpa.setBplist(bp_list_c, t_SynID);
						bpa.notifyDataSetChanged();
						if (enc_c1 < first) {
							rank_list.setSelection(bp_list_c.size() - 1);
						} else if (start_c1 > last) {
							rank_list.setSelection(0);
						}
						if (vise_me && my_position_c1 != -1) {
							rank_list.setSelection(my_position_c1);
						}
						vise_me = false;

					}
				});
				break;
			// Same flow as case 0, with Challenge rows matched by the player's UID.
			case 2: // 挑战排行

				if (m_Num <= 0) {
					break;
				}
				my_position = -1;
				start = 0;
				end = 0;
				List<Challenge> cl_list = new ArrayList<Ranklist.Challenge>();
				for (int i = 0; i < m_Num; i++) {
					Challenge cl = new Challenge(message);

					cl_list.add(cl);
					if (i == 0) {
						start = cl.m_Rank;
					} else if (i == m_Num - 1) {
						end = cl.m_Rank;
					}

					if (cl.m_uidUser == mActivity.gData.masterUID) {
						my_position = i;
					}

				}
				final int my_position_c2 = my_position;
				final int start_c2 = start;
				final int enc_c2 = end;
				final List<Challenge> cl_list_c = cl_list;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// the list may have been closed (release) before the reply is shown
						if (tza == null)
							return;
						final int first = tza.getCurrentFristLevel();
						int last = tza.getCurrnetLastLevel();
						tza.setTJlist(cl_list_c);
						tza.notifyDataSetChanged();
						if (enc_c2 < first) {
							rank_list.setSelection(cl_list_c.size() - 1);
						} else if (start_c2 > last) {
							rank_list.setSelection(0);
						}
						if (vise_me && my_position_c2 != -1) {
							rank_list.setSelection(my_position_c2);
						}
						vise_me = false;

					}
				});
				break;
			// Same flow as case 1, with faction war rows matched by faction ID.
			case 3: // 帮战排行

				if (m_Num <= 0) {
					break;
				}
				my_position = -1;
				start = 0;
				end = 0;
				List<BangZhang> bz_list = new ArrayList<Ranklist.BangZhang>();
				for (int i = 0; i < m_Num; i++) {
					BangZhang bz = new BangZhang(message);

					bz_list.add(bz);
					if (i == 0) {
						start = bz.m_Rank;
					} else if (i == m_Num - 1) {
						end = bz.m_Rank;
					}

					if (m_SynID == bz.m_SynID) {
						my_position = i;
					}

				}
				final int my_position_c3 = my_position;
				final int start_c3 = start;
				final int enc_c3 = end;
				final List<BangZhang> bz_list_c = bz_list;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// the list may have been closed (release) before the reply is shown
						if (gba == null)
							return;
						final int first = gba.getCurrentFristLevel();
						int last = gba.getCurrnetLastLevel();
						gba.setBZlist(bz_list_c);
						gba.notifyDataSetChanged();

						if (enc_c3 < first) {
							rank_list.setSelection(bz_list_c.size() - 1);
						} else if (start_c3 > last) {
							rank_list.setSelection(0);
						}
						if (vise_me && my_position_c3 != -1) {
							rank_list.setSelection(my_position_c3);
						}
						vise_me = false;

					}
				});
				break;
			// Same flow as case 0, with DuoBao rows matched by the player's UID.
			case 4: // 夺宝排行

				if (m_Num <= 0) {
					break;
				}
				my_position = -1;
				start = 0;
				end = 0;
				List<DuoBao> db_list = new ArrayList<Ranklist.DuoBao>();
				for (int i = 0; i < m_Num; i++) {
					DuoBao db = new DuoBao(message);

					db_list.add(db);
					if (i == 0) {
						start = db.m_Rank;
					} else if (i == m_Num - 1) {
						end = db.m_Rank;
					}

					if (db.m_uidUser == mActivity.gData.masterUID) {
						my_position = i;
					}

				}
				final int my_position_c4 = my_position;
				final int start_c4 = start;
				final int enc_c4 = end;
				final List<DuoBao> db_list_c = db_list;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// the list may have been closed (release) before the reply is shown
						if (dba == null)
							return;
						final int first = dba.getCurrentFristLevel();
						int last = dba.getCurrnetLastLevel();
						dba.setDBlist(db_list_c);
						dba.notifyDataSetChanged();
						if (enc_c4 < first) {
							rank_list.setSelection(db_list_c.size() - 1);
						} else if (start_c4 > last) {
							rank_list.setSelection(0);
						}
						if (vise_me && my_position_c4 != -1) {
							rank_list.setSelection(my_position_c4);
						}
						vise_me = false;

					}
				});
				break;
			}
			// Posted for every event-0 reply, including empty ones and unknown ranking types.
			handler.sendEmptyMessage(111);
			break;
		case 1:// 帮派信息
			short synIdForApply = message.readShort("bnagpaiID");
			// When the ID is 0, no further fields are read and only a prompt built from
			// wja.getWJName() is shown.
			if (synIdForApply == 0) {
				mActivity
						.showPromptText(wja.getWJName()
								+ mActivity
										.getResources()
										.getString(
												R.string.one_date_one_regist));
			} else {
				// Five fields read in wire order. The war ability is read as a short and widened
				// to int.
				final String m_szSynName = message.readString(18, "好友帮派名称");
				final short m_SynMemberNum = message.readShort("帮派人数");
				final byte m_SynLevel = message.readByte("帮派等级");
				final String m_szSynLeaderName = message.readString(18, "帮主名字");
				final int m_SynWarAbility = message.readShort("帮派战力");
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mActivity.showDialog(R.layout.bnagpai_info,
								new OnPrepareDialog() {

									@Override
									public void onPrepareDialog(int id,
											final DialogGView dialog) {

										((TextView) dialog
												.findViewById(R.id.dengji_count))
												.setText(m_szSynName);
										((TextView) dialog
												.findViewById(R.id.shengqing))
												.setText(m_SynWarAbility + "");
										((TextView) dialog
												.findViewById(R.id.renshu_count))
												.setText(m_SynLevel + "");
										((TextView) dialog
												.findViewById(R.id.zhanli))
												.setText(m_SynMemberNum + "");
										((TextView) dialog
												.findViewById(R.id.back))
												.setText(m_szSynLeaderName);

										Button jiaru = (Button) dialog
												.findViewById(R.id.boon_pic);
										Button back = (Button) dialog
												.findViewById(R.id.boon);
										Button close = (Button) dialog
												.findViewById(R.id.gameViewMainChatView);

										// Back and close share this listener, which dismisses and
										// cancels the dialog.
										OnClickListener ock = new OnClickListener() {

											@Override
											public void onClick(View v) {
												dialog.dismiss();
												dialog.cancel();
											}
										};

										back.setOnClickListener(ock);
										close.setOnClickListener(ock);

										// Applying is allowed only while MY_SynID is 0; otherwise
										// a prompt is shown. If allowed, the dialog closes,
										// ApplyFaction is sent with this reply's faction ID, and
										// the scene view is locked until handler code 111 unlocks
										// it.
										jiaru.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												if (MY_SynID != 0) {
													mActivity
															.showPromptText(mActivity
																	.getResources()
																	.getString(
																			R.string.regist_no_time_no_get));
												} else {
													dialog.dismiss();
													dialog.cancel();
													MainActivity.gServer
															.ApplyFaction(synIdForApply);
													mActivity.gSceneMan
															.viewLock();
												}
											}
										});

										// A player with a nonzero MY_SynID sees only back; a
										// player with ID 0 sees close and the apply button.
										if (MY_SynID != 0) {
											back.setVisibility(View.VISIBLE);
											close.setVisibility(View.INVISIBLE);
											jiaru.setVisibility(View.INVISIBLE);
										} else {
											back.setVisibility(View.INVISIBLE);
											close.setVisibility(View.VISIBLE);
											jiaru.setVisibility(View.VISIBLE);
										}

									}

								});
					}
				});
			}

			// Reached after either branch, so the lock from the request is always released.
			handler.sendEmptyMessage(111);
			break;

		case 2:
			handler.sendEmptyMessage(111);
			break;

		}

	}

	/**
	 * One player-ranking row. The constructor reads its fields straight from the reply stream, so
	 * the reads must stay in this order or every following row is misparsed.
	 */
	class Wangjia {
		byte viplevel = 0;
		int m_Rank;
		long m_uidUser;
		byte m_Level;
		int m_Exp;
		byte m_Layer;
		String m_Name;
		String m_SynName;

		Wangjia(InputMessage dis) throws IOException {
			m_Rank = dis.readInt("玩家排名");
			m_uidUser = dis.readLong("玩家UID");
			m_Level = dis.readByte("玩家等级");
			m_Exp = dis.readInt("经验");
			m_Layer = dis.readByte("玩家境界");
			viplevel = dis.readByte("玩家VIP");
			m_Name = dis.readString(18, "玩家名字");
			m_SynName = dis.readString(18, "帮派名字");
		}

	}

	/**
	 * One faction-ranking row, read in wire order. viplevel is never read and stays 0.
	 */
	class BangPai {
		byte viplevel = 0;
		int m_Rank;
		short m_SynID;
		String m_SynName;
		byte m_SynLevel;
		short m_SynMemberNum;
		String m_LeaderName;

		BangPai(InputMessage dis) throws IOException {
			m_Rank = dis.readInt("玩家排名 ");
			m_SynID = dis.readShort("帮派ID");
			m_SynName = dis.readString(18, "帮派名字");
			m_SynLevel = dis.readByte("帮派等级");
			m_SynMemberNum = dis.readShort("帮派人数");
			m_LeaderName = dis.readString(18, "帮主名字");
		}
	}

	/**
	 * One challenge-ranking row. Its VIP byte comes last, after the two 18-length strings.
	 */
	class Challenge {
		byte viplevel = 0;
		int m_Rank;
		long m_uidUser;
		byte m_Level;
		byte m_Layer;
		short m_ChallengeNum;
		String m_Name;
		String m_SynName;

		Challenge(InputMessage dis) throws IOException {
			m_Rank = dis.readInt("玩家排名 ");
			m_uidUser = dis.readLong("玩家UID");
			m_Level = dis.readByte("等级");
			m_Layer = dis.readByte("境界");
			m_ChallengeNum = dis.readShort("挑战次数");
			m_Name = dis.readString(18, "帮派名字");
			m_SynName = dis.readString(18, "帮主名字");
			viplevel = dis.readByte("VIP挑战排行");
		}
	}

	/**
	 * One faction-war row, with war ability, score, last opponent and last result read after the
	 * shared faction fields.
	 */
	class BangZhang {
		int m_Rank;
		short m_SynID;
		String m_SynName;
		byte m_SynLevel;
		short m_SynMemberNum;
		String m_LeaderName;
		int m_SynWarAbility;
		int m_SynWarScore;
		String m_PreEnemySynName;
		byte m_bWin;

		BangZhang(InputMessage dis) throws IOException {
			m_Rank = dis.readInt("排名");
			m_SynID = dis.readShort("帮派ID");
			m_SynName = dis.readString(18, "帮派名字");
			m_SynLevel = dis.readByte("帮派等级");
			m_SynMemberNum = dis.readShort("帮派人数");
			m_LeaderName = dis.readString(18, "帮主名字");
			m_SynWarAbility = dis.readInt("帮派战力");
			m_SynWarScore = dis.readInt("帮战总积分");
			m_PreEnemySynName = dis.readString(18, "上一场帮战敌对帮派名");
			m_bWin = dis.readByte("上一场帮战胜负   0 输   1 赢  2 平");

		}

	}

	/**
	 * One DuoBao-ranking row, read in wire order. The VIP byte is read with an empty label.
	 */
	class DuoBao {
		int m_Rank;
		long m_uidUser;
		byte m_Level;
		int m_CombatAbility;
		int m_DuoBaoLevel;
		byte m_vipLevel;
		String m_Name;
		String m_SynName;

		DuoBao(InputMessage dis) throws IOException {
			m_Rank = dis.readInt("排名");
			m_uidUser = dis.readLong("玩家UID");
			m_Level = dis.readByte("玩家等级");
			m_CombatAbility = dis.readInt("战斗力");
			m_DuoBaoLevel = dis.readInt("夺宝等级");
			m_vipLevel = dis.readByte("");
			m_Name = dis.readString(18, "玩家名字");
			m_SynName = dis.readString(18, "帮派名字");
		}

	}

	/**
	 * Points the shared ListView at the tab's adapter and posts 10 to 50 to refresh it, which also
	 * clears vise_me. It then shows only the matching header. It depends on createTabContent
	 * having set rank_list and the headers.
	 */
	@Override
	public void onTabChanged(String tag) {
		if (tag == tab[0]) {
			current_tab = 0;
			rank_list.setAdapter(wja);
			handler.sendEmptyMessage(10);
			tip_wangjia.setVisibility(View.VISIBLE);
			tip_bangpai.setVisibility(View.INVISIBLE);
			tip_tiaozhan.setVisibility(View.INVISIBLE);
			tip_gangbattle.setVisibility(View.INVISIBLE);
			tip_duobao.setVisibility(View.INVISIBLE);

		} else if (tag == tab[1]) {
			current_tab = 1;
			rank_list.setAdapter(bpa);
			handler.sendEmptyMessage(20);
			tip_wangjia.setVisibility(View.INVISIBLE);
			tip_bangpai.setVisibility(View.VISIBLE);
			tip_tiaozhan.setVisibility(View.INVISIBLE);
			tip_gangbattle.setVisibility(View.INVISIBLE);
			tip_duobao.setVisibility(View.INVISIBLE);
		} else if (tag == tab[2]) {
			current_tab = 2;
			rank_list.setAdapter(tza);
			handler.sendEmptyMessage(30);
			tip_tiaozhan.setVisibility(View.VISIBLE);
			tip_wangjia.setVisibility(View.INVISIBLE);
			tip_bangpai.setVisibility(View.INVISIBLE);
			tip_gangbattle.setVisibility(View.INVISIBLE);
			tip_duobao.setVisibility(View.INVISIBLE);
		} else if (tag == tab[3]) {
			current_tab = 3;
			rank_list.setAdapter(gba);
			handler.sendEmptyMessage(40);
			tip_tiaozhan.setVisibility(View.INVISIBLE);
			tip_wangjia.setVisibility(View.INVISIBLE);
			tip_bangpai.setVisibility(View.INVISIBLE);
			tip_gangbattle.setVisibility(View.VISIBLE);
			tip_duobao.setVisibility(View.INVISIBLE);
		} else if (tag == tab[4]) {
			current_tab = 4;
			rank_list.setAdapter(dba);
			handler.sendEmptyMessage(50);
			tip_tiaozhan.setVisibility(View.INVISIBLE);
			tip_wangjia.setVisibility(View.INVISIBLE);
			tip_bangpai.setVisibility(View.INVISIBLE);
			tip_gangbattle.setVisibility(View.INVISIBLE);
			tip_duobao.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returning true marks every touch reaching this view as handled, so it is not passed on to
	 * its parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Adds the tabs in label order; these same String instances become the tags later compared
	 * with ==.
	 */
	@Override
	public void initialize() {
		super.initialize();
		for (String tab2 : tab) {
			addTab(tab2);
		}

	}

	/**
	 * Drops views and adapters. Ranking runnables still queued from serverMsgNotify test their
	 * adapter for null and return without touching the list.
	 */
	@Override
	public void release() {
		MainView = null;
		rank_list = null;
		tip_wangjia = null;
		tip_bangpai = null;
		tip_tiaozhan = null;
		tip_gangbattle = null;
		tip_duobao = null;

		wja = null;
		bpa = null;
		tza = null;
		gba = null;
		dba = null;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
