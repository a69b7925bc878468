/*
 * Shows one tab with an equipment grid (the master's worn items followed by bag items), a bag gem
 * grid and three hole labels. The selected equipment, gem and hole live in fields that refresh
 * checks again each time. Buttons send strengthen, auto-strengthen, inherit, inlay, remove and
 * replace requests. Each reply, and the inheritance reply through dmsgInherit, shows the result
 * text and reruns refresh on the UI thread. refresh also runs on bag data change events, and both
 * registrations are undone by the close event.
 */
package com.daldatec.game.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DMsg;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.utils.BagGoodsAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gem inlay / equipment strengthening panel (view 3, message type 7): 主角身上和背包里的装备,
 * 背包里的宝石 (一级分类 4), 强化 自动强化 传承, 镶嵌 摘除 替换.
 */
public class Inlay extends ListTabView implements View.OnClickListener {

	/** 宝石类 */
	public static final byte CLASS_GEM = 4;

	private ViewGroup view;
	private BagGoodsAdapter equipAdapter;
	private BagGoodsAdapter gemAdapter;
	private List<DGoods> equips = new ArrayList<DGoods>();
	private List<DGoods> gems = new ArrayList<DGoods>();
	private TextView tvInfo;
	/**
	 * Matches the three entries of m_GemGoodsID that refresh reads by index.
	 */
	private TextView[] tvHoles = new TextView[3];
	private CheckBox cbProtect;
	private DEquip selectEquip;
	private DGoods selectGem;
	/** 选中的镶嵌孔, -1 为没有选 */
	private int selectHole = -1;
	/**
	 * This one instance is registered for bag changes, posted after each result and passed to
	 * deletDataHangeEvent on close, so it must not be replaced.
	 */
	private Runnable update;
	/** 强化传承的结果 */
	private DMsg dmsgInherit;

