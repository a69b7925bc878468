/*
 * An animated monster button that, when clicked, locks the scene view and asks the server to start
 * combat with its monster.
 */
package com.daldatec.game.fbworld;

import android.view.View;
import android.view.ViewGroup;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.battle.GAnimation;
import com.daldatec.game.data.SMonsterPrivateData;

public class FbMonsterButton extends FbAniButton implements View.OnClickListener {

	private SMonsterPrivateData data;

	MainActivity mActivity;

	public FbMonsterButton(MainActivity activity, String fileName,
			SMonsterPrivateData data) {
		// The monster's name and its m_bCanReplace flag become the parent's nick and marker flag.
		super(activity, fileName, data.m_szName, data.m_bCanReplace);
		this.data = data;
		this.mActivity = activity;
		this.setOnClickListener(this);
	}

	public FbMonsterButton(MainActivity activity, GAnimation ani,
			SMonsterPrivateData monster) {
		super(activity, ani, monster.m_szName);
		this.data = monster;
		this.mActivity = activity;
		this.setOnClickListener(this);
	}

	/**
	 * Requires the parent to be a ViewGroup. System.gc() only requests a collection.
	 */
	public void RemoveView() {
		if (this != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		System.gc();
	}

	@Override
	public void onClick(View v) {
		System.out.println("121");
		mActivity.gSceneMan.viewLock();
		byte level = mActivity.gData.fb_level;
		byte foold = mActivity.gData.fb_location;
		System.out.println("法宝世界级别"+level+"法宝世界层数"+foold);
		// Sends the monster uid together with the fb_level and fb_location values currently stored
		// in gData.
		MainActivity.gServer.enTalismanWorldCmd_Combat(data.m_uid, level, foold);
	}
}
