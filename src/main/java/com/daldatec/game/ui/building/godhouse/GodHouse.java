/*
 * Builds a two-tab building screen: one tab offers four hireable mercenaries and the other four
 * purchasable spell books, each with free and paid refreshes, plus an auto-refresh dialog for
 * mercenaries. Button clicks send commands through MainActivity.gServer and post message 110 to
 * lock the view. Server replies arrive in serverMsgNotify, which reads fields in a fixed order and
 * posts Messages to the handle Handler; the Handler updates the widgets and unlocks with 111. A
 * single free-refresh countdown, kept in mTaskTime, runs on the shared gTimer. The mercenary slots
 * exist only after createTabContent has built that tab, so mercenary updates depend on it.
 */
package com.daldatec.game.ui.building.godhouse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.VipData;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.rechguid.Recharge_gui;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 雇佣兵与法术书的刷新、招募界面
 *
 */
public class GodHouse extends ListTabView implements OnClickListener {
	/**
	 * Row of the four mercenary slots, assigned when the mercenary page is built.
	 */
	public LinearLayout employee_view; // 雇佣兵
	/**
	 * Container whose children 0 to 3 are the book slots; the Handler cases 20 and 21 read it, so
	 * the book page must already be built when they run.
	 */
	public LinearLayout magic_book_view; // 法术书
	/**
	 * Title icon loaded in the constructor and recycled in release.
	 */
	private Bitmap bmpIcon;
	/**
	 * These three labels are registered with gData in createTabContent so it can refresh them, and
	 * are unregistered in release.
	 */
	private TextView tvEmployee_Money;
	private TextView tvEmployee_LJ;
	private TextView tvEmployee_LS;

	/**
	 * 雇佣兵
	 */
	private EmployeeView vEmployee[] = new EmployeeView[4];
	/**
	 * 法术书
	 */
	private GoodsCnfg[] data_books = new GoodsCnfg[4];
	/**
	 * Only one countdown is live at a time: the 0x12 and 0x13 replies both cancel the previous
	 * task before starting a new one.
	 */
	public TaskTime mTaskTime;

	/**
	 * The three mercenary buttons and two book buttons share the left panel; onTabChanged shows
	 * one set and hides the other.
	 */
	private RelativeLayout free_refresh; // 免费刷新按钮
	private RelativeLayout manual_refresh; // 手动刷新按钮
	private RelativeLayout auto_refresh; // 自动刷新按钮
	private RelativeLayout free_refresh1; // 免费刷新,法术书
	private RelativeLayout manual_refresh1; // 手动刷新,法术书
	// 自动洗练
	private short[] shauxincishu;
	/**
	 * Target aptitude options in thousandths, so 1500 is shown as 1.5; the selected index is kept
	 * in the dialog's text2 tag.
	 */
	private int[] zizhi;
	/**
	 * Cost shown for each refresh-count option; the same index selects from this array and from
	 * shauxincishu, so it must be at least as long.
	 */
	private short[] shuaxinstone;
	/**
	 * Result log of the auto-refresh dialog, set when the dialog opens and appended to by Handler
	 * case 13.
	 */
	private TextView text_content;
	/**
	 * Makes the first tab selection skip the guide notification in onTabChanged.
	 */
	private boolean firstOpen = true;
	/**
	 * 0 while the mercenary tab is shown and 1 while the book tab is shown.
	 */
	private byte current_tab;
	
