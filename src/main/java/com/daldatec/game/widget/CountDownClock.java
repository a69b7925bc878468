/*
 * Counts a number of seconds down on a java.util.Timer thread, one tick per second. Each tick
 * posts the remaining time as text, and optionally a percentage to a ProgressBar, to the UI
 * thread. At zero it clears the text, sets the bar to 100, stops the timer and runs the completion
 * event on the timer thread. The xiWu variant does the same but prefixes the text with a label.
 * Starting again cancels the running task but reuses the Timer.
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

/**
 * 倒计时钟
 * 
 */
public class CountDownClock extends TextView {

	/**
	 * Written on the timer thread; the posted runnables read it when they run on the UI thread.
	 */
	private long surplusSecond;
	private Timer timer;
	private TimerTask timerTask;
	private Runnable completeEvent;
	private ProgressBar mProgressBar;
	/**
	 * Divisor for the bar percentage; the default is 1.
	 */
	private long mMaxProgress=1;

	public CountDownClock(Context context) {
		super(context);
	}

	public CountDownClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**设置进度条
	 * @param pb
	 */
	public void setProgressBar(ProgressBar pb) {
		this.mProgressBar = pb;
	}
	/**获得进度条
	 * @return
	 */
	public ProgressBar getProgressBar(){
		return mProgressBar;
	}
	/**
	 * 设置进度条最大值
	 * @param max
	 */
	public void setMaxProgress(long max) {
		this.mMaxProgress = max;
	}

	public void startCountDown(long second, Runnable event) {
		if (timer == null) {
			this.timer = new Timer();
		}
		this.surplusSecond = second;
		this.completeEvent = event;
		this.setVisibility(View.VISIBLE);
		// Cancelling the earlier task keeps only one task ticking this counter.
		if (this.timerTask != null) {
			this.timerTask.cancel();
		}
		this.timerTask = new TimerTask() {

			@Override
			public void run() {
				surplusSecond--;
				if (mProgressBar != null) {
					// Example: with max 60 and 60 seconds, the first tick leaves 59, which gives
					// 59*100/60 = 98.
					final int progrees = (int) (surplusSecond * 100 / mMaxProgress);
					mProgressBar.post(new Runnable() {
						@Override
						public void run() {
							mProgressBar.setProgress(progrees);
						}
					});
				}
				
				if (surplusSecond <= 0) {
					cancel();
					//时间到了去掉倒计时器
					post(new Runnable() {
						@Override
						public void run() {
							setText(null);
						}
					});
					if (mProgressBar != null) {
						mProgressBar.post(new Runnable() {
							@Override
							public void run() {
								mProgressBar.setProgress(100);
							}
						});
					}
					// Copied first because stopCountDown sets completeEvent to null; the event
					// runs on the timer thread, not the UI thread.
					Runnable finishedEvent = completeEvent;
					stopCountDown();
					if (finishedEvent != null) {
						finishedEvent.run();
					}
				} else {
					post(new Runnable() {
						@Override
						public void run() {
							setText(MainActivity.getActivity().gData
									.getTimeString(surplusSecond));
						}
					});
				}
			}
		};
		// The first tick comes after one second, so the text stays unchanged until then. Example:
		// 3 seconds shows 2, then 1, then finishes at the third tick.
		timer.schedule(timerTask, 1000, 1000);
	}
	
	/**
	 * 同上，但显示的剩余时间前加上“下一次习武：”
	 * @param second
	 * @param event
	 */
public void xiWustartCountDown(long second, Runnable event) {
		
		if (timer == null) {
			this.timer = new Timer();
		}
		this.surplusSecond = second;
		this.completeEvent = event;
		this.setVisibility(View.VISIBLE);
		if (this.timerTask != null) {
			this.timerTask.cancel();
		}
		this.timerTask = new TimerTask() {

			@Override
			public void run() {
				surplusSecond--;
				if (mProgressBar != null) {
					final int progrees = (int) (surplusSecond * 100 / mMaxProgress);
					mProgressBar.post(new Runnable() {
						@Override
						public void run() {
							mProgressBar.setProgress(progrees);
						}
					});
				}
				
				if (surplusSecond <= 0) {
					cancel();
					//时间到了去掉倒计时器
					post(new Runnable() {
						@Override
						public void run() {
							setText(null);
						}
					});
					if (mProgressBar != null) {
						mProgressBar.post(new Runnable() {
							@Override
							public void run() {
								mProgressBar.setProgress(100);
							}
						});
					}
					completeEvent.run();
					stopCountDown();
				} else {
					post(new Runnable() {
						@Override
						public void run() {
							setText("下一次习武："+MainActivity.getActivity().gData
									.getTimeString(surplusSecond));
						}
					});
				}
			}
		};
		timer.schedule(timerTask, 1000, 1000);
		
	}
	
	/**
	 * The Timer is cancelled and dropped as well, so the next start creates a new one.
	 */
	public void stopCountDown() {
		if (this.timerTask != null) {
			this.timerTask.cancel();
			this.timerTask = null;
		}
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		this.completeEvent = null;
	}
}
