/*
 * Tracks the queue or sign-up state of a panel and draws it onto whichever views are currently
 * bound. setShow takes a container, a count-up clock and a button, then renders from the stop
 * flag. When stopped, the container is hidden and the button shows the go-in text with tag true.
 * When running, the container is visible, the clock runs and the button shows cancel with tag
 * false. currentTime carries the clock's start time across rebinds, so a new clock resumes instead
 * of starting over. setDiss_butime and setDiss unbind the views.
 */
package com.daldatec.game.ui.DouFaDuoBao;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.widget.CountUpClock;

//排队中的状况  

public class PaiDuiIng {

	private TextView tip;

	private CountUpClock time_count;

	private LinearLayout db_comein;

	/**
	 * Holds the start time taken from the previously bound clock. It is reset to 0 only when the
	 * state is stopped or cleared by setDiss.
	 */
	private long currentTime = 0;// 时间设置

	private boolean stop = true;// 默认停止

	public boolean open_join_in = true;// 报名开关

	public Button go_in;

	private MainActivity mainActivity;

	private String waiting_in;

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public void setShow(LinearLayout db_comein, CountUpClock time_count, Button go_in) {
		// Reads the old clock's start time before the fields are replaced. Without this, the new
		// clock would restart from a stale currentTime.
		if (this.time_count != null) {
			currentTime = this.time_count.getStartTime();// 获取时间
			this.time_count.stopCountDown();
		}
		this.db_comein = db_comein;
		this.time_count = time_count;
		this.go_in = go_in;

		if (stop) {// 请战
			if (this.db_comein != null) {
				this.db_comein.setVisibility(View.INVISIBLE);
			}
			if (this.go_in != null) {
				this.go_in.setText(mainActivity.getString(R.string.goin));
				this.go_in.setTag(true);
			}
			currentTime = 0;
		} else {// 取消
			// Stops and nulls the clock and container that were just assigned, and sets the button
			// back to go-in. That is why the three fields are assigned again and the button is
			// relabeled below.
			setDiss_butime();
			this.db_comein = db_comein;
			this.time_count = time_count;
			this.go_in = go_in;

			if (this.time_count != null) {
				// Resumes counting from the captured start time rather than from zero.
				this.time_count.startCountDown(currentTime);
			}
			if (this.db_comein != null) {
				this.db_comein.setVisibility(View.VISIBLE);
			}
			if (this.go_in != null) {
				this.go_in.setText(mainActivity.getString(R.string.Cancel));
				this.go_in.setTag(false);
			}
		}

	}

	/**
	 * Unbinds the clock and container like setDiss, but keeps currentTime so a later setShow can
	 * resume. go_in is relabeled but stays bound.
	 */
	public void setDiss_butime() {
		if (this.time_count != null) {
			this.time_count.stopCountDown();
			this.time_count = null;
		}
		if (this.db_comein != null) {
			this.db_comein.setVisibility(View.INVISIBLE);
			this.db_comein = null;
		}
		if (this.go_in != null) {
			this.go_in.setText(MainActivity.getActivity().getString(R.string.goin));
			this.go_in.setTag(true);
		}
	}

	/**
	 * 清除
	 */
	public void setDiss() {
		if (this.time_count != null) {
			this.time_count.stopCountDown();
			this.time_count = null;
		}
		if (this.db_comein != null) {
			this.db_comein.setVisibility(View.INVISIBLE);
			this.db_comein = null;
		}
		if (this.go_in != null) {
			this.go_in.setText(MainActivity.getActivity().getString(R.string.goin));
			this.go_in.setTag(true);
		}
		currentTime = 0;
	}

	public PaiDuiIng(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
		waiting_in = mainActivity.getResources().getString(R.string.soul);
	}

}
