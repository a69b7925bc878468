/*
 * Holds one monster's ID, name, appearance ID, position and detailed data, along with the button
 * that displays it.
 */
package com.daldatec.game.fbworld;

import com.daldatec.game.data.SMonsterPublicData;

public class FB_MonsterData {
	
	/**怪物id*/
	public long role_uid;
	/**名字*/
	public String role_name;
	/**造型*/
	public short role_rous_id;
	public FbMonsterButton Fbmonster;
	/**怪物数据大*/
	public SMonsterPublicData moster_data;

	/**是否还加一个怪物级别*/
	public RolesAdd roleadd;
	/**x坐标*/
	public short x;
	/**y坐标*/
	public short y;

}
