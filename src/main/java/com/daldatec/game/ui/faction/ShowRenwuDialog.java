/*
 * Builds and fills a character sheet dialog for one owner's actors, on top of
 * MainActivity.showDialog. showDialogRole wires the dialog: a left list of actors from
 * getActorList, the equipment frame, a right ViewTab and a goods ViewTab nested inside it. Picking
 * an actor stores its uid in curCharacterUID and refreshes the slot icons and the level, grade and
 * title header; the attribute tab's runnable later reads curCharacterUID to fill its rows.
 * Clicking one of eleven slot views records curEquipViewId and opens an equipment, sword or weapon
 * panel built from the item stored as that slot's tag. Values are read from the tables and maps on
 * mActivity.gData.
 */
package com.daldatec.game.ui.faction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGodSword;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DGrade;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.EquipGoods;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SActorPublicData;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.ui.role.BigHeadListAdapter;
import com.daldatec.game.widget.EquitBar;
import com.daldatec.game.widget.ViewTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the eleven slot views, so onClick can tell them apart by
 * comparing the clicked view with the entries of vEquipHold. Most view fields are null until the
 * showDialog callback in showDialogRole assigns them, so every other method that touches views
 * assumes that callback has already run.
 */
public class ShowRenwuDialog implements View.OnClickListener {

	/**
	 * Gives access to dialogs, resources, layout inflation, bitmaps and the shared game data in
	 * gData, which every lookup in this class goes through.
	 */
	private MainActivity mActivity;

	/**
	 * Master_id stays fixed: it picks which actors are listed and is sent with the leave command
	 * when the dialog closes. curCharacterUID starts equal to it and changes on each list click;
	 * RoleRunnable looks the actor up by this uid.
	 */
	private long Master_id, curCharacterUID;

	/**
	 * Lineup uids: getActorList uses them to move these actors to the front of the list, and the
	 * head list adapter receives them through setZhengXingID.
	 */
	private long[] m_uidLineup;

	/**
	 * Comma-separated entries of the config value read in getQh_gl; getAdd_number indexes it by
	 * strengthening star minus one and trims each entry before parsing.
	 */
	private String[] ss;

	/**
	 * Frame that holds the slot EquitBar views and the level, grade and title texts. It is null
	 * until the dialog callback runs, so updateActorEquip, setEquitIcon, changeActorRenwu,
	 * openGoodsInfo and createTabRole must run after it.
	 */
	private View view_equit_fram = null;

	/**
	 * viewTabRight switches between the attribute page and the goods page; viewTabGoods sits
	 * inside it and switches between the equipment, sword and weapon panels.
	 */
	private ViewTab viewTabRight = null, viewTabGoods = null;

	// 人物界面 装备视图列表
	private View[] vEquipHold;

	/**
	 * The slot view last marked selected; onClick clears its selected state when a different slot
	 * is clicked, so one highlight remains at a time.
	 */
	private View vEHSelect;

	/**
	 * Registered with viewTabRight for R.id.info_tz in createTabRole; it calls RoleRunnable to
	 * rebuild the attribute rows.
	 */
	private Runnable runUpdateActor;

	/**
	 * Id of the slot view last clicked, or -1 before any click. openGoodsInfo reads the slot's tag
	 * through it and showEquipInfo derives the position name from it, so both depend on onClick
	 * having set it.
	 */
	private int curEquipViewId = -1;

	/**
	 * Large standing image of the current actor, replaced in changeActorRenwu.
	 */
	private ImageView mRoleImage;

	// 显示 人物界面
	public ShowRenwuDialog(MainActivity mActivity, long id, long[] m_uidLineup) {
		this.mActivity = mActivity;
		this.Master_id = id;
		// Starts on the owner, so a refresh of the attribute tab before any list click looks up
		// the owner's own actor.
		this.curCharacterUID = id;
		this.m_uidLineup = m_uidLineup;
		// Splits the strengthening rates here so ss is filled before any panel can call
		// getAdd_number.
		getQh_gl();
	}

	/**
	 * Opens the dialog with the secret_inherit layout; the view wiring happens inside the prepare
	 * callback, because the views exist only once the dialog has been built.
	 */
	public void showDialogRole() {
		mActivity.showDialog(R.layout.secret_inherit,
				new OnPrepareDialog() {
					@Override
					public void onPrepareDialog(int id, final DialogGView dialog) {
						// These lookups must come before createTabRole, which uses view_equit_fram
						// and viewTabRight straight away.
						view_equit_fram = dialog.findViewById(R.id.imageview6);
						mRoleImage = (ImageView) dialog.findViewById(R.id.imageview7); // 人物大头像
						viewTabRight = (ViewTab) dialog.findViewById(R.id.viewTab1); // 第一tab 
						// The goods tab is searched for inside the right tab, so the equipment,
						// sword and weapon panels are pages nested in that tab.
						viewTabGoods = (ViewTab) viewTabRight.findViewById(R.id.qhcc_cneed_jlq);
						
						// Registers the attribute runnable, shows the attribute page and hooks the
						// slot views' click listener to this object.
						createTabRole();
						ImageView head = (ImageView) dialog.findViewById(R.id.left_head);
						head.setImageBitmap(mActivity.gData.loadBitmap("ui/lefttitle/icon_juese.png")); // 左边标题

						ListView leftlistview = (ListView) dialog.findViewById(R.id.ser_name);
						// The adapter receives the ordered list from getActorList (owner, then
						// lineup actors, then the rest); the list view is passed in as well.
						BigHeadListAdapter headlistadater = new BigHeadListAdapter(getActorList(), mActivity, null, leftlistview);
						
						// Passes the lineup uids to the adapter before it is attached.
						headlistadater.setZhengXingID(m_uidLineup);
						leftlistview.setAdapter(headlistadater);

						// The back key and the close button both send the same leave command for
						// Master_id and cancel the dialog.
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
								// Reacts only to the first press (repeat count zero), so holding
								// the key sends the leave command once.
								if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
									MainActivity.gServer.enFriendCmd_LeaveViewUserInfo(Master_id);
									dialog.cancel();
								}
								// Returns false even after handling, so the key event is not
								// consumed and normal dialog key handling still runs.
								return false;
							}
						});

