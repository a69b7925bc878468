package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one challenge-list row: rank, avatar, name and level.
 */
class ViewchangeHolder {
	public TextView num_count;//排名
	public ImageView image; // 显示玩家的头像
	public TextView username; //用户名
	public TextView userlevel; //用户等级
}
