package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.TextView;

/**
 * Cached views of one ranking row, looked up once per row.
 */
class ViewPhHolder {
	public TextView username; //相应的用户名
	public TextView userlevel; //显示玩家的等级
	public TextView uesrpang;// 显示玩家的战斗力
	public TextView usergetbest; //显示玩家的最高战绩
	public TextView userstate; //显示玩家的状态信息
	public TextView num_count;//显示排名
}
