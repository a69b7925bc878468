/*
 * Enables a button only while the watched EditText holds any text, re-checking after every edit.
 */
package com.daldatec.game.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public class EditTextListen_recharge implements TextWatcher {

	private EditText editText;
	private Button but;
	
	public EditTextListen_recharge(EditText editText, Button but_cz) {
		this.editText = editText;
		this.but=but_cz;
	}

	/**
	 * 编辑框的内容发生改变之前的回调方法
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 编辑框的内容正在发生改变时的回调方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int startx, int before, int count) {
		// Reads the stored EditText rather than the s argument, so the result reflects that view
		// even if the watcher is attached to a different one.
		if(editText.getText().toString().equals("")){
			but.setEnabled(false);
		}else if (editText.getText().toString().length()>0) {
			but.setEnabled(true);
		} 
	}

	/**
	 * 编辑框内容改变以后，用户没有继续输入时 的回调方法
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}
	
}
