/*
 * Sends one request per button, using the sword and talisman uids kept from the last state reply,
 * and shows the replies. initialize sends the open request last. Its (18,8) reply fills swordUid,
 * talismanUid, talismanState and entries, which the buttons read at click time. Other events only
 * carry a result code, shown through the shared result prompt; event 7 uses its own text.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 仙剑 (view 5, message type 18): 灵气 and entries (18,8), the sword's dungeon (18,7), the sword's
 * upgrade (18,6) and the talisman incubation (18,3)/(18,4)/(18,5).
 */
public class Sword extends SwordPanel {

	/**
	 * Written by each (18,8) reply on the network thread and read by the buttons when they are
	 * pressed.
	 */
	private long swordUid, talismanUid;

	/** 法宝孕育状态: 0 未孕育, 1 孕育中, 2 可领取 */
	private byte talismanState;

	/** 可进入仙剑世界的次数 (含VIP) */
	private int entries;

	/** 提升品质用的道具 */
	private static final short QUALITY_PROP = 0;

	public Sword(MainActivity a) {
		super(a);
	}

	@Override
	public void initialize() {
		super.initialize();
		page(R.layout.sword_panel, R.string.sword_tab);
		content.findViewById(R.id.sword_enter).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 次数用完时不再请求
				if (entries <= 0) {
					mActivity.showPromptDialog(mActivity.getString(R.string.sword_no_times));
					return;
				}
				MainActivity.gServer.enMainUICmd_EnterGodSwordFuBen(swordUid, (byte) 1);
			}
		});
		content.findViewById(R.id.sword_upgrade).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enMainUICmd_UpgradeSword(swordUid);
			}
		});
		content.findViewById(R.id.sword_spawn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.SpawnTalismanGoods(talismanUid);
			}
		});
		content.findViewById(R.id.sword_up_quality).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.UpgradeTalismanQuality(talismanUid, QUALITY_PROP);
			}
		});
		content.findViewById(R.id.sword_take).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.TakeTalismanGoods(talismanUid);
			}
		});
		MainActivity.gServer.enMainUICmd_OpenGodSword();
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 0x08: {
			final int cur = dis.readInt("当前灵气值");
			final int max = dis.readInt("最大灵气值");
			// Both counts are signed bytes, summed into an int; for example, 3 plus 2 VIP entries
			// gives 5.
			final byte can = dis.readByte("能否进入仙剑世界总次数");
			final byte vip = dis.readByte("vip可以进入的总数");
			entries = can + vip;
			swordUid = dis.readLong("神剑UID");
			final byte level = dis.readByte("神剑等级");
			talismanUid = dis.readLong("法宝UID");
			talismanState = dis.readByte("孕育状态");
			final byte quality = dis.readByte("品质点");
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((TextView) content.findViewById(R.id.sword_spirit)).setText(mActivity.getString(R.string.sword_spirit, cur, max));
					((TextView) content.findViewById(R.id.sword_times)).setText(mActivity.getString(R.string.sword_times, can, vip));
					((TextView) content.findViewById(R.id.sword_level)).setText(mActivity.getString(R.string.sword_level, level));
					// Any state other than 0 or 1 shows the ripe text.
					int state = talismanState == 0 ? R.string.sword_talisman_idle
							: talismanState == 1 ? R.string.sword_talisman_spawn : R.string.sword_talisman_ripe;
					((TextView) content.findViewById(R.id.sword_talisman)).setText(mActivity.getString(R.string.sword_talisman,
							mActivity.getString(state), quality));
				}
			});
		}
			break;
		case 0x07: {
			byte ret = dis.readByte("结果码");
			if (ret != 0) {
				// Any nonzero code for entering the sword world shows the no-times text.
				mActivity.showPromptText(mActivity.getString(R.string.sword_no_times));
			}
		}
			break;
		case 0x03:
		case 0x04:
		case 0x05:
		case 0x06: {
			byte ret = dis.readByte("结果码");
			// Upgrade and incubation replies share the prompt for success, lack of spirit and
			// refusal.
			result(ret);
		}
			break;
		default:
			break;
		}
	}
}
