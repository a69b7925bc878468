/*
 * Shows the bag screen with a goods grid tab and a compose tab. initialize hooks updateBag to
 * changes of gData.listBagGoods and unhooks it when the view closes. A grid click sets
 * selectGoods, and the buttons open dialogs built on the bag_input layout through prepareInput,
 * whose OK button passes the trimmed text to an InputDone that sends the request. serverMsgNotify
 * shows the result prompts and posts updateBag. The compose tab lists recipes from a CSV table,
 * shows each material's owned count from the bag and checks the counts before sending.
 */
package com.daldatec.game.ui;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.bag.HcGoodList;
import com.daldatec.game.bag.HcGoodListShow;
import com.daldatec.game.bag.NeedMaterial;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.HcGoodData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.BagGoodsAdapter;
import com.daldatec.game.utils.TextWatcherMax;
import com.daldatec.game.widget.EditTextLmitWatcher_package;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.opencsv.CSVReader;

/**
 * 背包 (view 0, message type 6): 物品格子, 使用 出售 丢弃 扩充; 合成页.
 * 道具类 (一级分类 3) 的二级分类: 1 改名符, 2 传音符, 其他直接使用.
 */
public class Bag extends ListTabView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** 道具类 */
	public static final byte CLASS_PROP = 3;
	/** 改名符 */
	public static final byte SUB_RENAME = 1;
	/** 传音符 */
	public static final byte SUB_CHUANYIN = 2;

	/**
	 * The goods tab page, built once by createTabContent.
	 */
	private ViewGroup view;
	private BagGoodsAdapter adapter;
	private TextView tvInfo;
	private TextView tvCap;
	/** 选中的物品 */
	private DGoods selectGoods;
	/** 背包物品改变时刷新 */
	private Runnable updateBag;
	/**
	 * Skips the guide notice for the tab change that happens while the view is opening.
	 */
	private boolean firstOpen = true;
	/** 合成页 */
	private ViewGroup composeView;
	/**
	 * Recipes in CSV row order. hcAdapter.cursor indexes this list.
	 */
	private List<HcGoodData> listHc = new ArrayList<HcGoodData>();
	private HcGoodList hcAdapter;
	/**
	 * Shared with needAdapter, so it is cleared and refilled in place.
	 */
	private List<NeedMaterial> listNeed = new ArrayList<NeedMaterial>();
	private HcGoodListShow needAdapter;
	private TextView tvCost;

	public Bag(MainActivity a) {
		super(a);
	}

	/** 输入框确定后的处理 */
	interface InputDone {
		/**
		 * text is the trimmed input. For a plain confirm it is empty.
		 */
		void done(String text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		updateBag = new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		};
		// Bag changes call refresh while the view is open. The close event below removes the hook,
		// so a closed view gets no updates.
		mActivity.gData.registerDataUpdateEvent(mActivity.gData.listBagGoods, updateBag);
		addColseViewEvent(new Runnable() {
			@Override
			public void run() {
				mActivity.gData.deletDataHangeEvent(updateBag);
			}
		});
		// Tab 0 is the goods grid and tab 1 is the compose page. createTabContent tells them apart
		// by the compose label.
		addTab(mActivity.getResources().getString(R.string.bag_title));
		addTab(mActivity.getResources().getString(R.string.bag_compose));
	}

	@Override
	public View createTabContent(String tag) {
		if (tag.equals(mActivity.getResources().getString(R.string.bag_compose))) {
			return createComposeView();
		}
		if (view == null) {
			// view first holds the content frame. After inflating, it is reassigned to the new
			// page, which is the frame's last child.
			view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.bag, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			GridView grid = (GridView) view.findViewById(R.id.bag_grid);
			adapter = new BagGoodsAdapter(mActivity);
			adapter.setBagGoods(mActivity.gData.listBagGoods);
			// The grid shows CurrentCapNum cells, and cells past the goods count are empty.
			adapter.setBagSize(mActivity.gData.CurrentCapNum);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(this);
			tvInfo = (TextView) view.findViewById(R.id.bag_info);
			tvCap = (TextView) view.findViewById(R.id.bag_cap);
			int[] ids = { R.id.bag_use, R.id.bag_sell, R.id.bag_discard, R.id.bag_extend };
			for (int id : ids) {
				view.findViewById(id).setOnClickListener(this);
			}
			showCap();
		}
		return view;
	}

	@Override
	public void onTabChanged(String tabId) {
		// 第一次 (打开时) 不通知引导
		if (firstOpen) {
			firstOpen = false;
		} else {
			// Reports the new tab index to the guide.
			mActivity.gSceneMan.tabChangeForGuid((byte) tabHost.getCurrentTab());
		}
	}

	/**
	 * 新手礼包还在背包里 (引导第一个任务: 打开礼包)
	 */
	public boolean getFirstXinshoulibao() {
		for (DGoods goods : mActivity.gData.listBagGoods) {
			if (GuideConstant.BeiBao_LiBao.equals(goods.m_szName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A click on an empty cell clears the selection and sets the cursor to -1.
		if (position < mActivity.gData.listBagGoods.size()) {
			adapter.cursor = position;
			selectGoods = mActivity.gData.listBagGoods.get(position);
		} else {
			adapter.cursor = -1;
			selectGoods = null;
		}
		adapter.notifyDataSetChanged();
		showInfo();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Extending the bag needs no selected item, so it is handled before the selection check.
		if (id == R.id.bag_extend) {
			showSure(mActivity.getResources().getString(R.string.bag_extend_sure), new Runnable() {
				@Override
				public void run() {
					MainActivity.gServer.extendPacket();
				}
			});
			return;
		}
		if (selectGoods == null) {
			mActivity.showPromptText(mActivity.getResources().getString(
					R.string.please_choose_thing_frist));
			return;
		}
		// Dialog callbacks use this copy, so they act on the item selected at click time even if
		// the selection changes.
		final DGoods goods = selectGoods;
		if (id == R.id.bag_use) {
			useGoods(goods);
		} else if (id == R.id.bag_sell) {
			showInput(mActivity.getResources().getString(R.string.bag_sell_num, goods.price), goods,
					new InputDone() {
						@Override
						public void done(String text) {
							MainActivity.gServer.enPacketCmd_SellGoods(goods.m_uidGoods,
									Integer.parseInt(text));
						}
					});
		} else if (id == R.id.bag_discard) {
			showSure(mActivity.getResources().getString(R.string.bag_discard_sure, goods.m_szName),
					new Runnable() {
						@Override
						public void run() {
							MainActivity.gServer.PacketDiscardGoods_Req(goods.m_uidGoods);
						}
					});
		}
	}

	/** 使用物品: 改名符和传音符先输入文字, 可多个使用的先输入数量 */
	private void useGoods(final DGoods goods) {
		final long master = mActivity.gData.masterUID;
		// The cast reads the goods class. Class 3 with sub class 1 asks for a new name of up to 16
		// bytes, and sub class 2 asks for a message of up to 74 bytes.
		if (((GoodsCnfg) goods).m_GoodsClass == CLASS_PROP && goods.m_SubClass == SUB_RENAME) {
			showText(mActivity.getResources().getString(R.string.bag_rename), 16, new InputDone() {
				@Override
				public void done(String text) {
					MainActivity.gServer.enPacketCmd_ActorChangeName(goods.m_uidGoods, master, text);
				}
			});
		} else if (((GoodsCnfg) goods).m_GoodsClass == CLASS_PROP
				&& goods.m_SubClass == SUB_CHUANYIN) {
			showText(mActivity.getResources().getString(R.string.bag_chuanyin), 74, new InputDone() {
				@Override
				public void done(String text) {
					MainActivity.gServer.enPacketCmd_ChangYinFu(goods.m_uidGoods, text);
				}
			});
		} else if (goods.m_bManyUse == 1 && goods.m_Number > 1) {
			showInput(mActivity.getResources().getString(R.string.bag_use_num), goods, new InputDone() {
				@Override
				public void done(String text) {
					MainActivity.gServer.PacketUseGoods_Req(goods.m_uidGoods, master,
							Integer.parseInt(text));
				}
			});
		} else {
			MainActivity.gServer.PacketUseGoods_Req(goods.m_uidGoods, master, 1);
		}
	}

	/** 合成页: 可合成的道具 (Config_clientinit_HcGood.csv), 选中的道具所需材料和花费 */
	private View createComposeView() {
		if (composeView == null) {
			ViewGroup content = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
			mActivity.inflate(R.layout.bag_compose, content);
			composeView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
			List<Short> ids = new ArrayList<Short>();
			// Column 0 is the item id, column 1 the cost and column 2 the material string.
			// readTable has already removed the header row.
			for (String[] row : readTable("Config_clientinit_HcGood.csv")) {
				HcGoodData data = new HcGoodData();
				data.short_id = Short.parseShort(row[0]);
				data.xs_number = Integer.parseInt(row[1]);
				data.need_material = row[2];
				listHc.add(data);
				ids.add(data.short_id);
			}
			// The ids are passed in the same order as listHc, so a list position is also a listHc
			// index.
			hcAdapter = new HcGoodList(mActivity, ids);
			ListView list = (ListView) composeView.findViewById(R.id.bag_hc_list);
			list.setAdapter(hcAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					hcAdapter.cursor = position;
					hcAdapter.notifyDataSetChanged();
					showMaterial();
				}
			});
			needAdapter = new HcGoodListShow(listNeed, mActivity);
			((GridView) composeView.findViewById(R.id.bag_hc_need)).setAdapter(needAdapter);
			tvCost = (TextView) composeView.findViewById(R.id.bag_hc_cost);
			composeView.findViewById(R.id.bag_compose).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					compose();
				}
			});
		}
		return composeView;
	}

	/** 选中道具的材料: "物品ID:数量;物品ID:数量", 拥有的数目为背包里该物品的总数 */
	private void showMaterial() {
		listNeed.clear();
		if (hcAdapter.cursor == -1) {
			needAdapter.notifyDataSetChanged();
			return;
		}
		HcGoodData data = listHc.get(hcAdapter.cursor);
		// For example, "101:2;102:5" gives item 101 needing 2 and item 102 needing 5. be_num adds
		// up every bag stack of that id, so stacks of 3 and 4 give 7.
		for (String need : data.need_material.split(";")) {
			String[] idNum = need.split(":");
			NeedMaterial material = new NeedMaterial();
			material.material_id = Short.parseShort(idNum[0]);
			material.need_num = Integer.parseInt(idNum[1]);
			GoodsCnfg cnfg = mActivity.gData.goodscnfg.get(material.material_id);
			material.material_name = cnfg.m_szName;
			material.material_Rid = cnfg.m_ResID;
			for (DGoods goods : mActivity.gData.listBagGoods) {
				if (goods.m_GoodsID == material.material_id) {
					material.be_num += goods.m_Number;
				}
			}
			listNeed.add(material);
		}
		needAdapter.notifyDataSetChanged();
		tvCost.setText(mActivity.getResources().getString(R.string.bag_hc_cost, data.xs_number));
	}

	/** 合成选中的道具: 输入合成数量 (最多两位数), 材料不够不发送 */
	private void compose() {
		if (hcAdapter.cursor == -1) {
			mActivity.showPromptText(mActivity.getResources().getString(
					R.string.please_choose_thing_frist));
			return;
		}
		final HcGoodData data = listHc.get(hcAdapter.cursor);
		mActivity.showDialog(R.layout.bag_input, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, DialogGView dialog) {
				EditText edit = prepareInput(dialog, mActivity.getResources().getString(
						R.string.bag_compose_num), new InputDone() {
					@Override
					public void done(String text) {
						// Each material must cover need times count. With need 2 and count 3, 6
						// are required, so owning 5 shows the prompt and sends nothing.
						short num = Short.parseShort(text);
						for (NeedMaterial material : listNeed) {
							if (material.be_num < material.need_num * num) {
								mActivity.showPromptText(mActivity.getResources().getString(
										R.string.low_count_no_synthesis));
								return;
							}
						}
						MainActivity.gServer.PacketCompose_Req(data.short_id, num);
					}
				});
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				edit.setText("1");
				edit.addTextChangedListener(new TextWatcherMax(mActivity, edit, 2));
			}
		});
	}

	/**
	 * The table is read as GBK and its first row is dropped as the header. On an IOException an
	 * empty list is returned, so the compose list is empty.
	 */
	private List<String[]> readTable(String name) {
		try {
			CSVReader reader = new CSVReader(new InputStreamReader(mActivity.gData.loadFile(name), "GBK"));
			List<String[]> rows = reader.readAll();
			reader.close();
			rows.remove(0);
			return rows;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<String[]>();
		}
	}

	/** 数量输入框, 数量限制在 1 到物品数量 */
	private void showInput(final String title, final DGoods goods, final InputDone done) {
		mActivity.showDialog(R.layout.bag_input, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, DialogGView dialog) {
				EditText edit = prepareInput(dialog, title, done);
				edit.setInputType(InputType.TYPE_CLASS_NUMBER);
				edit.setText("1");
				edit.addTextChangedListener(new EditTextLmitWatcher_package(goods, edit, 1));
			}
		});
	}

	/** 文字输入框, 限 max 字节 */
	private void showText(final String title, final int max, final InputDone done) {
		mActivity.showDialog(R.layout.bag_input, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, DialogGView dialog) {
				EditText edit = prepareInput(dialog, title, done);
				edit.setText("");
				edit.addTextChangedListener(new TextWatcherMax(mActivity, edit, max));
			}
		});
	}

	/** 确认框 */
	private void showSure(final String title, final Runnable sure) {
		mActivity.showDialog(R.layout.bag_input, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, DialogGView dialog) {
				EditText edit = prepareInput(dialog, title, new InputDone() {
					@Override
					public void done(String text) {
						sure.run();
					}
				});
				// The field is hidden, and prepareInput checks for empty text only on a visible
				// field, so OK always reaches the callback.
				edit.setText(" ");
				edit.setVisibility(View.GONE);
			}
		});
	}

	private EditText prepareInput(final DialogGView dialog, String title, final InputDone done) {
		((TextView) dialog.findViewById(R.id.bag_input_title)).setText(title);
		final EditText edit = (EditText) dialog.findViewById(R.id.bag_input_edit);
		((Button) dialog.findViewById(R.id.bag_input_ok)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = edit.getText().toString().trim();
				// An empty visible field keeps the dialog open. Otherwise the dialog is dismissed
				// before the callback runs.
				if (edit.getVisibility() == View.VISIBLE && text.equals("")) {
					mActivity.showPromptText(mActivity.getResources().getString(R.string.bag_no_text));
					return;
				}
				dialog.dismiss();
				done.done(text);
			}
		});
		((Button) dialog.findViewById(R.id.bag_input_cancel)).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return edit;
	}

	/** 背包列表或容量改变: 选中的物品不在背包里了就取消选中 */
	private void refresh() {
		if (hcAdapter != null) {
			showMaterial();
		}
		if (adapter == null) {
			return;
		}
		// An item that has left the list is dropped, and the cursor is looked up again because
		// remaining goods may have moved position.
		if (!mActivity.gData.listBagGoods.contains(selectGoods)) {
			selectGoods = null;
		}
		int cursor = mActivity.gData.listBagGoods.indexOf(selectGoods);
		adapter.setBagGoods(mActivity.gData.listBagGoods);
		adapter.setBagSize(mActivity.gData.CurrentCapNum);
		adapter.cursor = cursor;
		adapter.notifyDataSetChanged();
		showCap();
		showInfo();
	}

	/**
	 * Shows the goods count against the capacity, for example 12 of 40.
	 */
	private void showCap() {
		tvCap.setText(mActivity.getResources().getString(R.string.bag_cap,
				mActivity.gData.listBagGoods.size(), mActivity.gData.CurrentCapNum));
	}

	private void showInfo() {
		if (selectGoods == null) {
			tvInfo.setText("");
			return;
		}
		tvInfo.setText(selectGoods.m_szName + "\n"
				+ mActivity.getResources().getString(R.string.bag_num, (int) selectGoods.m_Number)
				+ "\n" + selectGoods.info);
		// The text colour follows the item's quality.
		tvInfo.setTextColor(mActivity.gData.getQualityColor(selectGoods.m_Quality));
	}

	/**
	 * 3 扩充: 结果码 (容量由 PacketMessage 记下); 4 使用: 结果码, 说明; 5 丢弃 7 合成 8 改名 11 传音 12 出售: 结果码;
	 * 13 确认使用: 物品UID, 目标UID, 数量, 提示
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		// Event 4 reads a description only on success. The events in the next group show fixed
		// prompts and refresh the bag. Event 13 asks the player to confirm and answers with the
		// same item, target and count plus flag 1.
		byte type = dis.getEventType();
		switch (type) {
		case 4: {
			byte ret = dis.readByte("结果码");
			if (ret == 0) {
				mActivity.showPromptText(dis.readCharArray("物品使用说明"));
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodePacket(ret));
			}
		}
			break;
		case 3:
		case 5:
		case 7:
		case 8:
		case 11:
		case 12: {
			byte ret = dis.readByte("结果码");
			if (ret == 0) {
				mActivity.showPromptText(mActivity.getResources().getString(R.string.bag_done));
			} else {
				mActivity.showPromptText(mActivity.getResources().getString(R.string.bag_fail, ret));
			}
			// refresh touches views, so it is posted to the UI thread.
			mActivity.runOnUiThread(updateBag);
		}
			break;
		case 13: {
			final long uidGoods = dis.readLong("物品UID");
			final long uidTarget = dis.readLong("目标UID");
			final int num = dis.readInt("数量");
			String prompt = dis.readCharArray("提示");
			showSure(prompt, new Runnable() {
				@Override
				public void run() {
					MainActivity.gServer.enPacketCmd_ConfirmationUseGoods(uidGoods, uidTarget, num,
							(byte) 1);
				}
			});
		}
			break;
		}
	}
}
