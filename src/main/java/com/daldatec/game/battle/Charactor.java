/*
 * A battle participant sprite built on GAnimation: it draws an HP bar and floating damage numbers,
 * and cycles small status icons above itself. Battle code drives it through action methods such as
 * attack, hurt, hit, useSkillCartoon and die1. Each of these sets an animation index, a loop
 * offset and a listener, and the listener's end-of-animation callback usually sends the character
 * back to stand(). update() advances the body, the angry overlay and the current effect player,
 * starts the delayed death sequence and rotates the status icons. initialize() needs angryPlayer
 * to be assigned first. The death and resurrection chain shares the state, isFH, isPlayDieCartoon,
 * isPlayCoffinCartoon and effectNum fields.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.ac.NumberAnimation;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.utils.Vector2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.motionwelder.MSpriteData;

/**
 * 实体角色包括队友、敌人、NPC；此类的任务是 1、简明显示角色，2、半实体显示，3、动画监听 4、从GAnimation继承
 */
public class Charactor extends GAnimation implements PlayerListener
{
	/// ^^^^ 以下是战斗界面的实现^^^ ////
	public int RectcurHP_HEIGHT = 4;// HP条的高度

	public int RectcurHP_WIDTH = 30; // HP条的宽度

	public int RectcurHP_X = 0; // HP条位置X坐标

	public int RectcurHP_Y = 0; // HP条位置坐标Y坐标

	/**
	 * True for the player's own side; it decides facing (orientation 1) and which side gets HP/MP
	 * shown.
	 */
	public boolean fieldIsLeft;

	public int fieldPos;

	private Battle mBattleUI;

	/**
	 * Secondary animation that is updated alongside the body; toAdd, playEffect, toMiss and
	 * WordShow replace it, and clearEffect nulls it.
	 */
	public GAnimation effectPlayer; //技能、反应的特效；

	public GAnimation resurgenceEffectPlayer; //复活的效果

	public GAnimation angryPlayer;
	
	public GAnimation dieEffectPlayer; //死亡的效果

	public GAnimation disappearPlayer;

	public boolean dropOut = true;
	/**
	 * The delayed death effect in update() waits while this is above zero.
	 */
	public int effectNum = 0;

	/**
	 * Time of the last status-icon switch, compared against changeStateImgTime in update().
	 */
	private long stateImgDrawTime;// 记录角色状态小图标在指定时间不停的切换图片

	public int rectcurHp_x = 0;
	/**
	 * Index into the status icon list; every method that rebuilds or shrinks the list resets it to
	 * 0 so it stays in range.
	 */
	private int curStateImgIndex = 0;
	private long changeStateImgTime = 700;// 用于更换状态显示的小图标的刷新时间
	public static final byte STAND = 0;// 站立
	public static final byte ACTION = 1;// 动作
	public static final byte DIE = 2;// 死亡

	public static final byte COFFINCARTOON1 = 0;

	public static final byte COFFINCARTOON2 = 1;

	public static final byte HURT_DEADLINESS = 0;

	public static final byte HURT_BANALITY = 1;

	public static final int NUM_TYPE_HP = 0;

	public static final int NUM_TYPE_MP = 1;

	public static final int NUM_TYPE_BIG_HP = 2;

	public static final int ANI_STAND = 0;

	public static final int ANI_RUN = 1;

	public static final int ANI_ATTACK = 2;

	public static final int ANI_MAGIC_ATTACK = 3;

	public static final int ANI_HIT = 4;

	public static final int ANI_DIE = 5;

	public String name;

	private static final int numBlank = 20;

	public boolean isMonster = false;

	/**
	 * RoleState entries in insertion order; that order is the order in which the icons cycle.
	 */
	private Vector vStateEffect = new Vector();

	public boolean isShowHP = false;
	
	public boolean isShowHPMP = false;
	
	public ValueBar barHp;
	
	public int paneBarHP_oldY;

	private String wordInfo = null;// 聊天

