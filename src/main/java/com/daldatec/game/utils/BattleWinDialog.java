/*
 * Builds the victory dialog from two battle messages: the combat-over message supplies the dropped
 * goods and side rewards, and the combat-data message supplies the actors shown with experience
 * bars. The constructor fills every view and registers the dialog with the SceneManager, and
 * cancel removes that registration. Callers then choose a button layout through setAgainOnClick or
 * SetExitOnClick. hideBtnChonglai and hideBtnTuichu post their visibility changes through
 * runOnUiThread, so they can be called from off the UI thread. show hands the dialog to the
 * activity's showDialog.
 */
package com.daldatec.game.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.SActorPublicData;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;

import java.util.ArrayList;
import java.util.List;

public class BattleWinDialog extends DialogGView {

	/**
	 * Wraps one experience bar. The constructor inflates the stub, and ViewStub.inflate works only
	 * once per stub, so each stub id may be wrapped only once.
	 */
	class ExpBar {

		private ViewStub mViewStub;

		public TextView mName;
		public TextView mValue;
		public ProgressBar mProgressBar;

		public ExpBar(ViewStub viewstup) {

			mViewStub = viewstup;
			ViewGroup viewgroup = (ViewGroup) mViewStub.inflate();
			mName = (TextView) viewgroup.findViewById(R.id.textView1);
			mValue = (TextView) viewgroup.findViewById(R.id.textView3);
			mProgressBar = (ProgressBar) viewgroup.findViewById(R.id.include1);
		}

	}

	private Button mBtnZailai;
	private Button mBtnTuichu;
	private Button mBtnTuichu1;
	private TextView mReward;

	private GridView mGridView;
	private GridAdapter mGridAdapter;

	private BattleMessage.CombatCombatOver mCombatCombatOver;
	private BattleMessage.CombatCombatData mCombatCombatData;
	/**
	 * This five-slot array is replaced in the constructor by one sized from m_SelfActorNum.
	 */
	private ExpBar[] mExpBar = new ExpBar[5];

