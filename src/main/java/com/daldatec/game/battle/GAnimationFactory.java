/*
 * Builds battle units and places them on a 3x3 grid per side of a 960x640 layout. The constructor
 * precomputes each grid cell's anchor point. createPlayer and createMonster look up a slot's
 * anchor and shift it by the unit's relative X and its height before setting the location. The
 * factory also serves as the image loader for sprites it loads directly, outside GAnimation's
 * cache.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.message.BattleMessage;
import com.daldatec.game.utils.Vector2D;

import java.io.InputStream;

import org.motionwelder.MSpriteData;
import org.motionwelder.MSpriteImageLoader;
import org.motionwelder.MSpriteLoader;

public class GAnimationFactory implements MSpriteImageLoader {
	PaintManager mPaintManager;
	final Point left_site[][] = new Point[3][3];
	final Point right_site[][] = new Point[3][3];
	/**
	 * Maps slot 0..8 to [row][column]. The left side reverses columns, so slot 0 is column 2 on
	 * the left and column 0 on the right; a slot outside 0..8 throws an index exception.
	 */
	final int[][] leftPosIndex = {{0, 2}, {0, 1}, {0, 0},{1, 2}, {1, 1}, {1, 0},
										{2, 2}, {2, 1}, {2, 0}};
	final int[][] rightPosIndex = {{0, 0}, {0, 1}, {0, 2},{1, 0}, {1, 1}, {1, 2},
			{2, 0}, {2, 1}, {2, 2}};
	int animal_w = 80;
	int animal_h = 80;
	int mrLR = 150;	//计算精灵站位位置时用到的坐标X
	int mrBottom = 110; 	//计算精灵站位距离地图底边的距离
	/**
	 * Always loads fresh data with this factory as the loader and returns null if loading fails.
	 */
	public GAnimation GAnimation(String name)
	{
		GAnimation player = null;
		try {
			InputStream is = MainActivity.getActivity().gData.loadAssetRes(name);
			MSpriteData data = MSpriteLoader.loadMSprite(is, name, false, this);
			player = new GAnimation(data);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return player;
	}
	public GAnimationFactory(PaintManager paintManager)
	{
		mPaintManager = paintManager;
		for(int x=0;x<3;x++)
		{
			for(int y=0;y<3;y++)
			{
				left_site[x][y] = new Point();
				// Row 0, column 0 gives a left point of (150, 640-240-110+80 = 370) and a right x
				// of 960-150+50-240 = 620. Each column adds 80 to x and each row adds 80 to y.
				left_site[x][y].x = mrLR+animal_w*y;
				left_site[x][y].y = 640-animal_h*3-mrBottom+animal_h*(x+1);
				
				right_site[x][y] = new Point();
				right_site[x][y].x = 960-mrLR+50-animal_w*3+animal_w*y;
				right_site[x][y].y = 640-animal_h*3-mrBottom+animal_h*(x+1);
			}
		}
	}
	
	public Player createPlayer(boolean isOwner,int pos,BattleMessage.SLineupInfo lineupInfo,String path,boolean rowend)
	{
		Player player = new Player(mPaintManager,isOwner, pos, path, lineupInfo,0,0,rowend);
		
		// getAnimalPoint returns a copy, so the adjustments below leave the grid unchanged.
		Point point = getAnimalPoint(pos,isOwner);
		// 调整位置
		point.x = point.x - Math.abs(player.getRelativeX());
		// Raising the point by the unit's height makes the grid anchor the unit's bottom edge.
		point.y = point.y - player.getHeight();
		//设置位置
		player.setLocation(point.x, point.y);
		player.setFieldLocation(point.x, point.y); 
		// The draw location is offset once more by the relative offset from the already adjusted
		// point.
		player.setSpriteDrawLocation(new Vector2D(point.x-player.getRelativeX(), point.y-player.getRelativeY()));

		return player;
	}
	
	public Monster createMonster(boolean isOwner,int pos,BattleMessage.SLineupInfo lineupInfo,String path)
	{
		Monster monster = new Monster(mPaintManager, isOwner, pos, path, lineupInfo,0,0);
		Point point = getAnimalPoint(pos,isOwner);
		point.x = point.x - Math.abs(monster.getRelativeX());
		point.y = point.y - monster.getHeight();
		//设置位置
		monster.setLocation(point.x, point.y);
		monster.setFieldLocation(point.x, point.y); 

		
		
		return monster;
	}
	/**
	 * Uses the same directory-plus-imageId path scheme as GAnimation's loader; only slot 0 of the
	 * three is set.
	 */
	public Bitmap[] loadImage(String spriteName, int imageId, int orientationUsedInStudio) {
		Bitmap[] images = null;
		
		Bitmap baseImg = null;
		StringBuffer resPath = new StringBuffer();
		int start_pos = spriteName.indexOf("/", 0);
		int pos = 0;
		
		while(start_pos>-1){
			resPath.append(spriteName.substring(pos, start_pos)+"/");
			pos = start_pos + 1;
			start_pos = spriteName.indexOf("/", pos);
		}
		
		try {
			baseImg = MainActivity.getActivity().gData.loadBitmap(resPath.toString()+imageId+".png");
		} catch (Exception e) {
			e.printStackTrace();
		}

		images = new Bitmap[3];
		images[0] = baseImg;
		
		return images;
	}

	public Bitmap[] loadImageClip(String spriteName, int imageId, int x, int y, int w, int h,
			int orientationUsedInStudio) {
		return loadImage(spriteName, imageId, orientationUsedInStudio);
	}
	
	public Point getAnimalPoint(int pos,boolean isOwner)
	{
		return isOwner?new Point(left_site[leftPosIndex[pos][0]][leftPosIndex[pos][1]]):
			new Point(right_site[rightPosIndex[pos][0]][rightPosIndex[pos][1]]);
	}
	

	
}
