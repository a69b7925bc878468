/*
 * Builds a tutorial overlay that points at a target view. The constructor adds the overlay to the
 * scene manager's guide canvas and reads the target's screen position. It shows a left or right
 * arrow depending on which half of the screen the target is in, and places an animated highlight
 * that reaches 15 pixels past the target on every side. Placing the arrow waits for a posted
 * layout pass. cancel detaches the overlay and clears its references, GotoNextStep advances the
 * scene manager's command, and key-up shows an exit dialog when the activity does not handle the
 * key.
 */
package com.daldatec.game.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.utils.StringUtils;
import com.daldatec.game.widget.AniButton;
import com.daldatec.game.widget.ViewLock;

public class GuideView extends GView {
	public Button mBtnNextScript;

	public View mBtnView;

	public String mMessage;

	private String TAG = "GuideView";

	/**
	 * Screen rectangle of the target view; the highlight size and position are derived from it.
	 */
	public Rect mClickRect = new Rect();

	public static long mTouchTime = 0;


	public MarkView mMarkView = null;

	public LinearLayout mLinearLayout = null;
	
	public boolean haseFinish = false;
	
	public View tView;

	public String flag;
	
	/**
	 * Plain View, so the unqualified addView below resolves to the enclosing GuideView.
	 */
	class MarkView extends View {
		public MarkView(Context context) {
			super(context);

			if (mAniChoose == null) {
				mAniChoose = new AniButton(mActivity,"ui/choosing/choosing.anu");
				mAniChoose.setLoopOffset(0);
				// When the GuideView constructor creates this view, mClickRect is still all zero,
				// so this highlight is 30x30 at (-15,-15); the constructor later removes it and
				// adds a correctly sized one.
				int w = mClickRect.right - mClickRect.left + 30;
				int h = mClickRect.bottom - mClickRect.top + 30;
				mAniChoose.setZoomDimension(w, h);
				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
				params.leftMargin = mClickRect.left - 15;
				params.topMargin = mClickRect.top - 15;
				addView(mAniChoose, params);
			}
		}

		public void draw(Canvas canvas) {
			super.draw(canvas);
		}
	}

	AniButton mAniChoose = null;

	private FrameLayout arrow_frame;
	public RelativeLayout arrow;

	public ImageView mImageView;

	private TranslateAnimation getTranslateAnimation() {
		// Moves from +8 to -8 pixels horizontally in 180 ms and reverses forever, so the arrow
		// swings back and forth 16 pixels.
		TranslateAnimation translateAnimation = new TranslateAnimation(8F, -8F, 0, 0);
		translateAnimation.setDuration(180);
		translateAnimation.setRepeatCount(TranslateAnimation.INFINITE);
		translateAnimation.setRepeatMode(TranslateAnimation.REVERSE);
		return translateAnimation;
	}
	
	/** 截取区域并将每一行水平翻转 */
	public static Bitmap createRotateImage(Bitmap bitmap, int x, int y, int width, int height) {
		final int[] byteBuff = new int[width * height];
		bitmap.getPixels(byteBuff, 0, width, x, y, width, height);

		final int[] temp = new int[width * height];

		int p = 0;
		int t;

		for (int i = 0; i < height; i++) {
			// t starts at the end of row i and counts down while p counts up, so a row [a,b,c] is
			// written as [c,b,a].
			t = i * width + width - 1;
			for (int j = 0; j < width; j++,t--,p++) {
				temp[t] = byteBuff[p];
			}
		}

		return Bitmap.createBitmap(temp,width, height, Bitmap.Config.ARGB_8888);
	}
	
