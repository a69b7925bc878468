/*
 * Handles equipment events. Event 2 parses an equipment operation result into mSC_RemoveEquip,
 * replacing the previous one. Event 11 overwrites the formation slot UIDs in gData.mBattleRoles,
 * and other events only record type and event.
 */
package com.daldatec.game.message;

import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;

import java.io.IOException;

public class EquipMessage extends GMessage {

	public SC_RemoveEquip mSC_RemoveEquip;

	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException {

		super.onReceiveMessage(dis);

		byte type = dis.getEventType();

		switch (type) {

		// 操作装备的结果
		case 2: {
			mSC_RemoveEquip = new SC_RemoveEquip(dis);

		}
			break;
		// 更新阵型中各站位的角色UID
		case 11:
			// Reads one long per existing slot, so the array length decides how many UIDs are
			// consumed and must match what the server sends; debug logs number slots from 1.
			for (int i = 0; i < MainActivity.getActivity().gData.mBattleRoles.length; i++) {
				MainActivity.getActivity().gData.mBattleRoles[i] = dis
						.readLong("角色UID");
			}
			if (State.isDebug()) {
				for (int i = 0; i < MainActivity.getActivity().gData.mBattleRoles.length; i++) {
					Log.i("数据提示", "更新阵型站位" + (i + 1) + ":"
							+ MainActivity.getActivity().gData.mBattleRoles[i]);
				}
			}
			break;
		}
	}

	/**
	 * 通知用户，操作装备结果。
	 * 
	 */
	public class SC_RemoveEquip {
		/** 角色UID */
		public long m_uidActor;
		/** 装备UID */
		public long m_uidEquip;
		/** 结果码 */
		public byte m_Result;

		public SC_RemoveEquip(InputMessage dis) throws IOException {
			/** 角色UID */
			m_uidActor = dis.readLong("角色UID");
			/** 装备UID */
			m_uidEquip = dis.readLong("装备UID");
			/** 结果码 */
			m_Result = dis.readByte("结果码");
		}
	}
}
