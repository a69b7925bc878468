/*
 * Builds one tab page with four selectable lists: sword arts, talismans, souls and bag equipment.
 * It turns button presses into requests built from the current selections, and rebuilds all four
 * lists from the server's state reply. initialize wires the views and then asks for that state.
 * serverMsgNotify parses the reply on the calling thread and hands the finished lists to the UI
 * thread. The cursor field of each adapter is the shared selection state: item clicks write it,
 * button handlers read it, and each state reply sets three of them back to -1.
 */
package com.daldatec.game.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.DataAdapter_Lj;
import com.daldatec.game.data.SGoodsPublicData;
import com.daldatec.game.data.Sword_J;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.secret.EquipMakeGallery;
import com.daldatec.game.secret.Fbfl_Adapter;
import com.daldatec.game.secret.LGoodAdapter;
import com.daldatec.game.secret.Sw_Skill_Adapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 秘境 (view 38, message type 27, 20级开放): the sword arts learnt and their 开光 (27,6), the credit
 * skill's 灵气升级 (27,4), the talismans' souls (装魂: 镶嵌 (27,1), 卸下 (27,2), 升级 (27,3), 替换 (27,8))
 * and 炼制 of a bag equipment with the selected sword art (27,5); opened with (27,7).
 */
public class LSecret extends SwordPanel {

	/**
	 * Sword-art list; its cursor is the selected art's position and goes out as a byte index with
	 * 开光 and 炼制.
	 */
	private Sw_Skill_Adapter adapter;

	private Fbfl_Adapter talismans;

	private LGoodAdapter ghosts;

	/**
	 * Filled from the bag on each state reply, not from the message itself.
	 */
	private EquipMakeGallery equips;

	public LSecret(MainActivity a) {
		super(a);
	}

