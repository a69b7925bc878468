/*
 * Renders a list of VsSynInfo entries into rows, writing each entry's name and four numeric fields
 * into five text views and tagging the row with the entry's m_SynID. Clicking a row highlights it,
 * clears the previously clicked row, and opens a popup dialog next to it. The popup's button reads
 * the tag back and sends enSyndicateCmd_DeclareWar for that id. The row's window position travels
 * to the popup through the activity's shared location array, so it must be filled before
 * showDialog is called.
 */
package com.daldatec.game.ui.faction;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.util.ArrayList;

public class VsSynInfoAdapter extends BaseAdapter implements View.OnClickListener{
	private MainActivity activity;
	private ArrayList<VsSynInfo> vsi;
	/**
	 * Prefix placed before each numeric field, and written alone into every field when a row's
	 * entry is null.
	 */
	private String Spaces = "";
	/**
	 * Row clicked most recently; its background is cleared on the next click so only one row stays
	 * highlighted.
	 */
	private View last_v;
	
	public VsSynInfoAdapter(ArrayList<VsSynInfo> vsi, MainActivity activity){
		this.vsi = vsi;
		this.activity = activity;
	}
	/**
	 * Reads m_SynID straight from the list, so index must lie in 0..getCount()-1.
	 */
	public short getId(int index){
		return vsi.get(index).m_SynID;
	}
	@Override
	public int getCount() {
		// A null list is reported as empty, so the list view shows no rows.
		return (vsi != null) ? vsi.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (vsi != null) ? vsi.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the m_SynID reaches the click handlers through the view tag
		// instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = activity.inflate(R.layout.faction_battle_xuan_item_menu);
		} else {
			view = convertView;
		}
		ScrollForeverTextView text1 = (ScrollForeverTextView)view.findViewById(R.id.text_my_pro);
		ScrollForeverTextView text2 = (ScrollForeverTextView)view.findViewById(R.id.vip_show);
		ScrollForeverTextView text3 = (ScrollForeverTextView)view.findViewById(R.id.vip);
		ScrollForeverTextView text4 = (ScrollForeverTextView)view.findViewById(R.id.btn_faction_return);
		ScrollForeverTextView text5 = (ScrollForeverTextView)view.findViewById(R.id.btn_create);
		// Entries themselves may be null; such a row shows only the prefix in each field.
		VsSynInfo ai = vsi.get(position);
		
		
		if(ai == null){
			text1.setText(Spaces);
			text2.setText(Spaces);
			text3.setText(Spaces);
			text4.setText(Spaces);
			text5.setText(Spaces);
		}
		else{
			text1.setText(ai.m_Name);
			text2.setText(new StringBuilder(Spaces).append(ai.m_SynLevel).toString());
			text3.setText(new StringBuilder(Spaces).append(ai.m_MemberNum).toString());
			text4.setText(new StringBuilder(Spaces).append(ai.m_Rank).toString());
			text5.setText(new StringBuilder(Spaces).append(ai.m_SynWarAbility).toString());
		}
		// Recycled views can still hold the listener and tag from an earlier row, so both are
		// reset here; otherwise a blank row would stay clickable with a stale id.
		view.setOnClickListener(ai == null ? null : this);
		view.setTag(ai == null ? null : Short.valueOf(ai.m_SynID));
		return view;
	}
	@Override
	public void onClick(final View v) {
		if(last_v != null){
			last_v.setBackgroundDrawable(null);
		}
		last_v = v;
		v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hujian));
		v.setPadding(0, 0, 0, 0);
		// Fills the activity's shared location array, which onPrepareDialog reads later to place
		// the popup.
		v.getLocationInWindow(MainActivity.getActivity().location);
		// Captured as final so the dialog callback can place the popup below the row.
		final int height = v.getHeight();
		MainActivity.getActivity().showDialog(R.layout.faction_battle_zhan_item_menu, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.gravity = Gravity.TOP | Gravity.LEFT;
				// Popup starts at the row's horizontal middle, e.g. left edge 40 and width 200
				// give x = 140.
				lp.x = MainActivity.getActivity().location[0] + (v.getWidth() >> 1);
				lp.y = MainActivity.getActivity().location[1];
				
				Button xuan_zhan = (Button) dialog.findViewById(R.id.manager_player_name);
				ImageView jiantouxia0 = (ImageView) dialog.findViewById(R.id.bangzhan_list2);
				ImageView jiantouxia1 = (ImageView) dialog.findViewById(R.id.bangzhan_list1);
				// Lower half of the screen: show the menu above the item, otherwise below it
				if (MainActivity.getActivity().location[1]> (MainActivity.getActivity().gHeightPixels / 2)) {
					jiantouxia0.setVisibility(View.INVISIBLE);
					// A measured height below 10, such as 0 before layout, falls back to 108.
					int dialogheight = dialog.findViewById(R.id.jiahaoyou).getHeight();
					if(dialogheight < 10){
						dialogheight = 108;
					}
					// E.g. row top 900 on a screen 1280 high (half 640): y = 900 - 108 = 792, so
					// the popup sits above the row.
					lp.y -= dialogheight;
				} else {
					jiantouxia1.setVisibility(View.INVISIBLE);
					// E.g. row top 200 and height 80 give y = 280, just under the row.
					lp.y += height;
				}
				dialog.setLocation(lp.x,lp.y);
				
				xuan_zhan.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The tag is never null here, because the listener is only set on rows
						// with a non-null entry, and it is set together with the tag.
						short id = (Short) v.getTag();
						// The view is locked before the command is sent, and the popup is then
						// closed.
						MainActivity.getActivity().gSceneMan.viewLock();
						MainActivity.getActivity().gServer
								.enSyndicateCmd_DeclareWar(id);
						dialog.cancel();
					}
				});
			}
		});

	}

}
