/*
 * A plain map record. builds and lootGoods start out as empty lists, so ids can be added without a
 * null check.
 */
package com.daldatec.game.data;

import java.util.ArrayList;
import java.util.List;

public class DMap
{
	public short   id; 	
	public byte    nMapType;		//地图类型
	public short 		  nResID;			//客户端资源地址
	public short 		  nSoundResID;		//声音资源地址
	public String filePath;
	public List<Short>  builds = new ArrayList<Short>();
	public List<Short>  lootGoods = new ArrayList<Short>();
}
