/*
 * Shows the game servers in a list ordered by GetSerVerList and highlights one row as the cursor.
 * On leaving, back() writes the cursor's server ID into gData, then asks the scene manager for
 * view 12. A tap on a new row moves the cursor and leaves 80 ms later through a timer; a tap on
 * the highlighted row leaves at once. back() indexes the adapter's list by the cursor and bounds
 * it by gData.serverDataList, so the two must hold the same entries. serverMsgNotify handles
 * enter-game replies, either setting bEnterGameOK or showing a message, and unlocking the scene in
 * some cases.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.message.ServerListMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.login.DataServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class ServerList extends GView {

	public ServerList(MainActivity activity) {
		super(activity);
	}

	private Button mBtnBack;
	@Override
	public void initialize() {
		super.initialize();
		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		inflate(R.layout.snatch);
		mBtnBack = (Button)findViewById(R.id.button1);
		mBtnBack.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				back();							
			}
		});	
		TextView versions=(TextView)findViewById(R.id.textView3);
		versions.setText(State.version);
		
		mListView=(ListView)findViewById(R.id.listView1);
		mSeverListAdapter=new SeverListAdapter();
		// GetSerVerList reads gData.serverDataList without a null check, so that array must be set
		// before this view initializes.
		List<DataServer> dataserver=GetSerVerList();
		mSeverListAdapter.SetData(dataserver);
		mListView.setAdapter(mSeverListAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
		
				// Tapping the row that is already highlighted leaves at once. Any other row is
				// highlighted first and left 80 ms later, which keeps the new highlight on screen
				// for that long.
				if(mSeverListAdapter.cursor==arg2)
					back();
				else
				{
					mSeverListAdapter.cursor = arg2;						
					mSeverListAdapter.notifyDataSetChanged();
					mSeverListAdapter.notifyDataSetInvalidated();
					// The TimerTask runs on the timer's thread, so back() is posted to the UI
					// thread.
					MainActivity.getActivity().gTimer.schedule(new TimerTask(){		
					    @Override
					    public void run() {           	    				    	
					    	MainActivity.getActivity().runOnUiThread(new Runnable(){
								@Override
								public void run() {	
									back();
								}
					    	});			    	
					    	    
					    }
					},80);
				}					
				
								
			}
		});
	    // The cursor starts at the row whose server matches myServerID. With several matches the
	    // last one wins; with none the cursor stays at 0, the first row.
	    int pos = 0;
		if(mActivity.gData.serverDataList != null){
			for (int i = 0; i < mSeverListAdapter.dataserver.size(); i++) {
				if(mSeverListAdapter.dataserver.get(i).serverID == mActivity.gData.myServerID){
					pos = i;
				}
			}
		}		
		mSeverListAdapter.cursor=pos;
		mSeverListAdapter.notifyDataSetChanged();		
	}
	
	@Override
	public void release() {
		super.release();
	}
	public void onTabChanged(String tabId) {
		
	}
	public View createTabContent(String tag) {
		return null;
	}
	public Button createServerButton(final DataServer serverDataList){
		Button serverName = null;
		// New servers use the btn_server_new layout and others use btn_server; in both cases the
		// label is the server name.
		if(!serverDataList.bNew){
			serverName = (Button) mActivity.inflate(R.layout.btn_server);
		}else{
			serverName = (Button) mActivity.inflate(R.layout.btn_server_new);
		}
		serverName.setText(serverDataList.szServerName);
		serverName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the game server address in State and the server ID in gData around the
				// enter-game send. The lock taken here is released only by the reply types in
				// serverMsgNotify that unlock.
				State.setGameServerIP(serverDataList.ServerIp);
				State.setGameServerPort(serverDataList.ServerPort);
				MainActivity.gServer.sendEnterGame("0", mActivity.gData.mUserID, mActivity.gData.mSzTicket);
				mActivity.gSceneMan.viewLock();
				mActivity.gData.setMyServerId(serverDataList.serverID);
			}
		});
		return serverName;
	}
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()){
		case 1:
		{
			// Event 1 carries a one-byte reply type. Type 0 marks entry as OK and keeps the lock.
			// Type 1 shows an error and unlocks while the dialog is prepared. Type 2 moves to view
			// 10 and unlocks. Types 3 and 4 show a dialog without unlocking. Type 5 shows a prompt
			// and unlocks. Other values do nothing.
			int messageType = dis.readByte("进入游戏应答类型");
			switch (messageType){
			case 0: 
				mActivity.gData.bEnterGameOK = true;
				break;
			case 1: 
				mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, DialogGView dialog) {
						TextView txt = (TextView)dialog.findViewById(R.id.textView1);
						txt.setText(RetCodeContent.getString(R.string.dangle_error304));
						mActivity.gSceneMan.viewUnLock();
					}
				});
				break;
			case 2: 
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.gSceneMan.showGView((byte)10);
						mActivity.gSceneMan.viewUnLock();
					}
				});

				break;
			case 3: 
				mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, DialogGView dialog) {
						TextView txt = (TextView)dialog.findViewById(R.id.textView1);
						txt.setText( mActivity.getResources().getString(R.string.create_monster_failure));	
					}
				});
				break;
			case 4: 
				mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, DialogGView dialog) {
						TextView txt = (TextView)dialog.findViewById(R.id.textView1);
						txt.setText( mActivity.getResources().getString(R.string.no_monster_fire));
					}
				});
				break;
			case 5: 
				mActivity.showPromptText(RetCodeContent.getRetCodeGameFrame((byte) 5));
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.gSceneMan.viewUnLock();
					}
				});
				break;
				
			}
		}		
			break;

		default:
			break;
		}
	}
	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		// The cast requires a ServerListMessage; event 0 copies its bEnterGameOK flag into gData.
		ServerListMessage serverListMessage = (ServerListMessage) message;
		switch (message.getEvent()) {
		case 0:
			mActivity.gData.bEnterGameOK = serverListMessage.bEnterGameOK;
			
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
			// Every key-up is reported as consumed. Only Back acts, and only while the scene is
			// unlocked.
			if (keyCode == KeyEvent.KEYCODE_BACK){
				if (!mActivity.gSceneMan.isSceneLock()){
					back();
				}
			}				
		return true;
	}
	public void back(){
		if(mActivity.gData.serverDataList != null){
			// The bound uses the array length. This matches the adapter list's size as long as the
			// array has no repeated entries, since GetSerVerList adds each distinct entry once.
			if(mSeverListAdapter.cursor<mActivity.gData.serverDataList.length)
			{
				MainActivity.getActivity().gData.setMyServerId(mSeverListAdapter.dataserver.get(mSeverListAdapter.cursor).serverID);
			}
		}
		// The view switch happens even when no server ID was recorded.
		mActivity.gSceneMan.showGView((byte)12);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch that reaches this view.
		return true;

	}
	public class SeverListAdapter extends BaseAdapter
	{
		public List<DataServer> dataserver;
		/**
		 * Index into dataserver of the highlighted row; getView compares each position against it.
		 */
		public int  cursor;
		
		@Override
		public int getCount() {
			// dataserver starts null, so this throws if SetData has not been called.
			return dataserver.size();
		}
		public void SetData(List<DataServer> serData){
			dataserver=serData;
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View	view=convertView;
			// A recycled row keeps its children's old state, so every field below must be set
			// again for each position.
			if(view == null)
			{
				FrameLayout framelayout = new FrameLayout(MainActivity.getActivity());
				view = MainActivity.getActivity().inflate(R.layout.item_titlelist, framelayout);
			}
				
			if(position == cursor)
				view.setBackgroundResource(R.drawable.hujian);
			else
				view.setBackgroundDrawable(null);
			view.setPadding(10, 0, 10, 0);
			{
				TextView name=(TextView) view.findViewById(R.id.textView1);
				name.setText(dataserver.get(position).szServerName);
				ImageView img=(ImageView)view.findViewById(R.id.skillButton1);
				if(dataserver.get(position).h_people)
					img.setVisibility(View.VISIBLE);
				else
					img.setVisibility(View.INVISIBLE);
				
				TextView vie=(TextView)view.findViewById(R.id.xl_time);
				// The xl_time view is shown only on the row whose server ID equals
				// gData.lastServerID.
				if(dataserver.get(position).serverID == mActivity.gData.lastServerID) {
					vie.setVisibility(View.VISIBLE); 
				}else {
					vie.setVisibility(View.INVISIBLE); 
				}
				TextView  state=(TextView) view.findViewById(R.id.textView2);
				// States 0 and 1 draw opaque green text and state 2 draws opaque red. For bNew
				// servers the all_server string is inserted after new_server. Any other state sets
				// neither text nor color, so a recycled row keeps what it had.
				switch(dataserver.get(position).State)
				{
				case 0:
					state.setTextColor(0xff00ff00);
					if(dataserver.get(position).bNew)
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.all_server)+mActivity.getResources().getString(R.string.download)+mActivity.getResources().getString(R.string.chose_server));
					else{
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.download)+mActivity.getResources().getString(R.string.chose_server));
					}
					break;
				case 1:
					state.setTextColor(0xff00ff00);
					if(dataserver.get(position).bNew)
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.all_server)+mActivity.getResources().getString(R.string.download_over)+mActivity.getResources().getString(R.string.chose_server));
					else{
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.download_over)+mActivity.getResources().getString(R.string.chose_server));
					}
					break;
				case 2:
					state.setTextColor(0xffff0000);
					if(dataserver.get(position).bNew)
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.all_server)+mActivity.getResources().getString(R.string.download_ing)+mActivity.getResources().getString(R.string.chose_server));
					else{
						state.setText(mActivity.getResources().getString(R.string.new_server)+mActivity.getResources().getString(R.string.download_ing)+mActivity.getResources().getString(R.string.chose_server));
					}
					break;
				}
			}
			return view;
		}
		
	}
	private SeverListAdapter mSeverListAdapter;
	private ListView mListView;
	public List<DataServer> GetSerVerList(){
		// Builds the order in three passes: the last-used server first, then every h_people server
		// in array order, then all the rest. The contains checks keep each entry to one row. For
		// example, IDs 1, 2(h), 3 and 4(h) with lastServerID 3 give 3, 2, 4, 1.
		List<DataServer> ser=new ArrayList<DataServer>();
		//在服务器列表不为空的前提下
		{			
		
			//判断最近大区是否存在
			for (int i = 0; i < mActivity.gData.serverDataList.length; i++) {
				if(mActivity.gData.serverDataList[i].serverID==mActivity.gData.lastServerID)
				{
					ser.add(mActivity.gData.serverDataList[i]);
					break;
				}
			}
			//查找火爆的大区
			for (int i = 0; i < mActivity.gData.serverDataList.length; i++) {
				if(mActivity.gData.serverDataList[i].h_people)
				{
					if(!ser.contains(mActivity.gData.serverDataList[i]))
						ser.add(mActivity.gData.serverDataList[i]);					
					
				}
			}
			//查找累加
			for (int i = 0; i < mActivity.gData.serverDataList.length; i++) {
				if(!ser.contains(mActivity.gData.serverDataList[i]))
					ser.add(mActivity.gData.serverDataList[i]);				
			}
			
			
		}	
		return ser;
	}
}
