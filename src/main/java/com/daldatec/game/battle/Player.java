/*
 * A lord character built from lineup data, with full HP and a name coloured by the actor's data.
 * When created with showSkillBtn it runs a repeating cast cycle. magicCountdownStart sets
 * mMagicIndex to 0 and starts a countdown for the first magic, with empty waiting slots first when
 * that magic's m_Index is above 0. When a countdown ends, showBtnSkill either schedules an
 * automatic cast or places a SkillButton above the sprite. nextMagicCD moves to the next magic,
 * inserting empty slots for gaps in m_Index, and restartCountdown pads the round out to 8 slots
 * before starting again. Running and dying hide the button; standing shows it.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.GameLog;
import com.daldatec.game.widget.SkillButton;

import java.util.Date;
import java.util.Random;
import java.util.TimerTask;

/** 君主 **/
public class Player extends Animal{
	private boolean showSkillBtn;
	public Player(PaintManager paintManager, boolean m_bSex,int m_Pose,String avatarName ,BattleMessage.SLineupInfo actorData,int fieldX,int fieldY,boolean showSkillBtn) {
		super(paintManager, m_bSex, m_Pose, avatarName, fieldX, fieldY);
		// HP starts full: current and maximum are both set to m_BloodUp.
		this.actorData = actorData;
		nMaxHP = actorData.m_BloodUp;
		nCurHP = actorData.m_BloodUp;
		barHp.setValue(nCurHP,nMaxHP);
		setName(actorData.m_szName);
		setUid(actorData.m_uidCreature);
		setNameColor(CAPACITY.getColor(actorData.m_NenLi));//显示名称的时候,显示相应的颜色
		this.showSkillBtn = showSkillBtn;
		// Only the player's own fighters start the cast cycle and write to the battle log.
		if(showSkillBtn){ //此人是游戏战斗玩家
			magicCountdownStart();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("创建人物,");
			strBuf.append(actorData.m_szName+"("+actorData.m_uidCreature+")");
			Date d = new Date(System.currentTimeMillis());
			GameLog.battleLog("\n"+d.toLocaleString()+" "+strBuf.toString());
		}
	}
	public BattleMessage.SLineupInfo actorData;
	public int mMagicIndex;
	public SkillButton mBtnSkill;
	/**
	 * Guards the button so a second tap before hideBtnSkill cannot send the cast request twice.
	 */
	private boolean mIsUseSkill;  // 当前是否能施法
	/** 显示技能按钮,或在自动施法时延时释放法术 **/
	public void showBtnSkill(final short magicId) {
		Date d = new Date(System.currentTimeMillis());
		GameLog.battleLog("\n"+d.toLocaleString()+"  "+actorData.m_szName+"法术["+magicId+"],完毕");
		// Clears the finished countdown before the button or the automatic cast is set up.
		setMagicCountdown(null);
		// Removes any earlier button so the player never shows two at once.
		if(mBtnSkill!=null){
			ViewGroup viewGroup = (ViewGroup) mBtnSkill.getParent();
			if(viewGroup!=null){
				viewGroup.removeView(mBtnSkill);
			}
			mBtnSkill = null;
		}
		if(GameData.getInstance().isAutoSkill() && !Battle.getInstance().isAutoSkillOff()){
			Random r = new Random();
			// Random delay before an automatic cast. For example, if nextLong gives 123456, then
			// 123456 % 2000 = 1456, plus 1000 gives 2456 ms.
			long time = Math.abs(r.nextLong())%2000+1000;
			MainActivity.getInstance().gTimer.schedule(new TimerTask(){
				@Override
				public void run() {
					MainActivity.gServer.combatfireMagic(MainActivity.getActivity().gData.mBattleID, actorData.m_uidCreature,magicId);
				}
			}, time);
		}else{
			mBtnSkill = new SkillButton(MainActivity.getActivity());
			mIsUseSkill = true;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(56, 56);
			params.gravity=Gravity.TOP|Gravity.LEFT;
			// The button is 56 px square. Subtracting 28 (half its width) centres it on the
			// sprite, and the top sits 56 px above the value bar.
			params.leftMargin = MainActivity.getActivity().gData.getAdapterX(getSpriteDrawLocation().x()-28);
			params.topMargin = (int)MainActivity.getActivity().gData.getAdapterY((getFieldY()-getValueBarHeight()-56));
			MagicCnfg magic = MainActivity.getActivity().gData.hConfigMagic.get(magicId);
			Bitmap icon = MainActivity.getActivity().gData.loadIcon(magic.m_IconID);
			mBtnSkill.setBackgroundDrawable(new BitmapDrawable(icon));
			// The button is added only when the current battle view has a parent to hold it.
			if(MainActivity.getActivity().gSceneMan.curBattle!=null){
				ViewGroup viewGroup = (ViewGroup) MainActivity.getActivity().gSceneMan.curBattle.getParent();
				if(viewGroup!=null){
					viewGroup.addView(mBtnSkill, params);
					mBtnSkill.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The flag is cleared before sending, so only the first tap sends a
							// cast request.
							if(mIsUseSkill){
								mIsUseSkill = false;
								// 发送释放法术
								MainActivity.gServer.combatfireMagic(MainActivity.getActivity().gData.mBattleID, actorData.m_uidCreature,magicId);
							}
						}
					});
				}
			}
		}
		
	}
	
	public void nextMagicCD() {
		if(actorData.m_MagicNum>0){ //至少有一个法术可施放
			Date d = new Date(System.currentTimeMillis());
			GameLog.battleLog("\n"+d.toLocaleString()+"  "+actorData.m_szName+"总法术数量："+actorData.m_MagicNum+",下个法术索引:"+mMagicIndex);
			// Steps to the next magic. Its countdown starts at once when its m_Index is next to
			// the previous one; otherwise empty slots fill the gap first.
			if((mMagicIndex+1)<actorData.m_MagicNum){ //是否还有更多的技能可放
				mMagicIndex++;
				// For example, m_Index 2 followed by 5 gives a gap of 3, so an empty countdown
				// covers slots 3 and 4, and only then does the countdown for the magic begin.
				int magic_jg = actorData.listMagic.get(mMagicIndex).m_Index-actorData.listMagic.get(mMagicIndex-1).m_Index;
				if(magic_jg<=1//相邻
				){
					final short magicID = actorData.listMagic.get(mMagicIndex).m_MagicID;
					final MagicCnfg magicCnfg = GameData.getInstance().hConfigMagic.get(magicID);
					int cd_time = magicCnfg.m_CDTime;
					// The countdown length is the magic's configured CD minus the actor's
					// m_DecreaseCDTime.
					MagicCountdown magicCountdown = new  MagicCountdown(actorData.listMagic.get(mMagicIndex).m_MagicID,cd_time-actorData.m_DecreaseCDTime, new Runnable() {
						@Override
						public void run() {
							MainActivity.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// A fighter that dies during the countdown gets no button.
									if(!isDie()){
										showBtnSkill(actorData.listMagic.get(mMagicIndex).m_MagicID);
									}
								}
							});
						}
					});
					setMagicCountdown(magicCountdown);
				}else{//不相邻时候的处理{空白的CD--> 索引 --> 再重复上一个}
					MagicCountdown magicCountdown = new  MagicCountdown();
					magicCountdown.initEmptyCountdown( actorData.listMagic.get(mMagicIndex-1).m_Index+1,magic_jg-1,new Runnable() {
						@Override
						public void run() {
							final short magicID = actorData.listMagic.get(mMagicIndex).m_MagicID;
							final MagicCnfg magicCnfg = GameData.getInstance().hConfigMagic.get(magicID);
							int cd_time = magicCnfg.m_CDTime;
							MagicCountdown magicCountdown = new  MagicCountdown(actorData.listMagic.get(mMagicIndex).m_MagicID,cd_time-actorData.m_DecreaseCDTime, new Runnable() {
								@Override
								public void run() {
									MainActivity.getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(!isDie()){
												showBtnSkill(actorData.listMagic.get(mMagicIndex).m_MagicID);
											}
										}
									});
								}
							});
							setMagicCountdown(magicCountdown);
						}
					});
					setMagicCountdown(magicCountdown);
				}
			}else{ //一轮结束
				//1得到最后一个技能与本次的位置差,算出空白再次技能的CD
				restartCountdown();
			}
		}
	}
	/**
	 * Runs on the UI thread because it removes a view. It also re-arms mIsUseSkill for the next
	 * button.
	 */
	public void hideBtnSkill(){
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBtnSkill!=null){
					ViewGroup viewGroup = (ViewGroup) mBtnSkill.getParent();
					if(viewGroup!=null){
						viewGroup.removeView(mBtnSkill);
					}
					mBtnSkill = null;
					setUseSkill(true);
				}
				
			}
		});

	
	}
	/**
	 * The button is hidden while the sprite runs and shown again in stand, so it does not float at
	 * the old position.
	 */
	@Override
	public void run() {
		super.run();
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBtnSkill!=null){
					mBtnSkill.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	@Override
	public void stand() {
		super.stand();
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBtnSkill!=null)
					mBtnSkill.setVisibility(View.VISIBLE);
			}
		});
	}
	public void setUseSkill(boolean b) {
		mIsUseSkill = b;
	}
	@Override
	public void hit(int damage, boolean bHit, boolean m_bDie,boolean m_bKnocking,byte damageTypes) {
		// A hit on a dead fighter is only logged and is still passed to Animal.
		if(isDie()){
			Log.e("擦","死了还鞭尸："+actorData.toString());
		}
		super.hit(damage, bHit, m_bDie, m_bKnocking, damageTypes);
	}
	
	@Override
	public void die() {
		super.die();
		MainActivity.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mBtnSkill!=null){
					mBtnSkill.setVisibility(View.INVISIBLE);
				}
			}
		});
		Log.e("擦","我死亡了："+actorData.toString());
	}
	public void magicCountdownStart() {
		// Posted to the battle view so that the countdown setup runs on that view's UI thread.
		MainActivity.getActivity().gSceneMan.curBattle.post(new Runnable() {
			@Override
			public void run() {
				if(actorData.m_MagicNum>0){ //至少有一个法术可施放
					byte m_MagicNum = actorData.m_MagicNum;
						mMagicIndex = 0; //每次计算CD的时候索引指向第一个未释放的法术（也就是设置的法术）
						int magic_jg = actorData.listMagic.get(0).m_Index;
						// For example, an m_Index of 2 gives an empty countdown starting at slot 0
						// for 2 slots, followed by the CD countdown of that magic.
						if(magic_jg>0){//第一个法术不在本轮首次出手时,先用空白CD等待magic_jg个回合,再开始计算该法术的CD
							MagicCountdown magicCountdown = new  MagicCountdown();
							magicCountdown.initEmptyCountdown(0,magic_jg,new Runnable() {
								@Override
								public void run() {
									final short magicID = actorData.listMagic.get(mMagicIndex).m_MagicID;
									final MagicCnfg magicCnfg = GameData.getInstance().hConfigMagic.get(magicID);
									int cd_time = magicCnfg.m_CDTime;
									MagicCountdown magicCountdown = new  MagicCountdown(actorData.listMagic.get(mMagicIndex).m_MagicID,cd_time-actorData.m_DecreaseCDTime, new Runnable() {
										@Override
										public void run() {
											MainActivity.getActivity().runOnUiThread(new Runnable() {
												@Override
												public void run() {
													showBtnSkill(actorData.listMagic.get(mMagicIndex).m_MagicID);
												}
											});
										}
									});
									setMagicCountdown(magicCountdown);
								}
							});
							setMagicCountdown(magicCountdown);
						}else{
							final short magicID = actorData.listMagic.get(mMagicIndex).m_MagicID;
							final MagicCnfg magicCnfg = GameData.getInstance().hConfigMagic.get(magicID);
							int cd_time = magicCnfg.m_CDTime;
							MagicCountdown magicCountdown = new  MagicCountdown(actorData.listMagic.get(mMagicIndex).m_MagicID,cd_time-actorData.m_DecreaseCDTime, new Runnable() {
								@Override
								public void run() {
									MainActivity.getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showBtnSkill(actorData.listMagic.get(mMagicIndex).m_MagicID);
										}
									});
								}
							});
							setMagicCountdown(magicCountdown);
						}
				}
			}
		});
	}
	public boolean isShowSkillBtn() {
		return showSkillBtn;
	}
	public void setShowSkillBtn(boolean showSkillBtn) {
		this.showSkillBtn = showSkillBtn;
	}
	public void restartCountdown(){
		int size = actorData.m_MagicNum;
		// A round has 8 slots. For example, a last magic at m_Index 5 leaves 3 empty slots
		// starting at slot 6; a value of 0 here starts the next round at once.
		int magic_jg = 8-actorData.listMagic.get(size-1).m_Index;
		if(magic_jg==0){
			magicCountdownStart();
		}else{
			MagicCountdown magicCountdown = new  MagicCountdown();
			magicCountdown.initEmptyCountdown(actorData.listMagic.get(size-1).m_Index+1,magic_jg, new Runnable() {
				@Override
				public void run() {
					magicCountdownStart();
				}
			});
			setMagicCountdown(magicCountdown);
		}
	}

}
