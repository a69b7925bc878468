/*
 * Builds and wires a top-up dialog that offers one payment panel driven by AlipayInit and another
 * for prepaid cards. ShowRobeDialog fills the shared static label list and index-to-code table,
 * then binds them through company_Adapter to a list. The list's buttons switch between panels
 * relat1 and relat2 and record the chosen code in current_style. The first panel's button passes
 * the typed text to AlipayInit; the card panel reads an amount from six radio buttons and two card
 * fields, locks the scene, calls NonBankcardService.pay on a background thread, and unlocks on the
 * UI thread afterwards. The list, adapter, panels and selection live in static fields, so each
 * preparation of the dialog overwrites them.
 */
package com.daldatec.game.robe;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.param.State;
import com.daldatec.game.robe.alipay.AlipayInit;
import com.daldatec.game.robe.ybaopay.NonBankcardPaymentResult;
import com.daldatec.game.robe.ybaopay.NonBankcardService;
import com.daldatec.game.ui.DialogGView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class RobeMoney {
	/**
	 * Labels for the list, index-aligned with hs: the label at position i pairs with the code
	 * hs.get(i).
	 */
	static List<String> Style_num = new ArrayList<String>();
	/**
	 * Maps a list position to the code sent as the payment type, e.g. position 6 gives "QQCARD".
	 */
	static Hashtable<Integer, String> hs = new Hashtable<Integer, String>();
	/**
	 * All wiring happens in onPrepareDialog, so it is redone each time the dialog is prepared.
	 */
	public static void ShowRobeDialog() {
		MainActivity.getActivity().showDialog(R.layout.stallstub_item,
				new OnPrepareDialog() {

					@Override
					public void onPrepareDialog(int id, final DialogGView dialog) {
						// Both tables must be filled before the adapter is built below, because
						// the adapter keeps this same Style_num list and the row click handler
						// reads hs by position.
						AddListData();
						AddHashTable();
						Button close = (Button) dialog.findViewById(R.id.btn_colse);
						close.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						//代充提示客服
						TextView tel1 = (TextView) dialog.findViewById(R.id.tv_name);
						TextView tel2 = (TextView) dialog.findViewById(R.id.teammate2);
						tel1.setText(""+MainActivity.getActivity().gData.kf_tele);
						tel2.setText(""+MainActivity.getActivity().gData.kf_tele);
						
						relat1 = (RelativeLayout) dialog.findViewById(R.id.lay5_name_ch);//充值卡支付界面
						relat2 = (RelativeLayout) dialog.findViewById(R.id.come);//点击支付宝界面
						style_cz = (ListView) dialog.findViewById(R.id.task_lin_text);
						adapter = new company_Adapter(MainActivity.getActivity(),Style_num);
						style_cz.setAdapter(adapter);
						// With a non-empty list, the first entry starts selected: its button is
						// disabled and relat2 is shown, matching a click on position 0;
						// current_style is not set here, so it keeps whatever the last click left.
						if(Style_num.size()>0){
							adapter.cursor = 0;
							adapter.notifyDataSetChanged();
							relat1.setVisibility(View.GONE);
							relat2.setVisibility(View.VISIBLE);
						}
						final EditText Alipay_Test = (EditText) dialog.findViewById(R.id.teammate1);
						Button but = (Button) dialog.findViewById(R.id.dengdai);
						but.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								// An empty or blank entry shows a prompt instead of starting a
								// payment; otherwise the trimmed text goes to AlipayInit.Pay.
								if(Alipay_Test.getText().toString().trim().equals("")){
									MainActivity.getActivity().showPromptText(""+MainActivity.getActivity().getString(R.string.zhifu_sz_ka));
								}else{
									new AlipayInit().Pay(Alipay_Test.getText().toString().trim());//调取支付宝
								}
							}
						});
						//易宝支付
						card_num = (EditText) dialog.findViewById(R.id.tasktarget);
						card_pass = (EditText) dialog.findViewById(R.id.taskdescription);
						final RadioButton radio_but1 = (RadioButton) dialog.findViewById(R.id.taskreward);
						final RadioButton radio_but2 = (RadioButton) dialog.findViewById(R.id.task_grid);
						final RadioButton radio_but3 = (RadioButton) dialog.findViewById(R.id.finish_ship);
						final RadioButton radio_but4 = (RadioButton) dialog.findViewById(R.id.lingqu);

						final RadioButton radio_but5 = (RadioButton) dialog.findViewById(R.id.taskframe);
						final RadioButton radio_but6 = (RadioButton) dialog.findViewById(R.id.tasek_data);
						final EditText card_number = (EditText) dialog.findViewById(R.id.tasktarget);
						final EditText card_secrt = (EditText) dialog.findViewById(R.id.taskdescription);
						// The six handlers below keep exactly one option checked by setting all
						// six explicitly, and option 1 starts checked, so the pay button always
						// finds an amount.
						radio_but1.setChecked(true);
						radio_but1.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(true);
								radio_but2.setChecked(false);
								radio_but3.setChecked(false);
								radio_but4.setChecked(false);
								radio_but5.setChecked(false);
								radio_but6.setChecked(false);
							}
						});
						
						radio_but2.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(false);
								radio_but2.setChecked(true);
								radio_but3.setChecked(false);
								radio_but4.setChecked(false);
								radio_but5.setChecked(false);
								radio_but6.setChecked(false);
							}
						});
						
						radio_but3.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(false);
								radio_but2.setChecked(false);
								radio_but3.setChecked(true);
								radio_but4.setChecked(false);
								radio_but5.setChecked(false);
								radio_but6.setChecked(false);
							}
						});
						
						radio_but4.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(false);
								radio_but2.setChecked(false);
								radio_but3.setChecked(false);
								radio_but4.setChecked(true);
								radio_but5.setChecked(false);
								radio_but6.setChecked(false);
							}
						});
						
						radio_but5.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(false);
								radio_but2.setChecked(false);
								radio_but3.setChecked(false);
								radio_but4.setChecked(false);
								radio_but5.setChecked(true);
								radio_but6.setChecked(false);
							}
						});
						
						radio_but6.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								radio_but1.setChecked(false);
								radio_but2.setChecked(false);
								radio_but3.setChecked(false);
								radio_but4.setChecked(false);
								radio_but5.setChecked(false);
								radio_but6.setChecked(true);
							}
						});
						
						
						
						
						
						Button bu_ybao = (Button) dialog.findViewById(R.id.wenhao);
						bu_ybao.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Maps the checked option to a two-decimal amount string, e.g.
								// option 3 gives "50.00"; "0" is kept only when no option is
								// checked.
								String send_cash = "0";
								if(radio_but1.isChecked()){
									send_cash = "10.00";
								}else if(radio_but2.isChecked()){
									send_cash = "30.00";
								}else if(radio_but3.isChecked()){
									send_cash = "50.00";
								}else if(radio_but4.isChecked()){
									send_cash = "100.00";
								}else if(radio_but5.isChecked()){
									send_cash = "200.00";
								}else if(radio_but6.isChecked()){
									send_cash = "300.00";
								}
								
								// The card number is checked first, then the password; each empty
								// field gets its own prompt and stops the payment.
								if(card_number.getText().toString().trim().equals("") || card_number.getText().toString().trim()==""){
									MainActivity.getActivity().showPromptText(""+MainActivity.getActivity().getString(R.string.zhifu_yb_lt_ka));
								}else{
									if(card_secrt.getText().toString().trim().equals("") || card_secrt.getText().toString().trim()==""){
										MainActivity.getActivity().showPromptText(""+MainActivity.getActivity().getString(R.string.zhifu_yb_sd_ka));
									}else{
										System.out.println("支付方式:==="+current_style);
										// The order id is a random UUID with its dashes stripped,
										// leaving 32 hex characters.
										final String mark_order = UUID.randomUUID().toString().replaceAll("-", "");
										final String send_crash = send_cash;
										// Joins the server id and the player's uid with a comma,
										// e.g. server 3 and uid 1001 give "3,1001".
										final String extre_info = State.SERVER_ID+","+MainActivity.getActivity().gData.masterUID;
										final String cark_crash = send_cash;
										final String cark_number = card_number.getText().toString().trim();
										final String cark_password = card_secrt.getText().toString().trim();
										final String pay_style = current_style;
										final String user_id = String.valueOf(MainActivity.getActivity().gData.masterUID);//id
										// Locks the scene before the request; the matching unlock
										// is posted to the UI thread after pay returns, so input
										// stays blocked for the whole call.
										MainActivity.getActivity().gSceneMan.viewLock();
										new Thread(new Runnable() {
											
											@Override
											public void run() {
												// The blocking request runs off the UI thread; the
												// same amount string is passed both as the order
												// amount and as the card amount.
												NonBankcardPaymentResult result = NonBankcardService.pay
														(mark_order, 
														 send_crash,
														 "false", 
														 "仙石", 
														 "仙石的类型", 
														 "在游戏中购买物品",
														 "http://pay.example/backstage/yb_pay.php", 
														 extre_info,
														 cark_crash,
														 cark_number, 
														 cark_password, 
														 pay_style,
														 "1",
														 user_id,
														 "2012-12-1:00:00:00");
												// Only a result code of "1" shows the success
												// prompt; any other code shows nothing, and the
												// unlock below runs in both cases.
												if(result.getR1_Code().equals("1")){
													MainActivity.getActivity().showPromptText("订单提交成功");
												}
												MainActivity.getActivity().runOnUiThread(new Runnable() {
														
														@Override
														public void run() {
															MainActivity.getActivity().gSceneMan.viewUnLock();
														}
												});
											}
										}).start();
									}
								}
							}
						});
						
					}
				});
	}

	static ListView style_cz;
	static EditText card_num;
	static EditText card_pass;
	/**
	 * Code from hs for the last list button pressed; the card payment sends it as the payment
	 * type.
	 */
	static String current_style;
	/**
	 * Adapter over the label list; cursor marks the selected row, whose button is disabled, and -1
	 * means no row is selected.
	 */
	static public class company_Adapter extends BaseAdapter  {
		public int cursor = -1;
		private List<String> data;
		private MainActivity mActivity;

		public company_Adapter(MainActivity mActivity,List<String> datas) {
			this.data = datas;
			this.mActivity = mActivity;
		}

		public int getCount() {
			return data.size();
		}

		/**
		 * Returns the position itself rather than the label.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			company_information company = null;
			// Rows are recycled: a new row is inflated with its button cached in a
			// company_information tag, otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.company_list);
				company = new company_information();
				company.but_Texts = (Button) convertView.findViewById(R.id.jishou_temp);
				convertView.setTag(company);
			} else {
				company = (company_information) convertView.getTag();
			}
			// A recycled row may carry the old enabled state, so the state is reset on every bind.
			if (cursor == position) {//如果相同 则控件失效
				company.but_Texts.setEnabled(false);
			}else{
				company.but_Texts.setEnabled(true);
			}
			company.but_Texts.setText(""+(String)data.get(position));
			company.but_Texts.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Writes through the static adapter, which is this instance when it was
					// created by ShowRobeDialog. The click disables this row, records its code,
					// and shows relat2 for position 0 or relat1 for any other, e.g. position 4
					// sets "SZX" and shows relat1.
					adapter.cursor = position;
					adapter.notifyDataSetChanged();
					current_style = hs.get(position);
					if (position == 0) {
						relat1.setVisibility(View.GONE);
						relat2.setVisibility(View.VISIBLE);
					} else {
						relat1.setVisibility(View.VISIBLE);
						relat2.setVisibility(View.GONE);
					}
				}
			});
			return convertView;
		}

	}
	static company_Adapter adapter;
	static RelativeLayout relat1;
	static RelativeLayout relat2;
	/**
	 * Clearing first keeps the list at eight entries however often the dialog is prepared.
	 */
	public static void AddListData(){
		if(Style_num.size()>0){
			Style_num.clear();
		}
		Style_num.add("支付宝");
		Style_num.add("骏网一卡通");
		Style_num.add("易宝e卡通");
		Style_num.add("盛大卡");
		Style_num.add("神州行");
		Style_num.add("征途卡");
		Style_num.add("Q币卡");
		Style_num.add("联通卡");
	}
	/**
	 * The same keys are reused on each call, so the puts overwrite and the table stays at eight
	 * entries.
	 */
	public static void AddHashTable(){
		hs.put(0, "zhifubao");
		hs.put(1, "JUNNET");
		hs.put(2, "YPCARD");
		hs.put(3, "SNDACARD");
		hs.put(4, "SZX");
		hs.put(5, "ZHENGTU");
		hs.put(6, "QQCARD");
		hs.put(7, "UNICOM");
	}
}
