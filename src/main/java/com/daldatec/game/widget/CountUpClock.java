package com.daldatec.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CountUpClock extends TextView {

	private Timer timer;

	private TimerTask timerTask;

	private long startTime;

	public CountUpClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountUpClock(Context context) {
		super(context);
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Starts counting up from the given seconds and restarts cleanly if already running.
	 */
	public void startCountDown(long second) {
		if (timer == null)
			timer = new Timer();
		startTime = second;

		setVisibility(View.VISIBLE);

		if (timerTask != null)
			timerTask.cancel();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// The counter changes on the Timer thread and is read later inside the posted
				// runnable, so the text shows whatever value it holds when the UI thread runs it.
				startTime++;
				post(new Runnable() {
					public void run() {
						setText(MainActivity.getActivity().gData
								.getTimeString(startTime));
					}
				});
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Drops both the task and the Timer, so the next start creates a new Timer.
	 */
	public void stopCountDown() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
