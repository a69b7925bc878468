/*
 * Background service that periodically refreshes a login token. onStart reads appId and appKey
 * from the intent and schedules a LoginDangLe refresh every two hours; onDestroy cancels the
 * timer.
 */
package com.daldatec.game.dangle;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class DjService extends Service {
	private Timer timer = new Timer();
	private DjTimerTask task;
	private String appId;
	private String appKey;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) {
			return;
		}
		appId = intent.getStringExtra("appId");
		appKey = intent.getStringExtra("appKey");
		task = new DjTimerTask(new LoginDangLe(appId, appKey));
		
		// The first run is immediate, and the period is 2×60×60×1000 = 7,200,000 ms. Each onStart
		// schedules one more task on the same timer.
		timer.schedule(task, 0, 2 * 60 * 60 * 1000);//两个小时执行一次刷新
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();//关闭任务队列
	}

	private class DjTimerTask extends TimerTask {
		private LoginDangLe logindangle;

		public DjTimerTask(LoginDangLe dl) {
			logindangle = dl;
		}

		public void run() {
			Context cx = DjService.this.getApplicationContext();
			boolean isOnline = Util.isNetworkAvailable(cx);
			// When offline the run is skipped. Exceptions are caught and logged, so they never
			// escape run() and stop the Timer thread.
			if (isOnline) {
				try {
					logindangle.refreshToken(DjService.this.getApplicationContext(), null);
				} catch (Exception e) {
					Log.d("djservice", String.valueOf(e.getMessage()));
				}
			}
		}
	}
}
