/*
 * Reads one scene building record from an InputMessage. The private form also reads owner UID and
 * name, while the public form reads only UID and type.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/*场景建筑物数据*/
public class BuildingData {
	public long			m_Uid;				/*建筑UID*/
	public byte			m_BuildingType;		/*建筑类型*/
	public long			m_uidOwner;			/*建筑所有者UID*/
	public String		m_szOwnerName;		/*建筑所有者名字*/
	public boolean 		privateData;

	public BuildingData(InputMessage dis, boolean bPrivate) throws IOException {
		privateData = bPrivate;
		if(bPrivate){
			m_Uid = dis.readLong("建筑UID");
			m_BuildingType = dis.readByte("建筑类型");	
			m_uidOwner = dis.readLong("建筑拥有者UID");
			m_szOwnerName = dis.readString(18, "建筑拥有者名字");
		}
		else{
			// Owner fields keep their defaults, 0 and null.
			m_Uid = dis.readLong("建筑UID");
			m_BuildingType = dis.readByte("建筑类型");	
		}
	}
}
