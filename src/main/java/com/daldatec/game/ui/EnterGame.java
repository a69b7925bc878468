/*
 * Runs the server-selection screen shown before entering the game, drawing on the server array
 * held in the shared game data. initialize() builds the screen, shows or hides buttons by channel
 * flags from State, picks a default server with getDataServer() and fills the list with
 * getNewServer(). Picking a row updates serverData and the server label. The enter button copies
 * that server into State, sends an enter-game request and locks the view. The reply code read in
 * serverMsgNotify(InputMessage) unlocks the view again or records success.
 */
package com.daldatec.game.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.downjoy.util.RobeConfig;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.dangle.DownjoyError;
import com.daldatec.game.dangle.ServiceListener;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.ServerListMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.robe.LoginRobe;
import com.daldatec.game.robe.showweb.RobeDialog;
import com.daldatec.game.setpoint.ServerPoint;
import com.daldatec.game.ui.login.DataServer;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EnterGame extends GView {
	private ListView server_list;
	private Button mBtnEnterGame, mBtnOtherServer, mBtn91_ch, robe_gweb,robe_luntan,haowan_gweb,haowan_luntan;
	private Button dj_personcenter;
	private TextView mTvServerName;
	/**
	 * Marker drawn to the right of the server name when the chosen server has h_people set.
	 */
	private Drawable img_on;
	/**
	 * Currently chosen server, read by the enter button; initialize() sets it to null only when
	 * the server array is empty.
	 */
	private DataServer serverData = null;
	private serverAdapter serAdapter;

	public EnterGame(MainActivity activity) {
		super(activity);
	}

	@Override
	public void initialize() {
		super.initialize();

		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		img_on = getResources().getDrawable(R.drawable.master_782);
		// setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
		// minimum size; without them the marker would draw with empty bounds.
		img_on.setBounds(0, 0, img_on.getMinimumWidth(),img_on.getMinimumHeight());
		inflate(R.layout.enter_game);
		mBtnEnterGame = (Button) findViewById(R.id.button4);
		mBtnOtherServer = (Button) findViewById(R.id.button3);
		mBtn91_ch = (Button) findViewById(R.id.list_server);
		robe_luntan=(Button)findViewById(R.id.center);
		robe_gweb=(Button)findViewById(R.id.row);
		haowan_gweb=(Button)findViewById(R.id.left_bu);
		haowan_luntan=(Button)findViewById(R.id.item_1);
		dj_personcenter=(Button)findViewById(R.id.item_2);
		mTvServerName = (TextView) findViewById(R.id.textView2);

		mBtnOtherServer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the scene manager to view 23, leaving this screen.
				MainActivity.getActivity().gSceneMan.showGView((byte) 23);

			}
		});
		
		// Each optional button is shown only for the channel that uses it and set to GONE
		// otherwise, so it takes no space in the layout.
		if(State.is91Game()){
			mBtn91_ch.setVisibility(View.VISIBLE);
		}else{
			mBtn91_ch.setVisibility(View.GONE);
		}
		if(State.isRoBe()||State.isTomOnlie()){
			robe_luntan.setVisibility(View.VISIBLE);
			robe_gweb.setVisibility(View.VISIBLE);
		}else{
			robe_luntan.setVisibility(View.GONE);
			robe_gweb.setVisibility(View.GONE);
		}
		
		if(State.isHaoWan()){
			haowan_luntan.setVisibility(View.VISIBLE);
			haowan_gweb.setVisibility(View.VISIBLE);
		}else{
			haowan_luntan.setVisibility(View.GONE);
			haowan_gweb.setVisibility(View.GONE);
		}
		
		if(State.isDJGame()){
			dj_personcenter.setVisibility(View.VISIBLE);
		}else{
			dj_personcenter.setVisibility(View.GONE);
		}
		
		mBtn91_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		robe_luntan.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String sendUrl=RobeConfig.LunTan_url;
				Intent it=new Intent(MainActivity.getActivity(),RobeDialog.class);
				Bundle bl = new Bundle();
				bl.putString("URL", sendUrl);
				it.putExtras(bl);
				MainActivity.getActivity().startActivity(it);
			}
		});
		robe_gweb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				String sendUrl =RobeConfig.Login_Redirect;
				// Uri.encode keeps characters such as '&' or '=' in the credentials from splitting
				// the form body; for example a name "a&b" is sent as "a%26b".
				String post = "username="+Uri.encode(LoginRobe.username)+"&"+"password="+Uri.encode(LoginRobe.userpass);
				Intent it=new Intent(MainActivity.getActivity(),RobeDialog.class);
				Bundle bl = new Bundle();
				bl.putString("URL", sendUrl);
				bl.putString("POST", post);
				it.putExtras(bl);
				MainActivity.getActivity().startActivity(it);
			}
		});
		
		server_list = (ListView) findViewById(R.id.right_bu);
		// Row clicks change the selection, re-render the highlight and redraw the server label the
		// same way initialize() draws the default one.
		server_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SpannableString spnn;
				// The cursor is a position in serAdapter.data, and notifyDataSetChanged makes
				// getView redraw so that only that row keeps the highlight.
				serAdapter.cursor = position;
				serAdapter.notifyDataSetChanged();
				String temp1 = mActivity.getResources().getString(R.string.id);
				serverData = serAdapter.data.get(position);
				mActivity.gData.setMyServerId(serverData.serverID);
				if (serverData != null) {
					temp1 = serverData.szServerName;

				}
				mTvServerName.setTextColor(Color.WHITE);
				String temp = mActivity.getResources().getString(
						R.string.please_input_effective_user_name_);
				// Only the server name is green: with a 5-character prompt and a 4-character name
				// the span runs from 5 to 9.
				spnn = new SpannableString(temp + temp1);
				spnn.setSpan(new ForegroundColorSpan(Color.GREEN),
						temp.length(), spnn.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				mTvServerName.setText(spnn);
				// The check compares text with the placeholder string, so a server whose name
				// equals that string gets no marker, just like having no server.
				if (temp1.equals(mActivity.getResources().getString(R.string.id))) {
					mTvServerName.setCompoundDrawables(null, null, null, null);
				} else if (serverData.h_people) {
					mTvServerName.setCompoundDrawables(null, null, img_on, null);
				} else {
					mTvServerName.setCompoundDrawables(null, null, null, null);
				}
			}
		});

		mBtnEnterGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Connections are closed before the new server's address is stored, so the enter
				// request goes out after the old links are gone.
				ServerConnect.getInstance().setColoseAll();
				DataServer c_serverData = serverData;
				if (serverData == null) {
					MainActivity.getActivity().showPromptDialog(
							mActivity.getResources().getString(
									R.string.please_input_user_name_no_bank));// "请输入用户名"

				} else {
					// The chosen server's IP, port, id and name go into State before the request
					// is sent.
					State.setGameServerIP(c_serverData.ServerIp);
					State.setGameServerPort(c_serverData.ServerPort);
					State.SERVER_ID = String.valueOf(c_serverData.serverID);
					State.SERVER_NAME = String.valueOf(c_serverData.szServerName);
					MainActivity.gServer.sendEnterGame("0",
							mActivity.gData.mUserID, mActivity.gData.mSzTicket);
					
				    // The lock stays on until a reply code is handled in
				    // serverMsgNotify(InputMessage); codes 1 to 7 release it, while code 0 only
				    // sets bEnterGameOK.
				    mActivity.gSceneMan.viewLock();
					mActivity.gData.setMyServerId(c_serverData.serverID);
			    	mActivity.gData.setMyCurServerId(c_serverData.serverID);
			    	if(State.isHaoWan()||State.isTomOnlie()){
			    	}
				}
			}
		});

		TextView versions = (TextView) findViewById(R.id.textView3);
		try {
			// getVersionName throws if the package lookup fails; the exception is printed and the
			// label keeps its layout text.
			versions.setText("" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Draws the default server label the same way the row click does, and also records the
		// server id, -1 when there is no server.
		String temp1 = mActivity.getResources().getString(R.string.id);
		serverData = getDataServer();
		if (serverData != null) {
			temp1 = serverData.szServerName;

		}
		mTvServerName.setTextColor(Color.WHITE);
		String temp = mActivity.getResources().getString(R.string.please_input_effective_user_name_);
		SpannableString spnn = new SpannableString(temp + temp1);
		spnn.setSpan(new ForegroundColorSpan(Color.GREEN), temp.length(), spnn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvServerName.setText(spnn);
		if (temp1.equals(mActivity.getResources().getString(R.string.id))) {
			mTvServerName.setCompoundDrawables(null, null, null, null);
			// A stored id of -1 means no server was available to pick.
			mActivity.gData.setMyServerId((byte)-1);
		} else {
			mActivity.gData.setMyServerId(serverData.serverID);
			if (serverData.h_people) {
				mTvServerName.setCompoundDrawables(null, null, img_on, null);
			} else {
				mTvServerName.setCompoundDrawables(null, null, null, null);
			}
		}

		// Any open game-server connection is closed whenever this screen is built.
		MainActivity.gServer.setColoseAll();

		// The static hard-break task is stopped only when one exists.
		if (GameData.mHardBreakTask != null) {
			GameData.stopHardBreak();
		}
		// The list offers only servers flagged bNew; the default picked above can still be any
		// server in the array.
		List<DataServer> serverlist = getNewServer();
		serAdapter = new serverAdapter(serverlist, mActivity);
		server_list.setAdapter(serAdapter);
		// Called after the adapter is set, as the last step of initialize().
		ServerPoint.setsel_SerPoint();
	}
	/**
	 * Returns the servers flagged bNew in array order; an empty array gives an empty list, never
	 * null.
	 */
	public List<DataServer> getNewServer() {
		List<DataServer> serlist = new ArrayList<DataServer>();
		if (mActivity.gData.serverDataList.length > 0) {
			for (int i = 0; i < mActivity.gData.serverDataList.length; i++) {
				if (mActivity.gData.serverDataList[i].bNew) {
					serlist.add(mActivity.gData.serverDataList[i]);
				}
			}
			return serlist;
		} else {
			return serlist;
		}
	}
/**
 * Picks the default server in order of preference: the one whose id equals myServerID, else the
 * first with h_people, else the first with bNew, else element 0. For example, with myServerID 7
 * and servers [id 3 bNew, id 5 h_people], id 5 is returned. Returns null only when the array is
 * empty.
 */
public DataServer getDataServer(){
	DataServer serverData = null;
	if (mActivity.gData.serverDataList.length > 0) {
		
		for(int i=0;i<mActivity.gData.serverDataList.length;i++){
			if (mActivity.gData.serverDataList[i].serverID == mActivity.gData.myServerID) {
				serverData=mActivity.gData.serverDataList[i];
				break;
			}
		}
		if(serverData==null){
			for(int i=0;i<mActivity.gData.serverDataList.length;i++){
				if (mActivity.gData.serverDataList[i].h_people ) {
					serverData=mActivity.gData.serverDataList[i];
					break;
				}
			}
		}
		if(serverData==null){
			for(int i=0;i<mActivity.gData.serverDataList.length;i++){
				if (mActivity.gData.serverDataList[i].bNew) {
					serverData=mActivity.gData.serverDataList[i];
					break;
				}
			}
		}
		if(serverData==null){
			serverData = mActivity.gData.serverDataList[0];
		}
		return serverData;
	
	}else{
		return null;
	}
}
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 1:

			int no = dis.readByte("进入游戏应答类型");
			switch (no) {
			case 0:
				// Success only sets the flag; this method does not unlock the view or change the
				// scene for this code.
				mActivity.gData.bEnterGameOK = true;
				break;
			case 1:
				// For codes 1, 3, 4, 6 and 7 an error dialog shows the matching text, and the view
				// is unlocked while the dialog is prepared so the player can pick again.
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(
										R.string.dangle_error304));
								mActivity.gSceneMan.viewUnLock();
							}
						});
				break;
			case 2:
				// Code 2 switches to view 10; the switch and the unlock are posted to the UI
				// thread because this method can be called off it. Codes outside 0 to 7 change
				// nothing.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.gSceneMan.showGView((byte) 10);
						mActivity.gSceneMan.viewUnLock();
					}
				});
				break;
			case 3:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(
										R.string.create_monster_failure));
								mActivity.gSceneMan.viewUnLock();
							}
						});
				break;
			case 4:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(
										R.string.no_monster_fire));
								mActivity.gSceneMan.viewUnLock();
							}
						});
				break;
			case 5:
				// Code 5 shows the prompt text for game-frame return code 5, then unlocks the view
				// on the UI thread.
				mActivity.showPromptText(RetCodeContent
						.getRetCodeGameFrame((byte) 5));
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.gSceneMan.viewUnLock();
					}
				});
				break;
			case 6:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(
										R.string.low_level_no_in));
								mActivity.gSceneMan.viewUnLock();
							}
						});
				break;
			case 7:
				mActivity.showDialog(R.layout.dialog_wrong,
						new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id,
									DialogGView dialog) {
								TextView txt = (TextView) dialog
										.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(
										R.string.auto_flush_no));
								mActivity.gSceneMan.viewUnLock();
							}
						});
				break;
			}
			break;
		}
	}

	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		ServerListMessage serverListMessage = (ServerListMessage) message;
		switch (message.getEvent()) {
		case 0:
			mActivity.gData.bEnterGameOK = serverListMessage.bEnterGameOK;
			break;
		}
	}

	/**
	 * Leaves this screen in a way chosen by the first matching channel flag; several branches do
	 * nothing, most of the rest go to view 34, and with no flag set the screen goes to view 11.
	 */
	public void back() {
		if (State.isSina()) {

		} else if (State.is91Game()) {
		}else if (State.isUc()) {

		} else if (State.isLeDou()) {
		} else if (State.isDangle()) {
			// Logs the token out with callbacks that do nothing, then goes to view 34 without
			// waiting for the result.
			mActivity.gData.login.logoutToken(MainActivity.getActivity(),
							new ServiceListener() {
								@Override
								public void onError(DownjoyError e) {
								}

								@Override
								public void onDownjoyError(DownjoyError arg) {
								}

								@Override
								public void onComplete(Bundle arg) {
								}
							});
			MainActivity.getActivity().gSceneMan.showGView((byte) 34);
		} else if (State.isDouWan()) {
		} else if(State.isHaoWan()){
			mActivity.gSceneMan.showGView((byte) 34);
		} else if(State.isFGWan()){
			mActivity.gSceneMan.showGView((byte) 34);
		} else if(State.isBaoRuan()){
			mActivity.gSceneMan.showGView((byte) 34);
		} else if(State.isPiPaWang()){
			mActivity.gSceneMan.showGView((byte) 34);
		} else if(State.isTomOnlie()){
			mActivity.gSceneMan.showGView((byte) 34);
		} else if(State.isDJGame()){
			mActivity.gSceneMan.showGView((byte) 34);
		}else {
			MainActivity.getActivity().gSceneMan.showGView((byte) 11);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mActivity.gSceneMan.isSceneLock()) {
				back();
			}
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Reads versionName for this app's package; the package lookup can throw, and the caller
	 * catches it.
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(
				mActivity.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Adapter for the server list: one row per DataServer with the name in a scrolling text view
	 * and a highlight frame.
	 */
	public class serverAdapter extends BaseAdapter {
		/**
		 * -1 means no row is highlighted; the click listener sets it to the clicked position.
		 */
		public int cursor = -1;
		public List<DataServer> data;
		private MainActivity mActivity;

		public serverAdapter(List<DataServer> data, MainActivity m) {
			this.data = data;
			this.mActivity = m;
		}

		/**
		 * Replaces the list without notifying the view and without resetting the cursor, so the
		 * caller must call notifyDataSetChanged.
		 */
		public void setData(List<DataServer> data2) {
			this.data = data2;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FbGallholder galleryholder;
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.skill_item);
				galleryholder = new FbGallholder();
				galleryholder.test = (ScrollForeverTextView) convertView
						.findViewById(R.id.view_stallstub_down);
				galleryholder.frame = (FrameLayout) convertView
						.findViewById(R.id.xq_fh_2);

				convertView.setTag(galleryholder);
			} else {
				galleryholder = (FbGallholder) convertView.getTag();
			}

			galleryholder.test.setText(""
					+ data.get(position).szServerName);

			// The else branch clears the background because a recycled row may still carry an old
			// highlight; padding is zeroed since setting a background can apply the drawable's
			// padding.
			if (cursor == position) {
				galleryholder.frame.setBackgroundDrawable(mActivity
						.getResources().getDrawable(
								R.drawable.hujian));
				galleryholder.frame.setPadding(0, 0, 0, 0);
			} else {
				galleryholder.frame.setBackgroundDrawable(null);
			}
			return convertView;
		}

		class FbGallholder {
			private ScrollForeverTextView test;
			private FrameLayout frame;
		}
	}

}
