/*
 * Builds and runs the main game scene. initialize loads the current map's background and music,
 * then adds a BuildButton with a yellow name label for each building whose scene matches the
 * current screen, plus a PortalButton for that scene. receiveMessage handles server building
 * messages: event 25 opens a dialog listing stone records through record_stone_Adapter, and event
 * 1 with collected resources shows a prompt, resets that building's timer and posts to a handler.
 * The handler then rebuilds the progress view of every building of that type, placed by
 * getFLayoutParams_stone. Back either clicks the portal or opens an exit dialog.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMap;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.SBuildingPublicData;
import com.daldatec.game.data.SPortalPublicData;
import com.daldatec.game.message.BuildingMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.Stone_Data;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.utils.ScrollForeverTextView;
import com.daldatec.game.widget.BuildButton;
import com.daldatec.game.widget.MyProView;
import com.daldatec.game.widget.PortalButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 游戏主场景Screen
 */
public class GameScreen extends GView
{
	/**
	 * Buttons for the buildings of the current scene. initialize rebuilds the list, and the
	 * handler and getBuildButton scan it.
	 */
	private List<BuildButton> btnBuildings = new ArrayList<BuildButton>();

	/**
	 * Portal of the current scene, or null when the scene has none. If several portals match, each
	 * is added as a view but only the last one stays here.
	 */
	private PortalButton btnPortal = null;

	/**
	 * Scene background. initialize recycles the previous bitmap before loading the next, so only
	 * one map bitmap is held.
	 */
	private Bitmap bmp;

    //建筑位置
	private final static int[][] BUILD_LOCATION={
		{560,290},
		{642,195},
		{708,270},
		{180,93},
		{440,97},
		{135,318},
		{675,256},
		{260,226}
	};

	public GameScreen(MainActivity mActivity)
	{
		super(mActivity);
		// Total resource output interval, read once from the game config. parseInt throws
		// NumberFormatException if the key is absent or not a number. The handler passes this
		// value to each new MyProView.
		max_time = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_BuildingResOutputInterval"));
	}

	@Override
	public void initialize()
	{
		// 初始化换 场景地图
		short mapID = this.mActivity.gData.currentScreen.mapID;
		// Both the map and its resource are looked up by id. A missing entry yields null, and the
		// next dereference throws.
		DMap map = this.mActivity.gData.hConfigMap.get(mapID);
		DRes mapRes = this.mActivity.gData.hConfigRes.get(map.nResID);
		if (bmp != null)
		{
			bmp.recycle();
			bmp = null;
		}
		bmp = mActivity.gData.loadMap(mapRes.fPath);
		this.setSceneBackground(bmp);
		// 初始化背景音乐
			// 播放背景音乐
			DRes souldRes = this.mActivity.gData.hConfigRes.get(map.nSoundResID);
			// The track name is the part of the path between the last '/' and ".wma", played as an
			// .mp3, so "snd/town.wma" gives "town.mp3". A path without ".wma" makes end -1, and
			// substring throws.
			int start = souldRes.fPath.lastIndexOf('/') + 1;
			int end = souldRes.fPath.lastIndexOf(".wma");
			String tmpCmd = souldRes.fPath.substring(start, end);
			this.mActivity.mSoundMan.mediaPlayer(tmpCmd+".mp3");	


		btnBuildings.clear();
		// Iteration holds the monitor of gBuildings, so it excludes only code that also
		// synchronizes on that map.
		synchronized (mActivity.gData.gBuildings)
		{
			for (Map.Entry<Long, SBuildingPublicData> entry : mActivity.gData.gBuildings.entrySet())
			{
				if (entry.getValue().m_SceneID == mActivity.gData.currentScreen.getScreenID())
				{
					BuildButton btn = new BuildButton(mActivity, entry.getValue(),0);
					btnBuildings.add(btn);
					TextView tvs = new TextView(mActivity);
					tvs.setText(btn.getName()+"");
					tvs.setTextColor(Color.YELLOW);
					tvs.getPaint().setFakeBoldText(true);
					tvs.setTextSize(12f);
					addView(btn, btn.getFLayoutParams());
					// The name label is positioned by building type, using params separate from
					// the button's own layout params.
					addView(tvs,btn.getTextLayoutParams(entry.getValue().m_BuildingType));
				}
			}
		}
		// 更新人物位置
		this.updateActorSite();

		/* **************** 传送阵 添加按钮 ***************** */
		btnPortal = null;
		// Unlike the building loop, this loop takes no lock on its map.
		for (Map.Entry<Long, SPortalPublicData> entry : this.mActivity.gData.gPortals.entrySet())
		{
			if (entry.getValue().m_SceneID == this.mActivity.gData.currentScreen.getScreenID())
			{
				btnPortal = new PortalButton(mActivity, entry.getValue());
				addView(btnPortal, btnPortal.getFLayoutParams());
			}
		}

		// 根据场景改变按钮ID
		if (this.mActivity.gData.currentScreen.getScreenID() != this.mActivity.gData.m_SceneID)
		{
			if (btnPortal != null)
			{
				btnPortal.setId(R.id.horizontalScrollView2);
			}
		}
		this.setClickable(false);
	}


