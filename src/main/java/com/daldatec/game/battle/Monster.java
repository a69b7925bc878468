/*
 * A battle monster built from lineup info. It starts at full HP from m_BloodUp, with a white name
 * and its creature uid, and writes a timestamped creation line to the battle log. die logs an
 * error entry. hit logs an entry when an already dead monster is hit, but still passes the hit on
 * to Animal.
 */
package com.daldatec.game.battle;

import android.graphics.Color;
import android.util.Log;

import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.GameLog;

import java.util.Date;

public class Monster extends Animal {

	public Monster(PaintManager paintManager, boolean l, int pos, String path,
			BattleMessage.SLineupInfo monsterInfo, int x, int y) {
		super(paintManager, l, pos, path, x, y);
		this.monsterData = monsterInfo;
		this.nMaxHP = monsterInfo.m_BloodUp;
		this.nCurHP = monsterInfo.m_BloodUp;
		barHp.setValue(nCurHP, nMaxHP);
		setName(monsterInfo.m_szName);
		setUid(monsterInfo.m_uidCreature);
		setNameColor(Color.WHITE);
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("创建怪物,");
		strBuf.append(monsterInfo.m_szName + "(" + monsterInfo.m_uidCreature
				+ ")");
		Date date = new Date(System.currentTimeMillis());
		// The log line puts the local date and time before the creation text.
		String monstorName = date.toLocaleString() + " " + strBuf.toString();
		GameLog.battleLog("\n"+monstorName);
	}
	
	/**
	 * Set in the constructor body; die and hit call toString on it.
	 */
	public BattleMessage.SLineupInfo monsterData = null;
	
	@Override
	public void die() {
		super.die();
		Log.e("擦", "我死亡了："+this.monsterData.toString());
		GameLog.log("擦", "我死亡了："+this.monsterData.toString());
	}
	
	@Override
	public void hit(int hunt, boolean isCrt, boolean isDied, boolean isCritical, byte sel) {
		if(this.isDie()){
			Log.e("擦", "死了还鞭尸："+this.monsterData.toString());
			GameLog.log("擦", "死了还鞭尸："+this.monsterData.toString());
		}
		super.hit(hunt, isCrt, isDied, isCritical, sel);
	}

}
