/*
 * Plain holder of new-player guide state: the buttons to show, their command, the linked task, and
 * the labels for creation buttons.
 */
package com.daldatec.game.data;

/**
 * 新手引导
 * 
 */
public class GuideData {
	
	public String[] mShowButtons;
	
	/**
	 * 按钮对应的命令
	 */
	public String cmd;
	
	public int taskId=0;//任务ID
	
	public int mDisconnected;
	
	public boolean mIsTask;
	
	public boolean mIsZhanKai;//角色引导是否展开
	
	public String[] mBuildButton;//创建按钮名称
	public String[] mBuildButtonMessage;//创建按钮提示文字
	
}
