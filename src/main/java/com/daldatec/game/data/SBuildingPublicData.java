/*
 * Building record whose fields are assigned directly; setAttribute is empty, so updates by index
 * have no effect.
 */
package com.daldatec.game.data;

/**
 * 建筑物数据
 */
public class SBuildingPublicData extends Thing{
	public byte m_BuildingType;			//建筑物类型
	public long m_Uid;					//唯一UID
	public int m_SceneID;				//建筑物所属场景内的ID
	public int lasttime;                //持续时间
	public int m_CollectResNum;

	@Override
	public void setAttribute(int index, int value) {
	}
}
