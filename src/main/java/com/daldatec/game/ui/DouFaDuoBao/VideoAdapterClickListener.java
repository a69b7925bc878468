package com.daldatec.game.ui.DouFaDuoBao;

import android.view.View;

/**
 * Listener bound to the one Video_Adapter passed in at construction.
 */
class VideoAdapterClickListener implements View.OnClickListener {

	final DouFaDuobao.Video_Adapter videoAdapter;

	VideoAdapterClickListener(DouFaDuobao.Video_Adapter videoAdapter) {
		this.videoAdapter = videoAdapter;
	}

	@Override
	public void onClick(View v) {

	}

}
