/*
 * An ImageButton that clips its drawn content to a circle and then paints an overlay image over
 * it. While pressed, it adds an AniButton to its parent centred over itself and takes it away on
 * release, cancel or INVISIBLE. setCdTime starts a cooldown on the shared activity timer that
 * takes 100 ms off the remaining time per tick and updates the start and sweep angles. Redraws are
 * posted to the UI thread, and the button stays unclickable until the cooldown ends.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.util.TimerTask;

public class SkillButton extends ImageButton {

	private final Paint paint = new Paint();

	private float startAngle = 270;

	private float sweepAngle;

	private Path mPath = new Path();

	private Bitmap mBackgroud;

	private long mCdTime;
	
	private long mCurCdTime;

	private TimerTask mTimerTask;

	private AniButton pressAni = null;

	public SkillButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		pressAni = new AniButton(context,"uiani/skillbutton/skillbutton.anu");
	}

	public SkillButton(Context context) {
		super(context);
		// pressAni is set in both constructors, and onTouchEvent and setVisibility both use
		// it.
		pressAni = new AniButton(context,"uiani/skillbutton/skillbutton.anu");
	}

	@Override
	public void draw(Canvas canvas) {
		/*
		 * 裁剪圆形区域
		 */
		Rect outRect = new Rect();
		getDrawingRect(outRect);

		mPath.reset();
		// The fixed circle at (28,28) with radius 26 fits about a 56 px button, whatever the
		// drawing rect is.
		mPath.addCircle(28, 28, 26, Path.Direction.CCW);
		// Errors from save or clipPath are ignored, so drawing goes on without the clip.
		try {
			canvas.save();
			canvas.clipPath(mPath);
		} catch (Exception e) {

		}
		super.draw(canvas);
		try {
			canvas.restore();
		} catch (Exception e) {

		}
		// The overlay is decoded on the first draw and kept. It is drawn after restore, so it is
		// not clipped and sits on top of the button.
		if (mBackgroud == null) {
			mBackgroud = BitmapFactory.decodeResource(getResources(),
					R.drawable.xianjian_291);
		}
		canvas.drawBitmap(mBackgroud, 0, 0, paint);// 往画布上(Canvas)上画背景图
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						pressAni.getAniWidth(), pressAni.getAniHeight());
				Rect r = new Rect();
				this.getLocalVisibleRect(r);

				int[] location = new int[2];
				this.getLocationOnScreen(location);

				params.gravity = Gravity.TOP | Gravity.LEFT;
				// The screen position is used as the parent margins, so the animation lands over
				// the button only when the parent starts at the screen origin. For example, screen
				// x 100, visible width 56 and animation width 80 give 100 + (56-80)/2 = 88.
				params.leftMargin = location[0]
						+ (r.right - pressAni.getAniWidth()) / 2;
				params.topMargin = location[1]
						+ (r.bottom - pressAni.getAniHeight()) / 2 + 10;
				((ViewGroup) this.getParent()).addView(pressAni, params);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel both take the animation out of whatever parent holds it, so it does
			// not stay after the touch ends.
			if (pressAni.getParent() != null) {
				((ViewGroup) pressAni.getParent()).removeView(pressAni);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Restarts the cooldown from the full time and cancels any earlier task. The first tick comes
	 * after 100 ms.
	 */
	public void setCdTime(long time) {

		mCdTime = time;
		mCurCdTime = mCdTime;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		sweepAngle = 360;
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				mCurCdTime -= 100;
				if (mCurCdTime <= 0) {
					sweepAngle = 0;
					startAngle = 0;
				} else {
					// The angle is the share of time left times 360. With mCdTime 1000, the first
					// tick gives 900 left, tempAngle 324, and startAngle 270+36 = 306. A cooldown
					// of 100 ms or less takes the zero branch first and never divides.
					float tempAngle = (float) mCurCdTime / mCdTime * 360;
					startAngle += (sweepAngle - tempAngle);
					startAngle = startAngle % 360;
					sweepAngle = tempAngle;
				}
				
				// invalidate must run on the UI thread, so the timer thread posts it.
				post(new Runnable() {
					
					@Override
					public void run() {
						invalidate();
					}
				});
				
				// At the end, the task stops and the button is made clickable again on the UI
				// thread.
				if(mCurCdTime<=0){
					cancel();
					post(new Runnable() {

						@Override
						public void run() {
							setClickable(true);
						}
					});
				}
			}
		};
		this.setClickable(false);
		MainActivity.getActivity().gTimer.schedule(mTimerTask, 100, 100);
	}

	public long getCdTime() {
		return mCdTime;
	}
	
	public long getCurCdTime() {
	    return mCurCdTime;
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Only INVISIBLE removes the press animation. GONE and VISIBLE leave it where it is.
		if(visibility==View.INVISIBLE){
			if(pressAni.getParent()!=null){
				((ViewGroup)pressAni.getParent()).removeView(pressAni);
			}
		}
		super.setVisibility(visibility);
	}
}
