package com.daldatec.game.activity;

/**
 * 界面随 Activity 生命周期和横竖屏变化的回调 (Role, Teammate 实现)
 */
public interface ActivityState {
	public void onResume();

	public void onPostResume();

	/** 横屏 */
	public void hengPin();

	/** 竖屏 */
	public void shuPin();
}
