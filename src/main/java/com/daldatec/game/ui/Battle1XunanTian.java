/*
 * Ends a battle against the world boss by leaving the battle and opening the dungeon view on its
 * boss page. All the steps are posted to the UI thread.
 */
package com.daldatec.game.ui;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.Transcript.Transcript2;

/**
 * Battle against the XuanTian (玄天) world boss.
 */
public class Battle1XunanTian extends Battle {

	public Battle1XunanTian(MainActivity ac, BattleMessage.CombatCombatData data) {
		super(ac, data);
	}

	/**
	 * 战斗结束后离开战斗, 回到副本界面的玄天页 (BOSS 的气血、伤害排行)
	 */
	@Override
	public void battleEnd(final BattleMessage.CombatCombatOver combatOver,
			final BattleMessage.CombatCombatData combatData, final Runnable permitEnd) {
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// permitEnd runs first. Then the reader lock is released so the package waiting in
				// the socket's reader is delivered, and only after that is view 24 shown with its
				// boss page.
				permitEnd.run();
				MainActivity.gServer.mGameSocket.readerUnLock();
				MainActivity.getActivity().gSceneMan.showGView((byte) 24);
				((Transcript2) MainActivity.getActivity().gSceneMan.getCurUI()).showXuanTian();
			}
		});
	}
}
