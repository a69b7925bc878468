/*
 * Runs one combatant on the battle field: it chooses which sprite animation plays, how it loops
 * and which listener hears its end. It also keeps the HP value and bar in step and draws the
 * overlays above and below the sprite. hit, recover and die move the combatant between the
 * standing, ducking, hit and death animations. Each hit or heal spawns a floating number in
 * mNumAnimation, and the one-shot callback set beforehand runs when that number finishes. update
 * advances the sprite, the cycling state icons and the buff animations, and draw paints them in
 * layers. A timer thread and the draw thread share missEffect, and the magic countdown is locked
 * while drawn.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.ac.NumberAnimation;
import com.daldatec.game.data.DRes;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.GameLog;
import com.daldatec.game.utils.Vector2D;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;

import org.motionwelder.MSpriteData;

/**
 * It also serves as a PlayerListener, so effect players created without a listener in toAdd report
 * back here.
 */
public abstract class Animal extends GAnimation implements PlayerListener {
	public Bitmap			SelectArrowImg;
	public Bitmap			waitImg;

	private Bitmap			ImgCharactorState;				// 人物状态图片
	private Bitmap ImgNumRecoverBanalityHP;			// 回复HP数字图片
	private Bitmap ImgNumRecoverBanalityMP;			// 回复MP数字图片
	private Bitmap ImgNumHurtBanality;				// 普通伤害数字图片
	private Bitmap ImgNumHurtDeadliness;			// 致命伤害数字图片

	/**
	 * Height of one row of state tiles in ImgCharactorState; draw also uses it as the gap that
	 * lifts the HP bar and places the countdown bar.
	 */
	private final int STATE_AREA_HEIGHT = 10;
	/**
	 * Width handed to the ValueBar built in the constructor; draw centres the bar by half its
	 * width.
	 */
	private final int HP_WIDTH = 75;

	/**
	 * Animation indices passed to setAnimation; isDie tests ANI_DIE, and draw shows the bars only
	 * while ANI_STAND, ANI_HIT or ANI_DUCK plays.
	 */
	public final int ANI_STAND = 0; // 站立
	public final int ANI_RUN = 1; // 奔跑
	public final int ANI_ATTACK = 2; // 普通攻击
	public final int ANI_MAGIC_ATTACK = 3; // 魔法攻击
	public final int ANI_DUCK = 4; // 闪避
	public final int ANI_HIT = 5; // 受击
	public final int ANI_DIE = 6; // 死亡

	/**
	 * Selectors for getHurtNumber, each mapped to its own digit sheet; any other value falls back
	 * to the same sheet as NUMBER_PLAYER.
	 */
	public final byte NUMBER_MAGIC = 0x00; // 受魔法伤害
	public final byte NUMBER_PLAYER = 0x01; // 受物理伤害
	public final byte NUMBER_MONSTER = 0x02; // 受怪物攻击
	public final byte NUMBER_CRIT = 0x03; // 暴击
	public final byte NUMBER_RECOVER = 0x04; // 回复状态

	/**
	 * getMiniStateIcon uses STATE_MIANSI + 1 (nine) as the number of ids in each row of the state
	 * sheet.
	 */
	public final byte STATE_MIANSI = 0x08; // 免死
	public final byte STATE_FANGYU = 0x06; // 防御

	public final byte COFFINCARTOON1 = 0x00;
	public final byte COFFINCARTOON2 = 0x01;

	public final byte STAND = 0x00;
	public final byte ACTION = 0x01;
	public final byte DIE = 0x02;

	/**
	 * Match the type argument of hurt1, where 0 picks the deadly digit image and 1 the ordinary
	 * one.
	 */
	public final byte HURT_BANALITY = 0x01; // 普通伤害
	public final byte HURT_DEADLINESS = 0x00; // 致命伤害
	private final int numBlank = 20;

	public final int NUM_TYPE_HP = 0;
	public final int NUM_TYPE_MP = 1;
	public final int NUM_TYPE_BIG_HP = 2;

	// ******************************************************
	public PaintManager mPaintManager;
	/**
	 * Decides facing: stand gives the left side orientation 1 and the right side 0, and playEffect
	 * mirrors effects only for the right side.
	 */
	public boolean fieldIsLeft;
	public int fieldPos;
	/**
	 * Home slot on the field; isStandField compares the live location with it.
	 */
	public Vector2D fieldLocation;
	private long uid;
	public String mName = "";
	private int mNameColor;
	private Vector2D SpriteDrawLocation;
	public ValueBar barHp;
	public NumberAnimation mNumAnimation;
	Runnable mHitCallback;
	Runnable mRecoverCallback;
	private com.daldatec.game.widget.Number hurtNum, recoverNum;
	public boolean isMonster = false;
	public boolean isShowHP = false;
	public boolean isShowHPMP = false;
	public int nMaxHP;
	public int nCurHP;
	/**
	 * Bar height used in draw when placing the magic countdown strip.
	 */
	public int RectcurHP_HEIGHT = 4;
	public int RectcurHP_WIDTH = 30;
	public int RectcurHP_X = 0;
	public int RectcurHP_Y = 0;
	public int rectcurHp_x = 0;
	public int paneBarHP_oldY;
	/**
	 * Set once in the constructor from the standing animation's relative extents.
	 */
	private Vector2D relativeLength;
	public boolean dropOut = true;
	public boolean isWait = true;
	/**
	 * notifyEndOfAnimation compares a finished player's animation with these ids and returns to
	 * stand on either match.
	 */
	public int hurtId; // 受击状态id号
	public int skillId;// 技能攻击id号
	/**
	 * Time of the last state icon change; with changeStateImgTime this makes update step to the
	 * next icon every 700 ms.
	 */
	private long stateImgDrawTime;
	private long changeStateImgTime = 700;
	private int curStateImgIndex = 0;
	/**
	 * Extra lift of the HP bar; draw sets it to STATE_AREA_HEIGHT once a magic countdown exists.
	 */
	private int mBloodHeightOffset;

