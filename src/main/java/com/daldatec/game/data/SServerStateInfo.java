/*
 * Plain holder for a server's ID and state byte, filled by direct assignment.
 */
package com.daldatec.game.data;

public class SServerStateInfo {
	public byte ServerID;
	public byte State;	
	
	public SServerStateInfo(){	
		
	}
}