	public int state;

	/**
	 * When set, a death ends in the resurrection effect instead of the coffin effect, and isDie()
	 * reports false.
	 */
	public boolean isFH = false;

	public boolean isWait = true;

	public boolean isPlayCoffinCartoon;

	public boolean isPlayDieCartoon;

	public boolean isPlayResurgence = false;

	/**
	 * Time die1() was called; update() starts the death effect at least 500 ms later.
	 */
	private long dieDelay;

	public Charactor(Battle battle, boolean ismyside, int flocation,
			MSpriteData mSpriteData, int x, int y)
	{
		super(mSpriteData);

		// Remembers the starting position separately from the sprite location, which later moves;
		// getFieldX/getFieldY read it back.
		fieldLocation = new Vector2D(x, y);
		fieldIsLeft = ismyside;
		fieldPos = flocation;
		
		setLocation(x, y);
		RectcurHP_X = getSpriteDrawX();
		RectcurHP_Y = getSpriteDrawY();
		mBattleUI = battle;
		
		RectcurHP_Y = getSpriteDrawY();

		setAnimation(ANI_STAND);
		// actTopY is the draw Y minus the absolute relative Y, e.g. draw Y 200 with relative Y -60
		// gives 140, whatever the sign of the offset.
		int temp_height = getRelativeY();
		if (temp_height < 0)
			temp_height *= -1;
		actTopY = RectcurHP_Y - temp_height;

		if (ismyside)
		{
			setSpriteOrientation((byte) 1);
		}
		
		// The HP bar is as wide as the sprite; draw() repositions it every frame, so the initial x
		// and y only seed it.
		barHp = new ValueBar(battle.mActivity, getX(), getY(), getWidth(), 0);
		barHp.initialize();
		barHp.setValue("1568");
		barHp.setProgress(50);

	}

	// bStandLeft状态指定要显示的图形，是向左走或者是向右走
	public void initialize() // 参数指定当前状态和运动方向
	{
		// Throws if angryPlayer has not been assigned before initialize() is called.
		angryPlayer.setAnimation(1);
		angryPlayer.setLoopOffset(0);

		isPlayCoffinCartoon = false;
		// Only players on the far side who are not monsters get isShowHPMP.
		if (fieldIsLeft == false && isMonster == false)
		{
			isShowHPMP = true;
		}

		if (isMonster) // 如果是怪物
		{
			// Monsters loop animation index 1 (the same value as ANI_RUN) rather than going
			// through standLeft/standRight.
			setAnimation(1);
			setLoopOffset(0);
		} else
		{
			if (fieldIsLeft)
			{
				standRight();
			}

			else
			{
				standLeft();
			}
		}
	}

	public int getStateImgHeight() throws Exception
	{
		// Height of the icon currently shown in the cycle, or 0 when there are no states.
		return !vStateEffect.isEmpty() ? getStateMiniIcon()[curStateImgIndex]
				.getHeight() : 0;
	}

	public GAnimation getEffectPlayer()
	{
		return effectPlayer;
	}

	/**
	 * One active status: the icon is cut once at construction from its id, so changes to the sheet
	 * afterwards do not affect it.
	 */
	public class RoleState
	{
		public int stateId;

		public Bitmap miniIcon;

		public int timeBout;

		public int value;

		public RoleState(int _id)
		{
			stateId = _id;
			miniIcon = getMiniStateIcon(_id);
		}
	}

	public int getStateCount()
	{
		return vStateEffect != null ? vStateEffect.size() : 0;
	}

	public Bitmap[] getStateMiniIcon()
	{
		Bitmap temp[] = null;
		if (vStateEffect != null)
		{
			temp = new Bitmap[vStateEffect.size()];
			for (int i = 0; i < temp.length; i++)
			{
				temp[i] = ((RoleState) vStateEffect.elementAt(i)).miniIcon;
			}
			return temp;
		}
		return temp;
	}

