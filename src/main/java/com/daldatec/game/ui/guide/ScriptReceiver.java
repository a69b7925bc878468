/*
 * Read-only access to a guide command's type, message, done flag and upload flag.
 */
package com.daldatec.game.ui.guide;

import com.daldatec.game.utils.Receiver;

public interface ScriptReceiver extends Receiver{
	/** 获取脚本控制类型 */
	public String getCmdFlag();

	/** 获取脚本描述内容 */
	public String getMesFlag();
	
	/** 判断是否已提交过数据 */
	public boolean isDone();
	
	/** 返回是否提交数据 */
	public boolean isUpload();
	
}
