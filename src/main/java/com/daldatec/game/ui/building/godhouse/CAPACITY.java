/*
 * Translates an ability-type byte, one of the four consecutive constants 0 to 3 below, into the
 * localized label and the ARGB text color that the recruit card shows for it.
 */
package com.daldatec.game.ui.building.godhouse;

import com.baoruan.sdk.R;
import com.daldatec.game.message.RetCodeContent;

public class CAPACITY
{
	//能力类型
	//普通
	public static final byte enNenLiType_PuTong = 0;
	//良好
	public static final byte enNenLiType_LiangHao = enNenLiType_PuTong + 1;
	//优质
	public static final byte enNenLiType_YouZhi = enNenLiType_LiangHao + 1;
	//稀世
	public static final byte enNenLiType_QiCai = enNenLiType_YouZhi + 1;
	/******************************************/
	public static String getValue(byte type)
	{
		String curen_title;
		switch(type)
		{
		case enNenLiType_PuTong:
			curen_title = RetCodeContent.getString(R.string.btn_common);
			break;
		case enNenLiType_LiangHao:
			curen_title = RetCodeContent.getString(R.string.book_reflash_or_not);
			break;
		case enNenLiType_YouZhi:
			curen_title = RetCodeContent.getString(R.string.appear_qualification);
			break;
		case enNenLiType_QiCai:
			curen_title = RetCodeContent.getString(R.string.the_role);
			break;
		// Any byte outside 0..3 falls back to its own resource string instead of failing.
		default:
			curen_title = RetCodeContent.getString(R.string.connet_overtime);
			break;
		}
		return curen_title;
	}
	
	public static int getColor(byte type)
	{
		// Stays 0 for any type outside 0..3, which as ARGB is fully transparent.
		int color = 0;
		switch(type)
		{
		case enNenLiType_PuTong:
			// Each value is 0xAARRGGBB with alpha ff, so fully opaque.
			color = 0xff00e90b;
			break;
		case enNenLiType_LiangHao://蓝色
			color = 0xff00baff;
			break;
		case enNenLiType_YouZhi:
			color = 0xffe119ff;
			break;
		case enNenLiType_QiCai:
			color = 0xffff4800;
			break;
		}
		return color;
	}

}
