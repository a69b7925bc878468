package com.daldatec.game.message;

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
		case 4:
			dataUseGoods=new UseGoods(message);
			break;
		default:
			break;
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
			if (retcode == 0) {
				info = dis.readCharArray("物品使用说明");
			}
		}
	}
}
