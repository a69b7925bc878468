/*
 * Drives the training-hall dialog from shared building data. Buttons send requests, and
 * serverMsgNotify only reads which event arrived; it then redraws from the BuildingMessage kept in
 * slot 5 of the message manager. Two countdown clocks run while training or washing is active, and
 * each sends a sync request when it reaches zero, so the panel refreshes itself. dismiss stops
 * both clocks. initialize must run before any message, since it fetches that shared object and
 * creates the adapter.
 */
package com.daldatec.game.ui.LianGongTang;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.BuildingMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.guide.GuideConstant;
import com.daldatec.game.widget.CountDownClock;

import java.io.IOException;

/**
 * 练功堂 (view 6, message type 5): 进入 (5,10) 的回复打开它. 闭关: 开始 (5,11)、停止 (5,12)、
 * 立即完成 (5,26), 时间到时同步 (5,13); 洗悟: 为列表里选中的角色开始 (5,31)、取消 (5,32),
 * 打开时和下一次习武时同步 (5,33).
 */
public class LianGongTang extends GView {

	private BuildingMessage data;

	private LianGongTangAdapter_zhaoMuRole adapter;

	/** 闭关剩余时间, 下一次习武 */
	private CountDownClock time, xiWuTime;

	public LianGongTang(MainActivity a) {
		super(a);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch event aimed at this panel.
		return true;
	}

	@Override
	public void initialize() {
		inflate(R.layout.liangongtang);
		data = (BuildingMessage) mActivity.gMsgMan.gMessage[5];
		time = (CountDownClock) findViewById(R.id.lgt_time);
		xiWuTime = (CountDownClock) findViewById(R.id.lgt_xiwu_time);
		View start = findViewById(R.id.lgt_start);
		// The guide constant is set as the tag and is reported through buttonSelected after the
		// request is sent.
		start.setTag(GuideConstant.LianGongTang_liangong);
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enBuildingCmd_StartTraining();
				mActivity.gSceneMan.buttonSelected(GuideConstant.LianGongTang_liangong, true);
			}
		});
		View finish = findViewById(R.id.lgt_finish);
		finish.setTag(GuideConstant.LianGongTang_WanCheng);
		finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enBuildingCmd_TrainingFinishNow();
				mActivity.gSceneMan.buttonSelected(GuideConstant.LianGongTang_WanCheng, true);
			}
		});
		findViewById(R.id.lgt_stop).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enBuildingCmd_StopTraining();
			}
		});
		findViewById(R.id.lgt_xiwu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isXiWu: 列表里已选中一个角色 (roleId)
				if (adapter.isXiWu) {
					MainActivity.gServer.enBuildingCmd_StartXiWu(adapter.roleId);
				} else {
					mActivity.showPromptText(mActivity.getString(R.string.lgt_pick));
				}
			}
		});
		findViewById(R.id.lgt_xiwu_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.gServer.enBuildingCmd_CancelXiWu();
			}
		});
		findViewById(R.id.btn_colse).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		adapter = new LianGongTangAdapter_zhaoMuRole();
		ListView roles = (ListView) findViewById(R.id.lgt_roles);
		roles.setAdapter(adapter);
		roles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection lives only in the adapter's cursor; the redraw lets the list mark
				// the row.
				adapter.cursor = position;
				adapter.notifyDataSetChanged();
			}
		});
		// Draws from whatever enter data is already stored, then asks for the washing state, whose
		// reply (33) runs showXiWu.
		showTraining();
		MainActivity.gServer.enBuildingCmd_SC_Syc_XiWu();
	}

	@Override
	public void dismiss() {
		// Stopping both clocks first keeps their expiry callbacks from sending sync requests after
		// the dialog is gone.
		time.stopCountDown();
		xiWuTime.stopCountDown();
		super.dismiss();
	}

	@Override
	public void serverMsgNotify(GMessage message) throws IOException {
		final byte event = message.getEvent();
		// The shared object is read inside the runnable, so the view reflects the data as it
		// stands when the runnable runs.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (event) {
				case 10:
				case 11:
				case 12:
				case 26:
					showTraining();
					break;
				case 13:
					// -1: 闭关中, 不可报名
					show(data.dataSyncTraining.m_RemainNum == -1, data.dataSyncTraining.m_RemainNum,
							data.dataSyncTraining.m_RemainTime, data.dataSyncTraining.m_GetExp);
					break;
				case 31:
				case 32:
				case 33:
					showXiWu();
					break;
				default:
					break;
				}
			}
		});
	}

	/** 进入、开始、停止、立即完成的回复: 结果不为 0 时提示原因 */
	private void showTraining() {
		BuildingMessage.ENTER_TRAINING t = data.dataEnterTraining;
		// The code indexes the lgt_result array directly, so each nonzero code needs an entry
		// there.
		if (t.m_Result != 0) {
			mActivity.showPromptText(
					mActivity.getResources().getStringArray(R.array.lgt_result)[t.m_Result]);
		}
		show(t.m_bTraining, t.m_RemainNum, t.m_RemainTime, t.m_GetExp);
		((TextView) findViewById(R.id.lgt_charge)).setText(
				mActivity.getString(R.string.lgt_charge, t.m_Charge));
	}

	/** 闭关中倒计时, 到时同步 */
	private void show(boolean training, short remainNum, int remainTime, int exp) {
		((TextView) findViewById(R.id.lgt_state)).setText(
				training ? R.string.lgt_training : R.string.lgt_idle);
		// A negative count leaves the previous remaining-count text in place.
		if (remainNum >= 0) {
			((TextView) findViewById(R.id.lgt_remain)).setText(
					mActivity.getString(R.string.lgt_remain, remainNum));
		}
		((TextView) findViewById(R.id.lgt_exp)).setText(mActivity.getString(R.string.lgt_exp, exp));
		time.setText(mActivity.gData.getTimeString(remainTime));
		if (training) {
			// On expiry this requests (5,13); that reply lands in case 13, which starts or stops
			// this clock again.
			time.startCountDown(remainTime, new Runnable() {
				@Override
				public void run() {
					MainActivity.gServer.enBuildingCmd_SyncTrainingData();
				}
			});
		} else {
			time.stopCountDown();
		}
	}

	/** 洗悟的角色在列表里标出, 下一次习武时同步 */
	private void showXiWu() {
		adapter.setXiwuID(data.m_XiWuUid);
		adapter.notifyDataSetChanged();
		// A uid of 0 means no character is washing; the clock is then stopped and hidden.
		if (data.m_XiWuUid != 0) {
			xiWuTime.setText(mActivity.getString(R.string.lgt_next_xiwu,
					mActivity.gData.getTimeString(data.m_XiWuTime)));
			// On expiry it asks for (5,33) again, so the cycle repeats at each next session time.
			xiWuTime.xiWustartCountDown(data.m_XiWuTime, new Runnable() {
				@Override
				public void run() {
					MainActivity.gServer.enBuildingCmd_SC_Syc_XiWu();
				}
			});
		} else {
			xiWuTime.stopCountDown();
			xiWuTime.setVisibility(View.INVISIBLE);
		}
	}
}
