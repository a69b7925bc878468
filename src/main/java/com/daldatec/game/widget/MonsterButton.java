/*
 * An animated monster button on a dungeon battle map: tapping a killable monster while the scene
 * is unlocked locks the view and asks the server to fight it at the chosen difficulty. draw writes
 * the monster's name, horizontally centred just above the bottom of the animation, in white when
 * killable and through a zero-saturation colour filter otherwise.
 */
package com.daldatec.game.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.data.SMonsterPrivateData;
import com.daldatec.game.param.Param;
import com.daldatec.game.ui.BattleMap;

public class MonsterButton extends AniButton implements View.OnClickListener {
	public SMonsterPrivateData data;
	/**
	 * Gates both the fight request in onClick and the name style in draw.
	 */
	public boolean isKill;
	MainActivity mActivity;
	public MonsterButton(MainActivity activity, String filePath,
			SMonsterPrivateData data) {
		super(activity, filePath);
		this.data = data;
		this.setOnClickListener(this);
		mActivity = activity;
	}
	public MonsterButton(MainActivity activity,GAnimation ani2,SMonsterPrivateData monster) {
		super(activity, ani2);
		data =monster;
		mActivity = activity;
		this.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// The view is locked before the request is sent, so a second tap while the scene is locked
		// sends nothing.
		if(isKill && !MainActivity.getActivity().gSceneMan.isSceneLock()){
			MainActivity.getActivity().gSceneMan.viewLock();
			BattleMap curScreen = ((BattleMap)mActivity.gSceneMan.curScreen);
			//选择的难度
			Param.enCombatIndexMode enHard = BattleMap.mCombatMode;
			// With no mode chosen, the request falls back to the normal difficulty.
			if(enHard == null) {
				//若没有选择，则使用普通
				enHard = Param.enCombatIndexMode.enCombatIndexMode_Com;
			}
			MainActivity.gServer.enCombatCmd_CombatNpcInFuBen(data.m_uid, mActivity.gData.gTranscriptId,enHard);	
		}

	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		if(isKill)	{
			paint.setColor(Color.WHITE);
			int name_width = (int) paint.measureText(data.m_szName);
			// Centred by halving the spare width: a 100-pixel view with a 40-pixel name starts at
			// 30, and a name wider than the view gives a negative x. The baseline sits 5 pixels
			// above the animation's height.
			canvas.drawText(data.m_szName, (getWidth() - name_width)>>1, ani.getHeight() - 5, paint); 
		} else {
			// A saturation of 0 makes the filter strip colour from whatever this paint draws.
			ColorMatrix cm = new ColorMatrix();  
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);  
			paint.setColorFilter(cf); 
			
			int name_width = (int) paint.measureText(data.m_szName);
			canvas.drawText(data.m_szName, (width - name_width)>>1, ani.getHeight() - 5, paint); 
		}


	}
	
}
