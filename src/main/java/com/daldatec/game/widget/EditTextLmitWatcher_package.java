/*
 * Clamps a quantity typed into an EditText to between 1 and the goods' m_Number and stores the
 * accepted value in number. That field starts as the count passed to the constructor.
 */
package com.daldatec.game.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.daldatec.game.data.DGoods;

public class EditTextLmitWatcher_package implements TextWatcher {

	private EditText editText;

	private DGoods good;

	private int num = 1;

	private int number;

	public EditTextLmitWatcher_package(DGoods goods, EditText editText,int nums) {
		this.good = goods;
		this.editText = editText;
		this.number=nums;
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
		// An empty field sets the count to 1 without rewriting the text.
		if (editText.getText().toString().equals("")) {
			num = 1;
		} else {
			try {
				num = Integer.parseInt(editText.getText().toString());
			} catch (NumberFormatException e) {
				// When parsing fails, a leading minus picks MIN_VALUE, so an overlong negative
				// number clamps up to 1 rather than down to the stock.
				num = editText.getText().toString().startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
			}
		}
		// Rewriting the field fires this method again with the clamped text, which then lands in
		// the last branch.
		if (num > good.m_Number) {
			editText.setText("" + (int) good.m_Number);
			int nums = good.m_Number;
			number= nums;
		} else if (num < 1 && num < good.m_Number) {
			editText.setText("" + 1);
			number=1;
		} else {
			number=num;
		}
	}

	/**
	 * 编辑框内容改变以后，用户没有继续输入时 的回调方法
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}
}
