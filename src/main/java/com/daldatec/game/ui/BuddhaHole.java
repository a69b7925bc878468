/*
 * Runs a dungeon scene with ten numbered entry buttons and an on-hook (idle-fighting) countdown
 * dialog. initialize builds the scene from map config: background, music, portal buttons for the
 * current screen and labelled FMD buttons. If saved sync data still has time left, it reopens the
 * dialog. serverMsgNotify dispatches server events by type: sync data opens the dialog, while
 * results and rewards become short prompt lines. The speed button locks the scene through handler
 * message 110, and the reply events 9 and 7 unlock it with 111. showPromptText stacks at most
 * three fading lines near the top of the screen.
 */
package com.daldatec.game.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMap;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.RespondMsg;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.data.SPortalPublicData;
import com.daldatec.game.data.VipData;
import com.daldatec.game.message.BuildingMessage;
import com.daldatec.game.message.RetCodeContent;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.widget.CountDownClock;
import com.daldatec.game.widget.FMDbutton;
import com.daldatec.game.widget.PortalButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class BuddhaHole extends GView {
	/**
	 * One label per FMD button, taken by the button's index in initialize; built when the class
	 * loads, so MainActivity.getActivity() must already return the activity by then.
	 */
	private static final String[] NAME_LOCATION = new String[] {
			MainActivity.getActivity().getResources().getString(R.string.seven),
			MainActivity.getActivity().getResources().getString(R.string.eight),
			MainActivity.getActivity().getResources().getString(R.string.nine),
			MainActivity.getActivity().getResources().getString(R.string.ten),
			MainActivity.getActivity().getResources().getString(R.string.cultivationning_single_au),
			MainActivity.getActivity().getResources().getString(R.string.cultivationning_error),
			MainActivity.getActivity().getResources().getString(R.string.cultivationning_gang),
			MainActivity.getActivity().getResources().getString(R.string.finish_degree),
			MainActivity.getActivity().getResources().getString(R.string.finish_degree_d),
			MainActivity.getActivity().getResources().getString(R.string.get_reward)};
	public List<PortalButton> portals = new ArrayList<PortalButton>();
	private PortalButton btn_portal;
	/**
	 * Every slot is filled in initialize, and release calls release on every slot, so release
	 * expects initialize to have run.
	 */
	private FMDbutton[] btn_fmd = new FMDbutton[10];
	private TextView tvBattleInfo;
	public RespondMsg respondeEnterFuMoDong;
	public RespondMsg respondeFMD;
	public RespondMsg respondeAccelKillMonster;
	public RespondMsg respondeAutoKillMonster;
	public RespondMsg respondeCancelKillMonster;
	public RespondMsg respondeKillMonster;
	public RespondMsg respondeSyncOnHookData;

	// 保存挂机信息（用于再次弹出挂机窗口）
	public static BuildingMessage.HOOKDATA_SYNC mDataHOOKDATA_SYNC;

	// 挂机倒计时进度条的最大值（读取自配置）
	public int m_FuMoDongOnHookTimeSpace = 1;
	/**
	 * Debounce flag for the speed button: false for 2000 ms after each accepted click.
	 */
	private boolean continue_clike = true;
	
	/**
	 * Prompt lines currently on screen, oldest first; showPromptText caps the list at three.
	 */
	private List<TextView> mPromptTexts = new ArrayList<TextView>();

	/**
	 * Schedules the prompt fades only and is cancelled in release; the speed button's reset task
	 * runs on mActivity.gTimer instead.
	 */
	private Timer gTimer = new Timer();

	public BuddhaHole(MainActivity mMainActivity) {
		super(mMainActivity);
		m_FuMoDongOnHookTimeSpace = Integer.valueOf(mMainActivity.gData.hConfigIniGame.get("m_FuMoDongOnHookTimeSpace"));
		if (handler == null) {
			new_handle();
		}
	}

	/**
	 * Message 110 locks the scene view and 111 unlocks it; the no-argument Handler constructor
	 * binds to the looper of the thread that creates it, so the lock calls run there.
	 */
	private void new_handle() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 110:
					mActivity.gSceneMan.viewLock();
					break;
				case 111:
					mActivity.gSceneMan.viewUnLock();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void serverMsgNotify(InputMessage msg) throws IOException {
		byte bMsgID = msg.getEventType();
		switch (bMsgID) {

		// Fields are read in wire order: remaining time, acceleration count, level, price. The
		// dialog is then shown and 111 is sent to release the lock set by the speed button.
		case 9: // 挂机信息
		{
			int m_RemainingTime = msg.readInt("剩余时间");
			int m_AccelNum = msg.readInt("加速次数");
			byte m_Level = msg.readByte("伏魔洞层次");
			int m_Price = msg.readInt("消耗的仙石和礼券");
			syncOnHookData(m_RemainingTime, m_AccelNum, m_Level, m_Price);
			if (handler == null) {
				new_handle();
			}
			handler.sendEmptyMessage(111);
		}
			break;
		// Kill reply: shows the text for the result code and unlocks the view, ending the lock set
		// by the speed button.
		case 7: // 回复杀怪
		{
			
			byte ret = msg.readByte("结果吗!");
			
			mActivity.showPromptText(RetCodeContent.getRetCodeKM(ret));
			if (handler == null) {
				new_handle();
			}
			handler.sendEmptyMessage(111);
		}
			break;
		// Result 0 closes the on-hook dialog on the UI thread and clears the saved sync so
		// initialize will not reopen it; any other code is only shown as text.
		case 6: // 回复进入伏魔洞
		{
			byte ret = msg.readByte("结果码");
			if (ret == 0) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mActivity.dismissDialogGView(R.layout.formation);
					}
				});  
				
				BuddhaHole.mDataHOOKDATA_SYNC = null;
			} else {
				mActivity.showPromptText(RetCodeContent.getRetCodeKM(ret));
			}
		}
			break;
		case 5: // 结果及可挂机时间
		{
			byte ret = msg.readByte("结果吗?");
			// The allowed hook time is read only to consume it from the message; its value is
			// discarded.
			msg.readInt("可挂机时间");
			mActivity.showPromptText(RetCodeContent.getRetCodeKM(ret));
		}
			break;

		// Reward message: experience, then a count, then that many goods IDs. With a count of 0 or
		// less the array stays null, and if experience is also 0 or less nothing is shown. For
		// example, 50 exp and 2 goods give three prompt lines.
		case 28: {
			final int m_GetExp = msg.readInt("得到的经验");
			final short m_Num = msg.readShort("获得的物品");
			short m_GoodsID[];
			m_GoodsID = null;
			if (m_Num > 0) {
				m_GoodsID = new short[m_Num];
				for (int i = 0; i < m_Num; ++i) {
					m_GoodsID[i] = msg.readShort("物品的ID");
				}
			}
			if ((m_GetExp <= 0) && (m_GoodsID == null)) {
				break;
			}
			final short m_GoodsID_temp[] = m_GoodsID;

			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Vector<String> jilu = new Vector<String>();
					String huode = mActivity.getResources().getString(R.string.not_public) + ":";
					if (m_GetExp > 0) {
						jilu.add(huode + m_GetExp + mActivity.getResources().getString(R.string.rloe_add_qualification));
					}
					if (m_GoodsID_temp != null) {
						for (int i = 0; i < m_GoodsID_temp.length; i++) {
							// Each ID is looked up in the goods config to get its display name.
							GoodsCnfg gc = mActivity.gData.goodscnfg.get(m_GoodsID_temp[i]);
							jilu.add(huode + gc.m_szName + mActivity.getResources().getString(R.string.reword_things));
						}
					}
					for (int i = 0; i < jilu.size(); i++) {
						showPromptText(jilu.get(i));
					}
					System.gc();
				}
			});
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void initialize() {
		// set background
		short mapID = mActivity.gData.currentScreen.mapID;
		DMap map = mActivity.gData.hConfigMap.get(mapID);
		DRes mapRes = mActivity.gData.hConfigRes.get(map.nResID);
		Bitmap bmp = mActivity.gData.loadMap(mapRes.fPath);
		setSceneBackground(bmp);

		// background music
		DRes souldRes = mActivity.gData.hConfigRes.get(map.nSoundResID);
		// Turns the configured .wma path into an .mp3 name: "snd/cave.wma" gives start 4 and end
		// 8, so "cave" is played as "cave.mp3"; a path without ".wma" makes end -1 and substring
		// throws.
		int start = souldRes.fPath.lastIndexOf('/') + 1;
		int end = souldRes.fPath.lastIndexOf(".wma");
		String tmpCmd = souldRes.fPath.substring(start, end);
		mActivity.mSoundMan.mediaPlayer(tmpCmd + ".mp3");
		// portal button
		for (Map.Entry<Long, SPortalPublicData> m : mActivity.gData.gPortals.entrySet()) {
			// Every portal in the current screen gets a button, but btn_portal keeps only the last
			// one created; showGJ and onKeyUp use that one.
			if (m.getValue().m_SceneID == mActivity.gData.currentScreen.getScreenID()) {
				btn_portal = new PortalButton(mActivity, m.getValue());
				btn_portal.setTag("huifu_fmd");
				portals.add(btn_portal);
				this.addView(btn_portal, btn_portal.getFLayoutParams());
			}
		}
		// fmd button
		for (int i = 0; i < btn_fmd.length; ++i) {
			btn_fmd[i] = new FMDbutton(this, i);
			addView(btn_fmd[i], btn_fmd[i].getFLayoutParams());
			TextView tes = new TextView(mActivity);
			tes.setText(NAME_LOCATION[i] + "");
			tes.setTextSize(10);
			tes.setTextColor(Color.YELLOW);
			addView(tes, btn_fmd[i].getTextFLayoutParams(i));
		}
		tvBattleInfo = new TextView(mActivity);
		this.addView(tvBattleInfo);
		// Replays saved hook data only while its remaining time is positive.
		if (mDataHOOKDATA_SYNC != null) {
			if (mDataHOOKDATA_SYNC.m_RemainingTime > 0) {
				syncOnHookData(mDataHOOKDATA_SYNC.m_RemainingTime, mDataHOOKDATA_SYNC.m_AccelNum,
						mDataHOOKDATA_SYNC.m_Level, mDataHOOKDATA_SYNC.m_xiaohao);
			}
		}
	}

	/**
	 * Shows the on-hook dialog and wires its buttons, texts, back key and countdown; the texts
	 * point the player at the next VIP level that would improve cost or hook time.
	 */
	public void syncOnHookData(final int remainingTime, final int accelNum, final byte level, final int m_xiaohao_tmep) {

		mActivity.showDialog(R.layout.formation, new OnPrepareDialog() {
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				// Registering the dialog lets onKeyUp tell whether the on-hook dialog is open.
				SceneManager.getInstance().setDialogGuaJi(dialog);
				int m_TotalCanAccelNum = Integer.parseInt(mActivity.gData.hConfigIniGame.get("m_MaxAccelNum"));
				Button btn_shop = (Button) dialog.findViewById(R.id.button1);
				btn_shop.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ServerConnect.getInstance().enBuildingCmd_CancelKillMonster();
					}
				});
				Button btn_speed = (Button) dialog.findViewById(R.id.button2);
				btn_speed.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Accepts one click per 2000 ms: it clears the flag, schedules its reset,
						// locks the view with 110, then sends the acceleration request; the unlock
						// comes with the server's 9 or 7 reply.
						if (continue_clike) {
							continue_clike = !continue_clike;
							TimerTask t = new TimerTask() {
								@Override
								public void run() {
									continue_clike = true;
								}
							};
							mActivity.gTimer.schedule(t, 2000);
							if (handler == null) {
								new_handle();
							}
							handler.sendEmptyMessage(110);
							MainActivity.gServer.enBuildingCmd_AccelKillMonster();
						}
					}
				});

				TextView time = (TextView) dialog.findViewById(R.id.middle_line);
				// Shows accelerations as base+extra, capped by m_MaxAccelNum: with a cap of 5,
				// accelNum 3 shows "3+0" and accelNum 7 shows "5+2".
				if (accelNum <= m_TotalCanAccelNum) {
					time.setText(accelNum + "+" + 0);
				} else {
					time.setText(m_TotalCanAccelNum + "+" + (accelNum - m_TotalCanAccelNum));
				}
				SActorPrivateData data = mActivity.gData.gActors.get(mActivity.gData.masterUID);
				byte my_level = data.m_VipLevel;
				byte size = (byte) mActivity.gData.hConfigVipData.size();

				byte start = 0;
				//取得加速需要的级别 ，向上
				for (byte i = 1; i < size + 1; i++) {
					if (mActivity.gData.hConfigVipData.get(i).gj_stone > 0) {
						start = i;
						break;
					}
				}
				byte showWichVip = start;
				//从开始级别之后找合适的
				if (my_level >= showWichVip) {
					showWichVip = my_level;
					int my_gj_stone = mActivity.gData.hConfigVipData.get(my_level).gj_stone;
					for (byte i = showWichVip; i < size + 1; i++) {
						int next_gj_stone = mActivity.gData.hConfigVipData.get(i).gj_stone;
						if (next_gj_stone > my_gj_stone) {
							showWichVip = i;
							break;
						}
					}
				}

				String guaji_xianshi = mActivity.gData.hConfigIniGame.get("m_AccelKilNeedMoney");
				int guaji_xianshis = Integer.parseInt(guaji_xianshi);
				final VipData vipData = mActivity.gData.hConfigVipData.get(showWichVip);

				TextView xiaohao = (TextView) dialog.findViewById(R.id.xie_email);

				String TextVip = "VIP" + showWichVip;
				String vip_s = mActivity.getResources().getString(R.string.jxl_vip_price);
				// The displayed cost is the configured acceleration price minus the chosen level's
				// gj_stone, e.g. 50 - 20 = 30.
				String text = (guaji_xianshis - vipData.gj_stone) + mActivity.getResources().getString(R.string.tip_again_rechargeable) + "】";
				String text_cut_feiyong = TextVip + vip_s + text;

				// VIP 部分设置为 vip1 颜色
				SpannableStringBuilder style = new SpannableStringBuilder(text_cut_feiyong);
				// Only the leading "VIP<n>" part gets the vip1 colour.
				style.setSpan(new ForegroundColorSpan(BuddhaHole.this.getResources().getColor(R.color.vip1)), 0, TextVip.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				xiaohao.setText(style);

				final TextView tvTitle = (TextView) dialog.findViewById(R.id.textView1);
				tvTitle.post(new Runnable() {
					@Override
					public void run() {
						// Posted to the title view; the level name is yellow and the rest keeps
						// the default colour.
						String cenji = mActivity.gData.getFMDLevelName(level);
						String gjz = mActivity.getResources().getString(R.string.sellers_name);
						SpannableString msp = new SpannableString(cenji + gjz);
						msp.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, cenji.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTitle.setText(msp);
					}
				});
				final TextView vipInfo = (TextView) dialog.findViewById(R.id.jia_haoyou);
				vipInfo.post(new Runnable() {
					@Override
					public void run() {
						SActorPrivateData data = mActivity.gData.gActors.get(mActivity.gData.masterUID);
						byte my_level = data.m_VipLevel;
						byte size = (byte) mActivity.gData.hConfigVipData.size();

						byte start = 0;
						//确定挂机有时间的级别
						for (byte i = 1; i < size + 1; i++) {
							if (mActivity.gData.hConfigVipData.get(i).gj_time > 0) {
								start = i;
								break;
							}
						}
						byte showWichVip = start;
						//从挂机有时间的级别开始算起，如果当前等级不低于该级别，则寻找第一个挂机时间比当前级别多的级别
						if (my_level >= showWichVip) {
							showWichVip = my_level;
							int my_gj_time = mActivity.gData.hConfigVipData.get(my_level).gj_time;
							for (byte i = showWichVip; i < size + 1; i++) {
								int next_gj_time = mActivity.gData.hConfigVipData.get(i).gj_time;
								if (next_gj_time > my_gj_time) {
									showWichVip = i;
									break;
								}
							}
						}
						VipData vipData = mActivity.gData.hConfigVipData.get(showWichVip);
						String vip_s = "VIP" + showWichVip;
						String text = String.format(getResources().getString(R.string.rolequality), vip_s,
								vipData.gj_time);
						int[] index = {text.indexOf(vip_s)};
						SpannableStringBuilder style = new SpannableStringBuilder(text);
						style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.vip1)), index[0], index[0]
								+ vip_s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						vipInfo.setText(style);
					}
				});
				// Back while the dialog is open opens the exit dialog and consumes the key, so the
				// dialog itself is never closed this way.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							mActivity.showDialogGview(R.layout.dialog_nexit);
							return true;
						}
						return false;
					}
				});
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mActivity.gSceneMan.dismissScreenMainUI();
					}
				});
				// With touch-outside and cancel both disabled, the dialog closes only through code
				// such as the countdown end or SceneManager.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);

				final CountDownClock tvTime = (CountDownClock) dialog.findViewById(R.id.textView2);
				ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.include1);
				tvTime.setProgressBar(pb);
				tvTime.setMaxProgress(m_FuMoDongOnHookTimeSpace);
				// The start time is also kept as the view's tag.
				tvTime.setTag(remainingTime);
				// The countdown end callback may come off the UI thread, so it posts back to stop
				// the clock, cancel the registered dialog and show the finished prompt.
				tvTime.startCountDown(remainingTime, new Runnable() {

					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvTime.stopCountDown();
								SceneManager.getInstance().cancelDialogGuaJi();
								mActivity.showPromptDialog(mActivity.getResources().getString(R.string.sellers));
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Inflates the on-hook layout into a new overlay and moves the portal button into it, so the
	 * button sits above the layout.
	 */
	public void showGJ() {
		FrameLayout flayout = new FrameLayout(this.mActivity);
		this.mActivity.inflate(R.layout.formation, flayout);
		if (btn_portal != null) {
			this.removeView(btn_portal);
			flayout.addView(btn_portal, btn_portal.getFLayoutParams());
		}
		this.addView(flayout);
		flayout.setClickable(false);
	}

	@Override
	public void release() {
		super.release();
		gTimer.cancel();
		for (PortalButton btn : portals) {
			btn.release();
		}
		for (int i = 0; i < btn_fmd.length; ++i) {
			btn_fmd[i].release();
		}
	}

	@Override
	public void dismiss() {
	}

	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent event) {
		// Back with no on-hook dialog registered acts as a click on the portal button, so
		// btn_portal must have been created by initialize.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (SceneManager.getInstance().getDialogGuaJi() == null)) {
			btn_portal.onClick(btn_portal);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	public ImageButton getBtnPortal() {
		return btn_portal;
	}

	/**
	 * Only two names are mapped, to the first two buttons; any other name returns null.
	 */
	public View getFMDButton(String name) {
		if (name.equals(mActivity.getResources().getString(R.string.fourth_floor))) {
			return btn_fmd[0];
		} else if (name.equals(mActivity.getResources().getString(R.string.rooms))) {
			return btn_fmd[1];
		}
		return null;
	}

	public  void showPromptText(final String message) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Before a fourth line is added, the oldest is detached from its parent and
				// dropped from the list.
				if (mPromptTexts.size() >= 3) {
					TextView tvView = mPromptTexts.get(0);
					if (tvView.getParent() != null) {
						((ViewGroup) tvView.getParent()).removeView(tvView);
					}
					mPromptTexts.remove(tvView);
				}
				final TextView tvView = new TextView(mActivity);
				tvView.setPadding(10, 0, 10, 0);
				tvView.setTextColor(mActivity.getResources().getColor(R.color.lanse));
				tvView.setTextSize(12);
				tvView.setText(message);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
				// The new line sits a fifth of the screen height from the top; each older line is
				// moved up by its own height, so lines stack upward with the newest lowest.
				params.topMargin = mActivity.gHeightPixels / 5;
				for (int i = 0; i < mPromptTexts.size(); i++) {
					TextView tvView1 = mPromptTexts.get(i);
					FrameLayout.LayoutParams params1 = (android.widget.FrameLayout.LayoutParams) tvView1.getLayoutParams();
					params1.topMargin -= tvView1.getHeight();
					tvView1.setLayoutParams(params1);
				}
				mPromptTexts.add(tvView);
				mActivity.addContentView(tvView, params);
				// After 4000 ms the line fades over 1000 ms and then becomes invisible; it stays
				// attached until the three-line cap pushes it out.
				gTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AlphaAnimation alpha = new AlphaAnimation(1.0f, 0);
								alpha.setDuration(1000);
								alpha.setRepeatMode(0);
								tvView.startAnimation(alpha);
								alpha.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										tvView.setVisibility(View.INVISIBLE);
									}
								});
							}
						});
					}
				}, 4000);
			};
		});
	}

}
