/*
 * Provides a base view for a game drawn on a SurfaceView by its own render thread. surfaceCreated
 * starts CanvasThread, which runs at up to maxFrames per second. Each pass sleeps to a frame
 * deadline through SystemTimer, calls the subclass's update with whole elapsed milliseconds, then
 * locks the canvas, optionally applies the game scale and calls doDraw. While GameData.isPaused is
 * set or the view is not focusable, the loop idles in 500 ms steps, and surfaceDestroyed stops and
 * joins the thread only when not paused. Touches are scaled and dispatched to registered Clickable
 * regions.
 */
package com.daldatec.game.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.utils.GameLog;
import com.daldatec.game.widget.Clickable;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 标题: 游戏界面
 * </p>
 * 
 * <p>
 * 描述:抽象类,用于实现不同版本的碰撞,逻辑更新,绘图更新
 * </p>
 */
abstract public class GameSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback
{

	private long maxFrames;

	/**
	 * Frames counted over the last full second, capped at maxFrames. It is updated only while
	 * isFPS is on.
	 */
	private long curFPS;

	private Canvas canvas;

	private SurfaceHolder surfaceHolder;

	/**
	 * Bitmap the default doDraw paints at the origin; when null, nothing is drawn.
	 */
	private Bitmap bmpCanvas;

	/**
	 * Cleared by stopThread, which makes the render loop exit after its current pass.
	 */
	private boolean isRunning;
	private boolean isPause;

	private int width;

	private int height;

	private CanvasThread mainLoop;

	/**
	 * Set on the canvas only when the game draws scaled.
	 */
	private static final DrawFilter zoomFilter = new PaintFlagsDrawFilter(
			134, 64);

	private static final Matrix tmp_matrix = new Matrix();

	private MainActivity mActivity;

	/**
	 * Regions hit-tested in insertion order on each touch.
	 */
	private List<Clickable> eClicks = new ArrayList<Clickable>();

	private Paint resizePaint;

	/**
	 * Render thread priority, set to Thread.NORM_PRIORITY when the thread is created.
	 */
	private int drawPriority;

	private int repaintMode;

	private boolean isFPS;

	/**
	 * 实例化此类对象
	 * 
	 * @param context
	 *            用于启动多样化上下文
	 */
	public GameSurfaceView(Context context)
	{	
		super(context);
		mActivity = (MainActivity) context;

		// maxFrames must be nonzero before the loop runs, since each frame's goal is 1000000 /
		// maxFrames microseconds (16666 at 60 fps). Both constructors set it and the holder
		// callback.
		setFPS(60);
		// 初始化
		initialize();
	}

	public GameSurfaceView(Context context, AttributeSet attrs)
	{	
		super(context, attrs);
		mActivity = (MainActivity) context;
		setFPS(60);
		initialize();
	}


	/**
	 * 初始化画布对像
	 */
	private void initialize()
	{
		// On lower versions the holder keeps its defaults. Otherwise the surface type is tried as
		// hardware, then GPU, then normal, and the format becomes RGB_565.
		if (GameData.isLowerVer())
		{
			surfaceHolder = getHolder();
			surfaceHolder.addCallback(this);
		} else
		{
			surfaceHolder = getHolder();
			try
			{
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
			} catch (Exception e)
			{
				try
				{
					surfaceHolder
							.setType(SurfaceHolder.SURFACE_TYPE_GPU);
				} catch (Exception e2)
				{
					surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
				}
			}
			surfaceHolder.addCallback(this);
			surfaceHolder.setFormat(PixelFormat.RGB_565);
		}

		setClickable(false);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);
		setLongClickable(false);

		destroyDrawingCache();
		setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		setDrawingCacheEnabled(false);
		
		// On HTC devices normal view drawing stays enabled. Elsewhere setWillNotDraw(true) skips
		// onDraw, so frames come only from the render thread.
		if(GameData.isHTC()){
			setWillNotCacheDrawing(false);
			setWillNotDraw(false);	
		}else {
			setWillNotCacheDrawing(true);
			setWillNotDraw(true);	
		}		
		
		
		requestFocus();
		requestFocusFromTouch();

