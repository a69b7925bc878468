/*
 * A GView whose initialize inflates the faced_view layout. A ListView and a GTab with empty
 * callbacks and null tab content are created in the constructor and kept in fields.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.ListView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class FabaoWord extends GView {
	ListView listView;
	GTab gt;
	
	public FabaoWord(MainActivity ac) {
		super(ac);
		listView = new ListView(ac);
		gt = new GTab(ac) {

			@Override
			public void dismiss() {
			}

			@Override
			public View createTabContent(String tag) {
				return null;
			}

			@Override
			public void onTabChanged(String tabId) {
			}

			@Override
			public void serverMsgNotify(InputMessage dis) throws IOException {
			}
		};
	}

	/**
	 * The empty override means GView.keyUp's back-key handling leaves this view in place and its
	 * close events never run.
	 */
	@Override
	public void dismiss() {
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
	}

	@Override
	public void initialize() {
		inflate(R.layout.faced_view);
		
	}

}
