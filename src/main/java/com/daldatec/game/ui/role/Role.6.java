package com.daldatec.game.ui.role;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.data.DEquip;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.ViewTab;

/**
 * Role screen tab. It handles clicks, list item clicks and touches, and receives item callbacks
 * from the magic equipment and goods list adapters.
 */
public class Role extends ListTabView implements View.OnClickListener,
		AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState,
		MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick {

	/**
	 * Slot view ID passed to getEquipPos to choose the part name shown in the panel.
	 */
	private int curEquipViewId;

	private ViewTab viewTabGoods;

	/**
	 * Character whose equipped pieces are counted by getnumberEquit for suit progress.
	 */
	private long curCharacterUID;

	/**
	 * Single-space prefix placed before the left-column numbers.
	 */
	private String kongge = " ";
	/**
	 * Concatenated with numbers to turn them into text for setText, and also used to clear
	 * right-hand fields.
	 */
	private String no_string = "";

	/**
	 * Fills one equipment detail panel. view must be a LinearLayout. It is inflated from
	 * item_fb_dadishu2 only while it has no children, so later calls refill the same child views.
	 * curEquip fills the left column, and selectEquip fills the right one with values prefixed by
	 * "-". Either item may be null. A null curEquip shows the R.string.id text in its fields,
	 * while a null selectEquip clears or hides the right-hand fields.
	 */
	public void showEquipInfo(View view, DEquip curEquip, DEquip selectEquip) {
		LinearLayout linearlayout = (LinearLayout) view;
		// Inflating only into an empty layout means repeated calls reuse the existing child views,
		// so every field below has to be set on each call.
		if (linearlayout.getChildCount() < 1)
			mActivity.inflate(R.layout.item_fb_dadishu2, linearlayout);
		TextView tv = null;
		tv = (TextView) linearlayout.findViewById(R.id.textView1);
		if (curEquip != null) {
			// The item name is coloured by its m_Quality through getQualityColor.
			tv.setTextColor(mActivity.gData.getQualityColor(curEquip.m_Quality));
			tv.setText(curEquip.m_szName);

		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}

		// 身份
		TextView te = (TextView) linearlayout.findViewById(R.id.xq_fh_4);
		// This field is always hidden in this panel.
		te.setVisibility(View.GONE);
		TextView te1 = (TextView) linearlayout.findViewById(R.id.equit_dj);
		TextView te2 = (TextView) linearlayout.findViewById(R.id.equit_bs_sf_2);
		if (curEquip != null) {

			// An m_Mortal of 1 shows the fac_get text. Any other value, or a null item, shows the
			// R.string.id text.
			if (curEquip.m_Mortal == 1) {
				te1.setText("" + mActivity.getString(R.string.fac_get));
			} else {
				te1.setText("" + mActivity.getString(R.string.id));
			}
		} else {
			te1.setText("" + mActivity.getString(R.string.id));
		}
		// The right-hand version uses the same rule with a leading "-". A null selectEquip leaves
		// the field empty.
		if (selectEquip != null) {
			if (selectEquip.m_Mortal == 1) {
				te2.setText("-" + mActivity.getString(R.string.fac_get));
			} else {
				te2.setText("-" + mActivity.getString(R.string.id));
			}
		} else {
			te2.setText("");

		}
		// 装备是否绑定
		tv = (TextView) linearlayout.findViewById(R.id.textView3);
		if (curEquip != null) {
			// Bound items show the equipment_reinforcement string, and unbound ones show nothing.
			if (curEquip.m_Binded) {
				tv.setText(mActivity.getResources().getString(
						R.string.equipment_reinforcement));
			} else {
				tv.setText(no_string);
			}
		} else {
			tv.setText(mActivity.getResources().getString(R.string.id));
		}
		// 部位
		TextView tv1 = (TextView) linearlayout.findViewById(R.id.textView5);
		// The part name comes from curEquipViewId rather than from curEquip, so it is filled even
		// when curEquip is null.
		String buwei = mActivity.gData.getEquipPosName(mActivity.gData
				.getEquipPos(curEquipViewId));
		tv1.setText(buwei);
		// 佩戴等级
		tv = (TextView) linearlayout.findViewById(R.id.textView6);
		if (curEquip != null) {
			// Left-column numbers are prefixed with the single space held in kongge.
			tv.setText(kongge + String.valueOf(curEquip.m_UsedLevel));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		tv = (TextView) linearlayout.findViewById(R.id.xq_fh_w1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_UsedLevel,
						selectEquip.m_UsedLevel);
			} else {
				// With no left item, the comparison colour is computed against 0, so the selected
				// item's level is measured against zero.
				setAttributeColor(tv, 0, selectEquip.m_UsedLevel);
			}
			// Right-column values carry a leading "-". For example, a level of 30 is shown as
			// "-30".
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_UsedLevel);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		// 气血
		tv = (TextView) linearlayout.findViewById(R.id.ImageView02);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_BloodOrSwordkee));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 气血属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_sf_1);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_BloodOrSwordkee,
						selectEquip.m_BloodOrSwordkee);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_BloodOrSwordkee);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_BloodOrSwordkee);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.lay5);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_SpiritOrMagic));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 法力属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_2);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_SpiritOrMagic,
						selectEquip.m_SpiritOrMagic);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_SpiritOrMagic);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_SpiritOrMagic);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.goumai_xj2);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_ShieldOrWuXing));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 武心属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz);
		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_ShieldOrWuXing,
						selectEquip.m_ShieldOrWuXing);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_ShieldOrWuXing);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_ShieldOrWuXing);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}
		tv = (TextView) linearlayout.findViewById(R.id.huifu_hs);
		if (curEquip != null) {
			tv.setText(kongge + String.valueOf(curEquip.m_AvoidOrSwordLvMax));
		} else {
			tv.setText(kongge
					+ mActivity.getResources().getString(R.string.id));
		}
		// 身法属性
		tv = (TextView) linearlayout.findViewById(R.id.equit_tz_hd_1);

		if (selectEquip != null) {
			if (curEquip != null) {
				setAttributeColor(tv, curEquip.m_AvoidOrSwordLvMax,
						selectEquip.m_AvoidOrSwordLvMax);
			} else {
				setAttributeColor(tv, 0, selectEquip.m_AvoidOrSwordLvMax);
			}
			StringBuffer buf = new StringBuffer("-");
			buf.append(selectEquip.m_AvoidOrSwordLvMax);
			tv.setText(buf.toString());
		} else {
			tv.setText(no_string);
		}

		LinearLayout lay_qh = (LinearLayout) linearlayout
				.findViewById(R.id.equit_qh_qx);
		TextView eq_qhdj = (TextView) linearlayout
				.findViewById(R.id.equit_tz_sf_2);
		TextView qh_xian_0 = (TextView) linearlayout.findViewById(R.id.xview);
		TextView eq_qhdj_1 = (TextView) linearlayout
				.findViewById(R.id.fb_world);
		TextView equit_qh_qx = (TextView) linearlayout
				.findViewById(R.id.boss_name);
		TextView qh_xian_1 = (TextView) linearlayout.findViewById(R.id.fb_info11);
		TextView equit_qh_qx_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info12);
		TextView equit_qh_ll = (TextView) linearlayout.findViewById(R.id.img_head);
		TextView qh_xian_2 = (TextView) linearlayout.findViewById(R.id.fb_info21);
		TextView equit_qh_ll_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info22);
		TextView equit_qh_hd = (TextView) linearlayout.findViewById(R.id.handle);
		TextView qh_xian_3 = (TextView) linearlayout.findViewById(R.id.fb_info31);
		TextView equit_qh_hd_1 = (TextView) linearlayout
				.findViewById(R.id.fb_info32);
		TextView equit_hd_sf = (TextView) linearlayout.findViewById(R.id.fb_info42);
		TextView qh_xian_4 = (TextView) linearlayout.findViewById(R.id.fb_tishii1);
		TextView equit_hd_sf_1 = (TextView) linearlayout
				.findViewById(R.id.fb_reach_term);

		// The enhancement block starts hidden on every call. Any combination not matched below,
		// such as both items being null, leaves it hidden.
		lay_qh.setVisibility(View.GONE);
		// The branches below cover each mix of a null or non-null selectEquip with the left item's
		// star count. An m_Star above 0 fills the left column from getAdd_number for each
		// attribute.
		if (curEquip != null && curEquip.m_Star > 0 && selectEquip == null) {
			lay_qh.setVisibility(View.VISIBLE);
			// With nothing to compare, the separators are made INVISIBLE rather than GONE, so they
			// keep their space in the layout.
			qh_xian_0.setVisibility(View.INVISIBLE);
			qh_xian_1.setVisibility(View.INVISIBLE);
			qh_xian_2.setVisibility(View.INVISIBLE);
			qh_xian_3.setVisibility(View.INVISIBLE);
			qh_xian_4.setVisibility(View.INVISIBLE);
			eq_qhdj.setText(no_string + curEquip.m_Star);
			equit_qh_qx.setText(no_string
					+ getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star));
			equit_qh_ll.setText(no_string
					+ getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star));
			equit_qh_hd.setText(no_string
					+ getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star));
			equit_hd_sf.setText(no_string
					+ getAdd_number(curEquip.m_AvoidOrSwordLvMax,
							curEquip.m_Star));

			// The right-hand enhancement fields are cleared because the reused layout may still
			// hold a previous comparison.
			eq_qhdj_1.setText(no_string);
			equit_qh_qx_1.setText(no_string);
			equit_qh_ll_1.setText(no_string);
			equit_qh_hd_1.setText(no_string);
			equit_hd_sf_1.setText(no_string);
		} else if (curEquip != null && curEquip.m_Star > 0 && selectEquip != null) {
			lay_qh.setVisibility(View.VISIBLE);
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			eq_qhdj.setText(no_string + curEquip.m_Star);
			equit_qh_qx.setText(no_string
					+ getAdd_number(curEquip.m_BloodOrSwordkee, curEquip.m_Star));
			equit_qh_ll.setText(no_string
					+ getAdd_number(curEquip.m_SpiritOrMagic, curEquip.m_Star));
			equit_qh_hd.setText(no_string
					+ getAdd_number(curEquip.m_ShieldOrWuXing, curEquip.m_Star));
			equit_hd_sf.setText(no_string
					+ getAdd_number(curEquip.m_AvoidOrSwordLvMax,
							curEquip.m_Star));
			// When the selected item has no stars, every right-hand field shows the R.string.id
			// text in white.
			if (selectEquip.m_Star > 0) {
				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));
			} else {
				eq_qhdj_1.setTextColor(0xffffffff);
				equit_qh_qx_1.setTextColor(0xffffffff);
				equit_qh_ll_1.setTextColor(0xffffffff);
				equit_qh_hd_1.setTextColor(0xffffffff);
				equit_hd_sf_1.setTextColor(0xffffffff);
				eq_qhdj_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_qx_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf_1.setText(mActivity.getResources().getString(
						R.string.id));
			}
		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip != null) {

			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			// When the left item has no stars, the block is shown only if the selected item has
			// some. The left column then carries the R.string.id text and the right column the
			// selected item's values.
			if (selectEquip.m_Star > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				eq_qhdj.setText(mActivity.getResources().getString(R.string.id));
				equit_qh_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf.setText(mActivity.getResources().getString(
						R.string.id));

				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));

			} else {
				lay_qh.setVisibility(View.GONE);
			}
		} else if (curEquip == null && selectEquip != null) {
			qh_xian_0.setVisibility(View.VISIBLE);
			qh_xian_1.setVisibility(View.VISIBLE);
			qh_xian_2.setVisibility(View.VISIBLE);
			qh_xian_3.setVisibility(View.VISIBLE);
			qh_xian_4.setVisibility(View.VISIBLE);
			if (selectEquip.m_Star > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				eq_qhdj.setText(mActivity.getResources().getString(R.string.id));
				equit_qh_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_qh_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_hd_sf.setText(mActivity.getResources().getString(
						R.string.id));
				eq_qhdj_1.setText(no_string + selectEquip.m_Star);
				equit_qh_qx_1.setText(no_string
						+ getAdd_number(selectEquip.m_BloodOrSwordkee,
								selectEquip.m_Star));
				equit_qh_ll_1.setText(no_string
						+ getAdd_number(selectEquip.m_SpiritOrMagic,
								selectEquip.m_Star));
				equit_qh_hd_1.setText(no_string
						+ getAdd_number(selectEquip.m_ShieldOrWuXing,
								selectEquip.m_Star));
				equit_hd_sf_1.setText(no_string
						+ getAdd_number(selectEquip.m_AvoidOrSwordLvMax,
								selectEquip.m_Star));
			} else {
				lay_qh.setVisibility(View.GONE);
			}
		} else if (curEquip != null && curEquip.m_Star == 0 && selectEquip == null) {
			lay_qh.setVisibility(View.GONE);
		}

		LinearLayout lay_xq = (LinearLayout) linearlayout
				.findViewById(R.id.fb_start);
		TextView xq_sl = (TextView) linearlayout.findViewById(R.id.fb_timu);
		TextView xq_hx_0 = (TextView) linearlayout.findViewById(R.id.fb_num);
		TextView baoshi_exq_1 = (TextView) linearlayout
				.findViewById(R.id.fb_num1);
		LinearLayout lay_qx = (LinearLayout) linearlayout
				.findViewById(R.id.fb_fall_goods);
		LinearLayout lay_ll = (LinearLayout) linearlayout
				.findViewById(R.id.fb_goods_attr1);
		LinearLayout lay_hd = (LinearLayout) linearlayout.findViewById(R.id.fb_exit);
		LinearLayout lay_sf = (LinearLayout) linearlayout
				.findViewById(R.id.fb_qiyu);
		TextView equit_xq_qx = (TextView) linearlayout
				.findViewById(R.id.fb_good_attr);
		TextView xq_hx_1 = (TextView) linearlayout.findViewById(R.id.fb_goods_name);
		// Found from view rather than linearlayout. Both refer to the same object, so the lookup
		// is the same.
		TextView equit_xq_qx_1 = (TextView) view
				.findViewById(R.id.fb_goods_attrtab);
		// The inflated layout is reused between calls, so every gem total is reset to "0" here
		// before the accumulation below. Those steps read the text back with Integer.parseInt, so
		// each field must hold a plain number before any slot is added, and a value left over from
		// the previous item would otherwise be added into the new sum.
		equit_xq_qx.setText("0");
		equit_xq_qx_1.setText("0");
		TextView equit_xq_ll = (TextView) linearlayout
				.findViewById(R.id.fb_goods_attr11);
		TextView xq_hx_2 = (TextView) linearlayout.findViewById(R.id.FB_tishi3);
		TextView equit_xq_ll_1 = (TextView) view
				.findViewById(R.id.fb_tishii2);
		equit_xq_ll.setText("0");
		equit_xq_ll_1.setText("0");
		TextView equit_xq_hd = (TextView) linearlayout.findViewById(R.id.fb_dacheng);
		TextView xq_hx_3 = (TextView) linearlayout.findViewById(R.id.fb_tiaojian);
		TextView equit_xq_hd_1 = (TextView) view.findViewById(R.id.fb_tiaojian1);
		equit_xq_hd.setText("0");
		equit_xq_hd_1.setText("0");
		TextView equit_xq_sf = (TextView) linearlayout.findViewById(R.id.fb_qiyu2);
		TextView xq_hx_4 = (TextView) linearlayout.findViewById(R.id.fb_worning);
		TextView equit_xq_sf_1 = (TextView) view.findViewById(R.id.fb_tj_list);
		equit_xq_sf.setText("0");
		equit_xq_sf_1.setText("0");
		// Gem section. m_GemGoodsID is read as three slots, indices 0 to 2. Each non-zero ID is
		// looked up in goodscnfg for its m_GemPropID and m_GemValue. getGemNum gives the count
		// shown in xq_sl on the left and in baoshi_exq_1 on the right.
		if (curEquip != null && curEquip.getGemNum() > 0 && selectEquip == null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_sl.setText(no_string + curEquip.getGemNum());
			baoshi_exq_1.setText(no_string);
			equit_xq_qx_1.setText(no_string);
			equit_xq_ll_1.setText(no_string);
			equit_xq_hd_1.setText(no_string);
			equit_xq_sf_1.setText(no_string);
			// With no compare item, the right-hand separators are kept INVISIBLE and the
			// right-hand gem fields are cleared, so only the left totals are shown.
			xq_hx_0.setVisibility(View.INVISIBLE);
			xq_hx_1.setVisibility(View.INVISIBLE);
			xq_hx_2.setVisibility(View.INVISIBLE);
			xq_hx_3.setVisibility(View.INVISIBLE);
			xq_hx_4.setVisibility(View.INVISIBLE);
			// Slot 0 writes its gem value straight into the field for its property: property 2
			// goes to equit_xq_qx, 0 to equit_xq_ll, 1 to equit_xq_hd and 3 to equit_xq_sf. Any
			// other property ID leaves every field at "0".
			if (curEquip.m_GemGoodsID[0] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
					equit_xq_qx
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
					equit_xq_ll
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
					equit_xq_hd
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
					equit_xq_sf
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				}
			}

			// Slots 1 and 2 add their gem value onto whatever slot 0, or the reset above, left in
			// the same field, so the text doubles as the running total. For example, if slot 0
			// gives 10 and slot 1 gives 15, both for property 2, equit_xq_qx ends at "25". A slot
			// ID of 0 marks an empty slot and is skipped.
			if (curEquip.m_GemGoodsID[1] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}

			// A property row is hidden when its summed total is 0, so only properties that some
			// gem raises stay on screen.
			if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
				lay_qx.setVisibility(View.GONE);
			} else {
				lay_qx.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
				lay_ll.setVisibility(View.GONE);
			} else {
				lay_ll.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
				lay_hd.setVisibility(View.GONE);
			} else {
				lay_hd.setVisibility(View.VISIBLE);
			}
			if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
				lay_sf.setVisibility(View.GONE);
			} else {
				lay_sf.setVisibility(View.VISIBLE);
			}
		} else if (curEquip != null && curEquip.getGemNum() > 0
				&& selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			xq_sl.setText(no_string + curEquip.getGemNum());
			// The left totals are summed exactly as in the branch above. The right side is filled
			// afterwards, so the left fields are complete before any row visibility is decided.
			if (curEquip.m_GemGoodsID[0] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
					equit_xq_qx
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
					equit_xq_ll
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
					equit_xq_hd
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
					equit_xq_sf
							.setText(no_string
									+ mActivity.gData.goodscnfg.get(
											curEquip.m_GemGoodsID[0]).m_GemValue);
				}
			}
			if (curEquip.m_GemGoodsID[1] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[1]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			if (curEquip.m_GemGoodsID[2] != 0) {
				lay_xq.setVisibility(View.VISIBLE);
				if (mActivity.gData.goodscnfg
						.get(curEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
					int xq = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_qx.getText().toString());
					equit_xq_qx.setText(no_string + xq);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
					int ll = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_ll.getText().toString());
					equit_xq_ll.setText(no_string + ll);

				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
					int hd = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_hd.getText().toString());
					equit_xq_hd.setText(no_string + hd);
				} else if (mActivity.gData.goodscnfg.get(
						curEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
					int sf = mActivity.gData.goodscnfg
							.get(curEquip.m_GemGoodsID[2]).m_GemValue
							+ Integer.parseInt(equit_xq_sf.getText().toString());
					equit_xq_sf.setText(no_string + sf);
				}
			}
			// The selected item's gems are summed into the right-hand fields with the same slot
			// and property rules as the left side. Those fields were also reset to "0" above.
			if (selectEquip.getGemNum() > 0) {
				baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
				if (selectEquip.m_GemGoodsID[0] != 0) {
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				// With both items carrying gems, a row stays visible if either side has a non-zero
				// total. It is hidden only when both sides parse to 0.
				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0
						&& Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}

			} else {
				// A selected item without gems shows the R.string.id text in every right-hand gem
				// field.
				baoshi_exq_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_qx_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd_1.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf_1.setText(mActivity.getResources().getString(
						R.string.id));
				// The right-hand gem fields now hold the R.string.id text instead of a number, so
				// only the left totals are parsed to decide each row.
				if (Integer.parseInt(equit_xq_qx.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			}
		} else if (curEquip != null && curEquip.getGemNum() == 0
				&& selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			if (selectEquip.getGemNum() > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				xq_sl.setText(mActivity.getResources().getString(R.string.id));
				equit_xq_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf.setText(mActivity.getResources().getString(
						R.string.id));
				if (selectEquip.m_GemGoodsID[0] != 0) {
					baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				// In this branch the left gem fields hold the R.string.id text, so row visibility
				// is decided by the right-hand totals alone.
				if (Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			} else {
				lay_xq.setVisibility(View.GONE);
			}

		} else if (curEquip == null && selectEquip != null) {
			lay_xq.setVisibility(View.VISIBLE);
			xq_hx_0.setVisibility(View.VISIBLE);
			xq_hx_1.setVisibility(View.VISIBLE);
			xq_hx_2.setVisibility(View.VISIBLE);
			xq_hx_3.setVisibility(View.VISIBLE);
			xq_hx_4.setVisibility(View.VISIBLE);
			if (selectEquip.getGemNum() > 0) {
				lay_qh.setVisibility(View.VISIBLE);
				xq_sl.setText(mActivity.getResources().getString(R.string.id));
				equit_xq_qx.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_ll.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_hd.setText(mActivity.getResources().getString(
						R.string.id));
				equit_xq_sf.setText(mActivity.getResources().getString(
						R.string.id));
				if (selectEquip.m_GemGoodsID[0] != 0) {
					baoshi_exq_1.setText(no_string + selectEquip.getGemNum());
					if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 2) {
						equit_xq_qx_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 0) {
						equit_xq_ll_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 1) {
						equit_xq_hd_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[0]).m_GemPropID == 3) {
						equit_xq_sf_1
								.setText(no_string
										+ mActivity.gData.goodscnfg.get(
												selectEquip.m_GemGoodsID[0]).m_GemValue);
					}
				}

				if (selectEquip.m_GemGoodsID[1] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[1]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[1]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[1]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				if (selectEquip.m_GemGoodsID[2] != 0) {
					if (mActivity.gData.goodscnfg
							.get(selectEquip.m_GemGoodsID[2]).m_GemPropID == 2) {
						int xq = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer
										.parseInt(equit_xq_qx_1.getText()
												.toString());
						equit_xq_qx_1.setText(no_string + xq);

					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 0) {
						int ll = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_ll_1.getText()
										.toString());
						equit_xq_ll_1.setText(no_string + ll);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 1) {
						int hd = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_hd_1.getText()
										.toString());
						equit_xq_hd_1.setText(no_string + hd);
					} else if (mActivity.gData.goodscnfg.get(
							selectEquip.m_GemGoodsID[2]).m_GemPropID == 3) {
						int sf = mActivity.gData.goodscnfg
								.get(selectEquip.m_GemGoodsID[2]).m_GemValue
								+ Integer.parseInt(equit_xq_sf_1.getText()
										.toString());
						equit_xq_sf_1.setText(no_string + sf);
					}
				}

				// The left gem fields hold the R.string.id text here, so only the right-hand
				// totals are parsed to decide each row.
				if (Integer.parseInt(equit_xq_qx_1.getText().toString()) == 0) {
					lay_qx.setVisibility(View.GONE);
				} else {
					lay_qx.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_ll_1.getText().toString()) == 0) {
					lay_ll.setVisibility(View.GONE);
				} else {
					lay_ll.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_hd_1.getText().toString()) == 0) {
					lay_hd.setVisibility(View.GONE);
				} else {
					lay_hd.setVisibility(View.VISIBLE);
				}
				if (Integer.parseInt(equit_xq_sf_1.getText().toString()) == 0) {
					lay_sf.setVisibility(View.GONE);
				} else {
					lay_sf.setVisibility(View.VISIBLE);
				}
			} else {
				lay_xq.setVisibility(View.GONE);
			}

		} else if (curEquip != null && curEquip.getGemNum() == 0
				&& selectEquip == null) {
			lay_xq.setVisibility(View.GONE);

		}

		// These lookups start from view, which is the same object as linearlayout, so they search
		// the same view tree.
		LinearLayout lays3t = (LinearLayout) view
				.findViewById(R.id.dadishu_lingqi_num);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.lay2_content_1);
		LinearLayout layout1 = (LinearLayout) view
				.findViewById(R.id.lay3_content_1);
		TextView vh1 = (TextView) view.findViewById(R.id.dadishu_dsj_num);
		TextView vh2 = (TextView) view.findViewById(R.id.dadishu_sj_num1);
		TextView tz_hd = (TextView) view.findViewById(R.id.dadishu_dsg_num);
		TextView tz_hd_1 = (TextView) view.findViewById(R.id.dadishu_dsj_num1);
		// Suit texts are reset to "0" on every call so that a property ID matching no branch below
		// does not leave the previous item's text on the reused view.
		tz_hd.setText("0");
		tz_hd_1.setText("0");
		TextView tz_sf = (TextView) view.findViewById(R.id.dadishu_sj_num);
		TextView tz_sf_1 = (TextView) view.findViewById(R.id.role_name1);
		tz_sf.setText("0");
		tz_sf_1.setText("0");
		// The suit block starts hidden on every call. Any combination not matched below, such as
		// both items being null, leaves it hidden.
		lays3t.setVisibility(View.GONE);
		if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0
				&& selectEquip == null) {
			lays3t.setVisibility(View.VISIBLE);
			// num is the value getnumberEquit returns for this character and suit ID. It is only
			// used for the "(n/2)" and "(n/4)" progress labels below.
			int num = getnumberEquit(curCharacterUID,
					curEquip.m_SuitIDOrSwordSecretID);
			// Property ID 1 labels the first bonus with the ability string, and 0 labels it with
			// the qualification string. Any other ID leaves tz_hd at its reset "0".
			if (curEquip.m_SuitPropID1 == 1) {
				// The first suit bonus is counted out of 2, and the label never shows more than 2.
				// For example, num 3 prints "(2/2)" and num 1 prints "(1/2)". num 2 falls to the
				// else branch and also prints "(2/2)".
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			} else if (curEquip.m_SuitPropID1 == 0) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			}
			if (curEquip.m_SuitPropID2 == 1) {
				// The second suit bonus uses a cap of 4 in the same way: num 5 prints "(4/4)" and
				// num 3 prints "(3/4)".
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			} else if (curEquip.m_SuitPropID2 == 0) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			}
			// Active bonuses are drawn in opaque white and inactive ones in opaque grey. The
			// colour comes from the item's own m_bActiveSuit flags, not from num.
			if (curEquip.m_bActiveSuit1) {
				tz_hd.setTextColor(0xffffffff);
			} else {
				tz_hd.setTextColor(0xff888888);
			}

			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(0xffffffff);
			} else {
				tz_sf.setTextColor(0xff888888);
			}

			// Without a compare item, the right-hand labels and separators are hidden and the
			// right-hand suit texts are cleared.
			vh1.setVisibility(View.INVISIBLE);
			vh2.setVisibility(View.INVISIBLE);
			tz_hd_1.setText(no_string);
			tz_sf_1.setText(no_string);
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID > 0
				&& selectEquip != null) {
			lays3t.setVisibility(View.VISIBLE);
			int num = getnumberEquit(curCharacterUID,
					curEquip.m_SuitIDOrSwordSecretID);
			if (curEquip.m_SuitPropID1 == 1) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			} else if (curEquip.m_SuitPropID1 == 0) {
				if (num > 2) {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1 + "(2/2)");
				} else {
					tz_hd.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue1
							+ "(" + num + "/2)");
				}
			}
			if (curEquip.m_SuitPropID2 == 1) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			} else if (curEquip.m_SuitPropID2 == 0) {
				if (num > 4) {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2 + "(4/4)");
				} else {
					tz_sf.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ curEquip.m_SuitPropValue2
							+ "(" + num + "/4)");
				}
			}
			if (curEquip.m_bActiveSuit1) {
				tz_hd.setTextColor(0xffffffff);
			} else {
				tz_hd.setTextColor(0xff888888);
			}
			if (curEquip.m_bActiveSuit2) {
				tz_sf.setTextColor(0xffffffff);
			} else {
				tz_sf.setTextColor(0xff888888);
			}
			// The compared item's suit progress is always printed as 0 of 2 and 0 of 4, because no
			// count is taken for it here.
			if (selectEquip.m_SuitIDOrSwordSecretID > 0) {
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);
				}
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			} else {
				// A selected item outside any suit shows the R.string.id text in grey on the
				// right, while the left column keeps its own bonuses.
				tz_hd_1.setText(mActivity.getResources().getString(R.string.id));
				tz_sf_1.setText(mActivity.getResources().getString(R.string.id));
				tz_hd_1.setTextColor(0xff888888);
				tz_sf_1.setTextColor(0xff888888);
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
			}
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0
				&& selectEquip != null) {
			// If neither item belongs to a suit, the block stays hidden. Otherwise the left column
			// shows the R.string.id text in grey and the right column shows the selected item's
			// bonuses.
			if (selectEquip.m_SuitIDOrSwordSecretID == 0) {
				lays3t.setVisibility(View.GONE);
			} else {
				tz_hd.setText(mActivity.getResources().getString(R.string.id));
				tz_sf.setText(mActivity.getResources().getString(R.string.id));
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
				tz_hd.setTextColor(0xff888888);
				tz_sf.setTextColor(0xff888888);
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");

				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");

				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);
				}
			}

		} else if (curEquip == null && selectEquip != null) {
			// 左空右装备
			if (selectEquip.m_SuitIDOrSwordSecretID == 0) {
				lays3t.setVisibility(View.GONE);
			} else {

				tz_hd.setText(mActivity.getResources().getString(R.string.id));
				tz_sf.setText(mActivity.getResources().getString(R.string.id));
				vh1.setVisibility(View.VISIBLE);
				vh2.setVisibility(View.VISIBLE);
				tz_hd.setTextColor(0xff888888);
				tz_sf.setTextColor(0xff888888);
				if (selectEquip.m_SuitPropID1 == 1) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				} else if (selectEquip.m_SuitPropID1 == 0) {
					tz_hd_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue1 + "(0/2)");
				}
				if (selectEquip.m_SuitPropID2 == 1) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.ability)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");
				} else if (selectEquip.m_SuitPropID2 == 0) {
					tz_sf_1.setText(mActivity.getResources().getString(
							R.string.qualification)
							+ ":"
							+ selectEquip.m_SuitPropValue2 + "(0/4)");

				}
				if (selectEquip.m_bActiveSuit1) {
					tz_hd_1.setTextColor(0xffffffff);
				} else {
					tz_hd_1.setTextColor(0xff888888);
				}
				if (selectEquip.m_bActiveSuit2) {
					tz_sf_1.setTextColor(0xffffffff);
				} else {
					tz_sf_1.setTextColor(0xff888888);

				}

			}
		} else if (curEquip != null && curEquip.m_SuitIDOrSwordSecretID == 0
				&& selectEquip == null) {
			lays3t.setVisibility(View.GONE);
		}
		viewTabGoods.show(R.id.qhcc_gneed_jlq);

	}

	
}
