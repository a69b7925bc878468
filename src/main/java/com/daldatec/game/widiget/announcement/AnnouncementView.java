/*
 * Scrolls a chain of announcement strips across a text view from right to left. A background
 * thread calls postInvalidate every 50 ms. Each onDraw removes finished strips, admits one queued
 * message, restarts the next strip in turn, then moves and draws every live Text. addAm queues
 * messages and ShowTip holds live strips; the Text callbacks fill textFinish with timed-out ids
 * and canShowNext with ids whose tail has entered the view.
 */
package com.daldatec.game.widiget.announcement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.PromptData;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class AnnouncementView extends TextView implements Runnable,
		TextCallBack {
	public Random mRandom;
	private Vector<Text> ShowTip = new Vector<Text>();
	private Vector<AnnouncementMessage> addAm = new Vector<AnnouncementMessage>();
	private MainActivity mactivity;
	private boolean running = true;
	private Paint paint;
	/**
	 * Margin used in every showState call: a strip counts as fully shown only once its end is at
	 * least 20 px inside the right edge.
	 */
	private float excute_x = 20;
	private boolean cleanAll;
	private final byte SHOWING_NOT_ALL = 0;
	private final byte SHOWING_ALL = 1;
	private final byte MISSING = 2;
	private Thread thread;
	private Context context;
	private boolean resetStrategy;
	private Vector<Integer> textFinish;
	private Vector<Integer> canShowNext;
	private float startX;
	private float y;

	public AnnouncementView(Context context, AttributeSet attr) {
		super(context, attr);
		mRandom = new Random(System.currentTimeMillis());
		textFinish = new Vector<Integer>();
		canShowNext = new Vector<Integer>();
		this.context = context;
		paint = new Paint();
		paint.setTextSize(20);			
		LinearGradient lg = new LinearGradient(0, 0, 180, 0,
				context.getResources().getColor(R.color.gonggaozise1),context.getResources().getColor(R.color.gonggaozise2),
				Shader.TileMode.MIRROR);
		paint.setShader(lg);		
		startAnnouncement();
		y = (paint.getTextSize()+40)/2;
		// Also passed to each Text as its view width, so strips restart at x = 360 and are
		// measured against it.
		startX = 360;
	}

	public void cleanAll() {
		cleanAll = true;
	}

	public int getCount() {
		return ShowTip.size();
	}

	public String getRandomAnnouncement() {
		// nextInt throws when listConfigPrompt is empty, so the list must hold at least one
		// prompt.
		int index = mRandom.nextInt(MainActivity.getActivity().gData.listConfigPrompt
				.size());
		PromptData pData = MainActivity.getActivity().gData.listConfigPrompt
				.get(index);
		return pData.info;
	}

	public int getTime() {
		// Seconds in the range 120 to 299.
		return mRandom.nextInt(180) + 120;
	}

	public void setActivity(MainActivity activity) {
		mactivity = activity;
	}

	public void cancelXiulian(byte m_XiuLianType) {
		int size = ShowTip.size();
		Text text;
		byte type;
		// size is read once, which holds because timeFinish only records ids and removes nothing
		// from ShowTip.
		for (int i = 0; i < size; i++) {
			text = ShowTip.get(i);
			type = text.am.current_type;
			if (type == 0 && text.am.m_XiuLianType == m_XiuLianType)
				timeFinish(text.id, type);
		}
	}

	public void cancelEffect(short m_EffectID) {
		int size = ShowTip.size();
		Text text;
		byte type;
		for (int i = 0; i < size; i++) {
			text = ShowTip.get(i);
			type = text.am.current_type;
			if (type == 1 && text.am.m_EffectID == m_EffectID)
				timeFinish(text.id, type);
		}
	}

	public void cancelSystem(int m_MsgID) {
		int size = ShowTip.size();
		Text text;
		byte type;
		for (int i = 0; i < size; i++) {
			text = ShowTip.get(i);
			type = text.am.current_type;
			if (type == 2 && text.am.m_HouTaiMsg_ID == m_MsgID)
				timeFinish(text.id, type);
		}
	}

	public void setText(AnnouncementMessage am) {
		// When nothing is live, a type 4 random prompt is queued and admitted at once, so it sits
		// at ShowTip index 0, where onDraw's reset expects it.
		if (getCount() == 0) {
			AnnouncementMessage gonggao = new AnnouncementMessage();
			gonggao.current_type = 4;
			gonggao.m_RemainTime = getTime();
			gonggao.m_szMsgBody = getRandomAnnouncement();
			addAm.add(gonggao);
			addOne();
		}
		if (am.current_type != 4) {
			addAm.add(am);
		}
	}

	@Override
	public void run() {
		try {
			while (running) {
				postInvalidate();
				Thread.sleep(50);
				if (cleanAll) {
					cleanAll = false;
					// cleared on the UI thread, between two draws that walk these lists
					post(new Runnable() {
						@Override
						public void run() {
							ShowTip.clear();
							textFinish.clear();
							canShowNext.clear();
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	public void startAnnouncement() {
		if (thread != null) {
			stopAnnouncement();
		}
		thread = new Thread(this);
		thread.start();
	}

	public void stopAnnouncement() {
		if (thread != null) {
			try {
				thread.interrupt();
				// Exceptions from stop are swallowed; the interrupt above ends the loop by
				// breaking its sleep.
				thread.stop();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The type 4 prompt has timed out, and it gets new text and a new time only after it has
		// fully left the view.
		if (resetStrategy) {
			Text text = ShowTip.get(0);
			if (text.showState(excute_x) == MISSING) {
				resetStrategy = false;
				text.am.m_szMsgBody = getRandomAnnouncement();
				text.am.m_RemainTime = getTime();
				text.Recount();
			}
		}
		reduceOne();
		addOne();
		showAgain();
		Text text;
		for (Iterator<Text> iterator = ShowTip.iterator(); iterator.hasNext();) {
			text = iterator.next();
			text.move();
			text.draw(canvas, y);
		}
	}

	private void addOne() {
		// One message is admitted per frame, and each new Text starts off the left edge until
		// showAgain restarts it.
		if (addAm.size() > 0) {
			AnnouncementMessage am = addAm.get(0);
			if (ShowTip.size() == 0) {
				Text text = new Text(am, this, id_count++, paint, startX);
				ShowTip.add(text);
				// Seeding the first id lets showAgain's wrap branch start it, since it is both the
				// first strip and the last.
				canShowNext.add(text.id);
			} else {
				// A repeated effect id refreshes the live strip's countdown instead of adding a
				// second strip.
				if (am.current_type == 1) {
					int index = -1;
					for (int i = 0; i < ShowTip.size(); i++) {
						Text text = ShowTip.get(i);
						if (text.am.current_type == 1
								&& text.am.m_EffectID == am.m_EffectID) {
							text.resetTime(am.m_RemainTime);
							index = i;
							break;
						}
					}
					if (index == -1) {
						Text text = new Text(am, this, id_count++, paint,
								startX);
						ShowTip.add(text);
					}
				} else {
					Text text = new Text(am, this, id_count++, paint, startX);
					ShowTip.add(text);
				}
			}
			addAm.remove(0);
		}
	}

	private int id_count;

	private void reduceOne() {
		// A finished strip is removed only after it has scrolled off, and the break leaves the
		// loop before the stored size goes stale.
		if (textFinish.size() > 0) {
			for (Iterator<Integer> itr = textFinish.iterator(); itr.hasNext();) {
				int id = itr.next();
				int size = ShowTip.size();
				for (int i = 0; i < size; i++) {
					Text tip = ShowTip.get(i);
					if (tip.id == id && tip.showState(excute_x) >= MISSING) {
						tip.stopTimer();
						ShowTip.remove(i);
						itr.remove();
						break;
					}
				}
			}
		}
	}

	private void showAgain() {
		if (canShowNext.size() > 0) {
			int id = canShowNext.get(0);
			int size = ShowTip.size();
			int index = -1;
			for (int i = 0; i < size; i++) {
				Text text = ShowTip.get(i);
				if (text.id == id) {
					index = i;
					break;
				}
			}
			// The head is the last strip, so the chain wraps to ShowTip[0]. With strips A and B,
			// A's tail entering restarts B at 360; B's tail entering then restarts A once A has
			// left. An id not found while ShowTip is empty also lands here, because -1 equals size
			// - 1.
			if (index == size - 1) {
				if (ShowTip.size() == 0) {
					canShowNext.remove(0);
					return;
				}
				if (ShowTip.get(0).showState(excute_x) == MISSING) {
					ShowTip.get(0).reStart(startX);
					canShowNext.remove(0);
				}
				return;
			}
			// Otherwise the follower restarts only when it is off screen and the head is at least
			// fully shown.
			if (index >= 0 && ShowTip.get(index + 1).showState(excute_x) == MISSING) {
				if(ShowTip.get(index).showState(excute_x) >= SHOWING_ALL){
					ShowTip.get(index + 1).reStart(startX);
					canShowNext.remove(0);	
				}
			}
		}
	}

	@Override
	public void showAll(int id) {
		canShowNext.add(id);
	}

	@Override
	public void disappearAll(int id) {
		// TODO 预留
	}

	@Override
	public void timeFinish(int id, byte current_type) {
		if (current_type == 4) {
			resetStrategy = true;
		} else {
			textFinish.add(id);
		}
	}

	@Override
	public String getTimeString(int time) {
		// Example: 3725 gives h 1, m 2 and s 5, joined with the chars1 resource and no zero
		// padding.
		int h = time / 3600;
		int m = (time % 3600) / 60;
		int s = time - h * 3600 - m * 60;
		return h + context.getString(R.string.chars1) + m
				+ context.getString(R.string.chars1) + s;
	}
}
