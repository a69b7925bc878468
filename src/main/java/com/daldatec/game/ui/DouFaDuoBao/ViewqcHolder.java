package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one player row: avatar, name, level, layer and faction.
 */
class ViewqcHolder {
	public ImageView image; //显示玩家头像
	public TextView username;
	public TextView userlevel;//用户等级
	public TextView userlayer;//用户层数
	public TextView userfaction;
}
