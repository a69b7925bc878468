/*
 * A GButton for a building, sized from the first frame bitmap and placed at the adapted
 * BUILD_LOCATION row for its building type, so bmp needs at least one frame and m_BuildingType
 * must be 0 to 7.
 */
package com.daldatec.game.widget;

import android.graphics.Bitmap;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SBuildingPublicData;

public class GBuildButton extends GButton{
	private MainActivity mActivity;
	
	private SBuildingPublicData mBuildData;
	static final private int[][] BUILD_LOCATION = {
		{617,222},	{637,112},	{757,206},	{110,127},
		{356,120},	{135,318},	{675,256},	{260,226}
	};
	public GBuildButton(MainActivity activity,SBuildingPublicData buildData,Bitmap[] bmp){
		super(0,0, bmp[0].getWidth(),bmp[0].getHeight(),bmp);
		mBuildData = buildData;
		mActivity = activity;
		
		int x = mActivity.gData.getAdapterX(BUILD_LOCATION[mBuildData.m_BuildingType][0]);
		int y = mActivity.gData.getAdapterY(BUILD_LOCATION[mBuildData.m_BuildingType][1]);
		
		setLocation(x, y);
	}
	
	/**
	 * Press, click and release do nothing for this button.
	 */
	public void onPress(){}
	public void onClick(){}
	public void onRelease(){}
}
