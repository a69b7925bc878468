package com.daldatec.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.widget.SkillButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The common battle screen, on the Buddha Hole's battles. */
public class BattleTest extends BattleTestBase {

	@Test
	public void lostBattleEndsWithTheFailDialogAndGoesBack() {
		battles().fmdWin = false;
		enterHome();
		enterBuddhaHole();
		tapFloor(0);
		clickDialog(R.id.friend_item_ly);
		playBattle(FMDBattle.class, false);
		// Each attack of the battle was acknowledged, in order, before the battle ended.
		assertEquals(Arrays.asList(1, 2, 3), battles().battle.acks);
		clickDialog(R.id.button3);
		waitFor("the home scene", this::inHome);
		// Leaving clears the current battle.
		assertNull(activity.gSceneMan.curBattle);
	}

	@Test
	public void skillCastOncePerButtonRefusalShownAndReArmed() {
		// The role knows skill 1 and the battle lasts three rounds, enough for a refused cast and
		// a later accepted one.
		battles().roleMagics = new short[] { 1 };
		battles().fmdRounds = 3;
		enterHome();
		enterBuddhaHole();
		tapFloor(0);
		clickDialog(R.id.friend_item_ly);
		waitFor("the skill button", () -> first(activity.getWindow().getDecorView(), SkillButton.class) != null);

		// refused: the reason is shown and the button casts again
		battles().castResult = 16; // enCombatCode_ErrCDTime
		view(SkillButton.class).performClick();
		waitFor("the refusal", () -> "法术冷却中".equals(ShadowToast.getTextOfLatestToast()));
		battles().castResult = 0;
		// the reply re-arms the button on the socket's thread
		waitFor("the button re-armed", () -> flag(activity.gSceneMan.curBattle.sty.get(me().uid), "mIsUseSkill"));
		SkillButton button = view(SkillButton.class);
		// Of these two quick clicks only one cast is sent, as the cast list below shows.
		button.performClick();
		button.performClick();
		waitFor("the cast", () -> first(activity.getWindow().getDecorView(), SkillButton.class) == null);
		playBattle(FMDBattle.class, true);
		// The refused cast and the accepted one, both of skill 1; the second of the two clicks
		// sent nothing.
		assertEquals(Arrays.asList((short) 1, (short) 1), battles().battle.casts);
	}

	@Test
	public void autoSkillCastsWhenTheSkillIsReady() {
		battles().roleMagics = new short[] { 1 };
		battles().fmdRounds = 3;
		enterHome();
		enterBuddhaHole();
		tapFloor(0);
		clickDialog(R.id.friend_item_ly);
		waitFor("a battle", () -> activity.gSceneMan.curBattle instanceof FMDBattle);
		activity.gSceneMan.curBattle.mBattleUI.findViewById(R.id.dengji).findViewById(R.id.button1)
				.performClick(); // 自动
		waitFor("the automatic cast", () -> battles().battle.casts.size() == 1);
		assertNull(first(activity.getWindow().getDecorView(), SkillButton.class));
		playBattle(FMDBattle.class, true);
		// The automatic setting is still on after the battle ends.
		assertTrue(GameData.getInstance().isAutoSkill());
	}

	@Test
	public void spellEffectEndingOnOneTargetLeavesTheOthersArt() {
		startGame();
		// a spell on two targets plays one effect on each, from the same sprite data
		GAnimation first = new GAnimation("ani/fire/fire.anu");
		GAnimation second = new GAnimation("ani/fire/fire.anu");
		first.release();
		// The second animation's first image must still be usable after the first animation is
		// released.
		assertFalse(second.getMSpriteData().imageVector.get(0)[0].isRecycled());
	}
}
