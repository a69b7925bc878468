/*
 * Abstract tabbed panel. initialize inflates teammate_zx, finds and sets up the TabHost, registers
 * this object as the tab-change listener and wires the close button to dismiss. initialize must
 * run before any addTab, since every addTab uses tabHost. Each tab uses this object as its content
 * factory, so the subclass's createTabContent must build the content for all tabs by tag.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

public abstract class GTab extends GView implements TabHost.TabContentFactory,
		TabHost.OnTabChangeListener {
	protected TabHost tabHost;
	Button btnColse;

	public GTab(MainActivity ac) {
		super(ac);
	}

	/**
	 * The indicator is a TextView inflated from third_achieve with a fixed width of 120 pixels;
	 * the tab tag and label are both tabName.
	 */
	public void addTab(String tabName) {
		TabHost.TabSpec tp = tabHost.newTabSpec(tabName);
		TextView txtView = (TextView) mActivity.inflate(R.layout.third_achieve);
		txtView.setText(tabName);
		txtView.setLayoutParams(new FrameLayout.LayoutParams(120,
				LayoutParams.WRAP_CONTENT));
		tp.setIndicator(txtView);
		tp.setContent(this);
		tabHost.addTab(tp);
	}

	/**
	 * Same as the one-argument form, with the indicator width in pixels given by w.
	 */
	public void addTab(String tabName, int w) {
		TabHost.TabSpec tp = tabHost.newTabSpec(tabName);
		TextView txtView = (TextView) mActivity.inflate(R.layout.third_achieve);
		txtView.setText(tabName);
		txtView.setLayoutParams(new FrameLayout.LayoutParams(w,
				LayoutParams.WRAP_CONTENT));
		tp.setIndicator(txtView);
		tp.setContent(this);
		tabHost.addTab(tp);
	}

	/**
	 * The caller supplies the indicator view; its existing layout params are replaced with width w
	 * and wrap-content height.
	 */
	public void addTab(String tabName, TextView txtView, int w) {
		TabHost.TabSpec tp = tabHost.newTabSpec(tabName);
		txtView.setLayoutParams(new FrameLayout.LayoutParams(w,
				LayoutParams.WRAP_CONTENT));
		txtView.setText(tabName);
		tp.setIndicator(txtView);
		tp.setContent(this);
		tabHost.addTab(tp);
	}

	@Override
	public void initialize() {
		inflate(R.layout.teammate_zx);
		tabHost = (TabHost) this.findViewById(R.id.role_lin);
		// setup() is required before tabs are added when the TabHost is found with findViewById
		// instead of through a TabActivity.
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
		btnColse = (Button) this.findViewById(R.id.btn_colse);
		btnColse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
