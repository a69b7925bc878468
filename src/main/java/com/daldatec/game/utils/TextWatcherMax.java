/*
 * Caps an EditText's content at maxsize bytes measured in GBK. When the trimmed text is over the
 * cap, it shows a toast and deletes one char per pass until the text fits.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.message.RetCodeContent;

import java.io.UnsupportedEncodingException;

public class TextWatcherMax implements TextWatcher {

	private Toast mToast = null;
	private EditText mEditText;
	private int maxsize;

	public TextWatcherMax(Context contenxt, EditText text, int max) {
		mEditText = text;
		maxsize = max;
		mToast = Toast.makeText(contenxt, RetCodeContent.getString(R.string.one),
				Toast.LENGTH_SHORT);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void afterTextChanged(Editable s) {
		try {
			int nSelStart = mEditText.getSelectionStart();
			int nSelEnd = mEditText.getSelectionEnd();
			// Leading and trailing spaces are not counted; in GBK an ASCII char is 1 byte and a
			// Chinese char 2, so a maxsize of 10 fits 5 Chinese chars.
			boolean isouted = s.toString().trim()
					.getBytes("gbk").length > maxsize;
			if (isouted) {
				mToast.show();   
				// Deleting fires afterTextChanged again, so this repeats until the text fits. With
				// no char before the cursor, the last char is deleted instead.
				if (nSelStart > 0) {
					// With a selection, the selected text and the char before it are removed.
					s.delete(nSelStart - 1, nSelEnd);
				} else {
					s.delete(s.length() - 1, s.length());
				}
				// setTextKeepState keeps the cursor position across the reset.
				mEditText.setTextKeepState(s);
			}
		} catch (UnsupportedEncodingException e) {
			// If GBK is unsupported, nothing is trimmed.
			e.printStackTrace();
		}
	}

}
