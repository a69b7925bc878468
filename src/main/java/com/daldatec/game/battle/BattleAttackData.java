/*
 * Plain holder for one attack: its source and target area and position, its attack type and code,
 * and the role action ids to play.
 */
package com.daldatec.game.battle;

/**
 * 战斗攻击类。
 *
 */
public class BattleAttackData {
	public byte srcArea = 0;
	public byte srcPos = 0;
	public byte destArea = 0;
	public byte destPos = 0;
	public byte attType = 0;
	public int attCode = 0;
	public int roleAction = 0;
	public int roleSkillAction = 0;
}
