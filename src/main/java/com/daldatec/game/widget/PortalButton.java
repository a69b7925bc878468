/*
 * Defines an image button showing ui/huifu.png that asks the server to enter a portal when tapped.
 * It positions itself at the top right of its FrameLayout parent, using the main UI's shop
 * rectangle for its margins. A tap sends the enter-portal command with the stored portal UID only
 * when no scene UI is open and portal data was given. release recycles the loaded bitmap.
 */
package com.daldatec.game.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SPortalPublicData;
import com.daldatec.game.ui.SceneManager;

public class PortalButton extends ImageButton implements View.OnClickListener {
	private final int[][] BUILD_LOCATION = { { 70, 50 } };

	private MainActivity mActivity;

	private SPortalPublicData mPortalData;

	private Bitmap bmpBg;

	/**
	 * Built without portal data, so onClick returns early on every tap.
	 */
	public PortalButton(MainActivity activity) {
		super(activity);

		mActivity = activity;
		bmpBg = mActivity.gData.loadBitmap("ui/huifu.png");

		// Removing the background leaves only the huifu image visible.
		setBackgroundDrawable(null);
		setImageBitmap(bmpBg);

		setOnClickListener(this);
	}

	public PortalButton(MainActivity activity, SPortalPublicData portalData) {
		super(activity);

		mActivity = activity;
		mPortalData = portalData;
		bmpBg = mActivity.gData.loadBitmap("ui/huifu.png");

		setBackgroundDrawable(null);
		setImageBitmap(bmpBg);

		setOnClickListener(this);
	}

	public FrameLayout.LayoutParams getFLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		
		Rect r = SceneManager.getInstance().getMainUI().getRectShop();
		
		// With RIGHT gravity, the right margin is the shop rect's left plus 5, and the top lines
		// up with the shop rect's top.
		params.rightMargin = r.left+5;
		params.topMargin = r.top;
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		return params;
	}

	public void onClick(View v) {
		// Clicks are ignored while any scene UI is current, so the portal cannot be entered from
		// behind an open screen.
		if (SceneManager.getInstance().getCurUI() != null || mPortalData == null) {
			return;
		}
		MainActivity.gServer.enGameWorldCmd_EnterPortal(mPortalData.m_uidPortal);
	}

	/**
	 * The isRecycled check keeps a repeated call from recycling the bitmap twice.
	 */
	public void release() {
		if (bmpBg != null && !bmpBg.isRecycled()) {
			bmpBg.recycle();
		}
	}
}
