/*
 * Shows one tab holding the welcome text. When the panel is closed, it loads the first guide
 * task's script into the scene manager and runs it from that task's stored index.
 */
package com.daldatec.game.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GuideData;
import com.daldatec.game.ui.guide.Command;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.StringManage;

/**
 * Welcome notice panel (view 9, no message type). GuideInit opens it instead of starting the
 * first guide task; closing it starts that task's guide script.
 */
public class WelcomeNotice extends ListTabView {

	public WelcomeNotice(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch, so touches don't reach views behind the panel.
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab("欢迎公告");
		// 关闭欢迎公告后开始第一个引导任务
		addColseViewEvent(new Runnable() {
			@Override
			public void run() {
				GuideData data = GameData.getInstance().getConfigGuideData(GuideConstant.First_TaskID);
				// The guide command text is split into one script line per newline. The Command
				// must be installed before gotoIndex is called on it, and nextScriptGuide(0) then
				// starts the guide.
				String[] script = StringManage.split(data.cmd, "\n");
				SceneManager.getInstance().setCommand(new Command("fkboom", script));
				SceneManager.getInstance().getCommand().gotoIndex(data.mDisconnected);
				mActivity.gSceneMan.nextScriptGuide(0);
			}
		});
	}

	@Override
	public View createTabContent(String tag) {
		TextView tv = new TextView(mActivity);
		tv.setText(R.string.guide_welcome);
		return tv;
	}

	@Override
	public void onTabChanged(String tabId) {
	}
}
