/*
 * Counts down on the shared game timer in 100 ms ticks. It exposes the remaining seconds as text,
 * a percentage, and a 24x24 icon, and runs a callback when time runs out. Ticks are skipped while
 * the game is paused. The empty variant chains: a finished countdown with num above 1 restarts
 * itself with the next icon and num-1. release cancels whichever task is active.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.message.BattleMessage;

import java.util.TimerTask;

public class MagicCountdown {

	private CountdownTask task;
	private CountdownTask2 task2;
	private Runnable event;
	private int totalTime = 0;
	private int curTime = 0;
	private String strTime = "1.2"; // 要显示的剩余秒数
	private int progress = 40; // 改显示的百分比时间
	private Bitmap icon = null;  // 要显示的图标

	public MagicCountdown() {

	}
	
	//开始计时并显示通用的图标
	public void initEmptyCountdown(int farctionId, int num, Runnable runable) {
		
		final int ids[] = {R.drawable.faction, R.drawable.fail_bg, R.drawable.fail_bg2, 
				R.drawable.fashu, R.drawable.fb, R.drawable.fb_bg, R.drawable.fb_kn, R.drawable.fb_pt,
				R.drawable.fenxiang};
		this.num = num;
		this.event = runable;
		this.start = farctionId;
		
		Bitmap icon = BitmapFactory.decodeResource(
				MainActivity.getActivity().getResources(), ids[farctionId]);
		this.setMagicCountdownIcon(icon);
		// CD_TIME is in seconds and is converted to milliseconds here.
		totalTime = BattleMessage.SLineupInfo.CD_TIME * 1000;
		curTime = totalTime;
		task2 = new CountdownTask2();
		MainActivity.getActivity().gTimer.scheduleAtFixedRate(task2, 0, 100);
	}
	
	private int num;
	private int start;
	
	class CountdownTask2 extends TimerTask{
		@Override
		public void run() {
			if(!GameData.isPaused){
				if (curTime > 100) {
					curTime -= 100;
					// With totalTime 3000, the first tick leaves 2900, so the text is "2.9" and
					// progress is 96.
					strTime = (float)curTime/1000.0 + "";
					progress = (int) (curTime * 100 / totalTime);
				} else {
					synchronized(MagicCountdown.this){
						// Only the task currently held in task2 acts; one replaced by a chained
						// restart or cleared by release does nothing. Locking the same monitor as
						// release keeps the two from interleaving.
						if(task2 == this){
							if(num > 1){
								// This replaces task2 and schedules a new task. The next icon
								// index is start+1, so farctionId plus num must stay within the
								// nine ids.
								initEmptyCountdown(start+1, num-1, event);
							}else{
								event.run();
							}
						}
					}
					cancel();
					
				}
			}
			
		}
		
	}

	public MagicCountdown(short magicId, int time, Runnable runable) {
		MagicCnfg magic = (MagicCnfg) MainActivity.getActivity().gData.hConfigMagic
				.get(magicId);
		Bitmap icon = MainActivity.getActivity().gData.loadIcon(
				magic.m_IconID);
		setMagicCountdownIcon(icon);
		event = runable;

		// Each unit of time is one 100 ms tick; time 30 gives 3000, which reads "2.9" after the
		// first tick.
		totalTime = time * 100; // 把时间扩大100倍方便计算百分比
		curTime = totalTime;

		task = new CountdownTask();
		MainActivity.getActivity().gTimer.scheduleAtFixedRate(task, 0, 100);
	}

	class CountdownTask extends TimerTask {

		@Override
		public void run() {
			if(!GameData.isPaused){
				if (curTime > 100) {
					curTime -= 100;
					setStrTime((float)curTime / 1000.0 + "");
					setProgress((int) (curTime * 100 / totalTime));
				} else {
					// The event fires on the tick that finds 100 or less left, instead of
					// decrementing once more.
					event.run();
					cancel();
				}
			}
			
		}
		
	}

	public void setMagicCountdownIcon(Bitmap icon2) {
		// Stores a scaled, unfiltered copy, so the passed bitmap is not kept.
		this.icon = Bitmap.createScaledBitmap(icon2, 24, 24, false);
	}

	public void release() {
		synchronized(this){
			if (task != null) {
				task.cancel();
				task = null;
			}
			if(task2!=null){
				task2.cancel();
				task2 = null;
			}
		}
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	

}
