package com.daldatec.game.ui;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.param.Param;

/**
 * Dungeon map scene that holds the monster buttons (MonsterButton, PlayerButton).
 */
public class BattleMap extends GView {

	/**
	 * 下一次打怪的难度，ServerConnect 在发战斗请求前设置，MonsterButton 读取
	 */
	public static Param.enCombatIndexMode mCombatMode;

	public BattleMap(MainActivity a) {
		super(a);
	}
}
