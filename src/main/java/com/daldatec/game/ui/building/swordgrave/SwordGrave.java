/*
 * Shows a shop panel of up to four swords sent by the server, and lets the player buy one or
 * refresh the list for free or for a price. show() asks the server to open the panel and hides the
 * main UI. createTabContent binds the four slot views, the refresh buttons and the countdown
 * clock. serverMsgNotify then handles four reply types: 21 (open), 22 (buy), 23 (refresh) and 24
 * (list update), which fills the slots. Buy and refresh clicks share one canclick flag that blocks
 * further clicks for 500 ms.
 */
package com.daldatec.game.ui.building.swordgrave;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.VipData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.rechguid.Recharge_gui;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.widget.CountDownClock;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SwordGrave extends ListTabView implements OnClickListener
{
	/**
	 * Slot views by index, matching data_swords, btn_buy and btn_buy_id; assigned in
	 * createTabContent and later filled by event 24.
	 */
	private View[] view_sword = new View[4];
	/**
	 * Paid refresh price from the latest event 24, written onto the manual refresh label.
	 */
	public int refresh_price = 0;
	/**
	 * Only cancelled in release; the click delay tasks below are scheduled on the activity's
	 * gTimer instead.
	 */
	public Timer timer = new Timer();
	private CountDownClock countDownClock;
	private RelativeLayout free_refresh;
	private RelativeLayout manual_refresh;
	private Button close;
	/**
	 * Config entry per slot; null for an empty slot and after an unknown id. reflashSord scans
	 * this array.
	 */
	private GoodsCnfg[] data_swords = new GoodsCnfg[4];
	/**
	 * Ids given to the buy buttons by slot index; the last two slots get 0.
	 */
	private int[] btn_buy_id = { R.id.goods_bg, R.id.goods_icon, 0, 0 };
	/**
	 * Only slot 0 is filled in createTabContent; the other buttons are looked up the first time a
	 * sword appears in their slot.
	 */
	private Button[] btn_buy = new Button[4];
	/**
	 * Shared by buy and refresh clicks: it is set false on an accepted click and a gTimer task
	 * sets it back to true after 500 ms, so taps inside that window are ignored.
	 */
	private boolean canclick = true;

	/**
	 * The refresh layouts are found here, before createTabContent, which reads countDownClock out
	 * of free_refresh.
	 */
	public SwordGrave(MainActivity mActivity)
	{
        super(mActivity);
        View include = mActivity.inflate(R.layout.teammate_write);
        ImageView iv = (ImageView)include.findViewById(R.id.left_head);
        Bitmap bmpIcon = MainActivity.getActivity().gData.loadBitmap("ui/lefttitle/icon_houshang.png");
        iv.setImageBitmap(bmpIcon);
        ly.addView(include);

        free_refresh = (RelativeLayout)include.findViewById(R.id.list_sword1);
        manual_refresh = (RelativeLayout)include.findViewById(R.id.linqi_b);
        
        RelativeLayout rlJingLing = (RelativeLayout)include.findViewById(R.id.hurt_num_next);
        rlJingLing.setVisibility(View.GONE);
        
        RelativeLayout rlFreshIcon = (RelativeLayout)include.findViewById(R.id.wfsj);
        rlFreshIcon.setVisibility(View.GONE);
        
        View include1 = mActivity.inflate(R.layout.godsword_world);
        ry.addView(include1);
	}

	@Override
	public void serverMsgNotify(InputMessage input_msg) throws IOException
	{
		// Only event types 21 to 24 are handled; any other type is read and ignored.
		byte eventType = input_msg.getEventType();
		switch (eventType)
		{
		// open result
		case 21:
		{
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.gSceneMan.viewUnLock();
				}
			});
		}
			break;
		// buy result
		case 22:
		{
			final byte enRetCode = input_msg.readByte("结果码");
			// 将结果码对应的文字提示显示到客户端界面
			mActivity.showPromptText(RetCodeContent.getRetCodeGODSWORD(enRetCode));
			// The prompt is shown for every code, but this case unlocks the view only when the
			// code is non-zero.
			if (enRetCode != 0)
			{
				mActivity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						mActivity.gSceneMan.viewUnLock();
						// Code 4 opens the recharge dialog only when the player's m_Recharge is 0;
						// other codes just unlock.
						int history = ((SActorPrivateData)mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_Recharge;
						if(enRetCode == (byte)4&& history == 0)
						{
	                        Recharge_gui.Show_sinaDialog();
						}					
					}
				});
			}
		}
			break;
		// refresh result
		case 23:
		{
			// Unlike the buy case, the view is unlocked whatever the code.
			byte enRetCode = input_msg.readByte("结果码");
			// 将结果码对应的文字提示显示到客户端界面
			mActivity.showPromptText(RetCodeContent.getRetCodeGODSWORD(enRetCode));
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.gSceneMan.viewUnLock();
				}
			});
		}
			break;
		// sword list update
		case 24:
		{
			// Field order must match the server: remaining cooldown, refresh price, one discount
			// byte, then four pairs of short id and int price.
			long m_RemainCDTime = input_msg.readInt("免费刷新剩余时间");
			refresh_price = input_msg.readInt("刷新金钱");
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					((TextView) manual_refresh.findViewById(R.id.hurt_num)).setText(refresh_price + mActivity.getResources().getString(R.string.nothing));
				}
			});
			// With a positive cooldown the free button is disabled, and re-enabled with its label
			// when the clock finishes. With zero nothing here changes, so the button keeps its
			// last state.
			if (m_RemainCDTime > 0)
			{
				countDownClock.startCountDown(m_RemainCDTime, new Runnable()
				{

					@Override
					public void run()
					{

						if (free_refresh.indexOfChild(countDownClock)> - 1)
						{
							countDownClock.setVisibility(View.GONE);
						}
						free_refresh.post(new Runnable()
						{
							@Override
							public void run()
							{
								free_refresh.setEnabled(true);
								countDownClock.setText(mActivity.getResources().getString(R.string.fre_fresh));
							}
						});
					}
				});
				free_refresh.post(new Runnable()
				{
					
					@Override
					public void run()
					{
						if (free_refresh.indexOfChild(countDownClock)< 0)
						{
							countDownClock.setVisibility(View.VISIBLE);
						}
						free_refresh.setEnabled(false);
					}
				});
			}
			// Read only to keep the stream aligned; its value is not used.
			input_msg.readByte("价格减少多少(百分比)");
			short m_GodSword[] = new short[4];
			// Each slot's id and price are read even when the slot is skipped, so the next pair
			// starts at the right byte.
			for (int i = 0; i < m_GodSword.length; i++)
			{
				m_GodSword[i] = input_msg.readShort("仙剑ID");
				int wx =input_msg.readInt("仙剑价格");
				final int index = i;
				// Id 0 marks an empty slot, which is hidden in the else branch.
				if (m_GodSword[i] != 0)
				{
					data_swords[i] = mActivity.gData.goodscnfg.get(m_GodSword[i]);
					// The price from the server is stored on the config entry, and both price
					// labels below read it.
					if (data_swords[i] != null)
						data_swords[i].price_sword = wx;
					final GoodsCnfg data = data_swords[i];
					final short tmp_id = m_GodSword[i];
					// An unknown id shows an error dialog naming the id. The slot's view is left
					// as it was, and data_swords[i] stays null.
					if (data_swords[i] == null)
					{
	                    mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog()
						{									
							@Override
							public void onPrepareDialog(int id, DialogGView dialog)
							{
								TextView txt = (TextView) dialog.findViewById(R.id.textView1);
								txt.setText(mActivity.getResources().getString(R.string.error_quality) + mActivity.getResources().getString(R.string.worth)+tmp_id);
							}
						});
						continue;
					}
					// The slot is filled later on the view's thread, so index and data are
					// captured as finals.
					view_sword[i].post(new Runnable()
					{
						@Override
						public void run()
						{
							view_sword[index].setVisibility(View.VISIBLE);

							ImageView imgvHead = (ImageView)view_sword[index].findViewById(R.id.sel_sword);
							DRes res = mActivity.gData.hConfigRes.get(data.m_ResID);
							Bitmap bmpIcon = mActivity.gData.loadBitmap(res.fPath);
							imgvHead.setImageBitmap(bmpIcon);

							TextView title = (TextView)view_sword[index].findViewById(R.id.jj_2);
							title.setText(data.m_szName);
							title.setTextColor(mActivity.gData.getQualityColor(data.m_Quality));

							TextView title2 = (TextView)view_sword[index].findViewById(R.id.cur_sword);
							title2.setText(mActivity.getResources().getString(R.string.sword_tactic)+ data.m_UsedLevel);

							TextView pz = (TextView)view_sword[index].findViewById(R.id.textView1);
							pz.setText(mActivity.gData.getQualityName(data.m_Quality));
							pz.setTextColor(mActivity.gData.getQualityColor(data.m_Quality));

							TextView jq = (TextView)view_sword[index].findViewById(R.id.textView2);
							jq.setText(data.m_BloodOrSwordkee+"");

							TextView fs = (TextView)view_sword[index].findViewById(R.id.textView3);
							fs.setText(data.m_SpiritOrMagic + "");

							TextView jqlv = (TextView)view_sword[index].findViewById(R.id.textView4);
							jqlv.setText(data.m_AvoidOrSwordLvMax+"");

							TextView wuxing = (TextView)view_sword[index].findViewById(R.id.textView5);
							wuxing.setText(mActivity.gData.getWuXinName(data.m_ShieldOrWuXing));

							TextView jianjue = (TextView)view_sword[index].findViewById(R.id.textView11);
							if (data.m_SuitIDOrSwordSecretID == 0)
								jianjue.setText(mActivity.getResources().getString(R.string.id));
							else
							{
								MagicCnfg magicCnfg = mActivity.gData.hConfigMagic.get(data.m_SuitIDOrSwordSecretID);
								if (magicCnfg == null)
								{
									jianjue.setText(mActivity.getResources().getString(R.string.stone) + data.m_SuitIDOrSwordSecretID);
								}else
									jianjue.setText(magicCnfg.name);
							}

							TextView describe = (TextView)view_sword[index].findViewById(R.id.textView6);
							describe.setText(data.info);

							TextView pr = (TextView)view_sword[index].findViewById(R.id.textView8);
							pr.setText(mActivity.getResources().getString(R.string.free_flush_time_no) + data.price_sword + mActivity.getResources().getString(R.string.wuxing));
							
							TextView vip_pr = (TextView)view_sword[index].findViewById(R.id.cur_jjdj);
						   	SActorPrivateData data_j = (SActorPrivateData)mActivity.gData.gActors.get(mActivity.gData.masterUID);
							// A VIP level of 0 or below is treated as 1, both for the lookup and
							// for the label.
							VipData vipData = mActivity.gData.hConfigVipData.get ( data_j.m_VipLevel <= 0 ? (byte)1 : data_j.m_VipLevel );
							String vip_s = "VIP" + (data_j.m_VipLevel <= 0 ? 1 : data_j.m_VipLevel );
							// Integer maths with truncation: price 1000 and bug_jg 20 give
							// 1000*80/100 = 800, while 999 gives 799.
							int discounted = data.price_sword * ( 100 - vipData.bug_jg ) / 100 ;
							String text = String.format( getResources().getString(R.string.options_yxyx), vip_s , discounted );
							vip_pr.setText(text);														

							// Slots 1 to 3 get their button the first time a sword appears there,
							// and it gets its id from btn_buy_id.
							if (btn_buy[index] == null)
							{
								btn_buy[index] = (Button)view_sword[index].findViewById(R.id.cur_jjinfo);
								btn_buy[index].setId(btn_buy_id[index]);
							}
							// The listener is replaced on each update, and the captured index
							// decides which slot is bought.
							btn_buy[index].setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									if (canclick)
									{
										canclick = false;
										TimerTask tt = new TimerTask()
										{
											@Override
											public void run()
											{
                                                   canclick =true;												
											}
										};
										MainActivity.getActivity().gTimer.schedule(tt, 500);
										// Sends the slot number as a byte; the result comes back
										// as event 22.
										MainActivity.gServer.buyGodSword((byte)index);
										mActivity.gSceneMan.buttonSelected ( GuideConstant.HouShan_GouMai, true );
									}	
								}
							});
						}
					});
				} else
				{
					// Cleared so reflashSord no longer counts a sword that has left this slot.
					data_swords[i] = null;
					view_sword[i].post(new Runnable()
					{

						@Override
						public void run()
						{
							view_sword[index].setVisibility(View.INVISIBLE);
						}
					});
				}
			}
			// Unlocks after the whole list is processed, which releases the lock set by a refresh
			// click.
			mActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mActivity.gSceneMan.viewUnLock();
				}
			});
		}

			break;
		}
	}

	/**
	 * Returning true consumes every touch, so taps do not reach views behind the panel.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}

	@Override
	public void initialize()
	{
		super.initialize();
		// Single tab; createTabContent matches this same string to build its content.
		addTab(mActivity.getResources().getString(R.string.magic_id));
	}

	@Override
	public void show()
	{
		super.show();
		// The reply, event 21, unlocks the view.
		MainActivity.gServer.openGodSword();
        mActivity.gSceneMan.dismissScreenMainUI();
	}

	@Override
	public void release()
	{
		timer.cancel();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		mActivity.gSceneMan.setScreenMainUI();
	}

	@Override
	public View createTabContent(String tag)
	{
		// The layout is inflated into the tab content group, and that same group is returned.
		ViewGroup view = (ViewGroup)tabHost.findViewById(android.R.id.tabcontent);

		if (tag.equals(mActivity.getResources().getString(R.string.magic_id)))
		{
			mActivity.inflate(R.layout.teammate_name, view);
			close = (Button)findViewById(R.id.btn_colse);
			close.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
			// Must be bound before any event 24, because serverMsgNotify starts this clock.
			countDownClock = (CountDownClock)free_refresh.findViewById(R.id.linqi_a);
			free_refresh.setOnClickListener(this);
			manual_refresh.setOnClickListener(this);



			// Slot 0 starts visible and the rest invisible until event 24 fills or hides them.
			view_sword[0] = findViewById(R.id.include1);
			view_sword[0].setVisibility(View.VISIBLE);
			btn_buy[0] = (Button)view_sword[0].findViewById(R.id.cur_jjinfo);
			btn_buy[0].setId(btn_buy_id[0]);

			view_sword[1] = findViewById(R.id.scrollView1);
			view_sword[1].setVisibility(View.INVISIBLE);

			view_sword[2] = findViewById(R.id.quxiao);
			view_sword[2].setVisibility(View.INVISIBLE);

			view_sword[3] = findViewById(R.id.teammate_zx);
			view_sword[3].setVisibility(View.INVISIBLE);

			TextView tvMoney = (TextView)findViewById(R.id.chexiao);
			TextView tvLS = (TextView)findViewById(R.id.skill_item_pic1);
			TextView tvLJ = (TextView)findViewById(R.id.textView09);
			
			// These currency labels are registered with gData, so they can be updated outside this
			// class.
			mActivity.gData.addUpdateXianShi(tvMoney);
			mActivity.gData.addUpdateLingShi(tvLS);
			mActivity.gData.addUpdateLiJuan(tvLJ);
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId)
	{
	}
	/**
	 * Returns true if any listed sword has m_Quality of at least 3. For example, qualities {1, 3,
	 * empty, 2} give true, so the refresh asks for confirmation first.
	 */
	private boolean reflashSord()
	{
         for(int i=0;i<data_swords.length;i++)
         {
			 if(data_swords[i]!=null&&data_swords[i].m_Quality>=3)
			 {
                 return true;
			 }			 
         }
         return false;
	}
	/**
	 * Handles both refresh layouts and applies the same 500 ms click delay as the buy buttons.
	 */
	@Override
	public void onClick(View v)
	{
		if(canclick)
		{
			canclick = false;
			TimerTask tt = new TimerTask()
			{
				@Override
				public void run()
				{
					canclick =true;	
				}
			};
			MainActivity.getActivity().gTimer.schedule(tt, 500);
		    if (v == free_refresh)
		    {
		    	if(reflashSord())
		    	{
		    		showSowrd(true);
		    	}else
		    	{
		    	   // Flag 0 asks for the free refresh and 1 for the paid one; the view stays
		    	   // locked until event 24 or 23 unlocks it.
		    	   MainActivity.gServer.flushGodSword((byte)0);
		    	   mActivity.gSceneMan.viewLock();
		    	}
		    } else if (v == manual_refresh)
		    {
			   if(reflashSord())
			   {
				   showSowrd(false);
			   }else
			   {
			      MainActivity.gServer.flushGodSword((byte)1);
			      mActivity.gSceneMan.viewLock();
			   }
		    }		
		}
	}

	/**
	 * Confirmation dialog. Cancel only closes it; continue sends the same flushGodSword flag that
	 * the direct path would send, then locks the view.
	 */
	private void showSowrd(final boolean free_manul)
	{
		mActivity.showDialog(R.layout.dialog_exit,new OnPrepareDialog()
		{
			@Override
			public void onPrepareDialog(int id,final DialogGView dialog)
			{		
		       TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
		       textView1.setText(mActivity.getResources().getString(R.string.magic));
		       Button btn_cancel = (Button) dialog.findViewById(R.id.Button02);
		       final DialogGView tmp_dialog = dialog;
		       btn_cancel.setOnClickListener(new OnClickListener()
			   {
					@Override
				   public void onClick(View v)
					{
						tmp_dialog.cancel();
					}
		       });
		       
		       Button btn_continue = (Button) dialog.findViewById(R.id.button1);
		       btn_continue.setOnClickListener(new OnClickListener()
			   {
		           @Override
		           public void onClick(View v)
			       {
		    	       tmp_dialog.cancel();
		    	       // free_manul true maps to flag 0 (free), false to flag 1 (paid), as in
		    	       // onClick.
		    	       if(free_manul == true)
		    	          MainActivity.gServer.flushGodSword((byte)0);
		    	        else
		    	      	  MainActivity.gServer.flushGodSword((byte)1);

		    	       mActivity.gSceneMan.viewLock();
		           }
		       });		        
			}
		});
	}
}
