/*
 * Shows a per-second countdown in this TextView and, optionally, on a ProgressBar. startCountDown
 * stores the remaining seconds, a text prefix and a completion callback, then schedules a
 * TimerTask that first fires after one second and then every second. Each tick runs on the Timer's
 * background thread, decrements the count and posts its view updates back to the UI thread. At
 * zero the text is cleared, the bar is set to 100, the callback runs, and stopCountDown releases
 * the Timer so the next start creates a fresh one.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownClocks extends TextView {

	private Timer timer;

	private TimerTask timerTask;

	private long surplusSecond;

	private Runnable completeEvent;

	private ProgressBar mProgressBar;

	/**
	 * Divisor for the percentage; the default of 1 yields remaining seconds times 100, so callers
	 * with a bar should set it to the starting seconds.
	 */
	private long mMaxProgress = 1;
	
	private String xs_us;

	public CountDownClocks(Context context) {
		super(context);
	}

	public CountDownClocks(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressBar(ProgressBar pb) {
		mProgressBar = pb;
	}

	public ProgressBar getProgressBar() {
		return mProgressBar;
	}

	public void setMaxProgress(long max) {
		mMaxProgress = max;
	}

	public void startCountDown(long second, final String user,Runnable event) {
		xs_us=user;
		if (timer == null)
			timer = new Timer();
		surplusSecond = second;
		completeEvent = event;

		setVisibility(View.VISIBLE);

		// Cancels any earlier task so a restart does not leave two tasks decrementing the same
		// counter.
		if (timerTask != null)
			timerTask.cancel();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				surplusSecond--;
				// 设置进度条的值
				if (mProgressBar != null) {
					// The bar drains toward zero as time runs out, e.g. 45 seconds left of a
					// maximum of 60 gives 75.
					final int progrees = (int) (surplusSecond * 100 / mMaxProgress);
					mProgressBar.post(new Runnable() {
						public void run() {
							mProgressBar.setProgress(progrees);
						}
					});
				}
				if (surplusSecond <= 0L) {
					cancel();
					post(new Runnable() {
						public void run() {
							setText(null);
						}
					});
					// 进度条置满
					if (mProgressBar != null) {
						mProgressBar.post(new Runnable() {
							public void run() {
								mProgressBar.setProgress(100);
							}
						});
					}
					// This runs on the Timer thread, not the UI thread, and needs a non-null
					// event.
					completeEvent.run();
					stopCountDown();
				} else {
					post(new Runnable() {
						public void run() {
							setText(xs_us+MainActivity
									.getActivity().gData.getTimeString(surplusSecond));
						}
					});
				}
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	public void stopCountDown() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		completeEvent = null;
	}
}
