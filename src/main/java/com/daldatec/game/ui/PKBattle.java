/*
 * PKBattle runs a player-versus-player fight on top of Battle. initAnimal decides whether the
 * local player's side arrived as the self side, swaps the two sides if it did not, then builds a
 * Player for each actor, adds it to paintManager and the sty map keyed by creature uid, and fills
 * in the name and head views. battleEnd stores a completion callback, shows a win or fail dialog
 * on the UI thread based on m_bWin and that side decision, and releases the socket reader. Closing
 * a dialog runs the callback and calls goBack, which uses the type set by battle_cur to choose the
 * screen to return to.
 */
package com.daldatec.game.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.Battle;
import com.daldatec.game.battle.Player;
import com.daldatec.game.cmd.CombatCmd;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.data.SActorPrivateData;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.message.DouFaMessage;
import com.daldatec.game.ui.building.godhouse.CAPACITY;
import com.daldatec.game.utils.ScrollForeverTextView;

import java.util.Vector;

/**
 * 战斗功能模块
 */
public class PKBattle extends Battle {

    private String TAG = "PKBattle";
    /**
     * Set by initAnimal: true when the local player's actors were already in m_SelfActor and false
     * when the sides had to be swapped. battleEnd depends on it.
     */
    boolean isBenfang = false;
    /**
     * Set through battle_cur. While it is null, goBack does nothing.
     */
    private CombatCmd.enCombatType combatType;
    /**
     * Static, so it is shared by all instances. The win dialog's challenge button sends it to
     * enDouFaCmd_QieCuo.
     */
    public  static  String mLastBattleName;

    public PKBattle(MainActivity Activity, BattleMessage.CombatCombatData data) {
        super(Activity, data);
    }

    /**
     * The callback handed to battleEnd. Each dialog button that closes a dialog runs it, so
     * battleEnd must have stored it before any dialog is shown.
     */
    public Runnable mEndEvent;

