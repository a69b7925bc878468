/*
 * Shows a dialog with a left list of two categories and a right list that switches between
 * VsSynInfo rows and ApplySynInfo rows. openShanhai stores the given lists, builds one adapter for
 * each, and fills the dialog's header texts. The right list opens on the VsSynInfo adapter.
 * Clicking a left entry marks it in Sort_Adapter.flag, swaps the right list's adapter and changes
 * which header columns are visible. A button in the dialog closes it.
 */
package com.daldatec.game.ui.faction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.Transcript.Sort_Adapter;

import java.util.ArrayList;

public class XuanZhanManage {
	private MainActivity mActivity;
	private ArrayList<VsSynInfo> vsi;
	private ArrayList<ApplySynInfo> asi;
	
	private VsSynInfoAdapter visAdp;
	private ApplySynInfoAdapter asiAdp; 
	
	/**
	 * Holds the left list's entries in this order; position 0 selects the VsSynInfo adapter and
	 * position 1 the ApplySynInfo adapter.
	 */
	private ArrayList<String> xuanzhanType = new ArrayList<String>(); 
	public XuanZhanManage(MainActivity mActivity){
		this.mActivity = mActivity;
		xuanzhanType.add(this.mActivity.getResources().getString(R.string.legion));
		xuanzhanType.add(this.mActivity.getResources().getString(R.string.week_prestige));
	}
	/**
	 * Each call replaces the stored lists and builds new adapters around them, so a dialog opened
	 * later shows the lists passed on that call.
	 */
	public void openShanhai(ArrayList<VsSynInfo> vsi, ArrayList<ApplySynInfo> asi){
		this.vsi = vsi;
		this.asi = asi;
		visAdp = new VsSynInfoAdapter(vsi, mActivity);
		asiAdp = new ApplySynInfoAdapter(asi, mActivity);
		mActivity.showDialog(R.layout.role_magic, new OnPrepareDialog() {
			
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				View teext_tittle = dialog
						.findViewById(R.id.email_detailse);
				teext_tittle.setVisibility(View.GONE);
				TextView tittle_chuanqi = (TextView) dialog
						.findViewById(R.id.tip2);
				tittle_chuanqi.setText(mActivity.getResources().getString(R.string.start_kffw));
				Button bu = (Button) dialog.findViewById(R.id.manual_refresh);
				bu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closes the dialog, then asks the runtime to collect garbage.
						dialog.dismiss();
						dialog.cancel();
						System.gc();
					}
				});

				TextView basic_achievement = (TextView) dialog
						.findViewById(R.id.role_3);
				basic_achievement.setText(mActivity.getResources().getString(R.string.start_login));
				final ListView rangk = (ListView) dialog.findViewById(R.id.out);
				// Starts on the VsSynInfo adapter, matching flag 0 on the left list.
				rangk.setAdapter(visAdp);
				final ListView list_left = (ListView) dialog.findViewById(R.id.frameLayout4);
				final Sort_Adapter sortAdapter = new Sort_Adapter(mActivity,xuanzhanType); 
				// The flag holds the chosen left position; it starts at 0 to match the adapter
				// shown first.
				sortAdapter.flag = 0;
				list_left.setAdapter(sortAdapter);
				final TextView teext_1 = (TextView) dialog.findViewById(R.id.jianli_list);
				final TextView teext_2 = (TextView) dialog.findViewById(R.id.text);
				final TextView teext_3 = (TextView) dialog.findViewById(R.id.middle);
				final TextView teext_4 = (TextView) dialog.findViewById(R.id.lag_js);
				final TextView teext_5 = (TextView) dialog.findViewById(R.id.role_4);
				final TextView teext_6 = (TextView) dialog.findViewById(R.id.role_5);
				// teext_1 stays hidden in both categories; teext_3 keeps its layout text.
				teext_1.setVisibility(View.GONE);
				teext_2.setText(mActivity.getResources().getString(R.string.gang_de_u));
				teext_4.setText(mActivity.getResources().getString(R.string.management));
				teext_5.setText(mActivity.getResources().getString(R.string.location));
				teext_6.setText(mActivity.getResources().getString(R.string.lower));
			
				list_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The left list is redrawn after flag changes, so it reflects the new
						// choice.
						sortAdapter.flag = position;
						sortAdapter.notifyDataSetChanged();
						// Position 0 shows every header column; any other position hides teext_3
						// to teext_5, so fewer columns show for the ApplySynInfo rows.
						if (position == 0) {
							teext_1.setVisibility(View.GONE);
							teext_2.setVisibility(View.VISIBLE);
							teext_3.setVisibility(View.VISIBLE);
							teext_4.setVisibility(View.VISIBLE);
							teext_5.setVisibility(View.VISIBLE);
							teext_6.setVisibility(View.VISIBLE);
							rangk.setAdapter(visAdp);
							visAdp.notifyDataSetChanged();
						} else {
							teext_1.setVisibility(View.GONE);
							teext_2.setVisibility(View.VISIBLE);
							teext_3.setVisibility(View.GONE);
							teext_4.setVisibility(View.GONE);
							teext_5.setVisibility(View.GONE);
							teext_6.setVisibility(View.VISIBLE);
							rangk.setAdapter(asiAdp);
							asiAdp.notifyDataSetChanged();
						}
					}
				});
			}
		});
		
	}

}
