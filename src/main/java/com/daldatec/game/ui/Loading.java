/*
 * Loading scene that drives a progress bar and, at 100, hands over to the main game screen.
 * initialize shows a random tip, loads data, starts a 30 ms timer and queues steps on gDataLoad.
 * When an update download is pending, bytes counted from event-7 messages fill the first half of
 * the bar and gDataLoad's step count fills the second half. Otherwise gDataLoad's own progress is
 * used directly. The timer task finishes setup on the UI thread and cancels itself once progress
 * reaches 100.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.context.GameDataContext;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.PromptData;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.message.ServerListMessage;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.ui.guide.GuideInit;
import com.daldatec.game.widiget.announcement.AnnouncementMessage;

import java.io.IOException;
import java.util.Random;
import java.util.TimerTask;

public class Loading extends GView {
	public ProgressBar loadingPb;
	public int progress = 0;
	public MainActivity mActivity;
	public int curUpdateFileSize;
	public Random mRandom = new Random(System.currentTimeMillis());
	public Loading(MainActivity a) {
		super(a);
		mActivity = a;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		inflate(R.layout.masterstub_item);
		Bitmap backgroud = mActivity.gData.loadMap("map/loading.jpg");
		setSceneBackground(backgroud);
		loadingPb = (ProgressBar) findViewById(R.id.include1);
		loadingPb.setPressed(true);
		loadingPb.setProgress(0);
		try {
			mActivity.gData.loadPrompt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView tishi=(TextView)findViewById(R.id.textView1);
		// nextInt needs a positive bound, so listConfigPrompt must hold at least one tip here. A
		// failed loadPrompt is only logged above.
		int index = mRandom.nextInt(MainActivity.getActivity().gData.listConfigPrompt.size());
		PromptData pData = MainActivity.getActivity().gData.listConfigPrompt.get(index);
		tishi.setText(pData.info);
		mActivity.gData.initGameData();
		mActivity.gData.loadConfigData();
		
		// Runs OK at once and then every 30 ms on the shared timer, until the task cancels itself.
		mActivity.gTimer.schedule(new OK(), 0, 30);
		// Pairs with the readerLock in serverMsgNotify, letting the socket reader resume.
		mActivity.gData.gDataLoad.addLoad(new Runnable() {

			@Override
			public void run() {
				MainActivity.gServer.mGameSocket.readerUnLock();
			}
		});
		// 等待进入游戏和任务数据
		mActivity.gData.gDataLoad.addLoad(new Runnable() {

			@Override
			public void run() {
				// Polls every 100 ms, holding this queued step until both flags have been set
				// elsewhere.
				while (!mActivity.gData.bEnterGameOK ||mActivity.gData.bGetTaskData==false) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// 资源加载;
	   if(mActivity.gData.mUpdateFileTotalSize<=0){
			// With no pending download, loading starts now; otherwise serverMsgNotify starts it
			// once all update bytes have arrived.
			if (mActivity.gData.gDataLoad != null) {
				mActivity.gData.gDataLoad.loading();
			}
	   }
	}

	class OK extends TimerTask {
		public void run() {
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mActivity.gData.mUpdateFileTotalSize > 0) {
						if (curUpdateFileSize < mActivity.gData.mUpdateFileTotalSize) {
							// Example: 300 of 600 bytes gives 300*50/600 = 25, and integer
							// division truncates any remainder.
							progress = curUpdateFileSize * 50
							/ mActivity.gData.mUpdateFileTotalSize;
						} else {
						    // Second half: 3 of 6 load steps gives 3*50/6 = 25, and adding 50
						    // makes 75.
						    progress = mActivity.gData.gDataLoad.getProgressNum()*50 /mActivity.gData.gDataLoad.getAggregate();
						    progress += 50;
						}
					} else {
						progress = mActivity.gData.gDataLoad.getProgress();
					}
					loadingPb.setProgress(progress);
				}
			});
			// progress is read on the timer thread, so this check sees the value from a UI pass
			// that has already run, possibly one tick behind.
			if (progress >= 100) {
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (SceneManager.getInstance().getCurUI()!=null) {
							SceneManager.getInstance().getCurUI().dismiss();
						}
						GameView tmp = SceneManager.getInstance().getMainUI();
						mActivity.gData.addUpdateLingShi(tmp.tvLingshi);
						mActivity.gData.addUpdateXianShi(tmp.tvMoney);
						mActivity.gData.addUpdateLiJuan(tmp.tvSecurities);
						String value = (String)GameDataContext
								.getGameConfig("m_CombatNullMagicCDTime");
						// Integer.valueOf throws NumberFormatException if the config value is not
						// a decimal integer.
						BattleMessage.SLineupInfo.CD_TIME = Integer.valueOf(value);
						//首次需要设置一个假的，用于通知条显示		
						if(SceneManager.getInstance().getMainUI().annoucementview.getCount()<=0){
							AnnouncementMessage am=new AnnouncementMessage();
							am.current_type=4;
							am.m_RemainTime=SceneManager.getInstance().getMainUI().annoucementview.getTime();
							am.m_szMsgBody=SceneManager.getInstance().getMainUI().annoucementview.getRandomAnnouncement();
							SceneManager.getInstance().getMainUI().annoucementview.setText(am);
						}
						// The game screen and its UI are rebuilt only when the current screen ID
						// matches m_SceneID or isSceneHS() is true.
						if (mActivity.gData.currentScreen.getScreenID() == mActivity.gData.m_SceneID
								||mActivity.gData.isSceneHS()) {
							mActivity.gSceneMan.setScreen(new GameScreen(mActivity));//切换游戏主场景
							mActivity.gSceneMan.setScreenMainUI();//切换场景ui
						}
						MainActivity.gServer
								.enXiuLianCmd_InXiuLianActor(); // 发送到修炼
						tmp.Ac.enChengJiuCmd_CS_OpenTask();// 初始化拉取
						ActivityCM.upDateOnlineAwardNotic();
						GameData.startHardBreak();
						GuideInit.initStart();
					}
				});
				this.cancel();
			}
		}
	}
	
	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		super.serverMsgNotify(message);
		switch ( message.getEvent() ) {
		case 7:
		{
			ServerListMessage mServerListMessage = (ServerListMessage) message;
			// Example: with a total of 1000 and chunks of 400, 400 and 200, the third message
			// reaches 1000 and triggers the block below.
			curUpdateFileSize += mServerListMessage.mUpdateCnfg.m_DataLen;
			if (curUpdateFileSize >= mActivity.gData.mUpdateFileTotalSize) {
				MainActivity.getActivity();
				MainActivity.gServer.mGameSocket.readerLock();
				if (mActivity.gData.gDataLoad != null) {
					mActivity.gData.gDataLoad.loading();
				}
			}
		}
		break;
		}
	}
}