    /**
     * The handler is created while the screen is constructed, so it is bound to that thread's
     * looper, and the view work below runs there. msg.what is a building type 0, 1 or 2. Every
     * button of that type drops its old progress view through removeV1_1 and gets a new MyProView
     * built from max_time and cur_back_bbuild.lasttime.
     */
    private Handler handles = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    for (int i = 0; i < btnBuildings.size(); i++)
                    {
                        if (btnBuildings.get(i).mBuildData.m_BuildingType == 0)
                        {
                            btnBuildings.get(i).removeV1_1();
                            btnBuildings.get(i).v1 = new MyProView(
                                    mActivity, max_time,
                                    cur_back_bbuild.lasttime, 0, 0);
                            // Type 0 passes num 0 to getFLayoutParams_stone, while types 1 and 2
                            // pass num equal to the type. num selects the offset from the
                            // building's BUILD_LOCATION row.
                            addView(btnBuildings.get(i).v1,getFLayoutParams_stone(0, 0, btnBuildings.get(i).v1));
                        }
                    }
                    break;

                case 1:
                    for (int i = 0; i < btnBuildings.size(); i++)
                    {
                        if (btnBuildings.get(i).mBuildData.m_BuildingType == 1)
                        {
                            btnBuildings.get(i).removeV1_1();
                            btnBuildings.get(i).v1 = new MyProView(
                                    mActivity, max_time,
                                    cur_back_bbuild.lasttime, 1, 0);
                            addView(btnBuildings.get(i).v1,getFLayoutParams_stone(1,1, btnBuildings.get(i).v1));
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < btnBuildings.size(); i++)
                    {
                        if (btnBuildings.get(i).mBuildData.m_BuildingType == 2)
                        {
                            btnBuildings.get(i).removeV1_1();
                            btnBuildings.get(i).v1 = new MyProView(
                                    mActivity, max_time,
                                    cur_back_bbuild.lasttime, 2, 0);
                            addView(btnBuildings.get(i).v1,getFLayoutParams_stone(2,2, btnBuildings.get(i).v1));
                        }
                    }
                    break;
            }

