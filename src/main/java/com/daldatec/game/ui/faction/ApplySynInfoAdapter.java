/*
 * Lists syndicates by name and war ability from ApplySynInfo entries and handles row taps. getView
 * binds each entry and stores its ID as the row tag. onClick highlights the tapped row, writes its
 * window position into the shared MainActivity.location array and opens a dialog placed beside it.
 * The dialog's two buttons read the tag back, send an accept or refuse war command for that ID,
 * then dismiss the dialog.
 */
package com.daldatec.game.ui.faction;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.util.ArrayList;

public class ApplySynInfoAdapter extends BaseAdapter implements OnClickListener {

	private ArrayList<ApplySynInfo> asi;
	private MainActivity activity;
	private String Spaces = "";

	public ApplySynInfoAdapter(ArrayList<ApplySynInfo> asi, MainActivity activity) {
		this.asi = asi;
		this.activity = activity;
	}

	public short getId(int index) {
		return asi.get(index).m_SynID;
	}

	public int getCount() {
		return (asi != null) ? asi.size() : 0;
	}

	public Object getItem(int position) {
		return (asi != null) ? asi.get(position) : null;
	}

	/**
	 * Always 0; rows are told apart by their view tag rather than an item ID.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.inflate(R.layout.weapon_world);
		}
		ScrollForeverTextView text1 = (ScrollForeverTextView) view.findViewById(R.id.text_my_pro);
		ScrollForeverTextView text2 = (ScrollForeverTextView) view.findViewById(R.id.vip_show);
		ApplySynInfo as = asi.get(position);
		// A null entry gets blank text, no click listener and a null tag, so it cannot open the
		// dialog.
		if (as == null) {
			text1.setText(Spaces);
			text2.setText(Spaces);
		} else {
			text1.setText(as.m_Name);
			// Concatenation turns the int ability into text for setText.
			text2.setText(Spaces + as.m_SynWarAbility);
		}
		view.setOnClickListener(as != null ? this : null);
		view.setTag(as != null ? as.m_SynID : null);
		return view;
	}

	private View last_v;

	/**
	 * Only one row stays highlighted, because the previous row's background is cleared before the
	 * tapped row gets the drawable.
	 */
	public void onClick(final View v) {
		if (last_v != null) {
			last_v.setBackgroundDrawable(null);
		}
		last_v = v;
		v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hujian));
		v.setPadding(0, 0, 0, 0);
		v.getLocationInWindow(MainActivity.location);
		final int height = v.getHeight();
		MainActivity.getActivity().showDialog(R.layout.faction_boon, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, DialogGView dialog) {
				LayoutParams lp = new LayoutParams();
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				// Centers the dialog on the row horizontally: location x 40 and width 200 give
				// lp.x 140.
				lp.x = MainActivity.location[0] + (v.getWidth() >> 1);
				lp.y = MainActivity.location[1];
				Button acc = (Button) dialog.findViewById(R.id.ly_background);
				Button ref = (Button) dialog.findViewById(R.id.faction_id);
				ImageView jiantouxia0 = (ImageView) dialog.findViewById(R.id.bangzhan_list1);
				ImageView jiantouxia1 = (ImageView) dialog.findViewById(R.id.bangzhan_list2);
				// 点击位置在屏幕下半部分时对话框显示在上方，否则显示在下方
				if (MainActivity.location[1] > MainActivity.getActivity().gHeightPixels / 2) {
					jiantouxia1.setVisibility(View.INVISIBLE);
					// A measured height under 10, such as 0 before layout, falls back to 108 so
					// the dialog still sits above the row.
					int dialogheight = dialog.findViewById(R.id.jiahaoyou).getHeight();
					if (dialogheight < 10) {
						dialogheight = 108;
					}
					lp.y -= dialogheight;
				} else {
					jiantouxia0.setVisibility(View.INVISIBLE);
					lp.y += height;
				}
				acc.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// The tag is the Short ID set in getView, and only non-null entries get
						// this listener.
						short id = (Short) v.getTag();
						MainActivity.getActivity().gSceneMan.viewLock();
						MainActivity.gServer.enSyndicateCmd_AcceptDeclareWar(id);
						dialog.dismiss();
					}
				});

				ref.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						short id = (Short) v.getTag();
						MainActivity.getActivity().gSceneMan.viewLock();
						MainActivity.gServer.enSyndicateCmd_RefuseDeclareWar(id);
						dialog.dismiss();
					}
				});
				dialog.setLocation(lp.x, lp.y);
			}
		});
	}
}