	public BattleWinDialog(Context context,
			BattleMessage.CombatCombatOver combatCombatOver,
			BattleMessage.CombatCombatData combatCombatData) {
		// The superclass supplies the layout that the findViewById calls below search.
		super(R.layout.dialog_battle_win);

		mCombatCombatOver = combatCombatOver;
		mCombatCombatData = combatCombatData;

		mBtnZailai = (Button) findViewById(R.id.button1);

		// Both exit buttons cancel the dialog by default; setTuiChuOnClick and SetExitOnClick
		// replace these listeners.
		mBtnTuichu = (Button) findViewById(R.id.viewStub4);
		mBtnTuichu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BattleWinDialog.this.cancel();
			}
		});

		mBtnTuichu1 = (Button) findViewById(R.id.button3);
		mBtnTuichu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BattleWinDialog.this.cancel();
			}
		});

		mGridView = (GridView) findViewById(R.id.gridView1);
		// Each good gets a fixed 80-pixel column and the column count equals the goods count, so
		// all goods sit in one row; 3 goods give a grid 240 wide with 3 columns.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				80 * combatCombatOver.m_nGoodsNum,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(80);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(combatCombatOver.m_nGoodsNum);
		mGridAdapter = new GridAdapter();
		mGridView.setAdapter(mGridAdapter);

		mReward = (TextView) findViewById(R.id.textView1);

		// Each reward value above zero becomes its number followed by a label string; zero or
		// negative values are left out.
		List<String> listStr = new ArrayList<String>();
		if (mCombatCombatOver.m_SynContribution > 0) {
			listStr.add(mCombatCombatOver.m_SynContribution
					+ getResources().getString(
							R.string.enCombatCode_ErrNoGoods));
		}
		if (mCombatCombatOver.m_SynExp > 0) {
			listStr.add(mCombatCombatOver.m_SynExp
					+ getResources().getString(
							R.string.enCombatCode_ErrNotGodSword));
		}
		if (mCombatCombatOver.m_SynWarLevel > 0) {
			listStr.add(mCombatCombatOver.m_SynWarLevel
					+ getResources().getString(
							R.string.syn_war_level));
		}
		if (mCombatCombatOver.m_SynScore > 0) {
			listStr.add(mCombatCombatOver.m_SynScore
					+ getResources().getString(
							R.string.enCombatCode_ErrNoFuBen));
		}
		if (mCombatCombatOver.m_Credit > 0) {
			listStr.add(mCombatCombatOver.m_Credit
					+ getResources().getString(R.string.enCombatCode_ErrNoNpc));
		}
		if (mCombatCombatOver.m_PolyNimbus > 0) {
			listStr.add(mCombatCombatOver.m_PolyNimbus
					+ getResources().getString(R.string.ewjiangli));
		}

		// The first entry is preceded by a header string and later ones by commas, e.g.
		// contribution 10 and credit 5 give header + "10…,5…"; with no rewards the text is empty.
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < listStr.size(); i++) {
			if (i != 0) {
				strBuf.append(",");
			} else {
				strBuf.append(getResources().getString(
						R.string.waiting_jindu_tongbu));
			}
			strBuf.append(listStr.get(i));
		}

		mReward.setText(strBuf.toString());

		int id[] = { R.id.viewStub5, R.id.horizontalScrollView1,
				R.id.layout_message, R.id.teext_1, R.id.teext_2 };
		// The array size comes from the reported actor count, while listData keeps only the
		// entries of m_SelfActor that isOwnRole accepts; bars are built only for indices below
		// that array size.
		mExpBar = new ExpBar[mCombatCombatData.m_SelfActorNum];

		List<BattleMessage.SLineupInfo> listData = new ArrayList<BattleMessage.SLineupInfo>();
		for (int i = 0; i < mCombatCombatData.m_SelfActor.length; i++) {
			long uid = mCombatCombatData.m_SelfActor[i].m_uidCreature;
			if (GameData.getInstance().isOwnRole(uid)) {
				listData.add(mCombatCombatData.m_SelfActor[i]);
			}
		}
		for (int i = 0; i < listData.size(); i++) {
			if (i <= mExpBar.length - 1) {
				mExpBar[i] = new ExpBar((ViewStub) findViewById(id[i]));
				mExpBar[i].mName.setTextColor(0xFFFFCC00);
				mExpBar[i].mName.setText(listData.get(i).m_szName);

				// The fallback exp adds the battle's gained exp to the stored exp of m_SelfActor
				// at the same index i.
				int exp = mCombatCombatOver.m_GetExp +
						mCombatCombatData.m_SelfActor[i].m_Exp;
				int needExp = mCombatCombatData.m_SelfActor[i].m_NeedExpUpLevel;

				SActorPublicData APD = MainActivity.getActivity().gData.gActors
						.get(listData.get(i).m_uidCreature);
				// When cached public data exists for the actor, its exp replaces the fallback, and
				// the needed exp comes from the next level, capped at 59: level 58 reads level 59,
				// and level 60 also reads 59.
				if (APD != null) {
					exp = APD.m_ActorExp;
					byte nextLv = (byte) ((APD.m_Level + 1) > 59 ? 59
							: (APD.m_Level + 1));
					needExp = MainActivity.getActivity().gData.hConfigExp
							.get(nextLv).exp;
				}
				mExpBar[i].mValue.setText(exp + "/" + needExp);
				// Progress is a percentage, e.g. 450/1000 gives 45; a needExp of 0 shows 0 instead
				// of dividing.
				mExpBar[i].mProgressBar.setProgress(needExp != 0 ? (exp * 100 / needExp)
						: 0);
			}
		}

		// Registration lets the SceneManager reach the open dialog; cancel clears it again.
		SceneManager.getInstance().setBattleWinDialog(this);
	}

	/**
	 * Shows one cell per dropped good, looking up its config by id; an unknown id raises a prompt
	 * naming that id and leaves the cell unfilled.
	 */
	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mCombatCombatOver != null ? mCombatCombatOver.m_nGoodsNum
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			if (convertView == null) {
				view = MainActivity.getActivity().inflate(R.layout.item_chat);
			} else {
				view = convertView;
			}

			GoodsCnfg cnfg = MainActivity.getActivity().gData.goodscnfg
					.get(mCombatCombatOver.m_goodsID[position]);
			if (cnfg == null) {
				MainActivity.getActivity().showPromptDialog(
						mActivity.getResources().getString(
								R.string.challenge_times)
								+ ": "
								+ mCombatCombatOver.m_goodsID[position]);
			} else {
				TextView name = (TextView) view.findViewById(R.id.textView1);
				int color = mActivity.gData.getQualityColor(cnfg.m_Quality);
				name.setTextColor(color);
				name.setText(cnfg.m_szName);

				ImageButton btn = (ImageButton) view
						.findViewById(R.id.button1);
				Bitmap icon = MainActivity.getActivity().gData
						.loadIcon(cnfg.m_ResID);
				btn.setImageBitmap(icon);
			}
			return view;
		}
	}

	/**
	 * This is the retry layout: the retry button and the first exit button are shown and the
	 * second exit button is hidden.
	 */
	public void setAgainOnClick(View.OnClickListener click) {
		mBtnZailai.setOnClickListener(click);

		mBtnZailai.setVisibility(View.VISIBLE);
		mBtnTuichu.setVisibility(View.VISIBLE);
		mBtnTuichu1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both exit buttons get the given listener, which replaces their default cancel.
	 */
	public void setTuiChuOnClick(View.OnClickListener click) {
		mBtnTuichu1.setOnClickListener(click);
		mBtnTuichu.setOnClickListener(click);
	}

	/**
	 * Only the second exit button stays visible, and it alone receives the listener.
	 */
	public void SetExitOnClick(View.OnClickListener click) {
		mBtnTuichu1.setOnClickListener(click);

		mBtnZailai.setVisibility(View.INVISIBLE);
		mBtnTuichu.setVisibility(View.INVISIBLE);
		mBtnTuichu1.setVisibility(View.VISIBLE);
	}

	@Override
	public void cancel() {
		// The parent is cancelled first, then the SceneManager reference is cleared so it no
		// longer points at a closed dialog.
		super.cancel();
		SceneManager.getInstance().setBattleWinDialog(null);
	}

	public void hideBtnChonglai() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mBtnZailai.setVisibility(View.INVISIBLE);
				mBtnTuichu.setVisibility(View.INVISIBLE);
				mBtnTuichu1.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void hideBtnTuichu() {
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mBtnTuichu.setVisibility(View.INVISIBLE);
				mBtnTuichu1.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public void show() {
		// Display goes through the activity instead of the parent's own show.
		MainActivity.getActivity().showDialog(this);
	}
}
