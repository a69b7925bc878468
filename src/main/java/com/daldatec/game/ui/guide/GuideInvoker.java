/*
 * Runs a guide script one command at a time, reading each command from the Command held in
 * scriptCommand. nextScriptGuide keeps going through commands that finish at once (open, close,
 * do, goto, begin, empty lines). It stops at button, mb and wait, and leaves resuming to a later
 * call of nextScriptGuide. setScriptCommand must be called before nextScriptGuide. isCmdRunning
 * holds the result of the last next(), and curGuideTaskId is copied into each ButtonScript the
 * method creates. The mb dialog's button calls nextScriptGuide again, so the script continues
 * after the user confirms.
 */
package com.daldatec.game.ui.guide;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SPortalPublicData;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.ServerConnect;
import com.daldatec.game.utils.StringManage;

import java.util.List;
import java.util.Map;

public class GuideInvoker{

	private Command scriptCommand;

	private boolean isCmdRunning;
	
	
	private GuideView guideView;
	private int curGuideTaskId;

	/**
	 * Loops until a command needs to wait or next() reports no more commands; a "do" match only
	 * moves the script position, and the loop carries on from there.
	 */
	public void nextScriptGuide() {
		if (scriptCommand != null) {
			do {
				// When next() returns false, isCmdRunning becomes false and the else branch at the
				// end leaves the loop.
				isCmdRunning = scriptCommand.next();
				if (isCmdRunning) {
					String cmd = scriptCommand.doExecute();
					if (cmd == null || "".equals(cmd)) {
						continue;
					}

					// 提交数据
					boolean isUpload = true;

					// Tokens are split on spaces. For example "a0 button ok" gives cmdFlag
					// "button", mesFlag "ok" and isUpload false, while "button ok" gives the same
					// names with isUpload true.
					List<String> cmds = Command.splitToList(cmd, " ");
					final String[] param;

					int size = cmds.size();
					String cmdFlag = cmds.get(0);
					String mesFlag = null;
					// Any first token ending in "0" marks a manual step, so such a line needs a
					// second token or cmds.get(1) throws IndexOutOfBoundsException.
					if (cmdFlag.endsWith("0")) {
						/** 需要手动操作没提交数据 */
						isUpload = false;
						cmdFlag = cmds.get(1);
						if (size == 3) {
							mesFlag = cmds.get(2);
						} else if (size == 4) {
							mesFlag = cmds.get(2);
							final String para = cmds.get(3);
						} else if (size == 5) {
							mesFlag = cmds.get(2);
							final String oldText_1 = cmds.get(3);
							final String newText_1 = cmds.get(4);
						}

					} else {
						if (size == 2) {
							mesFlag = cmds.get(1);
						} else if (size == 3) {
							mesFlag = cmds.get(1);
							final String para = cmds.get(2);
						} else if (size == 4) {
							mesFlag = cmds.get(1);
							final String para = cmds.get(2);
							final String para_0 = cmds.get(3);
						}
					}
						

					// mesFlag stays null for token counts not handled above, such as a single
					// "begin"; "" is used instead so later code gets a non-null string.
					if (mesFlag == null) {
						mesFlag = "";
					}

					if (cmdFlag.equalsIgnoreCase("begin")) {
						continue;
					} else if (cmdFlag.equalsIgnoreCase("button")) {
						/** 界面指引 */
						ButtonScript buttonScript = new ButtonScript(cmdFlag, mesFlag);
						buttonScript.setUpload(isUpload);
						buttonScript.setTaskId(curGuideTaskId);
						buttonScript.action();
						break;
					} else if (cmdFlag.equalsIgnoreCase("do")) {
						/** 跳到某个脚本 */
						param = Command.splitParam(mesFlag);
						// Finds the first script line whose first space-separated token equals the
						// target name and moves to index i - 1, one before it; with no match the
						// position is unchanged.
						String[] scripts = scriptCommand.getScriptList();
						for (int i = 0; i < scripts.length; i++) {
							String[] tmp = StringManage.split(scripts[i], " ");
							if (tmp[0].equals(param[0])) { // 找到脚本
								scriptCommand.gotoIndex(i - 1); // 忽略前提
								break;
							}
						}
					} else if (cmdFlag.equalsIgnoreCase("close")) {
						/** 关闭某个界面 */
						if (SceneManager.getInstance().getCurUI() != null) {
							// The current UI is dismissed for every close command, before the
							// name-specific handling below.
							SceneManager.getInstance().getCurUI().dismiss(); 
						}
						param = Command.splitParam(mesFlag);
						// Names are compared with localized string resources, so script names must
						// match the resource text for the device's current language.
						if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.start_fwqlb))) {
							// Removes only the top DialogGView, and only when the stack is
							// non-empty.
							if (MainActivity.getInstance().mDialogStack.size() > 0) {
								DialogGView topDialog = MainActivity.getInstance().mDialogStack.peek();
								MainActivity.getInstance().removeDialogGView(topDialog);
							}
						} else if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.shequ91))) {
							SceneManager.getInstance().dismissScreenMainUI();
						} else if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.activities))) {
							SceneManager.getInstance().getMainUI().closeButton();
						}
					} else if (cmdFlag.equalsIgnoreCase("open")) {
						/** 打开某个界面 */
						param = Command.splitParam(mesFlag);
						StringManage.split(param[0], ",");
						SceneManager.getInstance().showGView(param[0]);
						
						if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.shequ91))) {
							SceneManager.getInstance().setScreenMainUI();
						} else if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.activities))) {
							SceneManager.getInstance().getMainUI().openButton();
						}
					} else if (cmdFlag.equalsIgnoreCase("mb")) {
						/** 弹出窗并且确认 */
						param = Command.splitParam(mesFlag);
						// param is final so the listener can read it. The click cancels the dialog
						// and calls nextScriptGuide, which is how the script continues after the
						// break below.
						MainActivity.getInstance().showDialog(R.layout.dialog_wrong, new OnPrepareDialog() {
							@Override
							public void onPrepareDialog(int id, DialogGView dialog) {
								TextView txt = (TextView) dialog.findViewById(R.id.textView1);
								txt.setText(param[0]);
								Button btn = (Button) dialog.findViewById(R.id.EditText02);
								btn.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										dialog.cancel();
										nextScriptGuide();
									}
								});
							}
						});
						break;
					} else if (cmdFlag.equalsIgnoreCase("goto")) {
						/** 移动场景 */
						param = Command.splitParam(mesFlag);
						
						if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.name_build_hs))) {
							// Each scene request is sent only when the player is not already in
							// that scene.
							if (!GameData.getInstance().isSceneHS()) {
								ServerConnect.getInstance().enBuildingCmd_EnterHouShan(); //后山
							}
						} else if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.chname))) {
							// A portal is used only when GameData reports the player is not on the
							// main UI.
							if (!GameData.getInstance().isMainUI()) {
								// Only the first portal found in the current scene gets an enter
								// request.
								for(Map.Entry<Long,SPortalPublicData> portal : MainActivity.getInstance().gData.gPortals.entrySet()){
									if(portal.getValue().m_SceneID==MainActivity.getInstance().gData.currentScreen.getScreenID()){
										/** 经当前场景的传送门离开 */
										ServerConnect.getInstance().enGameWorldCmd_EnterPortal(portal.getValue().m_uidPortal);
										break;
									}
								}
							}
						} else if (param[0].equals(MainActivity.getInstance().getResources().getString(R.string.name_build_fmd))) {
							if (!GameData.getInstance().isSceneFMD()) {
								ServerConnect.getInstance().enBuildingCmd_EnterFuMoDong();
							}
						}
					} else if (cmdFlag.equalsIgnoreCase("wait")) {
						/** 等待 */
						break;
					}
				} else {
					// The script has run out of commands.
					break;
				}
			} while (true);

		} else {
			// No Command has been set, so the method does nothing.
			Log.e("新手指引", "35当前没有脚本可执行");
		}
	}

	public boolean isCmdRunning() {
		return isCmdRunning;
	}

	public void setCmdRunning(boolean isCmdRunning) {
		this.isCmdRunning = isCmdRunning;
	}

	public Command getScriptCommand() {
		return scriptCommand;
	}

	/**
	 * Must be set before nextScriptGuide; replacing it does not reset isCmdRunning.
	 */
	public void setScriptCommand(Command scriptCommand) {
		this.scriptCommand = scriptCommand;
	}

	public GuideView getGuideView() {
		return guideView;
	}

	public void setGuideView(GuideView guideView) {
		this.guideView = guideView;
	}

	public int getCurGuideTaskId() {
		return curGuideTaskId;
	}

	/**
	 * Each ButtonScript takes this value when it is created, so a change affects only buttons
	 * created later.
	 */
	public void setCurGuideTaskId(int curGuideTaskId) {
		this.curGuideTaskId = curGuideTaskId;
	}

}
