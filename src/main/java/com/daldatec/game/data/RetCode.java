/*
 * Turns a server result code into an error dialog. swordgrave opens the dialog_wrong layout and,
 * once the dialog is prepared, writes the matching text into its textView1.
 */
package com.daldatec.game.data;

import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.ui.DialogGView;

/**
 * 返回的错误码
 * 
 */
public class RetCode {
	
	/**
	 * retcode is final so the anonymous callback can capture it. The text is chosen only when the
	 * dialog is prepared, not when this method runs.
	 */
	public static void swordgrave(MainActivity mActivity,final byte retcode) {
		mActivity.showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, DialogGView dialogView) {
				TextView txt=(TextView)dialogView.findViewById(R.id.textView1);
				switch (retcode) {
				case 0:
					//灵石不足
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.stone_shortage));
					break;
				case 1:
					//材料不足
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.low_material));
					break;
				case 2:
					//仙石不足
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.xianshi_shortage));
					break;
				case 3:
					//没有此装备
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.no_such_thing));
					break;
				case 4:
					//数量不足无法合成
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.low_count_no_synthesis));
					break;
				// Any code outside 0 to 4, including negative bytes, shows the connection-broken
				// text.
				default:
					txt.setText(MainActivity.getActivity().getResources().getString(R.string.connet_broken));
					break;
				}
		}
		});
	}
}
