/*
 * Shows a recharge dialog with five fixed-amount buttons (100, 200, 500, 1000 and 5000) and one
 * custom-amount field with its own button. Each button's listener stores a resource text in the
 * shared desc_info field and then calls keyListener_Sina with the chosen amount, which scales it
 * by ten. The dialog views are wired inside an OnPrepareDialog callback passed to
 * MainActivity.showDialog, and edit_stone keeps the custom field so its listener can read it at
 * click time.
 */
package com.daldatec.game.rechguid;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.widget.EditTextListen_recharge;

public class Recharge_sina {
	private static final String TESTRU = "http://www.weibo.cn";
	/**
	 * Custom amount field of the last prepared dialog; it is static so the custom button's
	 * listener can read it when clicked.
	 */
	static EditText edit_stone;
	
	//-----------------------------布局界面 sinaDialog------------------------
	public static void Show_sinaDialog(){
		// The callback receives the dialog view, so every lookup below searches that dialog and
		// not the activity.
		MainActivity.getActivity().showDialog(R.layout.stall_left, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView vi = (TextView) dialog.findViewById(R.id.ch_my);
				vi.setText(" "+GameData.kf_tele);
				
				// Underline and anti-aliasing are applied only when a contact number is present;
				// an empty value keeps the plain text.
				if(!GameData.kf_tele.equals("")){
				vi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			    vi.getPaint().setAntiAlias(true);   //抗锯齿  
				}
				
				// Each amount row is a container that reuses the same inner ids, xl_time2 for the
				// button and xl_time1 for its label, so the row is looked up first to reach the
				// right pair.
				Button but1 = (Button) dialog.findViewById(R.id.scrollView1).findViewById(R.id.xl_time2);
				TextView but_text1 = (TextView)dialog.findViewById(R.id.scrollView1).findViewById(R.id.xl_time1);
				but_text1.setText(MainActivity.getActivity().getResources().getString(R.string.tf_hundred));
				but1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int mount = 100;
						// desc_info is written before keyListener_Sina is called, so the text
						// matches the button just pressed.
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.please_input_money);
						keyListener_Sina(mount);
					}
				});
				Button but2 = (Button) dialog.findViewById(R.id.quxiao).findViewById(R.id.xl_time2);
				TextView but_text2 = (TextView)dialog.findViewById(R.id.quxiao).findViewById(R.id.xl_time1);
				but_text2.setText(MainActivity.getActivity().getResources().getString(R.string.re_2_hundred));
				but2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int mount = 200;
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.failure_submitted_order);
						keyListener_Sina(mount);
						
						
					}
				});
				Button but3 = (Button) dialog.findViewById(R.id.teammate_zx).findViewById(R.id.xl_time2);
				TextView but_text3 = (TextView)dialog.findViewById(R.id.teammate_zx).findViewById(R.id.xl_time1);
				but_text3.setText(MainActivity.getActivity().getResources().getString(R.string.re_5_hundred));
				but3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int mount = 500;
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.please_chose_goods);
						keyListener_Sina(mount);
						
					}
				});
				
				Button but4 = (Button) dialog.findViewById(R.id.third_achieve).findViewById(R.id.xl_time2);
				TextView but_text4 = (TextView)dialog.findViewById(R.id.third_achieve).findViewById(R.id.xl_time1);
				but_text4.setText(MainActivity.getActivity().getResources().getString(R.string.re_10_hundred));
				but4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int mount = 1000;
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.please_input_car_no);
						keyListener_Sina(mount);
						
					}
				});
				
				Button but5 = (Button) dialog.findViewById(R.id.name_my).findViewById(R.id.xl_time2);
				TextView but_text5 = (TextView)dialog.findViewById(R.id.name_my).findViewById(R.id.xl_time1);
				but_text5.setText(MainActivity.getActivity().getResources().getString(R.string.re_50_hundred));
				but5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int mount = 5000;
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.please_input_car_pas);
						keyListener_Sina(mount);
						
					}
				});
				
				Button but6 = (Button) dialog.findViewById(R.id.progressBar_my).findViewById(R.id.xl_time2);
				
				// The custom button starts disabled; EditTextListen_recharge is given both the
				// field and this button and is notified on every text change.
				but6.setEnabled(false);
				edit_stone = (EditText) dialog.findViewById(R.id.progressBar_my).findViewById(R.id.sx_describe);				edit_stone.addTextChangedListener(new EditTextListen_recharge(edit_stone,but6));
				but6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Integer.parseInt throws NumberFormatException when the text is empty,
						// not a number, or outside int range.
						int mount = Integer.parseInt(edit_stone.getText().toString());
						// The message is prefix, amount, tip; for 300 the number 300 sits between
						// the two resource strings.
						desc_info = (String) MainActivity.getActivity().getResources().getString(R.string.rechargeable_ok)+mount+RetCodeContent.getString(R.string.tip_again_rechargeable);
						keyListener_Sina(mount);
					}
				});
				Button closeButton = (Button) dialog.findViewById(R.id.btn_colse);
				closeButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
	}
	/**
	 * Text of the most recent button press; one static slot shared by every listener, so a later
	 * press overwrites it.
	 */
	static String desc_info;
	
	 private static Handler mHandler = new Handler() { 
			
		 	@Override
	         public void handleMessage(Message msg) { 
		 		int what=msg.what;
	         } 
	}; 

	 public static void keyListener_Sina(int stone_money){
	  		// Price is ten times the amount: the 500 button gives 5000 and the 5000 button gives
	  		// 50000.
	  		int price = stone_money*10;
		}
	 /**
	  * Packs the code and bundle into a Message and posts it to mHandler, whose handleMessage
	  * reads msg.what.
	  */
	 private static void sendMessage(int what,Bundle bundle) {
			Message msg = new Message();
			msg.what = what;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
	}
}
