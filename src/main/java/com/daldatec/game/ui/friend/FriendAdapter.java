/*
 * Feeds an array of FriendItme rows into an Android list and opens a popup menu for the friend the
 * user taps. getView inflates or reuses a row and fills its head image, texts and online colour
 * from one entry of data. It then attaches click listeners to the row. The add flag picks the
 * mode: when true, each row shows an add button and a tap opens new_FriendMenu_xinxi; otherwise
 * the button is hidden and a tap opens new_FriendMenu. A row tap first writes the row's window
 * position into the static MainActivity.location array, and the menu's onPrepareDialog reads it
 * back to place the dialog above or below the row. Menu buttons send requests through
 * MainActivity.gServer or switch scenes through gSceneMan.
 */
package com.daldatec.game.ui.friend;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.Achieve;
import com.daldatec.game.ui.Chat;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.Email2;
import com.daldatec.game.utils.ScrollForeverTextView;

public class FriendAdapter extends BaseAdapter{
	private MainActivity mActivity;
	/**
	 * Shared by reference: getFrindData hands out this same array, and setData swaps it without
	 * calling notifyDataSetChanged, so refreshing the list is left to the caller.
	 */
	public FriendItme[] data;
	/**
	 * Fixed for the adapter's lifetime; it decides, for every row, whether the add button shows
	 * and which popup menu a tap opens.
	 */
	private boolean add;
	private String online;
	private String notonline;
	private String no_chenghao;
	private String no_menpai;
	/**
	 * An empty prefix concatenated with numbers to turn them into text for setText, and compared
	 * against the faction name to detect an empty one.
	 */
	private String bank = "";
	private int green;
	private int red;
	/**
	 * Resolves the online and offline strings, the two placeholder texts and both status colours
	 * once, so rows reuse them instead of looking them up each time.
	 */
	public FriendAdapter(MainActivity activity , FriendItme[] data,boolean add) {
		mActivity = activity;    
		this.data = data;
		this.add=add;
       online=mActivity.getResources().getString(R.string.qianghua_xing);
       
       notonline=mActivity.getResources().getString(R.string.xing);
       
       green=mActivity.getResources().getColor(R.color.green);
       
       red=mActivity.getResources().getColor(R.color.red);
       no_chenghao=mActivity.getResources().getString(R.string.stop_maintenance);
       no_menpai=mActivity.getResources().getString(R.string.jian_yin_world);
	}
	
	public FriendItme[] getFrindData(){
		return data;
	}
	
