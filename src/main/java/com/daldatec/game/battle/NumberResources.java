/*
 * Caches digit-image Number widgets by bitmap path in a static table, so each path is loaded once
 * until clearResources empties the table.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;

import com.daldatec.game.activity.MainActivity;

import java.util.Hashtable;

public class NumberResources {
	public static final String NUM_7_WHITE = "/num/num_7_white.png";
	public static final String NUM_7_BLUE="/num/num_7_blue.png";
	public static final String NUM_7_RED = "/num/num_7_red.png";
	public static final String NUM_7_GREEN = "/num/num_7_green1.png";
	public static final String NUM_DJ = "/num/num_dj";
	public static final String NUM_BATTLE_ROUND = "/num/num_battle_round";
	
	private static Hashtable nums = new Hashtable();
	/**
	 * The cache check and insert are separate steps, so two threads missing at the same moment
	 * could each load the bitmap.
	 */
	public static com.daldatec.game.widget.Number getNumber(String path)
	{
		com.daldatec.game.widget.Number n;
		if(nums.containsKey(path))
		{
			n = (com.daldatec.game.widget.Number)nums.get(path);
		}
		else
		{		
			try {
				Bitmap img = MainActivity.getActivity().gData.loadBitmap(path);
				n = new com.daldatec.game.widget.Number(img);
				nums.put(path, n);
			} catch (Exception e) {
				// Failed loads return null and are not cached, so a later call tries again.
				n = null;
			}
		}
		return n;
	}
	
	public static void clearResources()
	{
		nums.clear();
	}
}
