/*
 * Click handler bound to one row of the outer challenge adapter. It locks the scene's view and
 * then sends a challenge command to the server for that row's rank_uid. The row index is fixed
 * when the listener is built.
 */
package com.daldatec.game.ui.DouFaDuoBao;

import android.view.View;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.ui.Change_people;

class ChangeAdapterClickListener implements View.OnClickListener {

	final DouFaDuobao.change_Adapter changeAdapter;
	private final int position;

	ChangeAdapterClickListener(DouFaDuobao.change_Adapter changeAdapter, int position) {
		this.changeAdapter = changeAdapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		changeAdapter.mActivity.gSceneMan.viewLock(); // 开始锁屏
		// The data entry at position must be a Change_people, or the cast throws
		// ClassCastException.
		MainActivity.gServer.enDouFaCmd_Challenge(((Change_people) changeAdapter.data.get(position)).rank_uid);
	}

}