	public Inlay(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		update = new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		};
		// Registered only while the panel is open and unregistered in the close event.
		dmsgInherit = new DMsg((byte) 27, (byte) 0, new RespondMsg() {
			@Override
			public void respondMsg(InputMessage in) throws IOException {
				result(in.readByte("结果码"));
			}
		});
		MainActivity.gServer.registerMsg(dmsgInherit);
		mActivity.gData.registerDataUpdateEvent(mActivity.gData.listBagGoods, update);
		addColseViewEvent(new Runnable() {
			@Override
			public void run() {
				mActivity.gData.deletDataHangeEvent(update);
				MainActivity.gServer.unRegisterMsg(dmsgInherit);
			}
		});
		addTab(mActivity.getResources().getString(R.string.inlay_title));
	}

	@Override
	public View createTabContent(String tag) {
		// Built only once, and later calls return the same page.
		if (view == null) {
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.inlay, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			equipAdapter = new BagGoodsAdapter(mActivity);
			gemAdapter = new BagGoodsAdapter(mActivity);
			GridView gvEquip = (GridView) view.findViewById(R.id.inlay_equips);
			GridView gvGem = (GridView) view.findViewById(R.id.inlay_gems);
			gvEquip.setAdapter(equipAdapter);
			gvGem.setAdapter(gemAdapter);
			gvEquip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// The cast holds because refresh only puts DEquip objects into equips.
					selectEquip = (DEquip) equips.get(position);
					// A hole index refers to the previous equipment's holes, so changing equipment
					// clears it.
					selectHole = -1;
					refresh();
				}
			});
			gvGem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					selectGem = gems.get(position);
					refresh();
				}
			});
			tvInfo = (TextView) view.findViewById(R.id.inlay_info);
			int[] holes = { R.id.inlay_hole1, R.id.inlay_hole2, R.id.inlay_hole3 };
			for (int i = 0; i < holes.length; i++) {
				final int hole = i;
				tvHoles[i] = (TextView) view.findViewById(holes[i]);
				tvHoles[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectHole = hole;
						refresh();
					}
				});
			}
			cbProtect = (CheckBox) view.findViewById(R.id.inlay_protect);
			int[] ids = { R.id.inlay_strong, R.id.inlay_auto, R.id.inlay_inherit, R.id.inlay_inlay,
					R.id.inlay_remove, R.id.inlay_replace };
			for (int id : ids) {
				view.findViewById(id).setOnClickListener(this);
			}
			refresh();
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	@Override
	public void onClick(View v) {
		// Every button needs a selected equipment first.
		if (selectEquip == null) {
			prompt(R.string.inlay_choose_equip);
			return;
		}
		long master = mActivity.gData.masterUID;
		// Read from the game config on each click. A missing or non-numeric value makes parseInt
		// throw.
		int maxStar = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_EquipMaxStarLevel"));
		switch (v.getId()) {
		case R.id.inlay_strong:
			if (selectEquip.m_Star >= maxStar) {
				prompt(R.string.inlay_max_star);
			} else {
				MainActivity.gServer.EquipStronger_Req(master, selectEquip.m_uidGoods,
						cbProtect.isChecked());
			}
			break;
		case R.id.inlay_auto:
			if (selectEquip.m_Star >= maxStar) {
				prompt(R.string.inlay_max_star);
			} else {
				// Sends maxStar as the target and the stars still missing as the count. For
				// example, star 7 with max 10 sends 10 and 3.
				MainActivity.gServer.EquipAutoStronger_Req(master, selectEquip.m_uidGoods,
						(byte) maxStar, (short) (maxStar - selectEquip.m_Star), cbProtect.isChecked());
			}
			break;
		case R.id.inlay_inherit:
			// 主角身上同部位装备的强化等级传给选中的装备
			MainActivity.gServer.CS_StrongInheritance_Req(selectEquip.m_SubClass, master,
					selectEquip.m_uidGoods);
			break;
		case R.id.inlay_inlay: {
			int hole = -1;
			// Scanning down from 2 and overwriting each time leaves the lowest empty hole. For
			// example, holes [gem, 0, 0] give hole 1.
			for (int i = 2; i >= 0; i--) {
				if (selectEquip.m_GemGoodsID[i] == 0) {
					hole = i;
				}
			}
			if (selectGem == null) {
				prompt(R.string.inlay_choose_gem);
			} else if (hole == -1) {
				prompt(R.string.inlay_no_hole);
			} else {
				MainActivity.gServer.EquipInlay_Req(selectEquip.m_uidGoods, selectGem.m_uidGoods,
						(byte) hole);
			}
		}
			break;
		case R.id.inlay_remove:
			// Removing needs a selected hole that actually holds a gem.
			if (selectHole == -1 || selectEquip.m_GemGoodsID[selectHole] == 0) {
				prompt(R.string.inlay_no_gem);
			} else {
				MainActivity.gServer.CS_RemoveGem_Req(selectEquip.m_uidGoods, (byte) selectHole);
			}
			break;
		case R.id.inlay_replace:
			if (selectGem == null) {
				prompt(R.string.inlay_choose_gem);
			} else if (selectHole == -1 || selectEquip.m_GemGoodsID[selectHole] == 0) {
				prompt(R.string.inlay_no_gem);
			} else {
				MainActivity.gServer.CS_ReplaceGem_Req(selectEquip.m_uidGoods, selectGem.m_uidGoods,
						(byte) selectHole);
			}
			break;
		}
	}

	private void prompt(int resId) {
		mActivity.showPromptText(mActivity.getResources().getString(resId));
	}

	/** 3 强化 4 自动强化 5 镶嵌 17 摘除 18 替换: 结果码 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		switch (dis.getEventType()) {
		case 3:
		case 4:
		case 5:
		case 17:
		case 18:
			result(dis.readByte("结果码"));
			break;
		}
	}

	private void result(byte ret) {
		// Shows the code's text for every result, success included, then reloads the lists.
		mActivity.showPromptText(RetCodeContent.getRetCodeEquip(ret));
		mActivity.runOnUiThread(update);
	}

	/** 重新取装备和宝石列表, 显示选中装备的星级和镶嵌孔 */
	private void refresh() {
		// A bag change can fire before the page exists, and then nothing is built yet.
		if (equipAdapter == null) {
			return;
		}
		equips.clear();
		// Worn equipment goes first, then bag equipment, so grid positions follow that order.
		List<EquipGoods> worn = mActivity.gData.hstabEquip.get(mActivity.gData.masterUID);
		if (worn != null) {
			for (EquipGoods equip : worn) {
				if (equip.goods instanceof DEquip) {
					equips.add(equip.goods);
				}
			}
		}
		gems.clear();
		for (DGoods goods : mActivity.gData.listBagGoods) {
			if (goods instanceof DEquip) {
				equips.add(goods);
			} else if (((GoodsCnfg) goods).m_GoodsClass == CLASS_GEM) {
				gems.add(goods);
			}
		}
		// Selections that left the lists are dropped, for example a gem used up by an inlay.
		if (!equips.contains(selectEquip)) {
			selectEquip = null;
		}
		if (!gems.contains(selectGem)) {
			selectGem = null;
		}
		equipAdapter.setBagGoods(equips);
		equipAdapter.setBagSize(equips.size());
		// indexOf returns -1 when nothing is selected.
		equipAdapter.cursor = equips.indexOf(selectEquip);
		equipAdapter.notifyDataSetChanged();
		gemAdapter.setBagGoods(gems);
		gemAdapter.setBagSize(gems.size());
		gemAdapter.cursor = gems.indexOf(selectGem);
		gemAdapter.notifyDataSetChanged();
		if (selectEquip == null) {
			tvInfo.setText("");
			for (TextView tv : tvHoles) {
				tv.setText("");
			}
			return;
		}
		tvInfo.setText(selectEquip.m_szName + "\n" + mActivity.getResources().getString(R.string.suit)
				+ selectEquip.m_Star + "/"
				+ mActivity.gData.hConfigIniGame.get("m_EquipMaxStarLevel"));
		for (int i = 0; i < tvHoles.length; i++) {
			// A gem id of 0 marks an empty hole. Nonzero ids are looked up in goodscnfg for their
			// names.
			short gem = selectEquip.m_GemGoodsID[i];
			tvHoles[i].setText(mActivity.getResources().getString(R.string.sword_tactic_name)
					+ (gem == 0 ? "" : mActivity.gData.goodscnfg.get(gem).m_szName));
			// The selected hole shows in yellow and the rest in white. selectHole -1 leaves all
			// three white.
			tvHoles[i].setTextColor(i == selectHole ? Color.YELLOW : Color.WHITE);
		}
	}
}
