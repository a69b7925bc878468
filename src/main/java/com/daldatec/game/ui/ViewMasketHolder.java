/*
 * Holds one market row's views: picture, buy button, name, level, price, remaining count and
 * seller.
 */
package com.daldatec.game.ui;

import android.widget.Button;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

public class ViewMasketHolder {
	  public  IconView goodPic;//商品图片
	  public  Button buy;//购买
	  public  TextView name;//商品名称
	  public  TextView grade;//等级
	  public  TextView price;//价格
	  public  TextView number;//剩余数量
	  public  TextView seller;//出售商
	}
