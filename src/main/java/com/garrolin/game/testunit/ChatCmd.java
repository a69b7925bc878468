/*
 * Treats typed chat text as test commands: "/log" shows dialog view 28 on MainActivity, and
 * "/guide <id>" runs the guide script for that task id.
 */
package com.garrolin.game.testunit;

import android.util.Log;

import com.daldatec.game.activity.MainActivity;

public class ChatCmd {
	
	public static boolean executeCharTestCmd(String info) {
		boolean bRet = false;
		// Only "/log" returns true; a "/guide" command returns false even when its script runs.
		if (info.equals("/log")) {
			bRet = true;
			MainActivity.getInstance().showDialogGview(28);
		} else if (info.startsWith("/guide")) {
			// The id is the text after the last space, so "/guide 12" gives 12, while "/guide"
			// with no space only logs a warning.
			int lastIndex = info.lastIndexOf(' ');
			if (lastIndex == -1) 
				Log.w("新手指引", "没有可插入任务!");
			else {
				int taskId;
				try {
					taskId = Integer.valueOf(info.substring(lastIndex+1, info.length()));
				} catch (NumberFormatException e) {
					Log.w("新手指引", "任务编号无效!");
					return bRet;
				}
				new GuideTestCmd().insertTaskGuideScript(taskId);
			}
		}
		return bRet;
	}
}
