/*
 * Base screen for the game UI: a FrameLayout sized to the activity's screen pixels, holding a
 * BackgroundView as its first child, with empty hooks for subclasses to override. dismiss detaches
 * the view, releases and clears the scene manager's current UI, then runs and clears the runnables
 * queued with addColseViewEvent. release clears the background on the UI thread and recycles the
 * background bitmap.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.net.MessageListener;
import com.daldatec.game.widget.BackgroundView;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class GView extends FrameLayout implements MessageListener,
		Handler.Callback {
	public MainActivity mActivity;
	protected Handler handler;
	public Bitmap bmpBg;
	public BackgroundView bgView;
	private String TAG = "GView";
	private String guiView_name;
	private byte messageType;
	private byte viewType; //当前界面的类型
	private View mContentView;

	public GView(MainActivity context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mActivity = context;
		bgView = new BackgroundView(mActivity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				mActivity.gWidthPixels, mActivity.gHeightPixels);

		this.addView(bgView, lp);
	}

	public String getGuiViewName() {
		return guiView_name;
	}

	public void setGuiViewName(String guiView_name) {
		this.guiView_name = guiView_name;
	}

	/**
	 * mContentView is read as the last child after inflating into this view, so it holds the most
	 * recently inflated layout.
	 */
	public View inflate(int id) {
		mActivity.inflate(id, this);
		mContentView = getChildAt(getChildCount() - 1);
		return mContentView;
	}

	public View getContentView() {
		return mContentView;
	}

	public void initialize() {
	}
	public void invalidate(int del){
		
	}
	public void setSceneBackground(Bitmap bmp) {
		bmpBg = bmp;
		bgView.setBackground(bmp);
	}

	/**
	 * Builds fresh screen-sized params centred in the parent.
	 */
	public FrameLayout.LayoutParams getFLayoutParams() {
		LayoutParams lp = new FrameLayout.LayoutParams(mActivity.gWidthPixels,
				mActivity.gHeightPixels, Gravity.CENTER);
		return lp;
	}

	public void receiveMessage(final GMessage message) throws IOException {

	}

	public void release() {
		// Clearing and removing bgView is posted to the UI thread, while the bitmap check below
		// runs at once on the calling thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bgView.setBackground((Bitmap) null);
				removeView(bgView);
			}
		});

		// The bitmap is recycled only if not already recycled; bmpBg keeps pointing at it
		// afterwards.
		if (bmpBg != null)/* 如果不为空 */
		{
			if (bmpBg.isRecycled()) {
				// 已回收
			} else {
				bmpBg.recycle();
			}
		} else {// 为空
			bmpBg = null;
		}
	}

	public void dismiss() {
		// The scene manager's current UI is only released when this view was attached to a parent.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
			if (SceneManager.getInstance().getCurUI() != null) {
				SceneManager.getInstance().curUIDissForGuid();
				SceneManager.getInstance().getCurUI().release();
				SceneManager.getInstance().setCurUI(null);
			}
		}

		// Close events run even when the view was not attached; each runnable's exception is
		// logged so the rest still run.
		for (Runnable dil : colseViewEvent) {
			try {
				dil.run();
			} catch (Exception e) {
				Log.e(TAG, "close view event error", e);
			}
		}
		// Clearing makes each registered event run at most once, on the next dismiss.
		colseViewEvent.clear();
	}

	public void show() {

	}

	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {

	}

	public void serverMsgNotify(GMessage dis) throws IOException {

	}

	/**
	 * The back key closes the view through dismiss, which subclasses may override.
	 */
	public void keyUp(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
	}

	public byte getMessageType() {
		return messageType;
	}

	public void setMessageType(byte messageType) {
		this.messageType = messageType;
	}

	private Vector<Runnable> colseViewEvent = new Vector<Runnable>();

	interface DismissListener {
		public void dismiss(GView gv);
	}

	public byte getViewType() {
		return viewType;
	}

	public void setViewType(byte viewType) {
		this.viewType = viewType;
	}

	/**
	 * Returns the live list, so callers' changes affect which events dismiss runs.
	 */
	public List<Runnable> getColseViewEvent() {
		return colseViewEvent;
	}

	public void addColseViewEvent(Runnable dil) {
		colseViewEvent.add(dil);
	}
}
