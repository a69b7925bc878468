/*
 * Options is the in-game settings panel for mute, background music volume, effect volume and
 * automatic resource pickup. Each control's listener writes its value at once into shared fields
 * on mActivity.gData (isMute, mYYprogress, mYxprogress, isAutoTakeLS). saveOptions persists those
 * fields through gData, applies the volumes through mSoundMan, locks the view and sends the pickup
 * choice to the server. serverMsgNotify handles the reply with event type 30: it may roll the
 * pickup choice back, shows a prompt and unlocks the view. initialize must run before mrOptions or
 * serverMsgNotify, because both use the controls it looks up.
 */
package com.daldatec.game.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.State;

import java.io.IOException;

/**
 * 游戏设置界面
 *
 */
public class Options extends GView {

	/**
	 * The owning activity, which supplies gData, gSceneMan and mSoundMan, the state this panel
	 * reads and changes.
	 */
	private MainActivity mActivity;

	// 设置界面内部控件
	private CheckBox mRBtnSY;// 场景声音
	private ImageButton ucButton;// 玩家中心
	private SeekBar mSeekBarBGYY;// 背景音乐
	private SeekBar mSeekBarBGYX;// 攻击音效
	private Button mBtnGB;// 关闭设置界面
	private Button mBtnBC;// 保存制定
	private Button mBtnMR;// 默认设置
	private RadioGroup mRGroupLS;// 自动捡取资源

	public Options(MainActivity context) {
		super(context);
		mActivity = context;
	}

