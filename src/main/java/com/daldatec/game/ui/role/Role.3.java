package com.daldatec.game.ui.role;

import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.ActivityState;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.GoodsListAdapter;
import com.daldatec.game.utils.MagicEquipAdapter;
import com.daldatec.game.widget.ViewTab;

public class Role extends ListTabView implements View.OnClickListener,
AdapterView.OnItemClickListener, View.OnTouchListener, ActivityState,
MagicEquipAdapter.MagicEquipAdapterClick, GoodsListAdapter.GoodListAdapterClick {

	public Handler handler;

	private long curCharacterUID;

	private TextView double_jingyan;

	private Runnable runUpdateActor;

	private String kongge = " ";// 属性汉字后面的空格
	private ViewTab viewTabRight;
	private View ProseesRole_1;
	private View ProseesRole_2;

	/**
	 * Builds runUpdateActor but does not run it. The labels end with kongge, so each value follows
	 * its label after a space, and span offsets taken from the label length land on the value.
	 */
	private void RoleRunnable() {
		String incr_zizhi =mActivity.getResources().getString(R.string.take_off);

		// 七个属性，气血、资质、能力、灵气恢复率、防御、近攻,法攻
		final String[] attname = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.qixue)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.qualification)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.ability)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.reiki_rate)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.defense)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.physical_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.magic_damage)).append(kongge).toString()
		};

		final String[] ten_eighteen = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.limit_userlimt)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.rest)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.war_start)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.big_name)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.shui_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.tu_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.huo_jian_damage)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.update_res)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.update_res_ing)).append(
						kongge).toString() };
		final String[] twenty_twentyfour = {
				new StringBuilder(mActivity.getResources().getString(
						R.string.unzip_res)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.unzip_res_ing)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.save_res)).append(kongge).toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.save_res_ing)).append(kongge)
						.toString(),
				new StringBuilder(mActivity.getResources().getString(
						R.string.set_game)).append(kongge).toString() };
		runUpdateActor = new Runnable() {
			@Override
			public void run() {
				final LinearLayout attributive = (LinearLayout) viewTabRight
						.findViewById(R.id.linearLayout3);
				// 25 rows: 9 and 19 are dividers, 7 and 8 are the action rows
				if (attributive.getChildCount() < 25) {
					for (int i = 0; i < 25; i++) {
						if(i!=9
								&&i!=19
								){
							if(i==7||i==8){
								View v = getProseesRole();
								attributive.addView(v);
								if(i==7){
									ProseesRole_1 = v;
									ProseesRole_1.setVisibility(View.GONE);
									ProseesRole_1.setOnClickListener(Role.this);
								}else{
									ProseesRole_2 = v;
									ProseesRole_2.setVisibility(View.GONE);
									ProseesRole_2.setOnClickListener(Role.this);
								}
							}else{
							attributive.addView(attributeTextView());
							}
						}else{
							attributive.addView(mActivity.gData.halvingLine());
						}
					}
				}
				SActorPrivateData actorData = (SActorPrivateData) mActivity.gData.gActors
						.get(curCharacterUID);

				// With no actor under curCharacterUID, only an error is logged and the rows keep
				// their previous text.
				if (actorData != null) {
					// 对于int型的属性value，一个类型对应一个数组中的索引
					int[] value = new int[] {
							actorData.m_Blood, 
							actorData.m_Spirit,
							actorData.m_Shield,
							actorData.m_Avoid, 
							actorData.m_ActorAptitude,
							0,
							actorData.m_ActorNimbusSpeed,
							};
					int[] equipAddValue = new int[] {
							actorData.m_BloodUpEquip,
							actorData.m_SpiritEquip,
							actorData.m_ShieldEquip,
							actorData.m_AvoidEquip,
							0,
							0,
							0,
							};
					// 前七个人物属性
					for (int i = 0; i < value.length; i++) {
						SpannableString sp;
						// Aptitude is stored times 1000, so 2500 shows as "2.5". The red underline
						// covers only the appended incr_zizhi text, starting at
						// temp_zizhi.length().
						if (i == 4) {
							String temp_zizhi = new StringBuilder(
									String.valueOf(attname[i]))
									.append((float) actorData.m_ActorAptitude / 1000.0)
									.append("    ").toString();
							sp = new SpannableString(new StringBuilder(
									String.valueOf(temp_zizhi)).append(
									incr_zizhi).toString());
							final UnderlineSpan underlineSpan = new UnderlineSpan();
							sp.setSpan(underlineSpan, temp_zizhi.length(),
									sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
									mActivity.getResources().getColor(
											R.color.red));
							sp.setSpan(foregroundSpan, temp_zizhi.length(),
									sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if (i == 6) {
							sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i]))
									.append((float) actorData.m_ActorNimbusSpeed / 1000.0)
									.toString());
						}   else if(i == 5){
			                    sp = new SpannableString(attname[i]+CAPACITY.getValue(actorData.m_NenLi));
			                    final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
			                    		
												CAPACITY.getColor(actorData.m_NenLi));
			                    
										sp.setSpan(foregroundSpan, attname[i].length(),
												sp.length(),
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			                    
			                    
						}else if (equipAddValue[i] != 0) {
							// 当前显示的综合属性
							 sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i]))
									.append(value[i])
									.append("+")
									.append(equipAddValue[i]).toString());
							final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
									Color.GREEN);
							// Green starts after the label, the base value and the "+", so in
							// "label 120+30" only "30" is green.
							sp.setSpan(foregroundSpan,
									attname[i].length()
											+ String.valueOf(value[i]).length()
											+ 1, sp.length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							sp = new SpannableString(new StringBuilder(
									String.valueOf(attname[i])).append(value[i])
									.toString());
						}
						((TextView) attributive.getChildAt(i))
								.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i)).setText(sp);
						// Tapping the aptitude row switches the right tab to goods_num_lj and
						// sends message 18 to handler, so handler must be set before the row can
						// be tapped.
						if (i == 4) {
							((TextView) attributive.getChildAt(i))
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											viewTabRight
													.show(R.id.goods_num_lj);

											handler.sendEmptyMessage(18);
										}
									});
						}
					}
					int[] ten_v = new int[] { actorData.m_CombatAbility,
							actorData.m_ActorDefend, actorData.m_ActorPhysics,
							actorData.m_ActorMagic, actorData.m_MagicCDLv,
							actorData.m_Crit, actorData.m_Tenacity,
							actorData.m_Hit, actorData.m_Dodge };
					// The ten_v entries map one-to-one onto the ten_eighteen labels and rows
					// 10-18.
					for (int i = 10; i < 19; i++) {
						((TextView) attributive.getChildAt(i))
						.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i))
								.setText(new StringBuilder(
										String.valueOf(ten_eighteen[i - 10]))
										.append(ten_v[i - 10]).toString());
					}
					int[] twenty_v = new int[] {
							mActivity.gData.Sword_level.get(
									((byte) 0))
									.get(actorData.m_GoldDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 1))
									.get(actorData.m_WoodDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 2))
									.get(actorData.m_WaterDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 4))
									.get(actorData.m_SoilDamageLv).Hurt_number,
							mActivity.gData.Sword_level.get(
									((byte) 3))
									.get(actorData.m_FireDamageLv).Hurt_number };
					// Rows 20-24 show the table value divided by 10 as a percent, so 125 shows as
					// "12.5%". The Sword_level keys run 0, 1, 2, 4, 3, so each row's key must
					// match its label's position.
					for (int i = 20; i < 25; i++) {
						((TextView) attributive.getChildAt(i))
						.setTextColor(Color.WHITE);
						((TextView) attributive.getChildAt(i))
								.setText(new StringBuilder(
										String.valueOf(twenty_twentyfour[i - 20]))
										.append(twenty_v[i - 20] / 10.0f)
										.append("%").toString());
					}
					
				} else {
					Log.e("Role", "error UID：" + curCharacterUID);
				}
			}
		};
	}
	/**
	 * Runs on the UI thread. The tip is shown only when Jingyan_Tip has non-empty text; otherwise
	 * the view is hidden. Nothing happens before double_jingyan is set.
	 */
	public void setShowJingyang(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(double_jingyan != null){
					if(ActivityTaskMessage.Jingyan_Tip !=null&&ActivityTaskMessage.Jingyan_Tip.m_szContext!=null&&!ActivityTaskMessage.Jingyan_Tip.m_szContext.equals("")){
						double_jingyan.setText(ActivityTaskMessage.Jingyan_Tip.m_szContext);
						double_jingyan.setVisibility(View.VISIBLE);
					}else{
						double_jingyan.setVisibility(View.GONE);
					}
				}
			}
		});
		
	}
	/**
	 * Hides the tip on the UI thread; any exception thrown while hiding is ignored.
	 */
	public void setDisDobleJingyang(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(double_jingyan != null){
						double_jingyan.setVisibility(View.GONE);
					}
				} catch (Exception e) {}
			}
		});
		
	}
}
