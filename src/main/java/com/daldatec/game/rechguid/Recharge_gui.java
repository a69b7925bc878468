/*
 * Shows the first-recharge guide dialog, but only when GameData.ActivityList is non-null. It finds
 * the activity whose id equals the config value m_FirstRechargeID and collects that activity's
 * awards of type 3 as Award entries. These are shown in a single-row grid through HcGoodListShow.
 * The recharge button then checks State.isCZ: it either shows a prompt and keeps the dialog open,
 * or dismisses the dialog and calls Recharge_skip.Skip.
 */
package com.daldatec.game.rechguid;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.DialogGView;

import java.util.ArrayList;
import java.util.List;

// 首充引导
public class Recharge_gui {
	public static void Show_sinaDialog() {
		if (GameData.ActivityList != null) {
			MainActivity.getActivity().showDialog(
					com.baoruan.sdk.R.layout.tz_item, new OnPrepareDialog() {
						public void onPrepareDialog(int id,
								final DialogGView dialog) {
							List<Award> list = new ArrayList<Award>();
							Button g_close = (Button) dialog.findViewById(com.baoruan.sdk.R.id.game_g_soul);
							g_close.setOnClickListener(new View.OnClickListener() {
								// 关闭本页面
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});//首充

							List<ActivityCM.SActivityInfo> AcList = GameData.ActivityList;
							// Starts at "0" and is replaced by the configured id; parseInt throws
							// if that config text is not a number.
							String numstring = "0";
							if (AcList != null) {
								numstring = MainActivity.getActivity().gData.hConfigIniGame.get("m_FirstRechargeID");
							}
							int sel = Integer.parseInt(numstring);

							ActivityCM.SActivityInfo sAc = null;
							// The loop does not stop at the first match, so if several activities
							// share the id, the last one wins; the id is compared after narrowing
							// sel to short.
							for (int i = 0; i < AcList.size(); i++) {
								if (AcList.get(i).m_ActivityID == (short)sel) {
									sAc = AcList.get(i);
								}
							}

							// If no activity matches, the list stays empty and the dialog still
							// opens with an empty grid.
							if (sAc != null) {
								String m_szActiivityAward = sAc.m_szActiivityAward;// 描述
								for (int i = 0; i < sAc.m_AwardInfo.length; i++) {
									// Only award type 3 is listed; m_Value becomes the goods id
									// and m_Pile becomes the shown count.
									if (sAc.m_AwardInfo[i].m_AwardType == 3) {//只显示道具
										Award award = new Award();
										award.good_id = sAc.m_AwardInfo[i].m_Value;
										award.num = sAc.m_AwardInfo[i].m_Pile;
										list.add(award);
									}
								}
							}


							TextView tv = (TextView) dialog.findViewById(com.baoruan.sdk.R.id.text2_info);
							tv.setText(MainActivity.getActivity().getString(com.garrolin.game.activity.dangle.R.string.guidetip));

							GridView gallery = (GridView) dialog.findViewById(com.baoruan.sdk.R.id.bat_name);
							HcGoodListShow hcgoodshow = new HcGoodListShow(list,MainActivity.getActivity());
							gallery.setAdapter(hcgoodshow);

							// Each column takes 84 px, that is 80 px of width plus 4 px of
							// spacing, and the grid gets one column per award; for example, 3
							// awards give a 252 px by 108 px grid with 3 columns, and an empty
							// list gives zero width.
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(list.size() * 84,108);
							gallery.setLayoutParams(params);
							gallery.setColumnWidth(80);
							gallery.setHorizontalSpacing(4);
							gallery.setStretchMode(GridView.NO_STRETCH);
							gallery.setNumColumns(list.size());

							Button Rech = (Button) dialog.findViewById(com.baoruan.sdk.R.id.relatsy2);
							Rech.setOnClickListener(new View.OnClickListener() {
								// 前往充值
								@Override
								public void onClick(View v) {
									// While State.isCZ is false, the dialog stays open and only a
									// prompt is shown.
									if (State.isCZ() == false) {
										MainActivity.getActivity().showPromptDialog(MainActivity.getActivity().getResources().getString(com.baoruan.sdk.R.string.tip_again_rechargeable_tip));
										return;
									}else {
										dialog.dismiss();
										Recharge_skip.Skip();
									}
								}
							});

						}
					});
		}
	}
}
