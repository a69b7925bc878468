package com.daldatec.game.data;

public class SPortalPublicData{
	public long m_uidPortal;		//传送门UID
	public short m_PortalID;		//传送门ID
	public int m_SceneID;			//场景ID
	public short m_ptX;				//坐标
	public short m_ptY;				//坐标
	
	/**
	 * Reads nothing; all fields are assigned by the caller after construction.
	 */
	public SPortalPublicData(){
		
	}
	
}
