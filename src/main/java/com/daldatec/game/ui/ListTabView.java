/*
 * Abstract popup base that puts a TabHost into an inflated layout, with a close button that
 * dismisses it. initialize must run before any addTab, since it runs TabHost.setup and registers
 * this as the tab-change listener. Every tab uses this object as its content factory, so
 * subclasses supply createTabContent and onTabChanged. setLeftView appends views to the side
 * container ly.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ListTabView extends GView implements TabHost.TabContentFactory,
TabHost.OnTabChangeListener
{
	public TabHost tabHost;
	/**
	 * Filled only by the first two addTab overloads; the overload that takes a caller's TextView
	 * leaves it out.
	 */
	protected List<View> tabWidgets = new ArrayList<View>();
	public Button btnColse;
	protected LinearLayout ly;
	protected LinearLayout ry;
	
	public ListTabView(MainActivity a) {
		super(a);
		mActivity.inflate(R.layout.item_xiulian_mfinish, this);
		btnColse = (Button) findViewById(R.id.btn_colse);
		btnColse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		ly =   (LinearLayout)findViewById(R.id.selectoe_role);
		ry =   (LinearLayout)findViewById(R.id.request_sure);
	}

	public void removeBackGround() {
		findViewById(R.id.ddrhgfh).setBackgroundDrawable(null);
	}
	/**
	 * The title is both the tab tag and the indicator text. The width is fixed at 120 pixels, the
	 * same as calling addTab(title, 120).
	 */
	public void addTab(String title){
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title);
		TextView txtView = (TextView) mActivity.inflate(R.layout.third_achieve);
		txtView.setText(title);
		tabWidgets.add(txtView);
		txtView.setLayoutParams(new FrameLayout.LayoutParams(120,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		tabSpec.setIndicator(txtView);
		tabSpec.setContent(this);
		tabHost.addTab(tabSpec);
	}
	public void addTab(String title,int w){
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title);
		TextView txtView = (TextView) mActivity.inflate(R.layout.third_achieve);
		txtView.setText(title);
		txtView.setLayoutParams(new FrameLayout.LayoutParams(w,FrameLayout.LayoutParams.WRAP_CONTENT));
		tabWidgets.add(txtView);
		tabSpec.setIndicator(txtView);
		tabSpec.setContent(this);
		tabHost.addTab(tabSpec);
	}
	public void addTab(String title,TextView v,int w){
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(title);
		v.setLayoutParams(new FrameLayout.LayoutParams(w,FrameLayout.LayoutParams.WRAP_CONTENT));
		v.setText(title);
		tabSpec.setIndicator(v);
		tabSpec.setContent(this);
		tabHost.addTab(tabSpec);
	}
	public void setLeftView(View view){
		ly.addView(view);
	}
	@Override
	public void initialize() {
		// tabHost stays null until this runs, so calling addTab earlier throws a
		// NullPointerException.
		tabHost = (TabHost) findViewById(R.id.role_lin);
		tabHost.setup();
		tabHost.setOnTabChangedListener(this);
	}
}
