/*
 * Shows a countdown bar that shrinks from full width to nothing as the seconds run out, with the
 * remaining time printed as h:m:s below it. The constructor loads two nine-patch images and sets
 * the start width. It then schedules a one-second task on the activity's shared timer that lowers
 * cur_time and recomputes the text and bar width. When the count reaches zero, the task cancels
 * itself and sends a message to the view's Handler. On that Handler's thread the bar removes
 * itself from its parent and may put a MyProView_stone in its place. Clicking the stone sends a
 * server command that depends on steal_UID.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

public class MyProView extends View {
	private int sel_cur;
	private int max_time;
	private int cur_time;
	private String value = "";
	private long steal_UID = 0;
	// 最大的宽度长度
	private int max_leng;
	private int cut_leng;
	private NinePatch np_bg;
	private NinePatch np_progress_bg;
	private Bitmap bmp;
	private Paint paint = new Paint();
	private MainActivity mActivity;
	public MyProView_stone v1_1;

	/**
	 * Design-space x,y positions indexed by sel_cur, so sel_cur must be 0 to 7.
	 * getFLayoutParams_stone moves each point 30 left and 10 down and then passes it through
	 * getAdapterX/getAdapterY.
	 */
	private static final int[][] BUILD_LOCATION = { { 560, 290 }, { 642, 195 },
			{ 708, 270 }, { 180, 93 }, { 440, 97 }, { 135, 318 }, { 675, 256 },
			{ 260, 226 } };

	// 构造方法
	public MyProView(Context context, int max_time, int cur_time, int sel_cur,
			long steal_UID) {
		super(context);
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		this.steal_UID = steal_UID;
		mActivity = (MainActivity) context;
		this.max_time = max_time;
		this.cur_time = cur_time;
		this.sel_cur = sel_cur;
		initBitmap();
		initProgress();
		// The first tick runs at once (delay 0), so the first second is taken off right away. With
		// max_time 100, cur_time 100 and max_leng 245, the first tick gives cur_time 99 and
		// cut_leng 99*245/100 = 242 after integer division.
		MainActivity.getActivity().gTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				MyProView.this.postInvalidate();
				// The view cannot be removed from a timer thread, so the zero case cancels the
				// task and passes the work to the Handler through message 1.
				if (MyProView.this.cur_time <= 0) {
					cancel();
					Message mes = new Message();
					mes.what = 1;
					handle.sendMessage(mes);
				} else {
					MyProView.this.cur_time--;
					MyProView.this.value = return_time(MyProView.this.cur_time);
					cut_leng = (MyProView.this.cur_time * max_leng)
							/ MyProView.this.max_time;
				}
			}
		}, 0, 1000);
	}

	/**
	 * Builds the stone button at this bar's building slot. A click sends a Collection command for
	 * steal_UID when it is non-zero, otherwise a TakeRes command; sel_cur is narrowed to a byte
	 * either way.
	 */
	private void new_MyProView_Button(ViewGroup vs) {
		v1_1 = new MyProView_stone(MainActivity.getActivity());
		// The stone sets its measured size to its bitmap size in its constructor, so the width and
		// height read here are already the image size before any layout pass.
		vs.addView(v1_1, getFLayoutParams_stone(sel_cur, 0,
				v1_1));

		v1_1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (steal_UID != 0) {
					MainActivity.getActivity();
					MainActivity.gServer.enBuildingCmd_Collection((byte) sel_cur,
							steal_UID);
				} else {
					MainActivity.getActivity();
					MainActivity.gServer.enBuildingCmd_TakeRes((byte) sel_cur);
				}
			}
		});

	}

	/**
	 * This Handler uses the looper of the thread that builds the view, so handleMessage runs there
	 * and not on the timer thread.
	 */
	private Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ViewGroup vs = (ViewGroup) getParent();
				if (vs != null) {
					vs.removeView(MyProView.this);
					// With auto-take on, the stone button comes back only for a steal (non-zero
					// steal_UID). With auto-take off, it always comes back.
					if (mActivity.gData.isAutoTakeLS) {
						if (steal_UID != 0) {
							new_MyProView_Button(vs);
						}
					} else {
						new_MyProView_Button(vs);
					}
				}
				break;
			}
		}
	};

	// 初始化
	private void initBitmap() {
		// Both images are decoded into the same bmp field, so after this method it holds only the
		// rolebg bitmap, and that is the one relese recycles.
		InputStream in = MainActivity.getActivity().getResources()
				.openRawResource(R.drawable.battle_magic_bg);
		try {
			bmp = BitmapFactory.decodeStream(in);
		} finally {
			closeStream(in);
		}
		NinePatch tmp_np = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		this.np_bg = tmp_np;

		// 进度条
		in = MainActivity.getActivity().getResources()
				.openRawResource(R.drawable.rolebg);
		try {
			bmp = BitmapFactory.decodeStream(in);
		} finally {
			closeStream(in);
		}
		NinePatch tmp_np1 = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		this.np_progress_bg = tmp_np1;
		// The full bar is 45 px wider than the background image. max_time must be non-zero for the
		// next line's division.
		this.max_leng = np_bg.getWidth() + 45;
		this.cut_leng = (cur_time * max_leng) / max_time;
		value = return_time(cur_time);
		this.setMeasuredDimension(max_leng, 20);
		System.gc();
	}

	private void initProgress() {
	}

	private static void closeStream(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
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
		// Paint keeps its default left alignment, so the text starts at half the background image
		// width, 10 px below the image.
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

	/**
	 * num 0, 1 and 2 build the same params, and any other num returns null. tyle indexes
	 * BUILD_LOCATION.
	 */
	public FrameLayout.LayoutParams getFLayoutParams_stone(int tyle, int num,
			View v) {
		FrameLayout.LayoutParams params = null;
		if (num == 0) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Gravity.TOP | Gravity.LEFT);
			params.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0] - 30);
			params.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1] + 10);
		} else if (num == 1) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Gravity.TOP | Gravity.LEFT);
			params.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0] - 30);
			params.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1] + 10);
		} else if (num == 2) {
			params = new FrameLayout.LayoutParams(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Gravity.TOP | Gravity.LEFT);
			params.leftMargin = mActivity.gData
					.getAdapterX(BUILD_LOCATION[tyle][0] - 30);
			params.topMargin = mActivity.gData
					.getAdapterY(BUILD_LOCATION[tyle][1] + 10);
		}
		return params;
	}

	// 释放内存
	public void relese() {
		paint = null;
		np_bg = null;
		np_progress_bg = null;
		bmp.recycle();
		bmp = null;
		System.gc();
	}
}
