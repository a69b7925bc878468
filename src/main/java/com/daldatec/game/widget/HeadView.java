/*
 * A bare View subclass with only the context constructor; it adds no drawing or input handling.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.view.View;

/**
 * 人物头像
 *
 */
public class HeadView extends View {

	public HeadView(Context context) {
		super(context);

	}
	
}
