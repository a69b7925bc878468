/*
 * Colours part of a styled string, and looks up string resources by their field name in R.string
 * through reflection.
 */
package com.daldatec.game.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.daldatec.game.activity.MainActivity;
import com.garrolin.game.activity.dangle.R;

import java.lang.reflect.Field;

public class JxcqUtils {

	/**
	 * Only the first occurrence is coloured; if name is absent, indexOf gives -1 and setSpan
	 * throws.
	 */
	public static void setTextColor(SpannableStringBuilder style, String name, int color) {
		int index = style.toString().indexOf(name);
		style.setSpan(new ForegroundColorSpan(color), index, index + name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	}

	public static String getResString(String field) {
		String var = null;
		try {
			Field field1;
			field1 = R.string.class.getField(field);
			// The field is static, so the argument to get is ignored; an unknown name returns null
			// instead.
			Object value = field1.get(R.string.class);
			var = MainActivity.getActivity().getResources().getString((Integer) value);
		} catch (NoSuchFieldException e) {
			var = null;
		} catch (SecurityException e) {
			var = null;
		} catch (IllegalArgumentException e) {
			var = null;
		} catch (IllegalAccessException e) {
			var = null;
		}
		return var;
	}

}
