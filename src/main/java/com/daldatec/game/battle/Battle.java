/*
 * Plays back a combat received as messages on a drawing surface. The constructor wires the overlay
 * views and the auto toggle. initialize loads the map background and music and creates one
 * animated figure per combatant, registered by creature uid in sty and drawn through paintManager.
 * disposeCommand turns incoming actions into animation commands grouped into packages on the
 * ACProcesser queue; damage commands wait in lisHurt until a non-damage action or the end of
 * combat flushes them as one package. Each frame, update advances the figures, submits or updates
 * the head package and drops it when done, then hands the result to battleEnd once the queue is
 * empty and a combat-over message is set.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.ac.ACPackage;
import com.daldatec.game.battle.ac.AddBuff;
import com.daldatec.game.battle.ac.AniCommand;
import com.daldatec.game.battle.ac.Hurt;
import com.daldatec.game.battle.ac.RemoveBuff;
import com.daldatec.game.battle.ac.ToMeleeAttack;
import com.daldatec.game.battle.ac.ToRangedAttack;
import com.daldatec.game.data.DGoods;
import com.daldatec.game.data.DMap;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.GameSurfaceView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 展示战斗过程
 * 
 */
public abstract class Battle extends GameSurfaceView {
	public MainActivity mActivity;
	/**
	 * Design size of the surface; getFLayoutParams scales the literals 960 and 640 instead of
	 * reading these fields.
	 */
	public int WIDTH = 960;
	public int HEIGHT = 640;
	public PaintManager paintManager;
	/**
	 * Queue of animation packages. update only ever submits or updates the first element, so
	 * packages run strictly one after another, while the commands grouped in one package are run
	 * as a unit by that package.
	 */
	public Vector<ACPackage> ACProcesser = new Vector<ACPackage>();
	public Hashtable<Long, Animal> sty = new Hashtable<Long, Animal>();// 存所有对象，包括主角，队友，npc和怪物
	public BattleMessage.CombatCombatData mCombatCombatData;
	/**
	 * Assigned from outside this class; while it is null, an empty queue just idles instead of
	 * ending the battle.
	 */
	public BattleMessage.CombatCombatOver mCombatCombatOver;
	public GAnimationFactory mPlayerFactory;
	/**
	 * True when the enemy side was built from players and false for monsters; it is set per enemy
	 * in initAnimal from the shared m_bEnemyMonster flag.
	 */
	public boolean hitActorOrMonster;

	/**
	 * True while the latest queued attack was ranged and no melee, damage or add-blood action has
	 * come since. disposeCommand reads it to decide whether a new ranged attack joins the previous
	 * package.
	 */
	private boolean isInsertMagicCmd;

	/**
	 * Gates playback and end detection in update. It is set by startProcess and cleared after
	 * battleEnd is called or on release.
	 */
	private boolean processing = false;

	private Paint mPaint = new Paint();
	private Bitmap bmp = null;
	/**
	 * Damage commands not yet queued. Consecutive damage actions accumulate here and are moved in
	 * arrival order into a single package.
	 */
	List<Hurt> lisHurt = new ArrayList<Hurt>();

	public View mBattleUI;
	public ImageView mPlayerHead;
	public TextView mPlayerName;
	public ImageView mEnemyHead;
	public TextView mEnemyName;
	public TextView mBattleName;
	public LinearLayout mSkillList;
	public TextView mMiagicNmae;
	public ImageView mImgMiagicBg;
	private AutoButton autoButton;
	private Bitmap bmpBackground;
	/**
	 * Captured when the queue drains, so that the end-of-battle callback enters this portal.
	 */
	private long battlePortalUid;

	/**
	 * Holds the most recently constructed battle until setInstance replaces it.
	 */
	public static Battle instance;

	/**
	 * When set to true, the auto toggle container is hidden.
	 */
	private boolean autoSkillOff;

