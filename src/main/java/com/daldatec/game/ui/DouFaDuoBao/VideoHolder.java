package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one challenger row, looked up once per row.
 */
class VideoHolder {
	public ImageView user_img; // 显示挑战者的头像
	public TextView user_name_level; // 显示挑战者的等级
	public TextView user_look; // 显示挑战者的战斗力
	public TextView w_bat; // 按钮，上面显示相应地文字
	public ImageView torf;// 判断挑战是否合法图
}
