/*
 * Stand-in for com.telrifen.android.sdk.util.WyxCustomProgressDialog, the platform SDK's page-loading
 * spinner (not rebuilt). Used by WyxDialog and RobeDialog.
 */
package com.telrifen.android.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class WyxCustomProgressDialog extends Dialog {

	public WyxCustomProgressDialog(Context context) {
		super(context);
	}

	public void init(CharSequence title, CharSequence message) {
		setTitle(title);
		setContentView(new ProgressBar(getContext()));
	}
}
