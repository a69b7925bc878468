/*
 * Pairs a name string with an integer count for one entry.
 */
package com.daldatec.game.ui.Transcript;

class FB_World {
	public String fb_name;//副本的名称
	public int fb_time;//副本开启的次数
}