						// The close button cancels first and then sends the leave command; the
						// back key handler sends first and then cancels, but both end in the same
						// state.
						Button close = (Button) dialog.findViewById(R.id.sell_goods_btn);
						close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
								MainActivity.gServer.enFriendCmd_LeaveViewUserInfo(Master_id);
							}
						});
						// On a list tap the adapter's index is set and notifyDataSetChanged
						// redraws the rows so the highlight moves.
						leftlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								((BigHeadListAdapter) parent.getAdapter()).index = position;
								((BigHeadListAdapter) parent.getAdapter()).notifyDataSetChanged();

								// The actor comes from the adapter's own mActorDatas at the tapped
								// position, the same list passed to its constructor.
								SActorPrivateData data = ((BigHeadListAdapter) parent.getAdapter()).mActorDatas.get(position);
								// Must be set before clickHeadCharact, because the attribute
								// runnable started by changeActorRenwu reads curCharacterUID
								// rather than the data passed in.
								curCharacterUID = data.m_uid;
								clickHeadCharact(data);

							}
						});

						// Fills the sheet for the adapter's current item right after wiring;
						// clickHeadCharact does nothing if that item is null.
						clickHeadCharact((SActorPrivateData) headlistadater.getCurrentItem());
					}
				});
	}

	// 获取人物列表
	public List<SActorPrivateData> getActorList() {
		// Orders the actors: the owner first, then the lineup actors, then the owner's other
		// actors. Example: map yields C, A, M, D, B with M the owner and A, B in the lineup. The
		// loop leaves list [C, D] and slots [M, A, B, null, null]; inserting slot i at index i
		// gives [M, C, D], then [M, A, C, D], then [M, A, B, C, D].
		List<SActorPrivateData> list = new ArrayList<SActorPrivateData>();
		 
		int i;	
		// Slot 0 is kept for the owner; slots 1 to 4 take lineup actors in the order the map's
		// entrySet yields them, not in the order of m_uidLineup.
		SActorPrivateData battleActor[] = new SActorPrivateData[5];
		for (Map.Entry<Long, SActorPrivateData> m : mActivity.gData.gActors.entrySet()) {
			// Matches the owner by its own uid; other actors are kept only when their m_uidMaster
			// is Master_id, so actors of other owners in gActors are skipped.
			if (m.getValue().m_uid == Master_id) {
				battleActor[0] = (SActorPrivateData) m.getValue();
			} else if (m.getValue().m_uidMaster == Master_id) {
				boolean isBattle = false;
				for (i = 0; i < m_uidLineup.length; i++) {
					if (m.getValue().m_uid == m_uidLineup[i] && m.getValue().m_uidMaster == Master_id) {
						// Puts the lineup actor into the first empty slot from 1 upward, so the
						// filled slots stay contiguous and the inserts at the end land in slot
						// order.
						for (int b = 1; b < battleActor.length; b++) {
							if (battleActor[b] == null) {
								battleActor[b] = (SActorPrivateData) m.getValue();
								break;
							}
						}
						isBattle = true;
					}
				}
				// Actors not in the lineup are appended in map order and end up after the owner
				// and the lineup actors.
				if (!isBattle) {
					list.add((SActorPrivateData) m.getValue());
				}
			}
		}
		// Null slots are skipped; inserting slot i at index i works because the slots before it
		// have already been inserted.
		for (i = 0; i < battleActor.length; i++) {
			if (battleActor[i] != null) {
				list.add(i, battleActor[i]);
			}
		}
		return list;
	}

	// 点击武将 头像
	public void clickHeadCharact(SActorPrivateData data) {
		// A null actor, for example from an empty adapter, leaves the sheet unchanged.
		if (data != null) {
			// 更新显示 武将装备
			updateActorEquip(data);
			// Sets the large image, the level, grade and title texts and shows the attribute page.
			changeActorRenwu(data);
		}
	}

	// 更新显示 武将装备
	private void updateActorEquip(SActorPrivateData data) {
		// tab界面 显示 装备

		List<EquipGoods> list_equip = mActivity.gData.hstabEquip.get(data.m_uid);

		// Clears all eleven slots (indices 0 to 10, mapped to view ids by getEquipViewID) before
		// filling them. Without this, a slot that is empty for the new actor would keep the
		// previous actor's icon and tag, and openGoodsInfo would show the previous item.
		for (byte i = 0; i < 11; i++) { 
			EquitBar view_equit = (EquitBar) view_equit_fram.findViewById(mActivity.gData.getEquipViewID(i));

			// An index with no matching view in the frame is skipped.
			if (view_equit != null) {
				view_equit.setIcon(null);
				view_equit.setTag(null);
			}
		}

		// Expects hstabEquip to hold a list for this uid; each entry goes to the slot chosen by
		// its own pos, so list order does not matter.
		for (int i = 0; i < list_equip.size(); i++) {  
			setEquitIcon(list_equip.get(i));
		}
	}

	// 显示 装备的图标
	public void setEquitIcon(EquipGoods equip) {
		// The goods object is stored as the view's tag; openGoodsInfo reads it back as the item
		// currently in the slot. A pos with no view in the frame is ignored.
		EquitBar view_equit = (EquitBar) view_equit_fram.findViewById(mActivity.gData.getEquipViewID(equip.pos));
		
		if (view_equit != null) { 
			view_equit.setTag(equip.goods);
			view_equit.setIcon(mActivity.gData.loadIcon(equip.goods.m_ResID));
		}
	}

	// 人物信息
	public void changeActorRenwu(SActorPrivateData actorData) {
		// The grade is keyed by m_ActorLayer and its name feeds the header, so the table must
		// contain that layer.
		DGrade actorGrade = mActivity.gData.hConfigGrade.get(actorData.m_ActorLayer);
		mRoleImage.setImageBitmap(mActivity.gData.getRoleStandBmp(actorData.m_uid)); // 人物大头像

		// Empty label prefixes mean each yellow span runs from 0 to the value's length and covers
		// the whole text. Example: level 35 gives "35" with yellow on characters 0 to 2.
		String[] att = { "", "", "" };
		// The title defaults to the R.string.id text; only the player's own master actor (uid
		// equal to gData.masterUID) shows GameData.save_achieve_name, and only when that name is
		// not empty.
		String chenghao = mActivity.getResources().getString(R.string.id);
		if (actorData.m_uid == mActivity.gData.masterUID && !GameData.save_achieve_name.equals("")) {
			chenghao = GameData.save_achieve_name;
		}
		// 等级 境界 称号
		String[] value = { actorData.m_Level + "", actorGrade.name, chenghao };

		SpannableString[] span = new SpannableString[att.length];
		for (int i = 0; i < span.length; i++) {
			span[i] = new SpannableString(att[i] + value[i]);
			span[i].setSpan(new ForegroundColorSpan(Color.YELLOW), att[i].length(), att[i].length() + value[i].length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// 等级
		TextView lv = (TextView) view_equit_fram.findViewById(R.id.jingjie3).findViewById(R.id.jingjie2);
		lv.setText(span[0]);
		TextView grade = (TextView) view_equit_fram.findViewById(R.id.jingjie3).findViewById(R.id.jingjie1);
		grade.setText(span[1]);
		TextView title = (TextView) view_equit_fram.findViewById(R.id.jingjie3).findViewById(R.id.btn_uplv);
		title.setText(span[2]);
		// Shows the attribute page, the page createTabRole attached runUpdateActor to.
		viewTabRight.show(R.id.info_tz);
	}

	/**
	 * Fills a 23-row attribute list for curCharacterUID: rows 0 to 6 base stats, row 7 a divider,
	 * rows 8 to 16 combat values, row 17 a divider, rows 18 to 22 the five sword element
	 * percentages.
	 */
	private void RoleRunnable() {
		// Each label ends in one space so the value appended after it is separated; the green
		// equipment span below counts this space in the label length.
		String kongge = " ";
		String[] attname = { mActivity.getResources().getString(R.string.qixue) + kongge,
						mActivity.getResources().getString(R.string.qualification) + kongge,
						mActivity.getResources().getString(R.string.ability) + kongge,
						mActivity.getResources().getString(R.string.reiki_rate) + kongge,
						mActivity.getResources().getString(R.string.defense) + kongge,
						mActivity.getResources().getString(R.string.physical_damage) + kongge,
						mActivity.getResources().getString(R.string.magic_damage) + kongge };
		// Nine labels for rows 8 to 16, paired by position with the nine values in ten_v.
		String[] ten_eighteen = { mActivity.getResources().getString(R.string.limit_userlimt) + kongge,
						mActivity.getResources().getString(R.string.rest) + kongge,
						mActivity.getResources().getString(R.string.war_start) + kongge,
						mActivity.getResources().getString(R.string.big_name) + kongge,
						mActivity.getResources().getString(R.string.shui_jian_damage) + kongge,
						mActivity.getResources().getString(R.string.tu_jian_damage) + kongge,
						mActivity.getResources().getString(R.string.huo_jian_damage) + kongge,
						mActivity.getResources().getString(R.string.update_res) + kongge,
						mActivity.getResources().getString(R.string.update_res_ing) + kongge };
		// Five labels for rows 18 to 22, paired by position with the five values in twenty_v.
		String[] twenty_twentyfour = { mActivity.getResources().getString(R.string.unzip_res) + kongge,
						mActivity.getResources().getString(R.string.unzip_res_ing) + kongge,
						mActivity.getResources().getString(R.string.save_res) + kongge,
						mActivity.getResources().getString(R.string.save_res_ing) + kongge,
						mActivity.getResources().getString(R.string.set_game) + kongge };
		// 第7、17行为分隔线
		LinearLayout attributive = (LinearLayout) viewTabRight.findViewById(R.id.linearLayout3);
		// The rows are built only while the layout holds fewer than 23 children, so running the
		// runnable again updates the same rows instead of adding more.
		if (attributive.getChildCount() < 23) {
			for (int i = 0; i < 23; i++) {
				// Indices 7 and 17 get divider views from halvingLine; every other index gets a
				// TextView, so getChildAt(i) for the text rows can be cast to TextView.
				if (i == 7 || i == 17) {
					attributive.addView(mActivity.gData.halvingLine());
				} else {
					attributive.addView(attributeTextView());
				}
			}
		}

		// Reads the actor by curCharacterUID, which list clicks set, not by a parameter; an
		// unknown uid is logged and leaves the rows as they were.
		SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors.get(curCharacterUID);
		if (actorData != null) {
			// 人物基本属性
			int[] value = new int[7];
			// value[5] is never assigned and stays 0; row 5 reads m_NenLi through CAPACITY
			// instead. equipAddValue has entries only for indices 0 to 3, so rows 4 to 6 show no
			// equipment bonus.
			value[0] = actorData.m_Blood;
			value[1] = actorData.m_Spirit;
			value[2] = actorData.m_Shield;
			value[3] = actorData.m_Avoid;
			value[4] = actorData.m_ActorAptitude;
			value[6] = actorData.m_ActorNimbusSpeed;

			int[] equipAddValue = new int[7];
			equipAddValue[0] = actorData.m_BloodUpEquip;
			equipAddValue[1] = actorData.m_SpiritEquip;
			equipAddValue[2] = actorData.m_ShieldEquip;
			equipAddValue[3] = actorData.m_AvoidEquip;
			SpannableString span;
			// Each of rows 0 to 6 is rewritten in white with one of three formats, chosen by
			// index.
			for (int i = 0; i < 7; i++) {
				// 第4、6项按千分之一显示，第5项显示能力等级
				if (i == 4 || i == 6) {
					// Rows 4 and 6 show the stored integer divided by 1000 as a decimal. Example:
					// 1500 gives "label 1.5".
					span = new SpannableString(attname[i] + ((float) value[i] / 1000.0));
				} else if (i == 5) {
					// Row 5 shows the CAPACITY text for m_NenLi, coloured from the end of the
					// label to the end of the text with CAPACITY.getColor.
					span = new SpannableString(attname[i] + CAPACITY.getValue(actorData.m_NenLi));
					span.setSpan(new ForegroundColorSpan(CAPACITY.getColor(actorData.m_NenLi)), attname[i].length(), span.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					// Other rows show the base value, plus a green "+bonus" when the equipment
					// bonus is not zero. Example: label "X " (2 chars), value 120, bonus 30 gives
					// "X 120+30"; the span starts at 2 + 3 + 1 = 6, so only "30" is green.
					if (equipAddValue[i] != 0) {
						span = new SpannableString(attname[i] + value[i] + "+" + equipAddValue[i]);
						span.setSpan(new ForegroundColorSpan(Color.GREEN),
										attname[i].length() + String.valueOf(value[i]).length() + 1, span.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else
						span = new SpannableString(attname[i] + value[i]);
				}
				// 初始属性前为白色字体
				((TextView) (attributive.getChildAt(i))).setTextColor(Color.WHITE);
				((TextView) (attributive.getChildAt(i))).setText(span);
			}

			// Nine combat values whose order must match ten_eighteen; the loop below writes
			// ten_v[i - 8] into rows 8 to 16, skipping divider row 7.
			int[] ten_v = { actorData.m_CombatAbility, actorData.m_ActorDefend, actorData.m_ActorPhysics, actorData.m_ActorMagic,
							actorData.m_MagicCDLv, actorData.m_Crit, actorData.m_Tenacity, actorData.m_Hit, actorData.m_Dodge };

			// These rows get plain strings, so text from an earlier actor's spans is replaced as a
			// whole.
			for (int i = 8; i < 17; i++) {
				((TextView) (attributive.getChildAt(i))).setTextColor(Color.WHITE);
				((TextView) (attributive.getChildAt(i))).setText(ten_eighteen[i - 8] + ten_v[i - 8]);
			}

			// Each percentage comes from Sword_level, keyed first by an element byte and then by
			// the actor's level for that element; the keys used in order are 0, 1, 2, 4, 3. The
			// loop writes Hurt_number / 10 with a percent sign into rows 18 to 22. Example:
			// Hurt_number 125 gives "12.5%". Both map levels must contain the keys.
			int[] twenty_v = { mActivity.gData.Sword_level.get((byte) 0).get(actorData.m_GoldDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get((byte) 1).get(actorData.m_WoodDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get((byte) 2).get(actorData.m_WaterDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get((byte) 4).get(actorData.m_SoilDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get((byte) 3).get(actorData.m_FireDamageLv).Hurt_number };
			// 18开始是剑数据
			for (int i = 18; i < 23; i++) {
				((TextView) (attributive.getChildAt(i))).setTextColor(Color.WHITE);
				((TextView) (attributive.getChildAt(i))).setText(twenty_twentyfour[i - 18] + twenty_v[i - 18] / 10f + "%");
			}

		} else {
			// Logs the missing uid; the return ends the method without touching the rows.
			Log.e("Role", "error UID：" + curCharacterUID);
			return;
		}
	}

	/**
	 * Must run after view_equit_fram and viewTabRight are assigned; it registers the attribute
	 * runnable, shows that page and wires the eleven slot views.
	 */
	public void createTabRole() {

		// The runnable builds layout params that nothing uses, then rebuilds the rows through
		// RoleRunnable.
		runUpdateActor = new Runnable() {
			public void run() {
				LinearLayout.LayoutParams params_t = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params_t.topMargin = 0;
				params_t.bottomMargin = 0;
				params_t.leftMargin = 0;
				params_t.rightMargin = 0;
				RoleRunnable();
			}
		};

		// Ties the runnable to the attribute page id, the same id changeActorRenwu and this method
		// show.
		viewTabRight.addChangeEvent(R.id.info_tz, runUpdateActor);

		viewTabRight.show(R.id.info_tz);

		// 创建 人物界面 装备栏
		vEquipHold = new View[11];

		// The array index is not the slot position: onClick converts the clicked view's id with
		// gData.getEquipPos, so the id-to-position mapping lives in GameData.
		vEquipHold[0] = view_equit_fram.findViewById(R.id.fashu_head);
		vEquipHold[1] = view_equit_fram.findViewById(R.id.jineng_tip);
		vEquipHold[2] = view_equit_fram.findViewById(R.id.chakan);

		vEquipHold[3] = view_equit_fram.findViewById(R.id.fl_mg_info);

		vEquipHold[4] = view_equit_fram.findViewById(R.id.skill_item_pic);
		vEquipHold[5] = view_equit_fram.findViewById(R.id.scrollView2_linearLayout);
		vEquipHold[6] = view_equit_fram.findViewById(R.id.fashu_head_item);
		vEquipHold[7] = view_equit_fram.findViewById(R.id.coutn_fenzi);
		vEquipHold[8] = view_equit_fram.findViewById(R.id.swordname);
		vEquipHold[9] = view_equit_fram.findViewById(R.id.listView_Skill);
		vEquipHold[10] = view_equit_fram.findViewById(R.id.btn_updata);

		// Every slot must exist in the layout; a missing id would leave a null entry and this loop
		// would throw.
		for (int i = 0; i < vEquipHold.length; i++) {
			vEquipHold[i].setOnClickListener(this);
		}

	}

	/**
	 * Builds one attribute row: full width, wrap-content height, 15 pixel side margins.
	 */
	public TextView attributeTextView() {
		TextView tv = new TextView(mActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 15;
		params.rightMargin = 15;
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 14 raw pixels and does not scale
		// with density or user font settings.
		tv.setTextSize(0, 14.0F);
		tv.setLayoutParams(params);
		return tv;
	}

	@Override
	public void onClick(View v) {
		int i;

		// Finds which slot view was clicked by comparing references; a click on any other view
		// does nothing.
		for (i = 0; i < vEquipHold.length; i++) {
			if (v == vEquipHold[i]) {
				// Switches the right tab to the goods page before the panel is filled.
				viewTabRight.show(R.id.relativeLayout3); // 要更新到装备的地方

				// Clears the highlight on the previously selected slot unless it is the same view,
				// then highlights the clicked one.
				if (vEHSelect != null && vEHSelect != v) {
					vEHSelect.setSelected(false);
				}
				vEHSelect = v;
				vEHSelect.setSelected(true);

				// Stores the clicked view's id; openGoodsInfo and showEquipInfo read it right
				// after.
				curEquipViewId = v.getId();

				// The bag list for the position is fetched, but its return value is not used here.
				getEquipPosBagGoods(mActivity.gData.getEquipPos(curEquipViewId));
				// Opens the panel with no replacement item, so only the current slot's values show
				// and the difference fields stay blank.
				openGoodsInfo(mActivity.gData.getEquipPos(curEquipViewId), null);
			}
		}

	}

	/**
	 * Maps a slot position to the bag items that fit it; a position outside 0 to 10 returns null.
	 */
	public List<DGoods> getEquipPosBagGoods(byte type) {
		List<DGoods> data = null;

		switch (type) {
		// Positions 0 to 4 each use the equipment class with the same number.
		case 0:
			data = mActivity.gData.getBagEquipClass((byte) 0);
			break;
		case 1:
			data = mActivity.gData.getBagEquipClass((byte) 1);
			break;
		case 2:
			data = mActivity.gData.getBagEquipClass((byte) 2);
			break;
		case 3:
			data = mActivity.gData.getBagEquipClass((byte) 3);
			break;
		case 4:
			data = mActivity.gData.getBagEquipClass((byte) 4);
			break;
		// Positions 5 to 7 share goods class 2, and positions 8 to 10 share goods class 3,
		// matching the sword and weapon ranges in openGoodsInfo.
		case 5:
		case 6:
		case 7:
			data = mActivity.gData.getBagGoodsClass((byte) 2);
			break;
		case 8:
		case 9:
		case 10:
			data = mActivity.gData.getBagGoodsClass((byte) 3);
			break;
		default:
			break;
		}
		return data;
	}

	// 打开物品信息
	public void openGoodsInfo(byte pos, DGoods selectGoods) {
		// The current item is the tag setEquitIcon stored on the clicked slot, or null for an
		// empty slot; curEquipViewId must name a view in the frame.
		DGoods curGoods = (DGoods) view_equit_fram.findViewById(curEquipViewId).getTag();
		// The position range picks the panel and the cast: 0 to 4 as DEquip, 5 to 7 as DGodSword,
		// 8 to 10 as DWeapon. A tag of another type in a range would fail the cast.
		switch (pos) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			showEquipInfo(viewTabGoods.findViewById(R.id.qhcc_gneed_jlq).findViewById(R.id.linearLayout2), (DEquip) curGoods,
							(DEquip) selectGoods);
			break;
		case 5:
		case 6:
		case 7:
			setSwordInfo(viewTabGoods.findViewById(R.id.xs_purple).findViewById(R.id.jlq_purple), (DGodSword) curGoods,
							(DGodSword) selectGoods);
			break;
		case 8:
		case 9:
		case 10:
			showWeaponInfo(viewTabGoods.findViewById(R.id.name_lvs).findViewById(R.id.relativeLayout4), (DWeapon) curGoods,
							(DWeapon) selectGoods);
			break;
		default:
			break;
		}
	}

	// 选择/替换的装备信息显示
	public void showEquipInfo(View view, final DEquip curEquip, DEquip selectEquip) {
		// Fills the equipment panel for the current item and an optional replacement. Fields are
		// rewritten on every call because the inflated layout is reused across clicks and actors.
		TextView tv;
		LinearLayout linearlayout = (LinearLayout) view;
		// Inflates the item layout only the first time; later calls find the same children and
		// overwrite them.
		if (linearlayout.getChildCount() < 1) {
			mActivity.inflate(R.layout.item_fb_dadishu2, linearlayout);
		}
		tv = (TextView) linearlayout.findViewById(R.id.textView1);
		// The name takes the quality colour; with no current item the R.string.id text is shown
		// and the colour is left as it was.
		if (curEquip != null) {
			tv.setTextColor(mActivity.gData.getQualityColor(curEquip.m_Quality));
			tv.setText(curEquip.m_szName);
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		// The binding text appears only for bound items and is cleared otherwise.
		tv = (TextView) linearlayout.findViewById(R.id.textView3);
		if (curEquip != null) {
			if (curEquip.m_Binded) {
				tv.setText(mActivity.getResources().getString(R.string.liquan));
			} else {
				tv.setText("");
			}
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		TextView xj_1 = (TextView) linearlayout.findViewById(R.id.equit_dj);
		TextView xj_2 = (TextView) linearlayout.findViewById(R.id.equit_bs_sf_2);
		// These two fields are hidden on every call.
		xj_1.setVisibility(View.GONE);
		xj_2.setVisibility(View.GONE);
		TextView xj_3 = (TextView) linearlayout.findViewById(R.id.xq_fh_4);
		// This field is shown only when m_Mortal equals 1.
		if (curEquip != null && curEquip.m_Mortal == 1) {
			xj_3.setVisibility(View.VISIBLE);
		} else {
			xj_3.setVisibility(View.GONE);
		}

		// 部位
		TextView tv1 = (TextView) linearlayout.findViewById(R.id.textView5);
		// The position name comes from the clicked slot id, not from the item, so it shows even
		// for an empty slot.
		String buwei = mActivity.gData.getEquipPosName(mActivity.gData.getEquipPos(curEquipViewId));
		tv1.setText(buwei);
		// 等级
		tv = (TextView) linearlayout.findViewById(R.id.textView6);
		if (curEquip != null) {
			tv.setText(String.valueOf(curEquip.m_UsedLevel));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.xq_fh_w1);
		// A replacement value is written as "-" plus the replacement's value and coloured by
		// setAttributeColor against the current value, or against 0 when the slot is empty.
		// Example: current level 40, replacement 55 gives "-55" in green; with no replacement the
		// field is cleared.
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_UsedLevel, selectEquip.m_UsedLevel);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_UsedLevel);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_UsedLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		// The next four value pairs repeat this pattern: the current value (or the R.string.id
		// text when empty), then the replacement difference field.
		tv = (TextView) linearlayout.findViewById(R.id.ImageView02);
		if (curEquip != null) {
			tv.setText(String.valueOf(curEquip.m_BloodOrSwordkee));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_sf_1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_BloodOrSwordkee, selectEquip.m_BloodOrSwordkee);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_BloodOrSwordkee);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_BloodOrSwordkee);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		tv = (TextView) linearlayout.findViewById(R.id.lay5);
		if (curEquip != null) {
			tv.setText(String.valueOf(curEquip.m_SpiritOrMagic));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_2);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_SpiritOrMagic, selectEquip.m_SpiritOrMagic);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_SpiritOrMagic);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_SpiritOrMagic);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		tv = (TextView) linearlayout.findViewById(R.id.goumai_xj2);
		if (curEquip != null) {
			tv.setText(String.valueOf(curEquip.m_ShieldOrWuXing));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_ShieldOrWuXing, selectEquip.m_ShieldOrWuXing);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_ShieldOrWuXing);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_ShieldOrWuXing);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		tv = (TextView) linearlayout.findViewById(R.id.huifu_hs);
		if (curEquip != null) {
			tv.setText(String.valueOf(curEquip.m_AvoidOrSwordLvMax));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_AvoidOrSwordLvMax, selectEquip.m_AvoidOrSwordLvMax);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_AvoidOrSwordLvMax);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_AvoidOrSwordLvMax);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		// 强化
		LinearLayout lay_qh = (LinearLayout) linearlayout.findViewById(R.id.equit_qh_qx);
		// 强化等级
		TextView eq_qhdj = (TextView) linearlayout.findViewById(R.id.equit_tz_sf_2);
		TextView qh_xian_0 = (TextView) linearlayout.findViewById(R.id.xview);
		TextView eq_qhdj_1 = (TextView) linearlayout.findViewById(R.id.fb_world);

		// 气血
		TextView equit_qh_qx = (TextView) linearlayout.findViewById(R.id.boss_name);
		TextView qh_xian_1 = (TextView) linearlayout.findViewById(R.id.fb_info11);
		TextView equit_qh_qx_1 = (TextView) linearlayout.findViewById(R.id.fb_info12);

		// 灵力
		TextView equit_qh_ll = (TextView) linearlayout.findViewById(R.id.img_head);
		TextView qh_xian_2 = (TextView) linearlayout.findViewById(R.id.fb_info21);
		TextView equit_qh_ll_1 = (TextView) linearlayout.findViewById(R.id.fb_info22);

		TextView equit_qh_hd = (TextView) linearlayout.findViewById(R.id.handle);
		TextView qh_xian_3 = (TextView) linearlayout.findViewById(R.id.fb_info31);
		TextView equit_qh_hd_1 = (TextView) linearlayout.findViewById(R.id.fb_info32);

		// 闪防
		TextView equit_hd_sf = (TextView) linearlayout.findViewById(R.id.fb_info42);
		TextView qh_xian_4 = (TextView) linearlayout.findViewById(R.id.fb_tishii1);
		TextView equit_hd_sf_1 = (TextView) linearlayout.findViewById(R.id.fb_reach_term);

		// The strengthening block starts hidden; it stays hidden when the current item is null
		// because none of the cases below matches.
		lay_qh.setVisibility(View.GONE);

		// Current item strengthened, no replacement: the block shows current values and the
		// replacement column is blanked.
		if (curEquip != null && curEquip.m_Star > 0 && selectEquip == null) { // 有装备有强化等级
			lay_qh.setVisibility(View.VISIBLE);
			// INVISIBLE hides the separator marks but keeps their space, so the columns stay
			// aligned.
			qh_xian_0.setVisibility(View.INVISIBLE);
			qh_xian_1.setVisibility(View.INVISIBLE);
			qh_xian_2.setVisibility(View.INVISIBLE);
			qh_xian_3.setVisibility(View.INVISIBLE);
			qh_xian_4.setVisibility(View.INVISIBLE);
			eq_qhdj.setText(curEquip.m_Star + ""); // 当前强化等级
			// The bonus for each stat comes from getAdd_number with the item's star level, which
			// is above zero here as getAdd_number requires.
			equit_qh_qx.setText(getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star) + ""); // 当前强化的气血
			equit_qh_ll.setText(getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star) + ""); // 当前强化的灵力
			equit_qh_hd.setText(getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star) + ""); // 当前强化的护甲
			equit_hd_sf.setText(getAdd_number(curEquip.m_AvoidOrSwordLvMax, curEquip.m_Star) + ""); // 当前强化的速防

			eq_qhdj_1.setText("");
			equit_qh_qx_1.setText("");
			equit_qh_ll_1.setText("");
			equit_qh_hd_1.setText("");
			equit_hd_sf_1.setText("");

		} else if (curEquip != null && curEquip.m_Star > 0 && selectEquip != null) { // 当前有强化，有替换装备
			lay_qh.setVisibility(View.VISIBLE);
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			eq_qhdj.setText(curEquip.m_Star + ""); // 当前强化等级
			equit_qh_qx.setText(getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star) + ""); // 当前强化的气血
			equit_qh_ll.setText(getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star) + ""); // 当前强化的灵力
			equit_qh_hd.setText(getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star) + ""); // 当前强化的护甲
			equit_hd_sf.setText(getAdd_number(curEquip.m_AvoidOrSwordLvMax, curEquip.m_Star) + ""); // 当前强化的速防

			// A strengthened replacement shows its own bonuses; otherwise its column shows the
			// R.string.id text in white.
			if (selectEquip.m_Star > 0) {// 替换装备有强化
				eq_qhdj_1.setText(selectEquip.m_Star + "");
				equit_qh_qx_1.setText(getAdd_number(selectEquip.m_BloodOrSwordkee, selectEquip.m_Star) + ""); // 替换的气血
				equit_qh_ll_1.setText(getAdd_number(selectEquip.m_SpiritOrMagic, selectEquip.m_Star) + ""); // 替换的灵力
				equit_qh_hd_1.setText(getAdd_number(selectEquip.m_ShieldOrWuXing, selectEquip.m_Star) + ""); // 替换的护甲
				equit_hd_sf_1.setText(getAdd_number(selectEquip.m_AvoidOrSwordLvMax, selectEquip.m_Star) + ""); // 替换的速防
			} else {
				eq_qhdj_1.setTextColor(Color.WHITE);
				equit_qh_qx_1.setTextColor(Color.WHITE);
				equit_qh_ll_1.setTextColor(Color.WHITE);
				equit_qh_hd_1.setTextColor(Color.WHITE);
				equit_hd_sf_1.setTextColor(Color.WHITE);

				eq_qhdj_1.setText(mActivity.getResources().getString(R.string.id) + "");
				equit_qh_qx_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的气血
				equit_qh_ll_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的灵力
				equit_qh_hd_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的护甲
				equit_hd_sf_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的速防
			}

		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip != null) {// 没强化，有替换装备
			// Current item not strengthened but a replacement given: the block shows only if the
			// replacement is strengthened, with the current column filled with the R.string.id
			// text.
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);

			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);

			if (selectEquip.m_Star > 0) {// 替换装备有强化
				lay_qh.setVisibility(View.VISIBLE);
				eq_qhdj.setText(mActivity.getResources().getString(R.string.id) + "");
				equit_qh_qx.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前强化的气血
				equit_qh_ll.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前强化的灵力
				equit_qh_hd.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前强化的护甲
				equit_hd_sf.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前强化的速防

				eq_qhdj_1.setText(selectEquip.m_Star + "");
				equit_qh_qx_1.setText(getAdd_number(selectEquip.m_BloodOrSwordkee, selectEquip.m_Star) + ""); // 替换的气血
				equit_qh_ll_1.setText(getAdd_number(selectEquip.m_SpiritOrMagic, selectEquip.m_Star) + ""); // 替换的灵力
				equit_qh_hd_1.setText(getAdd_number(selectEquip.m_ShieldOrWuXing, selectEquip.m_Star) + ""); // 替换的护甲
				equit_hd_sf_1.setText(getAdd_number(selectEquip.m_AvoidOrSwordLvMax, selectEquip.m_Star) + ""); // 替换的速防
			} else {// 替换装备没强化
				lay_qh.setVisibility(View.GONE);
			}
		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip == null) { // 只有当前装备，没有强化
			// Current item not strengthened and no replacement: nothing to compare, so the block
			// is hidden.
			lay_qh.setVisibility(View.GONE);
		}

		// 镶嵌
		LinearLayout lay_xq = (LinearLayout) linearlayout.findViewById(R.id.fb_start);

		// Gem section: per-stat gem totals for the current item, the replacement, and the counts
		// of both.
		TextView xq_sl = (TextView) linearlayout.findViewById(R.id.fb_timu);
		TextView xq_hx_0 = (TextView) linearlayout.findViewById(R.id.fb_num);
		TextView baoshi_exq_1 = (TextView) linearlayout.findViewById(R.id.fb_num1);

		LinearLayout lay_qx = (LinearLayout) linearlayout.findViewById(R.id.fb_fall_goods);
		LinearLayout lay_ll = (LinearLayout) linearlayout.findViewById(R.id.fb_goods_attr1);
		LinearLayout lay_hd = (LinearLayout) linearlayout.findViewById(R.id.fb_exit);
		LinearLayout lay_sf = (LinearLayout) linearlayout.findViewById(R.id.fb_qiyu);

		// 气血
		TextView equit_xq_qx = (TextView) linearlayout.findViewById(R.id.fb_good_attr);
		TextView xq_hx_1 = (TextView) linearlayout.findViewById(R.id.fb_goods_name);
		TextView equit_xq_qx_1 = (TextView) view.findViewById(R.id.fb_goods_attrtab);
		// Each total starts as "0" because the sums below parse the TextView text and add to it;
		// without the reset, values from the previous call would be added in.
		equit_xq_qx.setText("0");
		equit_xq_qx_1.setText("0");

		// 灵力
		TextView equit_xq_ll = (TextView) linearlayout.findViewById(R.id.fb_goods_attr11);
		TextView xq_hx_2 = (TextView) linearlayout.findViewById(R.id.FB_tishi3);
		TextView equit_xq_ll_1 = (TextView) view.findViewById(R.id.fb_tishii2);
		equit_xq_ll.setText("0");
		equit_xq_ll_1.setText("0");

		// 护甲
		TextView equit_xq_hd = (TextView) linearlayout.findViewById(R.id.fb_dacheng);
		TextView xq_hx_3 = (TextView) linearlayout.findViewById(R.id.fb_tiaojian);
		TextView equit_xq_hd_1 = (TextView) view.findViewById(R.id.fb_tiaojian1);
		equit_xq_hd.setText("0");
		equit_xq_hd_1.setText("0");

		// 速防
		TextView equit_xq_sf = (TextView) linearlayout.findViewById(R.id.fb_qiyu2);
		TextView xq_hx_4 = (TextView) linearlayout.findViewById(R.id.fb_worning);
		TextView equit_xq_sf_1 = (TextView) view.findViewById(R.id.fb_tj_list);

		equit_xq_sf.setText("0");
		equit_xq_sf_1.setText("0");

		// 宝石属性: 2 气血, 0 灵力, 1 护甲, 3 速防
		// 当前装备
		if (curEquip != null && curEquip.getGemNum() > 0 && selectEquip == null) {
			// Current item has gems, no replacement: the section shows, the replacement column is
			// blanked and the separators are hidden.
			lay_xq.setVisibility(View.VISIBLE);

			xq_sl.setText(curEquip.getGemNum() + "");
			baoshi_exq_1.setText(""); // 替换的数目
			equit_xq_qx_1.setText(""); // 替换的气血
			equit_xq_ll_1.setText(""); // 替换的灵力
			equit_xq_hd_1.setText(""); // 替换的护甲
			equit_xq_sf_1.setText(""); // 替换的速防

			xq_hx_0.setVisibility(View.INVISIBLE);
			xq_hx_1.setVisibility(View.INVISIBLE);
			xq_hx_2.setVisibility(View.INVISIBLE);
			xq_hx_3.setVisibility(View.INVISIBLE);
			xq_hx_4.setVisibility(View.INVISIBLE);

			// The first gem slot sets its stat field directly from the gem's config entry; each
			// non-zero gem id must exist in goodscnfg. A prop id outside 0 to 3 adds nothing.
			if (curEquip.m_GemGoodsID[0] != 0) {
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2)
				{
					equit_xq_qx.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 0)
				{
					equit_xq_ll.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 1)
				{
					equit_xq_hd.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 3)
				{
					equit_xq_sf.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 速防

				}

			}
			// Later gem slots add to what is already shown. Example: gems of value 30 and 20 with
			// the same prop id give "30" after slot 0 and "50" after slot 1.
			if (curEquip.m_GemGoodsID[1] != 0) {
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2)
				{
					int xq = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					xq += Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(xq + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 0)
				{
					int ll = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					ll += Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(ll + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 1)
				{
					int hd = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					hd += Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(hd + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 3)
				{
					int sf = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					sf += Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(sf + "");
					// 速防

				}

			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2)
				{
					int xq = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					xq += Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(xq + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 0)
				{
					int ll = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					ll += Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(ll + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 1)
				{
					int hd = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					hd += Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(hd + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 3)
				{
					int sf = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					sf += Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(sf + "");
					// 速防

				}

			}

			// A stat row is hidden when its total is 0, so only stats with gems appear.
			if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
				lay_qx.setVisibility(View.GONE);

			} else
				lay_qx.setVisibility(View.VISIBLE);
			if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
				lay_ll.setVisibility(View.GONE);
			} else
				lay_ll.setVisibility(View.VISIBLE);
			if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
				lay_hd.setVisibility(View.GONE);
			} else
				lay_hd.setVisibility(View.VISIBLE);
			if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
				lay_sf.setVisibility(View.GONE);
			} else
				lay_sf.setVisibility(View.VISIBLE);
		} else if (curEquip != null && curEquip.getGemNum() > 0 && selectEquip != null) { // 数目不为0
			// Current item has gems and a replacement is given: separators show and the current
			// totals are summed as above.
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			xq_sl.setText(curEquip.getGemNum() + "");
			// 当前道具

			if (curEquip.m_GemGoodsID[0] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2)
				{
					equit_xq_qx.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 0)
				{
					equit_xq_ll.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 1)
				{
					equit_xq_hd.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 3)
				{
					equit_xq_sf.setText(mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[0]).m_GemValue + "");
					// 速防

				}
			}
			if (curEquip.m_GemGoodsID[1] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2)
				{
					int xq = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					xq += Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(xq + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 0)
				{
					int ll = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					ll += Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(ll + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 1)
				{
					int hd = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					hd += Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(hd + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 3)
				{
					int sf = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[1]).m_GemValue;
					sf += Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(sf + "");
					// 速防

				}

			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2)
				{
					int xq = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					xq += Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(xq + "");
					// 气血

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 0)
				{
					int ll = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					ll += Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(ll + "");
					// 灵力

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 1)
				{
					int hd = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					hd += Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(hd + "");
					// 护甲

				} else if (mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 3)
				{
					int sf = mActivity.gData.goodscnfg.get(curEquip.m_GemGoodsID[2]).m_GemValue;
					sf += Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(sf + "");
					// 速防

				}

			}

			// 替换的道具
			if (selectEquip.getGemNum() > 0) {

				// The replacement's totals are summed into the second column the same way,
				// starting from the "0" reset.
				baoshi_exq_1.setText(selectEquip.getGemNum() + "");
				if (selectEquip.m_GemGoodsID[0] != 0) {
					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 2)
					{
						equit_xq_qx_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 0)
					{
						equit_xq_ll_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 1)
					{
						equit_xq_hd_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 3)
					{
						equit_xq_sf_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 速防

					}
				}
				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2)
					{
						int xq = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						xq += Integer.parseInt(equit_xq_qx_1.getText().toString());
						equit_xq_qx_1.setText(xq + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 0)
					{
						int ll = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						ll += Integer.parseInt(equit_xq_ll_1.getText().toString());
						equit_xq_ll_1.setText(ll + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 1)
					{
						int hd = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						hd += Integer.parseInt(equit_xq_hd_1.getText().toString());
						equit_xq_hd_1.setText(hd + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 3)
					{
						int sf = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						sf += Integer.parseInt(equit_xq_sf_1.getText().toString());
						equit_xq_sf_1.setText(sf + "");
						// 速防

					}

				}
				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2)
					{
						int xq = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						xq += Integer.parseInt(equit_xq_qx_1.getText().toString());
						equit_xq_qx_1.setText(xq + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 0)
					{
						int ll = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						ll += Integer.parseInt(equit_xq_ll_1.getText().toString());
						equit_xq_ll_1.setText(ll + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 1)
					{
						int hd = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						hd += Integer.parseInt(equit_xq_hd_1.getText().toString());
						equit_xq_hd_1.setText(hd + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 3)
					{
						int sf = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						sf += Integer.parseInt(equit_xq_sf_1.getText().toString());
						equit_xq_sf_1.setText(sf + "");
						// 速防

					}

				}

				// A row is hidden only when both totals are 0, so a stat present on either item
				// stays visible.
				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0 && Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);

				} else
					lay_qx.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0 && Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else
					lay_ll.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0 && Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else
					lay_hd.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0 && Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else
					lay_sf.setVisibility(View.VISIBLE);
			} else {
				// A replacement without gems shows the R.string.id text in its column, and rows
				// are decided by the current totals alone.
				baoshi_exq_1.setText(mActivity.getResources().getString(R.string.id) + "");
				equit_xq_qx_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的气血
				equit_xq_ll_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的灵力
				equit_xq_hd_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的护甲
				equit_xq_sf_1.setText(mActivity.getResources().getString(R.string.id) + ""); // 替换的速防

				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);

				} else
					lay_qx.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else
					lay_ll.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else
					lay_hd.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else
					lay_sf.setVisibility(View.VISIBLE);
			}

		} else if (curEquip != null && curEquip.getGemNum() == 0 && selectEquip != null) { // 当前没有被镶上，替换有
			// No gems on the current item but a replacement given: the section shows, and hides
			// again below if the replacement has no gems either.
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);

			if (selectEquip.getGemNum() > 0) {
				lay_xq.setVisibility(View.VISIBLE);
				// The current column is filled with the R.string.id text, so rows are decided by
				// the replacement totals below.
				xq_sl.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前的数目
				equit_xq_qx.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前气血
				equit_xq_ll.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前灵力
				equit_xq_hd.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前护甲
				equit_xq_sf.setText(mActivity.getResources().getString(R.string.id) + ""); // 当前速防

				// 替换
				if (selectEquip.m_GemGoodsID[0] != 0) {
					// The replacement count is written only when the first gem slot is filled.
					baoshi_exq_1.setText(selectEquip.getGemNum() + "");

					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 2)
					{
						equit_xq_qx_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 0)
					{
						equit_xq_ll_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 1)
					{
						equit_xq_hd_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemPropID == 3)
					{
						equit_xq_sf_1.setText(mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[0]).m_GemValue + "");
						// 速防

					}
				}
				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2)
					{
						int xq = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						xq += Integer.parseInt(equit_xq_qx_1.getText().toString());
						equit_xq_qx_1.setText(xq + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 0)
					{
						int ll = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						ll += Integer.parseInt(equit_xq_ll_1.getText().toString());
						equit_xq_ll_1.setText(ll + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 1)
					{
						int hd = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						hd += Integer.parseInt(equit_xq_hd_1.getText().toString());
						equit_xq_hd_1.setText(hd + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 3)
					{
						int sf = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[1]).m_GemValue;
						sf += Integer.parseInt(equit_xq_sf_1.getText().toString());
						equit_xq_sf_1.setText(sf + "");
						// 速防

					}

				}
				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2)
					{
						int xq = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						xq += Integer.parseInt(equit_xq_qx_1.getText().toString());
						equit_xq_qx_1.setText(xq + "");
						// 气血

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 0)
					{
						int ll = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						ll += Integer.parseInt(equit_xq_ll_1.getText().toString());
						equit_xq_ll_1.setText(ll + "");
						// 灵力

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 1)
					{
						int hd = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						hd += Integer.parseInt(equit_xq_hd_1.getText().toString());
						equit_xq_hd_1.setText(hd + "");
						// 护甲

					} else if (mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 3)
					{
						int sf = mActivity.gData.goodscnfg.get(selectEquip.m_GemGoodsID[2]).m_GemValue;
						sf += Integer.parseInt(equit_xq_sf_1.getText().toString());
						equit_xq_sf_1.setText(sf + "");
						// 速防

					}

				}
				// Rows here depend only on the replacement totals.
				if (Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);

				} else
					lay_qx.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else
					lay_ll.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else
					lay_hd.setVisibility(View.VISIBLE);
				if (Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else
					lay_sf.setVisibility(View.VISIBLE);
			} else
				// 镶嵌栏不显示了
				lay_xq.setVisibility(View.GONE);
		} else if (selectEquip == null) { // 都没镶上
			// 镶嵌栏不显示了
			lay_xq.setVisibility(View.GONE);
		}

		// 套装
		LinearLayout lays3t = (LinearLayout) view.findViewById(R.id.dadishu_lingqi_num);
		// Suit section: two suit bonus lines for the current item and the replacement.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.lay2_content_1);
		LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.lay3_content_1);
		TextView vh1 = (TextView) view.findViewById(R.id.dadishu_dsj_num);
		TextView vh2 = (TextView) view.findViewById(R.id.dadishu_sj_num1);

		TextView tz_hd = (TextView) view.findViewById(R.id.dadishu_dsg_num); // 当前
		TextView tz_hd_1 = (TextView) view.findViewById(R.id.dadishu_dsj_num1); // 替换
		// Reset to "0" and the section hidden before the cases; with no current item it stays
		// hidden.
		tz_hd.setText("0");
		tz_hd_1.setText("0");

		TextView tz_sf = (TextView) view.findViewById(R.id.dadishu_sj_num); // 当前
		TextView tz_sf_1 = (TextView) view.findViewById(R.id.role_name1); // 替换
		tz_sf.setText("0");
		tz_sf_1.setText("0");

		lays3t.setVisibility(View.GONE);

		// Current item belongs to a suit, no replacement: the section shows with worn counts for
		// the current item.
		if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0 && selectEquip == null) { // 当前装备有套装
			lays3t.setVisibility(View.VISIBLE);

			// Counts the DEquip items the actor wears with the same suit id; this count includes
			// the item shown.
			int num = getnumberEquit(curCharacterUID, curEquip.m_SuitIDOrSwordSecretID);

			// 套装属性
			if (curEquip.m_SuitPropID1 == 1)
			{
				// The first bonus line caps the count at 2. Example: 1 piece gives "(1/2)", 3
				// pieces give "(2/2)". A prop id of 1 uses the ability label and 0 the
				// qualification label; any other id leaves the "0" reset.
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue1 + "(" + num
									+ "/2)");
				}

			} else if (curEquip.m_SuitPropID1 == 0)
			{
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue1 + "("
									+ num + "/2)");
				}

			}
			// 套装属性
			if (curEquip.m_SuitPropID2 == 1)
			{
				// The second line caps at 4. Example: 3 pieces give "(3/4)", 5 pieces give
				// "(4/4)".
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue2 + "(" + num
									+ "/4)");
				}

			} else if (curEquip.m_SuitPropID2 == 0)
			{
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue2 + "(" + num
									+ "/4)");
				}

			}
			// 两个激活状态--变色
			if (curEquip.m_bActiveSuit1) {
				// Each line's colour follows the item's active flags: white when active, grey
				// otherwise.
				tz_hd.setTextColor(Color.WHITE);
			} else
				tz_hd.setTextColor(Color.GRAY);
			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(Color.WHITE);
			} else
				tz_sf.setTextColor(Color.GRAY);

			// Separators are hidden and the replacement lines cleared, since nothing is being
			// compared.
			vh1.setVisibility(View.INVISIBLE);
			vh2.setVisibility(View.INVISIBLE);
			tz_hd_1.setText("");
			tz_sf_1.setText("");

		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0 && selectEquip != null) { // 当前有套装，有替换装备
			// Current item in a suit and a replacement given: the current lines are built as
			// above.
			lays3t.setVisibility(View.VISIBLE);

			// 同套装件数
			int num = getnumberEquit(curCharacterUID, curEquip.m_SuitIDOrSwordSecretID);

			if (curEquip.m_SuitPropID1 == 1)
			{
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue1 + "(" + num
									+ "/2)");
				}

			} else if (curEquip.m_SuitPropID1 == 0)
			{
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue1 + "("
									+ num + "/2)");
				}

			}
			// 套装属性
			if (curEquip.m_SuitPropID2 == 1)
			{
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(R.string.ability) + ":" + curEquip.m_SuitPropValue2 + "(" + num
									+ "/4)");
				}
			} else if (curEquip.m_SuitPropID2 == 0)
			{
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(R.string.qualification) + ":" + curEquip.m_SuitPropValue2 + "(" + num
									+ "/4)");
				}

			}
			// 两个激活状态--变色
			if (curEquip.m_bActiveSuit1) {
				tz_hd.setTextColor(Color.WHITE);
			} else
				tz_hd.setTextColor(Color.GRAY);
			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(Color.WHITE);
			} else
				tz_sf.setTextColor(Color.GRAY);
			// 替换装备的套装
			if (selectEquip.m_SuitIDOrSwordSecretID > 0) {
				// The replacement's lines always show a worn count of 0, as "(0/2)" and "(0/4)",
				// since the actor is not wearing it.
				if (selectEquip.m_SuitPropID1 == 1)
				{
					tz_hd_1.setText(mActivity.getResources().getString(R.string.ability) + ":" + selectEquip.m_SuitPropValue1 + "(0/2)");

				} else if (selectEquip.m_SuitPropID1 == 0)
				{
					tz_hd_1.setText(mActivity.getResources().getString(R.string.qualification) + ":" + selectEquip.m_SuitPropValue1
									+ "(0/2)");
				}
				// 套装属性
				if (selectEquip.m_SuitPropID2 == 1)
				{
					tz_sf_1.setText(mActivity.getResources().getString(R.string.ability) + ":" + selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0)
				{
					tz_sf_1.setText(mActivity.getResources().getString(R.string.qualification) + ":" + selectEquip.m_SuitPropValue2
									+ "(0/4)");
				}
				// 两个激活状态--变色
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(Color.WHITE);
				} else {
					tz_hd_1.setTextColor(Color.GRAY);
				}

				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(Color.WHITE);
				} else
					tz_sf_1.setTextColor(Color.GRAY);
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			}

			else {
				// A replacement outside any suit shows the R.string.id text in grey for both
				// lines.
				tz_hd_1.setText(mActivity.getResources().getString(R.string.id));
				tz_sf_1.setText(mActivity.getResources().getString(R.string.id));
				tz_hd_1.setTextColor(Color.GRAY);
				tz_sf_1.setTextColor(Color.GRAY);

				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			}

		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0 && selectEquip != null) { // 当前装备没套装，有替换装备
			// Current item not in a suit: the section hides if the replacement has no suit either.
			if (selectEquip.m_SuitIDOrSwordSecretID == 0)
				lays3t.setVisibility(View.GONE);
			else {

				// Otherwise the current lines show the R.string.id text in grey and the
				// replacement lines are filled with zero counts.
				tz_hd.setText(mActivity.getResources().getString(R.string.id));
				tz_sf.setText(mActivity.getResources().getString(R.string.id));
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
				// 两个未激活状态--变色
				tz_hd.setTextColor(Color.GRAY);
				tz_sf.setTextColor(Color.GRAY);

				// 替换装备的套装
				if (selectEquip.m_SuitPropID1 == 1)
				{
					tz_hd_1.setText(mActivity.getResources().getString(R.string.ability) + ":" + selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0)
				{
					tz_hd_1.setText(mActivity.getResources().getString(R.string.qualification) + ":" + selectEquip.m_SuitPropValue1
									+ "(0/2)");

				}
				// 套装属性
				if (selectEquip.m_SuitPropID2 == 1)
				{
					tz_sf_1.setText(mActivity.getResources().getString(R.string.ability) + ":" + selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0)
				{
					tz_sf_1.setText(mActivity.getResources().getString(R.string.qualification) + ":" + selectEquip.m_SuitPropValue2
									+ "(0/4)");
				}
				// 两个激活状态--变色
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(Color.WHITE);
				} else
					tz_hd_1.setTextColor(Color.GRAY);
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(Color.WHITE);
				} else
					tz_sf_1.setTextColor(Color.GRAY);
			}
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0 && selectEquip == null) { // 当前没有套装，也没有替换装备
			// Neither item has a suit: the section stays hidden.
			lays3t.setVisibility(View.GONE);
		}

		// Brings the equipment page of the goods tab to the front after it is filled.
		viewTabGoods.show(R.id.qhcc_gneed_jlq);
	}

	// 选择/替换的剑信息显示
	public void setSwordInfo(View view, DGodSword curGodSword, DGodSword selectGodSword) {
		// Fills the sword panel for the current sword and an optional replacement, in the same
		// current-then-difference pattern as showEquipInfo.
		LinearLayout linearlayout = (LinearLayout) view;
		TextView tv;
		// Inflates the sword layout only once; later calls overwrite the same children.
		if (linearlayout.getChildCount() < 1) {
			mActivity.inflate(R.layout.item_xiulian_3, linearlayout);
		}

		tv = (TextView) linearlayout.findViewById(R.id.textView1);
		// The name takes the quality colour of the current sword, or shows the R.string.id text
		// when the slot is empty.
		if (curGodSword != null) {
			tv.setTextColor(mActivity.gData.getQualityColor(curGodSword.m_Quality));
			tv.setText(curGodSword.m_szName);
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView) linearlayout.findViewById(R.id.textView3);
		if (curGodSword != null) {
			// A bound sword shows the equipment_reinforcement string; an unbound one clears the
			// field.
			if (curGodSword.m_Binded) {
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
			} else {
				tv.setText("");
			}
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		tv = (TextView) linearlayout.findViewById(R.id.ImageView02);
		if (curGodSword != null) {
			// m_MagicValue, m_SwordkeeValue, m_UsedLevel and m_SwordLevel each get a current field
			// and a "-value" difference field coloured by setAttributeColor.
			tv.setText(String.valueOf(curGodSword.m_MagicValue));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_sf_1);
		if (selectGodSword != null) {
			if (curGodSword != null) {
				setAttributeColor(tv, curGodSword.m_MagicValue, selectGodSword.m_MagicValue);
			} else {
				setAttributeColor(tv, 0, selectGodSword.m_MagicValue);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectGodSword.m_MagicValue);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		tv = (TextView) linearlayout.findViewById(R.id.xq_fh_w1);
		if (curGodSword != null) {
			tv.setText(String.valueOf(curGodSword.m_SwordkeeValue));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_2);
		if (selectGodSword != null) {
			if (curGodSword != null) {
				setAttributeColor(tv, curGodSword.m_SwordkeeValue, selectGodSword.m_SwordkeeValue);
			} else {
				setAttributeColor(tv, 0, selectGodSword.m_SwordkeeValue);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectGodSword.m_SwordkeeValue);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		// 五行
		tv = (TextView) linearlayout.findViewById(R.id.goumai_xj2);
		if (curGodSword != null) {
			// The element name comes from getWuXinName with m_ShieldOrWuXing.
			tv.setText(mActivity.gData.getWuXinName(curGodSword.m_ShieldOrWuXing) + "");
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		tv = (TextView) linearlayout.findViewById(R.id.equit_tz);
		if (selectGodSword != null) {
			// The replacement's element is shown as "-" plus its name, without the comparison
			// colour used for the numeric fields.
			tv.setText("-" + mActivity.gData.getWuXinName(selectGodSword.m_ShieldOrWuXing));
		} else {
			tv.setText("");
		}

		// 等级
		tv = (TextView) linearlayout.findViewById(R.id.huifu_hs);
		if (curGodSword != null) {
			tv.setText(String.valueOf(curGodSword.m_UsedLevel));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_1);
		if (selectGodSword != null) {
			if (curGodSword != null) {
				setAttributeColor(tv, curGodSword.m_UsedLevel, selectGodSword.m_UsedLevel);
			} else {
				setAttributeColor(tv, 0, selectGodSword.m_UsedLevel);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectGodSword.m_UsedLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		tv = (TextView) linearlayout.findViewById(R.id.xl_freturn);
		if (curGodSword != null) {
			tv.setText(String.valueOf("" + curGodSword.m_SwordLevel));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.role_pic);
		if (selectGodSword != null) {
			if (curGodSword != null) {
				setAttributeColor(tv, curGodSword.m_SwordLevel, selectGodSword.m_SwordLevel);
			} else {
				setAttributeColor(tv, 0, selectGodSword.m_SwordLevel);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append("" + selectGodSword.m_SwordLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		// 当前剑诀更新
		if (curGodSword != null) {
			// The header name field repeats the current sword's name.
			TextView tv1 = (TextView) linearlayout.findViewById(R.id.head);
			tv1.setText(curGodSword.m_szName);
			// 剑诀名称
			TextView cur_jjname = (TextView) linearlayout.findViewById(R.id.xl_timeo);
			// 剑诀等级
			TextView cur_jjdj = (TextView) linearlayout.findViewById(R.id.xlm_time1);
			// 剑诀信息
			TextView cur_jjinfo = (TextView) linearlayout.findViewById(R.id.xlm_time2);

			// A non-zero m_SuitIDOrSwordSecretID names a hConfigMagic entry whose name and level
			// info are shown; zero shows the R.string.id text in all three fields.
			if (curGodSword.m_SuitIDOrSwordSecretID != 0) {
				cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)
								+ mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).name);
				cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute) + curGodSword.m_SecretLevel + "");

				// The secret level chooses the info text: 0 shows the R.string.id text, 1 to 3 use
				// magicLv[level - 1], higher levels use magicLv[2]. Example: level 2 reads
				// magicLv[1], level 5 reads magicLv[2].
				byte kk = (byte) curGodSword.m_SecretLevel;
				if (kk == 0) {
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.getResources().getString(R.string.id));
				} else if (kk <= 3) {
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).magicLv[(kk - 1)].info);
				} else {
					cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.gData.hConfigMagic.get(curGodSword.m_SuitIDOrSwordSecretID).magicLv[2].info);
				}
			} else {
				cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn)
								+ mActivity.getResources().getString(R.string.id));
				cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute)
								+ mActivity.getResources().getString(R.string.id));
				cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
								+ mActivity.getResources().getString(R.string.id));
			}
		} else {
			// With no current sword the three secret fields and the header fall back to the
			// R.string.id text.
			TextView cur_jjname = (TextView) linearlayout.findViewById(R.id.xl_timeo);
			// 剑诀等级
			TextView cur_jjdj = (TextView) linearlayout.findViewById(R.id.xlm_time1);
			// 剑诀信息
			TextView cur_jjinfo = (TextView) linearlayout.findViewById(R.id.xlm_time2);

			cur_jjname.setText(mActivity.getResources().getString(R.string.level_cn) + mActivity.getResources().getString(R.string.id));
			cur_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute) + mActivity.getResources().getString(R.string.id));
			cur_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic) + mActivity.getResources().getString(R.string.id));

			TextView tv1 = (TextView) linearlayout.findViewById(R.id.head);
			tv1.setText(mActivity.getResources().getString(R.string.id));
		}

		// 选择的剑
		LinearLayout sel_sword = (LinearLayout) linearlayout.findViewById(R.id.request_name);
		// The replacement block shows only when a replacement is given and is hidden otherwise.
		if (selectGodSword != null) {
			sel_sword.setVisibility(View.VISIBLE);
			// Inside the outer check this test is always true, so the replacement name is written.
			if (selectGodSword != null) {
				TextView view1 = (TextView) linearlayout.findViewById(R.id.request_type);
				view1.setText(selectGodSword.m_szName);
			} else {
				TextView tv1 = (TextView) linearlayout.findViewById(R.id.request_type);
				tv1.setText(mActivity.getResources().getString(R.string.id));
			}
			// 剑诀名称
			TextView sel_jjname = (TextView) linearlayout.findViewById(R.id.request_state);
			// 剑诀等级
			TextView sel_jjdj = (TextView) linearlayout.findViewById(R.id.request_skill);
			// 剑诀信息
			TextView sel_jjinfo = (TextView) linearlayout.findViewById(R.id.request_online);

			// The replacement's secret fields follow the same rules as the current sword's,
			// including the cap at magicLv[2].
			if (selectGodSword.m_SuitIDOrSwordSecretID != 0) {
				sel_jjname.setText(mActivity.getResources().getString(R.string.level_cn)
								+ mActivity.gData.hConfigMagic.get(selectGodSword.m_SuitIDOrSwordSecretID).name);
				sel_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute) + selectGodSword.m_SecretLevel + "");

				byte kk = (byte) selectGodSword.m_SecretLevel;
				if (kk == 0) {
					sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.getResources().getString(R.string.id));
				} else if (kk <= 3) {
					sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.gData.hConfigMagic.get(selectGodSword.m_SuitIDOrSwordSecretID).magicLv[(kk - 1)].info);
				} else {
					sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic)
									+ mActivity.gData.hConfigMagic.get(selectGodSword.m_SuitIDOrSwordSecretID).magicLv[2].info);
				}

			} else {
				sel_jjname
								.setText(mActivity.getResources().getString(R.string.level_cn) + mActivity.getResources().getString(R.string.id));
				sel_jjdj.setText(mActivity.getResources().getString(R.string.suit_attribute) + mActivity.getResources().getString(R.string.id));
				sel_jjinfo.setText(mActivity.getResources().getString(R.string.stone_mosaic) + mActivity.getResources().getString(R.string.id));
			}
		} else
			sel_sword.setVisibility(View.GONE);

		// Brings the sword page of the goods tab to the front after it is filled.
		viewTabGoods.show(R.id.xs_purple);
	}

	// 选择/替换的法宝信息显示
	public void showWeaponInfo(final View view, DWeapon curWeapon, DWeapon selectWeapon) {
		// Fills the weapon panel for the current weapon and an optional replacement.
		LinearLayout linearlayout = (LinearLayout) view;
		TextView tv;
		// Inflates the weapon layout only once; later calls overwrite the same children.
		if (linearlayout.getChildCount() < 1) {
			mActivity.inflate(R.layout.item_xiulian_rolelist, linearlayout);
		}

		tv = (TextView) linearlayout.findViewById(R.id.textView1);
		// The name takes the quality colour of the current weapon, or shows the R.string.id text
		// when the slot is empty.
		if (curWeapon != null) {
			tv.setTextColor(mActivity.gData.getQualityColor(curWeapon.m_Quality));
			tv.setText(curWeapon.m_szName);
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		TextView view1 = (TextView) linearlayout.findViewById(R.id.lay5);

		// The binding text goes into R.id.lay5 for weapons: the equipment_reinforcement string
		// when bound, cleared otherwise.
		tv = (TextView) linearlayout.findViewById(R.id.lay5);
		if (curWeapon != null) {
			if (curWeapon.m_Binded) {
				tv.setText(mActivity.getResources().getString(R.string.equipment_reinforcement));
			} else {
				tv.setText("");
			}
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 等级
		tv = (TextView) linearlayout.findViewById(R.id.textView3);
		// The used level is shown, and the replacement's level is written as "-level" coloured
		// against it through setAttributeColor.
		if (curWeapon != null) {
			tv.setText(String.valueOf(curWeapon.m_UsedLevel));
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.xq_fh_w1);
		if (selectWeapon != null) {
			if (curWeapon != null) {
				setAttributeColor(tv, curWeapon.m_UsedLevel, selectWeapon.m_UsedLevel);
			} else {
				setAttributeColor(tv, 0, selectWeapon.m_UsedLevel);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectWeapon.m_UsedLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText("");
		}

		// 星级
		tv = (TextView) view.findViewById(R.id.radia_qiehuan);
		if (curWeapon != null) {
			// The star level is shown green over its whole length; the config value read into s is
			// not used in the text.
			String lv = String.valueOf(curWeapon.m_MagicLevel); // 当前等级
			String s = mActivity.gData.hConfigIniGame.get("m_TalismanMaxStarLevel"); // 游戏最大星级
			StringBuffer buff = new StringBuffer(lv);
			SpannableString content = new SpannableString(buff.toString());
			content.setSpan(new ForegroundColorSpan(Color.GREEN), 0, lv.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(content);
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 替换差距
		tv = (TextView) linearlayout.findViewById(R.id.goumai_xj1);
		// The replacement's star level is shown as "-" plus the level, and the span covers the
		// dash and the digits. Example: level 7 gives "-7" with the span from 0 to 2.
		if (selectWeapon != null) {
			String lv = String.valueOf(selectWeapon.m_MagicLevel); // 替换装备等级
			String s = mActivity.gData.hConfigIniGame.get("m_TalismanMaxStarLevel"); // 星级
			StringBuffer buff = new StringBuffer("-");
			buff.append(lv);
			SpannableString content = new SpannableString(buff.toString());
			if (curWeapon != null) {
				// The colour comes from setAttributeColor with a null view, which returns green
				// when the replacement's goods level is higher or equal and red when lower.
				content.setSpan(new ForegroundColorSpan(
								setAttributeColor(null, curWeapon.m_GoodsLevel, selectWeapon.m_GoodsLevel)),
								0, lv.length() + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// With no current weapon the field is coloured against 0, and the span colour
				// compares 0 with goods level plus one, which gives green for any goods level of
				// zero or more.
				setAttributeColor(tv, 0, selectWeapon.m_GoodsLevel);
				content.setSpan(new ForegroundColorSpan(setAttributeColor(null, 0, selectWeapon.m_GoodsLevel + 1)), 0, lv.length()+1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(content);
		} else {
			tv.setText("");
		}

		// Current weapon summary: its name in yellow and its skill text.
		tv = (TextView) linearlayout.findViewById(R.id.textView5);
		// 当前技能信息
		TextView fs_cur_info = (TextView) linearlayout.findViewById(R.id.friens_name);

		// tab 更新当前信息
		if (curWeapon != null) {
			tv.setText(curWeapon.m_szName);
			tv.setTextColor(Color.YELLOW);
			int level = curWeapon.m_MagicLevel;
			// tab 显示当前技能
			short magicId = (short) curWeapon.m_SpiritOrMagic;
			// The skill id is m_SpiritOrMagic cast to short and the level text is magicLv[level -
			// 1], so m_MagicLevel must be at least 1 and the id must exist in hConfigMagic.
			fs_cur_info.setText(mActivity.gData.hConfigMagic.get(magicId).magicLv[level - 1].info + "");
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
			tv.setTextColor(Color.YELLOW);
			fs_cur_info.setText(mActivity.getResources().getString(R.string.id));
		}

		// 选择信息
		tv = (TextView) linearlayout.findViewById(R.id.textView7);
		// 选择技能信息
		TextView fs_sel_info = (TextView) linearlayout.findViewById(R.id.tview1);
		LinearLayout sel_fb = (LinearLayout) linearlayout.findViewById(R.id.role_select);

		// With a replacement, its block shows its name and skill text under the same lookup rules.
		if (selectWeapon != null) {
			sel_fb.setVisibility(View.VISIBLE);
			tv.setText(selectWeapon.m_szName);
			tv.setTextColor(Color.YELLOW);

			int level = selectWeapon.m_MagicLevel;
			// 显示选择技能
			short magicId = (short) selectWeapon.m_SpiritOrMagic;
			fs_sel_info.setText(mActivity.gData.hConfigMagic.get(magicId).magicLv[level - 1].info + "");
		} else {
			// INVISIBLE keeps the block's space when there is no replacement, so the layout does
			// not shift between clicks.
			sel_fb.setVisibility(View.INVISIBLE);
			tv.setText("");
			tv.setTextColor(Color.YELLOW);
			fs_sel_info.setText(mActivity.getResources().getString(R.string.id));
		}
		// Brings the weapon page of the goods tab to the front after it is filled.
		viewTabGoods.show(R.id.name_lvs);
	}

	// 设置属性颜色
	public int setAttributeColor(TextView view, int curValue, int selectValue) {
		// Colours the view by comparing the two values: green if the replacement is higher, red if
		// lower, white if equal. The return value is green except in the red case, so equal values
		// return green even though the view is white. A null view is only used to get the return
		// colour.
		int colorValue = Color.GREEN;
		if (selectValue > curValue) {
			if (view != null)
				view.setTextColor(Color.GREEN);
		} else if (selectValue < curValue) {
			if (view != null)
				view.setTextColor(Color.RED);
			colorValue = Color.RED;
		} else {
			if (view != null)
				view.setTextColor(Color.WHITE);
		}
		return colorValue;
	}

	// 强化加成计算(返回数值)
	// current_num 是数值  cur_start 是强化等级
	public int getAdd_number(float current_num, byte cur_start) {
		// Star levels start at 1, so the rate index is one less; callers pass a star above zero,
		// and the star must not exceed the number of entries in ss.
		int cur = cur_start - 1;
		// Exact bonus as a float: rate times value divided by 100.
		float x1 = (Integer.parseInt(ss[cur].trim()) * current_num) / 100;
		// Integer bonus with integer division, which rounds down; the value is truncated to int
		// first.
		int back_number = ((int) current_num * Integer.parseInt(ss[cur].trim())) / 100;

		// Rounds up whenever the exact result has a fraction. Example: value 45 with rate 15 gives
		// 6.75 exactly and 675 / 100 = 6, so 7 is returned.
		if (x1 > back_number) {
			back_number = back_number + 1;
		}
		return back_number;
	}

	// 获取 同一套装已穿戴的件数
	public int getnumberEquit(long user_uid, short tz_id) {
		// Counts the actor's worn items that are DEquip and share the given suit id; other goods
		// types are skipped even if their id field matches.
		int num = 0;
		// Expects hstabEquip to hold a list for user_uid.
		for (int j = 0; j < mActivity.gData.hstabEquip.get(user_uid).size(); j++) {
			if (!(mActivity.gData.hstabEquip.get(user_uid).get(j).goods instanceof DEquip) || mActivity.gData.hstabEquip.get(user_uid).get(j).goods.m_SuitIDOrSwordSecretID != tz_id)
				continue;
			num++;
		}
		return num;
	}

	// 强化加成计算(读取配置表的强化比率)
	public void getQh_gl() {
		// Reads the strengthening rate list from the game ini config and splits it on commas; the
		// entries may keep spaces, which getAdd_number trims before parsing.
		ss = mActivity.gData.hConfigIniGame.get("m_vectEquipStrongPropRate").split(",");
	}

}