	/**
	 * Replaces every state with the given ids shifted by one, e.g. [0, 4] becomes states 1 and 5;
	 * a null array leaves the current states untouched.
	 */
	public void setState(int a[])
	{
		if (vStateEffect == null || a == null)
		{
			return;
		}
		vStateEffect.removeAllElements();
		curStateImgIndex = 0;
		for (int i = 0; i < a.length; i++)
		{
			addState(a[i] + 1);
		}
	}

	public void addState(int stateId)
	{
		RoleState _s = new RoleState(stateId);
		vStateEffect.addElement(_s);
	}

	public void buffAngry()
	{
		// Plays overlay animation 0 once, and the listener then returns it to looping animation 1,
		// the same idle that initialize() sets.
		angryPlayer.setAnimation(0);
		angryPlayer.setLoopOffset(-1);
		angryPlayer.setListener(new PlayerListener()
		{
			
			@Override
			public void notifyStartOfFrame(GAnimation player, int frame)
			{
				
			}
			
			public void notifyStartOfAnimation(GAnimation player)
			{
				
			}
			
			public void notifyEndOfFrame(GAnimation player, int frame)
			{
				
			}
			
			@Override
			public void notifyEndOfAnimation(GAnimation player)
			{
				angryPlayer.setAnimation(1);
				angryPlayer.setLoopOffset(0);	
			}
		});
	}

	public void removeState(int stateId, boolean isbuff)
	{

		// Matches are gathered first and removed together, so removal does not shift the indexes
		// being scanned; every entry with the id goes.
		Vector v = new Vector();
		for (int i = 0; i < vStateEffect.size(); i++)
		{
			if (((RoleState) this.vStateEffect.elementAt(i)).stateId == stateId)
			{
				v.add(vStateEffect.get(i));
			}
		}
		vStateEffect.removeAll(v);
		curStateImgIndex = 0;
	}

