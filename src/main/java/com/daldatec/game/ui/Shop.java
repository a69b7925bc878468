/*
 * Builds a seven-tab shop screen on top of ListTabView, where each tab has its own balance labels
 * and quantity field and grid_view points at the grid of the tab in front. Switching tabs stores
 * the tab index in select, sends it to the server through enShopMallCmd_ChangeLabel and clears the
 * selection. Server replies reach serverMsgNotify, which fills the grid, reports purchase and
 * recharge results, and stores the recharge total. Tapping a grid cell sets goodsId, goodsType and
 * btn_select_index, which the tab's buy button then sends with the count from its quantity field.
 * A VIP dialog shares its views through fields with the type 5 reply, so an open dialog is
 * refreshed in place, and the level thresholds it reads come from GetQh_Vip_Level, which
 * createTabContent runs first.
 */
package com.daldatec.game.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.robe.company_information;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;
import com.daldatec.game.rechguid.Recharge_gui;
import com.daldatec.game.rechguid.Recharge_skip;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 道具商城
 */
public class Shop extends ListTabView {
	/**
	 * Left-side panel inflated once in the constructor; createTabContent looks up the recharge,
	 * VIP and first-recharge buttons inside it.
	 */
	private LinearLayout mst_left;
	private ImageButton Vip_but;
	private Button recharge_but;
	private Button first_rec;
	/**
	 * Purchase count shared by all seven tabs; once onTabChanged has set it to 1, the minus and
	 * plus buttons keep it within 1..99, and each buy resets it to 1.
	 */
	private byte goodsNum = 0;
	/**
	 * good_uid of the last tapped cell, or -1 after a tab change.
	 */
	private int goodsId = 0;
	/**
	 * Index 0..6 of the tab the item was tapped in, sent along with the purchase.
	 */
	private byte goodsType = 0;
	/**
	 * Grid of the tab currently in front; re-read in initialize and on every tab change.
	 */
	private GridView grid_view;
	public Button btn_buy;
	/**
	 * Balance labels and quantity field for tab 0; the _1 to _6 groups below hold the same set for
	 * tabs 1 to 6, and show_stone(n) fills group n.
	 */
	private TextView Sstone, Lstone;
	private TextView gift;
	private TextView glory;
	private TextView repution;
	public EditText edtNum;
	private TextView Sstone_1, Lstone_1;
	private TextView gift_1;
	private TextView glory_1;
	private TextView repution_1;
	public EditText edtNum_1;
	private TextView Sstone_2, Lstone_2;
	private TextView gift_2;
	private TextView glory_2;
	private TextView repution_2;
	public EditText edtNum_2;
	private TextView Sstone_3, Lstone_3;
	private TextView gift_3;
	private TextView glory_3;
	private TextView repution_3;
	public EditText edtNum_3;

	private TextView Sstone_4, Lstone_4;
	private TextView gift_4;
	private TextView glory_4;
	private TextView repution_4;
	public EditText edtNum_4;

	private TextView Sstone_5, Lstone_5;
	private TextView gift_5;
	private TextView glory_5;
	private TextView repution_5;
	public EditText edtNum_5;

	private TextView Sstone_6, Lstone_6;
	private TextView gift_6;
	private TextView glory_6;
	private TextView repution_6;
	public EditText edtNum_6;
	/**
	 * Grid position of the selected item, or -1 when none is chosen; the buy buttons refuse to
	 * send while it is -1, and GoodsAdapter uses it to draw the selected state.
	 */
	public int btn_select_index;
	/**
	 * Index of the tab in front, used to refresh that tab's balance labels after server replies.
	 */
	private int select = 0;
	private boolean showvip_dialog = false;// VIP 弹框是否正在显示

	private String ORDERACTION = "com.android.telrifen.ORDERACTION";
	private String desc_info;
	private String orderInfo;

	/**
	 * Dismissed and cleared by closeProgress.
	 */
	private ProgressDialog mProgress = null;

	/**
	 * Adds the shop icon and the left panel to ly before any tab content exists, so
	 * createTabContent can find the panel's buttons in mst_left.
	 */
	public Shop(MainActivity activity) {
		super(activity);
		// ******************设置左侧标题背景*******************////
		ImageView iv = new ImageView(mActivity);
		Bitmap bmp_icon = MainActivity.getActivity().gData.loadBitmap("ui/lefttitle/icon_shop.png");
		iv.setImageBitmap(bmp_icon);
		ly.addView(iv);
		mst_left = (LinearLayout) mActivity.inflate(R.layout.rolelist);
		ly.addView(mst_left);
		// /***********设置左侧标题背景******************///////
	}

