/*
 * Runs the end of treasure-grab (DuoBao) and guild-challenge fights on top of the shared Battle
 * screen. initAnimal works out whether the local master is on the side the server sent as its own,
 * swaps the two sides if not, and then creates the players and the two header name/head views.
 * battleEnd later uses that same side flag to pick the win or fail dialog on the UI thread and
 * stores the callback that the dialog's exit button runs. battle_cur must set combatType before a
 * dialog opens, since a switch on a null enum throws NullPointerException.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.Player;
import com.daldatec.game.cmd.CombatCmd.enCombatType;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.message.BattleMessage.CombatCombatData;
import com.daldatec.game.message.BattleMessage.CombatCombatOver;
import com.daldatec.game.message.BattleMessage.SLineupInfo;
import com.daldatec.game.message.DouFaMessage;
import com.daldatec.game.message.DouFaMessage.DuoBaoCombatResult;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.util.Vector;

public class DuoBaoBattle extends Battle{
	
	
	/**
	 * Only read here, by the win dialog's retry button, as the name passed to the sparring
	 * command.
	 */
	public static String mLastBattleName;
	public int select;
	
	public DuoBaoBattle(MainActivity activity, CombatCombatData d) {
		super(activity, d);
		
	}

	/**
	 * Set by battleEnd and run when a dialog's exit or close button is pressed, so a dialog button
	 * must not fire before battleEnd has stored it.
	 */
	public Runnable mEndEvent;

	/**
	 * Posts the dialog to the UI thread and releases the socket reader lock right after posting,
	 * without waiting for the dialog to appear.
	 */
	@Override
	public void battleEnd(final CombatCombatOver combatCombatOver,
			final CombatCombatData combatCombatData, final Runnable runable) {
		mEndEvent = runable;
		MainActivity.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// m_bWin is given from the side the server listed as self; because initAnimal may
				// have swapped the sides, the local player won when m_bWin equals isBenfang, e.g.
				// isBenfang false and m_bWin false gives the win dialog.
				if (combatCombatOver.m_bWin && isBenfang || !combatCombatOver.m_bWin && !isBenfang) {
					battleWin(combatCombatOver, combatCombatData);
				} else {
					battleFail(combatCombatOver, combatCombatData);
				}
			}
		});
		MainActivity.gServer.mGameSocket.readerUnLock();
	}
	
	/**
	 * Fills the result list by combat type; any other type leaves the list empty. Only the exit
	 * button is visible; the close and retry buttons are wired but hidden.
	 */
	public void battleWin(final CombatCombatOver combatCombatOver,
			final CombatCombatData combatCombatData) {
		MainActivity.getActivity().showDialog(R.layout.dialog_duobao_win, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				final Button btn_exit = (Button) dialog.findViewById(R.id.button3);
				btn_exit.setVisibility(View.VISIBLE);
				switch (combatType) {
				case enCombatType_SynChallenge: 
					((TextView)dialog.findViewById(R.id.lag_js)).setText(MainActivity.getActivity().getResources().getString(R.string.gang_combat_role));
					((TextView)dialog.findViewById(R.id.middle)).setText(MainActivity.getActivity().getResources().getString(R.string.data_error));
					ListView lv = (ListView)dialog.findViewById(R.id.kz_number);
					// Builds one row for each entry of the self lineup; true selects the win
					// colours.
					GangAdatper wa = new GangAdatper(combatCombatData.m_SelfActor, combatCombatOver, true);
					lv.setAdapter(wa);
					break;
				case enCombatType_DuoBao: 
					ListView lv2 = (ListView)dialog.findViewById(R.id.kz_number);
					// The rows come from the stored DuoBao result vector, which the next line asks
					// DouFaMessage to clean once the adapter holds it.
					WinAdapter wa2 = new WinAdapter(DouFaMessage.getDuoBaoCombatResult(), true);
					lv2.setAdapter(wa2);
					DouFaMessage.CleanDuoBaoCombatResult();
					break;
				}
				


				// Cancels the dialog and runs the end callback first; for DuoBao it then shows
				// scene 25 and selects the tab tagged with the doufa_duobao string.
				btn_exit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						mEndEvent.run();
						switch (combatType) {
						case enCombatType_DuoBao:
							MainActivity.getActivity().gSceneMan.showGView((byte) 25);
							TabHost th = (TabHost) MainActivity.getActivity().gSceneMan.getCurUI().findViewById(R.id.role_lin);
							th.setCurrentTabByTag(MainActivity.getActivity().getResources().getString(R.string.doufa_duobao));
							break;
				
						}
					}
				});

				// Hidden, so its listener only fires if something makes the button visible.
				final Button btn_colse = (Button) dialog.findViewById(R.id.viewStub4);
				btn_colse.setVisibility(View.INVISIBLE);
				btn_colse.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						mEndEvent.run();
					}
				});

				// Also hidden; when shown, it would send a sparring request to mLastBattleName
				// without running mEndEvent.
				final Button btn_ag = (Button) dialog.findViewById(R.id.button1);
				btn_ag.setVisibility(View.INVISIBLE);
				btn_ag.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						MainActivity.gServer.enDouFaCmd_QieCuo(mLastBattleName);
					}
				});

				// Back cannot dismiss the dialog, so the user leaves through a button, which runs
				// mEndEvent.
				dialog.setCancelable(false);
			}
		});
				
	}
	/**
	 * True when the local master, or an actor whose m_uidMaster is the master, appears in the
	 * server's self lineup; recomputed at the start of initAnimal.
	 */
	boolean isBenfang = false;
	@Override
	public void initAnimal() {
		isBenfang = false;
		// Scans the whole self array by its length, before the counts are used, to find which side
		// the master is on.
		for (int i = 0; i < mCombatCombatData.m_SelfActor.length; i++) {
			long uid = mCombatCombatData.m_SelfActor[i].m_uidCreature;
			SActorPrivateData data = (SActorPrivateData) GameData.getInstance().getActorData(uid);
			try {
				// && binds tighter than ||, so the m_uidMaster test runs even when data is null;
				// the NullPointerException this raises is caught, and that entry then just counts
				// as no match.
				if (data != null && data.m_uid == GameData.getInstance().getMasterUID()||data.m_uidMaster == GameData.getInstance().getMasterUID()) {
					isBenfang = true;
					break;
				}
			} catch (Exception e) {
			}
		}
		
		// Swaps counts and arrays so that from here on the self fields always hold the local
		// master's side, e.g. 2 self and 3 enemy actors become 3 self and 2 enemy.
		if (!isBenfang) {
			byte temp =	mCombatCombatData.m_SelfActorNum;
			mCombatCombatData.m_SelfActorNum = mCombatCombatData.m_EnemyNum;
			mCombatCombatData.m_EnemyNum = temp;
			
			BattleMessage.SLineupInfo[] tempActor =	mCombatCombatData.m_SelfActor;
			mCombatCombatData.m_SelfActor = mCombatCombatData.m_EnemyActor;
			mCombatCombatData.m_EnemyActor = tempActor;
		}
		
		boolean isSetHead = false;
		// 自己的角色
		for (int i = 0; i < mCombatCombatData.m_SelfActorNum; i++) {
			// The skill button is offered only on actors that are the master or belong to the
			// master.
			boolean showSkillBtn = false;
			long uid = mCombatCombatData.m_SelfActor[i].m_uidCreature;
			SActorPrivateData data = (SActorPrivateData) GameData
					.getInstance().getActorData(uid);
			if (data != null && (data.m_uid == GameData.getInstance().getMasterUID()||data.m_uidMaster == GameData.getInstance().getMasterUID())) {
				showSkillBtn = true;
			}
			Player p = mPlayerFactory.createPlayer(
					true,
					mCombatCombatData.m_SelfActor[i].m_Pos,
					mCombatCombatData.m_SelfActor[i],
					mActivity.gData
							.getRoleAniPath(mCombatCombatData.m_SelfActor[i].m_Facade),showSkillBtn);
			p.stand();
			paintManager.add(p);

			// Maps each creature uid to its Player.
			sty.put(mCombatCombatData.m_SelfActor[i].m_uidCreature, p);
			// The header shows the first self actor whose uid equals masterUID, and only once
			// because of isSetHead.
			if (!isSetHead && data != null && data.m_uid == GameData.getInstance().masterUID) {
				// Text is "name level"; for name "Abc" and level 12 the string is "Abc 12", with
				// chars 0 to 3 white and the space plus level, 3 to 6, yellow.
				SpannableString spannable = new SpannableString(mCombatCombatData.m_SelfActor[i].m_szName+ " "+ mCombatCombatData.m_SelfActor[i].m_Level);
				spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_SelfActor[i].m_szName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_SelfActor[i].m_szName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mPlayerName.setText(spannable);
				Bitmap head = mActivity.gData.getHead(mCombatCombatData.m_SelfActor[i].m_uidCreature);
				mPlayerHead.setImageBitmap(head);
				isSetHead = true;
			}
		}

		boolean isSetEnemyHead = false;
		// 对方的角色
		for (int i = 0; i < mCombatCombatData.m_EnemyNum; i++) {
			// When the enemy side is monsters, no enemy players or header are created in this
			// loop.
			if (!mCombatCombatData.m_bEnemyMonster) {
				Player p = mPlayerFactory.createPlayer(
						false,
						mCombatCombatData.m_EnemyActor[i].m_Pos,
						mCombatCombatData.m_EnemyActor[i],
						mActivity.gData
								.getRoleAniPath(mCombatCombatData.m_EnemyActor[i].m_Facade),false);
				p.stand();
				paintManager.add(p);
				sty.put(mCombatCombatData.m_EnemyActor[i].m_uidCreature, p);
				hitActorOrMonster = true;
				// Parsed as i == 0 || (!isSetEnemyHead && leader), so the first enemy always fills
				// the enemy header.
				if (i == 0 || !isSetEnemyHead
						&& mCombatCombatData.m_EnemyActor[i].m_IsTeamLeader) {
					SpannableString spannable = new SpannableString(mCombatCombatData.m_EnemyActor[i].m_szName+ " "+ mCombatCombatData.m_EnemyActor[i].m_Level);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_EnemyActor[i].m_szName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_EnemyActor[i].m_szName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mEnemyName.setText(spannable);
					// The enemy head bitmap is looked up by m_Facade, while the own head above is
					// looked up by creature uid.
					Bitmap head = mActivity.gData
							.getHead(mCombatCombatData.m_EnemyActor[i].m_Facade);
					mEnemyHead.setImageBitmap(head);
					
					isSetEnemyHead = true;
				}
			}
		}

	}
	
	/**
	 * Mirrors battleWin with the fail layout and false passed to the adapters; only the exit
	 * button is wired here.
	 */
	public void battleFail(final CombatCombatOver combatCombatOver,
			final CombatCombatData combatCombatData) {
		MainActivity.getActivity().showDialog(R.layout.dialog_duobao_fail, new OnPrepareDialog() {
			
			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				Button btn_exit = (Button) dialog.findViewById(R.id.button3);
				btn_exit.setVisibility(View.VISIBLE);
				switch (combatType) {
				case enCombatType_SynChallenge: 
					((TextView)dialog.findViewById(R.id.lag_js)).setText(MainActivity.getActivity().getResources().getString(R.string.gang_combat_role));
					((TextView)dialog.findViewById(R.id.middle)).setText(MainActivity.getActivity().getResources().getString(R.string.data_error));
					ListView lv = (ListView)dialog.findViewById(R.id.kz_number);
					GangAdatper wa = new GangAdatper(combatCombatData.m_SelfActor, combatCombatOver, false);
					lv.setAdapter(wa);
					break;
				case enCombatType_DuoBao: 
					ListView lv2 = (ListView)dialog.findViewById(R.id.kz_number);
					WinAdapter wa2 = new WinAdapter(DouFaMessage.getDuoBaoCombatResult(), false);
					lv2.setAdapter(wa2);
					DouFaMessage.CleanDuoBaoCombatResult();
					break;
				}

				btn_exit.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View view){
						dialog.cancel();
						mEndEvent.run();
						switch (combatType) {
						case enCombatType_DuoBao:
							MainActivity.getActivity().gSceneMan.showGView((byte) 25);
							TabHost th = (TabHost) MainActivity.getActivity().gSceneMan.getCurUI().findViewById(R.id.role_lin);
							th.setCurrentTabByTag(MainActivity.getActivity().getResources().getString(R.string.doufa_duobao));
							break;
				
						}
					}
				});

				dialog.setCancelable(false);
			}
		});
	}
	
	
		/**
		 * Chosen by battle_cur and read by both dialogs and their exit buttons.
		 */
		private enCombatType combatType;
		public void battle_cur(enCombatType _combatType){
			combatType = _combatType;
		}	
		
			//帮派战挑战界面begin
		private class GangAdatper extends BaseAdapter{

			
			/**
			 * Self-side lineup; one list row per entry.
			 */
			private SLineupInfo[] SLI;
			private CombatCombatOver CCB;
			private boolean w_f;//true 为胜利 false为失败

			
			public GangAdatper(SLineupInfo[] SLI,CombatCombatOver CCB,boolean w_f){
				this.SLI = SLI;
				this.CCB = CCB;
				this.w_f = w_f;
			}
			
			@Override
			public int getCount() {

				// A null lineup gives an empty list instead of failing.
				return SLI != null?SLI.length:0;
			}

			@Override
			public Object getItem(int position) {

				return SLI != null?SLI[position]:null;
			}

			@Override
			public long getItemId(int position) {

				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = null;
				// Reuses the recycled row view when the list offers one; otherwise inflates the
				// friend layout.
				if(convertView == null){
					view = MainActivity.getActivity().inflate(R.layout.friend);
				}else{
					view = convertView;
				}
				ScrollForeverTextView name = (ScrollForeverTextView)view.findViewById(R.id.text_my_pro);
				ScrollForeverTextView lv = (ScrollForeverTextView)view.findViewById(R.id.vip_show);
				ScrollForeverTextView kill_number = (ScrollForeverTextView)view.findViewById(R.id.vip);
				ScrollForeverTextView change = (ScrollForeverTextView)view.findViewById(R.id.btn_faction_return);
				SLineupInfo sli = SLI[position];
				// Actor data is read before the master check, but it is only used inside it.
				SActorPrivateData APD = (SActorPrivateData)MainActivity.getActivity().gData.gActors.get(sli.m_uidCreature);
				// Only the row for the master gets its text set; rows for other actors are
				// returned with no text set here.
				if(sli.m_uidCreature == MainActivity.getActivity().gData.masterUID){
					name.setText(APD.m_szName);
					name.setTextColor(CAPACITY.getColor(APD.m_NenLi));
					lv.setText(""+APD.m_Level);
					// Sign-coded score: 3 shows "+3" in green, 0 shows "0" in yellow, -5 shows
					// "-5" in red.
					if(CCB.m_SynScore>0)
					{
						kill_number.setText("+"+CCB.m_SynScore);//+
						kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.green));
					}
					else if(CCB.m_SynScore == 0)
					{
						kill_number.setText(""+CCB.m_SynScore);//0
						kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.yellow));
					}
					else
					{
						kill_number.setText("-"+Math.abs(CCB.m_SynScore));//-
						kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.red));
					}
					
					// Same sign coding for the guild war level change.
					if(CCB.m_SynWarLevel>0)
					{
						change.setText("+"+CCB.m_SynWarLevel);
						change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.green));
					}
					else if(CCB.m_SynWarLevel == 0)
					{
						change.setText(""+CCB.m_SynWarLevel);
						change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.yellow));
					}
					else
					{
						change.setText("-"+Math.abs(CCB.m_SynWarLevel));
						change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.red));
					}
					// Runs after the sign colours, so on win the level and score turn black and on
					// fail white, replacing the score's green/yellow/red; the level change keeps
					// its sign colour.
					if(w_f == true){
						lv.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
						kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
					}else{
						lv.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
						kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
					}
				}
				return view;
			}
			
		}
	//帮派战挑战界面end
	
		
		private class WinAdapter extends BaseAdapter{

			/**
			 * Per-actor DuoBao results; one list row per element.
			 */
			Vector<DuoBaoCombatResult> dbcr;
			private boolean w_f;//true 为胜利 false为失败

			
			public WinAdapter(Vector<DuoBaoCombatResult> dbcr,boolean w_f){
				this.dbcr = dbcr;
				this.w_f = w_f;
			}
			
			@Override
			public int getCount() {

				// A null vector gives an empty list.
				return dbcr != null?dbcr.size():0;
			}

			@Override
			public Object getItem(int position) {

				return dbcr != null?dbcr.get(position):null;
			}

			@Override
			public long getItemId(int position) {

				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = null;
				// Reuses the recycled row view or inflates the friend layout, as GangAdatper does.
				if(convertView == null){
					view = MainActivity.getActivity().inflate(R.layout.friend);
				}else{
					view = convertView;
				}
				ScrollForeverTextView name = (ScrollForeverTextView)view.findViewById(R.id.text_my_pro);
				ScrollForeverTextView lv = (ScrollForeverTextView)view.findViewById(R.id.vip_show);
				ScrollForeverTextView kill_number = (ScrollForeverTextView)view.findViewById(R.id.vip);
				ScrollForeverTextView change = (ScrollForeverTextView)view.findViewById(R.id.btn_faction_return);
				DuoBaoCombatResult temp = dbcr.get(position);
				name.setText(temp.m_szName);
				// The name colour is chosen by CAPACITY from the result's m_NenLiType.
				name.setTextColor(CAPACITY.getColor(temp.m_NenLiType));
				lv.setText(""+temp.m_Level);
				// The middle column shows combat ability here instead of a score.
				kill_number.setText(""+temp.m_CombatAbility);
				
				if(w_f == true){
					lv.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
					kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
				}else{
					lv.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
					kill_number.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
				}
				// Sign-coded DuoBao level change: 2 shows "+2" in green, 0 shows "0" in yellow, -1
				// shows "-1" in red; the three branches cover every int value.
				if(temp.m_AddDuoBaoLevel>0)
				{
					change.setText("+"+temp.m_AddDuoBaoLevel);
					change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.green));
				}
				else if(temp.m_AddDuoBaoLevel == 0)
				{
					change.setText(""+temp.m_AddDuoBaoLevel);
					change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.yellow));
				}
				else if(temp.m_AddDuoBaoLevel < 0)
				{
					change.setText("-"+Math.abs(temp.m_AddDuoBaoLevel));
					change.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.red));
				}
				return view;
			}
			
		}
	
}
