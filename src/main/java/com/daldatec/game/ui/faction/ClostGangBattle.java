/*
 * Declares a single no-argument close() callback for implementers to provide.
 */
package com.daldatec.game.ui.faction;

/**
 * 帮战界面关闭接口
 */
public interface ClostGangBattle {
	public void close();
}
