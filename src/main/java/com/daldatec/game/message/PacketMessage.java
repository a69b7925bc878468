/*
 * Parses backpack events and keeps the last raw message in message. Event 3 is an expand reply
 * whose new capacity is copied to gData.CurrentCapNum on success, and event 4 is an item-use reply
 * kept in dataUseGoods.
 */
package com.daldatec.game.message;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 包裹要用到的数据
 * 
 * 
 */
public class PacketMessage extends GMessage {
	public  InputMessage message;
	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {
		super.onReceiveMessage(message);
		this.message=message;
		switch (message.getEventType()) {
		case 3:
			dataExtend=new ExtendPacket(message);
			if (dataExtend.retcode == 0) {
				MainActivity.getActivity().gData.CurrentCapNum = dataExtend.capNum;
			}
			break;
		case 4:
			dataUseGoods=new UseGoods(message);
			break;
		default:
			break;
		}
	}
	
	/** 背包扩充 */
	public ExtendPacket dataExtend = null;
	/** 背包扩充: 结果码, 背包容量 */
	public class ExtendPacket {
		public byte retcode;
		public short capNum;

		public ExtendPacket(InputMessage dis) throws IOException {
			retcode = dis.readByte("结果码");
			// On a nonzero code no capacity follows, capNum stays 0, and onReceiveMessage leaves
			// CurrentCapNum unchanged.
			if (retcode == 0) {
				capNum = dis.readShort("背包容量");
			}
		}
	}

	/** 物品使用 */
	public UseGoods dataUseGoods = null;
	/** 物品使用 */
	public class UseGoods {
		public byte retcode;
		public String info;

		public UseGoods(InputMessage dis) throws IOException {
			retcode = dis.readByte("结果吗");
			// info stays null unless the result code is 0.
			if (retcode == 0) {
				info = dis.readCharArray("物品使用说明");
			}
		}
	}
}
