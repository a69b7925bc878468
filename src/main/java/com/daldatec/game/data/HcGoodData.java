package com.daldatec.game.data;

public class HcGoodData {
	public int xs_number;//花费灵石
	/**
	 * Kept as raw text; nothing here parses it.
	 */
	public String need_material;//所需要的材料
	public short short_id;//合成的道具ID

}
