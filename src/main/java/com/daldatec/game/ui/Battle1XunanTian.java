package com.daldatec.game.ui;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.message.BattleMessage;

/**
 * Battle against the XuanTian (玄天) world boss.
 */
public class Battle1XunanTian extends Battle {

	public Battle1XunanTian(MainActivity ac, BattleMessage.CombatCombatData data) {
		super(ac, data);
	}

	/**
	 * 伤害排行和最后一击的界面还没有，战斗结束后直接离开战斗
	 */
	@Override
	public void battleEnd(final BattleMessage.CombatCombatOver combatOver,
			final BattleMessage.CombatCombatData combatData, final Runnable permitEnd) {
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				permitEnd.run();
				MainActivity.gServer.mGameSocket.readerUnLock();
			}
		});
	}
}
