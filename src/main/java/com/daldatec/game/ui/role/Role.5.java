package com.daldatec.game.ui.role;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.data.DGodSword;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DGrade;
import com.daldatec.game.data.DWeapon;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.ViewTab;
import java.util.HashMap;

public class Role extends ListTabView implements View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnTouchListener, ActivityState, MagicEquipAdapter.MagicEquipAdapterClick,
		GoodsListAdapter.GoodListAdapterClick {
	/**
	 * 当前角色UID(数据)
	 */
	private long curCharacterUID;
	/**
	 * 当前装备条目的视图ID
	 */
	private int curEquipViewId;
	/**
	 * 右侧viewTab
	 */
	private ViewTab viewTabRight;
	/**
	 * 出战队伍条目视图
	 */
	private View[] chuzhangview;
	private Button btn_xiuxi;
	/**
	 * 物品信息viewTab
	 */
	private ViewTab viewTabGoods;
	private ImageView mRoleImage;
	private View view_equit_fram;
	private String kongge = " ";
	private String no_string = "";

	/**
	 * 切换角色UID调用此方法
	 */
	public void changeActorRenwu(final SActorPrivateData actorData) {
		DGrade actorGrade = mActivity.gData.hConfigGrade
				.get(actorData.m_ActorLayer);
		// Returns before any view is touched when no grade exists for the actor's layer.
		if (actorGrade == null)
			return;
		mRoleImage.setImageBitmap(mActivity.gData.getRoleStandBmp(curCharacterUID));
		String att[] = new String[] { no_string, no_string, no_string };
		String chenghao = mActivity.getResources().getString(R.string.id);
		// For the master actor, a non-empty saved achievement name replaces the default title.
		if (actorData.m_uid == mActivity.gData.masterUID && !GameData.save_achieve_name.equals(no_string)) {
			chenghao = GameData.save_achieve_name;
		}
		String value[] = new String[] {
				new StringBuilder(String.valueOf(no_string))
						.append(actorData.m_Level).toString(),
				actorGrade.name, chenghao };
		SpannableString span[] = new SpannableString[3];
		for (int i = 0; i < span.length; i++) {
			span[i] = new SpannableString(
					new StringBuilder(String.valueOf(att[i]))
							.append(value[i]).toString());
			// Only the value part after the label is yellow. With an empty label and level "12",
			// the span covers 0 to 2.
			span[i].setSpan(new ForegroundColorSpan(Color.YELLOW),
					att[i].length(), att[i].length() + value[i].length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView lv = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.jingjie2);
		lv.setText(span[0]);
		TextView grade = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.jingjie1);
		grade.setText(span[1]);
		TextView title = (TextView) tabHost.getCurrentView()
				.findViewById(R.id.jingjie3).findViewById(R.id.btn_uplv);
		title.setText(span[2]);
		final Button btn_xiuxi = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.imageview8);
		Button btn_jiegu = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.jingjie6);
		final ImageView zhan = (ImageView) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.imageview9);
		if (mActivity.gData
				.isRoleBattle(actorData.m_uid)) {
			zhan.setVisibility(View.VISIBLE);
		} else {
			zhan.setVisibility(View.INVISIBLE);
		}
		final ImageView dui = (ImageView) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.temp_grade);
		final Button btn_group = (Button) tabHost.getCurrentView()
				.findViewById(R.id.imageview6)
				.findViewById(R.id.middle_panel);
		if (mActivity.gData
				.isChuZhan(actorData.m_uid)) {
			btn_group.setText(mActivity.getResources().getString(R.string.big_name_d));
			dui.setVisibility(View.VISIBLE);
		} else {
			dui.setVisibility(View.INVISIBLE);
			btn_group.setText(mActivity.getResources().getString(R.string.increase_bage));
		}
		btn_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Locks the scene view before the combat state request is sent.
				MainActivity.getActivity().gSceneMan.viewLock();
				if (mActivity.gData
						.isChuZhan(actorData.m_uid)) {
					MainActivity.gServer
							.enTeamCmd_SetTeamCombatState(
									actorData.m_uid, false);
				}else{
					MainActivity.gServer
					.enTeamCmd_SetTeamCombatState(
							actorData.m_uid, true);
				}
			}
		});
		if (mActivity.gData.masterUID == actorData.m_uid) {
			btn_xiuxi.setEnabled(false);
			btn_jiegu.setEnabled(false);
		}
		if (mActivity.gData
				.isRoleBattle(actorData.m_uid)) {
			btn_xiuxi.setText(mActivity.getResources().getString(R.string.big_name_d));
			btn_xiuxi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The full lineup is sent with this actor's slot set to 0, which marks it
					// empty. Other slots keep their order.
					long[] id_temp = new long[mActivity.gData.mBattleRoles.length];
					for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
						id_temp[i] = mActivity.gData.mBattleRoles[i];
						if (actorData.m_uid == (mActivity.gData
								.mBattleRoles[i])) {
							id_temp[i] = (0);
						}
					}
					MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
					mActivity.gSceneMan.viewLock();
				}
			});
		} else {
			btn_xiuxi.setText(mActivity.getResources().getString(R.string.binded));
			btn_xiuxi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					long[] id_temp = new long[mActivity.gData.mBattleRoles.length];
					int length = 0;
					for (int i = 0; i < mActivity.gData.mBattleRoles.length; i++) {
						id_temp[i] = (mActivity.gData.mBattleRoles[i]);
						// Slot value 0 means empty, so only non-zero ids count towards the lineup
						// size.
						if (mActivity.gData.mBattleRoles[i] != 0)
							length = length + 1;
					}
					boolean send = false;
					// A full lineup does not send a request; the formation list is shown and
					// rebuilt instead. Five or more non-zero slots count as full.
					if (length >= 5) {
						send = false;
					} else {
						send = true;
					}
					if (send) {
						// The actor takes the first empty slot, e.g. [a, 0, b, 0, 0] becomes [a,
						// c, b, 0, 0]. The whole array is sent, not just the change.
						for (int i = 0; i < id_temp.length; i++) {
							if (id_temp[i] == 0) {
								id_temp[i] = (actorData.m_uid);
								break;
							}
						}
						MainActivity.gServer.enEquipCmd_JoinBattle(id_temp);
						mActivity.gSceneMan.viewLock();
					} else {
						viewTabRight.show(R.id.scroll_list_content);
						resetChuzhan();
					}
				}
			});
		}

		// The enabled state is set again here from curCharacterUID, so the final state follows
		// that field rather than actorData.
		if (curCharacterUID == mActivity.gData.masterUID) {
			btn_xiuxi.setEnabled(false);
			btn_jiegu.setEnabled(false);
			btn_group.setEnabled(false);
		} else {
			btn_xiuxi.setEnabled(true);
			btn_jiegu.setEnabled(true);
			btn_group.setEnabled(true);
		}
		setExp(actorData);
		// Only one update callback is registered per uid; the map prevents duplicates when the
		// same actor is shown again.
		if(!thingUpdateEvent.containsKey(actorData.m_uid)){
			Runnable temp = new Runnable() {
				@Override
				public void run() {
					try {
						// Updates for an actor that is no longer selected are ignored, so a stale
						// callback cannot overwrite the current experience display.
						if(actorData.m_uid!=curCharacterUID)
							return;
						setExp(actorData);
					} catch (Exception e) {
					}
				}
			};
			mActivity.gData
			.registerThingUpdateEvent(temp, actorData.m_uid);
			thingUpdateEvent.put(actorData.m_uid, temp);
		}
		
		viewTabRight.show(R.id.info_tz);
	}

	private HashMap<Long,Runnable> thingUpdateEvent;
	/**
	 * One entry per battle-role slot, matching the length of mBattleRoles.
	 */
	private SActorPrivateData[] m_SiteActorData = new SActorPrivateData[mActivity.gData.mBattleRoles.length];
	/**
	 * All view tags are cleared first, then non-null actors fill the free views in order, so empty
	 * data slots leave no gaps. An actor with no free view left is not shown.
	 */
	private void resetChuzhan() {
		for (int i = 0; i < chuzhangview.length; i++) {
			chuzhangview[i].setTag(null);
		}
		for (int j = 0; j < m_SiteActorData.length; j++) {
			SActorPrivateData actor = m_SiteActorData[j];
			if (actor == null)
				continue;
			for (int i = 0; i < chuzhangview.length; i++) {
				if (chuzhangview[i].getTag() == null) {
					setChuzhangview(actor, i, j);
					break;
				}
			}

		}
	}

	private void setChuzhangview(SActorPrivateData actor, int i, int j) {
		ImageView iv = (ImageView) chuzhangview[i].findViewById(R.id.text_3);
		TextView name = (TextView) chuzhangview[i].findViewById(R.id.xianshi);
		TextView lv = (TextView) chuzhangview[i].findViewById(R.id.icon_fs);
		TextView jingjie = (TextView) chuzhangview[i]
				.findViewById(R.id.zizhi_lingli);
		TextView chenghao = (TextView) chuzhangview[i]
				.findViewById(R.id.imgbtn_fs);
		iv.setImageBitmap(mActivity.gData.getHead(actor.m_ActorFacade));
		name.setText(actor.m_szName);
		name.setTextColor(CAPACITY.getColor(actor.m_NenLi));
		lv.setText(new StringBuilder(String.valueOf(mActivity.getResources().getString(
				R.string.sword_tactic))).append(actor.m_Level)
				.toString());
		DGrade actorGrade = mActivity.gData.hConfigGrade
				.get(actor.m_ActorLayer);
		jingjie.setText(new StringBuilder(String.valueOf(mActivity.getResources().getString(
				R.string.role_no))).append(kongge).append(actorGrade.name)
				.toString());
		chenghao
				.setText(mActivity.getResources().getString(R.string.body_skill));
		// The tag is set last and holds the index into m_SiteActorData; a null tag marks the view
		// as free in resetChuzhan.
		chuzhangview[i].setTag(j);
	}

	public void openGoodsInfo(byte pos, DGoods selectGoods) {
		DGoods curGoods = (DGoods) view_equit_fram.findViewById(curEquipViewId)
				.getTag();
		// Positions 0-4 are equipment, 5-7 god swords and 8-10 weapons; any other position does
		// nothing. Both goods must be of the matching type for the casts.
		switch (pos) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			showEquipInfo(
					viewTabGoods
							.findViewById(R.id.qhcc_gneed_jlq)
							.findViewById(R.id.linearLayout2),
					(DEquip) curGoods, (DEquip) selectGoods);
			break;
		case 5:
		case 6:
		case 7:
			setSwordInfo(
					viewTabGoods
							.findViewById(R.id.xs_purple)
							.findViewById(R.id.jlq_purple),
					(DGodSword) curGoods, (DGodSword) selectGoods);
			break;
		case 8:
		case 9:
		case 10:
			showWeaponInfo(
					viewTabGoods
							.findViewById(R.id.name_lvs)
							.findViewById(R.id.relativeLayout4),
					(DWeapon) curGoods, (DWeapon) selectGoods);
			break;
		default:
			break;
		}
	}
}