	public Battle(MainActivity activity, BattleMessage.CombatCombatData cCombatData) {
		super(activity);
		mActivity = activity;
		mCombatCombatData = cCombatData;
		ACProcesser = new Vector<ACPackage>();
		paintManager = new PaintManager();

		// The player and enemy header panels reuse the same child ids, so each lookup is scoped to
		// its parent panel first.
		mBattleUI = mActivity.inflate(R.layout.battle_ui);
		mPlayerHead = (ImageView) mBattleUI.findViewById(R.id.include1)
				.findViewById(R.id.tableRow0);
		mPlayerName = (TextView) mBattleUI.findViewById(R.id.include1)
				.findViewById(R.id.skillButton1);
		mEnemyHead = (ImageView) mBattleUI.findViewById(R.id.scrollView1)
				.findViewById(R.id.tableRow0);
		mEnemyName = (TextView) mBattleUI.findViewById(R.id.scrollView1)
				.findViewById(R.id.skillButton1);
		mBattleName = (TextView) mBattleUI.findViewById(R.id.textView3);
		mSkillList = (LinearLayout) mBattleUI.findViewById(R.id.bnagpai);
		mMiagicNmae = (TextView) mBattleUI.findViewById(R.id.textView1);
		mImgMiagicBg = (ImageView) mBattleUI
				.findViewById(R.id.battle_skill_bar);

		// These start hidden; initAnimal reveals the skill bar background only after it adds a
		// monster skill name to the list.
		mMiagicNmae.setVisibility(View.INVISIBLE);
		mImgMiagicBg.setVisibility(View.INVISIBLE);
		
		View view = mBattleUI.findViewById(R.id.dengji);
		autoButton = new AutoButton(view);
		// The toggle starts from the stored setting before the listener is attached, so this
		// initial setAuto does not write the value back to GameData.
		autoButton.setAuto(GameData.getInstance().isAutoSkill());
		autoButton.setListeners(new AutoButton.Listeners() {

			@Override
			public void autoSkill(boolean isAuto) {
				// Each later toggle, whether by click or setAuto, stores the choice in the shared
				// game data.
				GameData.getInstance().setAutoSkill(isAuto);
			}
		});
		
	    instance=this;
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		Log.v("Battle", "Battle release !!!!!!!!!!!!!");
	}

	/**
	 * Needs currentScreen to name a map whose picture and sound resources are configured; a
	 * missing entry leads to a null dereference here.
	 */
	public final void initialize() {
		short mapID = mActivity.gData.currentScreen.mapID;
		DMap map = mActivity.gData.hConfigMap.get(mapID);
		DRes mapRes = mActivity.gData.hConfigRes.get(map.nResID);

		// Frees a bitmap left by an earlier initialize before loading the new one.
		if (bmp != null) {
			bmp.recycle();
			bmp = null;
			System.gc();
		}
		bmp = mActivity.gData.createBitmap(mapRes.fPath);

		setBackground(bmp);
		DRes souldRes = mActivity.gData.hConfigRes.get(map.nSoundResID);
		// The music name is the text between the last slash and the last ".wma" with ".mp3"
		// appended, so "music/field.wma" plays "field.mp3". A path without ".wma" gives end -1,
		// and substring throws.
		int start = souldRes.fPath.lastIndexOf('/');
		int end = souldRes.fPath.lastIndexOf(".wma");
		String tmpCmd = souldRes.fPath.substring(start + 1, end);
		mActivity.mSoundMan.mediaPlayer(tmpCmd + ".mp3");
		mPlayerFactory = new GAnimationFactory(paintManager);
		// Replaced before initAnimal fills it, so uid lookups only see figures created by this
		// call.
		sty = new Hashtable<Long, Animal>();
		initAnimal();
	}