    /**
     * 战斗正常结束事件
     *
     * @param combatCombatOver
     * @param mCombatCombatData
     * @param runable
     */
    @Override
    public void battleEnd(final BattleMessage.CombatCombatOver combatCombatOver, BattleMessage.CombatCombatData mCombatCombatData, Runnable runable) {

        mEndEvent = runable;

        MainActivity.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // m_bWin is not swapped by initAnimal, so it has to be read against the original
                // sides. For example, if isBenfang is false and m_bWin is false, the other side
                // lost and the local player sees the win dialog.
                if ((combatCombatOver.m_bWin && isBenfang) || (!combatCombatOver.m_bWin && !isBenfang)) {
                    battleWin();
                } else {
                    battleFail();
                }
            }
        });

        //服务器继续发送协议
        MainActivity.gServer.mGameSocket.readerUnLock();
    }

    @Override
    public void initAnimal() {

        // The flag is reset on every call, so a reused instance never keeps the side from an
        // earlier fight.
        isBenfang = false;
        int i;
        //判断本方方位,反转敌方和本方信息,利于统一处理
        for (i = 0; i < mCombatCombatData.m_SelfActor.length; i++) {
            // The side counts as the local player's when the creature at index 0 of m_SelfActor is
            // the master or is owned by the master.
            long uid = mCombatCombatData.m_SelfActor[0].m_uidCreature;//0是主将
            SActorPrivateData data = (SActorPrivateData) GameData.getInstance().getActorData(uid);
            if (data != null && (data.m_uid == GameData.getInstance().getMasterUID() || data.m_uidMaster == GameData.getInstance().getMasterUID())) {
                isBenfang = true;
                break;
            }
        }
        //交换攻防双方数据
        if (!isBenfang) {
            // Counts and arrays are swapped in place on mCombatCombatData, so every later read
            // treats m_SelfActor as the local side.
            byte temp = mCombatCombatData.m_SelfActorNum;
            mCombatCombatData.m_SelfActorNum = mCombatCombatData.m_EnemyNum;
            mCombatCombatData.m_EnemyNum = temp;

            BattleMessage.SLineupInfo[] tempActor = mCombatCombatData.m_SelfActor;
            mCombatCombatData.m_SelfActor = mCombatCombatData.m_EnemyActor;
            mCombatCombatData.m_EnemyActor = tempActor;

        }

        //初始化本方阵营
        for (i = 0; i < mCombatCombatData.m_SelfActorNum; i++) {
            boolean showSkillBtn = false;
            long uid = mCombatCombatData.m_SelfActor[i].m_uidCreature;
            SActorPrivateData data = (SActorPrivateData) GameData.getInstance().getActorData(uid);
            if (data != null && (data.m_uid == GameData.getInstance().getMasterUID() ||
                    data.m_uidMaster == GameData.getInstance().getMasterUID())) {
                // The skill button is shown only for the master and creatures whose m_uidMaster is
                // the master.
                showSkillBtn = true;
            }
            Player p = mPlayerFactory.createPlayer(true, mCombatCombatData.m_SelfActor[i].m_Pos, mCombatCombatData.m_SelfActor[i], mActivity.gData.getRoleAniPath(mCombatCombatData.m_SelfActor[i].m_Facade), showSkillBtn);
            p.stand();
            paintManager.add(p);

            //把本方放入对应的表
            sty.put(mCombatCombatData.m_SelfActor[i].m_uidCreature, p);

            if (i == 0) //本方主将
            {
                // The first actor's name and level go into one string: the name span is white and
                // the rest, starting with the space, is yellow. For example, name "Abc" at level
                // 12 gives "Abc 12", with characters 0–3 white and 3–6 yellow.
                SpannableString spannable = new SpannableString(mCombatCombatData.m_SelfActor[i].m_szName + " " + mCombatCombatData.m_SelfActor[i].m_Level);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_SelfActor[i].m_szName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_SelfActor[i].m_szName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPlayerName.setText(spannable);
                Bitmap head = mActivity.gData.getHead(mCombatCombatData.m_SelfActor[i].m_uidCreature);
                // The own head is looked up by m_uidCreature, while the enemy head below is looked
                // up by m_Facade.
                mPlayerHead.setImageBitmap(head);
            }
        }

        //初始化敌方阵营
        for (i = 0; i < mCombatCombatData.m_EnemyNum; i++) {
            //妖兽战斗不显示敌方阵营
            if (!mCombatCombatData.m_bEnemyMonster) {
                // When m_bEnemyMonster is true, no enemy Player, sty entry or header is created,
                // and hitActorOrMonster is left unchanged.
                Player p = mPlayerFactory.createPlayer(false, mCombatCombatData.m_EnemyActor[i].m_Pos, mCombatCombatData.m_EnemyActor[i], mActivity.gData.getRoleAniPath(mCombatCombatData.m_EnemyActor[i].m_Facade), false);
                p.stand();
                paintManager.add(p);
                //放入对应表
                sty.put(mCombatCombatData.m_EnemyActor[i].m_uidCreature, p);
                hitActorOrMonster = true;
                if (i == 0) //敌方主将
                {
                    SpannableString spannable = new SpannableString(mCombatCombatData.m_EnemyActor[i].m_szName + " " + mCombatCombatData.m_EnemyActor[i].m_Level);
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mCombatCombatData.m_EnemyActor[i].m_szName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.YELLOW), mCombatCombatData.m_EnemyActor[i].m_szName.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mEnemyName.setText(spannable);
                    Bitmap head = mActivity.gData.getHead(mCombatCombatData.m_EnemyActor[i].m_Facade);
                    mEnemyHead.setImageBitmap(head);
                }
            }
        }
    }

    /**
     * 惨败界面
     */
    public void battleFail() {
        //加载弹出框布局文件
        MainActivity.getActivity().showDialog(R.layout.dialog_battle_fail, new OnPrepareDialog() {
            @Override
            public void onPrepareDialog(int id, final DialogGView dialog) {
                //结束
                Button btn_colse = (Button) dialog.findViewById(R.id.button3);
                btn_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        mEndEvent.run();
                        goBack();
                    }
                });
                // The dialog cannot be cancelled, so button3 is the only way out, and it runs
                // mEndEvent and goBack in that order.
                dialog.setCancelable(false);
            }
        });
    }

    /**
     * 胜利界面
     */
    public void battleWin() {
        MainActivity.getActivity().showDialog(R.layout.dialog_pk_win, new OnPrepareDialog() {
            @Override
            public void onPrepareDialog(int id, final DialogGView dialog) {
                //结束
                Button btn_exit = (Button) dialog.findViewById(R.id.button3);
                // Only the exit button is visible; it ends the battle and returns to the screen
                // chosen by goBack.
                btn_exit.setVisibility(View.VISIBLE);
                btn_exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        mEndEvent.run();
                        goBack();
                    }
                });

                //继续
                Button btn_colse = (Button) dialog.findViewById(R.id.button2);
                // An INVISIBLE button keeps its layout space but takes no clicks while hidden;
                // this one would only run mEndEvent without goBack.
                btn_colse.setVisibility(View.INVISIBLE);
                btn_colse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        mEndEvent.run();
                    }
                });

                //挑战
                Button btn_ag = (Button) dialog.findViewById(R.id.button1);
                // Also hidden; its listener closes the dialog and sends a new QieCuo request for
                // mLastBattleName, without running mEndEvent.
                btn_ag.setVisibility(View.INVISIBLE);
                btn_ag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        //发送协议
                        MainActivity.gServer.enDouFaCmd_QieCuo(mLastBattleName);

                    }
                });

                dialog.setCancelable(false);
            }
        });
    }


    /**
     * 设置当前战斗的类型
     * @param combatType
     */
    public void battle_cur(CombatCmd.enCombatType combatType) {
        this.combatType = combatType;
    }

    private void goBack() {
        // Each known type shows GView 25 and then calls invalidate on whatever getCurUI returns,
        // with 0 for QieCuo, 1 for DouFa and 2 for Challenge. Any other type does nothing.
        if(combatType != null){
            switch (combatType) {
                case enCombatType_QieCuo: {//切磋
                    mActivity.gSceneMan.showGView((byte) 25);
                    SceneManager.getInstance().getCurUI().invalidate(0);
                }
                break;
                case enCombatType_DouFa: {//斗法
                    mActivity.gSceneMan.showGView((byte) 25);
                    SceneManager.getInstance().getCurUI().invalidate(1);
                }
                break;
                case enCombatType_Challenge: {//挑战
                    mActivity.gSceneMan.showGView((byte) 25);
                    SceneManager.getInstance().getCurUI().invalidate(2);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 战斗结果列表用的adapter
     */
    private class WinAdapter extends BaseAdapter {
        /**
         * The list may be null, in which case getCount returns 0 and getItem returns null.
         */
        Vector<DouFaMessage.DuoBaoCombatResult> dbcr;
        /**
         * Chooses the text color for level and combat ability: black when true, white when false.
         */
        private boolean w_f;

        public WinAdapter(Vector<DouFaMessage.DuoBaoCombatResult> dbcr, boolean w_f) {
            this.dbcr = dbcr;
            this.w_f = w_f;
        }

        @Override
        public int getCount() {
            return dbcr != null ? dbcr.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return dbcr != null ? dbcr.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A row layout is inflated only when no recycled view is passed in; recycled rows
                // have all four texts overwritten below.
                view = MainActivity.getActivity().inflate(R.layout.friend);
            }
            ScrollForeverTextView text1 = (ScrollForeverTextView) view.findViewById(R.id.text_my_pro);
            ScrollForeverTextView text2 = (ScrollForeverTextView) view.findViewById(R.id.vip_show);
            ScrollForeverTextView text3 = (ScrollForeverTextView) view.findViewById(R.id.vip);
            ScrollForeverTextView text4 = (ScrollForeverTextView) view.findViewById(R.id.btn_faction_return);

            DouFaMessage.DuoBaoCombatResult temp = dbcr.get(i);
            //名字
            text1.setText(temp.m_szName);
            text1.setTextColor(CAPACITY.getColor(temp.m_NenLiType));
            //等级
            text2.setText("" + (int) temp.m_Level);
            //战力
            text3.setText("" + temp.m_CombatAbility);
            if (w_f) {
                //等级 战力
                text2.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
                text3.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.black));
            } else {
                //等级 战力
                text2.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
                text3.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.white));
            }
            // The change is shown as "+n" in red when positive, "0" in yellow when zero, and "-n"
            // in lanse when negative. For example, -3 gives "-3".
            if (temp.m_AddDuoBaoLevel > 0) {
                text4.setText("+" + temp.m_AddDuoBaoLevel);
                text4.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.red));
            } else if (temp.m_AddDuoBaoLevel == 0) {
                text4.setText("" + temp.m_AddDuoBaoLevel);
                text4.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.yellow));
            } else if (temp.m_AddDuoBaoLevel < 0) {
                text4.setText("-" + Math.abs(temp.m_AddDuoBaoLevel));
                text4.setTextColor(MainActivity.getActivity().getResources().getColor(R.color.lanse));
            }
            return view;
        }
    }
}
