/*
 * Holds plain public fields for one record, set and read elsewhere, with no behavior of its own.
 */
package com.daldatec.game.ui;

public class Df_Video_Again {
    //再次搜寻刷新按钮,0,可以显示刷新按钮.1,通知客户端,有玩家进入掷骰子阶段.2,通知客户端,有玩家跟着迷宫走.3,通知客户端,客户端要刷新列表.
    public byte flag1;
    //同时跟随着的玩家数量如果是占领数量
    public int number_folld;

    //我被占领了找一次还是二次
    public byte flag;
    //VIP身份VIP等级
    public byte vip_level;
    //如果是被跟随了还要传一次段位的枚举
    public byte rank_level;
    //段位的名字
    public String rank_name;
    //这个人的门勾势力势力
    public short m_EnemyFacade;


}
