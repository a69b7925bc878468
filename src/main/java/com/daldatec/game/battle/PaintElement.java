/*
 * Contract for drawable battle elements: per-frame drawing and updating, position and size
 * queries, a layer, and release of their resources.
 */
package com.daldatec.game.battle;

import android.graphics.Canvas;

/**
 *文件名称: PaintElement.java
 *功能叙述:  可描画的 Element
 */

public interface PaintElement 
{
	public void draw(Canvas canvas);
	public void update(long timeElapsed );
	
	public int getY();
	public int getX();
	public int getWidth();
	public int getHeight();
	
	public void setPaintManager(PaintManager manager);
	/**
	 * In GAnimation this also notifies the paint manager, while setSpriteLocation does not.
	 */
	public void setLocation(int x, int y);	
	
	/** 设置 player实际绘制的位置 */
	public void setSpriteLocation(int x, int y);
	
	/** 清理资源 */
	public void release();
	
	public int getLayer();	
	
	public void setLayer(int layer);
}
