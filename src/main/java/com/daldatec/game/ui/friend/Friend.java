/*
 * Runs a two-tab friend panel that shows the player's friend list and a second friend-information
 * list. Opening a tab asks the server for that tab's data and locks the scene with handler message
 * 110. serverMsgNotify later parses the reply for its event type, fills the matching adapter and
 * posts 111 to unlock. The handler turns these codes into UI work on its looper, so parsing code
 * never touches widgets directly. The select field records the open tab, so that a successful
 * result of event 0 can reload that tab's list.
 */
package com.daldatec.game.ui.friend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.daldatec.game.ui.baifang.BaiFangScreen;
import com.daldatec.game.ui.baifang.BanFangRole;
import com.daldatec.game.ui.faction.ShowRenwuDialog;
import com.daldatec.game.utils.StringManage;
import com.daldatec.game.utils.TextWatcherMax;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class Friend extends ListTabView {

	private GridView city_gv;
	private ListView friend_gv;
	public ListView info_gv;
	/**
	 * Backs the second tab's ListView and is filled by event 4.
	 */
	public FriendAdapter infoAdapter = new FriendAdapter(mActivity, null , true);
	private Button addFriend;
	private Button shequ91;
	/**
	 * Tab index set by onTabChanged; it starts at 1 to match the first tab added in initialize.
	 */
	private int select = 1;

	/**
	 * Backs the first tab's ListView and is filled by event 2; handler code 42 also passes its
	 * current data to BaiFangScreen.
	 */
	public FriendAdapter friendAdapter = new FriendAdapter(mActivity, null, false);
	
	/**
	 * The no-argument Handler binds to the looper of the thread that built this view, so posting a
	 * code here moves the work onto that thread. Codes: 10 and 30 refresh the two adapters, 110
	 * and 111 lock and unlock the scene, 41 dismisses this view, 42 opens BaiFangScreen and 43
	 * opens ShowRenwuDialog.
	 */
	private final Handler handl = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				friendAdapter.notifyDataSetChanged();
				break;
			case 30:
				infoAdapter.notifyDataSetChanged();
				break;
			case 110:
				mActivity.gSceneMan.viewLock();
				break;
			case 111:
				mActivity.gSceneMan.viewUnLock();
				break;	
			case 41:{
					dismiss();
				}
				break;
			// Sent just after 41, so the panel is dismissed before the new screen is set and the
			// GUI view is closed.
			case 42:
				{
					Bundle b = msg.getData();
					long m_uidFriend = b.getLong("m_uidFriend");
					BanFangRole[] bfr = (BanFangRole[]) b.get("m_Num");
					mActivity.gSceneMan.setScreen(new BaiFangScreen(mActivity, m_uidFriend, bfr, friendAdapter.getFrindData()));
					mActivity.gSceneMan.closeGuiView();
				}
				break;	
			case 43:
				{
					Bundle bd = msg.getData();
					long current_m_uidSrcUser = bd.getLong("UID");				
					long[] m_uidLineup = bd.getLongArray("Lineup");	
					
	                new ShowRenwuDialog(mActivity, current_m_uidSrcUser, m_uidLineup).showDialogRole();
				}
				break;
			}
		}
	};

	/**
	 * Plain string list adapter used by the event 3 dialog.
	 */
	class haoyouduAdapter extends BaseAdapter {
		String[] tip = null;

		haoyouduAdapter(String[] tip) {
			this.tip = tip;
		}

		@Override
		public int getCount() {
			// A null array counts as empty, so the list shows nothing instead of failing.
			return (tip != null) ? tip.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return (tip != null) ? tip[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			// The cast on reuse holds because this adapter only ever creates TextViews.
			if (convertView == null) {
				tv = new TextView(mActivity);
			} else {
				tv = (TextView) convertView;
			}
			tv.setTextSize(10);
			tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			tv.setText(tip[position]);
			tv.setPadding(0,0,0,0);
			return tv;
		}
	}

	/**
	 * Builds the title row with the icon and a button that opens a name-entry dialog.
	 */
	public Friend(MainActivity activity) {
		super(activity);
		ImageView iv = new ImageView(mActivity);
		Bitmap bmpIcon = MainActivity.getActivity().gData
				.loadBitmap("ui/lefttitle/icon_friend.png");
		iv.setImageBitmap(bmpIcon);
		ly.addView(iv);

		addFriend = new Button(mActivity);
		addFriend.setBackgroundDrawable(mActivity.getResources()
				.getDrawable(R.drawable.btn_options_1));
		addFriend.setTextSize(14);
		addFriend.setText(mActivity.getResources()
				.getString(R.string.same_city));
		addFriend.setTextColor(0xffffffff);
		ly.addView(addFriend);
		addFriend.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.showDialog(R.layout.faction_declaration,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									final DialogGView dialog) {
								Button create = (Button) dialog
										.findViewById(R.id.goods_leibiao);
								create.setText(mActivity.getResources().getString(R.string.information));
								final EditText factionNmae = (EditText) dialog
										.findViewById(R.id.faction_header);
								factionNmae.setHint(mActivity.getResources().getString(R.string.not_same_city));
								// Attaches a TextWatcherMax with 16 to the name field.
								factionNmae.addTextChangedListener(new TextWatcherMax(mActivity , factionNmae , 16));
								create.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String t = factionNmae.getText()
												.toString();
										// Empty input only shows a prompt and leaves the dialog
										// open; input that fails StringManage.checkStr shows a
										// prompt and closes it.
										if (t != null && !t.equals("")) {
											String name = factionNmae.getText()
													.toString();
											if (StringManage.checkStr(name)) {
												// Sends the name to the server, then locks the scene
												// until a reply posts 111.
												MainActivity.gServer
														.addFriend(name);
												handl.sendEmptyMessage(110);
												dialog.cancel();
												factionNmae.setText("");
												factionNmae.setHint(mActivity.getResources().getString(R.string.no_affiliation));
											} else {
												mActivity.showPromptText(mActivity.getResources().getString(R.string.no_friendship));
												dialog.cancel();
												factionNmae.setText("");
												factionNmae.setHint(mActivity.getResources().getString(R.string.no_affiliation));
											}
										} else {
											mActivity.showPromptText(mActivity.getResources().getString(R.string.no_friendship_record));
											factionNmae.setHint(mActivity.getResources().getString(R.string.no_affiliation));
										}

									}
								});

								Button retButton = (Button) dialog
										.findViewById(R.id.faction_playernum);
								retButton.setOnClickListener(new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.cancel();
									}

								});
								
							}

						});

			}

		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	public void initialize() {
		super.initialize();

		addTab(mActivity.getResources().getString(R.string.landing));
		addTab(mActivity.getResources().getString(R.string.fuben_easy_frist));
	}

	public void show() {
		super.show();
	}

	/**
	 * Inflates the tab's layout into the shared tabcontent container. The new layout is then the
	 * last child, which is why getChildAt(count - 1) is taken before looking up its list. Each
	 * branch then requests data and locks the scene; the unlock comes from event 2 or 4.
	 */
	public View createTabContent(String tag) {
		ViewGroup view = (ViewGroup) tabHost
				.findViewById(android.R.id.tabcontent);
		if (tag.equals(mActivity.getResources().getString(R.string.landing))) {
			mActivity.inflate(R.layout.friend_frind_baifan_item, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			friend_gv = (ListView) view.findViewById(R.id.jiantoushang2);
			friend_gv.setAdapter(friendAdapter);
			MainActivity.gServer.viewFriend();
			handl.sendEmptyMessage(110);

		} else if (tag.equals(mActivity.getResources().getString(R.string.fuben_easy_frist))) {
			mActivity.inflate(R.layout.gang_combat_quick, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			info_gv = (ListView) view.findViewById(R.id.jiantoushang2);
			info_gv.setAdapter(infoAdapter);
			MainActivity.gServer.ViewFriendMsg();
			handl.sendEmptyMessage(110);
		}
		return view;
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {		
		int type = dis.getEventType();
		byte result;
		switch (type) {
		// Friend list reply. With a count of zero or less, data stays null and the adapter is
		// cleared.
		case 2: {
			short m_nFriendNum = dis.readShort("好友数量");
			FriendItme[] data = null;
			Vector<FriendItme> fiv;
			FriendItme data1;
			if (m_nFriendNum > 0) {
				fiv = new Vector<FriendItme>();
				for (int i = 0; i < m_nFriendNum; i++) {
					data1 = new FriendItme();
					data1.m_uidSrcUser = dis.readLong("好友UID");
					data1.m_szFriendName = dis.readString(
							18, "好友名字");
					data1.m_Level = dis.readByte("好友等级");
					data1.m_Sex = dis.readByte("好友性别");
					data1.m_RelationNum = dis.readInt("和好友的好友度");
					data1.m_enFriendType = dis.readByte("单方好友还是双方好友");
					data1.m_bOneCity = dis.readBoolean("是否同城");
					data1.m_Facade = dis.readShort("外观的ID");
					data1.m_TitleID = dis.readByte("称号ID 8位");
					data1.m_DuoBaoLevel = dis.readInt("夺宝等级");
					data1.m_CombatAbility = dis.readInt("战斗力");
					data1.m_SynWarLevel = dis.readInt("帮战等级");
					data1.m_bOnLine= dis.readBoolean("是否在线");
					data1.m_SynInfo = dis.readShort("帮派的ID");
					// The five faction fields are only present in the stream when the faction id
					// is positive.
					if (data1.m_SynInfo > 0) {
						data1.m_szSynName = dis.readString(
								18, "好友帮派名称");
						data1.m_SynMemberNum = dis.readShort("帮派人数");
						data1.m_SynLevel = dis.readByte("帮派等级");
						data1.m_szSynLeaderName = dis.readString(
								18, "帮主名字");
						data1.m_SynWarAbility = dis.readInt("帮派战力");
					}
					// online friends go to the front of the list
					if (data1.m_bOnLine) {
						// Online entries are pushed to the front and offline ones appended. For
						// example, the arrivals A offline, B online, C online give C, B, A: online
						// friends end up in reverse arrival order, offline friends keep theirs.
						fiv.insertElementAt(data1, 0);
					} else {
						fiv.insertElementAt(data1, fiv.size());
					}
				}
				data = new FriendItme[fiv.size()];
				for (int i = 0; i < fiv.size(); i++){
					data[i] = fiv.get(i);
				} 
			}
			friendAdapter.setData(data);
			handl.sendEmptyMessage(10);
			System.gc();
		}
			handl.sendEmptyMessage(111);
			break;
		// Events 10, 1 and 0 all unlock, show the result code's text and, on code 0, request a
		// refresh and lock again.
		case 10:
			handl.sendEmptyMessage(111);
			byte result1 =dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(result1));
			if (result1 == 0) {
				MainActivity.gServer.viewFriendInfo();
				handl.sendEmptyMessage(110);
			}
			break;
		case 1:
			handl.sendEmptyMessage(111);
			byte result2 =dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(result2));
			if (result2 == 0) {
				MainActivity.gServer.viewFriend();
				handl.sendEmptyMessage(110);
			}
			break;
		case 0:
			handl.sendEmptyMessage(111);
			result = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeFriend(result));
			if (result == 0) {
				// refresh the list of the selected tab
				if (select == 3) {
					MainActivity.gServer.ViewFriendMsg();
					handl.sendEmptyMessage(110);
				} else if (select == 2) {
					MainActivity.gServer.ViewOneCityOnlineUser();
					handl.sendEmptyMessage(110);
				}
			}
			break;
		case 4: {
			short m_nFriendMsgNum = dis.readShort("好友信息标签信息数量");
			// Unlike event 2, a count of zero yields an empty array rather than null.
			FriendItme[] data = new FriendItme[m_nFriendMsgNum];
			if (m_nFriendMsgNum > 0) {
				for (int i = 0; i < m_nFriendMsgNum; i++) {
					data[i] = new FriendItme();
					data[i].m_uidSrcUser = dis.readLong("好友UID");
					data[i].m_szFriendName = dis.readString(
							18, "好友名字");
					data[i].m_Level = dis.readByte("好友等级");
					data[i].m_Sex = dis.readByte("性别");
					data[i].m_bOneCity = dis.readBoolean("是否同城");
					data[i].m_Facade = dis.readShort("好友头像");
					data[i].m_TitleID = dis.readByte("称号ID");
					data[i].m_DuoBaoLevel = dis.readInt("夺宝等级");
					data[i].m_CombatAbility = dis.readInt("战斗力");
					data[i].m_SynWarLevel = dis.readInt("帮战等级");
					data[i].m_bOnLine= dis.readBoolean("是否在线");
					data[i].m_SynInfo = dis.readShort("帮派的ID");
					if (data[i].m_SynInfo > 0) {
						data[i].m_szSynName = dis.readString(
								18, "好友帮派名称");
						data[i].m_SynMemberNum = dis.readShort("帮派人数");
						data[i].m_SynLevel = dis.readByte("帮派等级");
						data[i].m_szSynLeaderName = dis.readString(
								18, "帮主名字");
						data[i].m_SynWarAbility = dis.readInt("帮派战力");
					}
				} 
			}
			infoAdapter.setData(data);
			handl.sendEmptyMessage(30);
		}
			handl.sendEmptyMessage(111);
			break;
		case 5:
			handl.sendEmptyMessage(111);
			break;
		// Builds one line per event. Entry i starts with i + 1 and a dot, then the time as
		// yyyy-MM-dd, a space and the description. The time is multiplied by 1000 because Date
		// expects milliseconds.
		case 3: {
			short m_nFriendEnventNum = dis.readShort("查看好友度改变事件数量");
			if (m_nFriendEnventNum > 0) {
				final String haoyoudu[] = new String[m_nFriendEnventNum];
				for (int i = 0; i < m_nFriendEnventNum; i++) {
					haoyoudu[i] = new String();
					haoyoudu[i] += i + 1 + ".";
					long Time = dis.readLong("事件发生时间");// LONG
					SimpleDateFormat sh = new SimpleDateFormat("yyyy-MM-dd");
					String temes = sh.format(new Date(Time * 1000));
					haoyoudu[i] += temes + " ";

					haoyoudu[i] += dis.readString(100,
							"事件描述");
				}
				// The dialog is shown through runOnUiThread because this method is not assumed to
				// run on the UI thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.showDialog(R.layout.ratingbar,
								new OnPrepareDialog() {
									@Override
									public void onPrepareDialog(int id,
											final DialogGView dialog) {
										Button back = (Button) dialog
												.findViewById(R.id.boon);
										back.setOnClickListener(new android.view.View.OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.cancel();
											}
										});

										ListView lv = (ListView) dialog
												.findViewById(R.id.xuyaofuz);
										((ListView) lv)
												.setAdapter(new haoyouduAdapter(
														haoyoudu));
										((BaseAdapter) ((ListView) lv)
												.getAdapter())
												.notifyDataSetChanged();
									}
								});
					}
				});
			} else {
				mActivity.showPromptText(mActivity.getResources().getString(R.string.achievement_updata));
			}
		}
			handl.sendEmptyMessage(111);
			break;
		// Stores today's collect totals on the activity before checking the result, so they update
		// even on failure.
		case 6:
			result = dis.readByte("结果码");
			int m_TotalCollectToday = dis.readInt("当天共代收数量");
			int m_MaxCollectToday = dis.readInt("每日最大代收数量");
			mActivity.CollectResNum_count =  m_TotalCollectToday;
			mActivity.m_MaxCollectToday = m_MaxCollectToday;
			if (result == 0) {		
				long m_uidFriend = dis.readLong("主角的UID");
				byte m_Num = dis.readByte("数量");
				if(m_Num>0){
					Message msg = new Message();
					Bundle b = new Bundle();
					BanFangRole[] bfr = new BanFangRole[m_Num];
					for (int i = 0; i < m_Num; i++) {						
						bfr[i] = new BanFangRole(dis);
					}
					// keep at most three roles, the friend's own role first
					if (bfr.length>3) {
						BanFangRole[] bfr_temp = new BanFangRole[3];
						 for (int i = 0; i < bfr.length; i++) {
							 if (bfr[i].m_uidActor==m_uidFriend) {
								bfr_temp[0] = bfr[i];
							}else if (bfr_temp[1]==null) {
								bfr_temp[1] = bfr[i];
							}else if (bfr_temp[2]==null) {
								bfr_temp[2] = bfr[i];
							}
						}
						 bfr = bfr_temp;
					 }
					
					b.putLong("m_uidFriend", m_uidFriend);
					b.putSerializable("m_Num", bfr);
					msg.setData(b);
					msg.what = 42;
					// Dismiss is queued first so it runs before message 42 opens the new screen.
					handl.sendEmptyMessage(41);
					
					handl.sendMessage(msg);
				}

			} else {
				mActivity.showPromptText(RetCodeContent
						.getRetCodeFriend(result));
			}
			handl.sendEmptyMessage(111);
			break;
		case 8:
			handl.sendEmptyMessage(111);
			byte resultVIEW = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(resultVIEW));
			if (resultVIEW == 0) {
				long m_uidUser = dis.readLong("要查看的玩家UID");
				// The reply always carries exactly five lineup ids, which are read in order.
				long[] m_uidLineup = new long[5];
				for (int i = 0; i < m_uidLineup.length; i++) {
					m_uidLineup[i] = dis.readLong(" 阵型ID");
				}
                Message msg = new Message();
				Bundle b = new Bundle();
				b.putLong("UID", m_uidUser);
				b.putLongArray("Lineup",m_uidLineup);
				
				msg.setData(b);
				
				msg.what = 43;
				handl.sendMessage(msg);
			}
			break;
		}
	}
	
	@Override
	public void receiveMessage(GMessage message) throws IOException {
		super.receiveMessage(message);
		if (message.getType() == 15 && message.getEvent() == 1) { // 帮派错误通知
			final FactionMessage tmpMessage = (FactionMessage) message;
			final byte enRank_Type = tmpMessage.message.readByte("结果码");
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mActivity.showPromptText(RetCodeContent
							.getSyndicateEventError(enRank_Type));
					handl.sendEmptyMessage(111);
				}
			});
		}  else if (message.getType() == 10 && message.getEvent() == 0) {
			final FriendMessage tmpMessage = (FriendMessage) message;
			final byte enRank_Type = tmpMessage.message.readByte("结果码");
			mActivity.showPromptText(RetCodeContent
					.getRetCodeFriend(enRank_Type));
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					handl.sendEmptyMessage(111);
				}

			});

		}
	}

	@Override
	public void release() {
	}

	public void dismiss() {
		super.dismiss();

	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(mActivity.getResources().getString(R.string.landing))) {
			select = 1;
		} else if (tabId.equals(mActivity.getResources().getString(R.string.fuben_no_difficult))) {
			select = 2;
		} else if (tabId.equals(mActivity.getResources().getString(R.string.fuben_easy_frist))) {
			select = 3;
		}
	}

}
