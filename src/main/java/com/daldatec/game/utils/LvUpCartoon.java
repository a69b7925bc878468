/*
 * Shows a level-up animation once no battle is running. The constructor starts a task on the
 * activity's gTimer that checks every 500 ms for a current battle. When there is none, the task
 * posts playLvUpCartoon to the UI thread and cancels itself. At its end the animation calls
 * releaseLvUpCartoon, which removes it and clears the shared playing flag.
 */
package com.daldatec.game.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.battle.PlayerListener;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.widget.AniButton;

import java.util.TimerTask;

/**
 * 升级动画，等到不在战斗中时播放
 */
public class LvUpCartoon {
	/**
	 * Shared by all instances: while it is true, a new instance schedules nothing, so a level-up
	 * during a pending or running animation adds no second one.
	 */
	private static boolean playing = false;

	public LvUpCartoon() {
		super();
		if (!playing) {
			playing = true;
			MainActivity.getActivity().gTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					if (SceneManager.getInstance().getCurBattle() == null) {
						MainActivity.getActivity().runOnUiThread(new Runnable() {
							public void run() {
								playLvUpCartoon();
							}
						});
						// Cancels only this polling task, so the animation is posted at most once
						// per schedule.
						this.cancel();
					}
				}
			}, 500, 500);
		}
	}

	private AniButton mAniLvUp = null;

	// 播放升级动画
	public void playLvUpCartoon() {
		if (mAniLvUp == null) {
			// 按钮
			mAniLvUp = new AniButton(MainActivity.getActivity(), "uiani/update/update.anu");
			mAniLvUp.setLoopOffset(-1);
			// 添加到屏幕
			SceneManager.getInstance().getTopCanvas()
					.addView(mAniLvUp, new FrameLayout.LayoutParams(mAniLvUp.width, mAniLvUp.height, Gravity.CENTER));

			mAniLvUp.setListener(new PlayerListener() {
				@Override
				public void notifyStartOfFrame(GAnimation player, int frame) {

				}

				@Override
				public void notifyEndOfAnimation(GAnimation player) {
					releaseLvUpCartoon();
				}
			});
		}
	}

	public void releaseLvUpCartoon() {
		if (mAniLvUp != null && mAniLvUp.getParent() != null)
			((ViewGroup) mAniLvUp.getParent()).removeView(mAniLvUp);
		mAniLvUp.release();
		mAniLvUp = null;

		playing = false;
	}
}
