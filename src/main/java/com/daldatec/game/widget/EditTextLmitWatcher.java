/*
 * Keeps a quantity typed into an EditText between 1 and the goods' m_Number, and shows the total
 * price, count times unit price, followed by a localized suffix. An empty field is treated as 1.
 * Out-of-range text is replaced in the field, which fires this watcher again with the clamped
 * value.
 */
package com.daldatec.game.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.message.RetCodeContent;

public class EditTextLmitWatcher implements TextWatcher {

	private EditText editText;

	private DGoods good;

	private TextView view_price;

	private int num = 1;

	public EditTextLmitWatcher(DGoods goods, EditText editText,
			TextView show_price) {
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
		if (editText.getText().toString().equals("")) {
			num = 1;
		} else {
			try {
				num = Integer.parseInt(editText.getText().toString());
			} catch (NumberFormatException e) {
				// Unparseable or overlong digits become MAX_VALUE, so they clamp to the stock.
				num = Integer.MAX_VALUE;
			}
		}
		if (num > good.m_Number) {
			editText.setText("" + (int) good.m_Number);
			// For example, with 4 in stock at a price of 25, typing 9 resets the field to 4 and
			// shows 100 plus the suffix.
			int price = good.m_Number * good.price;
			view_price.setText(price + RetCodeContent.getString(R.string.wuxing));
		} else if (num < 1 && num < good.m_Number) {
			editText.setText("" + 1);
			// Below 1, the field becomes 1 and the price of one unit is shown.
			view_price.setText(good.price + RetCodeContent.getString(R.string.wuxing));
		} else {
			// Within range, for example 3 at 25, the total is 75.
			int price = good.price * num;
			view_price.setText(price + RetCodeContent.getString(R.string.wuxing));
		}
	}

	/**
	 * 编辑框内容改变以后，用户没有继续输入时 的回调方法
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}
}