	/**
	 * Builds both side panels, finds the refresh buttons and parses the auto-refresh option lists
	 * from the game config.
	 */
	public GodHouse(MainActivity activity) {
		super(activity);
		View leftView = mActivity.inflate(R.layout.godsword); //左边显示内容
		ImageView iv = (ImageView) leftView.findViewById(R.id.left_head); //顶上的图片
		bmpIcon = MainActivity.getActivity().gData.loadBitmap("ui/lefttitle/icon_houshang.png"); //加载图片
		iv.setImageBitmap(bmpIcon); //设置图片
		// ly and ry are the left and right containers supplied by ListTabView.
		this.ly.addView(leftView);
		free_refresh = (RelativeLayout) leftView.findViewById(R.id.list_sword1); //免费刷新,角色按钮
		manual_refresh = (RelativeLayout) leftView
				.findViewById(R.id.linqi_b); // 普通刷新,急速刷新按钮
		auto_refresh = (RelativeLayout) leftView.findViewById(R.id.nextxiaog); //自动刷新按钮
		free_refresh1 = (RelativeLayout) leftView
				.findViewById(R.id.hurt_num_next); //免费刷新,法术书按钮
		manual_refresh1 = (RelativeLayout) leftView
				.findViewById(R.id.wfsj); //手动刷新,法术书按钮
		View rightView = mActivity.inflate(R.layout.godsword_world);
		this.ry.addView(rightView); //右边显示部分

		// 自动洗练
		String cishus = mActivity.gData.hConfigIniGame
				.get("m_AutoFlushChooseNum"); //自动刷新次数
		String zizhis = mActivity.gData.hConfigIniGame
				.get("m_AutoFlushChooseAptitude"); //自动刷新资质
		String shuaxinstones = mActivity.gData.hConfigIniGame
				.get("m_AutoFlushGodStone"); //每次刷新消耗数
		// Each setting is a comma-separated list parsed entry by entry, so "10,20,50" becomes {10,
		// 20, 50}; a non-numeric entry throws NumberFormatException and stops construction.
		String[] cishuss = cishus.split(",");
		String[] zizhiss = zizhis.split(",");
		String[] shuaxinstoness = shuaxinstones.split(",");
		shauxincishu = new short[cishuss.length];
		zizhi = new int[zizhiss.length];
		shuaxinstone = new short[shuaxinstoness.length];
		int i;
		for (i = 0; i < shauxincishu.length; i++) {
			shauxincishu[i] = Short.parseShort(cishuss[i]);
		}
		for (i = 0; i < zizhi.length; i++) {
			zizhi[i] = Integer.parseInt(zizhiss[i]);
		}
		for (i = 0; i < shuaxinstone.length; i++) {
			shuaxinstone[i] = Short.parseShort(shuaxinstoness[i]);
		}
	}

	@Override
	public View createTabContent(String arg0) {
		ViewGroup view = (ViewGroup) tabHost
				.findViewById(android.R.id.tabcontent);
		//雇佣兵页
		if (arg0.equals(mActivity.getResources().getString(R.string.pre_cost))) {
			mActivity.inflate(R.layout.godhouse_right_text, view);// 初始化正文区域
			// inflate appends the new page, so the last child is the one just created.
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1); // 正文
			LinearLayout linerlayout = (LinearLayout) view
					.findViewById(R.id.jianjjuejibie);
			// 雇佣兵
			for (int i = 0; i < vEmployee.length; i++) {
				// Wraps each child of the row as a slot and tags its hire button "zhaomu1" to
				// "zhaomu4" in slot order.
				this.vEmployee[i] = new EmployeeView(linerlayout.getChildAt(i));
				vEmployee[i].init();
				vEmployee[i].btnZM.setTag("zhaomu"+(i+1));
			}

			// The currency labels live in the right panel, not in the tab page.
			tvEmployee_Money = (TextView) ry.findViewById(R.id.chexiao);
			mActivity.gData.addUpdateXianShi(tvEmployee_Money);

			tvEmployee_LS = (TextView) ry.findViewById(R.id.skill_item_pic1);
			mActivity.gData.addUpdateLingShi(tvEmployee_LS);

			tvEmployee_LJ = (TextView) ry.findViewById(R.id.textView09);
			mActivity.gData.addUpdateLiJuan(tvEmployee_LJ);

			// Listeners are attached only once this page is built, so the buttons do nothing
			// before the tab has been created.
			manual_refresh.setOnClickListener(this);
			free_refresh.setOnClickListener(this);
			auto_refresh.setOnClickListener(this);

			employee_view = (LinearLayout) view
					.findViewById(R.id.jianjjuejibie);
			return view;
		} 
		//法术书页
		else if (arg0.equals(mActivity.getResources().getString(
				R.string.to_sword_mound))) {
			mActivity.inflate(R.layout.godsword_up, view);
			view = (ViewGroup) view.getChildAt(view.getChildCount() - 1); // 正文
			manual_refresh1.setOnClickListener(this);
			free_refresh1.setOnClickListener(this);
			magic_book_view = (LinearLayout) view
					.findViewById(R.id.jianjjuejibie);
		}

