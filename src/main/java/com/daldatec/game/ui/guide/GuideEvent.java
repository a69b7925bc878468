/*
 * Holds static flags for guide victories. Only isFirstKillBoss reads its field; the other two
 * getters return false whatever their flags hold.
 */
package com.daldatec.game.ui.guide;

/**
 * 说明：引导相关的胜利事件标志
 * <br>如 赢了副本、赢了战斗
 */
public class GuideEvent {


    public static boolean isFirstKillBoss() {
        return mIsFirstKillBoss;
    }

    public static boolean isSecondKillBoss() {
        return false;
    }

    public static boolean isWinFuBen() {
        return false;
    }

    /**
     * 是否第一次杀boss
     */
    public static boolean mIsFirstKillBoss;
    /**
     * 是否第二次杀boss
     */
    public static boolean mIsSecondKillBoss;

    /**
     * 是否赢了副本
     */
    public static boolean mIsWinFuBen;
}
