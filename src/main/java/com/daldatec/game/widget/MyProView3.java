/*
 * Runs a one-second countdown that draws a background nine-patch at full width and a rolebg
 * nine-patch cut to the share of time left, with the remaining time as h:m:s text. The shared
 * activity timer drives it through a task the constructor starts. Detaching cancels the task and
 * clears it, and the next attach schedules a new one, so the count pauses while the view is off
 * screen. When the count hits zero, message 1 is sent once, guarded by flag, to a Handler that
 * ignores it. The redraw ticks go on after zero.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

public class MyProView3 extends View {
	//玩家的建筑按钮
	private BuildButton bulit3;
	
	private int max_time;
	private int cur_time;
	private String value = "";
	// 最大的宽度长度
	private int max_leng;
	private int cut_leng;
	private NinePatch np_bg;
	private NinePatch np_progress_bg;
	private Paint paint = new Paint();
	private boolean flag = true;
	private TimerTask timerTask;
	
	// 构造方法
	public MyProView3(Context context, BuildButton bulit, int max_time, int cur_time) {
		super(context);
		paint = new Paint();
		paint.setDither(true);
		this.bulit3 = bulit;
		this.max_time = max_time;
		this.cur_time = cur_time;
		initBitmap();
		initProgress();
		startTimer();
	}

	/**
	 * Builds a new task on each call and schedules it on the activity timer with no delay and a
	 * 1000 ms period, keeping it in timerTask for onDetachedFromWindow.
	 */
	private void startTimer() {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				MyProView3.this.postInvalidate();
				// After zero, each tick still posts a redraw but skips the decrement, so the bar
				// stays empty and the text stays at 0:0:0.
				if (MyProView3.this.cur_time <= 0) {
					if (flag) {
						flag = false;
						Message mes = new Message();
						mes.what = 1;
						handle.sendMessage(mes);
					}
				} else {
					MyProView3.this.cur_time--;
					MyProView3.this.value = return_time(MyProView3.this.cur_time);
					// The bar width follows cur_time/max_time of max_leng. For example, max_time
					// 120, max_leng 180 and cur_time 40 give 40*180/120 = 60.
					cut_leng = (MyProView3.this.cur_time * max_leng)
							/ MyProView3.this.max_time;
				}
			}
		};
		MainActivity.getActivity().gTimer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Put back after a detach, the bar counts on from where it stopped.
		if (timerTask == null) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The task is cancelled and cleared so the shared timer stops ticking this view while it
		// is out of the window.
		timerTask.cancel();
		timerTask = null;
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
	}

	private Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				break;
			}
		}
	};

	// 初始化
	private void initBitmap() {
		InputStream in = MainActivity.getActivity().getResources()
				.openRawResource(R.drawable.battle_magic_bg);
		Bitmap bmp;
		try {
			bmp = BitmapFactory.decodeStream(in);
		} finally {
			closeQuietly(in);
		}
		NinePatch tmp_np = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		this.np_bg = tmp_np;

		// 进度条
		in = MainActivity.getActivity()
				.getResources().openRawResource(R.drawable.rolebg);
		try {
			bmp = BitmapFactory.decodeStream(in);
		} finally {
			closeQuietly(in);
		}
		NinePatch tmp_np1 = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		this.np_progress_bg = tmp_np1;
		// The bar extends 36 px past the background image width. The initial cut_leng below needs
		// a non-zero max_time.
		this.max_leng = np_bg.getWidth() + 36;
		this.cut_leng = (cur_time * max_leng) / max_time;
		value = return_time(cur_time);
		this.setMeasuredDimension(max_leng, 20);
	}

	private void initProgress() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制背景纹理
		if (np_bg != null) {
			np_bg.draw(canvas, new Rect(0, 0, max_leng, np_bg.getHeight()));
		}
		// 绘制前景纹理
		if (np_progress_bg != null) {
			np_progress_bg.draw(canvas, new Rect(0, 0, cut_leng, np_bg.getHeight()));
		}
		canvas.drawText(value, np_bg.getWidth() / 2, np_bg.getHeight() + 10,
				paint);
	}

	// 时间描述
	public String return_time(int curtime) {
		String xss = "";
		int t_xs = (int) (curtime / 3600);
		int t_fz = (int) ((curtime - t_xs * 3600) / 60);
		int t_xz = curtime - t_xs * 3600 - t_fz * 60;
		xss = t_xs + ":" + t_fz + ":" + t_xz;
		return xss;
	}
}