	/**
	 * Holds RoleState entries in display order; curStateImgIndex picks which one's icon shows.
	 */
	private Vector vStateEffect = new Vector(); // 常规性状态图片列表

	public boolean isPlayCoffinCartoon;
	public boolean isPlayDieCartoon;
	private long dieDelay;

	public GAnimation angryPlayer;

	private ImageEffect missEffect;

	private String mStateInfo;

	private String mStrMCDIndex;

	public boolean fieldIsPet;
	// ********************************************************
	public int effectNum = 0;

	// ********************************************************

	public GAnimation effectPlayer;
	public GAnimation disappearPlayer;
	public GAnimation resurgenceEffectPlayer;
	public GAnimation dieEffectPlayer;
	public int dieAniId;
	private String wordInfo = null;
	public int state;
	// ********************************************************
	public boolean isFH = false; // 标记角色是否能够复活
	public boolean isPlayResurgence = false; // 判断是否在播放复活动画

	private MagicCountdown magicCountdown;

	/**
	 * Keyed by status type, plus a doubled key for the extra image overlay that addBuff adds for
	 * resource ids 8 and 10.
	 */
	public Hashtable<Byte, PaintElement> mStateAnimations = new Hashtable<Byte, PaintElement>();
	/**
	 * The mini icon is cut from the state sheet once, in the constructor, so ImgCharactorState
	 * must be loaded before any state is added.
	 */
	public class RoleState {
		public int	timeBout;
		public int	value;
		public int	stateId;
		public Bitmap miniIcon;

		public RoleState(int id) {
			this.stateId = id;
			this.miniIcon = getMiniStateIcon(this.stateId);
		}
	}

	/**
	 * The sprite data comes from path. stand runs first so the standing animation is set when its
	 * relative extents are read and stored.
	 */
	public Animal(PaintManager paintManager, boolean isLeft, int pos,
			String path, int fieldX, int fieldY) {
		super(path);
		mPaintManager = paintManager;
		fieldIsLeft = isLeft;
		fieldPos = pos;
		fieldLocation = new Vector2D(fieldX, fieldY);

		stand(); // 站立初始状态
		setRelativeLength(new Vector2D(getRelativeX(), getRelativeY())); // 获取角色的长宽
		setLocation(fieldX, fieldY);

		this.RectcurHP_X = getSpriteDrawX();
		this.RectcurHP_Y = getSpriteDrawY();

		// The relative Y may be negative, so its absolute value is taken. For example, RectcurHP_Y
		// 200 and relative Y -60 give actTopY 140.
		int tempY = getRelativeY();
		if (tempY < 0) {
			tempY *= -1;
		}

		actTopY = this.RectcurHP_Y - tempY;
		this.barHp = new ValueBar(MainActivity.getActivity(), getX(), getY(),
				HP_WIDTH, 0);
		this.barHp.initialize();
	}

	private int actTopY;

	public void setFieldLocation(int x, int y) {
		fieldLocation = new Vector2D(x, y);
	}

	/**
	 * angryPlayer must be set before this call. Right-side non-monsters get isShowHPMP. Monsters
	 * get animation 1 with loop offset 0, and others stand facing according to their side.
	 */
	public void initialize() {
		angryPlayer.setAnimation(1);
		angryPlayer.setLoopOffset(0);
		isPlayCoffinCartoon = false;
		if (!fieldIsLeft && !isMonster) {
			this.isShowHPMP = true;
		}

		if (isMonster) {
			setAnimation(1);
			setLoopOffset(0);

		} else {

			if (fieldIsLeft) {
				standRight();
			} else {
				standLeft();
			}
		}
	}

	/**
	 * Returns the height of the icon now shown, or 0 with no states. The modulo keeps the index in
	 * range after the list shrinks. An id that falls in no band of getMiniStateIcon gives a null
	 * icon, and getHeight then throws.
	 */
	public int getStateImgHeight() throws Exception {
		if (!vStateEffect.isEmpty()) {
			return getStateMiniIcon()[curStateImgIndex % vStateEffect.size()].getHeight();
		}
		return 0;
	}

	public int getStateCount() {
		return vStateEffect != null ? vStateEffect.size() : 0;
	}

