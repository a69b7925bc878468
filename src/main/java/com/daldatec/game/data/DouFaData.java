/*
 * Reads one dueling-data record from an InputMessage in a fixed order: three ints for daily
 * counts, then one long for each slot of m_Actors. The statement order has to match the sender's
 * layout, because moving a read shifts every field after it.
 */
package com.daldatec.game.data;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 斗法数据
 *
 */
public class DouFaData {
	public long[] m_Actors = new long[3];   //斗法玩家
	public boolean[] wind = new boolean[3];
	public int m_GetHonorOfDay;//今日参加山巅之战次数
	public int m_GetHonorUpOfDay;//今日参加荒郊之战次数
	public int m_AverageCredit;//今日参加密室之战次数
	
	public DouFaData(InputMessage dis,MainActivity mActivity) throws IOException  
	{
		m_GetHonorOfDay = dis.readInt("今日参加山巅之战次数");
		m_GetHonorUpOfDay = dis.readInt("今日参加荒郊之战次数");
		m_AverageCredit = dis.readInt("今日参加密室之战次数");
		// Reads exactly three longs, the length of m_Actors. wind is not read here and stays all
		// false.
		for(int i = 0;i < m_Actors.length;i ++)
		{
			m_Actors[i] = dis.readLong("第I个玩家"+i);
		}
	}
}
