/*
 * Plain data pairing a name with an integer time value.
 */
package com.daldatec.game.ui;

class FB_World {
	public String fb_name;
	public int fb_time;
}