	@Override
	public void initialize() {

		// The layout has to be inflated first, because every findViewById call below looks up
		// controls inside it.
		inflate(R.layout.ph_item);
		// 是否静音
		mRBtnSY = (CheckBox) findViewById(R.id.jiaobu);
		mRBtnSY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// The flag changes in memory straight away, but it is persisted and applied to
				// playback only in saveOptions.
				mActivity.gData.isMute = isChecked;

			}
		});

		// 背景音乐
		mSeekBarBGYY = (SeekBar) findViewById(R.id.xiongbu);
		mSeekBarBGYY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// The live value is kept in gData so that saveOptions can persist it and apply it
				// as the music volume.
				mActivity.gData.mYYprogress = progress;

			}
		});
		// 界面初始化音乐大小
		mSeekBarBGYY.setProgress(mActivity.gData.getYYprogress());

		// 游戏音效大小设置
		mSeekBarBGYX = (SeekBar) findViewById(R.id.ImageButton09);
		mSeekBarBGYX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// The effect volume is stored live in the same way; saveOptions later passes it to
				// setSoundPoolVolume.
				mActivity.gData.mYxprogress = progress;

			}
		});
		// 初始化音效
		mSeekBarBGYX.setProgress(mActivity.gData.getYxprogress());

		// 关闭设置界面
		mBtnGB = (Button) findViewById(R.id.btn_colse);
		mBtnGB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 自动捡取
		mRGroupLS = (RadioGroup) findViewById(R.id.xianjiancao2);
		// The checked button is colored green and the other one yellow. This also runs for
		// programmatic setChecked calls from initialize, mrOptions and serverMsgNotify, so the
		// colors and isAutoTakeLS stay in step with the selection.
		mRGroupLS.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 默认资源捡取为关闭
				if (checkedId == R.id.scrollView2) {
					mActivity.gData.isAutoTakeLS = false;
					((RadioButton) group.findViewById(R.id.scrollView2))
							.setTextColor(Color.GREEN);
					((RadioButton) group.findViewById(R.id.toubu))
							.setTextColor(Color.YELLOW);
				}
				// 打开捡取
				else if (checkedId == R.id.toubu) {
					mActivity.gData.isAutoTakeLS = true;
					((RadioButton) group.findViewById(R.id.toubu))
							.setTextColor(Color.GREEN);
					((RadioButton) group.findViewById(R.id.scrollView2))
							.setTextColor(Color.YELLOW);
				}
			}
		});
		// 进入游戏后，初始化资源捡取状态
		if (mActivity.gData.isAutoTakeLS) {
			((RadioButton) mRGroupLS.findViewById(R.id.toubu)).setChecked(true);
			((RadioButton) mRGroupLS.findViewById(R.id.toubu))
					.setTextColor(Color.GREEN);
			((RadioButton) mRGroupLS.findViewById(R.id.scrollView2))
					.setTextColor(Color.YELLOW);
		} else {
			((RadioButton) mRGroupLS.findViewById(R.id.scrollView2))
					.setChecked(true);
			((RadioButton) mRGroupLS.findViewById(R.id.scrollView2))
					.setTextColor(Color.GREEN);
			((RadioButton) mRGroupLS.findViewById(R.id.toubu))
					.setTextColor(Color.YELLOW);
		}
		// 保存制定
		mBtnBC = (Button) findViewById(R.id.btn_name_2);
		mBtnBC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// saveOptions runs only when isCDClick(1000) returns true, so a click that is
				// refused does nothing.
				if (mActivity.gSceneMan.isCDClick(1000))
					saveOptions();
			}
		});
		// 默认设置
		mBtnMR = (Button) findViewById(R.id.right_panel);
		mBtnMR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mrOptions();
			}
		});

		ucButton = (ImageButton) findViewById(R.id.btn_name_1);
		ucButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ucSdkEnterUserCenter();
			}

		});
		// The player-center button is shown only when State.isUc() is true and is otherwise
		// removed from the layout.
		if (State.isUc()) {
			ucButton.setVisibility(View.VISIBLE);
		} else {
			ucButton.setVisibility(View.GONE);
		}

		// 初始化静音设置
		if (mActivity.gData.getMute()) {
			// The mute listener is attached above, so when this call changes the box state it
			// writes the value from getMute() back into isMute.
			mRBtnSY.setChecked(true);
		} else {
			mRBtnSY.setChecked(false);
		}
	}

	@Override
	public void serverMsgNotify(InputMessage dis) throws IOException {
		// Only event type 30, the reply to the pickup request sent by saveOptions, is handled;
		// every other type is ignored.
		byte type = dis.getEventType();
		switch (type) {

		case 30:
			// Reads one result-code byte; the string argument is only the label passed to
			// readByte.
			byte retcode = dis.readByte("\u7ed3\u679c\u7801");
			// Code 0 shows a prompt but keeps the new pickup choice.
			if (retcode == 0) {
				mActivity.showPromptDialog(getResources().getString(
						R.string.low_lieyan_stone));
			}
			else if (retcode == 1) {
				// Codes 1 and 2 undo the choice on the UI thread by flipping isAutoTakeLS and
				// checking the other button. For example, a rejected switch to on sets the flag
				// back to false and checks scrollView2, whose listener recolors the buttons.
				this.mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// 回退自动捡取状态
						if (mActivity.gData.isAutoTakeLS) {
							mActivity.gData.isAutoTakeLS = false;
							((RadioButton) mRGroupLS
									.findViewById(R.id.scrollView2))
									.setChecked(true);

						} else if (!mActivity.gData.isAutoTakeLS) {
							mActivity.gData.isAutoTakeLS = true;
							((RadioButton) mRGroupLS.findViewById(R.id.toubu))
									.setChecked(true);
						}
					}
				});
				mActivity.showPromptDialog(getResources().getString(
						R.string.player));
			}
			else if (retcode == 2) {
				this.mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// 回退自动捡取状态
						if (mActivity.gData.isAutoTakeLS) {
							mActivity.gData.isAutoTakeLS = false;
							((RadioButton) mRGroupLS
									.findViewById(R.id.scrollView2))
									.setChecked(true);

						} else if (!mActivity.gData.isAutoTakeLS) {
							mActivity.gData.isAutoTakeLS = true;
							((RadioButton) mRGroupLS.findViewById(R.id.toubu))
									.setChecked(true);
						}
					}
				});
				mActivity.showPromptDialog(getResources().getString(
						R.string.challenge));
			}

			// 解锁
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// This runs for every result code, including values other than 0, 1 and 2, and
					// releases the viewLock taken in saveOptions.
					mActivity.gSceneMan.viewUnLock();

				}
			});
			break;
		default:
			break;
		}
	}

	// 吃掉点击事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so touches never reach views beneath the panel.
		return true;
	}

	/**
	 * 设置界面恢复默认值
	 */
	public void mrOptions() {
		// Defaults are only applied to the controls and gData; nothing is persisted until
		// saveOptions runs.
		mActivity.gData.isAutoTakeLS = false;
		// 恢复默认值
		((RadioButton) mRGroupLS.findViewById(R.id.scrollView2)).setChecked(true);
		((RadioButton) mRGroupLS.findViewById(R.id.scrollView2)).setTextColor(Color.GREEN);
		((RadioButton) mRGroupLS.findViewById(R.id.toubu)).setTextColor(Color.YELLOW);
		// The default is muted with both bars at 50; the listeners copy these values into isMute,
		// mYYprogress and mYxprogress.
		mRBtnSY.setChecked(true);
		mSeekBarBGYY.setProgress(50);
		mSeekBarBGYX.setProgress(50);
	}

	/**
	 * 保存游戏设置
	 */
	public void saveOptions() {
		// The view stays locked until serverMsgNotify receives event type 30. The final
		// enBuildingCmd_Set_AutoTakeRes call is what triggers that reply.
		mActivity.gSceneMan.viewLock();
		// 保存资源自动捡取
		mActivity.gData.saveAutoTake(mActivity.gData.isAutoTakeLS);
		// 保存音乐静音
		mActivity.gData.saveMute(mActivity.gData.isMute);

		// 修改当前音乐声音大小
		if (mActivity.gData.isMute) {
			// When muted, music volume is set to 0 and the sound pool volume is left as it was,
			// since both later volume calls are skipped.
			mActivity.mSoundMan.setMediaPlayerVolume(0);
		} else
			mActivity.mSoundMan.setMediaPlayerVolume(mSeekBarBGYY.getProgress());
		// 保存背景音乐大小
		mActivity.gData.saveYYprogress(mActivity.gData.mYYprogress);

		// 修改当前背景音乐大小
		if (!mActivity.gData.isMute) {
			mActivity.mSoundMan
					.setMediaPlayerVolume(mActivity.gData.mYYprogress);
		}
		// 保存游戏音效大小
		mActivity.gData.saveYxprogress(mActivity.gData.mYxprogress);

		// 修改当前游戏音效大小
		if (!mActivity.gData.isMute) {
			mActivity.mSoundMan
					.setSoundPoolVolume(mActivity.gData.mYxprogress);
		}
		// 设置关卡捡取资源状态
		MainActivity.gServer
				.enBuildingCmd_Set_AutoTakeRes(mActivity.gData.isAutoTakeLS);
	}

	/**
	 * UC enter UserCenter
	 */
	private void ucSdkEnterUserCenter() {

	}

}
