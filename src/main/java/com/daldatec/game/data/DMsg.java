/*
 * Pairs a message type and event type with either a RespondMsg or a RespondMsgListener. Each
 * constructor sets only one of the two and leaves the other null. isOnceRespond stays false unless
 * the four-argument constructor is used.
 */
package com.daldatec.game.data;

public class DMsg {
	public byte type;
	public byte eventType;
	public boolean isOnceRespond;
	public RespondMsg res;
	public RespondMsgListener listener;

	public DMsg(byte type, byte eventType, RespondMsg res)
	{
		this.res=res;
		this.type = type;
		this.eventType = eventType; 
	}
	
	public DMsg(byte type, byte eventType, RespondMsgListener listener)
	{
		this.listener=listener;
		this.type = type;
		this.eventType = eventType; 
	}
	
	public DMsg(byte type, byte eventType, RespondMsg res,boolean isOnceRespond)
	{
		this.res=res;
		this.type = type;
		this.eventType = eventType;   
		this.isOnceRespond = isOnceRespond;
	}
	
}