		resizePaint = new Paint();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
	{
		Log.i("SurfaceView", "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			// A thread starts only when the flag is off and no thread object exists. If one
			// already exists, only the flag is set.
			if (!isRunning)
			{
				setRunning(true);
				if (mainLoop == null)
				{
					mainLoop = new CanvasThread();
					drawPriority = Thread.NORM_PRIORITY;
					mainLoop.setPriority(drawPriority);
					mainLoop.start();
				}
			}
		} catch (Exception e)
		{
		}
		Log.i("SurfaceView", "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{

		// While the game is paused, the thread is left alive, idling in its pause branch.
		if (!GameData.isPaused)
		{
			stopThread();
		}
		Log.i("SurfaceView", "surfaceDestroyed");
	}

	/**
	 * 
	 * 画布线程类
	 * 
	 * <p>
	 * 游戏画布渲染实现(增加了 可变时间、 定时器、且其最大帧率不可超过MaxFrame最大定值)
	 */
	private final class CanvasThread extends Thread
	{

		private long frames;
		private long frameCount;

		public CanvasThread()
		{
			// The flag is set here as well, so the loop condition holds from the first pass.
			isRunning = true;
			this.setName("CanvasThread");
		}

		final SystemTimer timer = new SystemTimer();

		@Override
		public void run()
		{
			long before = 0;
			long currTimeMicros, elapsedTimeMicros;
			long elapsedTime = 0;
			long goalTimeMicros;
			long lastTimeMicros = 0;
			long remainderMicros = 0;

			int state = 0;
			// The scale choice is read once when the thread starts, so later changes affect only a
			// new thread.
			boolean isScale = mActivity.gData.isScale();
			Thread currentThread = Thread.currentThread();
			try
			{
				// Loops until isRunning is cleared or mainLoop refers to another thread, so a
				// replaced thread exits at its next check.
				do
				{// end do .. while
					// While paused, the loop sleeps 500 ms and resets its clock, so the paused
					// time is not passed to update as elapsed time on resume.
					if (GameData.isPaused || !isFocusable())
					{
						pause(500);
						lastTimeMicros = timer.getTimeMicros();
						elapsedTime = 0;
						remainderMicros = 0;
						continue;
					}
					// 计算出目标时间
					goalTimeMicros = lastTimeMicros + 1000000 / maxFrames;
					// 做定时执行sleep
					currTimeMicros = timer.sleepTimeMicros(goalTimeMicros);
					// 计算从start 开始到current 的时间，同时加上剩余的时间remainderMicros
					elapsedTimeMicros = currTimeMicros - lastTimeMicros
							+ remainderMicros;
					// 主循环更新
					elapsedTime = Math.max(0,
							(int) (elapsedTimeMicros / 1000));
					// Whole milliseconds go to update, and leftover microseconds carry to the next
					// frame. For example, 17400 microseconds would give 17 ms and carry 400.
					remainderMicros = elapsedTimeMicros - elapsedTime * 1000;
					lastTimeMicros = currTimeMicros;
					// State is advanced before drawing, so each frame shows the updated state.
					update(elapsedTime);
					
					// When lockCanvas returns null, the frame is skipped without drawing or
					// posting.
					canvas = surfaceHolder.lockCanvas(null);
					SurfaceHolder holder = surfaceHolder;
					if (canvas != null)
					{
						synchronized (surfaceHolder)
						{
							if (isScale)
							{
								canvas.setDrawFilter(zoomFilter);
								canvas.scale(mActivity.gData.scaleWidth,
										mActivity.gData.scaleHeight);
								// save comes after scale, so restoreToCount below discards only
								// what doDraw changed and leaves the scale in place.
								state = canvas.save();
							}
							
							doDraw(canvas);
							
							if (isFPS)
							{
								tickFrames();
							}
							if (isScale)
							{
								canvas.restoreToCount(state);
							}
						}// end synchronized (surfaceHolder)
						surfaceHolder.unlockCanvasAndPost(canvas);
					}// end if
				} while (isRunning && mainLoop == currentThread);
			} catch (Exception e)
			{
				
				
				// Any exception ends the loop, and its stack trace goes to GameLog and logcat.
				for(int i = 0; i < e.getStackTrace().length; i ++){
					GameLog.log("解析协议" , e.getStackTrace()[i].toString());
				}
				
				Log.d("GameSurfaceView", "GameSurfaceView Error :", e);
			}
			// 释放canvas
			if (surfaceHolder != null)
			{
				// After the loop, the callback is removed and surfaceHolder cleared, so this view
				// stops receiving surface events.
				surfaceHolder.removeCallback(GameSurfaceView.this);
				surfaceHolder = null;
			}
		}

		/**
		 * Interrupts during the sleep are ignored; the loop rechecks its flags on the next pass.
		 */
		private final void pause(long s)
		{
			try
			{
				Thread.sleep(s);
			} catch (InterruptedException e)
			{
				/* do nothing */
			}
		}

		/**
		 * frameCount marks the start of the current one-second window. The first call finds it at
		 * 0, so curFPS starts at 0. After more than 1000 ms, that window's count, capped at
		 * maxFrames, becomes curFPS.
		 */
		private void tickFrames()
		{
			long time = System.currentTimeMillis();
			if (time - frameCount > 1000)
			{
				curFPS = Math.min(maxFrames, frames);
				frames = 0;
				frameCount = time;
			}
			frames++;
		}
	}

	/**
	 * 实现更新游戏主场景UI
	 * 
	 * @param elapsedTime
	 */
	abstract public void update(long elapsedTime);

	public class SystemTimer
	{

		/**
		 * virtualTime counts milliseconds since start() and never decreases. lastTime is the wall
		 * clock at the previous read.
		 */
		private long lastTime;
		private long virtualTime;

		public SystemTimer()
		{
			lastTime = 0;
			virtualTime = 0;
			start();
		}

		public void start()
		{
			lastTime = System.currentTimeMillis();
			virtualTime = 0;
		}

		public long sleepTimeMicros(long goalTimeMicros)
		{
			// Sleeps only when more than 100 microseconds remain, converting to milliseconds:
			// 16666 left gives (16666+100)/1000 = 16 ms. It returns the time after waking, which
			// may be past the goal.
			long sleep = goalTimeMicros - getTimeMicros();
			if (sleep > 100)
			{
				try
				{
					// 以毫秒为单位
					Thread.sleep((int) ((sleep + 100) / 1000));
				} catch (InterruptedException ex)
				{
				}
			}
			return getTimeMicros();
		}

		/**
		 * Same wait, but timed against the given timer's clock.
		 */
		public long sleepTimeMicros(long goalTimeMicros, SystemTimer timer)
		{
			long sleep = goalTimeMicros - timer.getTimeMicros();
			if (sleep > 100)
			{
				try
				{
					// 以毫秒为单位
					Thread.sleep((int) ((sleep + 100) / 1000));
				} catch (InterruptedException ex)
				{
				}
			}
			return timer.getTimeMicros();
		}

		public long getTimeMillis()
		{
			long currentTime = System.currentTimeMillis();

			// 如果 当前时间 比 上次计算的时间 大的情况
			if (currentTime > lastTime)
			{
				virtualTime += currentTime - lastTime;
			}

			lastTime = currentTime;

			return virtualTime;
		}

		/**
		 * 返回微秒
		 */
		public long getTimeMicros()
		{
			// Millisecond resolution, so the result is always a multiple of 1000.
			return getTimeMillis() * 1000L;
		}
	}// end public class SystemTimer

	/**
	 * 得到绘制优先
	 * 
	 * @return 绘制优先值
	 */
	public int getDrawPriority()
	{
		return drawPriority;
	}

	/**
	 * 设置单元优先重绘值
	 * 
	 * @param drawPriority
	 *            渲染优先级 值[0-10]
	 */
	public void setDrawPriority(int drawPriority)
	{
		// Values outside 0..10 are ignored. A valid value is also applied to a running thread, and
		// any failure from setPriority is swallowed.
		if (drawPriority >= 0 && drawPriority <= 10)
		{
			this.drawPriority = drawPriority;
			if (mainLoop != null)
			{
				try
				{
					mainLoop.setPriority(drawPriority);
				} catch (Exception e)
				{/* do nothing */
				}// end catch block
			}// end if block
		}// end if block
	}// end setDrawPriority(int drawPriority)

	public void doDraw(Canvas canvas)
	{
		if (bmpCanvas != null)
		{
			canvas.drawBitmap(bmpCanvas, 0, 0, resizePaint);			
		}	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);

		// Touch points are multiplied by scaleWidth and scaleHeight, then tested against each
		// Clickable's bounds, edges included.
		int x = (int) (event.getX() * mActivity.gData.scaleWidth);
		int y = (int) (event.getY() * mActivity.gData.scaleHeight);
		int code = event.getAction();

		for (int i = 0; i < eClicks.size(); i++)
		{
			Clickable click = eClicks.get(i);
			if (x >= click.getX() && x <= click.getX() + click.getWidth()
					&& y >= click.getY()
					&& y <= click.getY() + click.getHeight())
			{
				// Down presses the region and sets state 1. Up goes straight to the click check,
				// and any other action skips to the next region. A pressed region then fires
				// onClick and returns to state 0, so a region pressed on down clicks at once.
				switch (code)
				{
				case MotionEvent.ACTION_DOWN:
					click.onPress();
					click.setState(1);
					break;
				case MotionEvent.ACTION_UP:
					break;
				default:
					continue;
				}
				if (click.isPress())
				{
					click.onClick();
					click.setState(0);
				}
			}
		}

		// The touch is always consumed.
		return true;
	}

