/*
 * Plays a GAnimation on its own SurfaceView, drawing from a java.util.Timer thread rather than the
 * UI thread. initialize registers the view as its holder's callback. surfaceCreated schedules the
 * first UpdateTask, and each task advances one frame, draws it through doDraw onto the locked
 * canvas and schedules the next. surfaceDestroyed clears the holder and cancels the current task
 * and the timer. Because surfaceCreated, surfaceDestroyed and the task body all lock the view, a
 * task that runs after teardown finds the holder null and schedules nothing.
 */
package com.daldatec.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daldatec.game.battle.GAnimation;

import java.util.Timer;
import java.util.TimerTask;

public class AniButton3 extends SurfaceView implements SurfaceHolder.Callback 
{
	public int delayMillisNextFrame = 0; 
	public GAnimation ani;

	/**
	 * Starts at animation index 2 and asks for a transparent view background; the path constructor
	 * skips the background call.
	 */
	public AniButton3(Context context,GAnimation A) 
	{
		super(context);
		ani = A;
		setAnimation(2);
		initialize();
		setBackgroundColor(Color.TRANSPARENT);
	}
	public AniButton3(Context context,String path) 
	{
		super(context);
		ani = new GAnimation(path);
		setAnimation(2);
		initialize();
	}
	/**
	 * Registering the callback here is what lets the surface lifecycle start and stop the frame
	 * timer.
	 */
	public final void initialize() 
	{
		surfaceHolder = this.getHolder();
		surfaceHolder.addCallback(this); 
		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);
		setLongClickable(false);
		destroyDrawingCache();
		setDrawingCacheBackgroundColor(0);
		setDrawingCacheEnabled(false); 
	}
	  private SurfaceHolder surfaceHolder;

	public void setAnimation(int n)
	{
		ani.setAnimation(n);
	}
	public FrameLayout.LayoutParams getFLayoutParams(int x, int y) 
	{
		android.widget.FrameLayout.LayoutParams LP = new FrameLayout.LayoutParams(ani.getWidth(),ani.getHeight());
		LP.leftMargin=x;
		LP.topMargin=y;
		LP.gravity = Gravity.LEFT | Gravity.TOP;
		return LP;
	}
	
	public RelativeLayout.LayoutParams getRLayoutParams(int x, int y){
		android.widget.RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ani.getWidth(),ani.getHeight());
		LP.leftMargin=x;
		LP.topMargin=y;
		LP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return LP;
	}
	
	public LinearLayout.LayoutParams getLLayoutParams(int x, int y){
		android.widget.LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ani.getWidth(),ani.getHeight());
		LP.leftMargin=x;
		LP.topMargin=y;
		LP.gravity = Gravity.LEFT | Gravity.TOP;
		return LP;
	}
	/**
	 * Needs layout parameters to be set, since it writes the animation size into them. After the
	 * surface is filled opaque blue, the centre of the visible rect is passed to setLocation; a
	 * 200 by 100 rect gives 100, 50.
	 */
	public void doDraw(Canvas canvas) 
    {
		super.draw(canvas);
		int[] location = new int[4];
		android.graphics.Rect r = new android.graphics.Rect();
		getLocalVisibleRect(r);
		getLocationInWindow(location);
		ViewGroup.LayoutParams LP = this.getLayoutParams();
		LP.width = ani.getWidth();
		LP.height = ani.getHeight();
		ani.setLocation(r.right/2, r.bottom/2);
		canvas.drawColor(0xFF0000FF);
		ani.drawFrame(canvas);
    }
	
	private Timer timer = new Timer();
	/**
	 * Most recently built task, which surfaceDestroyed cancels.
	 */
	private UpdateTask updateTask = null;
    class UpdateTask extends java.util.TimerTask  
    {
		/**
		 * Each new task records itself here, so updateTask points at the latest one scheduled.
		 */
		public  UpdateTask() 
		{
	        updateTask = this;
	    }
		@Override
		public void run() {
			// Holds the view's lock, so surfaceDestroyed waits until this frame is done.
			synchronized (AniButton3.this) {
				ani.nextFrame(); 
				delayMillisNextFrame = ani.nextFrameTime();
				// A null holder means surfaceDestroyed has run and has also nulled the timer, so
				// this check keeps the task from scheduling on it.
				if (surfaceHolder != null) {
					// lockCanvas can return null while the surface is not ready; the frame is then
					// skipped but the chain of tasks continues.
					Canvas canvas = surfaceHolder.lockCanvas();
					if (canvas != null) {
						doDraw(canvas);
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
					// each frame schedules the next one with its own delay
					timer.schedule(new UpdateTask(), delayMillisNextFrame);
		        }
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) 
	{ 
		// Frames start only once the surface exists, and again on each new surface. The first
		// delay is 0.
		surfaceHolder = holder;
		// surfaceDestroyed drops the timer, and a cancelled Timer takes no new tasks, so a surface
		// created later needs a fresh one.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new UpdateTask(), delayMillisNextFrame);
	}
	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) 
	{ 
		// Nulling the holder under the lock stops a task already waiting on that lock from drawing
		// or rescheduling.
		if (surfaceHolder != null) {
			surfaceHolder = null; 
	    }
	    if (updateTask != null) { 
	    	updateTask.cancel();
	    	updateTask = null;
	    }
	    if (timer != null) {
		    timer.cancel();
		    timer = null; 
		}
	}
}
