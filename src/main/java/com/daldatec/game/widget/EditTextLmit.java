/*
 * Keeps a quantity typed into an EditText between 1 and the goods' m_Number and mirrors the
 * accepted count into a TextView. Each edit parses the text, rewrites the field if it is out of
 * range, and updates the shown count.
 */
package com.daldatec.game.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.daldatec.game.data.DGoods;

public class EditTextLmit implements TextWatcher {

	private EditText editText;

	private DGoods good;

	private TextView view_price;

	private int num = 1;

	public EditTextLmit(DGoods goods, EditText editText, TextView show_price) {
		this.good = goods;
		this.editText = editText;
		this.view_price = show_price;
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
		// An empty field counts as 1 without being rewritten, so the user can clear it and type
		// again.
		if (editText.getText().toString().equals("")) {
			num = 1;
		} else {
			try {
				num = Integer.parseInt(editText.getText().toString());
			} catch (NumberFormatException e) {
				// Text that is not a valid int, such as a number too large for int, becomes
				// MAX_VALUE and is then clamped down to the stock.
				num = Integer.MAX_VALUE;
			}
		}
		// For example, with 5 in stock, typing 8 rewrites the field to 5 and shows 5. Rewriting
		// the field fires this method again, and the new value takes the last branch.
		if (num > good.m_Number) {
			editText.setText("" + (int) good.m_Number);
			int nums = good.m_Number;
			view_price.setText(nums + "");
		} else if (num < 1 && num < good.m_Number) {
			editText.setText("" + 1);
			view_price.setText("1");
		} else {
			view_price.setText("" + num);
		}
	}

	/**
	 * 编辑框内容改变以后，用户没有继续输入时 的回调方法
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}
}