	/**
	 * Builds a new array from the current list on every call, so draw-time callers get icons in
	 * list order.
	 */
	public Bitmap[] getStateMiniIcon() {
		Bitmap[] temp = null;
		if (vStateEffect != null) {
			temp = new Bitmap[vStateEffect.size()];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = ((RoleState) vStateEffect.elementAt(i)).miniIcon;
			}
			return temp;
		}
		return temp;
	}

	/**
	 * Replaces every state. Each incoming id is raised by one before lookup, so id 0 becomes state
	 * 1, the first tile. A null array leaves the list unchanged.
	 */
	public void setState(int[] state) {
		if (vStateEffect == null || state == null) {
			return;
		}
		vStateEffect.removeAllElements();
		for (int i = 0; i < state.length; i++) {
			addState(state[i] + 1);
		}
	}

	public void addState(int stateId) {
		RoleState temp = new RoleState(stateId);
		vStateEffect.addElement(temp);
	}

	/**
	 * Plays angry animation 0 once; its end listener switches back to animation 1 looping, the
	 * same idle setup initialize uses.
	 */
	public void buffAngry() {
		angryPlayer.setAnimation(0);
		angryPlayer.setLoopOffset(-1);
		angryPlayer.setListener(new PlayerListener() {
			public void notifyStartOfFrame(GAnimation player, int frame) {
			}

			public void notifyStartOfAnimation(GAnimation player) {
			}

			public void notifyEndOfFrame(GAnimation player, int frame) {
			}

			public void notifyEndOfAnimation(GAnimation player) {
				angryPlayer.setAnimation(1);
				angryPlayer.setLoopOffset(0);
			}
		});
	}

	/**
	 * Removes every entry with the id, not only the first. The i-- re-checks the element that
	 * slides into the freed index.
	 */
	public void removeState(int stateId, boolean isbuff) {
		for (int i = 0; i < vStateEffect.size(); i++) {
			if (((Animal.RoleState) vStateEffect.elementAt(i)).stateId == stateId) {
				vStateEffect.removeElementAt(i);
				i--;

			}
		}
	}
	public void removeBuff(byte id){
		// 免死/防御状态另有一个图片效果，键为 id+id
		if (id == 8 || id == 10){
			// For example, id 8 removes both key 16 and key 8.
			mStateAnimations.remove(Byte.valueOf((byte)(id+id)));
		}
		mStateAnimations.remove(Byte.valueOf(id));
	}

	public GAnimation getEffectPlayer() {
		return effectPlayer;
	}

	public int getLeftX() {
		return getX();
	}

	/**
	 * Top of the sprite box minus the bar height, which is the space the HP bar takes above the
	 * sprite.
	 */
	public int getTopY() {
		return getY() - barHp.getHeight();
	}

	public int getValueBarHeight() {
		return barHp != null ? barHp.getHeight() : 0;
	}

	
	/**
	 * Layers the sprite first, then the countdown strip, HP bar, name, floating number, buff
	 * effects, and last the miss image, so later layers cover earlier ones.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// 绘制魔法倒计时进度条
		if (magicCountdown != null && (getAnimation() == ANI_STAND || getAnimation() == ANI_HIT ||getAnimation()==ANI_DUCK)) {
			// Locked on the countdown object so its progress and icon are read consistently while
			// another thread updates or releases it.
			synchronized (magicCountdown) {
				Paint p = new Paint();
				p.setColor(mMagicCountdownBgColor);
				int x = getSpriteDrawX() - barHp.getWidth() / 2;
				int y = getY() - STATE_AREA_HEIGHT + RectcurHP_HEIGHT + 2 - mMagicCountdownHeight;
				canvas.drawRect(
						new Rect(x, y, x + barHp.getWidth(), y+ mMagicCountdownHeight), p);
				p.setColor(mMagicCountdownColor);
				// The filled width is bar width times progress percent, multiplied before
				// dividing: width 75 at progress 40 gives 3000 / 100 = 30 px.
				canvas.drawRect(
						new Rect(x, y, x + barHp.getWidth() * magicCountdown.getProgress() / 100, y+ mMagicCountdownHeight),p);
				if (magicCountdown.getIcon() != null) {
					p.reset();
					canvas.drawBitmap(
							magicCountdown.getIcon(),
							x + barHp.getWidth() + 5,
							getY() - magicCountdown.getIcon().getHeight()-STATE_AREA_HEIGHT, 
							p);
				}
				if (magicCountdown.getStrTime() != null) {

					Paint.FontMetrics fm = p.getFontMetrics();
					int font_height = (int) Math.ceil(fm.descent - fm.ascent);
					p.setColor(0xff00ff30);
					canvas.drawText(magicCountdown.getStrTime(), x + barHp.getWidth() + 5,
							getY() + font_height - STATE_AREA_HEIGHT, p);
				}
			}
		}

		// 画血条blood
		if (barHp != null
				&& (getAnimation() == ANI_STAND || getAnimation() == ANI_HIT || getAnimation()==ANI_DUCK)) {
			if (magicCountdown != null) {
				mBloodHeightOffset = STATE_AREA_HEIGHT;
			}
			// Centred on the sprite's draw X, sitting above its top by its own height plus
			// mBloodHeightOffset.
			barHp.draw(canvas, getSpriteDrawX() - barHp.getWidth() / 2, getY()- barHp.getHeight() - mBloodHeightOffset);
		}

		// 画人物名字
		if (mName != null && isDie() == false) {
			Paint paint = new Paint();
			paint.setColor(this.mNameColor);
			Paint.FontMetrics fm = paint.getFontMetrics();
			int name_w = (int) paint.measureText(mName);
			// Font ascent is negative, so subtracting it puts the baseline one text height below
			// the sprite's bottom edge.
			canvas.drawText(this.mName, getSpriteDrawX() - name_w / 2, getY()
					+ getHeight() - fm.ascent, paint);
		}

		if (mNumAnimation != null) {
			mNumAnimation.setX(getSpriteDrawX() - mNumAnimation.getWidth() / 2);
			mNumAnimation.draw(canvas);
		}

		// ImageEffect overlays are centred above the HP bar with a 10 px gap. Other buff
		// animations are centred and bottom-aligned with the sprite's feet.
		int buff_num = 1;
		for (Map.Entry<Byte, PaintElement> m : mStateAnimations.entrySet()) {
			if (m.getValue() instanceof ImageEffect) {
				m.getValue().setSpriteLocation(
						getSpriteDrawX() - m.getValue().getWidth() / 2,
						getY() - m.getValue().getHeight()
								- barHp.getHeight() -10);
			} else {
				// 画buff图像
				m.getValue()
						.setSpriteLocation(
								getSpriteDrawX() - m.getValue().getWidth() / 2,
								getY()+getHeight() - m.getValue().getHeight());
			}
			m.getValue().draw(canvas);
			IAnimalStateInfo info_data = (IAnimalStateInfo) m.getValue();
			if (info_data.getStateName() != null) {
				Paint p = new Paint();
				Paint.FontMetrics fm = p.getFontMetrics();
				int i = (int) Math.ceil(fm.descent - fm.ascent);
				String info = info_data.getStateName() + "("
						+ info_data.getStateTime() + "s)";
				int w = (int) p.measureText(info);
				int i1 = getSpriteDrawX() - w / 2;

			}
			buff_num++;
		}

		// Uses the same lock as the timer task in hit that releases missEffect, so the image is
		// never drawn while being cleared.
		synchronized (MainActivity.getInstance().synObject) {
			if (missEffect != null) {
				missEffect.draw(canvas);
			}
		}
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNameColor(int color) {
		this.mNameColor = color;
	}

	/**
	 * Every 700 ms with any states present, the icon index steps and wraps: with three states it
	 * goes 0, 1, 2, 0.
	 */
	public void update(long elapsedTime) {
		super.update(elapsedTime);
		if (System.currentTimeMillis() - stateImgDrawTime >= changeStateImgTime) {
			if (!vStateEffect.isEmpty()) {
				stateImgDrawTime = System.currentTimeMillis();
				if (getStateCount() > 0) {
					if (curStateImgIndex < getStateCount() - 1) {
						curStateImgIndex++;
					} else
						curStateImgIndex = 0;
				}
			}
		}
		if (mNumAnimation != null) {
			mNumAnimation.update(elapsedTime);
		}

		// Buff animations advance with the same elapsed time as the sprite, so their frames keep
		// pace with it.
		for (Map.Entry<Byte, PaintElement> m : mStateAnimations.entrySet()) {
			m.getValue().update(elapsedTime);
		}

	}

	// 动画状态
	public void stand() {
		// Clearing the listener stops callbacks left over from an earlier action from firing once
		// the stand loop starts.
		setLoopOffset(0);
		if (fieldIsLeft) {
			setSpriteOrientation((byte) 1);
		} else {
			setSpriteOrientation((byte) 0);
		}

		setAnimation(ANI_STAND);
		setListener(null);
	}

	/**
	 * Gives the reverse of the facing set by stand, used when a combatant must look away from its
	 * own side.
	 */
	public void turnBack() {
		if (fieldIsLeft) {
			setSpriteOrientation((byte) 0);
		} else {
			setSpriteOrientation((byte) 1);
		}
	}

	public void run() {
		setAnimation(ANI_RUN);
		setLoopOffset(0);
	}

	/**
	 * Has three paths. A miss shows the miss image and ducks. A killing blow plays the death
	 * animation and clears buffs. Any other hit lowers nCurHP and plays the hit animation. The
	 * method is synchronized, so two hits on one combatant do not interleave.
	 */
	public synchronized void hit(final int value, boolean bHit,
			final boolean m_bDie, boolean m_bKnocking,
			final byte damageTypes) {
		if (bHit == false) {
			synchronized (MainActivity.getInstance().synObject) {
				// Only one miss image exists at a time; the timer removes it after 1000 ms, and a
				// miss in that window reuses it.
				if (missEffect == null) {
					missEffect = new ImageEffect("ui/miss.png");
					missEffect.setLocation(getSpriteDrawX()
							- missEffect.getWidth() / 2, getY());
					MainActivity.getActivity().gTimer.schedule(
							new TimerTask() {
								public void run() {
									synchronized (MainActivity.getInstance().synObject) {
										if (missEffect != null) {
											missEffect.release();
											missEffect = null;
										}
									}
								}
							}, 1000);
				}
			}

			// A second miss while already ducking returns here, before a new listener is set and
			// before it is logged.
			if (getAnimation() == ANI_DUCK) {
				return;
			}
			setAnimation(ANI_DUCK);
			setLoopOffset(-1);

			setListener(new PlayerListener() {
				public void notifyStartOfFrame(GAnimation player, int frame) {

				}

				public void notifyEndOfAnimation(GAnimation player) {
					setAnimation(ANI_STAND);
					setLoopOffset(0);
				}
			});

			hitLog(bHit, m_bDie, value, damageTypes);
		} else {
			// 死亡
			if (m_bDie == true) {

				die();

				// The bar drops to zero at once; the frame listener below then shows the number on
				// the third frame, index 2.
				this.barHp.setValue(0, nMaxHP);
				setListener(new PlayerListener() {
					public void notifyStartOfFrame(GAnimation player, int frame) {

						if (frame == 2) {
							mNumAnimation = new FloatNA(
									Animal.this.getHurtNumber(damageTypes),
									"-" + value, getX(), getY() - 40);
							mNumAnimation.setX(getX()
									+ (getWidth() - mNumAnimation.getWidth())
									/ 2);
							mNumAnimation
									.setListener(new NumberAnimation.Listener() {
										public void startNotify() {
										}

										// mHitCallback runs once, when the number finishes, and is
										// cleared so a later hit cannot run it again.
										public void endNotify() {
											if (mHitCallback != null) {
												mHitCallback.run();
												mHitCallback = null;
											}
										}
									});
							mNumAnimation.start();
							barHp.setValue(nCurHP, nMaxHP);
						}
					}

					public void notifyEndOfAnimation(GAnimation player) {
					}
				});

				 // Every buff overlay goes when the combatant dies.
				 mStateAnimations.clear();
				
						hitLog(bHit, m_bDie, value, damageTypes);
			}
			// 如果没死亡
			else {

				// HP falls before logging, so the log shows what remains after this hit.
				nCurHP -= value;
				hitLog(bHit, m_bDie, value, damageTypes);
				// A hit that lands during the hit animation shows no new number; it runs any
				// pending callback at once so the caller is not left waiting.
				if (getAnimation() == ANI_HIT) {
					if (mHitCallback != null) {
						mHitCallback.run();
						mHitCallback = null;
					}
					return;
				}
				setAnimation(ANI_HIT);
				setLoopOffset(-1);

				setListener(new PlayerListener() {
					public void notifyStartOfFrame(GAnimation player, int frame) {

						if (frame == 2) {
							mNumAnimation = new FloatNA(
									Animal.this.getHurtNumber(damageTypes),
									"-" + value, getX(), getY() - 40);
							mNumAnimation.setX(getX()
									+ (getWidth() - mNumAnimation.getWidth())
									/ 2);
							mNumAnimation
									.setListener(new NumberAnimation.Listener() {
										public void startNotify() {
										}

										public void endNotify() {
											if (mHitCallback != null) {
												mHitCallback.run();
												mHitCallback = null;
											}
										}
									});
							mNumAnimation.start();
							barHp.setValue(nCurHP, nMaxHP);
						}
					}

					// After the hit animation plays once, stand restores the idle loop and clears
					// this listener.
					public void notifyEndOfAnimation(GAnimation player) {
						stand();
					}
				});
			}
		}
	}

	/**
	 * Logs one battle line. damageTypes 0 is physical, 1 to 3 are spell damage, 98 is reflected
	 * damage, and any other value counts as damage over time. A miss logs only the dodge.
	 */
	public void hitLog(boolean bHit, boolean m_bDie, int value, int damageTypes) {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(mName + "(" + uid + ")" + ",");
		if (bHit) {
			strBuf.append("受到");
			switch (damageTypes) {
			case 0:
				strBuf.append("物理伤害");
				break;
			case 1:
			case 2:
			case 3:
				strBuf.append("法术伤害");
				break;
			case 98: // 反伤
				strBuf.append("反伤");
				break;
			default:
				strBuf.append("持续伤害");
				break;
			}
			strBuf.append("(" + value + "),剩余血量(" + nCurHP + ")");
		}else{	
			strBuf.append("闪避");	
		}
		if (m_bDie) {
			strBuf.append(",死亡");
		}
		Date d = new Date(System.currentTimeMillis());
		GameLog.battleLog("\n" + d.toLocaleString() + " " + strBuf.toString());
	}

	/**
	 * One-shot: hit or its number animation runs it and then sets it to null.
	 */
	public void setHitCallback(Runnable callBack) {
		mHitCallback = callBack;
	}

	/**
	 * Loads and decodes the digit sheet on each call. If decoding or reading fails, the Number is
	 * built with a null bitmap.
	 */
	public com.daldatec.game.widget.Number getHurtNumber(byte damageTypes) {
		Bitmap bmp = null;
		try {

			String path = null;
			switch (damageTypes) {
			case NUMBER_MAGIC:
				path = "ui/magic.png";
				break;
			case NUMBER_PLAYER:
				path = "ui/oneself_injured.png";
				break;
			case NUMBER_MONSTER:
				path = "ui/enemy_injured.png";
				break;
			case NUMBER_CRIT:
				path = "ui/crit.png";
				break;
			case NUMBER_RECOVER:
				path = "ui/recover.png";
				break;
			default:
				path = "ui/oneself_injured.png";
				break;
			}
			InputStream in = MainActivity.getActivity().gData
					.loadAssetRes(path);
			bmp = BitmapFactory.decodeStream(in);
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new com.daldatec.game.widget.Number(bmp,com.daldatec.game.widget.Number.CHARS_NUM_12);
	}

	public void dodge() {
	}

	/**
	 * The countdown is released first so its strip stops drawing. The death animation then plays
	 * once, and from here isDie is true.
	 */
	public void die() { // 死亡
		if (this.magicCountdown != null) {
			this.magicCountdown.release();
			this.magicCountdown = null;
		}
		setAnimation(ANI_DIE);
		setLoopOffset(-1);
	}

	/**
	 * Every branch sets the same looping stand and leaves the orientation as it was.
	 */
	public void standLeft() { // 站立状态
		if (!isMonster && !fieldIsPet) {

			if (fieldIsLeft) {
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			} else {
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			}
		} else {

			setAnimation(ANI_STAND);
			setLoopOffset(0);
		}

	}

	/**
	 * Only left-side non-monster, non-pet combatants are turned to orientation 1; everyone else
	 * keeps its facing.
	 */
	public void standRight() {// 面向右侧站立状态
		if (!isMonster && !fieldIsPet) {

			if (fieldIsLeft) {

				setSpriteOrientation((byte) 1);
				setAnimation(ANI_STAND);
				setLoopOffset(0);
			} else {

				setAnimation(ANI_STAND);
				setLoopOffset(0);
			}
		} else {
			setAnimation(ANI_STAND);
			setLoopOffset(0);
		}
	}

	/**
	 * Same facing rule as standRight, but with the looping run animation.
	 */
	public void runRight() {// 面向右侧奔跑
		if (!isMonster && !fieldIsPet) {
			if (fieldIsLeft) {

				setSpriteOrientation((byte) 1);
				setAnimation(ANI_RUN);
				setLoopOffset(0);
			} else {

				setAnimation(ANI_RUN);
				setLoopOffset(0);
			}
		} else {

			setAnimation(ANI_RUN);
			setLoopOffset(0);
		}
	}

	public void runLeft() { // 奔跑状态
	}

	/**
	 * Only sets flags: it records when death began, sets state 2 and, if isFH is set, marks
	 * revival as pending for dieEffectPlayer.
	 */
	public void die1() { // 死亡
		isPlayDieCartoon = true;
		dieDelay = System.currentTimeMillis();
		state = 2;
		if (isFH == true) {
			isPlayResurgence = true;
		}
	}

	/**
	 * Plays dieAniId once. At its end the combatant either revives through the resurgence effect
	 * or, once only, plays the coffin effect.
	 */
	public void dieEffectPlayer() { // 死亡

		toBe(dieAniId, new PlayerListener() {
			public void notifyStartOfFrame(GAnimation player, int frame) {
			}

			public void notifyStartOfAnimation(GAnimation player) {
			}

			public void notifyEndOfFrame(GAnimation player, int frame) {
			}

			public void notifyEndOfAnimation(GAnimation player) {
				player.setListener(null);
				if (isFH == true) {
					actionPlayResurgence(new PlayerListener() {

						public void notifyStartOfFrame(GAnimation player,
								int frame) {
						}

						public void notifyStartOfAnimation(GAnimation player) {
						}

						public void notifyEndOfFrame(GAnimation player,
								int frame) {

						}		

						// When revival ends, state returns to 0, the effect is dropped, the idle
						// stand resumes and both revival flags are cleared.
						public void notifyEndOfAnimation(GAnimation player) {
							state = 0;
							clearEffect();
							stand();
							isFH = false;
							isPlayResurgence = false;
						}
					});
				} else if (!isPlayCoffinCartoon) {
					// The flag is set before playback, so later ends of the death animation do not
					// restart the coffin effect.
					isPlayCoffinCartoon = true;
					state = 2;
					playEffect(dieEffectPlayer, 0, new PlayerListener() {

						public void notifyStartOfFrame(GAnimation player,
								int frame) {
						}

						public void notifyStartOfAnimation(GAnimation player) {
						}

						public void notifyEndOfFrame(GAnimation player,
								int frame) {
						}

						public void notifyEndOfAnimation(GAnimation player) {
							player.setListener(null);
							// Leaves the coffin player on its animation 1 with no listener, so it
							// stays after the one-shot animation 0.
							player.setAnimation(1);
						}
					});
				}
			}
		});
	}

	/**
	 * resurgenceEffectPlayer must be set, since playEffect dereferences it.
	 */
	public void actionPlayResurgence(PlayerListener list) {
		playEffect(resurgenceEffectPlayer, 0, list);
	}

	public void actionVanish() {
	}

	public void actionFireMagic() {
	}

	public void hurt(PlayerListener listener) {
		setAnimation(ANI_HIT);
		setLoopOffset(-1);
		setListener(listener);
	}

	/**
	 * Plays once; the caller's listener decides what follows, and the attack sound starts at the
	 * same time.
	 */
	public void attack(PlayerListener listener) {
		setAnimation(ANI_ATTACK);
		setLoopOffset(-1);
		setListener(listener);
		MainActivity.getActivity().mSoundMan.play("attack.mp3", 0);
		Log.i("攻击",this.mName+"ANI_ATTACK");
	}

	public void magicAttack(PlayerListener listener) {
		setAnimation(ANI_MAGIC_ATTACK);
		setLoopOffset(-1);
		setListener(listener);
	}

	/**
	 * Self-contained variant: plays once, returns to stand at the end and starts the magic sound.
	 */
	public void magicAttack() {
		setAnimation(ANI_MAGIC_ATTACK);
		setLoopOffset(-1);
		setListener(new PlayerListener() {
			public void notifyStartOfFrame(GAnimation player, int frame) {
			}

			public void notifyEndOfAnimation(GAnimation player) {
				stand();
			}
		});
		MainActivity.getActivity().mSoundMan.play("magic.mp3", 0);
	}

	// 魔法对MP值的影响
	public void hurtMP(int value) {
	}

	/**
	 * Reuses one Number object and re-initialises it with the chosen digit image. On a first call
	 * with a type other than 0 or 1, hurtNum stays null. Every path ends in die().
	 */
	public void hurt1(int type, int value) {
		if (this.hurtNum == null) {
			switch (type) {
			case 0:
				this.hurtNum = new com.daldatec.game.widget.Number(
						this.ImgNumHurtDeadliness, com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;
			case 1:
				this.hurtNum = new com.daldatec.game.widget.Number(
						this.ImgNumHurtBanality, com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				this.hurtNum.init(this.ImgNumHurtDeadliness, com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;
			case 1:
				this.hurtNum.init(this.ImgNumHurtBanality, com.daldatec.game.widget.Number.CHARS_NUM_12);
				break;
			default:
				break;
			}
		}
		String s = "";
		if (value > 0) {
			s = "-" + String.valueOf(value);
		} else {
			s = "-" + String.valueOf(value);
		}

		this.die();
	}

	public void setRecoverCallBack(Runnable callBack) {
		mRecoverCallback = callBack;
	}

	/**
	 * Heals with a cap at nMaxHP but shows the full amount: 90 of 100 HP healed by 25 becomes 100,
	 * and "+25" floats up.
	 */
	public void recover(int type, int value) {

		nCurHP = nCurHP + value;
		if (nCurHP > nMaxHP) {
			nCurHP = nMaxHP;
		}
		barHp.setValue(nCurHP, nMaxHP);
		mNumAnimation = new FloatNA(getHurtNumber(NUMBER_RECOVER), "+" + value,
				getX(), getY() - 40);
		mNumAnimation.setX(getX() + (getWidth() - mNumAnimation.getWidth()) / 2);
		mNumAnimation.setListener(new NumberAnimation.Listener() {
			public void startNotify() {
			}

			// mRecoverCallback runs once at the end of the heal number and is then cleared.
			public void endNotify() {
				if (mRecoverCallback != null) {
					mRecoverCallback.run();
					mRecoverCallback = null;
				}
			}
		});
		mNumAnimation.start();
		StringBuffer strBuf = new StringBuffer();
		strBuf.append(mName + "(" + uid + ")" + ",");
		strBuf.append("回血");
		strBuf.append("(" + value + "),当前血量(" + nCurHP + ")");
		Date d = new Date(System.currentTimeMillis());
		GameLog.battleLog("\n" + d.toLocaleString() + " " + strBuf.toString());

	}

	/**
	 * Generic one-shot action; setActions below also lets the caller choose the loop offset.
	 */
	public void toBe(int id, PlayerListener listener) {
		setAnimation(id);
		setLoopOffset(-1);
		setListener(listener);
	}

	public int getFieldX() {
		return (int) fieldLocation.x;
	}

	public int getFieldY() {
		return (int) fieldLocation.y;
	}

	public Vector2D getRelativeLength() {
		return relativeLength;
	}

	public Vector2D getSpriteDrawLocation() {
		return this.SpriteDrawLocation;
	}

	public void setSpriteDrawLocation(Vector2D spriteDrawLocation) {
		this.SpriteDrawLocation = spriteDrawLocation;
	}

	public void setRelativeLength(Vector2D relativeLength) {
		this.relativeLength = relativeLength;
	}

	public void setActions(int id, int loop, PlayerListener listener) {
		setAnimation(id);
		setLoopOffset(loop);
		setListener(listener);
	}

	/**
	 * Builds a new effect player at the sprite's position. Without a listener, this Animal
	 * receives its events. Null data leaves the previous effectPlayer in place.
	 */
	public void toAdd(MSpriteData data, int id, PlayerListener listener) {
		if (data != null) {
			effectPlayer = new GAnimation(data);
			effectPlayer.setSpriteX(getX());
			effectPlayer.setSpriteY(getY());
			effectPlayer.setAnimation(id);
			if (listener != null) {
				effectPlayer.setListener(listener);
			} else {
				effectPlayer.setListener(this);
			}
			effectPlayer.setLoopOffset(-1);
		}
	}

	/**
	 * Reuses the given player rather than building one; right-side combatants get it mirrored to
	 * orientation 1.
	 */
	public void playEffect(GAnimation player, int id, PlayerListener listener) {
		effectPlayer = player;
		effectPlayer.setSpriteX(getX());
		effectPlayer.setSpriteY(getY());
		effectPlayer.setAnimation(id);
		if (!fieldIsLeft) {
			effectPlayer.setSpriteOrientation((byte) 1);
		}
		effectPlayer.setListener(listener);
		effectPlayer.setLoopOffset(-1);
	}

	public void toMiss(MSpriteData data, int id, PlayerListener listener) {
		if (data != null) {
			effectPlayer = new GAnimation(data);
			effectPlayer.setSpriteX(getX());
			effectPlayer.setSpriteY(getY());
			effectPlayer.setAnimation(id);
			effectPlayer.setListener(listener);
			effectPlayer.setLoopOffset(-1);
		}
	}

	public void WordShow(MSpriteData data, int id, PlayerListener listener) {
		if (data != null) {
			effectPlayer = new GAnimation(data);
			effectPlayer.setSpriteX(getX());
			effectPlayer.setSpriteY(getY());
			effectPlayer.setAnimation(id);
			effectPlayer.setListener(listener);
			effectPlayer.setLoopOffset(-1);
		}
	}

	public void clearEffect() {
		effectPlayer = null;
	}

	/**
	 * Cuts a 28 px wide tile from the state sheet. Ids come in groups of nine per row: ids 1 to 8
	 * use columns id % 9 - 1, and each multiple of nine takes column 8 of the row before. For
	 * example, id 12 gives x 2 in row 1, the tile at (56, 10), and id 9 gives column 8 of row 0.
	 * Id 0 clamps to column 0, and ids above 36 return null.
	 */
	public Bitmap getMiniStateIcon(int id) {
		Bitmap temp = null;
		int x = id % 9 - 1;
		if (x < 0) {
			x = 0;
		}
		if (id < STATE_MIANSI + 1) {
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28, 0, 28,
					STATE_AREA_HEIGHT);
		} else if (id > STATE_MIANSI + 1 && id < 2 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28,
					STATE_AREA_HEIGHT, 28, STATE_AREA_HEIGHT);
		} else if (id > 2 * (STATE_MIANSI + 1) && id < 3 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28,
					STATE_AREA_HEIGHT * 2, 28, STATE_AREA_HEIGHT);
		} else if (id > 3 * (STATE_MIANSI + 1) && id < 4 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, x * 28,
					STATE_AREA_HEIGHT * 3, 28, STATE_AREA_HEIGHT);
		} else if (id == (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, 8 * 28, 0, 28,
					STATE_AREA_HEIGHT);
		} else if (id == 2 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, 8 * 28,
					STATE_AREA_HEIGHT, 28, STATE_AREA_HEIGHT);
		} else if (id == 3 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, 8 * 28,
					STATE_AREA_HEIGHT * 2, 28, STATE_AREA_HEIGHT);
		} else if (id == 4 * (STATE_MIANSI + 1)) {
			temp = Bitmap.createBitmap(ImgCharactorState, 8 * 28,
					STATE_AREA_HEIGHT * 3, 28, STATE_AREA_HEIGHT);
		}
		return temp;
	}

	public void disappear(int id, PlayerListener listener) {
		setAnimation(id);
		setLoopOffset(-1);
		setListener(listener);
	}

	public void useSkillCartoon(PlayerListener listener) {
		setAnimation(ANI_MAGIC_ATTACK);
		setLoopOffset(-1);
		setListener(listener);
	}


	public void appear(int id, PlayerListener listener, int x, int y) {
		setLocation(x, y);
		setAnimation(id);
		setLoopOffset(-1);
		setListener(listener);
	}

	/**
	 * Depends only on the current animation, so any switch away from ANI_DIE counts as alive
	 * again.
	 */
	public boolean isDie() {
		return getAnimation() == ANI_DIE;
	}

	/**
	 * A status type already present is ignored. Resource ids 8 and 10 also get an image overlay
	 * stored under the doubled type. The animation is always looked up by resource id in
	 * hConfigRes, which must contain it.
	 */
	public void addBuff(BattleMessage.SActionStatusInfo statusData) {
		if (mStateAnimations.containsKey(statusData.m_StatusType)) {
			return;
		}

		if ((statusData.m_StatusResID == 8)
				|| (statusData.m_StatusResID == 10)) {

			String path = null;
			if (statusData.m_StatusType == 10) {
				path = "ui/miansi.png";
			} else if (statusData.m_StatusType == 8) {
				path = "ui/fangyu.png";
			}
			ImageEffect effect = new ImageEffect(path,
					statusData.m_szStatusName, statusData.m_StatusTime);

			mStateAnimations.put((byte) (statusData.m_StatusType + statusData.m_StatusType), effect);
		}

		DRes res;
		res = MainActivity.getActivity().gData.hConfigRes.get(statusData.m_StatusResID);
		EffectAni ani = new EffectAni(res.getAniPath(), statusData.m_szStatusName, statusData.m_StatusTime);
		ani.setAnimation(0);
		
		mStateAnimations.put(statusData.m_StatusType,ani);
	}

	public void notifyStartOfAnimation(GAnimation player) {
	}

	/**
	 * Receives events from effect players that toAdd created without their own listener.
	 */
	public void notifyEndOfAnimation(GAnimation player) {
		if (player.getAnimation() == hurtId) {
			stand();
		} else if (player.getAnimation() == skillId) {
			stand();
		}
	}

	public void notifyStartOfFrame(GAnimation player, int frame) {
	}

	public void notifyEndOfFrame(GAnimation player, int frame) {
	}

	/**
	 * True only when the live location exactly equals the home slot.
	 */
	public boolean isStandField() {
		return fieldLocation.x == location.x && fieldLocation.y == location.y;
	}

	public MagicCountdown getMagicCountdown() {
		return magicCountdown;
	}

	/**
	 * Releases the old countdown before replacing it; passing null removes the strip from draw.
	 */
	public void setMagicCountdown(MagicCountdown magicCountdown) {
		if (this.magicCountdown != null) {
			this.magicCountdown.release();
		}
		this.magicCountdown = magicCountdown;
	}

	/**
	 * Releases the countdown together with the sprite so it does not outlive the combatant.
	 */
	public void release() {
		super.release();
		if (this.magicCountdown != null) {
			this.magicCountdown.release();
			this.magicCountdown = null;
		}
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	private int cmdState;

	public int getCmdState() {
		return this.cmdState;
	}

	public void setCmdState(int cmdState) {
		this.cmdState = cmdState;
	}

	/**
	 * Fill and background colours of the countdown strip, which is 2 px tall.
	 */
	private int mMagicCountdownColor = 0xff00f9e4;
	private int mMagicCountdownBgColor = 0xff333333;
	private int mMagicCountdownHeight =2;
}
