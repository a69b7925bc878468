/*
 * Manages the sign-in page. The constructor looks up its views and wires the sign button,
 * receiveMessage routes type-22 events, and update rebuilds the count, the sign button and one
 * award row per entry. Every button press locks the view before sending. The lock is released by
 * showResult on failure, or by the handler once a refreshed page has been built. The last received
 * message is kept in mActivityTaskMessage so the handler can read its sign-in data later on its
 * own thread.
 */
package com.daldatec.game.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.ActivityTaskMessage;
import com.daldatec.game.message.GMessage;
import com.daldatec.game.param.ActivityCM;

import java.io.IOException;

/**
 * 签到页: 本月签到次数, 今天签到按钮, 各签到奖励及领取按钮.
 * 打开签到 (22,1) 建页, 签到 (22,2) 和领奖 (22,3) 的结果提示后重新打开签到刷新.
 */
public class SignIn {
	private static final int MSG_UPDATA = 1;
	/**
	 * Labels indexed by m_AwardType; a type outside the table shows an empty label.
	 */
	private static final String[] AWARD_TYPE = { "礼卷", "仙石", "灵石", "物品", "聚灵气", "声望" };

	private RelativeLayout mSignInRelat;
	private TextView mCount;
	private Button mSign;
	private LinearLayout mAwards;
	private ActivityTaskMessage mActivityTaskMessage;

	public SignIn(RelativeLayout view) {
		mSignInRelat = view;
		mCount = (TextView) view.findViewById(R.id.qd_count);
		mSign = (Button) view.findViewById(R.id.qd_sign);
		mAwards = (LinearLayout) view.findViewById(R.id.qd_awards);
		// Locks the view until the sign-in reply; either showResult or the refresh handler unlocks
		// it.
		mSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.getActivity().gSceneMan.viewLock();
				ActivityCM.signIn();
			}
		});
	}

	public void receiveMessage(GMessage message) throws IOException {
		if (message.getType() != 22) {
			return;
		}
		// Stored for every type-22 event, so the handler reads whichever message arrived last
		// before it runs.
		mActivityTaskMessage = (ActivityTaskMessage) message;
		switch (message.getEvent()) {
		case ActivityCM.enActivityCmd_OpenSignIn:
			mHandler.sendEmptyMessage(MSG_UPDATA);
			break;
		case ActivityCM.enActivityCmd_SignIn:
			showResult(mActivityTaskMessage.mDataSignIn.m_Result);
			break;
		case ActivityCM.enActivityCmd_SignInAward:
			showResult(mActivityTaskMessage.mDataSignInAward.m_Result);
			break;
		default:
			break;
		}
	}

	/**
	 * 成功后重新打开签到, 刷新本页
	 */
	private void showResult(byte result) {
		// The result code becomes prompt text in every case. On success the view stays locked,
		// because the reopen request follows and its reply unlocks it.
		MainActivity.getActivity().showPromptText(ActivityCM.getRetCodeActivity(result));
		if (result == ActivityCM.enActivityRetCode_Ok) {
			ActivityCM.OpenSignIn();
		} else {
			MainActivity.getActivity().gSceneMan.viewUnLock();
		}
	}

	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Skips the rebuild once release has cleared mAwards.
			if (msg.what == MSG_UPDATA && mAwards != null) {
				update(mActivityTaskMessage.mDataOpenSignIn);
				// 解除打开页签时的锁屏
				MainActivity.getActivity().gSceneMan.viewUnLock();
			}
			return false;
		}
	});

	private void update(ActivityCM.DataOpenSignIn data) {
		Context context = mSignInRelat.getContext();
		mCount.setText(context.getString(R.string.qd_count, data.m_SignInNymOfMonth, data.m_PolyNimbus));
		// When today is already signed, the button shows the signed text and is disabled, so it
		// can't be pressed twice in a day.
		mSign.setText(data.m_bSignInCurDay ? R.string.qd_signed : R.string.qd_sign);
		mSign.setEnabled(!data.m_bSignInCurDay);
		mAwards.removeAllViews();
		for (int i = 0; i < data.m_SignInAward.length; i++) {
			final ActivityCM.SSignInAwardInfo award = data.m_SignInAward[i];
			LinearLayout row = new LinearLayout(context);
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < award.m_AwardInfo.length; j++) {
				ActivityCM.SActivityAwardInfo info = award.m_AwardInfo[j];
				// A goods award appends its type and pile count, such as " x3" for a pile of 3;
				// any other type appends its value after a space. All parts of one award are
				// joined into a single text line.
				String type = info.m_AwardType >= 0 && info.m_AwardType < AWARD_TYPE.length ? AWARD_TYPE[info.m_AwardType] : "";
				if (info.m_AwardType == ActivityCM.enActivityAwardType_Goods) {
					sb.append(" " + type + " x" + info.m_Pile);
				} else {
					sb.append(" " + type + " " + info.m_Value);
				}
			}
			TextView tv = new TextView(context);
			tv.setTextColor(Color.WHITE);
			tv.setText(context.getString(R.string.qd_award, award.m_SignInDayNum, sb.toString()));
			row.addView(tv);
			Button take = new Button(context);
			// An award already taken shows the taken label; any other state shows the take label.
			take.setText(award.m_TakeState == ActivityCM.enSignAwardState_HaveTake ? R.string.qd_taken : R.string.qd_take);
			// 只有可领取状态的奖励可以点
			take.setEnabled(award.m_TakeState == ActivityCM.enSignAwardState_CanTake);
			take.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Locks the view until the award reply; the award id captured for this row
					// chooses which reward to claim.
					MainActivity.getActivity().gSceneMan.viewLock();
					ActivityCM.activityTakeSignInAward(award.m_AwardID);
				}
			});
			row.addView(take);
			mAwards.addView(row);
		}
	}

	public void release() {
		// Clears every view and message reference; a later handler message then skips its work
		// because mAwards is null.
		mSignInRelat = null;
		mCount = null;
		mSign = null;
		mAwards = null;
		mActivityTaskMessage = null;
	}
}
