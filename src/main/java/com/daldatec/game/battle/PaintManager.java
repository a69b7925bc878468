/*
 * Keeps the battle's drawable elements in one Vector, ordered by vertical position, so that
 * elements lower on screen come later in the list and are painted over the ones above them. add
 * picks the insert position, and notifyChange takes an element out and adds it again after it
 * moves. remove only queues an element; the queue is applied after the next draw pass, which then
 * releases those elements. Every method takes the same lock object, so update, draw and list
 * changes from different threads never interleave.
 */
package com.daldatec.game.battle;

import android.graphics.Canvas;

import com.daldatec.game.activity.MainActivity;

import java.util.Vector;

/**
 * 类名称:	PaintManager <br>
 * 功能说明: 该类主要用于战场绘制的管理类.对战场的每一个动画都会因为该类的统一管理而变得有序,<br>
 * 			 具体怎么管理,通过一个Vector实现的优先级队列来实现由角色的Y坐标的位置排列每个动画的绘制<br>
 */
public class PaintManager {
	private Object object=new Object();
	private Vector<PaintElement> elements=new Vector<PaintElement>();
	private Vector<PaintElement> delete=new Vector<PaintElement>();
	/**
	 * 函数功能:
	 *			往GAnimation动画加入该动画队列,动画的绘制在这里会进行Y坐标的排序<br>
	 * @param m 需要加入队列的动画
	 */
	public void add(PaintElement m)
	{
		synchronized(object)
		{
			int index = -1;
			// Stops at the first element whose top and bottom edges both lie below m's. For
			// example, with elements at (y=10,h=20) and (y=50,h=20), an m at y=40,h=10 (bottom 50)
			// fails the first test (10>40 is false) and passes the second (50>40 and 70>50), so it
			// goes in at index 1. With no match it is appended.
			for(int i=0;index==-1&&i<elements.size();i++)
			{
				PaintElement temp = elements.elementAt(i);
				if(temp!=null)
				{
					if(temp.getY()>m.getY()&&(temp.getY()+temp.getHeight())>(m.getY()+m.getHeight()))
					{
						index = i;
					}
				}
			}
			if(index==-1)
			{
				elements.addElement(m);
			}
			else
			{
				elements.insertElementAt(m, index);
			}
			// Lets the element call notifyChange on this manager after it moves.
			m.setPaintManager(this);
		}
	}
	/**
	 * 函数功能:
	 * 	当某一个角色因为通过PaintElement接口规范的update方法更新了Y坐标
	 * 	那么在Vector实现的优先级队列便会进行重新的资料排序<br>
	 * @param m
	 */
	public void notifyChange(PaintElement m)
	{
		synchronized(object)
		{
			elements.removeElement(m);
			// add takes the same lock again; Java monitors are reentrant, so this does not
			// deadlock.
			add(m);
		}
	}
	/**
	 * 函数功能:
	 * 			移除该元素的画布绘制 <br>
	 * @param m
	 */
	public void remove(PaintElement m)
	{
		synchronized(object)
		{
			// Removal is deferred so that the Vector never shrinks while draw or updata is looping
			// over it.
			delete.add(m);
		}
	}
	/**
	 * 函数功能:
	 * 			移除所有元素的动画<br>
	 */
	public void removeAll()
	{
		synchronized(object)
		{
			elements.removeAllElements();
		}
	}
	/**
	 * 主要画图方法<br>
	 * @param canvas Canvas 画布
	 */
	public void draw(Canvas canvas)
	{
		synchronized(object)
		{
			for(int i=0;i<elements.size();i++)
			{
				// Only elements whose X lies between 10 and the screen width minus 10 are painted.
				// Those outside stay in the list and keep being updated.
				if(elements.elementAt(i).getX() <= (MainActivity.getActivity().gWidthPixels-10)&&elements.elementAt(i).getX()>=10)
				{
					elements.elementAt(i).draw( canvas);
				}
			}
		}
		synchronized(object)
		{
			// Pending removals are applied under a second lock, after painting, and each removed
			// element is then released.
			elements.removeAll(delete);
			for(int i=0;i<delete.size();i++)
			{
				delete.get(i).release();
			}
			delete.clear();
		}
	}

	public void updata(long elapsedTime) {
		synchronized(object)
		{
			for(int i=0;i<elements.size();i++)
			{	
				elements.elementAt(i).update(elapsedTime);
			}
		}
	}
	/** 清空释放队列 **/ 
	public void release()
	{
		synchronized(object)
		{
			for(int i=0;i<elements.size();i++)
			{
				// Releases every element and then empties both lists.
				elements.elementAt(i).release();
				delete.add(elements.elementAt(i));
			}
			elements.removeAll(delete);
			delete.clear();
		}
	}

}
