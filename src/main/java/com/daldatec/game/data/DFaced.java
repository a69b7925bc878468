package com.daldatec.game.data;

/**
 * Maps a table row to the male and female portrait resource IDs.
 */
public class DFaced 
{
	public int id;//表中对应的每一行对该的数字 不可用于服务器
	public short  manResid;//男头像对应的资源id
	public short  womanResid;//女头像对应的资源id
}