	/**
	 * 根据id获取对应的小图标
	 * 
	 * @param id
	 *            0=sleep, 1=skill, 2=hit, 3=fei, 4=stun, 5=mokuai
	 *            6=taunt,7/8/9缺省
	 */
	public Bitmap getMiniStateIcon(int id)
	{
		Bitmap temp = null;
		// Column index is id % 9 - 1 clamped at 0, so ids 0 and 1 share column 0; e.g. id 12 gives
		// column 2 (x 56) in the row at y 10.
		int x = id % 9 - 1;
		if (x < 0)
		{
			x = 0;
		}
		// Each range selects a 10-px row of 28x10 icons; ids that are multiples of 9 fall through
		// to the checks below, and ids above 36 or below 0 return null.
		if (id < 9)
		{ // 回合开始
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28, 0, 28,
					10);
		} else if (id > 9 && id < 18)
		{// 回合结束
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28, 10, 28,
					10);
		} else if (id > 18 && id < 27)
		{// 伤害前
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28, 20, 28,
					10);
		} else if (id > 27 && id < 36)
		{// 伤害后
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28, 30, 28,
					10);
		} else if (id == 9)
		{
			// x 224 is the ninth 28-px column, used for ids 9, 18, 27 and 36 in their matching
			// rows.
			temp = Bitmap.createBitmap(ImgCharactorState, 224, 0, 28, 10);
		} else if (id == 18)
		{
			temp = Bitmap.createBitmap(ImgCharactorState, 224, 10, 28, 10);
		} else if (id == 27)
		{
			temp = Bitmap.createBitmap(ImgCharactorState, 224, 20, 28, 10);
		} else if (id == 36)
		{
			temp = Bitmap.createBitmap(ImgCharactorState, 224, 30, 28, 10);
		}
		return temp;
	}

	/* 以上是战斗界面的实现 */

	private Bitmap ImgNumHurtDeadliness;

	private Bitmap ImgNumHurtBanality;

	private Bitmap ImgNumRecoverBanalityHP;

	private Bitmap ImgNumRecoverBanalityMP;

	private Bitmap ImgCharactorState;

	public int hurtId;

	public int skillId;

	public int dieAniId;

	public Vector2D fieldLocation;

	public boolean fieldIsPet;

	public SActorPrivateData actorData;

	public Bitmap SelectArrowImg;
	public Bitmap waitImg;

	@Override
	public void draw(Canvas g)
	{
		super.draw(g);
		// The bar shows only during the stand and hit animations; it is centred on the sprite with
		// barHp.getAnchor() and sits its own height above the drawn top.
		if(barHp != null)
		{
			if (getAnimation() == Charactor.ANI_STAND
					|| getAnimation() == Charactor.ANI_HIT)
			{
				barHp.draw(g,
						(int) (getSpriteDrawX() + getRelativeX() + this.getWidth()/2 - barHp.getAnchor()/2),
						(int) (getSpriteDrawY() + getRelativeY() - barHp.getHeight()));
			}
		}

		// The floating number is drawn after the body and the bar, so it appears on top.
		if (mNumAnimation != null)// 战加
		{
			mNumAnimation.draw(g);
		}

		int temp_x = getRelativeX();
		int temp_y = getRelativeY();
	}

	@Override
	public void update(long elapsedTime)
	{
		super.update(elapsedTime);

		// 更新buff效果动画
		if (angryPlayer != null)
		{
			angryPlayer.update(elapsedTime);
		}

		// 更新特效动画
		if (effectPlayer != null)
		{

			effectPlayer.update(elapsedTime);
		}

		// Death effect starts only after the 500 ms delay from die1() and once effectNum has
		// dropped to zero or below; the flag is cleared so it runs once.
		if (isPlayDieCartoon)
		{
			if (System.currentTimeMillis() - dieDelay > 500 && effectNum <= 0)
			{
				dieEffectPlayer();
				isPlayDieCartoon = false;
			}
		}

		// Every 700 ms the icon index steps through the list and wraps, e.g. with 3 states it goes
		// 0, 1, 2, 0.
		if (System.currentTimeMillis() - stateImgDrawTime >= changeStateImgTime
				&& vStateEffect.isEmpty() == false)
		{
			stateImgDrawTime = System.currentTimeMillis();
			if (getStateCount() > 0)

			{
				if (curStateImgIndex < getStateCount() - 1)
				{
					curStateImgIndex++;
				} else
				{
					curStateImgIndex = 0;
				}
			}
		}
		if (mNumAnimation != null) //血量动画
		{	
			mNumAnimation.update(elapsedTime);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 可供使用的表现控制，下面是接口
	// //////////////////////////////////////////////////////////////////////////
	public void stand() // 战斗进行中的待机
	{
		setAnimation(Charactor.ANI_STAND);
		setLoopOffset(0);
		if(this.fieldIsLeft){
			setSpriteOrientation((byte) 1);
		}
		// Clearing the listener stops an earlier action's end callback from firing again on the
		// looping stand animation.
		setListener(null);
	}

	public void turnBack() // 是否需要转身,面向左边或者右边//战斗动画的实现
	{
		// Faces the opposite way from the default facing: the left side turns to 0, the right side
		// to 1.
		if (this.fieldIsLeft)
		{
			setSpriteOrientation((byte) 0);
		} else
		{
			setSpriteOrientation((byte) 1);
		}
	}

	public void run()// 跑路
	{//
		setAnimation(Charactor.ANI_RUN);
		setLoopOffset(0);
	}

	// 受伤页面动画的修改是移样相应动画序列的表现；这里没有必要创建相应的受伤动画序列
	public void hit(int param, final int value,  boolean bHit, boolean m_bDie,// 参数指定是不是HP剧烈变动
			 boolean m_bKnocking//打飞
			)// 动画结束后自动返回站立
	{
		//被攻击者 执行的内容
		this.setAnimation(Charactor.ANI_HIT);
		// Plays the hit animation once; the listener returns the character to stand() when it
		// ends.
		this.setLoopOffset(-1);
		this.setListener(new PlayerListener()
		{

			@Override
			public void notifyEndOfAnimation(GAnimation player)
			{
				stand();
			}

			@Override
			public void notifyStartOfFrame(GAnimation player, int frame)
			{
				
				// At frame 3 the numbers bitmap is decoded from the asset num_battle.png and a
				// floating number is started 40 px above the position; a load error is only
				// logged.
				if(frame == 3)
				{
					//值
					Bitmap bmp = null;
					InputStream is = null;
					try
					{
						is = MainActivity.getActivity().gData.loadAssetRes("num_battle.png");
						bmp = BitmapFactory.decodeStream(is);
					}catch (IOException e)
					{
						e.printStackTrace();
					}finally
					{
						if (is != null)
						{
							try
							{
								is.close();
							}catch (IOException e)
							{
								e.printStackTrace();
							}
						}
					}
					mNumAnimation = new FloatNA(new com.daldatec.game.widget.Number(bmp, com.daldatec.game.widget.Number.NUM_TYPE0_9) , value+"", getX(), getY() - 40);
					mNumAnimation.start();
				}
			}
			
	    });
	}

	// 闪避//角色没有相应的表现；
	public void dodge()
	{
	}

	// 死亡
	public void die()// 死亡后会自动进入灵魂状态；灵魂状态可以通过躺下来或者是趴下来
			// 或者通过顺序播放几个死亡动画来表现；所以这
	// 角色死亡只能看到死亡前导动画效果
	{
		// Plays the death animation once and keeps whatever listener is already set.
		setAnimation(Charactor.ANI_DIE);
		setLoopOffset(-1);
	}

	public void standLeft()// 待机
	{
		if ((isMonster == false) && fieldIsPet == false)
		{
			if (fieldIsLeft)// 自己这边的玩家
			{
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			} else
			// 敌方的玩家
			{
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			}
		} else
		{
			setAnimation(ANI_STAND);
			setLoopOffset(0);
		}
	}

	public void standRight()// 开始一打开游戏时，是站立状态
	{
		// Only a left-side player that is not a monster or pet also has its orientation set to 1;
		// every other branch just loops the stand animation.
		if ((isMonster == false) && fieldIsPet == false)
		{
			if (fieldIsLeft)// 自己这边的玩家
			{
				setSpriteOrientation((byte) 1);
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			} else
			// 敌方的玩家
			{
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			}
		} else
		{
			setAnimation(ANI_STAND);
			setLoopOffset(0);
		}
	}

	public void runRight()// 打开游戏时，不应该是跑路状态
	{
		// Same branching as standRight but loops the run animation.
		if ((isMonster == false) && fieldIsPet == false)
		{
			if (fieldIsLeft)// 自己这边的玩家
			{
				setSpriteOrientation((byte) 1);
				setAnimation(ANI_RUN);
				setLoopOffset(0);
			} else
			// 敌方的玩家
			{
				setAnimation(ANI_RUN);
				setLoopOffset(0);
			}
		} else
		{
			setAnimation(ANI_RUN);
			setLoopOffset(0);
		}
	}

	// 向左奔跑
	public void runLeft()
	{
	}

	// 以下是可供组合的
	// 这是死亡，死亡除了播放死亡动画效果

	public void die1()// 死亡后会自动进入灵魂状态；灵魂状态可以通过躺下来或者是趴下来//死亡动画没有即时体现在界面上
	// 角色死亡只能看到死亡前导动画效果,角色没有死亡的身体效果
	// 如果修改死亡UI,需要把旧UI的动画序列拿走，于是这个方法用不了
	{
		// Nothing plays here; update() notices the flag and calls dieEffectPlayer() after the
		// delay.
		isPlayDieCartoon = true;
		dieDelay = System.currentTimeMillis();
		state = DIE;

		if (isFH) {
			isPlayResurgence = true;
		}
	}

	// 这是播放死亡后特效
	public void dieEffectPlayer()
	{
		// Plays dieAniId on the body once; its end either starts resurrection (isFH) or, only the
		// first time, the coffin effect on dieEffectPlayer.
		toBe(dieAniId, new PlayerListener()
		{

			@Override
			public void notifyEndOfAnimation(GAnimation player)
			{
				player.setListener(null);
				
				if (isFH)
				{
					actionPlayResurgence(new PlayerListener()
					{
						
						@Override
						public void notifyStartOfFrame(GAnimation player, int frame)
						{
							
						}
						
						public void notifyStartOfAnimation(GAnimation player)
						{
							
						}
						
						public void notifyEndOfFrame(GAnimation player, int frame)
						{
							
						}
						
						@Override
						public void notifyEndOfAnimation(GAnimation player)
						{
							// After resurrection the character is back to STAND with the effect
							// cleared and isFH reset, so isDie() and later deaths behave normally
							// again.
							state = STAND;
							clearEffect();
							stand();
							isFH = false;
							isPlayResurgence = false;
							
						}
					});
					
				} else  {
					// isPlayCoffinCartoon keeps the coffin effect from starting twice;
					// initialize() resets it.
					if (!isPlayCoffinCartoon) {
						isPlayCoffinCartoon = true;
						state = DIE;

						// The coffin effect plays index 0 (ANI_STAND value) once, then its
						// listener switches that player to the ANI_RUN index.
						playEffect(dieEffectPlayer, ANI_STAND, new PlayerListener() {

							public void notifyStartOfAnimation(GAnimation player) {

							}

							@Override
							public void notifyStartOfFrame(GAnimation player, int frame) {

							}

							public void notifyEndOfFrame(GAnimation player, int frame) {

							}

							@Override
							public void notifyEndOfAnimation(GAnimation player) {
								player.setListener(null);
								player.setAnimation(ANI_RUN);
							}
						});
					}
				}
				
			}

			public void notifyStartOfAnimation(GAnimation player)
			{

			}

			@Override
			public void notifyStartOfFrame(GAnimation player, int frame)
			{

			}

			public void notifyEndOfFrame(GAnimation player, int frame)
			{

			}

		});
	}

	public void actionPlayResurgence(PlayerListener list)
	{
		// Plays animation 0 of resurgenceEffectPlayer once at the character's position, using the
		// caller's listener.
		playEffect(resurgenceEffectPlayer, 0, list);

	}

	// 逃跑的特效
	public void actionVanish()
	{

	}

	// 角色放魔法的画面
	public void actionFireMagic()
	{

	}

	/*
	 * 
	 * 攻击动画存在，但不存在被攻击动画，因为总是有动作的序列，
	 * 所以不存在被攻击的动画序列
	 * 
	 * 
	 */
	// 被攻击；需要将 受攻击动画序列变成攻受击作序列，因此这个方法只有攻击到打到的时候才会进行
	// 只能调用一次；//这样的话，这个函数怎么作完全依赖于那个受攻击序列的动画
	// 这个是动画序列是，先后搬弄登场动画序列（待机），在自己的老巢进行待机动画序列的时然后攻击，这个
	// 攻击动画序列召唤生物，这个受攻击动画序列不会被调到
	public void hurt(PlayerListener listener)
	{
		// Plays the hit animation once and hands the end callback to the caller, unlike hit(),
		// which installs its own.
		setAnimation(ANI_HIT);
		setLoopOffset(-1);
		setListener(listener);
	}

	// 攻击
	/**
	 * 攻击时，可以设置动画序列
	 * 
	 * @param listener
	 */
	public void attack(PlayerListener listener)// 这里的攻击的意思不是说，不是要攻击敌人的意思
	{
		setAnimation(ANI_ATTACK);
		setLoopOffset(-1);
		setListener(listener);

	}// 还是攻击只能调用一次

	public void hurtMP(int pramNum)// 体现到了0，死亡切换到漂浮状态，或者变成尸体状态
	{

	}

	// 需要和属性变动过联动
	public void hurt1(int param, int value)// 参数指定是不是HP剧烈变动
	{
		// param 0 selects the deadly-hit digits and 1 the normal-hit digits; the Number object is
		// created once and re-initialised on later calls, and other param values leave it
		// unchanged.
		if (hurtNum == null)
		{
			switch (param)
			{
			case 0:
				hurtNum = new com.daldatec.game.widget.Number(ImgNumHurtDeadliness,
						com.daldatec.game.widget.Number.CHARS_NUM_12);

				break;
			case 1:

				hurtNum = new com.daldatec.game.widget.Number(ImgNumHurtBanality,
						com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;
			}
		} else
		{

			switch (param)
			{
			case 0:
				hurtNum.init(ImgNumHurtDeadliness,
						com.daldatec.game.widget.Number.CHARS_NUM_12);

				break;
			case 1:
				hurtNum.init(ImgNumHurtBanality,
						com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;

			}
		}
		if (value > 0)
		{
			String s = "-" + String.valueOf(value);

		} else
		{
			String s = "-" + String.valueOf(value);

		}

		// Ends by starting the death animation through die().
		die();
	}

	// 恢复
	public void recover(int param, int value)// 参数指定是不是HP剧烈变动
	{

		// The recovery digits are created lazily, only on the first call.
		if (recoverNum == null)
		{
			recoverNum = new com.daldatec.game.widget.Number(ImgNumRecoverBanalityHP,
					com.daldatec.game.widget.Number.CHARS_NUM_12);
		}

	}

	/*
	 * 实体的逻辑包括 //表现逻辑 1、动画状态的切换 2、移动
	 * 
	 * /////////////////////////////////内部逻辑////////////////////////////////////// ///
	 * /////////////////////////////////////////////////////////////////////////////
	 * / 3、属性变动 4、技能释放【可以没有这项，技能释放在其他角色实例展现上触发】 5、触发其他动画
	 */

	// 作死战表现
	public void toBe(int aniId, PlayerListener listener)
	{

		// Plays any animation index once with the given listener; the death flow passes dieAniId.
		setAnimation(aniId);
		setLoopOffset(-1);
		setListener(listener);
	}

	/**
	 * 实体放特效播放
	 * 
	 * @param mSpriteData
	 * @param animationID
	 * @param listener
	 *            为空时由本角色监听
	 */
	public void toAdd(MSpriteData mSpriteData, int animationID,
			PlayerListener listener)// 实体建立的时间；因此其下的所有动画都会被建立
	{
		if (mSpriteData == null)
		{
			return;
		}
		// A fresh player is placed at the character's position and plays once; with no listener
		// given, this character's notifyEndOfAnimation handles the end.
		effectPlayer = new GAnimation(mSpriteData);// 在这个实体上是放置一个动画；初始位置是这个实体的位置上
		effectPlayer.setSpriteX(getX());
		effectPlayer.setSpriteY(getY());
		effectPlayer.setAnimation(animationID);
		if (listener != null)
		{
			effectPlayer.setListener(listener);
		} else
		{
			effectPlayer.setListener(this);
		}
		effectPlayer.setLoopOffset(-1);
	}

	public int getFieldX()
	{
		return (int) fieldLocation.x;
	}

	public int getFieldY()
	{
		return (int) fieldLocation.y;
	}

	// 设置动画序列
	public void setActions(int animationID, int loop, PlayerListener listener)
	{
		setAnimation(animationID);
		setLoopOffset(loop);
		setListener(listener);
	}

	public void playEffect(GAnimation animationPlayer, int animation,
			PlayerListener listener)
	{
		// Reuses the given player instead of creating one, and mirrors it (orientation 1) for the
		// right side.
		effectPlayer = animationPlayer;
		effectPlayer.setSpriteX(getX());
		effectPlayer.setSpriteY(getY());
		effectPlayer.setAnimation(animation);
		if(!fieldIsLeft){
			effectPlayer.setSpriteOrientation((byte) 1);
		}
		effectPlayer.setListener(listener);
		
		effectPlayer.setLoopOffset(-1);
	}

	// 我方的miss特效飞谁的身上，其他角色只能知道自己或者队友，还有敌人，不能确定是谁？
	public void toMiss(MSpriteData mspritedata, int animationID,
			PlayerListener listener)// 实体建立的时间；因此其下的所有动画都会被建立
	{
		if (mspritedata == null)
		{
			return;
		}
		// Same as toAdd, but the listener is passed through as given, even when null.
		effectPlayer = new GAnimation(mspritedata);// 在这个实体上是放置一个动画；初始位置是这个实体的位置上
		effectPlayer.setSpriteX(getX());
		effectPlayer.setSpriteY(getY());
		effectPlayer.setAnimation(animationID);
		effectPlayer.setListener(listener);
		effectPlayer.setLoopOffset(-1);

	}

	public void WordShow(MSpriteData mspritedata, int animationID,
			PlayerListener listener)// 实体建立的时间；因此其下的所有动画都会被建立
	{
		if (mspritedata == null)
		{
			return;
		}
		effectPlayer = new GAnimation(mspritedata);// 在这个实体上是放置一个动画；初始位置是这个实体的位置上
		effectPlayer.setSpriteX(getX());
		effectPlayer.setSpriteY(getY());
		effectPlayer.setAnimation(animationID);
		effectPlayer.setListener(listener);
		effectPlayer.setLoopOffset(-1);

	}

	public void clearEffect()
	{
		// update() skips a null effect player, so this stops it from advancing.
		effectPlayer = null;
	}

	// 受伤害后，角色会处于什么样子

	// 角色被召唤没有这个动画
	// 一般用于遇到怪物时，一起进场的情况
	public void disappear(int animationID, PlayerListener listener)// 实体建立的时间；因此其下的所有动画都会被建立
	{
		setAnimation(animationID);
		setLoopOffset(-1);
		setListener(listener);
	}

	// 使用技能的表现形式
	// 顺序是 开始特效，直接飞到对方的身上，没接触动画表现，并且自身播放施法动画序列
	public void useSkillCartoon(PlayerListener listener)
	// 特效1应该是贴着已经跑得特效之外的
	{
		setAnimation(ANI_MAGIC_ATTACK);
		setLoopOffset(-1);
		setListener(listener);

	}

	public void appear(int animationID, PlayerListener listener, int lx, int ly)// 实体建立的时间；因此其下的所有动画都会被建立
	{
		// Moves the sprite before starting the one-shot entrance animation.
		setLocation(lx, ly);
		setAnimation(animationID);
		setLoopOffset(-1);
		setListener(listener);
	}

	public boolean isDie()
	{
		// A dead character with resurrection pending (isFH) still counts as alive.
		return state == DIE && !isFH;
	}

	public void notifyStartOfAnimation(GAnimation player)
	{

	}

	@Override
	public void notifyEndOfAnimation(GAnimation player)
	{

		// Used when this character is the listener, e.g. from toAdd: finishing hurtId or skillId
		// returns to stand, and any other id is left as is.
		if (player.getAnimation() == hurtId)
		{
			stand();
		} else if (player.getAnimation() == skillId)
		{
			stand();
		}
	}

	@Override
	public void notifyStartOfFrame(GAnimation player, int frame)
	{

	}

	public void notifyEndOfFrame(GAnimation player, int frame)
	{

	}
	
	
	//血量动画
	private NumberAnimation mNumAnimation;
	//战斗中身行变化时的数据
	private com.daldatec.game.widget.Number hurtNum;
	//战斗中恢复时的状态
	private com.daldatec.game.widget.Number recoverNum;
	//战斗阶加状态
	private int actTopY;
}