	/**
	 * 设置运行模式
	 * 
	 * @param isRunning
	 *            false 或者 true
	 */
	public void setRunning(boolean isRunning)
	{
		this.isRunning = isRunning;
	}

	/**
	 * 
	 * 设置最大刷帧值
	 * 
	 * @param maxFrames
	 *            输入帧值
	 */
	public void setFPS(long maxFrames)
	{
		this.maxFrames = maxFrames;
	}

	/**
	 * 
	 * 描述：设置新的canvas
	 * 
	 * @param bmp
	 *            图片对象
	 * 
	 */
	public void setCanvas(Bitmap bmp)
	{
		this.bmpCanvas = bmp;
	}

	/**
	 * 
	 * 获取预先设置的帧数
	 * 
	 * @return 输出帧数
	 */
	public long getMaxFPS()
	{
		return maxFrames;
	}

	/**
	 * 获取当前帧数
	 * 
	 * @return 输出帧数
	 */
	public long getCurrentFPS()
	{
		return curFPS;
	}

	/**
	 * 停止线程
	 */
	private void stopThread()
	{
		try
		{
			if (mainLoop != null)
			{
				boolean retry = true;
				setRunning(false);
				// Joins until the render thread ends, retrying after interrupts, so the caller
				// blocks until the current pass finishes.
				while (retry)
				{
					try
					{
						mainLoop.join();
						retry = false;
					} catch (InterruptedException e)
					{
					}
				}
			}
		} catch (Exception ex)
		{
		}
	}

	/**
	 * 设置是否统计帧数
	 * 
	 * @param isFPS
	 *            false 或者 true
	 */
	public void setShowFPS(boolean isFPS)
	{
		this.isFPS = isFPS;
	}

	public void addClickEvent(Clickable click)
	{
		this.eClicks.add(click);
	}

}// end GameSurfaceView Class
