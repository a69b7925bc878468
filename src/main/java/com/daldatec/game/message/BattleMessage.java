/*
 * Decodes battle messages from the server and drives the battle scene from them. onReceiveMessage
 * handles only event type 0, then reads a sub-command byte and a battle id, and branches on the
 * sub-command. Sub-command 0 builds the battlefield, 1 passes one combat action to the current
 * battle, 2 records the outcome and groups the dropped goods, and 3 reports the result of casting
 * a spell. Each nested class reads its fields in its constructor, in the exact order the bytes
 * arrive, so reordering any read shifts every value after it. During setup, socket reading is
 * locked until the UI thread has started the battle.
 */
package com.daldatec.game.message;

import android.util.Log;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Animal;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.Player;
import com.daldatec.game.cmd.CombatCmd;
import com.daldatec.game.fbworld.FBWorldBattle;
import com.daldatec.game.net.InputMessage;
import com.daldatec.game.ui.Battle1XunanTian;
import com.daldatec.game.ui.DuoBaoBattle;
import com.daldatec.game.ui.FBBattle;
import com.daldatec.game.ui.FMDBattle;
import com.daldatec.game.ui.PKBattle;
import com.daldatec.game.utils.GameLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BattleMessage extends GMessage {

	@Override
	public void onReceiveMessage(InputMessage message) throws IOException {
		super.onReceiveMessage(message);

		// Any event type other than 0 is ignored without reading further bytes.
		int type = message.getEventType();

		switch (type) {
		case 0:
			// Every event-0 message starts with a sub-command and a battle id. The id is stored
			// before dispatch, so mBattleID follows the latest message of any kind, not just
			// setup.
			byte subcmd = message.readByte("命令字段");
			long combatid = message.readLong("战斗ID");
			MainActivity.getActivity().gData.mBattleID = combatid;
			switch (subcmd) {
			// 初始化战场信息
			case 0:
				// Parsed on the reading thread into the field, not a local. The UI runnable below
				// reads it later, and the reader lock keeps another setup message from overwriting
				// it first.
				mCombatCombatData = new CombatCombatData(message);

				// Posted before the build runnable. UI-thread runnables run in post order, so the
				// view is locked before the battle is created and unlocked only at its end.
				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MainActivity.getActivity().gSceneMan.viewLock();
					}
				});
				// 战场建立完成前暂停读取后续消息
				MainActivity.gServer.mGameSocket.readerLock();

				MainActivity.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Battle battle = null;
						// The combat type byte is used directly as an ordinal into enCombatType. A
						// negative value, or one past the last constant, throws
						// ArrayIndexOutOfBoundsException here on the UI thread.
						CombatCmd.enCombatType type = CombatCmd.enCombatType
								.values()[mCombatCombatData.m_CombatType];

						switch (type) {
						case enCombatType_FuMoDong:
							battle = new FMDBattle(MainActivity.getActivity(),
									mCombatCombatData);
							break;
						// The three PK-style types share PKBattle, which is then told the exact
						// type through battle_cur.
						case enCombatType_QieCuo:
						case enCombatType_DouFa:
						case enCombatType_Challenge:
							battle = new PKBattle(MainActivity.getActivity(),
									mCombatCombatData);
							((PKBattle) battle).battle_cur(type);
							break;
						case enCombatType_Talisman:
							battle = new FBWorldBattle(MainActivity
									.getActivity(), mCombatCombatData);
							// Cancels and clears MainActivity's Fb_Wait if one is set, before the
							// world battle starts.
							if (MainActivity.getActivity().Fb_Wait != null) {
								MainActivity.getActivity().Fb_Wait.cancel();
								MainActivity.getActivity().Fb_Wait = null;
							}
							break;
						case enCombatType_XuanTian:
							battle = new Battle1XunanTian(MainActivity
									.getActivity(), mCombatCombatData);
							break;
						// Both DuoBao-style types first remove the win and fail DuoBao dialogs and
						// close DouFaMessage's dialog, then build a DuoBaoBattle. Only
						// enCombatType_DuoBao also calls setAutoSkillOff(true).
						case enCombatType_SynChallenge:
							MainActivity
									.getActivity()
									.removeDialogGView(
											R.layout.dialog_duobao_win);
							MainActivity
									.getActivity()
									.removeDialogGView(
											R.layout.dialog_duobao_fail);
							DouFaMessage.closeDialog();
							battle = new DuoBaoBattle(MainActivity
									.getActivity(), mCombatCombatData);
							((DuoBaoBattle) battle).battle_cur(type);
							break;
						case enCombatType_DuoBao:
							MainActivity
									.getActivity()
									.removeDialogGView(
											R.layout.dialog_duobao_win);
							MainActivity
									.getActivity()
									.removeDialogGView(
											R.layout.dialog_duobao_fail);
							DouFaMessage.closeDialog();
							battle = new DuoBaoBattle(MainActivity
									.getActivity(), mCombatCombatData);
							((DuoBaoBattle) battle).battle_cur(type);
							battle.setAutoSkillOff(true);
							break;
						// Every type not listed above falls back to FBBattle.
						default:
							battle = new FBBattle(MainActivity.getActivity(),
									mCombatCombatData);
							break;
						}
						// The reader is unlocked only after playBattle has been called, so action
						// messages are read after the new battle is handed to the scene manager;
						// the view lock is released last.
						battle.setBattleName(mCombatCombatData.m_SceneName);
						MainActivity.getActivity().gSceneMan
								.playBattle(battle);

						MainActivity.gServer.mGameSocket.readerUnLock();

						MainActivity.getActivity().gSceneMan.viewUnLock();
					}
				});

				break;
			// 战斗指令
			case 1:
				// Action types 0 to 4 each map to one SCombatAction subclass. For any other type
				// no bytes are read and mSCombatAction keeps the action parsed last.
				byte actionType = message.readByte("指令类型");
				switch (actionType) {
				case 0:
					mSCombatAction = new SActionStatusInfo(message);
					// The type byte was consumed before the subclass constructor ran, so it is
					// copied onto the object here.
					mSCombatAction.m_ActionType = actionType;
					break;
				case 1:
					mSCombatAction = new SActionRemoveStatus(message);
					mSCombatAction.m_ActionType = actionType;
					break;
				case 2:
					mSCombatAction = new SActionDamageInfo(message);
					mSCombatAction.m_ActionType = actionType;
					break;
				case 3:
					mSCombatAction = new SActionAttackInfo(message);
					mSCombatAction.m_ActionType = actionType;
					break;
				case 4:
					mSCombatAction = new SActionAddBloodInfo(message);
					mSCombatAction.m_ActionType = actionType;
					break;
				default:
					break;
				}
				// Requires gSceneMan.curBattle to be set, which the setup branch arranges through
				// playBattle.
				MainActivity.getActivity().gSceneMan.curBattle
						.disposeCommand(mSCombatAction);
				break;
			// 战斗结果
			case 2:
				mCombatCombatOver = new CombatCombatOver(message);
				// Drops are grouped by goods id, keeping the order of first appearance. For
				// example, ids [5, 7, 5] become [{5, 2}, {7, 1}]. Each id appears once in
				// goodinfo, so the inner loop matches at most one entry.
				if (mCombatCombatOver.m_nGoodsNum > 0) {
					List<DropGoodInfo> goodinfo = new ArrayList<DropGoodInfo>();
					for (int i = 0; i < mCombatCombatOver.m_goodsID.length; i++) {
						boolean flag = true;
						for (int j = 0; j < goodinfo.size(); j++) {
							if (goodinfo.get(j).goodId == mCombatCombatOver.m_goodsID[i]) {
								goodinfo.get(j).num++;
								flag = false;
							}
						}
						if (flag) {
							DropGoodInfo goods = new DropGoodInfo();
							goods.goodId = mCombatCombatOver.m_goodsID[i];
							goods.num = 1;
							goodinfo.add(goods);
						}
					}
					// Called only when at least one item dropped. The outcome is still stored on
					// the battle below either way.
					MainActivity.getActivity().gData.gettocget(goodinfo);
				}
				MainActivity.getActivity().gSceneMan.curBattle.mCombatCombatOver = mCombatCombatOver;
				break;
			// 施放法术结果
			case 3:
				mCombatFireMagic = new CombatFireMagic(message);
				// The actor is looked up by uid in the current battle's sty. If this yields null
				// or a non-Player, both instanceof checks fail and only the prompt, if any, is
				// shown.
				Animal animal = MainActivity.getActivity().gSceneMan.curBattle.sty
						.get(mCombatFireMagic.m_uidActor);
				// Result 0 means the cast succeeded: the player's skill button is hidden and the
				// next magic cooldown begins.
				if (mCombatFireMagic.m_Result == 0) {
					if (animal instanceof Player) {
						Player p = (Player) animal;
						p.hideBtnSkill();
						p.nextMagicCD();
					}
				} else {
					// Any nonzero result is turned into prompt text by CombatCmd.getEnCombatCode,
					// and the player is allowed to use a skill again.
					String info = CombatCmd
							.getEnCombatCode(mCombatFireMagic.m_Result);
					MainActivity.getActivity().showPromptText(info);
					if (animal instanceof Player) {
						((Player) animal).setUseSkill(true);
					}

				}
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each field holds the most recently parsed message of its kind and is replaced on the next
	 * one.
	 */
	public CombatCombatData mCombatCombatData;
	public SCombatAction mSCombatAction;
	public CombatCombatOver mCombatCombatOver;
	public CombatFireMagic mCombatFireMagic;

	/**
	 * Result of a spell cast, read as result byte, actor uid, then magic id. A result of 0 is
	 * treated as success above.
	 */
	public static class CombatFireMagic {
		public byte m_Result;
		public long m_uidActor;
		public short m_MagicID;

		public CombatFireMagic(InputMessage dis) throws IOException {
			m_Result = dis.readByte("结果码");
			m_uidActor = dis.readLong("角色ID");
			m_MagicID = dis.readShort("法术ID");
		}
	}

	/**
	 * Battle outcome and rewards. m_bTeam is read before the goods count, although it is declared
	 * last.
	 */
	public static class CombatCombatOver {
		public boolean m_bWin;
		public int m_GetExp;
		public int m_SynContribution;
		public int m_SynExp;
		public int m_SynWarLevel;
		public int m_Credit;
		public int m_SynScore;
		public int m_PolyNimbus;
		public byte m_nGoodsNum;
		public short[] m_goodsID;
		public boolean m_bTeam;

		public CombatCombatOver(InputMessage dis) throws IOException {
			m_bWin = dis.readBoolean("是否胜利");
			m_GetExp = dis.readInt("获得经验");
			m_SynContribution = dis.readInt("获得的帮派贡献值");
			m_SynExp = dis.readInt("获得的帮派经验");
			m_SynWarLevel = dis.readInt("增加的帮战等级");
			m_Credit = dis.readInt("增加的声望");
			m_SynScore = dis.readInt("增加的帮战积分");
			m_PolyNimbus = dis.readInt("获得的聚灵气");
			m_bTeam = dis.readBoolean("是否是组队");
			m_nGoodsNum = dis.readByte("物品数量");
			// The count is a signed byte, so at most 127 goods are read. A negative count makes
			// the array allocation throw NegativeArraySizeException.
			m_goodsID = new short[m_nGoodsNum];
			for (int i = 0; i < m_nGoodsNum; i++) {
				m_goodsID[i] = dis.readShort("物品");
			}
		}

		public String toString() {
			return "CombatCombatOver [m_bWin=" + m_bWin + ", m_GetExp="
					+ m_GetExp + ", m_SynContribution=" + m_SynContribution
					+ ", m_SynExp=" + m_SynExp + ", m_SynWarLevel="
					+ m_SynWarLevel + ", m_Credit=" + m_Credit
					+ ", m_SynScore=" + m_SynScore + ", m_PolyNimbus="
					+ m_PolyNimbus + ", m_nGoodsNum=" + m_nGoodsNum
					+ ", m_goodsID=" + Arrays.toString(m_goodsID)
					+ ", m_bTeam=" + m_bTeam + "]";
		}

	}

	/**
	 * Battlefield setup: the combat type, a 24-length scene name, then both counts, followed by
	 * all own lineups and then all enemy lineups.
	 */
	public static class CombatCombatData {
		public byte m_CombatType;
		public String m_SceneName;
		public boolean m_bEnemyMonster;
		public byte m_SelfActorNum;
		public byte m_EnemyNum;
		public SLineupInfo[] m_SelfActor;
		public SLineupInfo[] m_EnemyActor;

		public CombatCombatData(InputMessage dis) throws IOException {
			m_CombatType = dis.readByte("战斗类型");
			m_SceneName = dis.readString(24, "战斗地点名字");
			m_bEnemyMonster = dis.readBoolean("敌方是否为怪物");
			m_SelfActorNum = dis.readByte("本方参战人数");
			m_EnemyNum = dis.readByte("对方人数");
			// The counts are signed bytes, so a negative value throws during allocation. Each
			// SLineupInfo consumes its own variable-length magic list, so the two loops must run
			// in this order.
			m_SelfActor = new SLineupInfo[m_SelfActorNum];
			for (int i = 0; i < m_SelfActor.length; i++) {
				m_SelfActor[i] = new SLineupInfo(dis);
			}
			m_EnemyActor = new SLineupInfo[m_EnemyNum];
			for (int i = 0; i < m_EnemyActor.length; i++) {
				m_EnemyActor[i] = new SLineupInfo(dis);
			}
		}
	}

	/**
	 * Base of every combat action passed to disposeCommand. m_ActionType is set by the dispatcher,
	 * not read from the stream.
	 */
	public static abstract class SCombatAction {
		public byte m_ActionType;

		public abstract String toString();
	}

	/**
	 * 
	 * 治疗
	 * 
	 */
	public static class SActionAddBloodInfo extends SCombatAction {
		public long m_uidSource;
		public short m_MagicID;
		public String m_szMagicName;
		public short m_MagicResID;
		public byte m_TargetNum;
		public SAddBloodTarget[] m_AddBloodTarget;

		/**
		 * Heal action: source, magic ids, an 18-length name, then m_TargetNum target records read
		 * by SAddBloodTarget.
		 */
		public SActionAddBloodInfo(InputMessage dis) throws IOException {
			m_uidSource = dis.readLong("发起者");
			m_MagicID = dis.readShort("法术ID");
			m_szMagicName = dis.readString(18, "法术名字");
			m_MagicResID = dis.readShort("法术动画ID");
			m_TargetNum = dis.readByte("被攻击目标数量");
			m_AddBloodTarget = new SAddBloodTarget[m_TargetNum];
			for (int i = 0; i < m_AddBloodTarget.length; i++) {
				m_AddBloodTarget[i] = new SAddBloodTarget(dis);
			}
		}

		public String toString() {
			return "SActionAddBloodInfo [m_uidSource="
					+ m_uidSource
					+ ", m_MagicID="
					+ m_MagicID
					+ ", m_szMagicName="
					+ m_szMagicName
					+ ", m_MagicResID="
					+ m_MagicResID
					+ ", m_TargetNum="
					+ m_TargetNum
					+ ", m_AddBloodTarget="
					+ Arrays.toString(m_AddBloodTarget) + "]";
		}
	}

	/**
	 * One healed creature, read as uid, blood value, then the death flag.
	 */
	public static class SAddBloodTarget {
		public long m_uidCreature;
		public int m_BloodValue;
		public boolean m_bDie;

		public SAddBloodTarget(InputMessage dis) throws IOException {
			m_uidCreature = dis.readLong("加血的生物UID");
			m_BloodValue = dis.readInt("血量");
			m_bDie = dis.readBoolean("是否死亡");
		}

		public String toString() {
			return "SAddBloodTarget [m_uidCreature=" + m_uidCreature
					+ ", m_BloodValue=" + m_BloodValue + ", m_bDie=" + m_bDie
					+ "]";
		}
	}

	/**
	 * 
	 * 攻击
	 * 
	 */
	public static class SActionAttackInfo extends SCombatAction {
		public long m_uidSource;
		public byte m_AttackType;
		public int m_AckNo;
		public short m_MagicID;
		public String m_szMagicName;
		public short m_MagicResID;
		public int m_AddBloodValue;
		public boolean m_bDie;
		public byte m_TargetNum;
		public SAttackedTarget[] m_SAttackedTarget;

		/**
		 * Attack action. After the fixed header, m_TargetNum SAttackedTarget records follow back
		 * to back.
		 */
		public SActionAttackInfo(InputMessage dis) throws IOException {
			m_uidSource = dis.readLong("发起者");
			m_AttackType = dis.readByte("类型");
			m_AckNo = dis.readInt("确认号，为零不需要确认");
			m_MagicID = dis.readShort("法术ID");
			m_szMagicName = dis.readString(18, "法术名字");
			m_MagicResID = dis.readShort("法术资源ID");
			m_AddBloodValue = dis.readInt("发起者吸血或者扣血");
			m_bDie = dis.readBoolean("是否死亡");
			m_TargetNum = dis.readByte("被攻击目标数量");
			m_SAttackedTarget = new SAttackedTarget[m_TargetNum];
			for (int i = 0; i < m_TargetNum; i++) {
				m_SAttackedTarget[i] = new SAttackedTarget(dis);
			}
		}

		public String toString() {
			return "SActionAttackInfo [m_uidSource=" + m_uidSource
					+ ", m_AttackType=" + m_AttackType + ", m_AckNo=" + m_AckNo
					+ ", m_MagicID=" + m_MagicID + ", m_szMagicName="
					+ m_szMagicName + ", m_MagicResID=" + m_MagicResID
					+ ", m_AddBloodValue=" + m_AddBloodValue + ", m_bDie="
					+ m_bDie + ", m_TargetNum=" + m_TargetNum
					+ ", m_SAttackedTarget="
					+ Arrays.toString(m_SAttackedTarget) + "]";
		}

	}

	/**
	 * One attack target, read as uid, damage, heal, three flags, then damage type, in that order.
	 */
	public static class SAttackedTarget {
		public long m_uidTarget;
		public int m_DamageValue;
		public int m_AddBloodValue;
		public boolean m_bDie;
		public boolean m_bHit;
		public boolean m_bKnocking;
		public byte m_DamageType;

		public SAttackedTarget(InputMessage dis) throws IOException {
			m_uidTarget = dis.readLong("被攻击目标");
			m_DamageValue = dis.readInt("伤害值");
			m_AddBloodValue = dis.readInt("回血值");
			m_bDie = dis.readBoolean("是否死亡");
			m_bHit = dis.readBoolean("是否命中");
			m_bKnocking = dis.readBoolean("是否爆击");
			m_DamageType = dis.readByte("伤害类型");
		}

		public String toString() {
			return "SAttackedTarget [m_uidTarget=" + m_uidTarget
					+ ", m_DamageValue=" + m_DamageValue + ", m_AddBloodValue="
					+ m_AddBloodValue + ", m_bDie=" + m_bDie + ", m_bHit="
					+ m_bHit + ", m_bKnocking=" + m_bKnocking
					+ ", m_DamageType=" + m_DamageType + "]";
		}
	}

	/**
	 * 
	 * 扣除状态
	 * 
	 */

	public static class SActionRemoveStatus extends SCombatAction {
		public long m_uidCreature;
		public byte m_StatusType;

		public SActionRemoveStatus(InputMessage dis) throws IOException {
			m_uidCreature = dis.readLong("中状态的生物");
			m_StatusType = dis.readByte("状态类型");
			// Logs each removed status type at error level under the tag "擦".
			Log.e("擦", m_StatusType + "");
		}

		public String toString() {
			return "SActionRemoveStatus [m_uidCreature=" + m_uidCreature
					+ ", m_StatusType=" + m_StatusType + "]";
		}
	}

	/**
	 * 
	 * 状态消息
	 * 
	 */

	public static class SActionStatusInfo extends SCombatAction {
		public long m_uidCreature;
		public byte m_StatusType;
		public String m_szStatusName;
		public short m_StatusResID;
		public int m_StatusTime;

		public SActionStatusInfo(InputMessage dis) throws IOException {
			m_uidCreature = dis.readLong("中状态的生物");
			m_StatusType = dis.readByte("状态类型");
			m_szStatusName = dis.readString(18, "名字");
			m_StatusResID = dis.readShort("法术资源ID");
			// The duration is read as a 4-byte int after the resource id, even though it reuses
			// the resource id's label.
			m_StatusTime = dis.readInt("法术资源ID");
		}

		public String toString() {
			return "SActionStatusInfo [m_uidCreature=" + m_uidCreature
					+ ", m_StatusType=" + m_StatusType + ", m_szStatusName="
					+ m_szStatusName + ", m_StatusResID=" + m_StatusResID
					+ ", m_StatusTime=" + m_StatusTime + "]";
		}
	}

	/**
	 * 
	 * 造成伤害
	 * 
	 */

	public static class SActionDamageInfo extends SCombatAction {
		public long m_uidCreature;
		public byte m_DamageType;
		public short m_DamageValue;
		public boolean m_bDie;

		public SActionDamageInfo(InputMessage dis) throws IOException {
			m_uidCreature = dis.readLong("受到攻击的生物");
			m_DamageType = dis.readByte("伤害类型");
			m_DamageValue = dis.readShort("伤害值");
			m_bDie = dis.readBoolean("是否死亡");
		}

		/**
		 * Builds a readable line by looking up the creature in Battle.instance.sty. It works only
		 * while that battle holds this uid, since p.mName is read without a null check.
		 */
		public String toString() {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("受到伤害指令=>");
			Animal p = Battle.instance.sty.get(m_uidCreature);
			strBuf.append(p.mName + "(" + m_uidCreature + ")" + "受到伤害"
					+ m_DamageValue + (m_bDie ? "(死亡)" : ""));
			return strBuf.toString();
		}
	}

	public static class SLineupInfo {
		public long m_uidCreature;
		public byte m_Pos;
		public String m_szName;
		public byte m_Level;
		public short m_Facade;
		public int m_BloodUp;
		public byte m_MagicNum;
		public int m_Exp;
		public int m_NeedExpUpLevel;
		public byte m_NenLi;
		public short m_DecreaseCDTime;
		public boolean m_IsMaster;
		public boolean m_IsTeamLeader;

		public List<SMagicPosInfo> listMagic = new ArrayList<SMagicPosInfo>();

		/**
		 * Reads the fixed fields, then m_MagicNum SMagicPosInfo records. It sorts them by m_Index
		 * and writes a timestamped battle log showing the list before and after sorting.
		 */
		public SLineupInfo(InputMessage dis) throws IOException {
			m_uidCreature = dis.readLong("参战的生物");
			m_Pos = dis.readByte("位置");
			m_szName = dis.readString(18, "名称");
			m_Level = dis.readByte("等级");
			m_Facade = dis.readShort("外观");
			m_BloodUp = dis.readInt("血量上限");
			m_MagicNum = dis.readByte("法术数量");
			m_Exp = dis.readInt("当前经验");
			m_NeedExpUpLevel = dis.readInt("需要多少经验升级");
			m_NenLi = dis.readByte("能力");
			m_DecreaseCDTime = dis.readShort("减少CD时间");
			m_IsMaster = dis.readBoolean("是否是主角");
			m_IsTeamLeader = dis.readBoolean("是否是队长");
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(m_szName + "(" + m_uidCreature + "),法术[ ");
			for (int i = 0; i < m_MagicNum; i++) {
				SMagicPosInfo magicInfo = new SMagicPosInfo(dis);
				listMagic.add(magicInfo);
				strBuf.append(magicInfo.toString() + " ");
			}
			strBuf.append("]\n排序后：[ ");
			// Collections.sort is stable, so magics with equal m_Index keep their received order.
			// Indices received as 2, 0, 1 end up as 0, 1, 2.
			Collections.sort(listMagic);
			for (int i = 0; i < m_MagicNum; i++) {
				SMagicPosInfo magicInfo = listMagic.get(i);
				strBuf.append(magicInfo.toString() + " ");
			}
			strBuf.append("]");

			Date d = new Date(System.currentTimeMillis());
			GameLog.battleLog("\n" + d.toLocaleString() + " "
					+ strBuf.toString());
		}

		public String toString() {
			return "SLineupInfo [m_uidCreature=" + m_uidCreature + ", m_Pos="
					+ m_Pos + ", m_szName=" + m_szName + ", m_Level=" + m_Level
					+ ", m_Facade=" + m_Facade + ", m_BloodUp=" + m_BloodUp
					+ ", m_MagicNum=" + m_MagicNum + ", m_Exp=" + m_Exp
					+ ", m_NeedExpUpLevel=" + m_NeedExpUpLevel + ", m_NenLi="
					+ m_NenLi + ", m_DecreaseCDTime=" + m_DecreaseCDTime
					+ ", m_IsMaster=" + m_IsMaster + ", m_IsTeamLeader="
					+ m_IsTeamLeader + ", listMagic=" + listMagic + "]";
		}

		public static int CD_TIME = 7;
	}

	/**
	 * One magic slot in a lineup, with its id and its display order used for sorting.
	 */
	public static class SMagicPosInfo implements Comparable<SMagicPosInfo> {
		public short m_MagicID;
		public byte m_Index;

		public SMagicPosInfo(InputMessage dis) throws IOException {
			m_MagicID = dis.readShort("法术ID");
			m_Index = dis.readByte("顺序");
		}

		@Override
		public int compareTo(SMagicPosInfo other) {
			// Both operands are bytes, so the difference stays between -255 and 255 and can't
			// overflow. For example, 127 - (-128) gives 255.
			return this.m_Index - other.m_Index;
		}

		public String toString() {
			return "SMagicPosInfo [m_MagicID=" + m_MagicID + ", m_Index="
					+ m_Index + "]";
		}
	}

}
