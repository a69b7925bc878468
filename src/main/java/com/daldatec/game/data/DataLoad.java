/*
 * addLoad queues Runnable steps, and loading runs them in order on one new thread. nProgress
 * counts the finished steps, so other threads can poll progress while loading runs.
 */
package com.daldatec.game.data;

import java.util.ArrayList;
import java.util.List;

public class DataLoad {
	public List<Runnable> gLoadEvents = new  ArrayList<Runnable>();
	/**
	 * It is volatile because the loader thread writes it while other threads read it through the
	 * getters.
	 */
	private volatile int nProgress = 0;//当前已经加载的项
	private int nAggregate = 0;//将要加载的总项
	
	public void addLoad(Runnable func){
		gLoadEvents.add(func);
		nAggregate+=1;
	}
	/**
	 * 在新线程中依次执行加载项
	 */
	public void loading(){new Thread(new Runnable(){
		public void run(){
			for(int i=0;i<gLoadEvents.size();i++){
				gLoadEvents.get(i).run();
				nProgress+=1;
			}
		}
	}).start();
	}
	/**
	 * 获取加载进度
	 * @return int
	 */
	public int getProgress(){
		// Gives a percentage using integer division: 3 of 4 gives 75, and 1 of 3 gives 33. At
		// least one addLoad call must come first, because a zero nAggregate throws
		// ArithmeticException.
		return nProgress*100/nAggregate;
	}
	public int getAggregate(){
		return nAggregate;
	}
	
	public int getProgressNum(){
		return nProgress;
	}
}
