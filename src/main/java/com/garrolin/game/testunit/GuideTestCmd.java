/*
 * Looks up the configured guide data for a task, splits its command text into lines, sets them as
 * the scene manager's current command and starts the guide script from step 0.
 */
package com.garrolin.game.testunit;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GuideData;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.guide.Command;
import com.daldatec.game.utils.StringManage;

public class GuideTestCmd {
	
	/** 插入并执行任务引导脚本 */
	public void insertTaskGuideScript(int taskId) {
		
		// 1, 获取帮助信息
		GuideData data = GameData.getInstance().getConfigGuideData(taskId);
		// A task id with no guide data runs nothing.
		if (data != null) {
			// 2, 获取任务接口引导命令
			String[] script = StringManage.split(data.cmd, "\n");
			SceneManager.getInstance().setCommand(new Command("fkboom", script));

			// 执行脚本
			MainActivity.getActivity().gSceneMan.nextScriptGuide(0);
		}
	}
}
