/*
 * Runs a two-tab team screen: one tab shows the leader's and the member's head, name, level,
 * combat value and entry counts with a quit button, and the other shows formation sites where the
 * leader drags actor heads to reorder the team. Formation state lives in m_SiteActorData, indexed
 * like the parallel arrays of site containers, heads and name labels. The handler drives redraws
 * by message code: 40 loads actors, 41 lays heads onto sites, 42 resets, and 43 writes names and
 * images and then queues 41. A drag ends in setNewIndex, which swaps slots and queues 43, and the
 * save button sends the slot uids to the server.
 */
package com.daldatec.game.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.VipData;
import com.daldatec.game.message.TeamMessage;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.JxcqUtils;

public class Teammate extends ListTabView implements ActivityState
{
	private Button mBtnFormationSvae;
	
	/**
	 * One actor per formation site, with null meaning an empty site; message 40 fills it from
	 * mTeamFormation, setNewLocation swaps entries, and the save button and message 43 read it.
	 * The size is read once at construction, so the slot count is fixed for this view's life.
	 */
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];
	
	private TextView mBaoDi1;
	private TextView mZhanDouLi1;
	
	private TextView mBaoDi2;
	private TextView mZhanDouLi2;
	
	private Button mBtnQuitTeam;
	
	private ImageView mHead1;
	private TextView mName1;
	
	private ImageView mHead2;
	private TextView mName2;
	private TextView dengji1,dengji2;
	
	public Teammate(final MainActivity activity)
	{
		super(activity);
		// Stores this view in the activity's as field, typed by the ActivityState interface it
		// implements.
		activity.as = this;
	}

	/**
	 * These three arrays are parallel by site index and are filled only in the formation branch of
	 * createTabContent, so handler messages 41, 42 and 43 need that tab built before they run.
	 */
	private RelativeLayout[] formaition_site = new RelativeLayout[mActivity.gData.mBattleRoles.length];
	private ImageView[] formation_head = new ImageView[mActivity.gData.mBattleRoles.length];
	private TextView [] formation_names = new TextView[mActivity.gData.mBattleRoles.length];
	
	@Override
	public View createTabContent(String tag)
	{
		// inflate adds the layout to this tab content container, so the last child afterwards is
		// the newly inflated root; for a tag matching neither branch the container itself is
		// returned.
		ViewGroup view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		if (tag.equals(mActivity.getResources().getString(R.string.teammate_write_time)))
		{
			mActivity.inflate(R.layout.train,view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			View teammate1 = view.findViewById(R.id.ks1);
			/// 队长
			mHead1 = (ImageView) teammate1.findViewById(R.id.skillButton1);
			mName1 = (TextView) teammate1.findViewById(R.id.textView1);
			mZhanDouLi1 = (TextView) teammate1.findViewById(R.id.textView2);
			mBaoDi1 = (TextView) teammate1.findViewById(R.id.textView3);
			dengji1 = (TextView) teammate1.findViewById(R.id.textView5);
			//// 队友
			View teammate2 = view.findViewById(R.id.my_image);
			mHead2 = (ImageView) teammate2.findViewById(R.id.skillButton1);
			mName2 = (TextView) teammate2.findViewById(R.id.textView1);
			mZhanDouLi2 = (TextView) teammate2.findViewById(R.id.textView2);
			mBaoDi2 = (TextView) teammate2.findViewById(R.id.textView3);
			dengji2 = (TextView) teammate2.findViewById(R.id.textView5);
			
			
			mBtnQuitTeam = (Button) view.findViewById(R.id.button1);
			// Asks the server to leave the team and then locks the scene view.
			mBtnQuitTeam.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MainActivity.gServer.quitTeam();
					MainActivity.getActivity().gSceneMan.viewLock();
					
				}
			});
		}
		else if (tag.equals(mActivity.getResources().getString(R.string.withs)))
		{
			mActivity.inflate(R.layout.transcript_quick,view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			mBtnFormationSvae = (Button) view.findViewById(R.id.button1);
			mBtnFormationSvae.setOnClickListener(new OnClickListener() 
			{
				public void onClick(View v)
				{
					// The array has nine slots; empty sites keep the long default of 0, and slot i
					// carries the uid of the actor on site i.
					long[] m_uidActor = new long[9];
					for(int i=0;i<9;i++)
					{
						if(m_SiteActorData[i] != null)
						{
							m_uidActor[i] = m_SiteActorData[i].m_uid;
						}
					}
					MainActivity.gServer.setTeamLineup(m_uidActor);
					MainActivity.getActivity().gSceneMan.viewLock();
				}
			});
			///  主队长有设置阵法的权限
			if(!MainActivity.getActivity().gData.isLeader())
			{
				// 4 is View.INVISIBLE, so the button keeps its layout space while hidden from
				// non-leaders.
				mBtnFormationSvae.setVisibility(8-4);
			}
			// The order of these ids fixes the site index, and index i of the site, head and name
			// arrays must describe the same position.
			formaition_site[0] = (RelativeLayout) view.findViewById(R.id.numtext);
			formaition_site[1] = (RelativeLayout) view.findViewById(R.id.textViewInfo);
			formaition_site[2] = (RelativeLayout) view.findViewById(R.id.Textdengj);
			formaition_site[3] = (RelativeLayout) view.findViewById(R.id.btn_goumai);
			formaition_site[4] = (RelativeLayout) view.findViewById(R.id.include5);
			formaition_site[5] = (RelativeLayout) view.findViewById(R.id.list_style_cz);
			formaition_site[6] = (RelativeLayout) view.findViewById(R.id.card_num);
			formaition_site[7] = (RelativeLayout) view.findViewById(R.id.car_pass);
			formaition_site[8] = (RelativeLayout) view.findViewById(R.id.radio_but1);
			
			formation_head[0] = (ImageView) view.findViewById(R.id.radio_but2);
			formation_head[1] = (ImageView) view.findViewById(R.id.radio_but3);
			formation_head[2] = (ImageView) view.findViewById(R.id.radio_but4);
			formation_head[3] = (ImageView) view.findViewById(R.id.radio_but5);
			formation_head[4] = (ImageView) view.findViewById(R.id.radio_but6);
			formation_head[5] = (ImageView) view.findViewById(R.id.com_tele1);
			formation_head[6] = (ImageView) view.findViewById(R.id.but_pay);
			formation_head[7] = (ImageView) view.findViewById(R.id.cash_num_two);
			formation_head[8] = (ImageView) view.findViewById(R.id.com_tele2);
			
			// Each name label is looked up inside its own site container by the same id.
			formation_names[0] = (TextView) formaition_site[0].findViewById(R.id.baifang_rl);
			formation_names[1] =(TextView) formaition_site[1].findViewById(R.id.baifang_rl);
			formation_names[2] =(TextView) formaition_site[2].findViewById(R.id.baifang_rl);
			formation_names[3] =(TextView) formaition_site[3].findViewById(R.id.baifang_rl);
			formation_names[4] =(TextView) formaition_site[4].findViewById(R.id.baifang_rl);
			formation_names[5] =(TextView) formaition_site[5].findViewById(R.id.baifang_rl);
			formation_names[6] =(TextView) formaition_site[6].findViewById(R.id.baifang_rl);
			formation_names[7] =(TextView)formaition_site[7].findViewById(R.id.baifang_rl);
			formation_names[8] = (TextView)formaition_site[8].findViewById(R.id.baifang_rl);
			
			
			
			for(int i=0;i<formation_head.length;i++)
			{
				// The leader check runs on every touch, not once at setup; for non-leaders false
				// is returned, so the touch is not consumed and no drag happens.
				formation_head[i].setOnTouchListener(new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if(MainActivity.getActivity().gData.isLeader())
						{
							if(v == formation_head[0])
							{
								setImageHeadLoction(event,v,0);
								return true;
							}
							else if(v == formation_head[1])
							{
								setImageHeadLoction(event,v,1);
								return true;
							}
							else if(v == formation_head[2])
							{
								setImageHeadLoction(event,v,2);
								return true;
							}
							else if(v == formation_head[3])
							{
								setImageHeadLoction(event,v,3);
								return true;
							}
							else if(v == formation_head[4])
							{
								setImageHeadLoction(event,v,4);
								return true;
							}
							else if(v == formation_head[5])
							{
								setImageHeadLoction(event,v,5);
								return true;
							}
							else if(v == formation_head[6])
							{
								setImageHeadLoction(event,v,6);
								return true;
							}
							else if(v == formation_head[7])
							{
								setImageHeadLoction(event,v,7);
								return true;
							}
							else if(v == formation_head[8])
							{
								setImageHeadLoction(event,v,8);
								return true;
							}
							else
							{
								return false;
							}
						}
						else
						{
							return false;
						}
					}
					
				});
				
				
				
			}
			int i = 0;
			// Heads start invisible; message 41 shows only those whose site holds an actor.
			for(i=0;i<formaition_site.length;i++)
			{
				formation_head[i].setVisibility(8-4);
			}
		}
		
		return view;
	}
	/**
	 * Drag anchor in raw screen coordinates, shared by all heads; ACTION_DOWN must seed it before
	 * the first ACTION_MOVE gives a correct delta.
	 */
	private int last_x;
	private int last_y;
	private void setImageHeadLoction(MotionEvent event,View v,int i)
	{
		// Raw coordinates are used because the view itself moves, which would shift view-relative
		// coordinates between events.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
		{
			// Example: last_x 200 and raw X 215 give dx 15, so left and right both grow by 15 and
			// the head slides right while keeping its width.
			int dx = (int)(event.getRawX()-last_x);
			int dy = (int)(event.getRawY()-last_y);
			
			int l = v.getLeft()+dx;
			int b = v.getBottom()+dy;
			int r = v.getRight()+dx;
			int t = v.getTop()+dy;		
			
			v.layout(l, t,r,b);
			
			last_x = (int)event.getRawX();
			last_y = (int)event.getRawY();
			break;
		}
		case MotionEvent.ACTION_DOWN:
			last_x = (int)event.getRawX();
			last_y = (int)event.getRawY();
			break;
		case MotionEvent.ACTION_UP:		
			// On release the head's final position decides which site it lands on.
			setNewIndex(v,i);
			break;
		}
	}
	/**
	 * Hit-tests the dropped head against each site in index order and stops at the first match, so
	 * overlapping sites resolve to the lower index.
	 */
	private void setNewIndex(View v, int current_index)
	{
		int v_left = v.getLeft();
		int v_top = v.getTop();
		int v_w = v.getMeasuredWidth();
		int v_h = v.getMeasuredHeight();
		
		boolean huanyuan = false;
		for(int i=0;i<formaition_site.length;i++)
		{
			int site_left = formaition_site[i].getLeft();
			int site_top = formaition_site[i].getTop();
			int site_w = formaition_site[i].getMeasuredWidth();
			int site_h = formaition_site[i].getMeasuredHeight();
			
			// The test point is half the head's height above its top edge and at its horizontal
			// centre. Example: left 100, width 60, top 300, height 60 give (130, 270); a site at
			// left 100, width 80, top 320, height 80 matches since 240 < 270 < 320 and 100 < 130 <
			// 180.
			int zhongxindian_y = v_top - v_h/2;
			int zhongxindian_x = v_left + v_w/2;
			if(zhongxindian_y < site_top && zhongxindian_y > site_top - site_h 
			 && zhongxindian_x > site_left && zhongxindian_x < site_left + site_w)
			{
				huanyuan = true;
				setNewLocation(i,current_index);
				break;
			}
		}
		if(!huanyuan)
		{
			// With no site matched, 43 redraws and its queued 41 lays the head back onto its own
			// site.
			handler.sendEmptyMessage(43);
		}
	}
	
	/**
	 * Swaps the two slots rather than overwriting, so dropping onto an empty site leaves the
	 * source empty, and dropping onto its own site changes nothing.
	 */
	public void setNewLocation(int new_index,int currentIndex)
	{			
		SActorPrivateData new_ind = m_SiteActorData[new_index];
		SActorPrivateData current_ind = m_SiteActorData[currentIndex];
		m_SiteActorData[new_index] = current_ind;
		m_SiteActorData[currentIndex] = new_ind;
		
		handler.sendEmptyMessage(43);
	}
	
	/**
	 * Computed top-left corner of each site's head, written by messages 41 and 42.
	 */
	private int[][] location = new int[mActivity.gData.mBattleRoles.length][2];	
	/**
	 * Messages are handled one at a time in queue order, so a code queued from inside a case runs
	 * after those already waiting.
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Maps each site's formation entry to an actor through gActors; a site whose entry
			// finds no actor stays null.
			case 40:
			{
				for (int i=0;i< m_SiteActorData.length;i++)
				{
					SActorPrivateData actor =  mActivity.gData.gActors.get(mActivity.gData.mTeamFormation[i]);
					m_SiteActorData[i] =actor;
				}
				handler.sendEmptyMessage(41);
				break;
			}
			case 41:
			{
				for(int i =0;i<formaition_site.length;i++)
				{
					// Centres the head horizontally in its site and places it 10 pixels below the
					// site top. Example: site left 100, site width 80, head width 60 give x = 100
					// + 10 = 110.
					location[i][0] = formaition_site[i].getLeft()+(formaition_site[i].getMeasuredWidth() - formation_head[i].getMeasuredWidth())/2;
					location[i][1] = formaition_site[i].getTop()+10; 
					formation_head[i].layout(location[i][0],location[i][1], location[i][0]+formation_head[i].getMeasuredWidth(), location[i][1]+formation_head[i].getMeasuredHeight());
					
					if(m_SiteActorData[i] != null)
					{
						// 0 is View.VISIBLE; heads of empty sites keep whatever visibility they
						// already had.
						formation_head[i].setVisibility(8-8);
					}
				}					
				break;
			}
			case 42:
			{
				// Hides every head and clears every name.
				for(int i =0;i<formaition_site.length;i++)
				{
					formation_head[i].setVisibility(8-4);
					formation_names[i].setText("");
					location[i][0] = formaition_site[i].getLeft()+(formaition_site[i].getMeasuredWidth() - formation_head[i].getMeasuredWidth())/2;
					location[i][1] = formaition_site[i].getTop()+10; 
					// Lays each head out using the site's measured width and height as its extent;
					// the next 41 lays it out again at the head's own measured size.
					formation_head[i].layout(location[i][0],location[i][1], location[i][0]+formaition_site[i].getMeasuredWidth(), location[i][1]+formaition_site[i].getMeasuredHeight());
				}	
				break;
			}
			case 43:
			{
				// Each head is hidden first, and the queued 41 shows again only the heads of
				// occupied sites.
				for(int i=0;i<m_SiteActorData.length;i++)
				{
					formation_head[i].setVisibility(8-4);
					formation_names[i].setText("");
					if(m_SiteActorData[i] != null)
					{
						// Actors whose master uid or own uid equals masterUID get a plain name in
						// their capacity color; any other actor gets the addbzlimit text appended,
						// and the two parts are colored separately.
						if(m_SiteActorData[i].m_uidMaster == GameData.getInstance().masterUID || m_SiteActorData[i].m_uid == GameData.getInstance().masterUID)
						{
							formation_names[i].setText(m_SiteActorData[i].m_szName);
							formation_head[i].setImageBitmap(mActivity.gData.getHead(m_SiteActorData[i].m_ActorFacade));
							formation_names[i].setTextColor(CAPACITY.getColor(m_SiteActorData[i].m_NenLi));
						}
						else
						{
							String name = m_SiteActorData[i].m_szName + MainActivity.getInstance().getResources().getString(R.string.addbzlimit);
							SpannableStringBuilder style = new SpannableStringBuilder(name);
							JxcqUtils.setTextColor(style, m_SiteActorData[i].m_szName, CAPACITY.getColor(m_SiteActorData[i].m_NenLi));
							JxcqUtils.setTextColor(style, MainActivity.getInstance().getResources().getString(R.string.addbzlimit),getResources().getColor(R.color.white));
							formation_names[i].setText(style);
							formation_head[i].setImageBitmap(mActivity.gData.getHead(m_SiteActorData[i].m_ActorFacade));
						}
					}
				}
				// Queued last so the heads are placed and shown after their names and images are
				// set.
				handler.sendEmptyMessage(41);
				break;
			}
			}
		}
	};

	@Override
	public void onTabChanged(String tabId)
	{
		if (tabId.equals(mActivity.getResources().getString(R.string.teammate_write_time)))
		{

		}
		else if (tabId.equals(mActivity.getResources().getString(R.string.withs)))
		{
			int i=0;
			for(i=0;i<formaition_site.length;i++)
			{
				formation_head[i].setVisibility(8-4);
			}
			// Queue trace: 42 resets, 40 loads and queues 41, then 43 fills names and queues
			// another 41, so layout runs twice after the data is in place.
			handler.sendEmptyMessage(42);
			handler.sendEmptyMessage(40);
			handler.sendEmptyMessage(43);
		}
	}

	/**
	 * Reloads the slots from the team formation and redraws, discarding any swaps not yet saved.
	 */
	public void ReFlush()
	{
		handler.sendEmptyMessage(40);
		handler.sendEmptyMessage(43);
	}
	
	@Override
	public void initialize()
	{
		super.initialize();
		// These tag strings are the ones createTabContent and onTabChanged compare against to
		// choose a branch.
		addTab(mActivity.getResources().getString(R.string.teammate_write_time), 100);	// 开启组队
		addTab(mActivity.getResources().getString(R.string.withs), 100);				// 布阵
	}
	
	@Override
	public void hengPin()
	{
		// Does anything only while the formation tab is the current tab.
		if(tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.withs)))
		{
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// 42 and 40 are queued after a two-second delay.
					// No 43 follows, so names stay cleared until the next redraw.
					handler.sendEmptyMessage(42);
					handler.sendEmptyMessage(40);
				}
			}, 2000);
		}
	}
	
	@Override
	public void shuPin()
	{

	}

	@Override
	public void onResume()
	{
	}
	
	@Override
	public void onPostResume()
	{
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Consumes every touch that reaches this view itself.
		return true;
	}
	
	public void setTeamInfo(final TeamMessage.TeamData aTeamData, final TeamMessage.OpenTeamData aOpenTeamData)
	{
		// post runs the body later on the view's UI thread, so the widgets are touched from that
		// thread whatever thread calls this method.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				// Both actors are looked up by uid in gActors, and their fields are read below
				// without a null check.
				SActorPrivateData actor_data1 = MainActivity.getActivity().gData.gActors.get(aTeamData.m_uidLeader);
				// Integer.valueOf throws NumberFormatException when a config entry is missing or
				// not numeric; these two maxima are shared by the leader and member lines.
				int maxFreeNum = Integer.valueOf(MainActivity.getActivity().gData.hConfigIniGame.get("m_MaxFreeEnterFuBenNum"));
				int maxStoneNum = Integer.valueOf(MainActivity.getActivity().gData.hConfigIniGame.get("m_MaxCostStoneEnterFuBenNum"));
				
				SActorPrivateData actor_data2 = MainActivity.getActivity().gData.gActors.get(aTeamData.m_uidDuiYou);
				
				
				String duizhang = getResources().getString(R.string.fault_style);	// 队长
				String dengji = getResources().getString(R.string.gang_level_d);     //等级
				String baodi = getResources().getString(R.string.team_zdl);			// 保底
				int wixiao_color = getResources().getColor(R.color.teammate_wuxiao);	
				
				// 队长
				int freeNum1 = aOpenTeamData.m_FreeNum;				// 免费
				int vipNum1 = aOpenTeamData.m_VipNum;					// VIP
				int stoneNum1 = aOpenTeamData.m_StoneNum;				// 消耗石头
				int synWelNum1 = aOpenTeamData.m_SynWelNum;
				// VIP数据
				int maxVipNum = 0;
				// A VIP level without a config entry gives a VIP maximum of 0 and no VIP suffix on
				// the name.
				VipData vip = MainActivity.getActivity().gData.hConfigVipData.get(actor_data1.m_VipLevel);
				if(vip==null)
				{
					maxVipNum = 0;
				}
				else
				{
					maxVipNum = vip.isFB_num;
				}
					
				int maxSynWelNum = aOpenTeamData.m_MaxSynWelNum;
				int level = actor_data1.m_Level;
				mHead1.setImageBitmap(MainActivity.getActivity().gData.getHead(actor_data1.m_ActorFacade));	// 头像
				String name_vip = actor_data1.m_szName + (vip==null?"":("-VIP"+vip.lv));	// VIP
				String teamText = duizhang + " " + name_vip;
				SpannableStringBuilder style = new SpannableStringBuilder(teamText);
				// 队长
				int dz_index = teamText.indexOf(duizhang);
				style.setSpan(new ForegroundColorSpan(Color.RED), dz_index, dz_index + duizhang.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// 名字
				int name_index = teamText.indexOf(name_vip);
				style.setSpan(new ForegroundColorSpan(Color.WHITE), name_index, name_index + name_vip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				mName1.setText(style);
				dengji1.setText(" " + dengji + " " + level);
				
				// 保底
				String bd = String.format(getResources().getString(R.string.team_zdl_d), freeNum1, maxFreeNum, vipNum1, maxVipNum, stoneNum1, maxStoneNum, synWelNum1, maxSynWelNum);
				SpannableStringBuilder bd_style = new SpannableStringBuilder(bd);
				// 保底
				JxcqUtils.setTextColor(bd_style,baodi,getResources().getColor(R.color.teammate_baodi));
				//免费
				String team_mianfei_jr = String.format(getResources().getString(R.string.team_duizhang), freeNum1, maxFreeNum);
				// Green when the maximum is above zero, otherwise the teammate_wuxiao color; a
				// maximum of 0 gives that color even when the count is nonzero.
				JxcqUtils.setTextColor(bd_style,team_mianfei_jr,maxFreeNum>0?Color.GREEN:wixiao_color);
				//VIP
				String team_vip_jr = String.format(getResources().getString(R.string.fabao_fulin), vipNum1, maxVipNum);
				JxcqUtils.setTextColor(bd_style,team_vip_jr,maxVipNum>0?Color.GREEN:wixiao_color);
				
				//消耗石头
				String team_ls_jr = String.format(getResources().getString(R.string.shengwang_skill), stoneNum1, maxStoneNum);
				JxcqUtils.setTextColor(bd_style,team_ls_jr,maxStoneNum>0?Color.GREEN:wixiao_color);
				
				String team_bp_jr = String.format(getResources().getString(R.string.equit_make), synWelNum1, maxSynWelNum);
				JxcqUtils.setTextColor(bd_style,team_bp_jr,maxSynWelNum>0?Color.GREEN:wixiao_color);
				
				mBaoDi1.setText(bd_style);
				String zdl = String.format(getResources().getString(R.string.up_sword), actor_data1.m_CombatAbility);
				mZhanDouLi1.setText(zdl);
				
				
				// 队员
				freeNum1 = aOpenTeamData.m_MemFreeNum;				// 免费
				vipNum1 = aOpenTeamData.m_MemVipNum;					// VIP
				stoneNum1 = aOpenTeamData.m_MemStoneNum;				// 消耗石头
				synWelNum1 = aOpenTeamData.m_MemSynWelNum;
				// VIP数据
				vip = MainActivity.getActivity().gData.hConfigVipData.get(actor_data2.m_VipLevel);
				if(vip==null)
				{
					maxVipNum = 0;
				}
				else
				{
					maxVipNum = vip.isFB_num;
				}
					
				maxSynWelNum = aOpenTeamData.m_MaxMemSynWelNum;
				
				mHead2.setImageBitmap(MainActivity.getActivity().gData.getHead(actor_data2.m_ActorFacade));	// 头像
				name_vip = actor_data2.m_szName + (vip==null?"":("-VIP"+vip.lv));	// VIP
				// The member name is set as plain text, without the label and spans used for the
				// leader.
				mName2.setText(name_vip);
				dengji2.setText(" "+dengji+" "+actor_data2.m_Level);
				
				// 保底
				bd = String.format(getResources().getString(R.string.team_zdl_d), freeNum1, maxFreeNum, vipNum1, maxVipNum, stoneNum1, maxStoneNum, synWelNum1, maxSynWelNum);
				SpannableStringBuilder bd_style1 = new SpannableStringBuilder(bd);
				// 保底
				JxcqUtils.setTextColor(bd_style1,baodi,getResources().getColor(R.color.teammate_baodi));
				//免费
				team_mianfei_jr = String.format(getResources().getString(R.string.team_duizhang), freeNum1, maxFreeNum);
				JxcqUtils.setTextColor(bd_style1,team_mianfei_jr,maxFreeNum>0?Color.GREEN:wixiao_color);
				//VIP
				team_vip_jr = String.format(getResources().getString(R.string.fabao_fulin), vipNum1, maxVipNum);
				JxcqUtils.setTextColor(bd_style1,team_vip_jr,maxVipNum>0?Color.GREEN:wixiao_color);
				
				//消耗石头
				team_ls_jr = String.format(getResources().getString(R.string.shengwang_skill), stoneNum1, maxStoneNum);
				JxcqUtils.setTextColor(bd_style1,team_ls_jr,maxStoneNum>0?Color.GREEN:wixiao_color);
				
				team_bp_jr = String.format(getResources().getString(R.string.equit_make), synWelNum1, maxSynWelNum);
				JxcqUtils.setTextColor(bd_style1,team_bp_jr,maxSynWelNum>0?Color.GREEN:wixiao_color);
				
				mBaoDi2.setText(bd_style1);
				mHead2.setImageBitmap(MainActivity.getActivity().gData.getHead(actor_data2.m_ActorFacade));
				zdl = String.format(getResources().getString(R.string.up_sword), actor_data2.m_CombatAbility);
				mZhanDouLi2.setText(zdl);
			}
		});
	}
}