	public GuideView(View view, String guide, String flag) {
		super(MainActivity.getActivity());
		Log.v(TAG, "54    " + guide +"  " + flag);
		this.flag = flag;
		mMarkView = new MarkView(MainActivity.getActivity());
		addView(mMarkView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

		mImageView = new ImageView(getContext());
		arrow_frame = (FrameLayout) MainActivity.getInstance()
				.inflate(R.layout.hs_lgt);

		mLinearLayout = new LinearLayout(getContext());
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The overlay is attached to the guide canvas before the target's position is read.
		MainActivity.getActivity().gSceneMan.mGuideCanvas.addView(this, this.getFLayoutParams());
		
		tView = view;
		
		if ((ViewGroup) mLinearLayout.getParent() != null) {
			((ViewGroup) mLinearLayout.getParent()).removeView(mLinearLayout);
		}
		final int[] locations = new int[2];
		tView.getLocationOnScreen(locations);
		
		final int[] positionQ = locations;

		// The view must be focusable for requestFocus to work, and focus lets onKeyUp below
		// receive key events.
		this.setFocusable(true);
		requestFocus();

		// 根据目标所在的半屏选择箭头方向
		if (positionQ[0] < MainActivity.getActivity().gWidthPixels / 2) {
			arrow = (RelativeLayout) arrow_frame.findViewById(R.id.text_1);
			arrow.setVisibility(VISIBLE);
			((RelativeLayout) arrow_frame.findViewById(R.id.image_1))
					.setVisibility(GONE);
		} else {
			arrow = (RelativeLayout) arrow_frame.findViewById(R.id.image_1);
			arrow.setVisibility(VISIBLE);
			((RelativeLayout) arrow_frame.findViewById(R.id.text_1))
					.setVisibility(GONE);
		}
		// With a null guide the arrow keeps the layout's own text.
		if (guide != null) {
			final String text = StringUtils.branchString(guide, 15);
			final TextView textView_arrow = (TextView) arrow
					.findViewById(R.id.textView1);
			textView_arrow.setText(text);
		}
		mLinearLayout.addView(arrow_frame, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		addView(mLinearLayout, params);
		// Kept invisible until the posted code has sizes and margins, so it never shows at its
		// unplaced position.
		mLinearLayout.setVisibility(View.INVISIBLE);
		/** 箭头与目标纵向居中对齐并播放动画 */
		mLinearLayout.post(new Runnable() {
			public void run() {
				try {
					final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinearLayout
							.getLayoutParams();
					// Centres the arrow on the target vertically: a target at y=100 that is 60
					// high with a 40-high arrow gives 100 + (60-40)/2 = 110.
					final int margin_y = positionQ[1] + (tView.getHeight() - mLinearLayout.getHeight()) / 2;
					if (positionQ[0] < MainActivity.getActivity().gWidthPixels / 2) {
						params.setMargins(positionQ[0] + tView.getWidth(), margin_y, 0, 0);
					} else {
						params.setMargins(positionQ[0] - mLinearLayout.getWidth(), margin_y, 0, 0);
					}
					mLinearLayout.setLayoutParams(params);
					final TranslateAnimation translateAnimation = getTranslateAnimation();
					arrow.setAnimation(translateAnimation);
					translateAnimation.start();
					// If anything above throws, the exception is ignored and the arrow stays
					// invisible.
					mLinearLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {

				}

			}
		});
		final int[] location = new int[2];
		tView.getLocationOnScreen(location);
		mClickRect.left = location[0];
		mClickRect.top = location[1];
		// Uses measured sizes; a target at (200,300) measuring 100x50 gives the rect
		// (200,300)-(300,350).
		mClickRect.right = mClickRect.left + tView.getMeasuredWidth();
		mClickRect.bottom = mClickRect.top + tView.getMeasuredHeight();

		if (mAniChoose != null) {
			removeView(mAniChoose);
		}
		mAniChoose = new AniButton(mActivity,"ui/choosing/choosing.anu");
		mAniChoose.setLoopOffset(0);
		// The 30-pixel growth with a 15-pixel shift puts 15 pixels around every side; for the rect
		// above the highlight is 130x80 at (185,285).
		final int w = mClickRect.right - mClickRect.left + 30;
		final int h = mClickRect.bottom - mClickRect.top + 30;
		mAniChoose.setZoomDimension(w, h);
		final FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(w, h, Gravity.LEFT | Gravity.TOP);
		params1.leftMargin = mClickRect.left - 15;
		params1.topMargin = mClickRect.top - 15;
		addView(mAniChoose, params1);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/**
	 * Uses the command held by SceneManager; the progress bar is hidden and guideConfirm is sent
	 * only when next() returns true.
	 */
	public void GotoNextStep() {
		if(SceneManager.getInstance().getCommand().next()){
			((ViewLock) MainActivity.getActivity().gSceneMan.viewLock()).setProgressBarVisibility(false);
			MainActivity.gServer.guideConfirm();
		}
	}

	/**
	 * Detaching comes first, while the parent link is still usable; release then sets the view
	 * fields to null.
	 */
	public void cancel() {
		removeParent();
		mAniChoose = null;
		release();
	}

	public void release() {
		mBtnView = null;
		mMessage = null;
		mImageView = null;
		tView = null;
		mClickRect = null;
		mBtnNextScript = null;
		mMarkView = null;
		mLinearLayout = null;
	}

	/**
	 * Detaches the overlay and re-adds it through addContentView, which puts it on top of the
	 * activity's existing content.
	 */
	public void LayerChange() {
		remove();
		MainActivity.getActivity().addContentView(this, this.getFLayoutParams());
	}

	public void remove() {
		if (this.getParent() != null)
			((ViewGroup) this.getParent()).removeView(this);
	}

	public void removeParent() {
		if (this.getParent() != null)
			((ViewGroup) this.getParent()).removeView(this);
	}

	/**
	 * The activity gets the key first; only when it returns false is the dialog_nexit dialog
	 * shown.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mActivity.onKeyUp(keyCode, event)) {

		} else {
			mActivity.showDialogGview(R.layout.dialog_nexit);
		}
		// Returns true in both cases, so the key-up counts as handled.
		return true;
	}
}
