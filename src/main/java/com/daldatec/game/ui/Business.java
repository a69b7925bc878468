/*
 * Runs a two-tab trading screen: a market tab that lists goods other players sell, and a stall tab
 * that lists the player's unbound bag goods for listing plus the goods currently consigned with a
 * countdown. initialize() registers reply handlers for message group 13 and then requests the full
 * market list, and release() unregisters the same five handlers and cancels the timer. The replies
 * fill three lists (data for the market, data1 for bag goods, data2 for consigned goods), and each
 * change puts a fresh adapter on masterGrid or stallGrid. flag1 decides whether tapping a stall
 * cell opens the sell dialog. A one-second Timer counts down the consigned goods and asks their
 * adapter to redraw.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGodSword;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.Lj_GoodData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.rechguid.Recharge_gui;
import com.daldatec.game.widget.EditTextLmit;
import com.daldatec.game.utils.TextWatcherMax;
import com.daldatec.game.widget.IconView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 交易界面
 */
public class Business extends com.daldatec.game.ui.ListTabView {
	
	/**
	 * bus_left is the side menu of the market tab and mst_left that of the stall tab; onTabChanged
	 * shows one and hides the other, so only one category menu is visible at a time.
	 */
	private LinearLayout bus_left, mst_left;
	/**
	 * stallGrid is shared: it shows bag goods through StallAdapter in 7 columns, or consigned
	 * goods through PutShopAdapter in 2 columns, whichever adapter was set last. masterGrid only
	 * ever shows market offers.
	 */
	private GridView masterGrid,stallGrid;
	
	/**
	 * Price labels on the right panel: itpurple shows the master actor's m_ActorStone value and
	 * xspurple its m_ActorMoney value, both rewritten after a buy succeeds, after a sell reply
	 * with code 0 and on every tab change.
	 */
	private TextView itpurple,xspurple;
	/**
	 * vs is the market category sub-menu stub inside bus_left and vvs the stall filter stub inside
	 * mst_left; each is inflated in createTabContent, and later visibility calls reach the
	 * inflated view.
	 */
	private ViewStub vs,vvs;
	/**
	 * Static, so shared by every Business instance: holds the market category last requested (0 to
	 * 9) and is sent as the first byte of buyGoods, so a purchase names the list the offer came
	 * from.
	 */
	private static int  select_market = 0;
	private static int flag = 0;
	/**
	 * select is the bag filter passed to select_refresh: 0 is all unbound bag goods, 1 to 4 are
	 * single goods classes.
	 */
	private int select = 0,vvd;
	/**
	 * True while stallGrid shows bag goods, so a cell tap opens the sell dialog; set false when
	 * the consigned list is requested, so taps on that list do nothing.
	 */
	private boolean flag1 = true;
	/**
	 * Click counters whose parity toggles the sub-menus: i starts at 1, so the first category-1
	 * click makes it 2 (even) and hides vs; j starts at 0, so the first stall click makes it 1
	 * (odd) and shows vvs.
	 */
	private int i = 1,j = 0;
	/**
	 * Quantity chosen in the sell dialog, reset to 1 when the dialog opens and after a sale; the
	 * count actually sent is read from the dialog's hidden text view tt.
	 */
	private int sel_number = 1;
	
	/**
	 * Left tab icon, loaded in the constructor and recycled in release().
	 */
	private Bitmap bmpIcon;
	
	private MasketAdapter adapter;
	/**
	 * Never changed in place: the market reply swaps in a whole new list, and any adapter still
	 * holding the old one keeps showing it until it is replaced.
	 */
	private List<GoodsMessage> data;		//市场商品列表
	private StallAdapter stalladapter;
	/**
	 * Cleared and refilled in place by the filters and onTabChanged, so the StallAdapter built on
	 * it sees the new items after it is rebuilt or notified.
	 */
	private List<DGoods> data1;			//摊位物品列表	
	private PutShopAdapter stallingAdapter;
	/**
	 * Also replaced wholesale by the consigned-goods reply; Task reads the field on every tick, so
	 * it always counts down the latest list.
	 */
	private List<StallingGoods> data2;		//寄存物品列表
	
	private MyHandler handle;
	private ImageView btndown;
	private ProgressBar bar;
	/**
	 * Builds the side panel, the price labels and the lists and starts the one-second countdown.
	 * Handlers for the replies are registered in initialize(), which then asks the server for the
	 * full market list.
	 */
	public Business(MainActivity activity) {
		// super(activity) must run first; the field initialisers (timer, falgs) run right after
		// it, which is why timer already exists when the countdown Task is scheduled below.
		super(activity);
		handle = new MyHandler();
		data = new ArrayList<GoodsMessage>();
		data1 = new ArrayList<DGoods>();			//摊位商品
		data2 = new ArrayList<StallingGoods>();		//寄存商品
		//定时器用于实时更新物品的寄存时间
		timer.scheduleAtFixedRate(new Task(), 0, 1000);
        
		// Copies every entry of gData.gGoods into a Vector, which then becomes data1, so until a
		// filter or tab change refills it, data1 holds all goods the client knows, bound or not.
		Vector<DGoods> list = new Vector<DGoods>();
		Enumeration<DGoods> egd = mActivity.gData.gGoods.elements();
		while (egd.hasMoreElements()) {
			DGoods dGoods = egd.nextElement();
			list.add(dGoods);
		}
		data1.clear();
		if (list != null) {
			data1 = list;
		}
		
		//左侧标签按钮
		ImageView iv = new ImageView(mActivity);
		bmpIcon = MainActivity.getActivity().gData.loadBitmap("ui/lefttitle/icon_jiaoyi.png");
		iv.setImageBitmap(bmpIcon);
		ly.addView(iv);

		bus_left = (LinearLayout)mActivity.inflate(R.layout.business_left);
		ly.addView(bus_left);
		
		mst_left = (LinearLayout)mActivity.inflate(R.layout.tabhost_widget_red);
		ly.addView(mst_left);
		
		//右侧价格显示
		itpurple = (TextView)mActivity.inflate(R.layout.item_goods1);
		ry.addView(itpurple);
		itpurple.setPadding(10, 0, 10, 0);
		xspurple = (TextView)mActivity.inflate(R.layout.item_goods11);
		ry.addView(xspurple);

	}
	
	/**
	 * Only calls super, so just the field initialisers run: timer is created but no Task is
	 * scheduled, and the lists, handler and labels stay null, so the screen must be built with the
	 * other constructor.
	 */
	public Business(MainActivity mActivity, int w, int h) {
		super(mActivity);
	}