	@Override
	public void initialize() {
		super.initialize();
		page(R.layout.secret_sword, R.string.secret_tab);
		// The adapters start on empty lists, so there is nothing to select before the first state
		// reply.
		adapter = new Sw_Skill_Adapter(mActivity, new ArrayList<Sword_J>());
		ListView list = (ListView) content.findViewById(R.id.secret_swords);
		list.setAdapter(adapter);
		talismans = new Fbfl_Adapter(new ArrayList<DWeapon>(), mActivity);
		ghosts = new LGoodAdapter(mActivity, new ArrayList<DataAdapter_Lj>());
		equips = new EquipMakeGallery(new ArrayList<DEquip>(), mActivity);
		((Gallery) content.findViewById(R.id.secret_talismans)).setAdapter(talismans);
		((ListView) content.findViewById(R.id.secret_ghosts)).setAdapter(ghosts);
		((Gallery) content.findViewById(R.id.secret_equips)).setAdapter(equips);
		// 选中一项: 剑诀、法宝、装魂、装备
		AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One listener serves all four registered views and dispatches on the clicked
				// view's id. The equipment gallery is the only registered view left for default.
				switch (parent.getId()) {
				case R.id.secret_swords:
					adapter.cursor = position;
					break;
				case R.id.secret_talismans:
					talismans.cursor = position;
					break;
				case R.id.secret_ghosts:
					ghosts.cursor = position;
					break;
				default:
					equips.cursor = position;
					break;
				}
				((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
			}
		};
		for (int id : new int[] { R.id.secret_swords, R.id.secret_talismans, R.id.secret_ghosts, R.id.secret_equips }) {
			((AdapterView<?>) content.findViewById(id)).setOnItemClickListener(pick);
		}
		// 装魂和炼制: 未选中的法宝、装魂、装备发 0
		OnClickListener act = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The uid is looked up in the adapter's list at click time, so the cursor must
				// index the list set by the last state reply.
				long talisman = talismans.cursor < 0 ? 0 : talismans.data.get(talismans.cursor).m_uidGoods;
				long ghost = ghosts.cursor < 0 ? 0 : ghosts.datas.get(ghosts.cursor).uid;
				switch (v.getId()) {
				case R.id.secret_addghost:
					MainActivity.gServer.CS_AddGhost_Req(talisman, ghost);
					break;
				case R.id.secret_removeghost:
					MainActivity.gServer.CS_RemoveGhost_Req(talisman);
					break;
				case R.id.secret_replaceghost:
					MainActivity.gServer.CS_ReplaceGhost_Req(talisman, ghost);
					break;
				case R.id.secret_upghost:
					// The soul is upgraded on its own: the master character's UID goes in place of
					// a talisman uid.
					MainActivity.gServer.CS_UpGhost_Req(mActivity.gData.masterUID, ghost);
					break;
				default:
					// Among the registered ids only secret_make reaches default. It sends the
					// picked equipment uid, 0 if none, and the sword-art position cast to a byte.
					MainActivity.gServer.CS_EquipMake_Req(mActivity.gData.masterUID,
							equips.cursor < 0 ? 0 : equips.data.get(equips.cursor).m_uidGoods, (byte) adapter.cursor);
					break;
				}
			}
		};
		for (int id : new int[] { R.id.secret_addghost, R.id.secret_removeghost, R.id.secret_replaceghost,
				R.id.secret_upghost, R.id.secret_make }) {
			content.findViewById(id).setOnClickListener(act);
		}
		content.findViewById(R.id.secret_upsword).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先选中一个剑诀
				if (adapter.cursor < 0) {
					return;
				}
				MainActivity.gServer.enMainUICmd_Upsword(mActivity.gData.masterUID, (byte) adapter.cursor);
			}
		});
		content.findViewById(R.id.secret_upcredit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The byte argument is 0 for every press.
				MainActivity.gServer.enMiJingCmd_UpCreditSkill(mActivity.gData.masterUID, (byte) 0);
			}
		});
		// Sent after every listener and adapter is in place, so the (27,7) reply has adapters to
		// fill.
		MainActivity.gServer.enMainUICmd_OpenScreat();
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 7: {
			// Fields are read in wire order: an int of spirit, a byte of credit level, then three
			// counted blocks. Reading out of order shifts every later field. Each count is a
			// signed byte.
			final int spirit = dis.readInt("灵气");
			final byte credit = dis.readByte("灵气技能等级");
			final List<Sword_J> swords = new ArrayList<Sword_J>();
			byte num = dis.readByte("剑诀个数");
			for (int i = 0; i < num; i++) {
				Sword_J s = new Sword_J();
				s.sword_name = dis.readString(18, "剑名");
				s.sword_level = dis.readByte("剑诀境界");
				s.style_skill = dis.readByte("剑类型");
				s.sword_resour = dis.readShort("剑资源ID");
				swords.add(s);
			}
			final List<DWeapon> ts = new ArrayList<DWeapon>();
			num = dis.readByte("法宝个数");
			for (int i = 0; i < num; i++) {
				ts.add(new DWeapon(new SGoodsPublicData(dis)));
			}
			final List<DataAdapter_Lj> gs = new ArrayList<DataAdapter_Lj>();
			num = dis.readByte("装魂个数");
			for (int i = 0; i < num; i++) {
				DataAdapter_Lj g = new DataAdapter_Lj();
				g.uid = dis.readLong("装魂UID");
				short goods = dis.readShort("装魂物品ID");
				g.level = dis.readByte("装魂等级");
				// 同 Role.getli_key
				g.Date = mActivity.gData.Lj_Good.get((goods << 8) + g.level);
				gs.add(g);
			}
			// Parsing stays on the network thread; only the finished lists and values cross to the
			// UI thread, where adapters and views are touched.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 背包里可炼制的装备
					List<DEquip> es = new ArrayList<DEquip>();
					for (DGoods g : mActivity.gData.listBagGoods) {
						if (g instanceof DEquip) {
							es.add((DEquip) g);
						}
					}
					talismans.setData(ts);
					ghosts.SetData(gs);
					equips.setData(es);
					// Old positions do not match the new lists, so these selections are cleared;
					// the sword-art cursor is left unchanged.
					talismans.cursor = ghosts.cursor = equips.cursor = -1;
					talismans.notifyDataSetChanged();
					ghosts.notifyDataSetChanged();
					equips.notifyDataSetChanged();
					((TextView) content.findViewById(R.id.secret_spirit)).setText(mActivity.getString(R.string.secret_spirit, spirit));
					((TextView) content.findViewById(R.id.secret_credit)).setText(mActivity.getString(R.string.secret_credit, credit));
					adapter.SetData(swords);
					adapter.notifyDataSetChanged();
				}
			});
		}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8: {
			byte ret = dis.readByte("结果码");
			// result shows success for 0, lack of spirit for 2 and refusal for anything else.
			result(ret);
		}
			break;
		default:
			break;
		}
	}
}
