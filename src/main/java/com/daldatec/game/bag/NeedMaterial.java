package com.daldatec.game.bag;

//所需材料
public class NeedMaterial {
	public int need_num;//所需的数目
	/**
	 * Shown against need_num as "owned/needed", for example 3/5.
	 */
	public int be_num;//现在拥有的数目
	public String material_name;//材料名称
	public short material_id; //材料ID
	public short material_Rid; //材料Rid
}