	@Override
    public void initialize() {
	        super.initialize();
	    // Tabs are added market first, stall second; the same two string resources are how
	    // createTabContent and onTabChanged tell the tabs apart.
	    addTab(mActivity.getResources().getString(R.string.please_input_price));
        addTab(mActivity.getResources().getString(R.string.please_input_above_zero));
       
        //下架物品结果
        MainActivity.gServer.registerMsg((byte) 13, (byte) 7, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				 // Delisting reply: code 0 shows a prompt and asks for the consigned list again,
				 // so the (13, 6) handler rebuilds data2 without the withdrawn item; codes 1 to 5
				 // only show a prompt; any other code is ignored.
				 byte result = dis.readByte("结果码");
                 switch (result) {
					case 0:
						mActivity.showPromptText(RetCodeContent.getString(R.string.skill_level_d));
						//更新数据
						MainActivity.gServer.ViewCurrentTradeGoods();
						break;
					case 1:
						mActivity.showPromptText(RetCodeContent.getString(R.string.skill_level));
						break;
					case 2:
						mActivity.showPromptText(RetCodeContent.getString(R.string.gang_level_resistance));
						break;
					case 3:
						mActivity.showPromptText(RetCodeContent.getString(R.string.invalid_scence_target));
						break;
					case 4:
						mActivity.showPromptText(RetCodeContent.getString(R.string.no_scence_target));
						break;
					case 5:
						mActivity.showPromptText(RetCodeContent.getString(R.string.no_such_thing));
						break;
					default:
						break;
				}
			}
		});
        
		//结果码为0时刷新摊位物品列表
        MainActivity.gServer.registerMsg((byte) 13, (byte) 0, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				// Sell reply. On 0 the stall grid is refreshed only if stalladapter already
				// exists, meaning the stall tab has been built; codes 1 to 5 show prompts, others
				// are ignored.
				byte retcode = dis.readByte("结果码");
				switch (retcode) {
				case 0:
					Vector<DGoods> list = new Vector<DGoods>();
					Enumeration<DGoods> egd = mActivity.gData.gGoods.elements();
					while (egd.hasMoreElements()) {
						DGoods dGoods = egd.nextElement();
						list.add(dGoods);
					}
					if (stalladapter != null) {
					    mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The master actor's private data is found in gActors under
								// masterUID and cast to SActorPrivateData before its stone and
								// money values are formatted.
								itpurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorStone)+"");
								xspurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorMoney)+"");
								// select_refresh only appends, so data1 is emptied first; without
								// this the refilled bag goods would appear twice.
								if (data1.size() > 0) {
									data1.clear();
								}
								// Refills with the filter the player last chose (select), then a
								// new 7-column adapter is set, and flag1 is set to true so the
								// next tap opens the sell dialog again.
								select_refresh(select);
								stalladapter = new StallAdapter(data1, mActivity);
								stallGrid.setNumColumns(7);
								stallGrid.setAdapter(stalladapter);
								flag1 = true;
							}
						});
					}
					break;
				case 1:
					mActivity.showPromptText(RetCodeContent.getString(R.string.skill_level));
					break;
				case 2:
					mActivity.showPromptText(RetCodeContent.getString(R.string.low_count_no_synthesis));
					break;
				case 3:
					mActivity.showPromptText(RetCodeContent.getString(R.string.invalid_scence_target));
					break;
				case 4:
					mActivity.showPromptText(RetCodeContent.getString(R.string.no_scence_target));
					break;
				case 5:
					mActivity.showPromptText(RetCodeContent.getString(R.string.no_such_thing));
					break;
				default:
					break;
				}
			}
		});

		// 购买物品结果
		MainActivity.gServer.registerMsg((byte) 13, (byte) 1,new RespondMsg() {
					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						// Buy reply. On 0 the prompt is shown and the stone and money labels are
						// rewritten on the UI thread, since this callback runs elsewhere; codes 1
						// to 5 show prompts, others are ignored.
						byte result = dis.readByte("结果码");
						switch (result) {
						case 0:
							mActivity.showPromptText(RetCodeContent
									.getString(R.string.transfer_failure));
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									itpurple.setText(mActivity.gData
											.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors
													.get(mActivity.gData.masterUID)).m_ActorStone)
											+ "");
									xspurple.setText(mActivity.gData
											.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors
													.get(mActivity.gData.masterUID)).m_ActorMoney)
											+ "");
								}
							});
							break;
						case 1:
							mActivity.showPromptText(RetCodeContent.getString(R.string.skill_level));
							break;
						case 2:
							mActivity.showPromptText(RetCodeContent.getString(R.string.low_count_no_synthesis));
							// On code 2 the recharge dialog opens only when the actor's m_Recharge
							// is 0; otherwise only the prompt appears.
							int history = ((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_Recharge;
							if(history == 0){
								mActivity.runOnUiThread(new Runnable(){
									public void run() {
										Recharge_gui.Show_sinaDialog();
									}
								});
							}
							break;
						case 3:
							mActivity.showPromptText(RetCodeContent.getString(R.string.invalid_scence_target));
							break;
						case 4:
							mActivity.showPromptText(RetCodeContent.getString(R.string.no_scence_target));
							break;
						case 5:
							mActivity.showPromptText(RetCodeContent.getString(R.string.no_such_thing));
							break;
						default:
							break;
						}
					}
				});
        
        //返回当前寄存的物品
        MainActivity.gServer.registerMsg((byte) 13, (byte) 6, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage dis) throws IOException {
				// Each entry is read as id (long), price (int), total time (int) and elapsed time
				// (int); these four reads per entry must stay in this order to match the message.
				short goodsNum = dis.readShort("物品数量");
				// A count of zero or below clears the list, so the grid shows nothing.
				// 新列表: 网格上的旧适配器在换成新适配器之前仍读旧列表 (本回调不在界面线程)
				data2 = new ArrayList<StallingGoods>();
				if (goodsNum > 0) {
					for (int i = 0; i < goodsNum; i++) {
						Long Goodid = dis.readLong("寄存物品的ID号码");
						int GoodPrice = dis.readInt("寄存物品的价格");
						int GoodAllTime = dis.readInt("寄存总时间");
						int GoodLastTime = dis.readInt("已过时间");// 已过时间
						// Icon, count, name and level come from gGoods under the entry id, so the
						// item must be present there; the last argument is the remaining time,
						// e.g. total 7200 and elapsed 1800 give 5400 seconds to count down.
						StallingGoods msg = new StallingGoods(Goodid, mActivity.gData.gGoods
								.get(Goodid).m_ResID, mActivity.gData.gGoods.get(Goodid).m_Number,
								mActivity.gData.gGoods.get(Goodid).m_szName, GoodPrice, GoodAllTime,
								mActivity.gData.gGoods.get(Goodid).m_UsedLevel, GoodAllTime
										- GoodLastTime);
	
						data2.add(msg);
					}
				}
	
				// Both branches do the same: a PutShopAdapter on the new data2 is set on stallGrid
				// with 2 columns on the UI thread. Nothing is shown while the stall tab is not
				// built (stallGrid null), though data2 is still replaced and counted down.
				if (stallGrid != null) {
					if (stallingAdapter != null) {
						stallingAdapter = new PutShopAdapter(mActivity, data2);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (stallGrid != null) {
									stallGrid.setNumColumns(2);
									stallGrid.setAdapter(stallingAdapter);
								}
							}
						});
					} else {
						stallingAdapter = new PutShopAdapter(mActivity, data2);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (stallGrid != null) {
									stallGrid.setNumColumns(2);
									stallGrid.setAdapter(stallingAdapter);
								}
							}
						});
							}
						}
					}
				});
        //返回当前在市场出售的物品
		MainActivity.gServer.registerMsg((byte) 13,
				(byte) 2,
				new RespondMsg() {
					@Override
					public void respondMsg(InputMessage dis) throws IOException {
						//得到物品集合,重置数据集
						data = new ArrayList<GoodsMessage>();
						// The count sets the array size, so a negative count throws before any
						// entry is read; zero leaves data empty and the grid blank.
						short goodsNum = dis.readShort("物品数量");
						String[] sell = new String[goodsNum];
						for (int i = 0; i < goodsNum; i++) {
							String sellName = dis
									.readString(18,
											RetCodeContent
													.getString(R.string.please_input_right_format));
							sell[i] = sellName;
							// After the seller name come the goods id and the price; the id is the
							// key MasketAdapter later uses to look the item up in gGoods.
							long object_id = dis.readLong("物品ID");
							int price = dis.readInt("物品价格");
							GoodsMessage msg = new GoodsMessage(sell[i],
									object_id, price);
							data.add(msg);
						}
						// The grid is refreshed only while the market tab exists (checked on the UI
						// thread, where release clears it). The data is still kept, since
						// createTabContent builds its adapter from data.
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (masterGrid != null) {
									adapter = new MasketAdapter(mActivity, data);
									masterGrid.setAdapter(adapter);
								}
							}
						});
					}
				});
		// 回复注册之后再请求市场列表
		MainActivity.gServer.ViewTradeGoods((byte)0); //查看交易购买所有的物品信息
    }
	@Override
	public void release() {
		// Unregisters exactly the five (13, n) handlers added in initialize, so late replies no
		// longer touch the views cleared below.
		super.release();
		MainActivity.gServer.unregisterMsg((byte) 13, (byte) 7);
		MainActivity.gServer.unregisterMsg((byte) 13, (byte) 0);
		MainActivity.gServer.unregisterMsg((byte) 13, (byte) 1);
		MainActivity.gServer.unregisterMsg((byte) 13, (byte) 6);
		MainActivity.gServer.unregisterMsg((byte) 13, (byte) 2);
		bmpIcon.recycle();
		bmpIcon = null;
		bus_left = null;
		mst_left = null;
		itpurple= null;
		xspurple= null;
		masterGrid = null ;
		stallGrid= null ;
		// data becomes null and timer below becomes null, so release must be the last call: a
		// later market reply or createTabContent would find no list.
		data.clear();
		data= null;
		data1.clear();
		data2.clear();
		stalladapter= null;
		adapter= null;
		stallingAdapter= null;
		// Stops future Task runs; a run already posted may still call notifyDataSetChanged, which
		// is why that call checks stallingAdapter for null.
		timer.cancel();
		timer = null;
		System.gc();	
	}
	
	@Override
	public void show() {
		// show and dismiss are paired: opening the trade screen hides the main scene UI, and
		// closing it restores that UI.
		super.show();
		mActivity.gSceneMan.dismissScreenMainUI();
	}
	@Override
	public void dismiss() {
		super.dismiss();
		mActivity.gSceneMan.setScreenMainUI();
	}
	
    @Override
    public View createTabContent(String tabName) {
    	// Loads the strengthening rates into ss before any grid exists, because both item dialogs
    	// call getAdd_number, which indexes ss.
    	getQh_gl();
        ViewGroup v = (ViewGroup)tabHost.findViewById(android.R.id.tabcontent);
        ViewGroup v1 = null;
        if(tabName.equals(mActivity.getResources().getString(R.string.please_input_price))){
            v1 = (ViewGroup) mActivity.inflate(R.layout.business, v);
            // The tab's content is the last child of the inflated layout; it holds the grid and is
            // what the method returns to the tab host.
            v = (ViewGroup) v1.getChildAt(v1.getChildCount()-1);
            vs = (ViewStub)bus_left.findViewById(R.id.fabao);
            masterGrid = (GridView)v.findViewById(R.id.btn_equip);
            // Built on whatever data holds now; each later market reply puts a new adapter on this
            // grid.
            adapter = new MasketAdapter(mActivity, data);
            masterGrid.setAdapter(adapter);
            Button normal = (Button)bus_left.findViewById(R.id.btn_detail);
            normal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every category button sets select_market to the value it requests, so a buy
					// from the shown list sends the matching category byte.
					select_market = 0;
					falgs = false;
					MainActivity.gServer.ViewTradeGoods((byte)0);
				}
			});
            
            Button equip = (Button)bus_left.findViewById(R.id.resouceview);
            equip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both branches request category 1; only the sub-menu visibility differs.
					// First click: i becomes 2 and vs is hidden; second click: i becomes 3 and it
					// is shown.
					select_market = 1;
					falgs = false;
					i++;
					if(i%2==1){
						vs.setVisibility(View.VISIBLE);
						MainActivity.gServer.ViewTradeGoods((byte)1);
					}else{
						vs.setVisibility(View.GONE);
						MainActivity.gServer.ViewTradeGoods((byte)1);
					}
				}
			});
            
            // inflate() replaces the stub in its parent and may run only once; the buttons for
            // categories 5 to 9 exist only after it, and later vs.setVisibility calls act on the
            // inflated view.
            if(vs.getVisibility() != View.VISIBLE){
            	View vi = vs.inflate();
                Button head = (Button)vi.findViewById(R.id.btn_leg);
                head.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					select_market=5;
    					falgs = false;
    					MainActivity.gServer.ViewTradeGoods((byte)5);		//查看交易物品信息
    				}
    			});
                
                Button bear = (Button)vi.findViewById(R.id.fabaocao1);
                bear.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					select_market=6;
    					falgs = false;
    					MainActivity.gServer.ViewTradeGoods((byte)6);		//查看交易物品信息
    				}
    			});
                
                Button chest = (Button)vi.findViewById(R.id.btn_xj);
                chest.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					select_market=7;
    					falgs = false;
    					MainActivity.gServer.ViewTradeGoods((byte)7);		//查看交易物品信息
    				}
    			});
                
                Button knee = (Button)vi.findViewById(R.id.xianjiancao1);
                knee.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					select_market=8;
    					falgs = false;
    					MainActivity.gServer.ViewTradeGoods((byte)8);		//查看交易物品信息
    				}
    			});
                
                Button leg = (Button)vi.findViewById(R.id.relativeLayout1);
                leg.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					select_market=9;
    					falgs = false;
    					MainActivity.gServer.ViewTradeGoods((byte)9);		//查看交易物品信息
    				}
    			});
            }
            Button magic = (Button)bus_left.findViewById(R.id.baoshi);
            magic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falgs = false;
					select_market = 3;
					MainActivity.gServer.ViewTradeGoods((byte)3);
				}
			});
            
            Button sward = (Button)bus_left.findViewById(R.id.stall_pic);
            sward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falgs = false;
					select_market = 2;
					MainActivity.gServer.ViewTradeGoods((byte)2);
				}
			});
            
            Button gem = (Button)bus_left.findViewById(R.id.stall_number);
            gem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falgs = true;
					select_market = 4;
					MainActivity.gServer.ViewTradeGoods((byte)4);
				}
			});

            masterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
				}
            	
            });
            masterGrid.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> adapter, View arg1, int arg2, long arg3) {
                	// setAdapter selects the first cell before the grid has laid out its views
                	if (arg1 == null) {
                		return;
                	}
                	// This buy button's working listener is set in MasketAdapter.getView; the one
                	// set here is replaced the next time that cell is bound.
                	Button buy = (Button)arg1.findViewById(R.id.exp);
                	buy.setOnClickListener(new View.OnClickListener() {
                		
        				@Override
        				public void onClick(View v) {
        				}
        			});
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                
                }

         });
                   
         } else if (tabName.equals(mActivity.getResources().getString(R.string.please_input_above_zero))) {
            // Stall tab: the same last-child rule as the market tab picks the returned view, which
            // holds stallGrid, the fee label and the VIP label.
            v1  = (ViewGroup) mActivity.inflate(R.layout.pgssbar_yellow, v);
            v = (ViewGroup)v1.getChildAt(v1.getChildCount()-1);
            vvs= (ViewStub)mst_left.findViewById(R.id.change_view);
            Button stalling = (Button)mst_left.findViewById(R.id.quick);
            Button stall = (Button)mst_left.findViewById(R.id.btn_change);
            stallGrid= (GridView)v.findViewById(R.id.xianjiancao3);
            TextView sell_money = (TextView)v.findViewById(R.id.jianbu);
            // The listing fee is read as a string from the game config under m_SpendStoneSellGoods
            // and shown with the 灵石 suffix.
            String numstring = mActivity.gData.hConfigIniGame.get("m_SpendStoneSellGoods");
            sell_money.setText(numstring+"灵石");
            
            /**获得VIP的信息*/
            TextView viplevel = (TextView)v.findViewById(R.id.ImageButton06);
            // The VIP level is clamped to 1 when it is below 1 or above the number of configured
            // levels, so the search below starts at a valid key.
            byte curent_level =  ((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_VipLevel;
            if (curent_level < 1 || curent_level > mActivity.gData.hConfigVipData.size()) {
    			curent_level = 1;
    		} else if (curent_level == mActivity.gData.hConfigVipData.size()) {
    			/**最高等级的VIP了**/
    		}
            byte free_vip = 0;
            byte next_vip = curent_level;
            // Scans from the current level upward for the first level whose isJYFree is set.
            // Example: levels 3 and 5 free; at level 1 this shows VIP3, at level 4 it shows VIP5,
            // and at level 6 with no higher free level it shows VIP0.
            for (int i = next_vip; i <= mActivity.gData.hConfigVipData.size(); i++) {
    			if (mActivity.gData.hConfigVipData.get((byte)i).isJYFree) {
    				free_vip = (byte)i;
    				break;
    			}
    		}
            viplevel.setText("VIP"+free_vip);
           
            // data1 here is whatever was last filled (at first the gGoods copy from the
            // constructor); onTabChanged refills it with unbound bag goods when this tab is
            // selected.
            if (data1 != null) {
            	stalladapter = new StallAdapter(data1, mActivity);
            	stallGrid.setAdapter(stalladapter);
            	stalladapter.notifyDataSetChanged();
            }
            System.out.println("data2 = "+data2.size()); 
            // Created but not attached here; the consigned list appears only after the (13, 6)
            // reply sets an adapter on stallGrid.
            stallingAdapter = new PutShopAdapter(mActivity, data2);
            //点击进入上架商品
            stalling.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {
 					// Resets the filter to 0 (all unbound bag goods) and toggles the filter
 					// sub-menu by the parity of j before the grid is rebuilt.
 					select = 0;
 					j++;
 					flag = 0;
 					if(j%2==1){
 						vvs.setVisibility(View.VISIBLE);
 					}else{
 						vvs.setVisibility(View.GONE);
 					}
 					if (data1 != null) {
 						data1.clear();
 					}
 					//获得背包信息
 					select_refresh(select);
 					// The click runs on the UI thread, so runOnUiThread runs the adapter swap at
 					// once; both branches build the same 7-column StallAdapter.
 					if (stallGrid != null) {
 	    				if (stalladapter!= null) {
 	    					stalladapter = new StallAdapter(data1, mActivity);
 	    					mActivity.runOnUiThread(new Runnable() {
 	    						@Override
 	    						public void run() {
 	    							stallGrid.setNumColumns(7);
 	    							stallGrid.setAdapter(stalladapter);
 	    						}
 	    					});
 	    				}else {
 	    					stalladapter = new StallAdapter(data1,mActivity);
 	    					mActivity.runOnUiThread(new Runnable() {
 	    						@Override
 	    						public void run() {
 	    							stallGrid.setNumColumns(7);
 	    							stallGrid.setAdapter(stalladapter);
 	    						}
 	    					});
						}
 					}
 					flag1 = true;
 				}
 			});
             
             //显示寄存物品
             stall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// flag1 goes false before the request so taps on the consigned list, once it
					// arrives via the (13, 6) reply, do not open the sell dialog.
					flag1 = false;
					MainActivity.gServer.ViewCurrentTradeGoods();	//查看当前寄存物品
				}
			});
             
             stallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
              	@Override
              	public void onItemClick(AdapterView<?> parent, View view,
              			final int position, long id) {
              		// With flag1 true a tap opens the sell dialog for data1[position]; data1 must
              		// not change between the tap and the dialog being prepared, since the index is
              		// read then.
              		if(flag1){
              		  mActivity.showDialog(R.layout.showgood_dialog, new OnPrepareDialog() {
    					@Override
    					public void onPrepareDialog(int id, DialogGView dialog) {
    						final DGoods goods = data1.get(position);	//得到摊位列表的一个商品
    						IconView icon_image = (IconView) dialog.findViewById(R.id.sell_nam);
    						icon_image.setIcon(mActivity.gData.loadIcon(goods.m_ResID));
    						
    						LinearLayout normal = (LinearLayout)dialog.findViewById(R.id.common_bd);
    						LinearLayout equip = (LinearLayout)dialog.findViewById(R.id.equit_bd);
    						LinearLayout magic = (LinearLayout)dialog.findViewById(R.id.baoshi);
    						LinearLayout sward = (LinearLayout)dialog.findViewById(R.id.sword_bd);
    						LinearLayout mag_bs = (LinearLayout)dialog.findViewById(R.id.stall_number);
    						byte classType = goods.m_GoodsClass;
    						// Only one of the four detail panels is made visible, chosen by goods
    						// class: class 0 with subclass up to 3, then 3, 2 and 1; other classes
    						// leave every panel as the layout sets it.
    						if(classType == 0 && goods.m_SubClass <=3){
    							normal.setVisibility(View.GONE);
    							equip.setVisibility(View.GONE);
    							magic.setVisibility(View.GONE);
    							sward.setVisibility(View.GONE);
    							mag_bs.setVisibility(View.VISIBLE);
    							TextView mag_name = (TextView)mag_bs.findViewById(R.id.baoshi_dj);
    							mag_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							mag_name.setText(""+goods.m_szName);
    							
    							TextView mag_bd = (TextView)mag_bs.findViewById(R.id.baoshi_info);
    							mag_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
    							
    							TextView mag_dj = (TextView)mag_bs.findViewById(R.id.buy_goods_btn);
    							mag_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							
    							TextView mag_info = (TextView)mag_bs.findViewById(R.id.sell_price_view);
    							// An empty info text is replaced by a fixed string resource rather
    							// than leaving the line blank.
    							if(goods.info.equals("")){
        							mag_info.setText(mActivity.getResources().getString(R.string.id));
    							}else{
    								mag_info.setText(" "+goods.info);
    							}
    						}
    						if(classType == 3){
    							normal.setVisibility(View.GONE);
    							equip.setVisibility(View.GONE);
    							magic.setVisibility(View.VISIBLE);
    							sward.setVisibility(View.GONE);
    							mag_bs.setVisibility(View.GONE);
    							TextView fabao_name = (TextView)magic.findViewById(R.id.fabao_dj);
    							fabao_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							fabao_name.setText(""+goods.m_szName);
    							
    							TextView fabao_bd = (TextView)magic.findViewById(R.id.fabao_jn_level);
    							fabao_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
    							
    							TextView fabao_dj = (TextView)magic.findViewById(R.id.fabao_fs_name);
    							fabao_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							
    							TextView mag_fs = (TextView)magic.findViewById(R.id.temp_4);
    							// For class 3 goods m_SpiritOrMagic, cast to short, is the key
    							// into hConfigMagic for the name and the per-level texts.
    							short ID = (short)goods.m_SpiritOrMagic;
    							mag_fs.setText(""+mActivity.gData.hConfigMagic.get(ID).name);
    							
    							TextView msg_jndj = (TextView)magic.findViewById(R.id.fabao_info);
    							String lv = mActivity.getResources().getString(R.string.please_input_chat)+":"+((DWeapon) goods).m_MagicLevel+"";
    							msg_jndj.setText(lv);
    							
    							TextView fabao_info = (TextView)magic.findViewById(R.id.temp_line2);
    							// m_MagicLevel counts from 1, so level 2 reads magicLv[1]; a level
    							// of 0 would index -1 and throw.
    							int level = ((DWeapon) goods).m_MagicLevel;
    							System.out.println(""+level);
    							short magicId= (short)goods.m_SpiritOrMagic;
    							if(mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info.equals("")){
    								fabao_info.setText(mActivity.getResources().getString(R.string.id));
    							}else{
    								fabao_info.setText(""+mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info);
    							}
    							
    							LinearLayout line_lj = (LinearLayout)magic.findViewById(R.id.lj_name);
    							TextView fu_li_name_cc = (TextView)magic.findViewById(R.id.li_info);
    							TextView fu_li_level_cc = (TextView)magic.findViewById(R.id.fb_fbsj);
    							TextView fu_li_info_cc = (TextView)magic.findViewById(R.id.fb_wordname);
    							// A ghost id of 0 hides the row; otherwise its name and quality
    							// come from goodscnfg and the bonus from Lj_Good under
    							// getli_key(id, level), e.g. id 12 at level 3 gives key 3075.
    							if(((DWeapon) goods).m_GhostGoodsID == 0){
    								line_lj.setVisibility(View.GONE);
    							}else{
    								line_lj.setVisibility(View.VISIBLE);
    								fu_li_name_cc.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(((DWeapon) goods).m_GhostGoodsID).m_Quality));
    								fu_li_name_cc.setText(""+mActivity.gData.goodscnfg.get(((DWeapon) goods).m_GhostGoodsID).m_szName);
    								fu_li_level_cc.setText(""+((DWeapon) goods).m_f_level);
    								int key_value = getli_key(((DWeapon) goods).m_GhostGoodsID, ((DWeapon) goods).m_f_level);
    								Lj_GoodData data = mActivity.gData.Lj_Good.get(key_value);
    								String str = "";
    								// style_add 0 to 3 picks the bonus label; any other value
    								// leaves str empty, so only "+" and Add_num are shown.
    								if(data.style_add == 0){
    									str = mActivity.getString(R.string.descriptions);
    								}else if(data.style_add == 1){
    									str = mActivity.getString(R.string.add_fri);
    								}else if(data.style_add  == 2){
    									str  = mActivity.getString(R.string.write_mail);
    								}else if(data.style_add == 3){
    									str 	 = mActivity.getString(R.string.use_times_d);
    								}
    								fu_li_info_cc.setText(str+"+"+data.Add_num);
    							}
    							LinearLayout lay_fb = (LinearLayout)magic.findViewById(R.id.lay_jj);
    							if(goods.m_SuitIDOrSwordSecretID == 0){
    								lay_fb.setVisibility(View.GONE);
    							}else{
    								lay_fb.setVisibility(View.GONE);
    							}
    						}
    						
							// Class 2 goods are cast to DGodSword, so every class 2 item must be
							// of that type or the cast throws.
							if(classType == 2){
								normal.setVisibility(View.GONE);
    							equip.setVisibility(View.GONE);
    							magic.setVisibility(View.GONE);
    							sward.setVisibility(View.VISIBLE);
    							mag_bs.setVisibility(View.GONE);
    							TextView sword_name = (TextView)sward.findViewById(R.id.sword_dj);
    							sword_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							sword_name.setText(""+goods.m_szName);
    							
    							TextView sword_bd = (TextView)sward.findViewById(R.id.sword_jq);
    							sword_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
    							
    							TextView sword_dj = (TextView)sward.findViewById(R.id.sword_fs);
    							sword_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							
    							TextView sword_jq = (TextView)sward.findViewById(R.id.sword_hx);
    							sword_jq.setText(mActivity.getResources().getString(R.string.sword_buy)+":"+((DGodSword) goods).m_SwordkeeValue);
    							
    							TextView sword_fs = (TextView)sward.findViewById(R.id.sword_jq_jb);
    							sword_fs.setText(mActivity.getResources().getString(R.string.level)+":"+((DGodSword) goods).m_MagicValue);
    							
    							TextView sword_wx = (TextView)sward.findViewById(R.id.sword_jjjb);
    							String wx = mActivity.gData.getWuXinName(goods.m_ShieldOrWuXing);
    							sword_wx.setText(mActivity.getResources().getString(R.string.buy)+":"+wx);
    							
    							TextView sword_jq_jb = (TextView)sward.findViewById(R.id.jj_names);
    							sword_jq_jb.setText(mActivity.getResources().getString(R.string.sword_quality_d)+":"+((DGodSword) goods).m_SwordLevel);
    							
    							LinearLayout lays = (LinearLayout)sward.findViewById(R.id.sword_jj);
    							if(goods.m_SuitIDOrSwordSecretID != 0){
    								lays.setVisibility(View.VISIBLE);
    								TextView sword_jj = (TextView)sward.findViewById(R.id.baoshi_name);
    								sword_jj.setText(""+((DGodSword) goods).m_SecretLevel);
    								
    								TextView info = (TextView)sward.findViewById(R.id.baoshi_bd);
    								TextView sword_jj_name = (TextView)sward.findViewById(R.id.sword_jj_info);
    								sword_jj_name.setText(""+mActivity.gData.hConfigMagic.get
    										(goods.m_SuitIDOrSwordSecretID).name);
    								// Secret level 0 shows a fixed text, 1 to 3 read magicLv[level
    								// - 1], and any higher level reads magicLv[2]; e.g. level 5
    								// shows the third entry.
    								byte kk = ((DGodSword) goods).m_SecretLevel;
    								if(kk == 0){
        								info.setText(mActivity.getResources().getString(R.string.id));
    								}else if(kk <=3){
										info.setText(" "+mActivity.gData.hConfigMagic.get
	    										(goods.m_SuitIDOrSwordSecretID).magicLv[((DGodSword) goods).m_SecretLevel-1].info);
    								}else{
    									info.setText(" "+mActivity.gData.hConfigMagic.get
    											(goods.m_SuitIDOrSwordSecretID).magicLv[2].info);
    								}
    								
    							}else{
    								lays.setVisibility(View.GONE);
    							}
    							
    						}
							// Class 1 goods are cast to DEquip for stars and gems.
							if(classType == 1){
								normal.setVisibility(View.GONE);
    							equip.setVisibility(View.VISIBLE);
    							magic.setVisibility(View.GONE);
    							sward.setVisibility(View.GONE);
    							mag_bs.setVisibility(View.GONE);
    							
    							TextView equit_na = (TextView)equip.findViewById(R.id.xj_show);
    							equit_na.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							equit_na.setText(""+goods.m_szName);
    							
    							TextView equit_bd = (TextView)equip.findViewById(R.id.equit_bw);
    							equit_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));

    							TextView xh = (TextView)equip.findViewById(R.id.equit_dj);
    							if(goods.m_Mortal == 1){
    								xh.setVisibility(View.VISIBLE);
    							}else{
    								xh.setVisibility(View.GONE);
    							}
    							TextView equip_bdbw = (TextView)equip.findViewById(R.id.equit_qx);
    							String name = "";
    							// Subclasses 0 to 4 each map to a label; any other subclass leaves
    							// the line empty.
    							byte nus = goods.m_SubClass;
    							if(nus == 0){
    								name = mActivity.getResources().getString(R.string.top_grade);
    							}else if(nus == 1){
    								name = mActivity.getResources().getString(R.string.inferior);
    							}else if(nus == 2){
    								name = mActivity.getResources().getString(R.string.gourmet);
    							}else if(nus == 3){
    								name = mActivity.getResources().getString(R.string.in_product);
    							}else if(nus == 4){
    								name = mActivity.getResources().getString(R.string.jin);
    							}
    							equip_bdbw.setText(name);
    							
    							TextView equit_dj = (TextView)equip.findViewById(R.id.equit_ll);
    							equit_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							
    							TextView equit_qx = (TextView)equip.findViewById(R.id.equit_hd);
    							equit_qx.setText(mActivity.getResources().getString(R.string.qixue)+":"+goods.m_BloodOrSwordkee);
    							
    							TextView equit_ll = (TextView)equip.findViewById(R.id.equit_sf);
    							equit_ll.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SpiritOrMagic);
    							
    							TextView equit_hd = (TextView)equip.findViewById(R.id.equit_qh);
    							equit_hd.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_ShieldOrWuXing);
    							
    							TextView equit_sf = (TextView)equip.findViewById(R.id.eq_qhdj);
    							equit_sf.setText(mActivity.getResources().getString(R.string.reiki_rate)+":"+goods.m_AvoidOrSwordLvMax);
    							LinearLayout lays = (LinearLayout)equip.findViewById(R.id.equit_qh_qx);
    							// With stars, each stat gets a strengthened value from
    							// getAdd_number using the rate ss[star - 1]; without stars the row
    							// is hidden.
    							if(((DEquip) goods).m_Star > 0){
    								lays.setVisibility(View.VISIBLE);
    								TextView eqit_qhdj = (TextView)equip.findViewById(R.id.equit_qh_ll);
    								eqit_qhdj.setText(""+((DEquip) goods).m_Star);
    								
    								TextView xueq_e = (TextView)equip.findViewById(R.id.equit_qh_hd);
    								xueq_e.setText(mActivity.getResources().getString(R.string.qixue)+":"+getAdd_number(((DEquip) goods).m_BloodOrSwordkee, ((DEquip) goods).m_Star));
    								
    								TextView lingli_e = (TextView)equip.findViewById(R.id.equit_hd_sf);
    								lingli_e.setText(mActivity.getResources().getString(R.string.qualification)+":"+getAdd_number(goods.m_SpiritOrMagic, ((DEquip) goods).m_Star));
    								
    								TextView hudun_e = (TextView)equip.findViewById(R.id.equit_xq);
    								hudun_e.setText(mActivity.getResources().getString(R.string.ability)+":"+getAdd_number(goods.m_ShieldOrWuXing, ((DEquip) goods).m_Star));
    								
    								TextView shenfa_e = (TextView)equip.findViewById(R.id.baoshi_exq);
    								shenfa_e.setText(mActivity.getResources().getString(R.string.reiki_rate)+":"+getAdd_number(goods.m_AvoidOrSwordLvMax, ((DEquip) goods).m_Star));
    							
    							}else{
    								lays.setVisibility(View.GONE);
    							}
    							
    							LinearLayout lay_xq = (LinearLayout)equip.findViewById(R.id.lay_qx);
    							TextView xueqi_bs = (TextView)equip.findViewById(R.id.equit_xq_ll);
    							TextView ll_bs = (TextView)equip.findViewById(R.id.equit_xq_hd);
    							TextView hd_bs = (TextView)equip.findViewById(R.id.equit_xq_sf);
    							TextView sf_bs = (TextView)equip.findViewById(R.id.equit_xq_tz);
    							LinearLayout layqx = (LinearLayout)equip.findViewById(R.id.lay_ll);
    							LinearLayout layll = (LinearLayout)equip.findViewById(R.id.lay_hd);
    							LinearLayout layhd = (LinearLayout)equip.findViewById(R.id.lay_sf);
    							LinearLayout laysf = (LinearLayout)equip.findViewById(R.id.equit_tzsx);
    							// The first three gem slots are read, so m_GemGoodsID needs at
    							// least three entries. Gem prop id 2 feeds the first field, 0 the
    							// second, 1 the third and 3 the fourth.
    							if(((DEquip) goods).getGemNum() > 0){
    								lay_xq.setVisibility(View.VISIBLE);
    								TextView baosxq = (TextView)equip.findViewById(R.id.equit_xq_qx);
    								baosxq.setText(((DEquip) goods).getGemNum()+"");
    								if (((DEquip) goods).getGemNum() > 0) {	   //镶嵌一个宝石
    									// Slot 0 writes its value; slots 1 and 2 add theirs to the
    									// current text, e.g. 30 then 20 on prop 2 gives 50.
    									if(((DEquip) goods).m_GemGoodsID[0] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 2){
    											xueqi_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 0){
    											ll_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 1){
    											hd_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 3){
    											sf_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}
    									}
    									
    									if(((DEquip) goods).m_GemGoodsID[1] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 2){
    											int xq = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(xueqi_bs.getText().toString());
    											xueqi_bs.setText(xq+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 0){
    											int ll = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(ll_bs.getText().toString());
    											ll_bs.setText(ll+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 1){
    											int hd = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(hd_bs.getText().toString());
    											hd_bs.setText(hd+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 3){
    											int sf = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(sf_bs.getText().toString());
    											sf_bs.setText(sf+"");
    										}
    									}
    									
    									if(((DEquip) goods).m_GemGoodsID[2] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 2){
    											int xq = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(xueqi_bs.getText().toString());
    											xueqi_bs.setText(xq+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 0){
    											int ll = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(ll_bs.getText().toString());
    											ll_bs.setText(ll+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 1){
    											int hd = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(hd_bs.getText().toString());
    											hd_bs.setText(hd+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 3){
    											int sf = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(sf_bs.getText().toString());
    											sf_bs.setText(sf+"");
    										}
    									}
    									
    									// Each total is parsed back from its text, so a field no
    									// gem touched keeps its layout text, which must parse as
    									// an integer; a total of 0 hides that row.
    									if(Integer.parseInt(xueqi_bs.getText().toString()) == 0){
    										layqx.setVisibility(View.GONE);
    									}else{
    										layqx.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(ll_bs.getText().toString()) == 0){
    										layll.setVisibility(View.GONE);
    									}else{
    										layll.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(hd_bs.getText().toString()) == 0){
    										layhd.setVisibility(View.GONE);
    									}else{
    										layhd.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(sf_bs.getText().toString()) == 0){
    										laysf.setVisibility(View.GONE);
    									}else{
    										laysf.setVisibility(View.VISIBLE);
    									}
    								}
    							}else{
    								lay_xq.setVisibility(View.GONE);
    							}
    							
    							LinearLayout las = (LinearLayout)equip.findViewById(R.id.tz1);
    							TextView tz1 = (TextView)equip.findViewById(R.id.tz2);
    							TextView tz2 = (TextView)equip.findViewById(R.id.fabao_bd);
    							// Suit bonuses show only for a suit id above 0; prop id 1 and 0
    							// pick the label, and any other id leaves that line's text
    							// unchanged.
    							if(goods.m_SuitIDOrSwordSecretID > 0){
    								las.setVisibility(View.VISIBLE);
    								if(goods.m_SuitPropID1 == 1){
    									tz1.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_SuitPropValue1);
    								}else if(goods.m_SuitPropID1 == 0){
    									tz1.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SuitPropValue1);
    								}
    								
    								if(goods.m_SuitPropID2 == 1){
    									tz2.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_SuitPropValue2);
    								}else if(goods.m_SuitPropID2 == 0){
    									tz2.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SuitPropValue2);
    								}
    							}else{
    								las.setVisibility(View.GONE);
    							}
    						}

    						Button add = (Button)dialog.findViewById(R.id.button2);
    						Button reduce = (Button)dialog.findViewById(R.id.button1);
    						final EditText number = (EditText)dialog.findViewById(R.id.textView2);
    						// The stepper starts at 1 each time the dialog is prepared; tt mirrors
    						// the count and is what SellGoods reads, and EditTextLmit receives
    						// both views.
    						number.setText("1");
    						sel_number = 1;
    						final TextView tt = new TextView(mActivity);
    						tt.setText("1");
    						number.addTextChangedListener(new EditTextLmit(goods, number,tt));
    						
    						add.setOnClickListener(new View.OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {		//数量加
    								// Add caps the count at the stack size, e.g. m_Number 3 and
    								// text 3 give 4, capped back to 3; it also re-enables reduce.
    								int i = Integer.parseInt(number.getText().toString());
    								i++;
    								if (i >= goods.m_Number) {
    									i = goods.m_Number;
    								}
    								number.setText(i + "");
    								tt.setText(i+"");
    								sel_number = i;
    								reduce.setEnabled(true);
    							}
    						});
    						reduce.setOnClickListener(new View.OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {
    								int i = Integer.parseInt(number
    										.getText().toString()); 	//数量减
    								i--;

    								// Reduce floors at 1 and disables itself there; add is the
    								// only thing that enables it again.
    								if (i < 1) { 		//数量不能少于1
    									i = 1;
    									reduce.setEnabled(false);
    									//禁用按钮
    								}
    								number.setText(i + "");
    								tt.setText(i + "");
    								sel_number = i;
    							}
    						});
    						// The price field takes digits only, with TextWatcherMax given a limit
    						// of 9.
    						final Button sell = (Button)dialog.findViewById(R.id.btn_stallstub_magic);
    						final EditText goodsPrices = (EditText)dialog.findViewById(R.id.line_temps);
    						goodsPrices.setText("");
    						goodsPrices.addTextChangedListener(new TextWatcherMax(mActivity, goodsPrices, 9));
    						goodsPrices.setInputType(InputType.TYPE_CLASS_NUMBER);
    						sell.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								// Checks run in order: empty text, exactly "0", digits only
    								// (isNumeric); anything else gets a toast and nothing is sent.
    								if (TextUtils.isEmpty(goodsPrices.getText().toString().trim())) {
    									mActivity.showPromptText(mActivity.getResources().getString(R.string.world));
    								}else if(goodsPrices.getText().toString().trim().equals("0")){
    									mActivity.showPromptText(mActivity.getResources().getString(R.string.player_not_online));
    								}else if(isNumeric(goodsPrices.getText().toString().trim())){
											// SellGoods gets the item uid, the count cast to byte
											// and the price, so the count must stay within 1 to
											// 127 to arrive unchanged.
											final int pricet = Integer.parseInt(goodsPrices.getText().toString());
			    							MainActivity.gServer.SellGoods(data1.get(position).m_uidGoods, 
			    									(byte)Integer.parseInt(tt.getText().toString()), pricet);  // 上架
			    							goodsPrices.setText("");
			    							sel_number = 1;		    					
			    							dialog.dismiss();
			    							// The list is not refreshed here; that happens when
			    							// the (13, 0) sell reply arrives with code 0.
			    							flag1 = true;
    								}else{
    									Toast.makeText(mActivity, mActivity.getResources().getString(R.string.i_talk_to),Toast.LENGTH_SHORT).show();
    								}
    							}
    						});
    					}

    					// Returns current_num times the rate percent from ss[star - 1], rounded
    					// up. Example: 45 at rate 15 gives x1 = 6.75 and back_number = 675 / 100 =
    					// 6, so 7. The star must be 1 to ss.length.
    					public int getAdd_number(float current_num, byte cur_start) {
    						int cur = cur_start - 1;
    						int back_number;
    						float x1 = Integer.parseInt(ss[cur].trim())* current_num/100;
    						// The cast applies to current_num before the multiply, so a fractional
    						// stat is truncated first; x1 keeps the exact product for the round-up
    						// test.
    						back_number = (int)current_num*Integer.parseInt(ss[cur].trim())/100;
    						if(x1 > back_number){
    							back_number = back_number + 1;
    						}
    						return back_number;
    					}
    				});
              	
              	
                      }
              	}
           });
              
             stallGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

    			@Override
    			public void onItemSelected(AdapterView<?> parent, View view,
    					int position, long id) {
    			
    			}

    			@Override
    			public void onNothingSelected(AdapterView<?> arg0) {
    				
    			}
            	
            });
          
          // The stall filter stub is inflated without a visibility check, so this branch must run
          // only once per vvs.
          View vi = vvs.inflate();
          Button stallNormal = (Button)vi.findViewById(R.id.btn_leg);
          stallNormal.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					       	// Each filter button clears data1, refills it with select_refresh for
					       	// its number (1 to 4), puts a new 7-column adapter on the grid and
					       	// sets flag1 true so taps sell again.
					       	select = 1;
							if (data1 != null) {
								data1.clear();
								}
							//获得背包信息
							select_refresh(select);
							stalladapter  = new StallAdapter(data1, mActivity);
							stallGrid.setNumColumns(7);
							stallGrid.setAdapter(stalladapter);
							flag1 = true;
						}
			});
          Button stallEquip = (Button)vi.findViewById(R.id.btn_xj);
          stallEquip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select = 2;
					if (data1 != null) {
						data1.clear();
					}
					//获得背包信息
					select_refresh(select);
					stalladapter = new StallAdapter(data1, mActivity);
					stallGrid.setNumColumns(7);
					stallGrid.setAdapter(stalladapter);
					flag1 = true;
				}
			});
          Button stallMagic = (Button)vi.findViewById(R.id.relativeLayout1);
          stallMagic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select = 3;
					if (data1 != null) {
						data1.clear();
							}
					//获得背包信息
					select_refresh(select);
					stalladapter = new StallAdapter(data1, mActivity);
					stallGrid.setNumColumns(7);
					stallGrid.setAdapter(stalladapter);
					flag1 = true;
				}
			});
          Button stallSward = (Button)vi.findViewById(R.id.tableRow6);
          stallSward.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select = 4;
					if (data1 != null) {
						data1.clear();
							}
					//获得背包信息
					select_refresh(select);
					stalladapter = new StallAdapter(data1, mActivity);
					stallGrid.setNumColumns(7);
					stallGrid.setAdapter(stalladapter);
					flag1 = true;
				}
			});
          
        }
         return v;
    }
    
    @Override
    public void onTabChanged(String tabId) {   	
    	// Stall tab: resets the filter to 0, swaps the side menus, rewrites both price labels and
    	// refills data1 with every unbound bag item, the same as select_refresh(0).
    	if(tabId.equals(mActivity.getResources().getString(R.string.please_input_above_zero))){
    		select = 0;
    		mst_left.setVisibility(View.VISIBLE);
    		bus_left.setVisibility(View.GONE);
    		//刷新
    		falgs = false;
    		Vector<DGoods> list = new Vector<DGoods>();
    		flag1 = true;
    		itpurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorStone)+"");
        	xspurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorMoney)+"");
    		if(list != null){
    			if(data1 != null){
        			data1.clear();
        		}
    			// Works on a copy of listBagGoods, so the loop is unaffected by later changes to
    			// the bag list.
    			List<DGoods> data_test = new ArrayList<DGoods>(mActivity.gData.listBagGoods);
    			for(int i = 0 ;i<data_test.size();i++){
					if(!data_test.get(i).m_Binded){	
						data1.add(data_test.get(i));
					}
				}
    		}
  		
    		// The grid exists only after createTabContent built the stall tab; before that only
    		// data1 is refilled. Both branches set the same new 7-column adapter.
    		if (stallGrid != null) {
				if (stalladapter != null) {
    				stalladapter = new StallAdapter(data1, mActivity);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							stallGrid.setNumColumns(7);
							stallGrid.setAdapter(stalladapter);
						}
					});
				}else {
					stalladapter= new StallAdapter(data1,mActivity);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							stallGrid.setNumColumns(7);
							stallGrid.setAdapter(stalladapter);
						}
					});
					}
    		}
    	}else if(tabId.equals(mActivity.getResources().getString(R.string.please_input_price))){
    		// Market tab: resets the category to 0 so a later buy sends 0, swaps the menus,
    		// rewrites the labels and requests the full list again.
    		select_market=0;
    		mst_left.setVisibility(View.GONE);
    		bus_left.setVisibility(View.VISIBLE);
    		falgs = false;
    		itpurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorStone)+"");
			xspurple.setText(mActivity.gData.getPropertyValue(((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_ActorMoney)+"");
    		MainActivity.gServer.ViewTradeGoods((byte)0);		//查看交易购买所有的物品信息
    	}
    }
    
    //把数据封装到这个类里面
    public class GoodsMessage{
    	/**
    	 * One market offer as read from the (13, 2) reply: seller name, goods id (the key into
    	 * gGoods) and price.
    	 */
    	private String sellName;
    	private Long GoodIds;
    	private int GoodPrices;
    	public GoodsMessage(String sellName,Long GoodId,int GoodPrice){
    		this.sellName = sellName;
    		this.GoodIds = GoodId;
    		this.GoodPrices = GoodPrice;
    	}
    }
    
    //这个类用来封装每个格子中的物品信息
    public class MasketAdapter extends BaseAdapter{
    	/**
    	 * Adapter over the market offers; every shown value except price and seller is looked up
    	 * in gGoods by GoodIds when a cell is bound.
    	 */
    	private MainActivity mActivity;
    	private List<GoodsMessage> datas;
    	public MasketAdapter(MainActivity mactivity,List<GoodsMessage> datas){
    		this.mActivity = mactivity;
    		this.datas = datas;
    	}
		@Override
		public int getCount() {
			return datas.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewMasketHolder MasketHolder;
			// Cells are reused: a new cell gets its views found once and stored as the tag, and a
			// reused cell reads them back from the tag.
			if(convertView == null){
				FrameLayout fview = new FrameLayout(MainActivity.getActivity()); 
				convertView = mActivity.inflate(R.layout.paihang_left, fview);
				MasketHolder = new ViewMasketHolder();
				MasketHolder.goodPic = (IconView)convertView.findViewById(R.id.temp_exp); //图片
				MasketHolder.name = (TextView)convertView.findViewById(R.id.txtv_lv); 			//名字
				MasketHolder.price = (TextView)convertView.findViewById(R.id.chenhao); 		//价格	
				MasketHolder.grade = (TextView)convertView.findViewById(R.id.txtv_grade);		//等级
				MasketHolder.seller = (TextView)convertView.findViewById(R.id.temp_rl_x); 	//卖家名
				MasketHolder.number = (TextView)convertView.findViewById(R.id.double_jingyan);//数量
				MasketHolder.buy = (Button)convertView.findViewById(R.id.exp); 				//购买按钮
				convertView.setTag(MasketHolder);
			}else{
				MasketHolder= (ViewMasketHolder) convertView.getTag();
			}
			// A missing or failing gGoods lookup is caught and logged with the id; a reused cell
			// then keeps the text of the offer it showed before.
			try{
			MasketHolder.goodPic.setIcon(mActivity.gData.loadIcon(mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_ResID));
			MasketHolder.name.setText(""+mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_szName);
			
			MasketHolder.name.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_Quality));
			String priceHead = mActivity.getResources().getString(R.string.tip_again_rechargeable);
			MasketHolder.price.setText(datas.get(position).GoodPrices+priceHead);
			
			String gradeHead = mActivity.getResources().getString(R.string.gang_current_rank_d);
			MasketHolder.grade.setText(mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_UsedLevel+gradeHead);
			
			String sellerHead = new StringBuilder(mActivity.getResources().getString(R.string.with)).append(":").toString();
			MasketHolder.seller.setText(sellerHead+datas.get(position).sellName);
			
			MasketHolder.number.setText(mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_Number+"");
			}catch(Exception e){
				System.out.println("物品的UID出错了-=-=-=-="+String.valueOf(datas.get(position).GoodIds));
				e.printStackTrace();
			}
			//点击购买
			MasketHolder.buy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    mActivity.showDialog(R.layout.buy_dialog_two, new OnPrepareDialog() {					
						@Override
						public void onPrepareDialog(int i, final DialogGView dialog) {
							DGoods goods;
							try{
								// If the offer id cannot be looked up or gives null, the dialog is
								// left unfilled and no buy listener is set.
								goods = mActivity.gData.gGoods.get(datas.get(position).GoodIds);
							}catch(Exception e){
								e.printStackTrace();
								return;
							}
							if (goods == null) {
								return;
							}
							IconView icon_image = (IconView)dialog.findViewById(R.id.sell_nam);
							icon_image.setIcon(mActivity.gData.loadIcon(goods.m_ResID));
							
							TextView sell_price= (TextView)dialog.findViewById(R.id.sell_scroll);
							sell_price.setText(mActivity.getResources().getString(R.string.free_flush_time_no) + 
									datas.get(position).GoodPrices+mActivity.getResources().getString(R.string.tip_again_rechargeable));
							
							TextView sell_name = (TextView)dialog.findViewById(R.id.common);
							sell_name.setText(mActivity.getResources().getString(R.string.with)+":"+datas.get(position).sellName);
							
							LinearLayout normal = (LinearLayout)dialog.findViewById(R.id.common_bd);
    						LinearLayout equip = (LinearLayout)dialog.findViewById(R.id.equit_bd);
    						LinearLayout magic = (LinearLayout)dialog.findViewById(R.id.baoshi);
    						LinearLayout sward = (LinearLayout)dialog.findViewById(R.id.sword_bd);
    						LinearLayout mag_bs = (LinearLayout)dialog.findViewById(R.id.stall_number);
							byte classType = mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_GoodsClass;
							if(classType == 0 && mActivity.gData.gGoods.get(datas.get(position).GoodIds).m_SubClass <=3){
								normal.setVisibility(View.GONE);
								equip.setVisibility(View.GONE);
								magic.setVisibility(View.GONE);
								sward.setVisibility(View.GONE);
								mag_bs.setVisibility(View.VISIBLE);
								TextView mag_name = (TextView)mag_bs.findViewById(R.id.baoshi_dj);
								mag_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
								mag_name.setText(""+goods.m_szName);
								
								TextView mag_bd = (TextView)mag_bs.findViewById(R.id.baoshi_info);
								mag_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
								
								TextView mag_dj = (TextView)mag_bs.findViewById(R.id.buy_goods_btn);
								mag_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
								
								TextView mag_info = (TextView)mag_bs.findViewById(R.id.sell_price_view);
								if(goods.info.equals("")){
									mag_info.setText(mActivity.getResources().getString(R.string.id));
								}else{
									mag_info.setText(""+goods.info);
								}
							}
							if(classType == 3){
								normal.setVisibility(View.GONE);
								equip.setVisibility(View.GONE);
								magic.setVisibility(View.VISIBLE);
								sward.setVisibility(View.GONE);
								mag_bs.setVisibility(View.GONE);
								TextView fabao_name = (TextView)magic.findViewById(R.id.fabao_dj);
								fabao_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
								fabao_name.setText(""+goods.m_szName);
								
								TextView fabao_bd = (TextView)magic.findViewById(R.id.fabao_jn_level);
								fabao_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
								
								TextView fabao_dj = (TextView)magic.findViewById(R.id.fabao_fs_name);
								fabao_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
								
								TextView mag_fs = (TextView)magic.findViewById(R.id.temp_4);
								short ID= (short)goods.m_SpiritOrMagic;
								mag_fs.setText(""+mActivity.gData.hConfigMagic.get(ID).name);
								
								TextView msg_jndj = (TextView)magic.findViewById(R.id.fabao_info);
								String lv = mActivity.getResources().getString(R.string.please_input_chat)+":"+((DWeapon) goods).m_MagicLevel+"";
								msg_jndj.setText(lv);
								
								TextView fabao_info = (TextView)magic.findViewById(R.id.temp_line2);
								int level = ((DWeapon) goods).m_MagicLevel;
								System.out.println(""+level);
								short magicId= (short)goods.m_SpiritOrMagic;
								// m_MagicLevel is 1-based here too, so level 1 reads magicLv[0].
								if(mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info.equals("")){
									fabao_info.setText(mActivity.getResources().getString(R.string.id));
								}else{
									fabao_info.setText(""+mActivity.gData.hConfigMagic.get(magicId).magicLv[level-1].info);
								}
								
								LinearLayout line_lj = (LinearLayout)magic.findViewById(R.id.lj_name);
								TextView fu_li_name_cc = (TextView)magic.findViewById(R.id.li_info);
								TextView fu_li_level_cc = (TextView)magic.findViewById(R.id.fb_fbsj);
								TextView fu_li_info_cc = (TextView)magic.findViewById(R.id.fb_wordname);
								if(((DWeapon) goods).m_GhostGoodsID == 0){
									line_lj.setVisibility(View.GONE);
								}else{
									line_lj.setVisibility(View.VISIBLE);
									fu_li_name_cc.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(((DWeapon) goods).m_GhostGoodsID).m_Quality));
									fu_li_name_cc.setText(""+mActivity.gData.goodscnfg.get(((DWeapon) goods).m_GhostGoodsID).m_szName);
									fu_li_level_cc.setText(""+((DWeapon) goods).m_f_level);
									int key_value = getli_key(((DWeapon) goods).m_GhostGoodsID, ((DWeapon) goods).m_f_level);
									Lj_GoodData data = mActivity.gData.Lj_Good.get(key_value);
									String str = "";
									if(data.style_add == 0){
										str = mActivity.getString(R.string.descriptions);
									}else if(data.style_add == 1){
										str = mActivity.getString(R.string.add_fri);
									}else if(data.style_add  == 2){
										str  = mActivity.getString(R.string.write_mail);
									}else if(data.style_add == 3){
										str 	 = mActivity.getString(R.string.use_times_d);
									}
									fu_li_info_cc.setText(str+"+"+data.Add_num);
								}
								LinearLayout lay_fb = (LinearLayout)magic.findViewById(R.id.lay_jj);
								if(goods.m_SuitIDOrSwordSecretID == 0){
									lay_fb.setVisibility(View.GONE);
								}else{
									lay_fb.setVisibility(View.GONE);
								}
								
							}
							
							
							if(classType == 2){
								normal.setVisibility(View.GONE);
    							equip.setVisibility(View.GONE);
    							magic.setVisibility(View.GONE);
    							sward.setVisibility(View.VISIBLE);
    							mag_bs.setVisibility(View.GONE);
    							TextView sword_name = (TextView)sward.findViewById(R.id.sword_dj);
    							sword_name.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							sword_name.setText(""+goods.m_szName);
    							
    							TextView sword_bd = (TextView)sward.findViewById(R.id.sword_jq);
    							sword_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));
    							
    							TextView sword_dj = (TextView)sward.findViewById(R.id.sword_fs);
    							sword_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							
    							TextView sword_jq = (TextView)sward.findViewById(R.id.sword_hx);
    							sword_jq.setText(mActivity.getResources().getString(R.string.sword_buy)+":"+((DGodSword) goods).m_SwordkeeValue);
    							
    							TextView sword_fs = (TextView)sward.findViewById(R.id.sword_jq_jb);
    							sword_fs.setText(mActivity.getResources().getString(R.string.level)+":"+((DGodSword) goods).m_MagicValue);
    							
    							TextView sword_wx = (TextView)sward.findViewById(R.id.sword_jjjb);
    							String wx = mActivity.gData.getWuXinName(goods.m_ShieldOrWuXing);
    							sword_wx.setText(mActivity.getResources().getString(R.string.buy)+":"+wx);
    							
    							TextView sword_jq_jb = (TextView)sward.findViewById(R.id.jj_names);
    							sword_jq_jb.setText(mActivity.getResources().getString(R.string.sword_quality_d)+":"+((DGodSword) goods).m_SwordLevel);
    							
    							LinearLayout lays = (LinearLayout)sward.findViewById(R.id.sword_jj);
    							if(goods.m_SuitIDOrSwordSecretID != 0){
    								lays.setVisibility(View.VISIBLE);
    								TextView sword_jj = (TextView)sward.findViewById(R.id.baoshi_name);
    								sword_jj.setText(""+((DGodSword) goods).m_SecretLevel);
    								
    								TextView info = (TextView)sward.findViewById(R.id.baoshi_bd);
    								byte kk = ((DGodSword) goods).m_SecretLevel;
    								TextView sword_jj_name = (TextView)sward.findViewById(R.id.sword_jj_info);
    								sword_jj_name.setText(""+mActivity.gData.hConfigMagic.get
    										(goods.m_SuitIDOrSwordSecretID).name);
    								
    								if(kk == 0){
        								info.setText(mActivity.getResources().getString(R.string.id));
    								}else if(kk <=3){
										info.setText(" "+mActivity.gData.hConfigMagic.get
	    										(goods.m_SuitIDOrSwordSecretID).magicLv[((DGodSword) goods).m_SecretLevel-1].info);
    								}else{
    									info.setText(" "+mActivity.gData.hConfigMagic.get
    											(goods.m_SuitIDOrSwordSecretID).magicLv[2].info);
    								}
    							}else{
    								lays.setVisibility(View.GONE);	
    							}
							}
							
							if(classType == 1){
								normal.setVisibility(View.GONE);
    							equip.setVisibility(View.VISIBLE);
    							magic.setVisibility(View.GONE);
    							sward.setVisibility(View.GONE);
    							mag_bs.setVisibility(View.GONE);
    							
    							TextView equit_na = (TextView)equip.findViewById(R.id.xj_show);
    							equit_na.setTextColor(mActivity.gData.getQualityColor(goods.m_Quality));
    							equit_na.setText(""+goods.m_szName);
    							TextView equit_bd = (TextView)equip.findViewById(R.id.equit_bw);
    							equit_bd.setText(mActivity.getResources().getString(R.string.equipment_reinforcement_d));

    							TextView xh = (TextView)equip.findViewById(R.id.equit_dj);
    							if(goods.m_Mortal == 1){
    								xh.setVisibility(View.VISIBLE);
    							}else{
    								xh.setVisibility(View.GONE);
    							}
    							TextView equip_bdbw = (TextView)equip.findViewById(R.id.equit_qx);
    							String name = "";
    							byte nus = goods.m_SubClass;
    							if(nus == 0){
    								name = mActivity.getResources().getString(R.string.top_grade);;
    							}else if(nus == 1){
    								name = mActivity.getResources().getString(R.string.inferior);
    							}else if(nus == 2){
    								name = mActivity.getResources().getString(R.string.gourmet);
    							}else if(nus == 3){
    								name = mActivity.getResources().getString(R.string.in_product);
    							}else if(nus == 4){
    								name = mActivity.getResources().getString(R.string.jin);
    							}
    							equip_bdbw.setText(name);
    							TextView equit_dj = (TextView)equip.findViewById(R.id.equit_ll);
    							equit_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+goods.m_UsedLevel);
    							TextView equit_qx = (TextView)equip.findViewById(R.id.equit_hd);
    							equit_qx.setText(mActivity.getResources().getString(R.string.qixue)+":"+goods.m_BloodOrSwordkee);
    							TextView equit_ll = (TextView)equip.findViewById(R.id.equit_sf);
    							equit_ll.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SpiritOrMagic);
    							TextView equit_hd = (TextView)equip.findViewById(R.id.equit_qh);
    							equit_hd.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_ShieldOrWuXing);
    							
    							TextView equit_sf = (TextView)equip.findViewById(R.id.eq_qhdj);
    							equit_sf.setText(mActivity.getResources().getString(R.string.reiki_rate)+":"+goods.m_AvoidOrSwordLvMax);
    							
    							
    							LinearLayout lays = (LinearLayout)equip.findViewById(R.id.equit_qh_qx);
    							if(((DEquip) goods).m_Star > 0){
    								lays.setVisibility(View.VISIBLE);
    								TextView eqit_qhdj = (TextView)equip.findViewById(R.id.equit_qh_ll);
    								eqit_qhdj.setText(((DEquip) goods).m_Star+"");
    								
    								TextView xueq_e = (TextView)equip.findViewById(R.id.equit_qh_hd);
    								xueq_e.setText(mActivity.getResources().getString(R.string.qixue)+":"+getAdd_number(((DEquip) goods).m_BloodOrSwordkee, ((DEquip) goods).m_Star));
    								
    								TextView lingli_e = (TextView)equip.findViewById(R.id.equit_hd_sf);
    								lingli_e.setText(mActivity.getResources().getString(R.string.qualification)+":"+getAdd_number(goods.m_SpiritOrMagic, ((DEquip) goods).m_Star));
    								
    								TextView hudun_e = (TextView)equip.findViewById(R.id.equit_xq);
    								hudun_e.setText(mActivity.getResources().getString(R.string.ability)+":"+getAdd_number(goods.m_ShieldOrWuXing, ((DEquip) goods).m_Star));
    								
    								TextView shenfa_e = (TextView)equip.findViewById(R.id.baoshi_exq);
    								shenfa_e.setText(mActivity.getResources().getString(R.string.reiki_rate)+":"+getAdd_number(goods.m_AvoidOrSwordLvMax, ((DEquip) goods).m_Star));
    							
    							
    							}else{
    								lays.setVisibility(View.GONE);
    							}
    							
    							LinearLayout lay_xq = (LinearLayout)equip.findViewById(R.id.lay_qx);
    							TextView xueqi_bs = (TextView)equip.findViewById(R.id.equit_xq_ll);
    							TextView ll_bs = (TextView)equip.findViewById(R.id.equit_xq_hd);
    							TextView hd_bs = (TextView)equip.findViewById(R.id.equit_xq_sf);
    							TextView sf_bs = (TextView)equip.findViewById(R.id.equit_xq_tz);
    							LinearLayout layqx = (LinearLayout)equip.findViewById(R.id.lay_ll);
    							LinearLayout layll = (LinearLayout)equip.findViewById(R.id.lay_hd);
    							LinearLayout layhd = (LinearLayout)equip.findViewById(R.id.lay_sf);
    							LinearLayout laysf = (LinearLayout)equip.findViewById(R.id.equit_tzsx);
    							if(((DEquip) goods).getGemNum() > 0){
    								lay_xq.setVisibility(View.VISIBLE);
    								TextView baosxq = (TextView)equip.findViewById(R.id.equit_xq_qx);
    								baosxq.setText(((DEquip) goods).getGemNum()+"");
    								if (((DEquip) goods).getGemNum() > 0) {	   //镶嵌一个宝石
    									if(((DEquip) goods).m_GemGoodsID[0] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 2){
    											xueqi_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 0){
    											ll_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 1){
    											hd_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemPropID == 3){
    											sf_bs.setText(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[0]).m_GemValue+"");
    										}
    									}
    									
    									if(((DEquip) goods).m_GemGoodsID[1] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 2){
    											int xq = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(xueqi_bs.getText().toString());
    											xueqi_bs.setText(xq+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 0){
    											int ll = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(ll_bs.getText().toString());
    											ll_bs.setText(ll+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 1){
    											int hd = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(hd_bs.getText().toString());
    											hd_bs.setText(hd+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemPropID == 3){
    											int sf = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[1]).m_GemValue + Integer.parseInt(sf_bs.getText().toString());
    											sf_bs.setText(sf+"");
    										}
    									}
    									
    									if(((DEquip) goods).m_GemGoodsID[2] != 0){
    										if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 2){
    											int xq = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(xueqi_bs.getText().toString());
    											xueqi_bs.setText(xq+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 0){
    											int ll = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(ll_bs.getText().toString());
    											ll_bs.setText(ll+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 1){
    											int hd = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(hd_bs.getText().toString());
    											hd_bs.setText(hd+"");
    										}else if(mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemPropID == 3){
    											int sf = mActivity.gData.goodscnfg.get(((DEquip) goods).m_GemGoodsID[2]).m_GemValue + Integer.parseInt(sf_bs.getText().toString());
    											sf_bs.setText(sf+"");
    										}
    									}
    									
    									if(Integer.parseInt(xueqi_bs.getText().toString()) == 0){
    										layqx.setVisibility(View.GONE);
    									}else{
    										layqx.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(ll_bs.getText().toString()) == 0){
    										layll.setVisibility(View.GONE);
    									}else{
    										layll.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(hd_bs.getText().toString()) == 0){
    										layhd.setVisibility(View.GONE);
    									}else{
    										layhd.setVisibility(View.VISIBLE);
    									}
    									if(Integer.parseInt(sf_bs.getText().toString()) == 0){
    										laysf.setVisibility(View.GONE);
    									}else{
    										laysf.setVisibility(View.VISIBLE);
    									}
    								}
    							}else{
    								lay_xq.setVisibility(View.GONE);
    							}
    							
    							LinearLayout las = (LinearLayout)equip.findViewById(R.id.tz1);
    							TextView tz1 = (TextView)equip.findViewById(R.id.tz2);
    							TextView tz2 = (TextView)equip.findViewById(R.id.fabao_bd);
    							if(goods.m_SuitIDOrSwordSecretID > 0){
    								las.setVisibility(View.VISIBLE);
    								if(goods.m_SuitPropID1 == 1){
    									tz1.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_SuitPropValue1);
    								}else if(goods.m_SuitPropID1 == 0){
    									tz1.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SuitPropValue1);
    								}
    								
    								if(goods.m_SuitPropID2 == 1){
    									tz2.setText(mActivity.getResources().getString(R.string.ability)+":"+goods.m_SuitPropValue2);
    								}else if(goods.m_SuitPropID2 == 0){
    									tz2.setText(mActivity.getResources().getString(R.string.qualification)+":"+goods.m_SuitPropValue2);
    								}
    							}else{
    								las.setVisibility(View.GONE);
    							}
							}

							Button buy = (Button)dialog.findViewById(R.id.common_style);
							buy.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// buyGoods sends the static select_market and the offer id;
									// the dialog closes at once and the outcome arrives in the
									// (13, 1) handler.
									MainActivity.gServer.buyGoods((byte)select_market,datas.get(position).GoodIds);
									dialog.dismiss();
								}
							});
						}

						// Same round-up rule as the sell dialog's getAdd_number: 45 at rate 15
						// gives 7.
						public int getAdd_number(float current_num, byte cur_start) {
							int cur = cur_start - 1;
							int back_number;
							float x1 = Integer.parseInt(ss[cur].trim())* current_num/100;
							back_number = (int)current_num*Integer.parseInt(ss[cur].trim())/100;
							if(x1 > back_number){
								back_number = back_number + 1;
							}
							return back_number;
						};
					});
				}
			});
			return convertView;
		}
    }

    private Boolean falgs = false;
    public void ShowDialog(int index){
    }

    //    每个格子中物品对象的封装
    public class StallingGoods{
    	/**
    	 * One consigned item from the (13, 6) reply; stallTime is the total time and currentTime
    	 * the remaining seconds, lowered by 1 on every Task tick.
    	 */
    	private int stallPrice;//寄存价格
    	private int stallTime;//总时间
    	private String stallName;//寄存物品名字
    	private long  stallPic;//寄存物品ID
    	private byte stallingGrade;//物品等级
    	public int currentTime;//当前时间
    	private int stallNum;
    	private short   ImageResId;
    	public StallingGoods(long stallPic,short imageId,byte stallNum,String stallName,int stallPrice,int stallTime,byte stallingGrade,int currentTime){
    		this.stallPic = stallPic;
    		this.ImageResId = imageId;
    		this.stallNum = stallNum;
    		this.stallName= stallName;
    		this.stallPrice = stallPrice;
    		this.stallTime = stallTime;
    		this.stallingGrade = stallingGrade;
    		this.currentTime = currentTime;
    	}
    	public int getCurrentTime() {
    		return currentTime;
    	}
    	public void setCurrentTime(int currentTime) {
    		this.currentTime = currentTime;
    	}
    }
    
	//展示寄存物品的控件
	public class PutShopAdapter extends BaseAdapter{
		/**
		 * Adapter over data2; it keeps the list it was built with, so a new reply needs a new
		 * adapter, while the per-second countdown only needs notifyDataSetChanged.
		 */
		private List<StallingGoods> data;
		private MainActivity mActivity;
		public PutShopAdapter(MainActivity mActivity,List<StallingGoods> data){
			this.mActivity = mActivity;
			this.data = data;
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
        public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
        }


        
        @Override
        public void notifyDataSetInvalidated() {
                super.notifyDataSetInvalidated();
        }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SealViewHolder sealviewholder;
			if(convertView == null){
				FrameLayout frame = new FrameLayout(mActivity);     //父容器
				convertView = mActivity.inflate(R.layout.task,frame);
				sealviewholder = new SealViewHolder();
				sealviewholder.goodPic = (IconView)convertView.findViewById(R.id.ly_temp1); //图片
				sealviewholder.stallingName= (TextView)convertView.findViewById(R.id.xianshi); //名字
				sealviewholder.stallingNum= (TextView)convertView.findViewById(R.id.name); //数量
				sealviewholder.stallPrice = (TextView)convertView.findViewById(R.id.chexiao); //寄存价格
				sealviewholder.stallingGrade = (TextView)convertView.findViewById(R.id.maijia); //等级
				sealviewholder.Text_data= (TextView)convertView.findViewById(R.id.tip); //时间
				sealviewholder.bars = (ProgressBar)convertView.findViewById(R.id.liangong_list); //进度条
				sealviewholder.delete = (Button)convertView.findViewById(R.id.buy_rela); //删除取回
				convertView.setTag(sealviewholder);
			}else{
				sealviewholder= (SealViewHolder) convertView.getTag();
			}
			sealviewholder.goodPic.setIcon(mActivity.gData.loadIcon(data.get(position).ImageResId));
			sealviewholder.stallingName.setText(data.get(position).stallName);			//摊位的  名字
			sealviewholder.stallingNum.setText(data.get(position).stallNum+"");			//摊位的  数量
			sealviewholder.stallPrice.setText(mActivity.getResources().getString(R.string.free_flush_time_no) + data.get(position).stallPrice+
					mActivity.getResources().getString(R.string.tip_again_rechargeable));			//价格
			sealviewholder.stallingGrade.setText(mActivity.getResources().getString(R.string.suit_attribute_d)+":"+data.get(position).stallingGrade+
					mActivity.getResources().getString(R.string.gang_current_rank_d));//等级
			sealviewholder.bars.setProgress(data.get(position).stallTime);
			int max = data.get(position).stallTime;						//进度条最大值
			int date = data.get(position).currentTime;
			// setMax comes before setProgress(date), so the remaining time is not clamped by the
			// max a reused row had; the earlier setProgress(stallTime) is overridden.
			sealviewholder.bars.setMax(max);
			sealviewholder.bars.setProgress(date);
			// Splits the remaining seconds into hours, minutes and seconds without zero padding,
			// e.g. 5400 shows 1:30:0. Task keeps lowering it past zero, so -5 shows 0:0:-5.
			int time = date / 3600;										//小时
			int second = (date - time * 3600) / 60;						//分
			int min = date - time * 3600 - second * 60;					//秒
			sealviewholder.Text_data.setText(mActivity.getResources().getString(R.string.fabao_counttime) 		//寄存时间
					+ time + ":" + second
					+ ":" + min);
			sealviewholder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Withdraws the item by id; on success the (13, 7) handler requests the
					// consigned list again, which rebuilds this grid.
					MainActivity.gServer.enTradeCmd_CancelMyTradeGoods(data.get(position).stallPic);
				}
			});
			return convertView;
		}
	}
	
    /**
     * Bound to the Looper of the thread that built the screen; on what 1 it empties data2 and sets
     * stallingAdapter on stallGrid again.
     */
    class MyHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what){
    		case 1:
    			data2.clear();
    			stallGrid.setAdapter(stallingAdapter);
    		break;
    		}
    	}
    }
	
    /**
     * Created as a field initialiser, so it exists before the constructor body schedules Task;
     * release() cancels it and sets it to null.
     */
    Timer timer = new Timer();			//定时器
    
    //实时更改寄存物品的寄存时间
	class Task extends TimerTask{
		/**
		 * Runs on the Timer thread once a second: each consigned item's remaining time drops by 1,
		 * and a redraw is posted to the UI thread per item, so n items give n posts per tick.
		 */
		@Override
		public void run() {
			if(data2.size()>0){
				for(int i=0;i<data2.size();i++){
					int time = data2.get(i).currentTime;
					time--;
					data2.get(i).setCurrentTime(time);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (stallingAdapter != null) {
								stallingAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		}
	}
	
    public class StallMessage{
    	
    	private long stallPic;//寄存物品ID
    	private int number;//寄存物品数量
    	private String stallName;//寄存物品名字
    	public StallMessage(long stallPic,int number,String stallName){
    		this.stallPic = stallPic;
    		this.number = number;
    		this.stallName= stallName;
    	}
    }

    //商品物品对象的封装
	public class StallAdapter extends BaseAdapter{
		/**
		 * Adapter over bag goods for the stall grid; each cell shows icon, count and a
		 * quality-coloured name, and a failing item is logged by uid.
		 */
		private List<DGoods> data;
		private MainActivity mActivity;
		public StallAdapter(List<DGoods> data,MainActivity mActivity){
			this.data = data;
			this.mActivity = mActivity;
		}
		/**
		 * Replaces the list without notifying, so the caller must call notifyDataSetChanged for
		 * the grid to show it.
		 */
		public void setData(List<DGoods> data){
			this.data = data;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = mActivity.inflate(R.layout.pgssbar_purple);
				viewHolder = new ViewHolder();
				viewHolder.image = (IconView)convertView.findViewById(R.id.ly_temp1); //图片
				viewHolder.tnum = (TextView)convertView.findViewById(R.id.name); 	  //数量
				viewHolder.tname = (TextView)convertView.findViewById(R.id.frame_shop);//摊位物品名
				convertView.setTag(viewHolder);
			}else{
				viewHolder= (ViewHolder) convertView.getTag();
			}
			try{
				viewHolder.image.setIcon(mActivity.gData.loadIcon(data.get(position).m_ResID));
				viewHolder.tnum.setText(data.get(position).m_Number+"");
				viewHolder.tname.setTextColor(mActivity.gData.getQualityColor(data.get(position).m_Quality));
				viewHolder.tname.setText(""+data.get(position).m_szName);
			}catch(Exception e){
				System.out.println("出错物品的UID======"+data.get(position).m_uidGoods);
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
    private String[] ss;
	public void getQh_gl(){
		// Reads the comma-separated strengthening rates; the config key must exist, or split runs
		// on null and throws.
		String numstring = mActivity.gData.hConfigIniGame.get("m_vectEquipStrongPropRate");
		System.out.println(""+numstring);
		// ss[0] is the rate for star 1; e.g. "10,15,20" gives 15 for star 2. getAdd_number trims
		// each entry before parsing.
		ss = numstring.split(",");
	}
	
	public void select_refresh(int num){
		// Appends the unbound items of one group to data1 without clearing it; callers clear
		// first. 0 copies the whole bag, 1 takes class 0, 2 class 1, 3 class 3 and 4 class 2; any
		// other number adds nothing.
		List<DGoods> data_test = new ArrayList<DGoods>();
		 switch(num){
		 case 0:
			 data_test = new ArrayList<DGoods>(mActivity.gData.listBagGoods);
			 for(int i = 0 ;i<data_test.size();i++){
				 if(!data_test.get(i).m_Binded){	
					 data1.add(data_test.get(i));
				 }
			 }
			 break;
		 case 1:
			 data_test = mActivity.gData.getBagGoodsClass((byte)0);
			 for(int i = 0 ;i<data_test.size();i++){
				 if(!data_test.get(i).m_Binded){	
					 data1.add(data_test.get(i));
				 }
			 }
			 break;
		 case 2:
			 data_test = mActivity.gData.getBagGoodsClass((byte)1);
			 for(int i = 0 ;i<data_test.size();i++){
				 if(!data_test.get(i).m_Binded){	
					 data1.add(data_test.get(i));
				 }
			 }
			 break;
		 case 3:
			 data_test = mActivity.gData.getBagGoodsClass((byte)3);
			 for(int i = 0 ;i<data_test.size();i++){
				 if(!data_test.get(i).m_Binded){	
					 data1.add(data_test.get(i));
				 }
			 }
			 break;
		 case 4:
			 data_test = mActivity.gData.getBagGoodsClass((byte)2);
			 for(int i = 0 ;i<data_test.size();i++){
				 if(!data_test.get(i).m_Binded){	
					 data1.add(data_test.get(i));
				 }
			 }
			 break;
		 }
	}
	
    public boolean isNumeric(String str) {
	// matches() tests the whole string, so only all-digit text passes; the empty string also
	// matches, which is why the sell button tests for empty text first.
	Pattern pattern = Pattern.compile("[0-9]*");
	Matcher isNum = pattern.matcher(str);
	if (!isNum.matches()) {
		return false;
	} else {
		return true;
	}
    }
    @Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this view, so it does not pass to views
		// underneath.
		return true;
	}
	
	public int getli_key(short good_id,byte level){
		// The goods id goes in the bits above 8 and the level in the low 8, e.g. id 12 at level 3
		// gives 12 * 256 + 3 = 3075; levels 0 to 127 never overlap the next id.
		int key = (Integer.parseInt(String.valueOf(good_id))<<8)+(int)level;
		return key;
	}
	
}
