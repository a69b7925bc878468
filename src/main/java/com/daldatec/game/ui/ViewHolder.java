/*
 * Holds the icon, name and quantity views of one list row.
 */
package com.daldatec.game.ui;

import android.widget.TextView;

import com.daldatec.game.widget.IconView;

public class ViewHolder {
	  public  IconView image;//图标
	  public  TextView tname;//名称
	  public  TextView tnum;//数量
	}
