package com.daldatec.game.ui.role;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SMagicInfo;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.utils.MagicListAdapter;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;

import java.io.IOException;
import java.util.List;

public class Role extends ListTabView implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState,
		MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick {

	private View[] vEquipHold;// 角色界面装备按钮
	private View vEHSelect;
	private int current_index;

	private int current_magichold = 0;
	private int curEquipMagicHole;
	public Handler handler;

	private ViewTab viewTabRight, magicTabRight;

	private View ProseesRole_1;
	private View ProseesRole_2;

	private ListView sword_list;
	private ListView magicEquipList;

	private ListView magicUpList;

	private int curEquipViewId;
	private long curCharacterUID;
	private byte currentdeletestates;
	public RelativeLayout magic_info;
	private View[] chuzhangview;
	private Button btnChange;
	private Button btnShow;
	private Button btn_skill_up, btn_save;
	/**
	 * These three arrays are sized once from mBattleRoles.length and indexed by lineup slot.
	 * m_SiteActorData holds the working lineup that is saved.
	 */
	private ImageView[] formation_head = new ImageView[mActivity.gData.mBattleRoles.length];// 阵型界面上的头像
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];

	private int last_x, last_y;// 上一次触摸点的坐标
	private RelativeLayout[] formaition_site = new RelativeLayout[mActivity.gData.mBattleRoles.length];// 阵型图上的位置,用来接收拖动时交换位置的目标
	private int current_tab;

	private EquitBar[] bottom_miacg_hold;// 底部法术槽
	private void showRole(boolean one_two) {
		mActivity.showDialog(R.layout.dialog_exit, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				TextView textView1 = ((TextView) dialog.findViewById(R.id.textView1));
				if (one_two) {
					// The row's tag must be the StatusShowInfo stored by setProsess.
					textView1.setText(mActivity.getResources().getString(R.string.unloading)+"("
							+ ((StatusShowInfo) ProseesRole_1.getTag()).m_Name
							+ ")"+mActivity.getResources().getString(R.string.role_cant_change));

				} else {
					textView1.setText(mActivity.getResources().getString(R.string.unloading)+"("
							+ ((StatusShowInfo) ProseesRole_2.getTag()).m_Name
							+ ")"+mActivity.getResources().getString(R.string.role_cant_change));

				}

				((Button) dialog.findViewById(R.id.Button02))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});
				((Button) dialog.findViewById(R.id.button1))
						.setOnClickListener(new OnClickListener() {
							public void onClick(View arg0) {
								dialog.cancel();
								if (one_two) {
									MainActivity.gServer
											.enEquipCmd_DeleteStatus(
													curCharacterUID,
													((StatusShowInfo) ProseesRole_1
															.getTag()).m_StatusID);
									// Records which of the two status rows the delete request was
									// for: 1 or 2.
									currentdeletestates = 1;
									mActivity.gSceneMan.viewLock();
								} else {
									MainActivity.gServer
											.enEquipCmd_DeleteStatus(
													curCharacterUID,
													((StatusShowInfo) ProseesRole_2
															.getTag()).m_StatusID);
									currentdeletestates = 2;
									mActivity.gSceneMan.viewLock();
								}
							}
						});

			}
		});
	}

	public void onClick(View v) {
		switch (current_tab) {
		case 0:
			// 移除的状态
			if (v == ProseesRole_2) {
				showRole(false);
			} else if (v == ProseesRole_1) {
				showRole(true);
			}
			// 被点击了左侧装备栏
			for (int i = 0; i < vEquipHold.length; i++) {

				if (v == vEquipHold[i]) {
					viewTabRight.show(R.id.relativeLayout3);
					/*----------------------------下面是判断装备按钮由高亮变为非高亮状态的部分 top---------------*/
					if (vEHSelect != null && vEHSelect != v)
						vEHSelect.setSelected(false); // 非高亮
					vEHSelect = v;
					vEHSelect.setSelected(true); // 高亮
					/*----------------------------下面是判断装备按钮由高亮变为非高亮状态的部分 bottom---------------*/

					/*----------------------------撑起后面的装备详细窗口部分 top---------------*/
					if (sword_list.getAdapter() == null) {
						GoodsListAdapter goodsListAdapter = new GoodsListAdapter(
								mActivity, this);
						sword_list.setAdapter(goodsListAdapter);
					}
					/*----------------------------撑起后面的装备详细窗口部分 bottom---------------*/

					curEquipViewId = v.getId();

					// ---------------------装备生效处理 top---------------------
					// 获取背包里对应的装备类型
					List<DGoods> data = getEquipPosBagGoods(mActivity.gData
							.getEquipPos(curEquipViewId));
					// 详细面板，处理“装备” “展示”这两个一直存在的按钮
					openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId),
							null);
					btnChange.setText(mActivity.getResources().getString(R.string.replacement));
							
					if (v.getTag() != null) {
						// The goods id is captured now, and the listeners are replaced on every
						// slot click. The buttons always act on the item equipped when the slot
						// was clicked.
						final long goodsId = ((DGoods) v.getTag()).m_uidGoods;

						btnChange.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								long actorUID = mActivity.gData.gActors
										.get(curCharacterUID).m_uid;
								MainActivity.gServer.enEquipCmd_RemoveEquip(
										actorUID, goodsId);
							}
						});

						btnShow.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								MainActivity.gServer.enTalkCmd_WorldViewItem(
										(byte) 1, goodsId);
							}
						});
						btnChange.setEnabled(true);
						btnShow.setEnabled(true);
					} else {
						btnChange.setEnabled(false);
						btnShow.setEnabled(false);
					}
					// ---------------------装备生效处理 bottom---------------------
					((GoodsListAdapter) sword_list.getAdapter()).setGoodsData(data,
							this);
					((GoodsListAdapter) sword_list.getAdapter())
							.notifyDataSetChanged();
					// While guide task 29 or 3 is unfinished, only the three slots listed for that
					// task jump to the guide's special step. Any other slot just reports the tab.
					if (mActivity.gSceneMan.curGuideTaskId == 29
							&& !mActivity.gSceneMan.guiviewIsFinish()) {
						if (i == 1 || i == 6 || i == 7) {// 针对三个新手教学步骤的装备
							byte temp = GuideConstant.getSpecialStep(29);
							mActivity.gSceneMan.gotoSpecialStep(temp);
						} else {
							mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
						}
					} else if (mActivity.gSceneMan.curGuideTaskId == 3
							&& !mActivity.gSceneMan.guiviewIsFinish()) {
						if (i == 2 || i == 4 || i == 10) {// 针对三个新手教学步骤的装备
							byte temp = GuideConstant.getSpecialStep(3);
							mActivity.gSceneMan.gotoSpecialStep(temp);
						} else {
							mActivity.gSceneMan.tabChangeForGuid((byte) current_tab);
						}
					}

				}
			}

			// 被点击了出战位置，进行将其上角色与当前选中角色交换
			for (int i = 0; i < chuzhangview.length; i++) {
				if (v == chuzhangview[i]) {
					// The slot view's tag must be an Integer index into m_SiteActorData.
					int index_j = (Integer) chuzhangview[i].getTag();

					long getId = m_SiteActorData[index_j].m_uid;

					// The master's slot cannot be replaced. The click shows a prompt and stops
					// scanning the slots.
					if (getId == mActivity.gData.masterUID) {
						mActivity.showPromptDialog(mActivity.getResources().getString(R.string.please_updata_gang_skill));
						break;
					}

					// Choosing the actor already in this slot sends nothing.
					if (getId != curCharacterUID) {
						// ----协议处理-----
						long[] id_temp = mActivity.gData.mBattleRoles.clone();
						id_temp[index_j] = curCharacterUID;

						MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
						mActivity.gSceneMan.viewLock();
					}
					break;
				}
			}
			break;
		case 2:
			if (v == btn_skill_up) {
				try {
					MagicListAdapter tmpAdapter = (MagicListAdapter) magicUpList
							.getAdapter();
					// An upgrade is sent only for a non-empty list whose cursor entry is not null.
					// Any exception, such as a cursor outside the list, is swallowed and nothing
					// is sent.
					if (tmpAdapter!=null&&tmpAdapter.list_goods.size() > 0
							&& tmpAdapter.list_goods.get(tmpAdapter.cursor) != null) {
						MainActivity.gServer.enEquipCmd_Upgrade(
								curCharacterUID,
								tmpAdapter.list_goods.get(tmpAdapter.cursor).m_MagicID);

						mActivity.gSceneMan.buttonSelected(GuideConstant.JuSe_ShengJi,true);
					}
				} catch (Exception e) {
				}

			}
			break;

		case 4://-------------------布阵-------------------------------------------
			if (v == btn_save) {
				// Empty sites keep Java's default 0 in the sent array, so every slot is sent,
				// filled or not.
				long id_temp[] = new long[m_SiteActorData.length];
				for (int i = 0; i < m_SiteActorData.length; i++) {
					if (m_SiteActorData[i] != null) {
						id_temp[i] = (m_SiteActorData[i].m_uid);
					}
				}
				MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
				mActivity.gSceneMan.viewLock();
			}
			break;
		}
	}

	private void onclickChangeMagic() {

		magicTabRight.show(R.id.relativeLayout3);

		// The hole is fixed at this click. Later add-magic requests use it even if
		// current_magichold changes.
		curEquipMagicHole = current_magichold;

		handler.sendEmptyMessage(24);

		updateMagicInfo((SMagicInfo) bottom_miacg_hold[current_magichold]
				.getTag(), null);

		final Button btn_equipMigic = (Button) (magic_info
				.findViewById(R.id.button1));
		// This tag string is what the guide receives through buttonSelected.
		btn_equipMigic.setTag("genghuanfs");
		Button btn_showMagic = (Button) (magic_info.findViewById(R.id.button2));
		btn_equipMigic.setText(mActivity.getResources().getString(R.string.replacement_s));
		if (bottom_miacg_hold[current_magichold].getTag() != null) {
			btn_equipMigic.setEnabled(true);
			btn_showMagic.setEnabled(true);
		} else {
			btn_equipMigic.setEnabled(false);
			btn_showMagic.setEnabled(false);
		}

		// ---------选择法术替换的处理---------
		btn_equipMigic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (bottom_miacg_hold[current_magichold].getTag() != null) {
					MainActivity.gServer.enEquipCmd_RemoveMagic(curCharacterUID,
							(byte) curEquipMagicHole,
							((SMagicInfo) bottom_miacg_hold[current_magichold]
									.getTag()).m_MagicID);
				}
			}
		});

		// 展示法术
		btn_showMagic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (bottom_miacg_hold[current_magichold].getTag() != null) {
					MainActivity.gServer.enTalkCmd_WorldViewItem((byte) 0,
							((SMagicInfo) bottom_miacg_hold[current_magichold]
									.getTag()).m_MagicID);
				}
			}
		});

	}

	// 点击的item项，确认当前选中的选项
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (current_tab) {
		case 0:// 角色界面人物列表
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			/*----- 务必要知道现在是哪个用户的列表被点击了,然后才知道是谁得到了哪件装备----*/
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;
			clickHeadCharact(((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2));
			getProsse(curCharacterUID);
			break;

		case 1:// 角色升级列表
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;
			updateGradeInfo();
			break;
		case 2:// 技能池
			((BigHeadListAdapter) arg0.getAdapter()).index = arg2;
			current_index = arg2;
			((BigHeadListAdapter) arg0.getAdapter()).notifyDataSetChanged();
			curCharacterUID = ((BigHeadListAdapter) arg0.getAdapter()).mActorDatas
					.get(arg2).m_uid;

			updateTopSwordHold();
			handler.sendEmptyMessage(25);
			handler.sendEmptyMessage(21);

			handler.sendEmptyMessage(24);
			handler.sendEmptyMessage(20);
			handler.sendEmptyMessage(23);
			handler.sendEmptyMessage(22);
			break;
		case 3:// 升级技巧
			break;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Heads 0 to 8 are checked in order. A view that is not a head reads all nine entries, so
		// the array must hold at least nine, and heads after the ninth are never dragged.
		if (v == formation_head[0]) {
			setImageHeadLoction(event, v, 0);
		} else if (v == formation_head[1]) {
			setImageHeadLoction(event, v, 1);
		} else if (v == formation_head[2]) {
			setImageHeadLoction(event, v, 2);
		} else if (v == formation_head[3]) {
			setImageHeadLoction(event, v, 3);
		} else if (v == formation_head[4]) {
			setImageHeadLoction(event, v, 4);
		} else if (v == formation_head[5]) {
			setImageHeadLoction(event, v, 5);
		} else if (v == formation_head[6]) {
			setImageHeadLoction(event, v, 6);
		} else if (v == formation_head[7]) {
			setImageHeadLoction(event, v, 7);
		} else if (v == formation_head[8]) {
			setImageHeadLoction(event, v, 8);
		} else {
			return false;
		}
		return true;
	}

	private void setImageHeadLoction(MotionEvent event, View v, int index) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			last_x = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
			last_y = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			// 相对上一次触摸位置的偏移
			int dx = (int) (event.getRawX() - last_x);

			int dy = (int) (event.getRawY() - last_y);

			int l = v.getLeft() + dx;
			int b = v.getBottom() + dy;
			int r = v.getRight() + dx;
			int t = v.getTop() + dy;

			v.layout(l, t, r, b);

			last_x = (int) event.getRawX();
			last_y = (int) event.getRawY();
			break;

		case MotionEvent.ACTION_UP:
			setNewIndex(v, index);
			break;
		}

	}

	private void setNewIndex(View v, int current_index) {
		boolean huanyuan = false;
		int v_left = v.getLeft();
		int v_top = v.getTop();
		int v_w = v.getMeasuredWidth();
		int v_h = v.getMeasuredHeight();
		for (int i = 0; i < formaition_site.length; i++) {
			// 手指离开屏幕时，接触位置是哪一个阵型图里的矩形？
			int site_left = formaition_site[i].getLeft();
			int site_top = formaition_site[i].getTop();
			int site_w = formaition_site[i].getMeasuredWidth();
			int site_h = formaition_site[i].getMeasuredHeight();

			// The drop test takes a point half the head's height above its top and its horizontal
			// midpoint. It matches a site only when that point lies strictly inside the band one
			// site height above the site's top. Edges do not count, and the first matching site
			// wins.
			int zhongxindian_y = v_top - v_h / 2;
			int zhongxindian_x = v_left + v_w / 2;

			if (zhongxindian_y < site_top
					&& zhongxindian_y > site_top - site_h) {
				if (zhongxindian_x > site_left && zhongxindian_x< site_left + site_w) {
					huanyuan = true;// 放到了阵型中，
					setNewLocation(i, current_index);
					break;
				}
			}

		}
		// A drop that hits no site sends the same message 43 as a swap does, without changing
		// m_SiteActorData.
		if (!huanyuan) {

			handler.sendEmptyMessage(43);
		}

	}

	// 交换位置
	public void setNewLocation(int new_index, int currentIndex) {

		// This swaps the two slots. Dropping a head on its own site leaves the data unchanged, and
		// an empty slot swaps in as null.
		SActorPrivateData new_ind = m_SiteActorData[new_index];
		SActorPrivateData current_ind = m_SiteActorData[currentIndex];

		m_SiteActorData[new_index] = current_ind;
		m_SiteActorData[currentIndex] = new_ind;
		handler.sendEmptyMessage(43);

	}

	public void onResume() {
	}

	public void onPostResume() {

	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void shuPin() {
		
	}
	
	@Override
	public void hengPin() {
		// Only the formation tab reacts to the change to landscape.
		if(current_tab==4){
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(42);
					handler.sendEmptyMessage(40);
				}
			});
		}
		
	}

	// 法术列表点击触发事件
	@Override
	public void MagicEquipAdapterIsClick(final int position) {

		final MagicEquipAdapter tmpAdapter = (MagicEquipAdapter) magicEquipList
				.getAdapter();
		tmpAdapter.cursor = position;
		tmpAdapter.notifyDataSetChanged();
		updateMagicInfo((SMagicInfo) bottom_miacg_hold[curEquipMagicHole]
				.getTag(), tmpAdapter.list_goods.get(position));
		final Button btn_equipMigic = (Button) (magic_info
				.findViewById(R.id.button1));
		btn_equipMigic.setTag("genghuan_fs");
		btn_equipMigic.setText(mActivity.getResources().getString(R.string.total_achievement_get));
		btn_equipMigic.setEnabled(true);
		btn_equipMigic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The request reads the adapter cursor when the button is pressed, not the
				// position captured at selection.
				MainActivity.gServer
						.enEquipCmd_AddMagic(curCharacterUID,
								(byte) curEquipMagicHole,
								tmpAdapter.list_goods
										.get(tmpAdapter.cursor).m_MagicID);

				mActivity.gSceneMan.buttonSelected(
						(String) btn_equipMigic.getTag(), true);
			}
		});
	}

	// 装备列表点击事件
	@Override
	public void GoodListAdapterIsClick(int position) {

		((GoodsListAdapter) sword_list.getAdapter()).cursor = position;
		// The selected goods are captured now. The equip button keeps acting on them until another
		// item is chosen.
		final DGoods data = ((GoodsListAdapter) sword_list.getAdapter()).list_goods
				.get(position);

		openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId), data);

		btnChange.setText(mActivity.getResources().getString(R.string.total_achievement_get));
		btnChange.setEnabled(true);

		btnChange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				equipGoods(data);
				mActivity.gSceneMan.buttonSelected(GuideConstant.GengHuan,true);
			}
		});

		((GoodsListAdapter) sword_list.getAdapter()).notifyDataSetChanged();
	}

	public void MagicListSelecter() {
	}

	public int getnumberEquit(long user_uid, short tz_id) {
		int num = 0;
		// Counts only equipped DEquip items whose suit or sword secret id matches tz_id. Other
		// goods types are skipped. An entry for user_uid must exist in hstabEquip.
		for (int j = 0; j < mActivity.gData.hstabEquip.get(user_uid).size(); j++) {
			if (((mActivity.gData.hstabEquip.get(user_uid)).get(j).goods instanceof DEquip)
					&& ((((DEquip) (mActivity.gData.hstabEquip.get(user_uid)).get(j).goods)).m_SuitIDOrSwordSecretID == tz_id)) {
				num++;
			}
		}
		return num;
	}

	private class ZiZhi {
		/**
		 * The fields must be read in this order, matching the message layout: four ints, two
		 * shorts, then one int.
		 */
		private ZiZhi(InputMessage message) throws IOException {
			this.m_NextSpirit = message.readInt("下一级灵力值");
			this.m_NextShield = message.readInt("下一级护盾值");
			this.m_NextBloodUp = message.readInt("下一级气血上限值");
			this.m_NextAvoid = message.readInt("下一级身法值");

			this.m_GoodsID = message.readShort("需要的辅助物品ID");
			this.m_GoodsNum = message.readShort("需要的物品数");

			this.m_DescAptitude = message.readInt("描述用的资质");

		}

		// 下一级灵力值
		int m_NextSpirit;
		// 下一级护盾值
		int m_NextShield;
		// 下一级气血上限值
		int m_NextBloodUp;
		// 下一级身法值
		int m_NextAvoid;

		// 需要的辅助物品ID
		short m_GoodsID;
		// 需要的物品数
		short m_GoodsNum;

		// 描述用的资质
		int m_DescAptitude;
	}

	private void setProsess(StatusShowInfo ssi, final View view) {
		// The tag is set first so that click handlers can read the status from the row. The row
		// hides itself when the countdown ends.
		view.setTag(ssi);

		CountDownClock cdc = (CountDownClock) view.findViewById(R.id.text2);
		cdc.setMaxProgress(ssi.m_TotalTime);
		cdc.startCountDown(ssi.m_RemainTime, new Runnable() {

			public void run() {
				view.setVisibility(View.GONE);

			}
			
		});
		TextView tvname = (TextView) view.findViewById(R.id.xianshi);
		tvname.setText("(" + ssi.m_Name + ")");
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.role_left_list);
		cdc.setProgressBar(pb);
		view.setVisibility(View.VISIBLE);

	}

	// 获取状态查看
	private void getProsse(long uid) {
		// The view is locked before the status request goes out.
		mActivity.gSceneMan.viewLock();
		MainActivity.gServer.enEquipCmd_ViewActorStatus(uid);
	}

	private View getProseesRole() {
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 40);
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 5;
		View view = mActivity.inflate(R.layout.role_grade);
		view.setLayoutParams(params);
		return view;
	}

	public int getli_key(short good_id, byte level) {
		// The id is shifted left 8 bits and the signed level is added, so each id owns a 256-wide
		// band: id 5 with level 3 gives 5*256+3 = 1283. A byte level runs from -128 to 127, so the
		// bands of neighbouring ids never overlap.
		return (Integer.parseInt(String.valueOf(good_id)) << 8) + level;
	}

	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
