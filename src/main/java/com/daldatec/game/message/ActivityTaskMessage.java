/*
 * Decodes activity server messages by event type, storing each parsed payload in its own public
 * field for later reading. Event 4 also pops up the activity list dialog, sorted by each entry's
 * sort byte, unless the activity task screen is already current and shown. Event 10 builds a
 * multiple-experience timer and, on the UI thread, swaps it into a shared static that shows the
 * indicator on the Role screen when it starts and hides it on expiry. Event 2 patches the earlier
 * sign-in open data on success, so event 1 must have arrived first.
 */
package com.daldatec.game.message;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.param.ActivityCM;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.activity.ActivityTask;
import com.daldatec.game.ui.role.Role;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityTaskMessage extends GMessage {

	public ActivityCM.DataOpenDaily	mDataOpenDaily		= null;	//daily
	public ActivityCM.DataOpenSignIn	mDataOpenSignIn 	= null;	//SignIn
	public ActivityCM.DataSignIn		mDataSignIn 		= null;
	public ActivityCM.DataSignInAward	mDataSignInAward 	= null;
	public ActivityCM.DataActivityAward mDataActivityAward = null;
	public ActivityCM.DataUpdateActivity	mDataUpdateActivity = null;
	public ActivityCM.DataOpenActivity		mDataOpenActivity 	= null;	//Activity
	public ActivityCM.DataDctivityOnlineAward	mDataDctivityOnlineAward = null;
	public ActivityCM.DataOnlineAwardNotic	mDataOnlineAwardNotic = null;
	public ActivityCM.ChangeGiftCode changegiftcode = null;
	
	/**
	 * Static, so one timer instance is shared across all messages of this class; it is replaced
	 * only inside the UI-thread runnable of event 10.
	 */
	public static NbeiJingyan Jingyan_Tip = null;
	
	@Override
	public void onReceiveMessage(InputMessage dis) throws IOException{
		super.onReceiveMessage(dis);
		switch(dis.getEventType()){
		case 0: // 打开日常
			mDataOpenDaily = new ActivityCM.DataOpenDaily(dis);
			break;
		case 1: // 打开签到
			mDataOpenSignIn = new ActivityCM.DataOpenSignIn(dis); break;
		case 2: // 签到
			mDataSignIn = new ActivityCM.DataSignIn(dis);
			// Result 0 is the success case; it requires mDataOpenSignIn to have been set by an
			// earlier event 1, since its fields are written directly.
			if(mDataSignIn.m_Result == 0){
				mDataOpenSignIn.m_SignInNymOfMonth = mDataSignIn.m_SignInNymOfMonth;
				mDataOpenSignIn.m_bSignInCurDay = true;
			}
			break;
		case 3: // 签到奖励
			mDataSignInAward = new ActivityCM.DataSignInAward(dis); break;
		case 4: // 打开活动
			mDataOpenActivity = new ActivityCM.DataOpenActivity(dis);
			// The dialog opens when the current UI is not an ActivityTask, or is one but not
			// shown, so an open task screen does not get a second list over it.
			if(!(SceneManager.getInstance().getCurUI() instanceof ActivityTask) || !SceneManager.getInstance().getCurUI().isShown()) {
				MainActivity.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainActivity.getActivity().showDialog(R.layout.flipper_role, new OnPrepareDialog() {	
							@Override
							public void onPrepareDialog(int id, final DialogGView dialog) {
								ListView activity_list = (ListView)dialog.findViewById(R.id.listView1);
								List<ActivityCM.SActivityInfo> Act_list = mDataOpenActivity.Alist;
								// Sorts the received list in place, ascending by m_sortbyte, so
								// mDataOpenActivity.Alist itself is reordered too.
								Collections.sort(Act_list,new SortByActiv());
								ActivityAdapter A_adapter =new ActivityAdapter(MainActivity.getActivity(), Act_list);
								activity_list.setAdapter(A_adapter);
								Button close = (Button)dialog.findViewById(R.id.btn_colse);
								close.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.cancel();
									}
								});
							}
						});
					}
				});	
			}
			break;
		case 5: // 更新活动
			mDataUpdateActivity = new ActivityCM.DataUpdateActivity(dis); break;
		case 6: // 活动奖励
			mDataActivityAward = new ActivityCM.DataActivityAward(dis); break;
		case 7: // 在线奖励通知
			mDataOnlineAwardNotic = new ActivityCM.DataOnlineAwardNotic(dis); break;
		case 8: // 在线奖励
			mDataDctivityOnlineAward = new ActivityCM.DataDctivityOnlineAward(dis); break;
		case 9: // 兑换礼包码
			    changegiftcode = new ActivityCM.ChangeGiftCode(dis); break;
		case 10: // 多倍经验
			// Declared final so the UI-thread runnable below can capture it.
			final NbeiJingyan temp_jingyan_temp = new NbeiJingyan(dis);
			
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(Jingyan_Tip != null){
						// Stopping the old instance cancels its timer, so its expiry cannot later
						// hide the indicator for the new one.
						Jingyan_Tip.stopTime();
					}
					Jingyan_Tip = temp_jingyan_temp ;
					// stopTime on the new instance first hides the indicator; startTime then shows
					// it again only if the end time is positive.
					Jingyan_Tip.stopTime();
					Jingyan_Tip.startTime();
				}
			});
			
			break;
		}
	}
	
	
	/**
	 * Holds one multiple-experience notice: m_MultipExpEndTime is used as seconds until expiry,
	 * and show tracks whether the bonus indicator is active.
	 */
	public class NbeiJingyan{
		public int m_MultipExpEndTime;
		public String m_szContext;
		private Timer timer;
		public boolean show = false;
		NbeiJingyan(InputMessage dis) throws IOException{
			m_MultipExpEndTime = dis.readInt("多倍经验结束时间");
			m_szContext = dis.readCharArray("经验");
		}
		
		public void startTime(){
			// Zero or less starts nothing and leaves show false; a value of 90 schedules expiry
			// after 90*1000L = 90000 ms, the long multiply keeping large values from overflowing
			// int.
			if(m_MultipExpEndTime > 0){
			 show = true;
			 timer = new Timer();
			 task = new TimerTask() {
					
					@Override
					public void run() {
						// Runs on the Timer thread, so the UI change is posted back to the UI
						// thread through setDis.
						show = false;
						timer.cancel();
						setDis();
					}
				};
				timer.schedule(task, m_MultipExpEndTime*1000L);
				setShow();
			}
		}
		
		private void setDis(){
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only the Role screen reflects the change; when another screen is current
					// nothing is updated.
					if(SceneManager.getInstance().getCurUI() instanceof Role){
						((Role)SceneManager.getInstance().getCurUI()).setDisDobleJingyang();
					}
				}
			});
		}
		
		private void setShow(){
			MainActivity.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(SceneManager.getInstance().getCurUI() instanceof Role){
						((Role)SceneManager.getInstance().getCurUI()).setShowJingyang();
					}
				}
			});
		}
		
		private TimerTask task = null;
		
		/**
		 * Cancels task and timer when present, then always clears show and posts the hide update,
		 * so calling it on a fresh instance just hides the indicator.
		 */
		public void stopTime(){
			if(task != null){
				task.cancel();
			}
			if(timer != null){
				timer.cancel();
			}
			show = false;
			setDis();
		}
	}
	
	/**
	 * Renders each activity as a row with a numbered label, its name, and HTML rule and award
	 * text; getItem and getItemId return fixed null and 0, so rows are reached only by position.
	 */
	class ActivityAdapter extends BaseAdapter {
        private MainActivity	mActivity;
        private List<ActivityCM.SActivityInfo> Act_Data;
        
        public ActivityAdapter(MainActivity ac ,List<ActivityCM.SActivityInfo> data)
        {
            mActivity 		= ac;
            Act_Data = data;
        }
        
		@Override
		public int getCount() {
			return Act_Data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		class Activity_Information {
			public TextView A_but;
			public TextView titile;
			public TextView Acontent;
			public TextView award;
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Activity_Information A_information;
			// Rows are inflated once and their views cached in the tag, so a recycled convertView
			// skips the findViewById lookups.
			if (convertView == null){
				convertView = mActivity.inflate(R.layout.activity_list);
				A_information = new Activity_Information();
				A_information.A_but 		= (TextView) convertView.findViewById(R.id.las1);
				A_information.titile		= (TextView) convertView.findViewById(R.id.titile);
				A_information.Acontent		= (TextView) convertView.findViewById(R.id.content);
				A_information.award		= (TextView) convertView.findViewById(R.id.award);
				convertView.setTag(A_information);
			}else{
				A_information = (Activity_Information) convertView.getTag();
			}
			// Labels are one-based: position 0 shows the string followed by 1.
			int cur = position + 1;
			A_information.A_but.setText(mActivity.getString(R.string.strengthening_inheritance) + cur);
			A_information.titile.setText(""+ Act_Data.get(position).m_szActivityName);
			String activity_rule = 	Act_Data.get(position).m_szActivityRole;
			String activity_awr = Act_Data.get(position).m_szActiivityAward;
			A_information.Acontent.setText(Html.fromHtml(activity_rule));
			// LinkMovementMethod makes links inside the HTML text clickable; the award text gets
			// the same treatment below.
			A_information.Acontent.setMovementMethod(LinkMovementMethod.getInstance());
			A_information.award.setText(Html.fromHtml(activity_awr));
			A_information.award.setMovementMethod(LinkMovementMethod.getInstance());
			return convertView;
		}
    }
	
	/**
	 * Raw Comparator that casts both arguments to SActivityInfo and orders by m_sortbyte
	 * ascending; sort bytes 3 and 1 compare as 1, placing the second entry first, and equal bytes
	 * return 0.
	 */
	class SortByActiv implements Comparator{
		@Override
		public int compare(Object oj1, Object oj2) {
			ActivityCM.SActivityInfo s1 = (ActivityCM.SActivityInfo) oj1;
			ActivityCM.SActivityInfo s2 = (ActivityCM.SActivityInfo) oj2;
			if(s1.m_sortbyte > s2.m_sortbyte){
				return 1;
			}else if(s1.m_sortbyte < s2.m_sortbyte){
				return -1;
			}
			return 0;
		}
		
	}
}
