/*
 * Runs a tap-the-target game on a SurfaceView, with a static list of live targets on a 50-pixel
 * grid and a second static list of removed targets. Touches remove a type-1 target on the first
 * hit, while a type-2 target has to be hit repeatedly. A drawing thread repaints every live target
 * about every 100 ms, and a timer thread expires targets that sat untouched or unhit for too long
 * and purges old removed entries. surfaceCreated starts both threads and surfaceDestroyed stops
 * them through the shared flag. All threads lock on datalist1 before touching either list.
 */
package com.daldatec.game.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyViewTwo extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;	//SurfaceHolder，可用来对画布（SurfaceView）进行管理的管理类
	/**
	 * Written on the UI thread by the surface callbacks and read by both worker threads, so
	 * volatile makes each loop see the change.
	 */
	private volatile boolean flag = true;	//boolean初始值为true
	/**
	 * Live targets as maps with keys type, clicknum, clicktime, x and y; the list object is also
	 * the lock guarding both lists.
	 */
	public static List<HashMap> datalist1 = new ArrayList<HashMap>();
	/**
	 * Removed targets as maps with type, x, y and removetime; the timer thread drops them 2 or 3
	 * seconds later depending on type.
	 */
	public static List<HashMap> posotionList = new ArrayList<HashMap>();
	private MyThread myThread3;
	private TimeThread myThread2;
	private Bitmap bitmap;
	private Bitmap bitmap1;

	private HashMap removeMap;

	public MyViewTwo(Context context) {
		super(context);
		holder = this.getHolder();
		holder.addCallback(this);

		HashMap hashMap = new HashMap();
		hashMap.put("type", 1);
		hashMap.put("clicknum", 0);
		hashMap.put("clicktime", 0);
		hashMap.put("x", 0);
		hashMap.put("y", 0);
		datalist1.add( hashMap);
		HashMap hashMap1 = new HashMap();
		hashMap1.put("type", 2);
		hashMap1.put("clicknum", 0);
		hashMap1.put("clicktime", 0);
		hashMap1.put("x", 284);
		hashMap1.put("y", 112);
		datalist1.add(hashMap1);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		flag = true;
		// These locals shadow the fields, so only the threads started here run; they both loop
		// until flag turns false.
		TimeThread myThread2 = new TimeThread();
		MyThread myThread3 = new MyThread();

		myThread3.start();
		myThread2.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
	}
	/**
	 * 单击事件处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long currtime = System.currentTimeMillis();
		int x = (int) event.getX();
		int y = (int) event.getY();
		int b = -1;	//要移除的位置索引，-1表示无

		synchronized (datalist1) {
		int count = datalist1.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				//type=1-普通地鼠，2-特殊地鼠
				int type = (Integer) datalist1.get(i).get("type");
				int x1 = (Integer) datalist1.get(i).get("x");
				int y1 = (Integer) datalist1.get(i).get("y");
				int clicknum = (Integer) datalist1.get(i).get("clicknum");
				// Snaps the target to its 50-pixel cell, e.g. x 284 and y 112 give a cell at
				// 250,100, hit only when 250<x<300 and 100<y<150 (edges excluded).
				x1 = x1 - x1 % 50;
				y1 = y1 - y1 % 50;
				if (x > x1 && x < x1 + 50 && y > y1 && y < y1 + 50) {
					if (type == 1) {
						// Only the last matching index is kept, so at most one target is removed
						// per touch.
						b = i;	//记录点击位置索引
						HashMap m = new HashMap();
						m.put("type", type);
						m.put("x", x1);
						m.put("y", y1);
						m.put("removetime", currtime);
						posotionList.add(m);
					}
					if (type == 2) {
						// The first ten hits only count up and restamp clicktime, and the eleventh
						// hit removes the target; the timer thread also removes it if 200 ms pass
						// between hits.
						if (clicknum < 10) {
							datalist1.get(i).put("clicktime", currtime);
							clicknum++;
							datalist1.get(i).put("clicknum", clicknum);
						} else {
							b = i;
							HashMap m = new HashMap();
							m.put("type", type);
							m.put("x", x1);
							m.put("y", y1);
							m.put("removetime", currtime);
							posotionList.add(m);
						}
					}

				}
			}
		}
		if (b != -1) {
			// Removal happens after the loop so the indices used while scanning stay valid.
			datalist1.remove(b);
		}
		}
		return true;
	}

	// flag为ture时绘画线程
	class MyThread extends Thread {

		@Override
		public void run() {
			while (flag) {
				Canvas canvas = holder.lockCanvas();
				// lockCanvas returns null when the surface is not available, which ends this
				// thread.
				if (canvas == null) {
					break;
				}
				canvas.drawColor(Color.BLACK);
				Paint paint = new Paint();

				synchronized (datalist1) {
				int count = datalist1.size();
				if (count > 0) {
					for (int i = 0; i < count; i++) {

						HashMap m = datalist1.get(i);
						int x1 = (Integer) m.get("x");
						int y1 = (Integer) m.get("y");
						int type = (Integer) m.get("type");
						int clicknum = (Integer) m.get("clicknum");
						// clicktime starts as an Integer 0 and later holds a Long, so going
						// through a string parses either boxed type.
						long clicktime = Long.valueOf(m.get("clicktime") + "");
						long currtime = System.currentTimeMillis();

						if (type == 2) {
							// A zero clicktime is stamped on first draw, which starts the
							// countdown the timer thread measures.
							if (clicktime == 0) {
								datalist1.get(i).put("clicktime", currtime);
							}
							x1 = x1 - x1 % 50;
							y1 = y1 - y1 % 50;
							canvas.drawBitmap(bitmap, x1, y1, paint);
						} else {
							if (clicktime == 0) {
								datalist1.get(i).put("clicktime", currtime);
							}
							x1 = x1 - x1 % 50;
							y1 = y1 - y1 % 50;
							canvas.drawBitmap(bitmap1, x1, y1, paint);
						}

					}
				}
				}

				holder.unlockCanvasAndPost(canvas);
				try {
					sleep(100);		//绘画线程休眠100ms
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	class TimeThread extends Thread {
		@Override
		public void run() {
			while (flag) {
				try {
					sleep(100);		//时间线程休眠100ms
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				synchronized (datalist1) {
				long currtime = System.currentTimeMillis();

				int m2 = posotionList.size();
				List list = new ArrayList();
				if (m2 > 0) {
					for (int i = 0; i < m2; i++) {
						int type = (Integer) posotionList.get(i).get("type");
						long removetime = (Long) (posotionList.get(i)
								.get("removetime"));
						if (removetime != 0) {
							if (type == 2) {
								// Integer division by 1000 means an entry goes only after at least
								// 3 full seconds, or 2 seconds for type 1 below.
								if ((currtime - removetime) / 1000 >= 3) {
									list.add(i);
								}
							}
							if (type == 1) {
								if ((currtime - removetime) / 1000 >= 2) {
									list.add(i);
								}
							}
						}
					}
					if (list.size() > 0) {
						// 从后往前按索引移除，避免索引错位
						for (int i = list.size() - 1; i >= 0; i--) {
							// The Integer is unboxed to int so that remove(int index) is called
							// instead of remove(Object); removing from the highest index down
							// keeps the lower ones valid.
							posotionList.remove((int) (Integer) list.get(i));
						}
					}
				}

				List<HashMap> list1 = new ArrayList<HashMap>();
				int count = datalist1.size();
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						int x1 = (Integer) datalist1.get(i).get("x");
						int y1 = (Integer) datalist1.get(i).get("y");
						long clicktime = Long.valueOf(datalist1.get(i).get(
								"clicktime")
								+ "");
						int clicknum = (Integer) datalist1.get(i).get(
								"clicknum");
						int type = (Integer) datalist1.get(i).get("type");
						HashMap tt = new HashMap();
						// Untouched targets expire 1500 ms (type 1) or 1000 ms (type 2) after
						// clicktime, and hit ones expire 200 ms after the last hit.
						if (clicknum == 0) {
							if (type == 1) {
								if (currtime - clicktime >= 1500) {
									// Every expired target is recorded as type 1, so its removed
									// entry is purged after 2 seconds whatever its original type.
									tt.put("type", 1);
									tt.put("position", i);
									tt.put("x", x1);
									tt.put("y", y1);
									list1.add(tt);
								}
							} else {
								if (currtime - clicktime >= 1000) {
									tt.put("type", 1);
									tt.put("position", i);
									tt.put("x", x1);
									tt.put("y", y1);
									list1.add(tt);
								}
							}

						} else {
							if (currtime - clicktime >= 200) {
								tt.put("type", 1);
								tt.put("position", i);
								tt.put("x", x1);
								tt.put("y", y1);
								list1.add(tt);
							}
						}
					}
					if (list1.size() > 0) {
						// Positions were collected in ascending order, so removing from the end
						// keeps each earlier position pointing at the same target.
						for (int i = list1.size() - 1; i >= 0; i--) {
							int datas = datalist1.size();
							int a = (Integer) list1.get(i).get("position");
							datalist1.remove(a);
							HashMap t2 = new HashMap();
							t2.put("type", list1.get(i).get("type"));
							t2.put("x", list1.get(i).get("x"));
							t2.put("y", list1.get(i).get("y"));
							t2.put("removetime", currtime);
							posotionList.add(t2);
						}
						list1.clear();
					}

				}
				}
			}

		}

	}
}
