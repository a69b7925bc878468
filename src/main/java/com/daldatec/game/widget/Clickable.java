package com.daldatec.game.widget;

/**
 * 
 * 这个类 是 描述可点击 事件的 //可以点击的标准
 * 
 */
public interface Clickable {
	
	/**
	 * Values passed to setState: PRESS means pressed and UNPRESS means not pressed.
	 */
	public static final byte PRESS=1;
	
	public static final byte UNPRESS=0;

	/**获得 点击高度
	 * @return
	 */
	public int getHeight();

	/**获得 点击宽度
	 * @return
	 */
	public int getWidth();

	/** 获得坐标
	 * @return
	 */
	public int getX();

	/**获得坐标
	 * @return
	 */
	public int getY();
	
	/**
	 * 是否处于点击状态
	 */
	public boolean isPress();

	/**
	 * 当被 点击
	 */
	public void onClick();
	
	/**
	 * 当被按下 .
	 */
	public void onPress();
	
	/**
	 * 按下 抬起时 
	 */
	public void onRelease();

	/**
	 * 设置状态
	 * @param press
	 * 0 没有点击
	 * 1 已点击
	 */
	public void setState(int press);
	
	
}