	public void setData(FriendItme[]  data){
		this.data = data;
	}
	@Override
	public int getCount() {
		// A null array counts as empty, so the list asks for no rows at all.
		return data != null ? data.length : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for a null or empty array; any other index past the end still throws
		// ArrayIndexOutOfBoundsException.
		return data != null && data.length > 0 ? data[arg0] : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids change whenever the array is replaced or
		// reordered.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A reused convertView still holds the previous friend's texts, colours, visibility and
		// listeners, so every branch below must set each of them again.
		if(convertView == null){
			view = mActivity.inflate(R.layout.item_godhouse_zm);
		}
		// No null check here, because getCount returns 0 for a null array and the list then
		// requests no rows.
		final FriendItme curData = data[position];
		
		ImageView head = (ImageView)view.findViewById(R.id.shanchu);
		// Any exception while loading the head image is swallowed, and the ImageView is cleared.
		try {
			head.setImageBitmap(mActivity.gData.getHead(curData.m_Facade));
		} catch (Exception e) {
			head.setImageDrawable(null);
		}
		Button bu = (Button)view.findViewById(R.id.dui);
		   // Both branches set visibility, which matters for reused rows; the add click sends the
		   // request by friend name and then locks the scene view.
		   if(add)
		   {bu.setVisibility(View.VISIBLE);
			   
			   bu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mActivity.gSceneMan.viewLock();
					MainActivity.gServer.addFriend(curData.m_szFriendName);
				}
			});
		   }else
		   {
			   bu.setVisibility(View.GONE); 
		   }
		((TextView)view.findViewById(R.id.image)).setText(curData.m_szFriendName);
		((TextView)view.findViewById(R.id.icon_fs)).setText(" "+mActivity.getResources().getString(R.string.sword_tactic)+":" + curData.m_Level);
		 // Online friends get the online string in green, others the offline string in red.
		 if(curData.m_bOnLine)
		 {
			 ((TextView)view.findViewById(R.id.item)).setTextColor(green);
			 ((TextView)view.findViewById(R.id.item)).setText(online);
			 
		 }else
		 {
			 ((TextView)view.findViewById(R.id.item)).setTextColor(red);
			 ((TextView)view.findViewById(R.id.item)).setText(notonline);
		 }
		  ((TextView)view.findViewById(R.id.wuxing)).setText(bank+curData.m_DuoBaoLevel);
		  ((TextView)view.findViewById(R.id.imgbtn_xj)).setText(bank+curData.m_CombatAbility);
		  
		  // Title id 0 shows the no_chenghao placeholder; any other id is looked up in
		  // GameData.achievement.
		  if(curData.m_TitleID==0)
		  {
			  ((ScrollForeverTextView)view.findViewById(R.id.imgbtn_fs)).setText(no_chenghao);
		  }else
		  {
			  ((ScrollForeverTextView)view.findViewById(R.id.imgbtn_fs)).setText(GameData.achievement.get(curData.m_TitleID));
		  }
		  
		  ((TextView)view.findViewById(R.id.fashu_name)).setText(bank+curData.m_SynWarLevel);
		  ((TextView)view.findViewById(R.id.zizhi)).setText(bank+curData.m_RelationNum);
		  // Both a null and an empty faction name fall back to the no_menpai placeholder.
		  if(curData.m_szSynName!=null &&!curData.m_szSynName.equals(bank)){
		  ((ScrollForeverTextView)view.findViewById(R.id.arrows)).setText(curData.m_szSynName);
		  }
		  else{
			  ((ScrollForeverTextView)view.findViewById(R.id.arrows)).setText(no_menpai);
		  }
		  view.setPadding(0, 0, 0, 0);
		  // 点击后,弹出右键菜单
			OnClickListener cl = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 得到当前布局
					MainActivity.getActivity();
					// 将父布局的位置赋值给 location
					v.getLocationInWindow(MainActivity.location); 
					// 将点击的位置的Y坐标加上父布局的高度  得到在显示菜单的位置
					int height = v.getHeight(); 
					// By this point location holds this row's window coordinates; both menus read
					// location[1] and use the row height to sit just below the row.
					if(add){
						new_FriendMenu_xinxi( height , curData);
					}else{
						new_FriendMenu( height , curData);
					}
					
				}
			};
			// Set on the whole row, replacing any listener left on a reused view.
			view.setOnClickListener(cl);
		return view;
	}
	
	
	
	
	/**
	 * 好友信息
	 * @param height
	 * @param curData
	 */
	private void new_FriendMenu_xinxi(final int height, final FriendItme curData) {
		// All dialog wiring happens inside onPrepareDialog, which receives the DialogGView to fill
		// and position.
		mActivity.showDialog(R.layout.gallery, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {

				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				// 屏幕中心点位置
				lp.x = mActivity.gWidthPixels / 2 - 200;
				MainActivity.getActivity(); 
				lp.y = MainActivity.location[1];;
				 
			    ImageView jiantouxia1= (ImageView) dialog.findViewById(R.id.ygx);
			    ImageView jiantoushang1 = (ImageView) dialog.findViewById(R.id.btn_rank);
			    jiantouxia1.setVisibility(View.INVISIBLE);
			    jiantoushang1.setVisibility(View.INVISIBLE);
	            MainActivity.getActivity();
				//箭头
				if(MainActivity.location[1] > mActivity.gHeightPixels / 2){
					jiantouxia1.setVisibility(View.VISIBLE); 
					   int dialogheight = dialog.findViewById(R.id.jiahaoyou).getHeight();
					   // getHeight is 0 for a view not yet laid out, so any height under 10
					   // becomes 108, which gives y = 492 in the example above.
					   if(dialogheight < 10){
						   dialogheight = 108;
					   }
						lp.y -= dialogheight;
				}
				else{
					jiantoushang1.setVisibility(View.VISIBLE);
					MainActivity.getActivity();
					// Rows in the upper half open the menu just below: location[1] 200 with a row
					// height of 80 gives y = 280.
					lp.y = MainActivity.location[1] + height;
				}
				
				Button bangpai1= (Button) dialog.findViewById(R.id.xiexin);
				bangpai1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A value of zero or less only shows a prompt with the friend's name; a
						// positive value opens the faction dialog and is later passed to
						// ApplyFaction.
						if(curData.m_SynInfo <= 0){
							mActivity.showPromptText(
									curData.m_szFriendName +
									mActivity.getResources().getString(R.string.one_date_one_regist)
									);
						}else{
							mActivity.showDialog(R.layout.bnagpai_info, new OnPrepareDialog() {
								@Override
								public void onPrepareDialog(int id, final DialogGView dialog) {
									((TextView)dialog.findViewById(R.id.dengji_count)).setText(curData.m_szSynName);
									((TextView)dialog.findViewById(R.id.shengqing)).setText(bank+curData.m_SynWarAbility);
									((TextView)dialog.findViewById(R.id.renshu_count)).setText(bank+curData.m_SynLevel);
									((TextView)dialog.findViewById(R.id.zhanli)).setText(bank+curData.m_SynMemberNum);
									
									((TextView)dialog.findViewById(R.id.back)).setText(curData.m_szSynLeaderName);
									// jiaru closes the dialog, sends ApplyFaction with the
									// friend's m_SynInfo and locks the scene view; back and close
									// only close it, and back is hidden after its listener is set.
									Button jiaru = (Button) dialog.findViewById(R.id.boon_pic);
									Button back = (Button) dialog.findViewById(R.id.boon);
									Button close = (Button) dialog.findViewById(R.id.gameViewMainChatView);

									OnClickListener ock = new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											dialog.cancel();
										}
									};
									back.setOnClickListener(ock);
									close.setOnClickListener(ock);
									jiaru.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											dialog.cancel();
											MainActivity.gServer.ApplyFaction(curData.m_SynInfo);
											mActivity.gSceneMan.viewLock();
										}
									});
									back.setVisibility(View.INVISIBLE);
								}
							});
						}
					}
				});
				
				//查看资料
				Button renwu= (Button) dialog.findViewById(R.id.chengjiuduibi);
				renwu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();

						// Requests the friend's profile by user id, then locks the scene view.
						MainActivity.gServer.enFriendCmd_ViewUserInfo(curData.m_uidSrcUser);
						mActivity.gSceneMan.viewLock();
					}
				});
				
				//私聊
				Button siliao= (Button) dialog.findViewById(R.id.btn_email);
				siliao.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						// The view returned for id 7 is cast to Chat, so that id must keep
						// yielding a Chat, or this throws ClassCastException; ids 4 and 33 below
						// rely on the same rule for Email2 and Achieve.
						Chat view = (Chat)mActivity.gSceneMan.showGView((byte)7);
						view.private_chat(curData.m_szFriendName,curData.m_uidSrcUser);
					}
				});
				//发邮件
				Button email= (Button) dialog.findViewById(R.id.jiantouxia1);
				email.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Email2 view = (Email2)mActivity.gSceneMan.showGView((byte)4);
						view.setSirenYouJian(curData.m_szFriendName);
					}
				});
				
				//成就比较
				Button chengjiuduibi= (Button) dialog.findViewById(R.id.flags); 
				chengjiuduibi.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 dialog.cancel();
						 Achieve view = (Achieve) mActivity.gSceneMan.showGView((byte)33);
						 view.vs_Achieve(curData.m_uidSrcUser,curData.m_szFriendName);
					}
				});
				
				//删除好友
				Button shanchu= (Button) dialog.findViewById(R.id.gem_box);
				shanchu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This menu deletes through deleteFriendMsg and does not lock the scene
						// view, unlike the deleteFriend path in new_FriendMenu.
						MainActivity.gServer.deleteFriendMsg(curData.m_uidSrcUser);
						dialog.cancel();
					}
				});
				// The position is applied only after every button is wired; lp serves here only to
				// carry the computed x and y.
				dialog.setLocation(lp.x, lp.y);
			}
		});
		
	
	}
	
	
	
	/**
	 * 好友菜单
	 * @param height
	 * @param curData
	 */
	private void new_FriendMenu(final int height, final FriendItme curData) {
		// Uses the same placement rules as new_FriendMenu_xinxi, but opens the friend_menu_city
		// layout with an offset of 355 and adds team, visit, friendship and delete actions.
		mActivity.showDialog(R.layout.friend_menu_city, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
			
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				// 屏幕中心点位置
				lp.x = mActivity.gWidthPixels / 2 - 355;
				MainActivity.getActivity(); 
				lp.y = MainActivity.location[1];;
				 
			    ImageView jiantouxia1= (ImageView) dialog.findViewById(R.id.ygx);
			    ImageView jiantoushang1 = (ImageView) dialog.findViewById(R.id.btn_rank);
			    jiantouxia1.setVisibility(View.INVISIBLE);
			    jiantoushang1.setVisibility(View.INVISIBLE);
	            MainActivity.getActivity();
				//箭头
				if(MainActivity.location[1] > mActivity.gHeightPixels / 2){
					jiantouxia1.setVisibility(View.VISIBLE); 
					   int dialogheight = dialog.findViewById(R.id.jiahaoyou).getHeight();
					   if(dialogheight < 10){
						   dialogheight = 108;
					   }
						lp.y -= dialogheight;
				}
				else{
					jiantoushang1.setVisibility(View.VISIBLE);
					MainActivity.getActivity();
					lp.y = MainActivity.location[1] + height;
				}
				
				//组队
				Button zudui= (Button) dialog.findViewById(R.id.bangpai);
				zudui.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Invites the friend by user id, locks the scene view, then closes the
						// menu.
						MainActivity.gServer.inviteTeam(curData.m_uidSrcUser);
						mActivity.gSceneMan.viewLock();
						dialog.cancel();
					}
				});
				
				//加友好度
				Button addfreind= (Button) dialog.findViewById(R.id.btn_friend);
				addfreind.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sends enFriendCmd_VisitFriend for this friend, then locks the scene
						// view.
						MainActivity.gServer.enFriendCmd_VisitFriend(curData.m_uidSrcUser);
						mActivity.gSceneMan.viewLock();
						dialog.cancel();
					}
				});
				
				//帮派
				Button bangpai= (Button) dialog.findViewById(R.id.xiexin);
				bangpai.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same rule as in the other menu: zero or less only prompts, while a
						// positive m_SynInfo opens the faction dialog.
						if(curData.m_SynInfo <= 0){
							mActivity.showPromptText(
									curData.m_szFriendName +
									mActivity.getResources().getString(R.string.one_date_one_regist)
									);
						}else{
							mActivity.showDialog(R.layout.bnagpai_info, new OnPrepareDialog() {
								@Override
								public void onPrepareDialog(int id, final DialogGView dialog) {
									((TextView)dialog.findViewById(R.id.dengji_count)).setText(curData.m_szSynName);
									((TextView)dialog.findViewById(R.id.shengqing)).setText(bank+curData.m_SynWarAbility);
									((TextView)dialog.findViewById(R.id.renshu_count)).setText(bank+curData.m_SynLevel);
									((TextView)dialog.findViewById(R.id.zhanli)).setText(bank+curData.m_SynMemberNum);
									
									((TextView)dialog.findViewById(R.id.back)).setText(curData.m_szSynLeaderName);
									Button jiaru = (Button) dialog.findViewById(R.id.boon_pic);
									Button back = (Button) dialog.findViewById(R.id.boon);
									Button close = (Button) dialog.findViewById(R.id.gameViewMainChatView);

									OnClickListener ock = new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											dialog.cancel();
										}
									};
									back.setOnClickListener(ock);
									close.setOnClickListener(ock);
									jiaru.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
											dialog.cancel();
											MainActivity.gServer.ApplyFaction(curData.m_SynInfo);
											mActivity.gSceneMan.viewLock();
										}
									});
									back.setVisibility(View.INVISIBLE);
								}
							});
						}
					}
				});
				
				//查看资料
				Button renwu= (Button) dialog.findViewById(R.id.chengjiuduibi);
				renwu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();

						MainActivity.gServer.enFriendCmd_ViewUserInfo(curData.m_uidSrcUser);
						mActivity.gSceneMan.viewLock();
					}
				});
				
				//私聊
				Button siliao= (Button) dialog.findViewById(R.id.btn_email);
				siliao.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Chat view = (Chat)mActivity.gSceneMan.showGView((byte)7);
						view.private_chat(curData.m_szFriendName,curData.m_uidSrcUser);
					}
				});
				//发邮件
				Button email= (Button) dialog.findViewById(R.id.jiantouxia1);
				email.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						Email2 view = (Email2)mActivity.gSceneMan.showGView((byte)4);
						view.setSirenYouJian(curData.m_szFriendName);
					}
				});
				
				//成就比较
				Button chengjiuduibi= (Button) dialog.findViewById(R.id.flags); 
				chengjiuduibi.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 dialog.cancel();
						 Achieve view = (Achieve) mActivity.gSceneMan.showGView((byte)33);
						 view.vs_Achieve(curData.m_uidSrcUser,curData.m_szFriendName);
					}
				});

				//好友度
				Button haoyoudu= (Button) dialog.findViewById(R.id.temp_l);
				haoyoudu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
						
						// The menu is already cancelled; a m_RelationNum of 0 only shows a prompt,
						// while any other value sends ViewFriendEnvent and locks the scene view.
						if(curData.m_RelationNum == 0){
							mActivity.showPromptText(mActivity.getResources().getString(R.string.updata_ok));
						}else{
							MainActivity.gServer.ViewFriendEnvent(curData.m_uidSrcUser);
							mActivity.gSceneMan.viewLock();
						}
					}
				});
				
				//删除好友
				Button shanchu= (Button) dialog.findViewById(R.id.img_email_stake);
				shanchu.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletes through deleteFriend and locks the scene view, unlike the
						// deleteFriendMsg path in new_FriendMenu_xinxi.
						MainActivity.gServer.deleteFriend(curData.m_uidSrcUser);
						mActivity.gSceneMan.viewLock();
						dialog.cancel();
					}
				});
				
				
				
				
				
					// Applies the position computed from location[1] once all buttons are wired.
					dialog.setLocation(lp.x, lp.y);
				
			}
		});
		
	
	}


}
