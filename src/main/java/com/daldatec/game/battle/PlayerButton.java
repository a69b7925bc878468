/*
 * Builds a GAnimation from a sprite file loaded from assets, set to animation 0, and keeps it
 * together with a BattleMap and monster data. It also serves as the image loader for that sprite.
 * The loader keeps everything in spriteName up to and including its last slash and appends imageId
 * plus ".png"; for example, "a/b/c" with image 12 loads "a/b/12.png". The returned array has three
 * slots, and only the first is filled. Clip requests ignore the region and load the whole image.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.SMonsterPublicData;
import com.daldatec.game.param.State;
import com.daldatec.game.ui.BattleMap;

import org.motionwelder.MSpriteData;
import org.motionwelder.MSpriteImageLoader;
import org.motionwelder.MSpriteLoader;

public class PlayerButton implements MSpriteImageLoader{

	public BattleMap battleMap;
	public GAnimation player;
	public SMonsterPublicData monsterData;
	public PlayerButton(BattleMap battleMap,String resId,SMonsterPublicData m){
		MSpriteData msData = null;
		try {
			msData = MSpriteLoader.loadMSprite(MainActivity.getActivity().gData.loadAssetRes(resId), resId, false, this);
		} catch (Exception e) {
			if(State.isDebug()){
				e.printStackTrace();
			}
		}
		this.monsterData = m;
		this.battleMap = battleMap;
		player = new GAnimation(msData);
		player.setAnimation(0);
	}
	@Override
	public Bitmap[] loadImage(String spriteName, int imageId, int orientationUsedInStudio) {
		Bitmap baseImg = null;
		StringBuffer resPath = new StringBuffer();
		int start_pos = spriteName.indexOf("/", 0);
		int pos = 0;
		while(start_pos>-1){
			resPath.append(spriteName.substring(pos, start_pos)+"/");
			pos = (start_pos+1);
			start_pos = spriteName.indexOf("/", pos);
		}
		try {
			baseImg= MainActivity.getActivity().gData.loadBitmap(resPath.toString()+imageId+".png");
		} catch (Exception ex) {
			ex.printStackTrace();
		} 
		Bitmap[] b = new Bitmap[3];
		b[0] = baseImg;
		return b;
	}

	@Override
	public Bitmap[] loadImageClip(String spriteName, int imageId, int x, int y,
			int w, int h, int orientationUsedInStudio) {
		return loadImage(spriteName, imageId, orientationUsedInStudio);
	}

}
