/*
 * Returns the raw, uncast hConfigIniGame entry for a key from the GameData singleton.
 */
package com.daldatec.game.context;

import com.daldatec.game.data.GameData;

public class GameDataContext {
	public static Object getGameConfig(String property){
		Object ob = GameData.getInstance().hConfigIniGame.get(property);
		return ob;
	}
}
