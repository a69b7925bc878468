/*
 * A ProgressDialog built on the main activity that adds nothing beyond its constructor.
 */
package com.daldatec.game.ui;

import android.app.ProgressDialog;

import com.daldatec.game.activity.MainActivity;

/**
 * 下载新客户端时的进度对话框
 */
public class ProgressDialogs extends ProgressDialog {

	public ProgressDialogs(MainActivity activity) {
		super(activity);
	}
}
