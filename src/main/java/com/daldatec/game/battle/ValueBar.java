/*
 * Draws the bar above a sprite's head. A background nine-patch sits under a text row, and a
 * progress nine-patch on top of it is stretched to the progress percentage. The value text
 * "min/max" is drawn through a Number widget when one is set. The bar's height is the background
 * height plus the height of a 16 px text line, and setY uses that height to centre the bar.
 */
package com.daldatec.game.battle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 类名称: ValueBar
 * 功能说明: 精灵头部的数值状态条(BloodBar/MagicBar)
 */
public class ValueBar {
	private int x,y;
	private int anchor;
	private int width;
	private int height;
	private String value;
	private int progress;
	private int valueWidth;
	private int valueColor;
	private int[] frameColors;
	public static final byte CHANGE_UP_GRADE=0;
	public static final byte CHANGE_NONE=1;
	public static final byte CHANGE_DOWN_GRADE=2;
	private com.daldatec.game.widget.Number number;
	/**
	 * Set to 1 in initialize; draw does not read it.
	 */
	private int number_xt_gap;//数字与进度条之间的横坐标间隔
	private NinePatch np_progress_bg;//进度背景
	private NinePatch np_bg;//底板
	private Activity mActivity;
	
	public ValueBar(Activity activity,int x,int y,int width,int anchor)
	{
		this.mActivity = activity;
		this.anchor = anchor;
		this.width = width;
		initialize();
	}
	/**
	 * The background starts fontHeight below top, and the progress image is centred vertically
	 * inside it. The progress width is width*progress/100; for example, width 60 at 50% fills 30
	 * px. The text is centred at left+width/2, 3 px above top. The progress branch reads np_bg's
	 * height, so np_bg must be set whenever np_progress_bg is.
	 */
	protected void draw(Canvas canvas,int left,int top) {
		//画板
		if(np_bg!=null){
			np_bg.draw(canvas, new Rect(left,top+fontHeight,left+width,top+fontHeight+np_bg.getHeight()));
		}
		//画进度
        if (np_progress_bg != null) {
			np_progress_bg.draw(canvas, new Rect(left,
					top+np_bg.getHeight()/2-np_progress_bg.getHeight()/2+fontHeight,
					left+width*progress/100,
					top+np_bg.getHeight()/2-np_progress_bg.getHeight()/2+np_progress_bg.getHeight()+fontHeight));
		}
        //画数字
        if (number != null) {
			number.draw(canvas, value, left+width/2, top-3, 0);
        } else {
            paint.setColor(-1);
            paint.getFontMetrics();
        }
	}
	/**
	 * Both images are nine-patch drawables decoded from raw resources, each using the chunk stored
	 * in the bitmap. fontHeight is ceil(descent - ascent) for 16 px text, and it is added to the
	 * background height.
	 */
	public void initialize() {
			InputStream in = mActivity.getResources().openRawResource(R.drawable.battle_magic_bg);
			Bitmap bmp;
			NinePatch tmp_np;
			bmp = BitmapFactory.decodeStream(in);
			try { in.close(); } catch (IOException e) { }
			tmp_np = new NinePatch(bmp,bmp.getNinePatchChunk(),null);
			np_bg=tmp_np;
			height = np_bg.getHeight();
			paint.setTextSize(16.0F);
        	paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(-1);
            Paint.FontMetrics fm = paint.getFontMetrics();
            fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
            height += fontHeight;
			in = mActivity.getResources().openRawResource(R.drawable.battle_hp_bg);
			bmp = BitmapFactory.decodeStream(in);
			try { in.close(); } catch (IOException e) { }
            tmp_np = new NinePatch(bmp,bmp.getNinePatchChunk(),null);
            np_progress_bg=tmp_np;
       
		number_xt_gap=1;
	}
	
	
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	/**
	 * Places the bar midway in the gap between two Y values. For example, y=100, otherY=40 and
	 * height 20 give (60-20)/2 = 20, so the bar ends up at 120.
	 */
	public void setY(int y,int otherY) {
		int temp = y-otherY;
		if(temp<0)
		{
			temp = temp*-1;
		}
		temp = (temp-height)/2;
		this.y = y+temp;
	}
	public void setValue(int min,int max) { //最小 ,  最大
		value = min+"/"+max;
		if(max==0){
			progress = 0;
		}else{
			// Integer division truncates. For example, 37/50 gives 74, and 1/3 gives 33. A
			// negative result opens a prompt dialog, and the progress stays negative.
			progress = min * 100/ max;
			if(progress<0){
				MainActivity.getActivity().showPromptDialog("血管负"+min+"/"+max);
			}
		}
		
	}
	/**
	 * Sets the progress as the int overload does, and a pixel width. For example, width 60 at 37/50
	 * gives 74%, which is 44 px.
	 */
	public void setValue(long min,long max,int change) {
		value = min+"/"+max;
		progress = (int) (max!=0 ? min * 100 / max : 0);
		valueWidth = (int) (max!=0 ? ((width * (long)(min * 100 / max))/100) : 0);
	}

	public NinePatch getNp_progress_bg() {
		return np_progress_bg;
	}

	public void setNp_progress_bg(NinePatch np_progress_bg) {
		this.np_progress_bg = np_progress_bg;
	}

	public NinePatch getNp_bg() {
		return np_bg;
	}

	public void setNp_bg(NinePatch np_bg) {
		this.np_bg = np_bg;
	}

	public com.daldatec.game.widget.Number getNumber() {
		return number;
	}

	public void setNumber(com.daldatec.game.widget.Number number) {
		this.number = number;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getAnchor() {
		return anchor;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public int getNumber_xt_gap() {
		return number_xt_gap;
	}

	public void setNumber_xt_gap(int number_xt_gap) {
		this.number_xt_gap = number_xt_gap;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
	/**
	 * Used for text metrics in initialize; draw only sets its colour when there is no Number.
	 */
	final Paint paint = new Paint();
	int fontHeight = 0;
}
