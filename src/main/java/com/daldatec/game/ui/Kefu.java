/*
 * Full-scene view whose initialize sets a background and inflates its layout. It fills three text
 * lines by joining string resources with GameData.kf_tele, kf_email and kf_qq, shows
 * State.version, and wires two buttons. The first button and the hardware back key both call
 * back(), which tells the scene manager to show view 12. The second button opens the phone dialer
 * with GameData.kf_tele.
 */
package com.daldatec.game.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.param.State;

public class Kefu extends GView {
	private LinearLayout linearLayout;
	private Button mBtnBack;
	private Button mBtnTel;
	private TextView text1;
	private TextView text2;
	private TextView text3;

	public Kefu(MainActivity a) {
		super(a);
	}

	/**
	 * Returning true consumes every touch, so none reach views beneath this scene.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		Bitmap backgroud = mActivity.gData.loadMap("map/login_bg.jpg");
		setSceneBackground(backgroud);
		inflate(R.layout.login_severlist_all);
		text1 = (TextView) findViewById(R.id.textView3);
		text2 = (TextView) findViewById(R.id.textView4);
		text3 = (TextView) findViewById(R.id.textView5);
		text1.setText(mActivity.getResources().getString(R.string.kefu_dianhua)
				+ GameData.kf_tele);
		text2.setText(mActivity.getResources().getString(R.string.kefu_email)
				+ GameData.kf_email);
		text3.setText(mActivity.getResources().getString(R.string.kefu_qq)
				+ GameData.kf_qq);
		mBtnBack = (Button) findViewById(R.id.button1);
		mBtnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();

			}
		});
		mBtnTel = (Button) findViewById(R.id.button2);
		mBtnTel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// ACTION_DIAL only opens the dialer with the number filled in. Any exception, such
				// as having no app to handle it, is caught and shown as a prompt instead.
				try {
					String tintentDate="tel:"+GameData.kf_tele;
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(tintentDate));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.getActivity().startActivity(intent);
				} catch (Exception e) {
					MainActivity.getActivity().showPromptDialog(
							mActivity.getResources().getString(R.string.gang_combat_level_d));
				}
				
			}
		});
		linearLayout = (LinearLayout) findViewById(R.id.btn_master_buy);
		TextView version = (TextView) findViewById(R.id.textView2);
		version.setText(State.version);
	}

	/*
	 * 返回
	 */
	public void back() {
		MainActivity.getActivity().gSceneMan.showGView((byte) 12);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back does nothing while the scene is locked. Every key-up returns true, so all keys are
		// consumed whether or not they act.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mActivity.gSceneMan.isSceneLock()) {
				back();
			}
		}
		return true;
	}
}
