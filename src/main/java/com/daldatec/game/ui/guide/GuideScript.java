/*
 * Holds one guide command's type and message together with its upload and done flags; action only
 * writes the command to the log.
 */
package com.daldatec.game.ui.guide;

import android.util.Log;

public class GuideScript implements ScriptReceiver{
	
	private String cmdFlag;
	
	private String mesFlag;
	
	private boolean isDown;
	
	/**
	 * Starts false; only setUpload changes it.
	 */
	private boolean isUpload;
	
	private int taskId;

	
	public GuideScript(String cmd, String mesFlag) {
		this.setCmdFlag(cmd);
		this.setMesFlag(mesFlag);
	}

	@Override
	public String getCmdFlag() {
		return cmdFlag;
	}

	public void setCmdFlag(String cmdFlag) {
		this.cmdFlag = cmdFlag;
	}

	@Override
	public String getMesFlag() {
		return mesFlag;
	}
	
	public void setMesFlag(String mesFlag) {
		this.mesFlag = mesFlag;
	}

	/**
	 * Reports isDown, which starts false and changes only through setDown.
	 */
	@Override
	public boolean isDone() {
		return isDown;
	}

	@Override
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public void setDown(boolean isDown) {
		this.isDown = isDown;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public void action() {
		Log.i("新手指引", "执行脚本:"+cmdFlag+"-"+mesFlag);
	}
	
}
