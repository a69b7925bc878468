/*
 * Holds one scrolling strip. Each move lowers x by 2, and showState sorts the strip's end point
 * into still entering (0), fully shown (1) or past the left edge (2). A java.util.Timer counts
 * m_RemainTime down once a second and refreshes the countdown suffix for types 0 and 1. At zero it
 * sets one_Time, which move reports through timeFinish while the strip is visible. Type 3 has no
 * timer and starts with one_Time set, so it reports on its first visible frame.
 */
package com.daldatec.game.widiget.announcement;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.RetCodeContent;

import java.util.Timer;
import java.util.TimerTask;

public class Text {
	float x;
	private float stepX = 2;
	/**
	 * Starts true so move fires no callbacks before the first reStart.
	 */
	public boolean disapear = true;
	boolean showall;
	private String tip;
	private volatile String tip_time = "";
	private float view_width;
	private float contentWidth;
	private Timer timer;
	private TimerTask timerTask;
	AnnouncementMessage am;
	int id;
	private volatile int time;
	private volatile boolean one_Time = false;
	private Paint paint;
	private TextCallBack tcb;
	private MainActivity mactivity;

	public Text(AnnouncementMessage am, TextCallBack tcb, int id, Paint paint,
			float view_width) {
		this.paint = paint;
		this.am = am;
		this.id = id;
		this.view_width = view_width;
		this.tcb = tcb;
		switch (am.current_type) {
		case 0:
			switch (am.m_XiuLianType) {
			case 1:
				tip = RetCodeContent.getString(R.string.get_title) + ":";
				break;
			case 2:
				tip = RetCodeContent.getString(R.string.second) + ":";
				break;
			default:
				tip = RetCodeContent.getString(R.string.finish_conditions) + ":";
				break;
			}
			TimerSet(true);
			break;
		case 1:
			tip = am.m_EffectName + ":";
			TimerSet(true);
			break;
		case 2:
			tip = am.m_szMsgBody;
			contentWidth = paint.measureText(tip);
			TimerSet(false);
			break;
		case 3:
			tip = am.m_szMsgBody;
			contentWidth = paint.measureText(tip);
			one_Time = true;
			break;
		case 4:
			tip = am.m_szMsgBody;
			contentWidth = paint.measureText(tip);
			TimerSet(false);
			break;
		}
		// Placed just off the left edge so the strip counts as gone until reStart. For types 0 and
		// 1, contentWidth comes from TimerSet, which must run first.
		x = -contentWidth - 10;
	}

	public synchronized void resetTime(int time) {
		this.time = time;
	}

	public void move() {
		x -= stepX;
		if (x + contentWidth < 0) {
			disapear = true;
		}
		if (!disapear && !showall) {
			// Example: a strip 100 wide restarted at 360 has its end inside the view after 51
			// moves, since 360 - 102 + 100 = 358.
			if (getEndX() < view_width) {
				showall = true;
				tcb.showAll(id);
			}
			if (one_Time) {
				tcb.timeFinish(id, am.current_type);
				one_Time = false;
			}
		}
	}

	public void Recount() {
		tip = am.m_szMsgBody;
		contentWidth = paint.measureText(tip);
		x = -contentWidth - 10;
		stopTimer();
		TimerSet(false);
	}

	public void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	public void reStart(float sart_x) {
		x = sart_x;
		showall = false;
		disapear = false;
	}

	public float getEndX() {
		return x + contentWidth;
	}

	public byte showState(float excute) {
		float w_x = getEndX();
		if (w_x + excute > view_width) {
			return 0;
		} else if (w_x < -4) {
			return 2;
		} else {
			return 1;
		}
	}

	public void draw(Canvas canvas, float y) {
		canvas.drawText(tip + tip_time, x, y, paint);
	}

	public void TimerSet(final boolean showTime) {
		time = am.m_RemainTime;
		if (showTime) {
			// Reserves room for the longest countdown suffix.
			contentWidth = paint.measureText(tip + "00:00:00:00");
		}
		final Timer t = new Timer();
		timer = t;
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Locks the Text, as resetTime does, so a reset and a tick cannot interleave.
				synchronized (Text.this) {
					time--;
					if (time <= 0) {
						time = 0;
						one_Time = true;
						cancel();
						t.cancel();
					}
					if (showTime) {
						tip_time = tcb.getTimeString(time);
					}
				}
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}
}