	/**
	 * 初始化玩家的相关信息。
	 */
	public void initAnimal() {
		// The player header shows only the first own actor whose data uid equals the master uid.
		boolean isSetHead = false;
		for (int i = 0; i < mCombatCombatData.m_SelfActorNum; i++) {
			boolean showSkillBtn=false;
			long uid = mCombatCombatData.m_SelfActor[i].m_uidCreature;
			SActorPrivateData data = (SActorPrivateData) GameData.getInstance()
					.getActorData(uid);
			
		 // The skill button is shown for the master's own actor and for actors whose m_uidMaster
		 // is the master uid. Actors with no private data never get it.
		 if(data != null && (data.m_uid== GameData.getInstance().getMasterUID()||data.m_uidMaster==GameData.getInstance().getMasterUID())){
			 showSkillBtn=true;
		 }
		 
			Player p = mPlayerFactory.createPlayer(
					true,
					mCombatCombatData.m_SelfActor[i].m_Pos,
					mCombatCombatData.m_SelfActor[i],
					mActivity.gData
							.getRoleAniPath(mCombatCombatData.m_SelfActor[i].m_Facade),showSkillBtn);

			// Each figure starts standing and is added to the paint list, which updates and draws
			// it. It is also registered by creature uid so that commands can find it.
			p.stand();
			paintManager.add(p);
			sty.put(mCombatCombatData.m_SelfActor[i].m_uidCreature, p);
			if (!isSetHead) {
				if (data != null && data.m_uid == GameData.getInstance().masterUID) {
					// Name and level form one string, for example "Hero 12". The first span colors
					// "Hero" white, and the second colors " 12" yellow, from the end of the name
					// to the end of the text.
					SpannableString spannable=new SpannableString(
							mCombatCombatData.m_SelfActor[i].m_szName + " "
									+ mCombatCombatData.m_SelfActor[i].m_Level);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_SelfActor[i].m_szName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_SelfActor[i].m_szName.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mPlayerName.setText(spannable); 
					Bitmap head = mActivity.gData
							.getHead(mCombatCombatData.m_SelfActor[i].m_uidCreature);
					mPlayerHead.setImageBitmap(head);
					isSetHead = true;
				}
			}
		}

		// A single flag for the whole enemy side chooses player or monster figures for every
		// enemy.
		for (int i = 0; i < mCombatCombatData.m_EnemyNum; i++) {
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

				// Only the first enemy fills the enemy header.
				if (i == 0) {
					SpannableString spannable=new SpannableString(mCombatCombatData.m_EnemyActor[i].m_szName + " "
							+ mCombatCombatData.m_EnemyActor[i].m_Level);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_EnemyActor[i].m_szName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_EnemyActor[i].m_szName.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mEnemyName.setText(spannable); 
					// Player enemies get their head image by facade id, while own actors use their
					// creature uid.
					Bitmap head = mActivity.gData
							.getHead(mCombatCombatData.m_EnemyActor[i].m_Facade);
					mEnemyHead.setImageBitmap(head);
				}
			} else {
				// A monster's animation path comes from the resource entry named by its facade id.
				DRes res = mActivity.gData.hConfigRes
						.get(mCombatCombatData.m_EnemyActor[i].m_Facade);
				Monster p = mPlayerFactory.createMonster(false,
						mCombatCombatData.m_EnemyActor[i].m_Pos,mCombatCombatData.m_EnemyActor[i], res.getAniPath());

				p.stand();
				paintManager.add(p);
				sty
						.put(mCombatCombatData.m_EnemyActor[i].m_uidCreature, p);

				hitActorOrMonster = false;
				if (i == 0) {
					SpannableString spannable=new SpannableString(mCombatCombatData.m_EnemyActor[i].m_szName + " "
							+ mCombatCombatData.m_EnemyActor[i].m_Level);
					spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_EnemyActor[i].m_szName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_EnemyActor[i].m_szName.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					mEnemyName.setText(spannable); 
					DRes res1 = mActivity.gData.hConfigRes
							.get(mCombatCombatData.m_EnemyActor[i].m_Facade);
					Bitmap head = mActivity.gData.loadBitmap(res1
							.getMonsterHeadPath());
					mEnemyHead.setImageBitmap(head);
					// Adds the configured name of each nonzero magic id of the first enemy to the
					// skill list and skips ids of 0. The skill bar background is shown once any
					// name is added.
					for (int j = 0; j < mCombatCombatData.m_EnemyActor[0].listMagic
							.size(); j++) {
						if (mCombatCombatData.m_EnemyActor[0].listMagic.get(j).m_MagicID != 0) {
							MagicCnfg magic = mActivity.gData.hConfigMagic
									.get(mCombatCombatData.m_EnemyActor[0].listMagic
											.get(j).m_MagicID);
							TextView tv = new TextView(mActivity);
							tv.setText(magic.name);
							tv.setTextColor(0xff2375ad);
							tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									getResources().getDimension(
											R.dimen.font_size_18));
							mSkillList.addView(tv);

							if (mImgMiagicBg.getVisibility() != View.VISIBLE) {
								mImgMiagicBg.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 处理战斗指令
	 */
	public void disposeCommand(BattleMessage.SCombatAction cmd) {
		Date d2 = new Date(System.currentTimeMillis());
		// 非伤害指令到来时，先把累积的伤害指令打成一个包
		if (cmd.m_ActionType != 2) {
			if (!lisHurt.isEmpty()) {

				// Pending hurts are copied in arrival order into one package queued ahead of the
				// new action, so the damage plays before whatever follows it.
				AniCommand[] cmds = new AniCommand[lisHurt.size()];
				for (int z = 0; z < lisHurt.size(); z++) {
					cmds[z] = (AniCommand) lisHurt.get(z);
				}
				lisHurt.clear();

				ACPackage pack = new ACPackage(cmds);
				ACProcesser.add(pack);
			}
		}
		// Type 0 queues an AddBuff package, 1 a RemoveBuff package, 2 holds a Hurt in lisHurt, 3
		// queues an attack, and 4 an add-blood command. Any other type only flushes pending hurts.
		switch (cmd.m_ActionType) {
		case 0:
			AddBuff addBuf = new AddBuff(this, (BattleMessage.SActionStatusInfo) cmd);
			ACPackage pack = new ACPackage(new AniCommand[] { addBuf });
			ACProcesser.add(pack);
			break;

			
		case 1:
			RemoveBuff addBuf1 = new RemoveBuff(this, (BattleMessage.SActionRemoveStatus) cmd);
			ACPackage pack1 = new ACPackage(new AniCommand[] { addBuf1 });
			ACProcesser.add(pack1);
			break;	
			
			
			
		case 2:
			Hurt addBuf2 = new Hurt(this, (BattleMessage.SActionDamageInfo) cmd);
			// Damage is not queued yet. It waits for the next non-damage action or for the end of
			// combat in update.
			lisHurt.add(addBuf2);
			// Damage ends a ranged run, so the next ranged attack starts a new package.
			isInsertMagicCmd = false;
			break;
		case 3:
			BattleMessage.SActionAttackInfo tmpSActionAttackInfo = (BattleMessage.SActionAttackInfo) cmd;
			AniCommand command = null;
			// Attack type 0 is melee, and types 1 to 3 all map to the same ranged command.
			switch (tmpSActionAttackInfo.m_AttackType) {
			case 0:
				command = new ToMeleeAttack(this, (BattleMessage.SActionAttackInfo) cmd);

				break;

			case 1:
			case 2:
			case 3:
				command = new ToRangedAttack(this, (BattleMessage.SActionAttackInfo) cmd);

				break;

			default:
				break;
			}

			// A melee attack always gets its own package. A ranged attack joins the last package
			// when that package starts with a ranged attack that is not a heal, so back-to-back ranged attacks play
			// together. An attack type outside 0..3 leaves command null, and nothing is queued.
			ACPackage pack2 = new ACPackage(new AniCommand[] { command });
			if (command instanceof ToMeleeAttack) {
				ACProcesser.add(pack2);
				isInsertMagicCmd = false;
				Log.i("战斗魔法", "物理攻击包");
			} else if (command instanceof ToRangedAttack) {
				// Example: ranged, ranged, damage, ranged queues [R1+R2], [hurt], [R3]. R2 joins
				// because the flag was set and the last package starts with R1. The damage action
				// clears the flag, and R3 first flushes the hurt.
				boolean afterRanged = isInsertMagicCmd;
				isInsertMagicCmd = true;
				if (!ACProcesser.isEmpty()) {
					// The instanceof check is needed because AddBuff and RemoveBuff leave the flag
					// set while queuing their own package after the ranged one.
					if (afterRanged && ACProcesser.lastElement().firstCommand() instanceof ToRangedAttack) {
						ACProcesser.lastElement().insertCommand(command);
					} else {
						ACProcesser.add(pack2);
					}
				} else {
					ACProcesser.add(pack2);
				}
			}

			break;
		case 4:
			// Add-blood actions reuse the ranged command, but each one always gets its own package
			// and ends any ranged run.
			BattleMessage.SActionAddBloodInfo tSActionAddBloodInfo = (BattleMessage.SActionAddBloodInfo) cmd;
			command = new ToRangedAttack(this, tSActionAddBloodInfo);
			pack2 = new ACPackage(new AniCommand[] { command });
			ACProcesser.add(pack2);
			isInsertMagicCmd = false;
			break;
		default:
			break;
		}
	}

	public void setBattleName(final String name) {
		// Posts the change to the view's message queue, so it runs on the UI thread whichever
		// thread calls this.
		mBattleName.post(new Runnable() {

			@Override
			public void run() {
				mBattleName.setText(name);
			}
		});
	}

	/**
	 * Stops the surface loop first, then frees the background bitmap and the paint list and drops
	 * references. A background must have been set, since it is recycled without a null check.
	 */
	public void release() {
		setRunning(false);
		bmpBackground.recycle();
		paintManager.release();
		paintManager = null;
		mPlayerFactory = null;
		mCombatCombatData = null;
		mActivity = null;
		ACProcesser = null;
		bmpBackground = null;
		mPaint = null;
		sty.clear();
		sty = null;
		mPlayerHead = null;
		mPlayerName = null;
		mEnemyHead = null;
		mEnemyName = null;
		mBattleName = null;
		mSkillList = null;
		mMiagicNmae = null;

		mImgMiagicBg = null;
		processing = false;
	}

	/**
	 * 战斗结束后，显示结果.
	 */
	public abstract void battleEnd(final BattleMessage.CombatCombatOver combatOver,
			final BattleMessage.CombatCombatData combatData, Runnable permitEnd);

	/**
	 * Lists goods with their counts. Tapping an item's button fills the shared detail view with
	 * that item's fields and moves the selection highlight to that button.
	 */
	public class RewardAdapter extends BaseAdapter {
		private MainActivity mActivity;
		private Vector<DGoods> mDateList;
		private View message_view;

		private Button btn_cursor;

		public RewardAdapter(MainActivity activity, Vector<DGoods> dateList,
				View info) {
			mActivity = activity;
			mDateList = dateList;
			message_view = info;
		}

		@Override
		public int getCount() {

			return mDateList.size();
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
			FrameLayout view;
			// Reuses the row view when one is passed in and inflates a new one otherwise.
			if (convertView == null) {
				view = (FrameLayout) mActivity
						.inflate(R.layout.item_jineng);
			} else {
				view = (FrameLayout) convertView;
			}
			ImageView view1 = (ImageView) view
					.findViewById(R.id.baoshi_shuxing);
			TextView txtView = (TextView) view.findViewById(R.id.list_bs);

			// A null entry hides the count, and the null tag on its button makes taps on it do
			// nothing.
			if (mDateList.elementAt(position) != null) {
				txtView.setVisibility(View.VISIBLE);
				txtView.setText("" + mDateList.elementAt(position).m_Number);
			} else {
				txtView.setVisibility(View.INVISIBLE);
			}

			Button cursor = (Button) view.findViewById(R.id.button1);
			// The item travels on the button tag, so the handler reads the item the row is
			// currently bound to, even after the view has been recycled for another position.
			cursor.setTag(mDateList.elementAt(position));
			cursor.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() == null) {
						return;
					}
					// The detail view is revealed on the first tap and stays visible.
					if (message_view.getVisibility() != View.VISIBLE) {
						message_view.setVisibility(View.VISIBLE);
					}

					DGoods goods = (DGoods) v.getTag();
					TextView name = (TextView) message_view
							.findViewById(R.id.textView1);
					name.setText(goods.m_szName);

					TextView userlv = (TextView) message_view
							.findViewById(R.id.textView3);
					userlv.setText("" + goods.m_uidGoods);

					TextView blood = (TextView) message_view
							.findViewById(R.id.textView5);
					blood.setText("" + goods.m_BloodOrSwordkee);

					TextView lq = (TextView) message_view
							.findViewById(R.id.textView7);
					lq.setText("" + goods.m_SpiritOrMagic);

					TextView shields = (TextView) message_view
							.findViewById(R.id.textView11);
					shields.setText("" + goods.m_ShieldOrWuXing);

					TextView steps = (TextView) message_view
							.findViewById(R.id.textView13);
					steps.setText("" + goods.m_AvoidOrSwordLvMax);

					// Single selection shared across rows: the tapped button is selected, and the
					// previously selected one, if different, is cleared.
					v.setSelected(true);
					if (btn_cursor != null && btn_cursor != v) {
						btn_cursor.setSelected(false);
					}
					btn_cursor = (Button) v;
				}
			});

			return view;
		}
	}

	public View getBattleUI() {
		return mBattleUI;
	}

	public void startProcess() {
		// Commands already queued are not played, and the battle cannot end, until this is called.
		processing = true;
	}

	@Override
	public void update(long elapsedTime) {
		// Figures advance every frame, even before processing starts.
		if(paintManager!=null){
			paintManager.updata(elapsedTime);
		}
		if (processing) {
			// A finished head package is removed first, so the next one can be submitted in this
			// same call when the queue still has items.
			if (!ACProcesser.isEmpty()) {
				ACPackage pack1 = ACProcesser.firstElement();
				if (pack1 != null && pack1.isDone()) {
					ACProcesser.removeElement(pack1);
				}
			}
			// An empty queue only ends the battle once the combat-over message is set; until then
			// each frame just waits.
			if (ACProcesser.isEmpty()) {
				battlePortalUid = MainActivity.getActivity().gData
						.getPortalUID();
				if (mCombatCombatOver != null) {
					// Hurts still pending are flushed as a last package and the method returns, so
					// the end waits until they have played.
					if (!lisHurt.isEmpty()) {
						AniCommand[] cmds = new AniCommand[lisHurt.size()];
						for (int z = 0; z < lisHurt.size(); z++) {
							cmds[z] = (AniCommand) lisHurt.get(z);
						}
						lisHurt.clear();
						ACPackage pack = new ACPackage(cmds);
						ACProcesser.add(pack);
						return;
					}
					// The callback locks the scene if it is not already locked, enters the portal
					// captured above, and plays the win or loss sound. When it runs is left to the
					// subclass.
					battleEnd(mCombatCombatOver, mCombatCombatData,
							new Runnable() {

								@Override
								public void run() {
									if (!MainActivity.getActivity().gSceneMan
											.isSceneLock()) {
										MainActivity.getActivity().gSceneMan
												.viewLock();
									}
									MainActivity.gServer
											.enGameWorldCmd_EnterPortal(battlePortalUid);
									if (mCombatCombatOver.m_bWin) {
										MainActivity
												.getActivity()
												.mSoundMan
												.play("battle_win.mp3", 0);
									} else {
										MainActivity
												.getActivity()
												.mSoundMan
												.play("battle_lost.mp3", 0);
									}
								}
							});

					new StringBuffer().append("战斗结束！");
					Date d = new Date(System.currentTimeMillis());

					// Cleared so that battleEnd is called only once; later frames only advance
					// figures.
					processing = false;

				}
			} else {
				ACPackage pack1 = ACProcesser.firstElement();
				// A package is submitted once, when it is neither started nor waiting. After that
				// it receives elapsed time each frame until it reports done.
				if (pack1 != null && !pack1.isStarted() && !pack1.isWait()) {
					pack1.submit();
					Log.i("战斗魔法", "物理攻击包");
				} else if (pack1 != null && pack1.isStarted()) {

					pack1.update(elapsedTime);

				}
			}
		}
	}

	public FrameLayout.LayoutParams getFLayoutParams() {
		// Scales the 960 by 640 design size by the game's scale factors and centers it; for
		// example, 1.5 and 1.5 give 1440 by 960.
		int width = (int) (960.0F * mActivity.gData.scaleWidth);
		int height = (int) (640.0F * mActivity.gData.scaleHeight);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		return params;
	}

	@Override
	public void doDraw(Canvas canvas) {
		// The background is drawn first and the figures on top. Each is skipped once release has
		// set it to null.
		if (bmpBackground != null) {
			canvas.drawBitmap(bmpBackground, 0, 0, mPaint);
		}
		if (paintManager != null) {
			paintManager.draw(canvas);
		}
	}

	/**
	 * 设置背景.
	 */
	public void setBackground(Bitmap bmp) {
		// Only stores the reference. The bitmap is drawn each frame and recycled by release.
		bmpBackground = bmp;

	}

	public boolean isAutoSkillOff() {
		return autoSkillOff;
	}

	public void setAutoSkillOff(final boolean autoSkillOff) {
		// Only true is acted on, by hiding the container on the UI thread. Passing false records
		// the flag but leaves the container's visibility unchanged.
		this.autoSkillOff = autoSkillOff;
		if(autoSkillOff){
			
			MainActivity.getInstance().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {

					View view = mBattleUI.findViewById(R.id.dengji);
					if(autoSkillOff){
						view.setVisibility(View.GONE);
					}else{
						view.setVisibility(View.VISIBLE);
					}
					
				}
			});
		
		}
	}
	public static Battle getInstance(){
		// Returns the battle last stored by the constructor or by setInstance, or null before
		// either has run.
		return instance;
	}

	public static void setInstance(Battle instance) {
		Battle.instance = instance;
	}

	
}