            super.handleMessage(msg);
        } // end handleMessage(Message msg)
    };

	@Override
	public void receiveMessage(GMessage message) throws IOException
	{
		super.receiveMessage(message);
		if (message.getType() == 7 && message.getEvent() == 0)
		{

		}
		
        // Event 25 carries stone records. runOnUiThread moves building the dialog onto the UI
        // thread.
        if (message.getType() == 5 && message.getEvent() == 25)
        {
        	final BuildingMessage build = (BuildingMessage) message;
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mActivity.showDialog(R.layout.teammate_info, new OnPrepareDialog()
                    {
                        @Override
                        public void onPrepareDialog(int id, final DialogGView dialog)
                        {
                            // The close button only dismisses the dialog. The list shows
                            // build.stone_record through record_stone_Adapter, which keeps a
                            // reference to that same list.
                            ListView list_stone = (ListView) dialog.findViewById(R.id.xueliang);
                            Button colse = (Button) dialog.findViewById(R.id.manual_refresh);
                            
                            colse.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog.dismiss();
                                }
                            });

                            List<Stone_Data> record_stone = new ArrayList<Stone_Data>();
                            record_stone = build.stone_record;
                            record_stone_Adapter adapter = new record_stone_Adapter(mActivity, record_stone);


                            list_stone.setAdapter(adapter);


                        }
                    });
                }
            });
        }

		// Event 1 reports resources taken from a building. Nothing happens when m_TakeResNum is
		// zero or negative.
		if (message.getType() == 5 && message.getEvent() == 1)
		{
			BuildingMessage build = (BuildingMessage) message;
			
			if (build.m_TakeResNum > 0)
			{
				mActivity.showPromptText(mActivity.getResources().getString(R.string.goback_home) + build.m_TakeResNum);
				// cur_back_bbuild must be set before the message is sent, because the handler
				// reads its lasttime when it runs. The next line resets lasttime to the full
				// interval for the new progress view. An unknown building_uid gives null and
				// throws.
				cur_back_bbuild = mActivity.gData.gBuildings.get(build.building_uid);
				mActivity.gData.gBuildings.get(build.building_uid).lasttime = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_BuildingResOutputInterval"));
				Message mes = new Message();

				// A building type outside 0..2 leaves what at its default 0, so the handler
				// refreshes the type 0 buildings.
				if (cur_back_bbuild.m_BuildingType == 0)
				{
					mes.what = 0;

				} else if (cur_back_bbuild.m_BuildingType == 1)
				{
					mes.what = 1;
				} else if (cur_back_bbuild.m_BuildingType == 2)
				{
					mes.what = 2;

				}
				// The message is queued, not run inline. If a second event 1 arrives first, both
				// queued messages read the newer cur_back_bbuild.
				handles.sendMessage(mes);
			}

		}


	}

	/**
	 * Total output interval, the same value written into lasttime on each collection.
	 */
	private int max_time;
	/**
	 * Building from the latest collection message, read later by the handler.
	 */
	private SBuildingPublicData cur_back_bbuild;
	// 接收服务器数据

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException
	{
	}

	@Override
	public void release()
	{
		// The base release runs first. Then each building button frees its own resources before a
		// garbage collection is requested.
		super.release();
		for (BuildButton btn : btnBuildings)
		{
			btn.release();
		}
		System.gc();
	}

	// 更新人物位置
	public void updateActorSite()
	{
	}

	@Override
	public void show()
	{
		super.show();
	}


	@Override
        public boolean onKeyUp(int keyCode, KeyEvent event)
          {
           // The activity sees the key first, and only keys it does not consume reach the switch.
           // Every key that reaches the switch is reported as consumed.
           if (this.mActivity.onKeyUp(keyCode, event))
             return true;



        switch (keyCode)
           {
             case KeyEvent.KEYCODE_BACK:

			  // Off the home scene, Back acts as a portal click, which needs btnPortal to be
			  // non-null. On the home scene, gSceneMan.isScreen() picks dialog_nexit, and
			  // otherwise dialog_exit is shown.
			  if (this.mActivity.gData.currentScreen.getScreenID() != this.mActivity.gData.m_SceneID)
                      {
                          btnPortal.onClick(btnPortal);
                      }
                      else
                      {
			 if(mActivity.gSceneMan.isScreen()){
            		this.mActivity.showDialogGview(R.layout.dialog_nexit);	   
			}else {
			 this.mActivity.showDialogGview(R.layout.dialog_exit);
			}
                 }
                 break;
             
             default:
                 break;
            }
            return true;
        }


    // adapter 数据
    class record_stone_Adapter extends BaseAdapter {
        private List<Stone_Data> list;
        public record_stone_Adapter(MainActivity activity,
                List<Stone_Data> list) {
            // This class has no field of that name, so the assignment sets the enclosing
            // GameScreen's mActivity, which getView uses to inflate rows.
            mActivity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * getItem and getItemId return 0 for every position; getView reads rows straight from
         * list.
         */
        @Override
        public Object getItem(int arg0) {
            return 0;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            Stone_Holder stone_holder;

            // Rows are reused. A row is inflated, and its four views cached in a Stone_Holder tag,
            // only when convertView is null.
            if (convertView == null)
            {
                convertView = mActivity.inflate(R.layout.item_xiulian2, null);
                stone_holder = new Stone_Holder();
                stone_holder.times = ((TextView) convertView.findViewById(R.id.xl_finish_bar1));
                stone_holder.user = ((TextView) convertView.findViewById(R.id.xl_finish_bar2));
                stone_holder.style = ((TextView) convertView.findViewById(R.id.iamgeshow));
                stone_holder.content = ((ScrollForeverTextView) convertView.findViewById(R.id.rewuest_na));
                convertView.setTag(stone_holder);
            } else
            {
                stone_holder = (Stone_Holder) convertView.getTag();
            }

            // record_time 以秒为单位
            String time = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(list.get(position).record_time * 1000L));
            // record_time is in seconds, so it is multiplied by 1000 as a long before building the
            // Date. yyyy-MM-dd is exactly 10 characters, so the substring keeps the whole date in
            // the default time zone.
            stone_holder.times.setText("" + time.substring(0, 10));
            stone_holder.user.setText("" + list.get(position).record_name);
            stone_holder.style.setText("" + list.get(position).ues_name);
            // A null use_content throws here. The other fields go through string concatenation, so
            // a null in them shows as "null".
            stone_holder.content.setText("" + list.get(position).use_content.trim().toString());

            return convertView;
        }
    }

    /**
     * Cached views for one record row, stored as that row's tag.
     */
    class Stone_Holder {
        public TextView times;
        public TextView user;
        public TextView style;
        public ScrollForeverTextView content;
    }


    /**
     * Returns the guide view of the first building button whose name equals the argument, or null
     * when none matches.
     */
    public View getBuildButton(String name)
    {
		for(int i = 0; i < btnBuildings.size(); i ++){
		   if(btnBuildings.get(i).getName().equals(name))
		   {
		 	return btnBuildings.get(i).getGuideView();
		   }
		}
	return null;
    }

    public PortalButton  getBtnPortal()
    {
	  
         return btnPortal; 
    }



    /**
     * Builds layout params for progress view v at a building spot, sized to v's measured size.
     * tyle indexes BUILD_LOCATION, and num picks the offset: num 0 moves 30 left and 10 down,
     * while num 1 or 2 moves 70 right and 20 down, before getAdapterX and getAdapterY map the
     * point. Type 1 with num 1 gives (642+70, 195+20) = (712, 215). Any other num returns null,
     * and a tyle above 7 throws ArrayIndexOutOfBoundsException.
     */
    public FrameLayout.LayoutParams getFLayoutParams_stone(int tyle, int num, View v)
    {
         FrameLayout.LayoutParams params=null;
         if (num == 0)
        {
            params = new FrameLayout.LayoutParams(
                    v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Gravity.LEFT | Gravity.TOP);
            params.leftMargin = mActivity.gData.getAdapterX(BUILD_LOCATION[tyle][0] - 30);
            params.topMargin = mActivity.gData.getAdapterY(BUILD_LOCATION[tyle][1] + 10);
        }
        else if (num == 1)
        {
            params = new FrameLayout.LayoutParams(
                    v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Gravity.LEFT | Gravity.TOP);
            params.leftMargin = mActivity.gData.getAdapterX(BUILD_LOCATION[tyle][0] + 70);
            params.topMargin = mActivity.gData.getAdapterY(BUILD_LOCATION[tyle][1] + 20);
        }
	else if (num == 2)
            {
                params = new FrameLayout.LayoutParams(
                        v.getMeasuredWidth(), v.getMeasuredHeight(),
                        Gravity.LEFT | Gravity.TOP);
                params.leftMargin = mActivity.gData.getAdapterX(BUILD_LOCATION[tyle][0] + 70);
                params.topMargin = mActivity.gData.getAdapterY(BUILD_LOCATION[tyle][1] + 20);
            }
	return params;
     }


	//回复消息指令
	public void registerOpenBuilding(){		
		// Registers the reply for message type 5, event 0. It reads a building type byte and then
		// two ints, in that order; the labels name them remaining output time and total output
		// interval.
		MainActivity.gServer.registerMsg((byte)5, (byte)0, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				
				
				dis.readByte("建筑类型");
				dis.readInt("资源产出余下时间");
				dis.readInt("资源产出总间隔");

			}
		});
	}

}
