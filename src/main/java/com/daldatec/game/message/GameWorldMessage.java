/*
 * Parses game-world events into public fields that UI code reads from this handler. Event 4 also
 * removes the unit from gData by UID, event 9 stores an employee config in gData keyed by its ID,
 * and events 5 and 15 are only stored.
 */
package com.daldatec.game.message;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.building.godhouse.DEmployeeCnfg;

import java.io.IOException;

/**
 * 游戏世界消息处理
 * 
 */
public class GameWorldMessage extends GMessage {

	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException {
		super.onReceiveMessage(dis);
		int type = dis.getEventType();
		switch (type) {
		case 4:// 消除单位(如房子 怪物 npc 等等)
			// The destroyed unit is also kept in dataDestroyThing, so the UI sees the UID of the
			// unit just removed.
			dataDestroyThing = new DestroyThing(dis);
			MainActivity.getActivity().gData
					.destroyThing(dataDestroyThing.uid);
			break;
		case 5: {// 更改 怪物 建筑等的数据
			dataUpdateThing = new UpdateThing(dis);
		}
			break;
		case 15:
			//解雇返回 的结果码
			UnLoadEmployee_type = dis.readByte("解雇返回 的结果码");
			break;
		case 9://雇用回复 有雇用信息
		{
			DEmployeeCnfg employee=new DEmployeeCnfg(dis);
		    // The config is keyed by m_EmployeeID, so a later reply for the same employee goes to
		    // the same key.
		    MainActivity.getActivity().gData.hConfigEmployee.put(employee.m_EmployeeID, employee);
		}
		break;
		default:
			break;
		}
	}

	public byte UnLoadEmployee_type;//解雇返回 的结果码
	/** 消除单位 */
	public DestroyThing dataDestroyThing;

	/** 消除单位 */
	public class DestroyThing {
		public long uid; // 单位UID

		public DestroyThing(InputMessage dis) throws IOException {
			uid = dis.readLong("物品UID");
		}
	};

	/** 更改 怪物 建筑等的数据 */
	public class UpdateThing {
		public long m_uidThing; // 单位的ID
		public short m_PropID; // 属性ID
		public int m_PropValue; // 具体数值

		public UpdateThing(InputMessage dis) throws IOException {
			m_uidThing = dis.readLong("UID");
			m_PropID = dis.readShort("属性ID");
			m_PropValue = dis.readInt("属性值");
		}
	};

	/** 更改 怪物 建筑等的数据 */
	public UpdateThing dataUpdateThing;
}
