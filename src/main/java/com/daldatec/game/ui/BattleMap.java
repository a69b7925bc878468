/*
 * Turns a dungeon id, its monster records and a parallel list of kill flags into a scene. The
 * dungeon's config points to a map config, the map to a resource, and that resource's path loads
 * the background. Each monster gets a button at its stored coordinates. A top-right leave button
 * locks the scene and sends the leave request for the same dungeon id.
 */
package com.daldatec.game.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.DMap;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.DTranscript;
import com.daldatec.game.data.SMonsterPrivateData;
import com.daldatec.game.param.Param;
import com.daldatec.game.widget.MonsterButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Dungeon map scene that holds the monster buttons (MonsterButton, PlayerButton).
 */
public class BattleMap extends GView {

	/**
	 * 下一次打怪的难度，ServerConnect 在发战斗请求前设置，MonsterButton 读取
	 */
	public static Param.enCombatIndexMode mCombatMode;

	private byte mFuBenID;
	private List<SMonsterPrivateData> mMonsters;
	/**
	 * Read by index next to mMonsters, so it must hold at least as many entries as there are
	 * monsters.
	 */
	private List<Boolean> mCanKill;
	/**
	 * Filled in the same order as mMonsters, so index i here matches record i and kill flag i.
	 */
	public List<MonsterButton> monsters = new ArrayList<MonsterButton>();

	public BattleMap(MainActivity a) {
		super(a);
	}

	public BattleMap(MainActivity a, byte fubenId, List<SMonsterPrivateData> monsters, List<Boolean> canKill) {
		super(a);
		mFuBenID = fubenId;
		mMonsters = monsters;
		mCanKill = canKill;
	}

	@Override
	public void initialize() {
		// 副本地图做背景
		DTranscript fb = mActivity.gData.hConfigTranscript.get(mFuBenID);
		// The cast boxes the key as a Short, so the lookup matches a table whose keys are Shorts.
		DMap map = mActivity.gData.hConfigMap.get((short) fb.mapId);
		DRes mapRes = mActivity.gData.hConfigRes.get(map.nResID);
		setSceneBackground(mActivity.gData.loadMap(mapRes.fPath));

		// 怪物
		for (int i = 0; i < mMonsters.size(); i++) {
			SMonsterPrivateData data = mMonsters.get(i);
			DRes res = mActivity.gData.hConfigRes.get(data.resID);
			MonsterButton btn = new MonsterButton(mActivity, res.fAniPath, data);
			btn.isKill = mCanKill.get(i);
			monsters.add(btn);
			// The button supplies its own frame layout params from the record's stored point, so
			// each monster sits at its server position.
			addView(btn, btn.getFLayoutParams(data.m_ptX, data.m_ptY));
		}

		// 离开副本
		Button leave = new Button(mActivity);
		leave.setId(R.id.fb_leave);
		leave.setText(R.string.dungeon_leave);
		leave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.gSceneMan.viewLock();
				MainActivity.gServer.enCombatCmd_LeaveFuBen(mFuBenID);
			}
		});
		addView(leave, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
	}
}