		return view;
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		byte type = dis.getEventType();
		switch (type) {
		// Shows the result text and unlocks the view. Result 2 from a player whose recharge total
		// is not positive also opens the recharge dialog.
		case (byte) 0x10: // 建筑响应--回复刷新角色信息
		{
			byte result = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeGatherGod(result));
			handle.sendEmptyMessage(111);
			int history = ((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_Recharge;
			if( (result == 2) && (history <= 0 )){
				mActivity.runOnUiThread( new Runnable(){ 
					public void run(){ 
						Recharge_gui.Show_sinaDialog();; 
					} 
				});
			}
		}
			break;
		case (byte) 0x11: // 建筑响应
		{
			byte result = dis.readByte("结果码");
			// For result 3 the prompt is built from the player's level by GetRoleBack instead of
			// the standard result text.
			if (result == 3) {
				String res_string = GetRoleBack();
				mActivity.showPromptText(res_string);
			} else
				mActivity.showPromptText(RetCodeContent
						.getRetCodeGatherGod(result));
			handle.sendEmptyMessage(111);
		}
			break;

		case (byte) 0x12: { // 更新角色信息
			// Remaining seconds until the free refresh; the task ticks immediately and then every
			// 1000 ms, and a value of 0 or less starts no countdown.
			int NextFlushRemainTime = dis.readInt("下次刷新时间");
			if (mTaskTime != null)
				mTaskTime.cancel();

			if (NextFlushRemainTime > 0) { // 免费刷新
				mTaskTime = new TaskTime(free_refresh,
						(TextView) free_refresh.findViewById(R.id.linqi_a),
						NextFlushRemainTime);
				MainActivity.getActivity().gTimer
						.schedule(mTaskTime, (long) 0, (long) (1 * 1000));
			}

			int refresh_price = (int) dis.readInt("付费刷新价格");
			
			// The rebate is stored in a static field, so it applies to every mercenary config at
			// once.
			DEmployeeCnfg.m_Rebate = dis.readByte("减少的费用(百分比)");
			// 发送消息更新显示
			{
				Message msg = new Message();
				msg.what = 10;
				Bundle b = new Bundle();
				b.putInt("price", refresh_price);
				msg.setData(b);
				handle.sendMessage(msg);
			}

			// 更新雇佣兵
			for (byte i = 0; i < 4; i++) {
				int m_EmployeeID = (int) dis.readInt("雇佣兵ID");
				int m_EmployeePrice = (int) dis.readInt("雇佣兵价格");
				final DEmployeeCnfg ui_employeeData = mActivity.gData.hConfigEmployee
						.get(m_EmployeeID);
				final byte employeeIndex = i;
				// An ID missing from hConfigEmployee clears the slot and hides it through message
				// 11.
				if (ui_employeeData == null) { // 无ID不显示
					vEmployee[i].setValue(null);
					// --发送事件回到handleMessage
					Message msg = new Message();
					msg.what = 11;
					Bundle b = new Bundle();
					b.putByte("index", employeeIndex);
					msg.setData(b);
					handle.sendMessage(msg);

				} else { // 修改数据
					// The price is written onto the shared config object that the map returns, so
					// other readers of that entry see it too.
					ui_employeeData.m_Price = m_EmployeePrice;// 修改价格
					{
						// --发送事件回到handleMessage
						Message msg = new Message();
						Bundle bdl = new Bundle();
						msg.what = 12;
						bdl.putByte("index", employeeIndex);
						bdl.putSerializable("ui_employeeData", ui_employeeData);
						msg.setData(bdl);
						handle.sendMessage(msg);
					}
				}
			}
		}
			break;

		case (byte) 0x13: { // 更新法术书信息
			int NextFlushRemainTime = dis.readInt("下次刷新时间");
			
			if (mTaskTime != null)
				mTaskTime.cancel();

			// Same countdown as for mercenaries, but on the book button; because mTaskTime is
			// shared, this cancels a running mercenary countdown.
			if (NextFlushRemainTime > 0) { // 免费刷新
				mTaskTime = new TaskTime(free_refresh1,
						(TextView) free_refresh1.findViewById(R.id.nums),
						NextFlushRemainTime);
				MainActivity.getActivity().gTimer
						.schedule(mTaskTime, (long) 0, (long) (1 * 1000));
			}
			int refresh_price = (int) dis.readInt("付费刷新价格");
			final byte m_MoneyDes = dis.readByte("费用减少多少(百分比)");
			Message msg = new Message();
			msg.what = 22;
			Bundle b = new Bundle();
			b.putInt("price", refresh_price);
			msg.setData(b);
			handle.sendMessage(msg);
			// 更新法术书
			if (current_tab == 1)
				magic_book_view = (LinearLayout) tabHost.getCurrentView()
						.findViewById(R.id.jianjjuejibie);
			for (byte i = 0; i < 4; i++) {
				short m_MagicBookID = (short) dis.readShort("法术书ID");
				int jg = (int) dis.readInt("法术书价格");

				final byte bookIndex = i;

				// Book ID 0 marks an empty slot; it is hidden through message 20, and data_books
				// is cleared so reflashBook ignores it.
				if (m_MagicBookID == 0) { // 无ID不显示
					data_books[bookIndex] = null;
					// --发送事件回到handleMessage
					Message mesag = new Message();
					Bundle bu = new Bundle();
					bu.putByte("index", bookIndex);
					mesag.what = 20;
					mesag.setData(bu);
					handle.sendMessage(mesag);
				} else {
					final GoodsCnfg data = mActivity.gData.goodscnfg
							.get(m_MagicBookID);
					data_books[bookIndex] = data;
					// --发送事件回到handleMessage
					Message mesag = new Message();
					Bundle bu = new Bundle();
					bu.putByte("index", bookIndex);
					bu.putSerializable("data", data);
					bu.putInt("jg", jg);
					// Integer percentage of the price, for example 250 * 80 / 100 = 200.
					bu.putInt("vip_jg", jg * m_MoneyDes / 100);
					mesag.setData(bu);
					mesag.what = 21;

					handle.sendMessage(mesag);
				}
			}
			// Posted after all slot messages, so the Handler unlocks the view only after every
			// slot has been redrawn.
			handle.sendEmptyMessage(111);
		}
		break;

		case (byte) 0x1D: // 建筑响应
		{
			// LCString("自动洗练回复信息")
			// LCString("结果码 |是否成功刷到指定资质的角色|实际刷新次数|实际使用仙石数量|刷到的最高资质")
			byte m_RetCode = dis.readByte("结果码");
			mActivity.showPromptText(RetCodeContent.getRetCodeGatherGod(m_RetCode));
			// The four extra fields are present only for result 0; the boolean is read just to
			// consume it.
			if (m_RetCode == 0) {
				dis.readBoolean("是否成功刷到指定资质的角色");
				short m_RealFlushNum = (short) dis.readShort("实际刷新次数");
				int m_UseGodStone = (int) dis.readInt("实际使用仙石数量");
				int m_AptitudeUp = (int) dis.readInt("刷到的最高资质");

				Bundle b = new Bundle();
				b.putShort("cishu", m_RealFlushNum);
				b.putInt("xianshi", m_UseGodStone);
				b.putInt("zizhi", m_AptitudeUp);
				Message ms = new Message();
				ms.what = 13;
				ms.setData(b);
				handle.sendMessage(ms);

			}
			handle.sendEmptyMessage(111);
			int history = ((SActorPrivateData) mActivity.gData.gActors.get(mActivity.gData.masterUID)).m_Recharge;
			// Unlike the 0x10 reply, this one opens the recharge dialog only for result 9 with a
			// recharge total of exactly 0.
			if((m_RetCode == 9) && (history == 0)){
				mActivity.runOnUiThread( new Runnable(){ 
					public void run(){ 
						Recharge_gui.Show_sinaDialog();; 
					} 
				});
			}
		}
			break;
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public void initialize() {
		super.initialize();
		addTab(mActivity.getResources().getString(R.string.pre_cost)); // 雇佣兵页
		addTab(mActivity.getResources().getString(R.string.to_sword_mound)); // 法术书页
	}

	@Override
	public void release() {
		mActivity.gData.removeUpdateXianShi(tvEmployee_Money);
		mActivity.gData.removeUpdateLingShi(tvEmployee_LS);
		mActivity.gData.removeUpdateLiJuan(tvEmployee_LJ);
		
		if (bmpIcon != null && !bmpIcon.isRecycled())
			bmpIcon.recycle();
		if (vEmployee != null) {
			for (int i = 0; i < this.vEmployee.length; i++)
				if (this.vEmployee[i] != null)
					this.vEmployee[i].release();
		}
		vEmployee = null;
		if (mTaskTime != null) {
			mTaskTime.cancel();
			mTaskTime = null;
		}
		data_books = null;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		mActivity.gSceneMan.setScreenMainUI();
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals(mActivity.getResources().getString(R.string.pre_cost))) {// 雇佣兵页
			byte type = (byte) tabHost.getCurrentTab();
			MainActivity.gServer.enBuildingCmd_View(type);
			//更新控件的可见性
			free_refresh.setVisibility(View.VISIBLE);
			manual_refresh.setVisibility(View.VISIBLE);
			auto_refresh.setVisibility(View.VISIBLE);
			free_refresh1.setVisibility(View.GONE);
			manual_refresh1.setVisibility(View.GONE);
			current_tab = 0;
		} else if (tabId.equals(mActivity.getResources().getString(
				R.string.to_sword_mound))) {// 法术书页
			byte type = (byte) tabHost.getCurrentTab();
			MainActivity.gServer.enBuildingCmd_View(type);
			//更新控件的可见性
			free_refresh.setVisibility(View.GONE);
			manual_refresh.setVisibility(View.GONE);
			auto_refresh.setVisibility(View.GONE);
			free_refresh1.setVisibility(View.VISIBLE);
			manual_refresh1.setVisibility(View.VISIBLE);
			current_tab = 1;
		}
		if (firstOpen) {
			firstOpen = false;
		} else {
			MainActivity.getActivity().gSceneMan
					.tabChangeForGuid(current_tab);
		}
	}

	//设置显示的时候同时隐藏背景管理显示的内容
	@Override
	public void show() {
		super.show();
		mActivity.gSceneMan.dismissScreenMainUI();
		tabWidgets.get(1).setTag("juxianlou_fss");
	}

	//判断是否停留(刷新)
	private boolean reflashRole() {
		for (int i = 0; i < vEmployee.length; i++) {
			if (vEmployee[i] != null && vEmployee[i].data != null
					&& vEmployee[i].data.m_Aptitude >= 1.5f)
				return true;
		}
		return false;
	}

	/**
	 * True when any listed book has a use level of 35 or more, which likewise makes a refresh ask
	 * for confirmation.
	 */
	private boolean reflashBook() {
		for (int i = 0; i < data_books.length; i++) {
			if (data_books[i] != null && data_books[i].m_UsedLevel >= 35)
				return true;
		}
		return false;
	}
	
	/**
	 * Debounce flag shared by onClick and the auto-refresh start button; a gTimer task sets it
	 * back to true 500 ms after a click.
	 */
	private boolean canclick = true;
	/**
	 * 按钮的监听事件
	 */
	public void onClick(View v) {
		if(canclick){
			canclick = false;
			TimerTask tt = new TimerTask(){
				public void run() {
					canclick = true;
				}
			};
			MainActivity.getActivity().gTimer.schedule(tt, 500);
			if (v == free_refresh) {
				if (reflashRole()) {
					showRole(true);
				} else {
					MainActivity.gServer.enBuildingCmd_Flush((byte) 0, (byte) 0);
					handle.sendEmptyMessage(110);
				}
			} else if (v == manual_refresh) {
				if (reflashRole())
					showRole(false);
				else {
					MainActivity.gServer.enBuildingCmd_Flush((byte) 1, (byte) 0);
					handle.sendEmptyMessage(110);
				}
			} else if (v == auto_refresh) {
				openAotoRefresh();
			} else if (v == free_refresh1) {
				if (reflashBook()) {
					showBook(true);
				} else {
					MainActivity.gServer.enBuildingCmd_Flush((byte) 0,(byte) 1);
					handle.sendEmptyMessage(110);
				}
			} else if (v == manual_refresh1) {
				if (reflashBook()) {
					showBook(false);
				} else {
					MainActivity.gServer.enBuildingCmd_Flush((byte) 1, (byte) 1);
					handle.sendEmptyMessage(110);
				}
			}
		}
	}

	/**
	 * Confirmation dialog for a mercenary refresh; Continue sends the same flush the button would
	 * have sent, and Cancel only closes the dialog.
	 */
	private void showRole(final boolean free_manul) {
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView textView1 = (TextView) dialog
						.findViewById(R.id.textView1);
				textView1.setText(mActivity.getResources().getString(
						R.string.pre_xian_shi));
				Button btn_cancel = (Button) dialog.findViewById(R.id.Button02);
				final DialogGView tmp_dialog = dialog;
				btn_cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tmp_dialog.cancel();
					}
				});

				final Button btn_continue = (Button) dialog.findViewById(R.id.button1);
				btn_continue.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tmp_dialog.cancel();
						if (free_manul) {
							MainActivity.gServer.enBuildingCmd_Flush((byte) 0,(byte) 0);
							handle.sendEmptyMessage(110);
						} else {
							MainActivity.gServer.enBuildingCmd_Flush((byte) 1,(byte) 0);
							handle.sendEmptyMessage(110);
						}
					}
				});

			}
		});
	}

	/**
	 * Same confirmation flow as showRole, but for the book refresh commands.
	 */
	private void showBook(final boolean free_manul) {
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
				textView1.setText(mActivity.getResources().getString(R.string.dissolution));
				
				Button btn_cancel = (Button) dialog.findViewById(R.id.Button02);
				final DialogGView tmp_dialog = dialog;
				btn_cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tmp_dialog.cancel();
					}
				});

				final Button btn_continue = (Button) dialog
						.findViewById(R.id.button1);
				btn_continue.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						tmp_dialog.cancel();
						if (free_manul) {
							MainActivity.gServer.enBuildingCmd_Flush((byte) 0,(byte) 1);
							handle.sendEmptyMessage(110);
						} else {
							MainActivity.gServer.enBuildingCmd_Flush((byte) 1,(byte) 1);
							handle.sendEmptyMessage(110);
						}
					}
				});

			}
		});
	}

	/**
	 * Opens the auto-refresh dialog with two steppers whose chosen indices are stored as Integer
	 * tags. Plus is clamped at the last index and minus at 0; with three options, pressing plus at
	 * index 2 stays at 2. Start sends the raw count and aptitude values at those indices.
	 */
	private void openAotoRefresh() {
		mActivity.showDialog(R.layout.godhouse_magicbook, 
				new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, final DialogGView dialog) {
						Button fanhui = (Button) dialog.findViewById(R.id.add_2);
						Button kaishi = (Button) dialog.findViewById(R.id.jianjuejibie);
						fanhui.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								System.gc();
							}
						});
						// 显示提示内容
						text_content = (TextView) dialog
								.findViewById(R.id.free_refresh1);
						text_content.setText("");

						final TextView tip1 = (TextView) dialog
								.findViewById(R.id.jianqi); // 洗炼刷新道具描述
						final TextView text1 = (TextView) dialog
								.findViewById(R.id.text_my_pro); // 右边洗炼次数描述
						// Both steppers start at index 0, the first configured option.
						text1.setText(shauxincishu[0] + "");
						text1.setTag(0);

						tip1.setText(shuaxinstone[0] +
								mActivity.getResources()
								.getString(R.string.level_20_drop));
						ImageButton add = (ImageButton) dialog
								.findViewById(R.id.free_text1);
						add.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int tag = (int) (Integer) text1.getTag();
								tag++;
								tag = tag >= shauxincishu.length? shauxincishu.length-1:tag;
								text1.setText(shauxincishu[tag] + "");
								text1.setTag(tag);
								tip1.setText(shuaxinstone[tag]
										+ mActivity.getResources().getString(
												R.string.level_20_drop));
							}
						});
						ImageButton reduce = (ImageButton) dialog
								.findViewById(R.id.manual_refresh1);
						reduce.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int tag = (int) (Integer) text1.getTag();
								tag--;
								tag = tag <= 0? 0:tag;
								text1.setText(shauxincishu[tag] + "");
								text1.setTag(tag);

								tip1.setText(shuaxinstone[tag]
										+ mActivity.getResources().getString(
												R.string.level_20_drop));
							}
						});
						final TextView text2 = (TextView) dialog
								.findViewById(R.id.vip_show); // 右边目标资质描述
						// For example 1500 * 0.001 is displayed as "1.5 ".
						text2.setText(dataFormat((float) zizhi[0] * 0.001f) + "");// PS资质是0.001表示，所以打印要*0.001
						text2.setTag(0);
						ImageButton add1 = (ImageButton) dialog
								.findViewById(R.id.ma_text1);
						add1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int target = (int) (Integer) text2.getTag();
								target++;
								target = target >= zizhi.length? zizhi.length-1:target;
								text2.setText(dataFormat((float) zizhi[target]
										* 0.001f)
										+ "");// PS资质是0.001表示，所以打印要*0.001
								text2.setTag(target);
							}
						});
						ImageButton reduce1 = (ImageButton) dialog
								.findViewById(R.id.money);
						reduce1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								int target = (int) (Integer) text2.getTag();
								target--;
								target = target <= 0? 0:target;
								text2.setText(dataFormat((float) zizhi[target]
										* 0.001f)
										+ "");// PS资质是0.001表示，所以打印要*0.001
								text2.setTag(target);
							}
						});

						// Shares canclick with onClick, so a start press within 500 ms of another
						// accepted click is ignored.
						kaishi.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(canclick){
									canclick = false;
									TimerTask tt = new TimerTask(){
										public void run() {
											canclick = true;
										}
									};
									MainActivity.getActivity().gTimer.schedule(tt, 500);
									handle.sendEmptyMessage(110);
									MainActivity.gServer
											.enBuildingCmd_AutoFlushEmploy(
													shauxincishu[(Integer) text1
															.getTag()],
													zizhi[(Integer) text2.getTag()]);
								}
							}
						});
					}
				});
	}

	/**
	 * Formats with at least one and up to three decimals plus a trailing space: 1.5 becomes "1.5 "
	 * and 2 becomes "2.0 ".
	 */
	private String dataFormat(float d) {
		DecimalFormat df = new DecimalFormat("######0.0## ");
		String str = df.format(d);
		return str;
	}

	/**
	 * 免费刷新倒计时
	 * 
	 */
	class TaskTime extends TimerTask {
		public int time;
		public RelativeLayout hand_refresh;
		public SpannableString spnnableStr;
		public TextView tvm;
		/**
		 * Holds the free-refresh label, which run also reads again from the resources.
		 */
		public final String flag = RetCodeContent.getString(R.string.fre_fresh);

		public TaskTime(RelativeLayout ly, TextView tv, int time) {
			this.hand_refresh = ly;
			this.tvm = tv;
			this.time = time;
		}
		public void run() {
			time -= 1;
			if (time <= 0) {
				cancel();
				hand_refresh.post(new Runnable() {
					public void run() {
						hand_refresh.setEnabled(true);
						tvm.setText(mActivity.getResources().getString(
								R.string.fre_fresh));
					}
				});
			} else {
				String strTime = mActivity.gData.getTimeString(time);
				
				// The posted runnable reads this field when it runs, so it shows the most recent
				// tick's text.
				spnnableStr = new SpannableString(strTime);
				spnnableStr.setSpan(
						new ForegroundColorSpan(Color.YELLOW), 
						0, spnnableStr.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		        
				hand_refresh.post(new Runnable() {
					public void run() {
						tvm.setText(spnnableStr);
						hand_refresh.setEnabled(false);
					}
				});
			}
		}

	}

	/**
	 * Handler for codes 110 and 111 (lock and unlock), 10 and 22 (refresh prices), 11 and 12
	 * (mercenary slots), 13 (auto-refresh log) and 20 and 21 (book slots).
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 110:
				mActivity.gSceneMan.viewLock();
				break;
			case 111:
				mActivity.gSceneMan.viewUnLock();
				break;
			case 10:
				Bundle b = msg.getData();
				int refresh_price = (int) b.getInt("price");
				((TextView) manual_refresh.findViewById(R.id.hurt_num)).setText(String.valueOf(refresh_price) + mActivity.getResources()
						.getString(R.string.nothing));// 设置刷新价格
				break;
			case 11:
				Bundle bd = msg.getData();
				final byte index = bd.getByte(
						"index");
				final EmployeeView tmpEmployeeView = vEmployee[index];
				// INVISIBLE hides the slot but keeps its space in the row.
				tmpEmployeeView.vParent.setVisibility(View.INVISIBLE);
				
				break;
			case 12:
				Bundle bdl = msg.getData();
				final byte employeeIndex = bdl.getByte("index");
				final DEmployeeCnfg ui_employeeData = (DEmployeeCnfg) bdl
						.getSerializable("ui_employeeData");
				EmployeeView employeeItem = vEmployee[employeeIndex];
				employeeItem.setValue(ui_employeeData);
				employeeItem.vParent.setVisibility(View.VISIBLE);
				// Each update replaces the hire listener; it buys slot employeeIndex with type 0
				// and always reports "zhaomu1" as selected, whichever slot was used.
				employeeItem.btnZM.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.gServer.enBuildingCmd_Buy((byte) 0,
								employeeIndex);
						MainActivity.getActivity().
								gSceneMan.buttonSelected("zhaomu1",
										true);
					}
				});
				break;
			case 13:
				Bundle bdl1 = msg.getData();
				short cishu = (short) bdl1.getShort("cishu");
				int xianshi = (int) bdl1.getInt("xianshi");
				int zizhi = (int) bdl1.getInt("zizhi");
				// text_content is null until the auto-refresh dialog has been opened, and any
				// exception here is swallowed.
				try {
					String text = (String) text_content.getText().toString();
					String add = RetCodeContent.getString(R.string.my_gang_contribution)
							+ dataFormat((float) zizhi * 0.001f) + RetCodeContent.getString(R.string.out_gang) + "\n"
							+ RetCodeContent.getString(R.string.low_gang_contibution) + cishu + RetCodeContent.getString(R.string.current_gang_level) + xianshi
							+ RetCodeContent.getString(R.string.tip_again_rechargeable);
					if (text.equals("")) {
						text_content.setText(add);
					} else {
						text_content.setText(text + "\n" + add);
					}
				} catch (Exception e) {
					// 对话框未打开时忽略
				}
				break;
			case 20:
				Bundle bu = msg.getData();
				final byte bookIndex = bu.getByte("index");
				final View bookView = magic_book_view
						.getChildAt(bookIndex);
				bookView.setVisibility(View.INVISIBLE);
				break;
			case 21:
				Bundle bule = msg.getData();
				final byte bookIndex1 = bule.getByte("index");
				final GoodsCnfg data = (GoodsCnfg) bule
						.getSerializable("data");
				int jg = bule.getInt("jg");
				int vip_jg = bule.getInt("vip_jg");
				final View bookView1 = magic_book_view
						.getChildAt(bookIndex1);
				TextView txtView = (TextView) bookView1
						.findViewById(R.id.jj_2);
				
				txtView.setText(data.m_szName + " ");
				txtView.setTextColor(mActivity.gData
						.getQualityColor(data.m_Quality));
				//设置图片
				final DRes res = MainActivity.getActivity().gData.hConfigRes.get(data.m_ResID);
				// This local bitmap shadows the bmpIcon field, so the field that release recycles
				// is left unchanged.
				Bitmap bmpIcon = MainActivity.getActivity().gData
						.loadBitmap(res.fPath);
				ImageView imgView = (ImageView) bookView1.findViewById(R.id.sel_sword);
				imgView.setImageBitmap(bmpIcon);
				
				TextView pz = (TextView) bookView1.findViewById(R.id.textView1);
				pz.setText(mActivity.gData
						.getQualityName(data.m_Quality));
				pz.setTextColor(mActivity.gData
						.getQualityColor(data.m_Quality));
				
				((TextView) bookView1.findViewById(R.id.textView1))
						.setText(mActivity.gData
						.getQualityName(data.m_Quality));
				
				((TextView) bookView1.findViewById(R.id.cur_sword))
						.setText("Lv" + String.valueOf(data.m_UsedLevel));
				
				((TextView) bookView1.findViewById(R.id.textView7))
						.setText(data.info);
				
				((TextView) bookView1.findViewById(R.id.textView8)).setText
						(RetCodeContent.getString(R.string.free_flush_time_no) + jg + RetCodeContent.getString(R.string.wuxing));
				
				SActorPrivateData data1 = (SActorPrivateData) MainActivity.getActivity().gData.gActors
						.get(MainActivity.getActivity().gData.masterUID);
				// A VIP level of 0 or below is treated as level 1; the shown price is (100 -
				// bug_jg) * jg / 100, for example (100 - 10) * 200 / 100 = 180.
				VipData vipData = mActivity.gData.hConfigVipData.get(
						(byte)(data1.m_VipLevel <= 0?1:data1.m_VipLevel));
				
				String vip_s = "VIP"+(data1.m_VipLevel <= 0?1:data1.m_VipLevel);
				String text = String.format(
						MainActivity.getActivity().getResources()
						.getString(R.string.can_increase_liang_gong),
						vip_s,(100-vipData.bug_jg) * jg / 100);
				((TextView) bookView1.findViewById(R.id.cur_jjdj)).setText(text);
				
				bookView1.setVisibility(View.VISIBLE);
				Button btn = (Button) bookView1.findViewById(R.id.cur_jjinfo);
				
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.gServer.enBuildingCmd_Buy((byte)1,bookIndex1);
					}
				});
				// Only the first book's buy button gets the "goumai_fss1" tag.
				if(bookIndex1 == 0)
					btn.setTag("goumai_fss1");
				
				
				break;
			case 22:
				Bundle bdd = msg.getData();
				final int bookRefreshPrice = (int) bdd.getInt("price");
				((TextView) manual_refresh1.findViewById(R.id.shand)).setText(String.valueOf(bookRefreshPrice) + RetCodeContent
						.getString(R.string.wuxing));// 设置刷新价格
				break;
			}
		}
	};
	
	/**
	 * One level and count pair parsed from the m_CanEmployNum setting.
	 */
	private class Role{
		byte level;
		byte role_num;
	}
	/**
	 * Reads m_CanEmployNum as level and count pairs, so it needs an even number of entries. It
	 * returns text for the first pair whose level + 1, capped at 60, is above the player's level.
	 * With "10,2,20,3" and level 15, 11 fails and 21 matches, so the text names 21 and 3; if no
	 * pair matches, the result is empty.
	 */
	public String GetRoleBack() {
		String result = "";
		String[] temp = mActivity.gData.hConfigIniGame.get(
				"m_CanEmployNum").split(",");
		List<Role> lrole = new ArrayList<Role>();
		int i;
		for (i = 0; i < temp.length; i += 2) {
			Role rile = new Role();
			rile.level = (byte) Integer.parseInt(temp[i]);
			rile.role_num = (byte) Integer.parseInt(temp[i + 1]);
			lrole.add(rile);
		}
		byte level_uid = (byte) mActivity.gData.gActors.get(
				mActivity.gData.masterUID).m_Level;
		for (i = 0; i < lrole.size(); i++) {
			byte nextleve = (byte) (lrole.get(i).level + 1);
			if(nextleve > 60){
				nextleve = 60;
			}
			if (level_uid < nextleve) {
				result += nextleve + mActivity.getString(R.string.codeno_empty) + lrole.get(i).role_num + 
						mActivity.getString(R.string.faction_syn_score);
				break;
				}
		}
		return result;
	}

}
