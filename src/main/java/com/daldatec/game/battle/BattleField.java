/*
 * Maps slot positions on the left and right sides to screen coordinates and to the figure standing
 * there.
 */
package com.daldatec.game.battle;

/**
 * 战斗场.
 *
 */
public interface BattleField {
	int getLeftSideX(int pos);

	int getLeftSideY(int pos);

	int getRightSideX(int pos);

	int getRightSideY(int pos);

	Animal getLeftSideCharactor(int Pos);

	Animal getRightSideCharactor(int Pos);

}
