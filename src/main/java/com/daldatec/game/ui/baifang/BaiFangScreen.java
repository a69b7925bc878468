/*
 * Shows the screen for visiting another player's scene. It draws the map background, adds a button
 * and a yellow label for each building in the current scene, and overlays a layout with a back
 * button, a collected-today counter and progress bar, the chat list, and a friend list that
 * highlights the friend being visited. Server replies come through receiveMessage, which hands
 * view changes to the UI thread through runOnUiThread or the handles Handler. A friend-visit reply
 * replaces this screen with a new one for that friend. A building-collect reply updates the
 * counter and places a progress view beside the building.
 */
package com.daldatec.game.ui.baifang;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMap;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.SBuildingPublicData;
import com.daldatec.game.data.SPortalPublicData;
import com.daldatec.game.message.BuildingMessage;
import com.daldatec.game.message.FriendMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.GameView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.friend.FriendItme;
import com.daldatec.game.utils.ScrollForeverTextView;
import com.daldatec.game.widget.BuildButton;
import com.daldatec.game.widget.MyProView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaiFangScreen extends GView {

	/**
	 * Set in the constructor. release clears it only while it still points at this instance, so a
	 * newer screen that has already replaced it keeps its reference.
	 */
	public static BaiFangScreen baifang_instance;
	private String TAG = BaiFangScreen.class.getSimpleName();
	private Button goback;
	private ListView chatList;
	private FrameLayout rootLayout;
	private SPortalPublicData mPortalData;
	private List<BuildButton> btnBuildings = new ArrayList<BuildButton>();
	private long m_uidFriend;
	private ProgressBar bluebar;
	/**
	 * Parsed from the "m_BuildingResOutputInterval" config entry. Integer.parseInt throws
	 * NumberFormatException if that entry is missing or not numeric.
	 */
	private int max_time;
	private MyProView progressView;
	private ListView frind_list;
	private FriendAdapter friendAdapter;
	private BanFangRole[] bfr;
	/**
	 * The building named in the last type 5, event 2 reply. The handler cases 0 to 30 read it, so
	 * receiveMessage assigns it before sending those codes.
	 */
	private SBuildingPublicData cur_back_bbuild;

	/**
	 * Base positions indexed by building type, before getAdapterX/getAdapterY scaling.
	 * getFLayoutParams_stone indexes this array by type, so only types 0 to 7 have a position.
	 */
	private final static int[][] BUILD_LOCATION = { { 560, 290 }, { 642, 195 }, { 708, 270 }, { 180, 93 }, { 440, 97 },
			{ 135, 318 }, { 675, 256 }, { 260, 226 } };
	private TextView reset;
	private int m_BuildingResFilchMax;
	/**
	 * A no-argument Handler, bound to the looper of the thread that constructs the screen. Codes
	 * 0, 1 and 2 add a progress view using the building's remaining lasttime. Codes 10, 20 and 30
	 * add one with zero remaining. Code 40 acts on the button whose type matches the Bundle
	 * "index". Codes 110 and 111 lock and unlock scene input.
	 */
	private Handler handles = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressView = new MyProView(mActivity, max_time, cur_back_bbuild.lasttime, 0, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(0, 0, progressView));
				break;
			case 1:
				progressView = new MyProView(mActivity, max_time, cur_back_bbuild.lasttime, 1, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(1, 1, progressView));
				break;
			case 2:
				progressView = new MyProView(mActivity, max_time, cur_back_bbuild.lasttime, 2, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(2, 2, progressView));
				break;
			case 10:
				progressView = new MyProView(mActivity, max_time, 0, 0, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(0, 0, progressView));
				break;
			case 20:
				progressView = new MyProView(mActivity, max_time, 0, 1, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(1, 1, progressView));
				break;
			case 30:
				progressView = new MyProView(mActivity, max_time, 0, 2, cur_back_bbuild.m_Uid);
				addView(progressView, getFLayoutParams_stone(2, 2, progressView));
				break;
			case 40:
				int buildType = msg.getData().getInt("index");
				// Only the first button with a matching type is changed, because of the break.
				for (int i = 0; i < btnBuildings.size(); i++) {
					if (btnBuildings.get(i).mBuildData.m_BuildingType == buildType) {
						btnBuildings.get(i).removeV1_1();
						break;
					}
				}
				break;
			case 110:
				mActivity.gSceneMan.viewLock();
				break;
			case 111:
				mActivity.gSceneMan.viewUnLock();
				break;
			}
			super.handleMessage(msg);
		};
	};
	private FriendItme[] data;

	public BaiFangScreen(MainActivity MA, long uid, BanFangRole[] bfr, FriendItme[] data) {
		super(MA);
		this.m_uidFriend = uid;
		this.bfr = bfr;
		max_time = Integer.parseInt(MA.gData.hConfigIniGame.get("m_BuildingResOutputInterval"));
		// Copied once. Later changes to the activity's maximum reach the counter only through a
		// new screen, which receiveMessage builds after a visit reply.
		m_BuildingResFilchMax = MA.m_MaxCollectToday;
		baifang_instance = this;
		this.data = data;
	}

	/**
	 * Order matters: background, then building buttons, then fixed labels, then the inflated
	 * overlay on top. mPortalData is found last, so it stays null if no portal belongs to this
	 * scene, and the back button and back key both read it.
	 */
	public void initialize() {
		short MapUid = mActivity.gData.currentScreen.mapID;
		DMap map = mActivity.gData.hConfigMap.get(MapUid);
		DRes mapRes = mActivity.gData.hConfigRes.get(map.nResID);
		Bitmap bmp = mActivity.gData.loadMap(mapRes.fPath);
		setSceneBackground(bmp);
		// Holding the map's lock during iteration keeps other code that synchronizes on gBuildings
		// from changing it mid-loop.
		synchronized (mActivity.gData.gBuildings) {
			Set<Map.Entry<Long, SBuildingPublicData>> set1 = mActivity.gData.gBuildings.entrySet();
			for (Map.Entry<Long, SBuildingPublicData> m : set1) {
				if (m.getValue().m_SceneID == mActivity.gData.currentScreen.getScreenID()) {
					BuildButton btn = new BuildButton(mActivity, m.getValue(), m.getValue().m_Uid);
					btnBuildings.add(btn);
					addView(btn, btn.getFLayoutParams());
					TextView tvs = new TextView(mActivity);
					tvs.setText("" + btn.getName());
					tvs.setTextColor(Color.YELLOW);
					TextPaint paint = tvs.getPaint();
					paint.setFakeBoldText(true);
					tvs.setTextSize(12);
					addView(tvs, btn.getTextLayoutParams(m.getValue().m_BuildingType));
				}
			}
			// The label's width and height are raw pixels, while its margins are scaled through
			// getAdapterX/getAdapterY.
			FrameLayout.LayoutParams param_fmd = new FrameLayout.LayoutParams(244, 322, Gravity.LEFT
					| Gravity.TOP);
			param_fmd.leftMargin = mActivity.gData.getAdapterX(245);
			param_fmd.topMargin = mActivity.gData.getAdapterY(233);
			TextView tvs = new TextView(mActivity);
			tvs.setText(mActivity.getResources().getString(R.string.name_build_fmd));
			tvs.setTextColor(Color.YELLOW);
			TextPaint paint = tvs.getPaint();
			paint.setFakeBoldText(true);
			tvs.setTextSize(12);
			addView(tvs, param_fmd);
			FrameLayout.LayoutParams param_hs = new FrameLayout.LayoutParams(192, 249, Gravity.LEFT
					| Gravity.TOP);
			param_hs.leftMargin = mActivity.gData.getAdapterX(504);
			param_hs.topMargin = mActivity.gData.getAdapterY(215);
			TextView tv = new TextView(mActivity);
			tv.setText(mActivity.getResources().getString(R.string.name_build_hs));
			tv.setTextColor(Color.YELLOW);
			TextPaint paints = tv.getPaint();
			paints.setFakeBoldText(true);
			tv.setTextSize(12);
			addView(tv, param_hs);
		}
		rootLayout = (FrameLayout) mActivity.inflate(R.layout.baifang);
		// Each findViewById cast must match the widget type in the baifang layout, or a
		// ClassCastException is thrown.
		goback = (Button) rootLayout.findViewById(R.id.gameViewMainChatView);
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enGameWorldCmd_EnterPortal(mPortalData.m_uidPortal);
			}
		});
		bluebar = (ProgressBar) rootLayout.findViewById(R.id.include1);
		reset = (TextView) rootLayout.findViewById(R.id.frind_list);
		reset.setText(mActivity.CollectResNum_count + "/" + m_BuildingResFilchMax);
		// Integer percentage of today's collections, capped at 100: 3 of 10 gives 30, and 12 of 10
		// gives 120, clamped to 100. m_BuildingResFilchMax must be nonzero.
		int process=mActivity.CollectResNum_count * 100 / m_BuildingResFilchMax;
		if (process >= 100) {
			process=100;
		}
		bluebar.setProgress(process);
		chatList = (ListView) rootLayout.findViewById(R.id.btn_1);
		mActivity.chatinfo.setList(chatList);
		// On ACTION_DOWN this opens GView 7 and hides the list. Returning true consumes every
		// touch, so the list itself never scrolls. onFlashMessage makes it visible again.
		chatList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					mActivity.gSceneMan.showGView((byte) 7);
					mActivity.gData.setShowOther(true);
					chatList.setVisibility(View.INVISIBLE);
				}
				return true;
			}
		});
		frind_list=(ListView)rootLayout.findViewById(R.id.btn_2);
		friendAdapter=new FriendAdapter(mActivity, data, true);
		frind_list.setAdapter(friendAdapter);
		// Scrolls the visited friend's row into view. If no row matches, no selection is made.
		for (int i = 0; i < data.length; i++) {
			if (m_uidFriend == data[i].m_uidSrcUser) {
				frind_list.setSelection(i);
				break;
			}
		}
		addView(rootLayout);
		updateActorSite();
		// Unlike the building loop, this loop takes no lock. If several portals share the scene,
		// the last one iterated wins.
		Set<Map.Entry<Long, SPortalPublicData>> set_ = mActivity.gData.gPortals.entrySet();
		for (Map.Entry<Long, SPortalPublicData> m : set_) {
			if (m.getValue().m_SceneID == mActivity.gData.currentScreen.getScreenID()) {
				mPortalData = m.getValue();
			}
		}
		this.setClickable(false);
	};

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		// The switch has no cases, so every event type reaching here is ignored.
		int evt = dis.getEventType();
		switch (evt) {
		}
	}

	/**
	 * Hands the chat list back to the main UI's list, tells the server the visit has ended,
	 * releases each building button, and advances the scripted guide if one is running.
	 */
	public void release() {
		super.release();
		GameView gv = SceneManager.getInstance().getMainUI();
		mActivity.chatinfo.setList(gv.listView_gameMain);
		MainActivity.gServer.enFriendCmd_EndVisitFriend();
		for (BuildButton btn : btnBuildings) {
			btn.release();
		}
		if (baifang_instance == this) {
			baifang_instance = null;
		}
		bfr = null;
		data=null;
		System.gc();
		if(mActivity.gSceneMan.isGuide()){
			mActivity.gSceneMan.nextScriptGuide(0);
		}
	};

	public void updateActorSite() {

	}

	// 当View被显示时
	@Override
	public void show() {
		super.show();
	};

	// 处理按键
	@Override
	public boolean onKeyUp(int key, KeyEvent event) {
		// The activity gets the key first. Every key ends up returning true, so no key passes on
		// to other handlers.
		if (mActivity.onKeyUp(key, event)) {
			return true;
		}
		switch (key) {

		case KeyEvent.KEYCODE_BACK:// 返回键
			// In any scene other than the player's own, back leaves through this scene's portal.
			// In the player's own scene it shows the exit dialog.
			if (mActivity.gData.currentScreen.getScreenID() != mActivity.gData.m_SceneID) {
				MainActivity.gServer.enGameWorldCmd_EnterPortal(mPortalData.m_uidPortal);
			} else {
				mActivity.showDialogGview(R.layout.dialog_exit);
			}
			return true;
		}
		return true;
	}

	/**
	 * 注册开启建筑
	 */
	public void registerOpenBuilding() {
		// The reply for type 5, event 0 has its three fields read and discarded, which only
		// consumes them from the stream.
		MainActivity.gServer.registerMsg((byte) 5, (byte) 0, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				dis.readByte("建筑类型");
				dis.readInt("资源产出余下时间");
				dis.readInt("资源产出总间隔");
			}
		});
	}

	/**
	 * Returns the first button whose name equals the argument, or null if none does. getName must
	 * not return null.
	 */
	public BuildButton getBuildButton(String name) {
		for (int i = 0; i < btnBuildings.size(); i++) {
			if (btnBuildings.get(i).getName().equals(name)) {
				return btnBuildings.get(i);
			}
		}
		return null;
	}

	/**
	 * Repeats initialize's counter and progress computation, posted to the UI thread because
	 * receiveMessage may run elsewhere.
	 */
	private void onFlashCollectResNumCount() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				reset.setText(mActivity.CollectResNum_count + "/" + m_BuildingResFilchMax);
				int process=mActivity.CollectResNum_count * 100 / m_BuildingResFilchMax;
				if (process >= 100) {
					process=(100);
				}
				bluebar.setProgress(process);
				
			}
		});
		
	}
	

	@Override
	public void dismiss() {
		super.dismiss();
	}

	// 重新显示聊天列表
	public void onFlashMessage() {
		chatList.setVisibility(View.VISIBLE);
	};

	/**
	 * 接受消息
	 * */
	public void receiveMessage(GMessage message) throws IOException {
		GMessage msg = message;
		super.receiveMessage(msg);
		// The daily totals are stored before the result code is checked, so they update even when
		// the visit fails. No new screen is built when the role count is zero.
		if (msg.getType() == 10 && msg.getEvent() == 6) {
			FriendMessage tmpMessage = (FriendMessage) msg;
			byte resultviewfriend = tmpMessage.message.readByte("结果码");
			int m_TotalCollectToday = tmpMessage.message.readInt("当天共代收数量");
			int m_MaxCollectToday = tmpMessage.message.readInt("每日最大代收数量");
			mActivity.CollectResNum_count=m_TotalCollectToday;
			mActivity.m_MaxCollectToday=m_MaxCollectToday;
			if (resultviewfriend == 0) {
				long m_uidFriend = tmpMessage.message.readLong("主角的UID");
				byte m_Num = tmpMessage.message.readByte("数量");
				if (m_Num > 0) {
					BanFangRole[] bfr = new BanFangRole[m_Num];
					for (int i = 0; i < m_Num; i++) {
						bfr[i] = new BanFangRole(tmpMessage.message);
					}
					// Keeps three roles: slot 0 for the visited friend's own actor, slots 1 and 2
					// for the first two others. With five roles and the friend at index 3, the
					// result is [r3, r0, r1]. If the friend's actor is absent, slot 0 stays null.
					if (bfr.length > 3) {
						BanFangRole[] bfr_temp = new BanFangRole[3];
						for (int i = 0; i < bfr.length; i++) {
							if (bfr[i].m_uidActor == m_uidFriend) {
								bfr_temp[0] = bfr[i];
								continue;
							}
							if (bfr_temp[1] == null) {
								bfr_temp[1] = bfr[i];
								continue;
							}
							if (bfr_temp[2] == null) {
								bfr_temp[2] = bfr[i];
							}
						}
						bfr = bfr_temp;
					}
					final long uid = m_uidFriend;
					final BanFangRole[] bfrs = bfr;
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The new screen reuses this screen's friend list array.
							mActivity.gSceneMan.setScreen(new BaiFangScreen(mActivity, uid, bfrs, data));
						}
					});
				}
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodeFriend(resultviewfriend));
			}
			// Sent on both success and failure, so the lock taken with code 110 when a friend row
			// is clicked is always released.
			handles.sendEmptyMessage(111);
		}
		// A collect reply. Success adds m_ResNum to the count, resets the building's lasttime to
		// the full interval, sends code 40 for its type and shows a progress view. Failure sets
		// lasttime to 0 and shows a zero progress view.
		if (msg.getType() == 5 && msg.getEvent() == 2) {
			BuildingMessage build = (BuildingMessage) msg;
			if (build.m_RetCode == 0) {
				mActivity.CollectResNum_count = mActivity.CollectResNum_count + build.m_ResNum;
				onFlashCollectResNumCount();
				// Assigned before any handler message is sent, because the handler reads it later
				// when those messages are processed.
				cur_back_bbuild = mActivity.gData.gBuildings.get(build.m_uidBuild);
				mActivity.gData.gBuildings.get(build.m_uidBuild).lasttime = Integer.parseInt(mActivity.gData.hConfigIniGame
						.get("m_BuildingResOutputInterval"));
				Message msg_2 = new Message();
				Bundle b = new Bundle();
				if (cur_back_bbuild.m_BuildingType == 0) {
					b.putInt("index", 0);
					msg_2.setData(b);
					msg_2.what = 40;
					handles.sendMessage(msg_2);
				} else if (cur_back_bbuild.m_BuildingType == 1) {
					b.putInt("index", 1);
					msg_2.setData(b);
					msg_2.what = 40;
					handles.sendMessage(msg_2);
				} else if (cur_back_bbuild.m_BuildingType == 2) {
					b.putInt("index", 2);
					msg_2.setData(b);
					msg_2.what = 40;
					handles.sendMessage(msg_2);
				}
				// Building type 1 gives code 1, which places the view at BUILD_LOCATION[1] plus
				// (70, 20). Types other than 0 to 2 send no code 40 and fall back to code 0.
				int what = 0;
				if (cur_back_bbuild.m_BuildingType == 0) {
					what = 0;
				} else if (cur_back_bbuild.m_BuildingType == 1) {
					what = 1;
				} else if (cur_back_bbuild.m_BuildingType == 2) {
					what = 2;
				}
				handles.sendEmptyMessage(what);
				mActivity.showPromptText(mActivity.getResources().getString(R.string.role_reflash_or_not)
						+ ":" + build.m_ResNum);
			} else {
				cur_back_bbuild = mActivity.gData.gBuildings.get(build.m_uidBuild);
				mActivity.gData.gBuildings.get(build.m_uidBuild).lasttime = 0;
				// Failure codes are offset by type: 0 gives 10, 1 gives 20, 2 gives 30, and any
				// other type keeps 10.
				int what = 10;
				if (cur_back_bbuild.m_BuildingType == 0) {
					what = 10;
				} else if (cur_back_bbuild.m_BuildingType == 1) {
					what = 20;
				} else if (cur_back_bbuild.m_BuildingType == 2) {
					what = 30;
				}
				handles.sendEmptyMessage(what);
				mActivity.showPromptText(RetCodeContent.enFilchRetCode(build.m_RetCode));
			}
		}
	}

	/**
	 * tyle chooses the base position. num chooses the offset: 0 adds (-30, +10), and 1 or 2 add
	 * (+70, +20). Any other num returns null. For tyle 0 and num 0, (560, 290) becomes (530, 300)
	 * before scaling.
	 */
	public FrameLayout.LayoutParams getFLayoutParams_stone(int tyle, int num, View v) {
		FrameLayout.LayoutParams params = null;
		if (num == 0) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
					| Gravity.TOP);
			params.leftMargin = mActivity.gData.getAdapterX((BUILD_LOCATION[tyle][0] - 30));
			params.topMargin = mActivity.gData.getAdapterY((BUILD_LOCATION[tyle][1] + 10));
		} else if (num == 1) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
					| Gravity.TOP);
			params.leftMargin = mActivity.gData.getAdapterX((BUILD_LOCATION[tyle][0] + 70));
			params.topMargin = mActivity.gData.getAdapterY((BUILD_LOCATION[tyle][1] + 20));
		} else if (num == 2) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(), v.getMeasuredHeight(), Gravity.LEFT
					| Gravity.TOP);
			params.leftMargin = mActivity.gData.getAdapterX((BUILD_LOCATION[tyle][0] + 70));
			params.topMargin = mActivity.gData.getAdapterY((BUILD_LOCATION[tyle][1] + 20));
		}
		return params;
	}

	/**
	 * A non-static inner class, so rows read the outer m_uidFriend and post to the outer handles.
	 * Resource strings and colours are loaded once in the constructor.
	 */
	public class FriendAdapter extends BaseAdapter {
		private boolean add;

		private MainActivity mActivity;
		public FriendItme[] data;
		private String degnjis;
		private String haoyoudus;
		private String online;
		private String notonline;
		private String bank = "";
		private int green;
		private int red;
		private String no_chenghao;
		private String no_menpai;

		public FriendAdapter(MainActivity activity, FriendItme[] data, boolean add) {
			mActivity = activity;
			degnjis = mActivity.getResources().getString(R.string.gang_level_d);
			haoyoudus = mActivity.getResources().getString(R.string.teach);
			this.data = data;
			this.add = add;
			online = mActivity.getResources().getString(R.string.qianghua_xing);
			notonline = mActivity.getResources().getString(R.string.xing);
			green = mActivity.getResources().getColor(R.color.green);
			red = mActivity.getResources().getColor(R.color.red);
			no_chenghao = mActivity.getResources().getString(R.string.stop_maintenance);
			no_menpai = mActivity.getResources().getString(R.string.jian_yin_world);
		}

		public FriendItme[] getFrindData() {
			return data;
		}

		public void setData(FriendItme[] data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			// Null-safe: a null array shows an empty list.
			return data != null ? data.length : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return data != null && data.length > 0 ? data[arg0] : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View v, ViewGroup group) {
			View view = null;
			// Reuses the recycled row when one is given, so each field below must be set again on
			// every call.
			if (v == null) {
				view = mActivity.inflate(R.layout.friend_menu);
			} else {
				view = v;
			}
			final FriendItme curData = data[position];
			ImageView head = (ImageView) view.findViewById(R.id.gameviewui);
			// A failed head image is ignored, which can leave a recycled row showing the previous
			// image.
			try {
				head.setImageBitmap(mActivity.gData.getHead(curData.m_Facade));
			} catch (Exception e) {
			}
			// The background is cleared for other friends because a recycled row may still carry
			// the highlight.
			if (m_uidFriend == curData.m_uidSrcUser) {
				view.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.master_87));
			} else {
				view.setBackgroundDrawable(null);
			}
			ScrollForeverTextView name = (ScrollForeverTextView) view.findViewById(R.id.xianshi);
			name.setText(curData.m_szFriendName);
			TextView dengji = (TextView) view.findViewById(R.id.renshu);
			TextView haoyoudu = (TextView) view.findViewById(R.id.temp_l);
			dengji.setTextColor(mActivity.getResources().getColor(R.color.white));
			haoyoudu.setTextColor(mActivity.getResources().getColor(R.color.white));
			// Only the number after the label prefix is yellow. With a 3-character prefix and
			// level 45, the span covers offsets 3 to 5.
			SpannableString span_dengji = new SpannableString(degnjis + curData.m_Level);
			span_dengji.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.yellow)),
					degnjis.length(), span_dengji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dengji.setText(span_dengji);
			SpannableString span_haoyoudu = new SpannableString(haoyoudus + curData.m_RelationNum);
			span_haoyoudu.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.yellow)),
					haoyoudus.length(), span_haoyoudu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			haoyoudu.setText(span_haoyoudu);
			view.setPadding(0, 2, 0, 2);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the friend already being visited does nothing. Otherwise input is
					// locked and a visit is requested, and the reply's code 111 in receiveMessage
					// unlocks it.
					if (m_uidFriend != curData.m_uidSrcUser) {
						handles.sendEmptyMessage(110);
						MainActivity.gServer.enFriendCmd_VisitFriend(curData.m_uidSrcUser);
					}
				}
			});
			return view;
		}

	}
}
