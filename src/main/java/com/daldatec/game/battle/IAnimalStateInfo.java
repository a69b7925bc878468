package com.daldatec.game.battle;

/**
 * Reports a named status effect and the time it has left.
 */
public interface IAnimalStateInfo {
	public String getStateName();
	public int getStateTime();
}
