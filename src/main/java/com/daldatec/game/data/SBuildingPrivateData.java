/*
 * Adds owner fields to the building data; setAttribute only delegates, so updates behave as in the
 * parent.
 */
package com.daldatec.game.data;

public class SBuildingPrivateData extends SBuildingPublicData{
	public long m_uidOwner;				//拥有者
	public String m_szOwnerName;			

	@Override
	public void setAttribute(int index, int value) {
		super.setAttribute(index, value);
	}
}
