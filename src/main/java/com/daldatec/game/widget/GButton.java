/*
 * A canvas-drawn button that keeps its position, its size and an array of frame bitmaps, and draws
 * the frame indexed by nState, where 0 is normal and 1 is pressed.
 */
package com.daldatec.game.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class GButton implements Clickable,Drawable{
	
	public int x;
	public int y;
	public Bitmap[] bmpBackgroud;
	public int nState; 						//0-正常,1-按下
	public int w, h;
	
	//构造函数, nState确定当前帧
	public GButton(int x, int y,int w, int h, Bitmap[] bmp){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.bmpBackgroud = bmp;
	}
	
	public int getX(){return this.x;}
	public int getY(){return this.y;}
	public int getWidth(){ return this.w; }
	public int getHeight(){ return this.h;}
	
	//设置按钮位置
	public void setLocation(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public void setBitmap(Bitmap[] bmp){
		bmpBackgroud = bmp;
	}
	public boolean isPress(){ return (1== nState);}
	//设置按钮状态
	public void setState(int state){nState = state; }
		
	//绘制按钮位图
	public void draw(Canvas canvas, Paint paint){
		// Nothing is drawn when the array is null or too short for the state, e.g. a one-frame
		// button set to state 1.
		if(null != bmpBackgroud  && bmpBackgroud.length > nState){
			canvas.drawBitmap(bmpBackgroud[nState], this.x, this.y, paint);
		}
	}
	
	/**
	 * Recycles each frame that is present and not yet recycled, leaving the array reference in
	 * place.
	 */
	public void dispose(){
		if(null != bmpBackgroud){
			for(int i =0; i<bmpBackgroud.length;i++){
				if(null !=bmpBackgroud[i] && !bmpBackgroud[i].isRecycled()){
					bmpBackgroud[i].recycle();
				}
			}
		}
	}
}