	/**
	 * Called once per tab tag. It fetches the VIP thresholds, builds the tab's layout, rewires the
	 * left panel, and binds the label group that matches the tag.
	 */
	@Override
	public View createTabContent(String tag) {
		// Every tab's content is inflated into the host's shared tabcontent container.
		ViewGroup view = (ViewGroup) tabHost.findViewById(android.R.id.tabcontent);
		// 发通知给服务器、主要切亮vip等级
		MainActivity.gServer.SC_OpenVipView();
		// 读取各VIP等级所需的充值仙石数
		GetQh_Vip_Level();
		// Every tag except the rechargeable_ok string gets the spirit_role layout, and the newly
		// inflated child (the last one in the container) becomes the view whose widgets the
		// branches below look up. For the rechargeable_ok tag, view stays the container itself.
		if (!tag.equals(mActivity.getResources().getString(R.string.rechargeable_ok))) {
			mActivity.inflate(R.layout.spirit_role, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
			// 实例化 左侧管理
			recharge_but = (Button) mst_left.findViewById(R.id.imageview2);
			Vip_but = (ImageButton) mst_left.findViewById(R.id.imageview3);
			// 判断首充按钮是否显示
			first_rec = (Button) mst_left.findViewById(R.id.imageview4);
			// The first-recharge button is shown only while the master actor's m_Recharge is zero
			// or below.
			if (mActivity.gData.gActors.get(mActivity.gData.masterUID).m_Recharge <= 0) {
				first_rec.setVisibility(View.VISIBLE);
			} else {
				first_rec.setVisibility(View.GONE);
			}
			// The three left-panel listeners are set again each time a tab is created; each set
			// replaces the previous listener on the same button.
			first_rec.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Recharge_gui.Show_sinaDialog();
				}
			});
			// vip等级 弹框
			Vip_but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Show_VipDialog();
				}
			});
			// 充值
			recharge_but.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!State.isCZ()) {
						mActivity.showPromptDialog(mActivity.getResources().getString(R.string.tip_again_rechargeable_tip));
					} else {
						Recharge_skip.Skip();
					}
				}
			});

		}

		// 道具栏
		if (tag.equals(mActivity.getResources().getString(R.string.top_vip))) {
			// Tab 0 binds its balance labels, fills them with show_stone(0), and wires the
			// quantity and buy buttons. The six branches below repeat this for tabs 1 to 6, each
			// with its own field group and show_stone index.
			Sstone = (TextView) view.findViewById(R.id.include2);
			Lstone = (TextView) view.findViewById(R.id.include1);

			gift = (TextView) view.findViewById(R.id.include3);
			glory = (TextView) view.findViewById(R.id.btn_build_qq);
			repution = (TextView) view.findViewById(R.id.task_list);
			show_stone(0);

			edtNum = (EditText) view.findViewById(R.id.textView2);
			// Input type 0 is TYPE_NULL, which gives the field no soft-keyboard text input; the
			// count is driven by the two buttons below.
			edtNum.setInputType(0);

			Button b1 = (Button) view.findViewById(R.id.button1);
			Button b2 = (Button) view.findViewById(R.id.button2);
			// A local final button that the listener captures; it is not the public btn_buy field.
			final Button btn_buy = (Button) view.findViewById(R.id.tab_name);
			btn_buy.setText(mActivity.getResources().getString(R.string.fire_check));

			b1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The decrement stops at 1, so this button never takes the count below one;
					// the field text is rewritten even when the value did not change.
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum.setText("" + goodsNum);
				}

			});

			b2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The increment stops at 99, well inside the byte range of goodsNum.
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum.setText("" + goodsNum);
				}
			});

			btn_buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						// Parses the count back from the field text as a byte (e.g. "5" gives 5)
						// and sends it with the goodsType and goodsId from the last grid tap.
						// Afterwards the shared count and this field both return to 1.
						goodsNum = Byte.valueOf(edtNum.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum.setText("" + goodsNum);
					}
				}
			});
		} else if (tag.equals(mActivity.getResources().getString(R.string.error_tool_no_updata))) {
			// Tab 1 uses the same wiring as tab 0, with the _1 field group and show_stone(1).
			Sstone_1 = (TextView) view.findViewById(R.id.include2);
			Lstone_1 = (TextView) view.findViewById(R.id.include1);

			gift_1 = (TextView) view.findViewById(R.id.include3);
			glory_1 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_1 = (TextView) view.findViewById(R.id.task_list);
			show_stone(1);
			edtNum_1 = (EditText) view.findViewById(R.id.textView2);
			edtNum_1.setInputType(0);

			Button b1_1 = (Button) view.findViewById(R.id.button1);
			Button b2_1 = (Button) view.findViewById(R.id.button2);

			final Button btn_buy_1 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_1.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_1.setText("" + goodsNum);
				}

			});

			b2_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_1.setText("" + goodsNum);
				}
			});

			btn_buy_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_1.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_1.setText("" + goodsNum);
					}
				}
			});

		} else if (tag.equals(mActivity.getResources().getString(R.string.conceived_magic_weaponn))) {

			// Tab 2 uses the same wiring, with the _2 field group and show_stone(2).
			Sstone_2 = (TextView) view.findViewById(R.id.include2);
			Lstone_2 = (TextView) view.findViewById(R.id.include1);

			gift_2 = (TextView) view.findViewById(R.id.include3);
			glory_2 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_2 = (TextView) view.findViewById(R.id.task_list);
			show_stone(2);
			edtNum_2 = (EditText) view.findViewById(R.id.textView2);
			edtNum_2.setInputType(0);

			Button b1_2 = (Button) view.findViewById(R.id.button1);
			Button b2_2 = (Button) view.findViewById(R.id.button2);

			final Button btn_buy_2 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_2.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_2.setText("" + goodsNum);
				}

			});

			b2_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_2.setText("" + goodsNum);
				}
			});

			btn_buy_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_2.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_2.setText("" + goodsNum);
					}
				}
			});
		} else if (tag.equals(mActivity.getResources().getString(R.string.limit_user))) {
			// Tab 3 uses the same wiring, with the _3 field group and show_stone(3).
			Sstone_3 = (TextView) view.findViewById(R.id.include2);
			Lstone_3 = (TextView) view.findViewById(R.id.include1);

			gift_3 = (TextView) view.findViewById(R.id.include3);
			glory_3 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_3 = (TextView) view.findViewById(R.id.task_list);
			show_stone(3);

			edtNum_3 = (EditText) view.findViewById(R.id.textView2);
			edtNum_3.setInputType(0);

			Button b1_3 = (Button) view.findViewById(R.id.button1);
			Button b2_3 = (Button) view.findViewById(R.id.button2);

			final Button btn_buy_3 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_3.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_3.setText("" + goodsNum);
				}
			});

			b2_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_3.setText("" + goodsNum);
				}
			});

			btn_buy_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_3.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_3.setText("" + goodsNum);
					}
				}
			});
		} else if (tag.equals(mActivity.getResources().getString(R.string.wuxing))) {
			// Tab 4 uses the same wiring, with the _4 field group and show_stone(4).
			Sstone_4 = (TextView) view.findViewById(R.id.include2);
			Lstone_4 = (TextView) view.findViewById(R.id.include1);

			gift_4 = (TextView) view.findViewById(R.id.include3);
			glory_4 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_4 = (TextView) view.findViewById(R.id.task_list);
			show_stone(4);
			edtNum_4 = (EditText) view.findViewById(R.id.textView2);
			edtNum_4.setInputType(0);

			Button b1_4 = (Button) view.findViewById(R.id.button1);
			Button b2_4 = (Button) view.findViewById(R.id.button2);

			final Button btn_buy_4 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_4.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_4.setText("" + goodsNum);
				}

			});

			b2_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_4.setText("" + goodsNum);
				}
			});

			btn_buy_4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_4.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_4.setText("" + goodsNum);
					}
				}
			});

		} else if (tag.equals(mActivity.getResources().getString(R.string.limit_uesrabove))) {
			// Tab 5 uses the same wiring, with the _5 field group and show_stone(5).
			Sstone_5 = (TextView) view.findViewById(R.id.include2);
			Lstone_5 = (TextView) view.findViewById(R.id.include1);

			gift_5 = (TextView) view.findViewById(R.id.include3);
			glory_5 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_5 = (TextView) view.findViewById(R.id.task_list);
			show_stone(5);
			edtNum_5 = (EditText) view.findViewById(R.id.textView2);
			edtNum_5.setInputType(0);

			Button b1_5 = (Button) view.findViewById(R.id.button1);
			Button b2_5 = (Button) view.findViewById(R.id.button2);
			final Button btn_buy_5 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_5.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_5.setText("" + goodsNum);
				}

			});

			b2_5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_5.setText("" + goodsNum);
				}
			});

			btn_buy_5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_5.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_5.setText("" + goodsNum);
					}
				}
			});

		} else if (tag.equals(mActivity.getResources().getString(R.string.getbes_level_d))) {
			// Tab 6 uses the same wiring, with the _6 field group and show_stone(6).
			Sstone_6 = (TextView) view.findViewById(R.id.include2);
			Lstone_6 = (TextView) view.findViewById(R.id.include1);

			gift_6 = (TextView) view.findViewById(R.id.include3);
			glory_6 = (TextView) view.findViewById(R.id.btn_build_qq);
			repution_6 = (TextView) view.findViewById(R.id.task_list);
			show_stone(6);
			edtNum_6 = (EditText) view.findViewById(R.id.textView2);
			edtNum_6.setInputType(0);

			Button b1_6 = (Button) view.findViewById(R.id.button1);
			Button b2_6 = (Button) view.findViewById(R.id.button2);

			final Button btn_buy_6 = (Button) view.findViewById(R.id.tab_name);
			btn_buy_6.setText(mActivity.getResources().getString(R.string.fire_check));

			b1_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum > 1) {
						goodsNum--;
					}
					edtNum_6.setText("" + goodsNum);
				}

			});

			b2_6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (goodsNum < 99) {
						goodsNum++;
					}
					edtNum_6.setText("" + goodsNum);
				}
			});

			btn_buy_6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 判断选择的道具或这按钮 是否选择
					if (btn_select_index == -1) {
						mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_sz_ka));
					} else {
						goodsNum = Byte.valueOf(edtNum_6.getText().toString());
						MainActivity.gServer.BuyItemShop(goodsType, goodsId, goodsNum);
						goodsNum = 1;
						edtNum_6.setText("" + goodsNum);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Dispatches on the event type read from the message. Each case reads its fields in a fixed
	 * order that must match the sender's layout, and a read failure propagates as IOException.
	 * Event types other than 1 to 5 are read no further and ignored.
	 */
	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		byte type = dis.getEventType();
		switch (type) {
		// 显示商品的信息
		case 1: {
			// A fresh list is built for each reply and captured by the UI-thread Runnable, so the
			// adapter holds only this reply's goods.
			final Vector<Shop_goods> mDateList = new Vector<Shop_goods>();
			// The leading count sets how many records follow; a count of zero gives an empty grid.
			int m_nGoodsNum = dis.readInt("物品的个数");
			mDateList.removeAllElements();
			for (int i = 0; i < m_nGoodsNum; i++) {
				Shop_goods s_good = new Shop_goods();
				// Six fields per record, in this order: int uid, short id, short count, byte
				// style, int price, short sort key.
				s_good.good_uid = dis.readInt("物品的UID");// 商品UID
				s_good.good_id = dis.readShort("物品的id");// 商品ID
				s_good.good_num = dis.readShort("物品的数量");// 商品数量
				s_good.good_style = dis.readByte("物品的类型");// 商品类型
				s_good.good_price = dis.readInt("物品的价格");// 商品价格
				s_good.good_sort = dis.readShort("物品的排列顺序");// 商品排列顺序

				System.out.println("物品的UID = " + s_good.good_uid + "物品的id=" + s_good.good_id + "s_good.good_sort=" + s_good.good_sort);
				mDateList.add(s_good);
			}
			// Ordered with SortBygood before display, so the grid positions follow that order.
			Collections.sort(mDateList, new SortBygood());

			// runOnUiThread posts the adapter swap to the UI thread, because views must be changed
			// there.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GoodsAdapter tmp = new GoodsAdapter(mActivity, mDateList);
					grid_view.setAdapter(tmp);
				}
			});
			break;
		}
		// 购买道具
		case 2: {
			// Result 0 shows the transfer_failure string and refreshes the current tab's balances.
			// Any other code is turned into text by RetCodeContent.getRetCodeShop.
			byte m_Result = dis.readByte("结果码");
			if (m_Result == 0) {
				mActivity.showPromptText(mActivity.getResources().getString(R.string.transfer_failure));
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						show_stone(select);
					}
				});
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodeShop(m_Result));
				int history = mActivity.gData.gActors.get(mActivity.gData.masterUID).m_Recharge;
				// Code 1 while the master actor's m_Recharge is exactly 0 also opens the
				// first-recharge dialog.
				if (m_Result == 1 && history == 0) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Recharge_gui.Show_sinaDialog();
						}
					});
				}
			}
			break;
		}
		// 生成订单号的结果
		case 3: {
			// On result 0, a string read with length 31 follows and is appended to the
			// bag_low_five prompt. Otherwise no string is read and the code's text is shown.
			byte result = dis.readByte("结果码返回");
			if (result == 0) {
				String rel = dis.readString(31, "生成订单号");
				mActivity.showPromptText(mActivity.getResources().getString(R.string.bag_low_five) + rel);
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodeShop(result));
			}
			break;
		}
		// 我要充值
		case 4: {
			// On success it re-sends the VIP view request, then reads the amount and the credited
			// count. The amount is divided by ten as a float, e.g. 60 becomes 6.0.
			byte results = dis.readByte("结果码");
			if (results == 0) {
				MainActivity.gServer.SC_OpenVipView();
				int cash = dis.readInt("读取的金额");
				float Rmb = cash / 10f;
				int xianshi = dis.readInt("获得的仙石");
				// Builds a message with font colour tags. The prefix string comes from
				// State.isSina() or, failing that, State.isDangle(); if neither is true, no prefix
				// is added.
				StringBuffer st = new StringBuffer();
				if (State.isSina()) {
					st.append(RetCodeContent.getString(R.string.player_ont_online_no));
				} else if (State.isDangle()) {
					st.append(RetCodeContent.getString(R.string.rechargeable));
				}
				st.append("<font color='red'>");
				st.append(Rmb);
				st.append("</font>");
				st.append(RetCodeContent.getString(R.string.xianshi));
				st.append("\n");
				st.append(RetCodeContent.getString(R.string.not_public));
				st.append("<font color='green'>");
				st.append(xianshi);
				st.append("</font>");
				st.append(RetCodeContent.getString(R.string.tip_again_rechargeable));
				String res = st.toString();
				// After the dialog is shown, the current tab's balances are refreshed on the UI
				// thread.
				mActivity.showDialog_recharge(res);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						show_stone(select);
					}
				});
			} else {
				// On failure, a character array giving the reason follows and is shown in a prompt
				// dialog.
				String err_in = dis.readCharArray("充值出错的原因");
				mActivity.showPromptDialog("" + err_in);
			}
			break;
		}
		// 返回仙石数
		case 5: {

			// Stores the recharge total even when the dialog is closed; the VIP dialog's
			// remaining-amount text and progress bar read it.
			toal_xianshi = dis.readInt("充值的仙石数");
			System.out.println("充值的仙石数=====" + toal_xianshi);
			// Only an open VIP dialog, flagged by showvip_dialog, is refreshed; the views it
			// updates were bound by Show_VipDialog.
			if (showvip_dialog) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// The level is shown as VIP followed by the byte value, e.g. VIP3.
						Byte bs_leve = mActivity.gData.gActors.get(mActivity.gData.masterUID).m_VipLevel;
						StringBuffer buffer = new StringBuffer();
						buffer.append("VIP");
						buffer.append(bs_leve);
						cur_vip.setText(buffer.toString());

						// Levels from 0 to hConfigVipData.size()-1 show the amount still needed
						// for the next level; for example, level 2 with Vip_map {3=1000} and a
						// total of 400 gives 600. Any other level shows the f_hundred string.
						if (bs_leve >= 0 && bs_leve < mActivity.gData.hConfigVipData.size()) {
							StringBuffer stringbuffer = new StringBuffer();
							stringbuffer.append(mActivity.getResources().getString(R.string.o_h_hundred));
							int next_vip = bs_leve + 1;
							int little = Vip_map.get(next_vip);
							little = little - toal_xianshi;
							stringbuffer.append(little + mActivity.getResources().getString(R.string.t_hundred) + next_vip + ")");
							views.setText(stringbuffer.toString());
						} else {

							views.setText(mActivity.getResources().getString(R.string.f_hundred));
						}
						// The progress target is one level above the current one, capped at 8
						// here; e.g. level 3 uses Vip_map(4).
						int value_vip;// 最多到达8级
						if (bs_leve < 8) {
							value_vip = bs_leve + 1;
						} else {
							value_vip = 8;
						}
						try {

							int valus = Vip_map.get(value_vip);
							xs1.setText("" + toal_xianshi);
							xs2.setText("/" + valus);

							// Integer percentage: a total of 250 against 500 gives 50. A missing
							// map entry or a zero target throws, which the catch below prints,
							// leaving the bar unchanged.
							int progress_len = toal_xianshi * 100 / valus;

							pbar.setProgress(progress_len);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			break;
		}
		}
	}

	/**
	 * Returns true, marking every touch on this view as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Adds the seven tabs in the order that fixes their indices 0 to 6, which onTabChanged, the
	 * createTabContent branches and goodsType all rely on; each tab is added with the same value
	 * 82. grid_view then points at the grid of the current tab.
	 */
	@Override
	public void initialize() {
		super.initialize();
		addTab(mActivity.getResources().getString(R.string.top_vip), 82);
		addTab(mActivity.getResources().getString(R.string.error_tool_no_updata), 82);
		addTab(mActivity.getResources().getString(R.string.conceived_magic_weaponn), 82);
		addTab(mActivity.getResources().getString(R.string.limit_user), 82);
		addTab(mActivity.getResources().getString(R.string.wuxing), 82);
		addTab(mActivity.getResources().getString(R.string.limit_uesrabove), 82);
		addTab(mActivity.getResources().getString(R.string.getbes_level_d), 82);
		grid_view = (GridView) tabHost.getCurrentView().findViewById(R.id.gridView1);
	}

	@Override
	public void release() {
		// After the base release, System.gc() only requests a collection.
		super.release();
		System.gc();
	}

	@Override
	public void dismiss() {
		// Restores the main screen UI that show() hid.
		super.dismiss();
		mActivity.gSceneMan.setScreenMainUI();
	}

	/**
	 * Maps the tab tag to its index, stores it in select, refreshes that tab's balances and sends
	 * the index with enShopMallCmd_ChangeLabel. Tab 6 writes its own title into the getsecret
	 * label; the other tabs write suit_attribute_d. A tag that matches no tab skips all of this
	 * and only runs the reset below.
	 */
	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(mActivity.getResources().getString(R.string.top_vip))) {
			select = 0;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 0);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.error_tool_no_updata))) {
			select = 1;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 1);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.conceived_magic_weaponn))) {

			select = 2;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 2);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.limit_user))) {

			select = 3;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 3);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.wuxing))) {

			select = 4;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 4);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.limit_uesrabove))) {

			select = 5;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 5);
			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d));
		} else if (tabId.equals(mActivity.getResources().getString(R.string.getbes_level_d))) {

			select = 6;
			show_stone(select);
			MainActivity.gServer.enShopMallCmd_ChangeLabel((byte) 6);

			TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);
			tv_dj.setText(mActivity.getResources().getString(R.string.getbes_level_d));
		}

		// After any tab change, the grid pointer follows the new tab, the count returns to 1, both
		// detail labels show the please-choose prompt, and the selection is cleared. Buy then
		// refuses until a new item is tapped.
		grid_view = (GridView) tabHost.getCurrentView().findViewById(R.id.gridView1);

		goodsNum = 1;
		TextView tv1 = (TextView) tabHost.getCurrentView().findViewById(R.id.ImageView02);
		tv1.setText(mActivity.getResources().getString(R.string.please_choose_thing_frist));

		TextView tv2 = (TextView) tabHost.getCurrentView().findViewById(R.id.stone_record);
		tv2.setText(mActivity.getResources().getString(R.string.please_choose_thing_frist));

		goodsId = -1;
		btn_select_index = -1;

	}

	/**
	 * Shows one reply's goods list in the grid. Each cell's button selects the item, fills the
	 * current tab's detail labels, and sets the fields the buy buttons send.
	 */
	public class GoodsAdapter extends BaseAdapter {

		private MainActivity mActivity;
		private Vector<Shop_goods> mDateList;

		public GoodsAdapter(MainActivity activity, Vector<Shop_goods> dateList) {
			mActivity = activity;
			mDateList = dateList;
		}

		@Override
		public int getCount() {
			return mDateList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position, not the goods record; getView reads mDateList
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			RelativeLayout view;
			// Reuses a recycled cell when one is given, otherwise inflates item_treasure_box.
			if (convertView == null) {
				view = (RelativeLayout) mActivity.inflate(R.layout.item_treasure_box);
			} else {
				view = (RelativeLayout) convertView;
			}
			final Shop_goods curShopGoods = mDateList.get(position);

			ImageButton imgBtn = (ImageButton) view.findViewById(R.id.imageButton1);
			// The icon, the name and its quality colour come from goodscnfg, keyed by the record's
			// good_id.
			GoodsCnfg goodsCnfg = mActivity.gData.goodscnfg.get(curShopGoods.good_id);
			imgBtn.setImageBitmap(mActivity.gData.loadIcon(goodsCnfg.m_ResID));

			TextView txtV1 = (TextView) view.findViewById(R.id.textView3);
			txtV1.setText("" + curShopGoods.good_num);

			TextView txtV2 = (TextView) view.findViewById(R.id.textView1);
			txtV2.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_Quality));
			txtV2.setText("" + mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_szName);

			// The price suffix depends on the style: styles 0 to 4 each pick a string, and any
			// other style leaves it empty. For example, style 2 shows the price, a newline, then
			// the wuxing string.
			String p_dw = "";
			if (curShopGoods.good_style == 0) {
				p_dw = RetCodeContent.getString(R.string.tip_again_rechargeable);
			} else if (curShopGoods.good_style == 1) {
				p_dw = mActivity.getResources().getString(R.string.limit_user);
			} else if (curShopGoods.good_style == 2) {
				p_dw = mActivity.getResources().getString(R.string.wuxing);
			} else if (curShopGoods.good_style == 3) {
				p_dw = mActivity.getResources().getString(R.string.limit_uesrabove);
			} else if (curShopGoods.good_style == 4) {
				p_dw = mActivity.getResources().getString(R.string.getbes_level_d);
			}
			TextView txtV3 = (TextView) view.findViewById(R.id.textView2);
			txtV3.setText("" + curShopGoods.good_price + "\n" + p_dw);

			Button btn_bg = (Button) view.findViewById(R.id.button1);
			// The cell that matches btn_select_index is drawn selected, and its button is stored
			// as the parent's tag so the click handler can deselect it later. This is how the
			// selection survives the redraw that message 1013 triggers.
			if (btn_select_index == position) {
				btn_bg.setSelected(true);
				parent.setTag(btn_bg);
			} else {
				btn_bg.setSelected(false);
			}

			// The first cell's button also carries the string tag wupin1.
			if (position == 0) {
				btn_bg.setTag("wupin1");
			}
			btn_bg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marks the clicked button. If the parent already holds a different tagged
					// button, that one is deselected and the clicked one becomes the tag. With no
					// tag yet, only the clicked button is marked, and the redraw from message 1013
					// then stores it through getView.
					v.setSelected(true);
					if (parent.getTag() != v) {
						if (parent.getTag() != null) {
							((Button) parent.getTag()).setSelected(false);
							parent.setTag(v);
						}
					}
					// Records the selection first, then fills the name, level and description
					// labels of the tab in front.
					btn_select_index = position;

					TextView tv1 = (TextView) tabHost.getCurrentView().findViewById(R.id.ImageView02);
					tv1.setTextColor(mActivity.gData.getQualityColor(mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_Quality));
					tv1.setText(mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_szName);

					TextView tv_dj = (TextView) tabHost.getCurrentView().findViewById(R.id.getsecret);

					tv_dj.setText(mActivity.getResources().getString(R.string.suit_attribute_d) + ":"
							+ mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_UsedLevel);

					TextView tv2 = (TextView) tabHost.getCurrentView().findViewById(R.id.stone_record);
					// An empty info string falls back to four stats for goods class 1, or to the
					// no_instructions string for any other class. A non-empty info is shown as it
					// is.
					if (mActivity.gData.goodscnfg.get(curShopGoods.good_id).info.equals("")) {
						if (mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_GoodsClass == 1) {
							StringBuffer buffer = new StringBuffer();
							int qx = mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_BloodOrSwordkee;
							int ll = mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_SpiritOrMagic;
							int hd = mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_ShieldOrWuXing;
							int sf = mActivity.gData.goodscnfg.get(curShopGoods.good_id).m_AvoidOrSwordLvMax;
							buffer.append(mActivity.getResources().getString(R.string.qixue) + ":" + qx + "\n");
							buffer.append(mActivity.getResources().getString(R.string.qualification) + ":" + ll + "\n");
							buffer.append(mActivity.getResources().getString(R.string.ability) + ":" + hd + "\n");
							buffer.append(mActivity.getResources().getString(R.string.reiki_rate) + ":" + sf);
							tv2.setText(buffer);
						} else {
							tv2.setText(mActivity.getResources().getString(R.string.no_instructions));
						}

					} else {
						tv2.setText("" + mActivity.gData.goodscnfg.get(curShopGoods.good_id).info);
					}
					// goodsId takes the record's uid, not its id. goodsType is the current tab's
					// index 0 to 6, in the same order initialize added the tabs.
					goodsId = curShopGoods.good_uid;
					if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.top_vip))) {
						goodsType = 0;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.error_tool_no_updata))) {
						goodsType = 1;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.conceived_magic_weaponn))) {
						goodsType = 2;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.limit_user))) {
						goodsType = 3;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.wuxing))) {
						goodsType = 4;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.limit_uesrabove))) {
						goodsType = 5;
					} else if (tabHost.getCurrentTabTag().equals(mActivity.getResources().getString(R.string.getbes_level_d))) {
						goodsType = 6;
					}
					// Asks the handler to refresh the grid so that every cell redraws its selected
					// state.
					handler.sendEmptyMessage(1013);
				}
			});

			return view;
		}
	}

	/**
	 * Writes the master actor's five values, passed through getPropertyValue, into the label group
	 * of tab select; values outside 0 to 6 change nothing. createTabContent must already have
	 * bound that tab's group, since its labels start out null.
	 */
	public void show_stone(int select) {
		if (select == 0) {
			Sstone.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 1) {
			Sstone_1.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_1.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_1.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_1.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_1.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 2) {
			Sstone_2.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_2.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_2.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_2.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_2.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 3) {
			Sstone_3.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_3.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_3.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_3.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_3.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 4) {
			Sstone_4.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_4.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_4.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_4.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_4.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 5) {
			Sstone_5.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_5.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_5.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_5.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_5.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		} else if (select == 6) {
			Sstone_6.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorMoney));
			Lstone_6.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorStone));
			gift_6.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorTicket));
			glory_6.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorHonor));
			repution_6.setText("" + mActivity.gData.getPropertyValue(mActivity.gData.gActors.get(mActivity.gData.masterUID).m_ActorCredit));
		}
	}

	/**
	 * Runs onTabChanged for the tab already in front, so its balances, server label request and
	 * selection reset happen on every show. It then hides the main UI and tags the fourth tab
	 * widget with a string.
	 */
	@Override
	public void show() {
		super.show();
		onTabChanged(tabHost.getCurrentTabTag());
		mActivity.gSceneMan.dismissScreenMainUI();
		tabWidgets.get(3).setTag("shangcheng_lq");
	}

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that builds the Shop. Message 1013 redraws the grid, and any exception there, such as
	 * no adapter attached yet, is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 刷新道具信息
			case 1013: {
				try {
					((BaseAdapter) grid_view.getAdapter()).notifyDataSetChanged();
				} catch (Exception e) {
				}
				break;
			}
			}
		}
	};
	/**
	 * Views of the open VIP dialog: the selected level's title, its benefit text and its
	 * comparison text.
	 */
	private TextView ccur_vip, content_vip, cont_vip;
	private RelativeLayout lays1;
	private RelativeLayout lays2;

	// 显示VIP的详细信息
	public void Show_VipDialog() {

		// Opens the start layout as a dialog and binds its views into fields shared with the type
		// 5 reply. showvip_dialog stays true until the close button clears it.
		mActivity.showDialog(R.layout.start, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				showvip_dialog = true;
				Button close = (Button) dialog.findViewById(R.id.btn_colse);

				ccur_vip = (TextView) dialog.findViewById(R.id.vs_achieve);
				content_vip = (TextView) dialog.findViewById(R.id.vs_ch);
				cont_vip = (TextView) dialog.findViewById(R.id.vs_chieve);
				Button cz_an = (Button) dialog.findViewById(R.id.progressBar1_other);
				cur_vip = (TextView) dialog.findViewById(R.id.name_other);

				/// 显示当前VIP 等级
				Byte bs_leve = mActivity.gData.gActors.get(mActivity.gData.masterUID).m_VipLevel;
				StringBuffer buffer = new StringBuffer();
				buffer.append("VIP");
				buffer.append(bs_leve);
				cur_vip.setText(buffer.toString());
				views = (TextView) dialog.findViewById(R.id.progressBar_other);
				// Uses the same remaining-amount rule as the type 5 reply, with the total known
				// when the dialog opens.
				if (bs_leve >= 0 && bs_leve < mActivity.gData.hConfigVipData.size()) {
					StringBuffer stringbuffer = new StringBuffer();
					stringbuffer.append(mActivity.getResources().getString(R.string.o_h_hundred));
					int next_vip = bs_leve + 1;
					int little = Vip_map.get(next_vip);
					little = little - toal_xianshi;
					stringbuffer.append(little + mActivity.getResources().getString(R.string.t_hundred) + next_vip + ")");
					views.setText(stringbuffer.toString());
				} else {

					views.setText(mActivity.getResources().getString(R.string.f_hundred));
				}
				pbar = (ProgressBar) dialog.findViewById(R.id.include2);
				xs1 = (TextView) dialog.findViewById(R.id.TextView11);
				xs2 = (TextView) dialog.findViewById(R.id.count);

				// Here the target level caps at 10, so level 10 and above use Vip_map(10).
				int value_vip;// 最多到达10级
				if (bs_leve < 10) {
					value_vip = bs_leve + 1;
				} else {
					value_vip = 10;
				}
				try {

					int valus = Vip_map.get(value_vip);
					xs1.setText("" + toal_xianshi);
					xs2.setText("/" + valus);

					// Same integer percentage as the type 5 reply; failures are caught and
					// printed, leaving the bar as it was.
					int progress_len = toal_xianshi * 100 / valus;

					pbar.setProgress(progress_len);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// vipContents takes the mapConfingVip values under keys 1 to size, so index i
				// holds level i+1's text. A missing key adds null, which the checks below handle
				// by showing empty text.
				vipContents = new ArrayList<String>();
				for (int i = 0; i < mActivity.gData.mapConfingVip.size(); i++) {
					vipContents.add(mActivity.gData.mapConfingVip.get(i + 1));
				}

				ListView list_vip = (ListView) dialog.findViewById(R.id.ch_other);
				List<String> com_list = new ArrayList<String>();
				// Ten fixed labels; the button at position p stands for level p+1.
				com_list.add("VIP 1");
				com_list.add("VIP 2");
				com_list.add("VIP 3");
				com_list.add("VIP 4");
				com_list.add("VIP 5");
				com_list.add("VIP 6");
				com_list.add("VIP 7");
				com_list.add("VIP 8");
				com_list.add("VIP 9");
				com_list.add("VIP 10");
				v_adapter = new Vip_Adapter(mActivity, com_list);
				// Setting cursor to 0 then disables the first button, marking VIP 1 as the level
				// shown.
				list_vip.setAdapter(v_adapter);
				((Vip_Adapter) list_vip.getAdapter()).cursor = 0;
				((Vip_Adapter) list_vip.getAdapter()).notifyDataSetChanged();

				// The dialog opens on VIP 1, showing its title, the to_hundred comparison text,
				// and vipContents[0] with each & turned into a line break, so "a&b" shows two
				// lines.
				StringBuffer bs = new StringBuffer();
				bs.append("VIP ");
				int cur = 1;
				bs.append(cur);
				ccur_vip.setText(bs.toString());
				cont_vip.setText(mActivity.getResources().getString(R.string.to_hundred));
				if (vipContents.size() > 0 && vipContents.get(0) != null) {

					String[] temps = vipContents.get(0).split("&");
					StringBuffer stbuffer = new StringBuffer();
					for (int k = 0; k < temps.length; k++) {
						stbuffer.append(temps[k]);
						stbuffer.append("\n");
					}
					content_vip.setText("" + stbuffer);
				} else {
					content_vip.setText("");
				}

				// 关闭弹框
				close.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing clears showvip_dialog, so later type 5 replies stop touching
						// these views.
						dialog.dismiss();
						showvip_dialog = false;
					}
				});
				// 充值按钮
				cz_an.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only when State.isCZ() allows recharging does the button dismiss the
						// dialog and call Recharge_skip.Skip(); otherwise it shows a prompt and
						// the dialog stays open.
						if (!State.isCZ()) {
							mActivity.showPromptDialog(mActivity.getResources().getString(R.string.tip_again_rechargeable_tip));
						} else {
							dialog.dismiss();
							Recharge_skip.Skip();
						}
					}
				});
			}

		});

	}

	/**
	 * Benefit text per level; index p holds level p+1.
	 */
	private List<String> vipContents;// vip 等级内容表
	private TextView views, cur_vip, xs1, xs2;// 目前的VIP等级 view
	private ProgressBar pbar;
	/**
	 * The last total from a type 5 reply; it is 0 until one arrives.
	 */
	private int toal_xianshi;
	private Vip_Adapter v_adapter;

	/**
	 * List of level buttons in the VIP dialog. cursor marks the disabled button of the level being
	 * shown, and a tap moves it and rewrites the dialog's detail views.
	 */
	public class Vip_Adapter extends BaseAdapter {
		private List<String> data;
		private MainActivity mActivity;

		public Vip_Adapter(MainActivity mActivity, List<String> datas) {
			data = datas;
			this.mActivity = mActivity;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final company_information company;
			// A company_information holder stored in the row's tag keeps the button lookup across
			// recycled rows.
			if (convertView == null) {
				convertView = mActivity.inflate(R.layout.company_list);
				company = new company_information();
				company.but_Texts = (Button) convertView.findViewById(R.id.jishou_temp);
				convertView.setTag(company);
			} else {
				company = (company_information) convertView.getTag();
			}
			// Only the cursor row's button is disabled; the initial value -1 disables none.
			if (cursor == position) {
				company.but_Texts.setEnabled(false);
			} else {
				company.but_Texts.setEnabled(true);
			}

			company.but_Texts.setText("" + data.get(position));
			company.but_Texts.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					StringBuffer bs = new StringBuffer();
					bs.append("VIP ");
					int cur = position + 1;
					bs.append(cur);
					ccur_vip.setText(bs.toString());
					// Level 1 uses the to_hundred text, and each higher level is compared with the
					// one below it. Tapping position 2, for example, builds VIP 3, zhifu_yb_lt,
					// VIP 2, zhifu_yb_sd.
					if (position == 0) {
						cont_vip.setText(mActivity.getResources().getString(R.string.to_hundred));
					} else {
						StringBuffer buff = new StringBuffer();
						buff.append("VIP ");
						buff.append(cur);
						buff.append(mActivity.getResources().getString(R.string.zhifu_yb_lt));
						buff.append("VIP ");
						buff.append(position);
						buff.append(mActivity.getResources().getString(R.string.zhifu_yb_sd));

						cont_vip.setText(buff.toString());
					}
					// The level's text is split on & into lines; a null entry shows empty text.
					if (vipContents.size() > 0 && vipContents.get(position) != null) {
						StringBuffer str_buffer = new StringBuffer();
						String[] conten = vipContents.get(position).split("&");
						for (int i = 0; i < conten.length; i++) {
							str_buffer.append(conten[i]);
							str_buffer.append("\n");
						}
						content_vip.setText("" + str_buffer);
					} else {
						content_vip.setText("");
					}
					// Moving cursor and redrawing re-enables the previously disabled button and
					// disables this one.
					cursor = position;
					v_adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Position of the disabled row, set from outside by Show_VipDialog and from inside by each
		 * tap.
		 */
		public int cursor = -1;
	}

	/**
	 * Required total per VIP level, keyed by level, filled by GetQh_Vip_Level.
	 */
	private Map<Integer, Integer> Vip_map;
	private String[] vipUpgradeParts;

	/**
	 * Parses a key=value&key=value string. Pairs that do not split into exactly two parts are
	 * dropped, and a repeated key keeps its last value. A result equal to "1" shows msg or
	 * check_sign_failed; any other result shows msg or zhifu_yb_jw_ka. For example,
	 * "result=1&msg=ok" prompts ok, and null input prompts zhifu_yb_jw_ka.
	 */
	public void res_cl(String res) {
		if (res != null) {
			String[] tmp = res.trim().split("&");
			Map<String, String> resMap = new HashMap<String, String>();
			for (String s : tmp) {
				String[] tt = s.split("=");
				if (tt.length == 2) {
					resMap.put(tt[0], tt[1]);
				}
			}
			System.out.println(resMap.get("result"));
			if ("1".equals(resMap.get("result"))) {
				if (resMap.get("msg") == null) {
					mActivity.showPromptText(mActivity.getResources().getString(R.string.check_sign_failed));
				} else {
					mActivity.showPromptText(resMap.get("msg"));
				}
			} else {
				if (resMap.get("msg") == null) {
					mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_jw_ka));
				} else {
					mActivity.showPromptText(resMap.get("msg"));
				}
			}
		} else {
			mActivity.showPromptText(mActivity.getResources().getString(R.string.zhifu_yb_jw_ka));
		}
	}

	/**
	 * Dismisses and drops the progress dialog when one exists; an exception from dismiss is
	 * printed rather than thrown.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取各VIP等级所需的充值仙石数（等级,仙石数 成对排列）
	public void GetQh_Vip_Level() {
		// Reads m_vecVipUpRecharge as comma-separated level,count pairs, stepping two entries at a
		// time; "1,100,2,500" gives {1=100, 2=500}. The list needs an even number of integer
		// entries, and each call replaces the whole map.
		vipUpgradeParts = mActivity.gData.hConfigIniGame.get("m_vecVipUpRecharge").split(",");
		Vip_map = new HashMap<Integer, Integer>();// 仙石提示列表
		for (int i = 0; i < vipUpgradeParts.length; i += 2) {
			Vip_map.put(Integer.parseInt(vipUpgradeParts[i]), Integer.parseInt(vipUpgradeParts[i + 1]));
		}
	}
}
