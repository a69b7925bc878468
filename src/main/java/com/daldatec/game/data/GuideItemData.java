/*
 * Holds one guide step parsed from a row of string columns, where each column's position decides
 * which field it fills.
 */
package com.daldatec.game.data;

import com.daldatec.game.utils.StringManage;

public class GuideItemData {
	public int id;//ID
	public String flag;//标识
	public String info;//描述
	public String beizhu;//备注
	public String screen_name;//地图界面标识
	public String ui_name;//按钮控件
	public int task_id;//需要任务
	public int buzhou;//步骤
	public int[] list_id;

	public void init(String[] data) {
		for (int i = 0; i < data.length; i++) {
			// Null columns are skipped and leave that field at its default, so a sparse row is
			// accepted.
			if (data[i] == null || data.length <= 0) {
				continue;
			}
			switch (i) {
			case 0:
				// Integer.valueOf throws NumberFormatException on non-numeric text, which stops
				// the row part way with the earlier fields already set.
				id = Integer.valueOf(data[i]);
				break;
			case 1:
				flag = data[i];
				break;
			case 2:
				beizhu = data[i];
				break;
			case 3:
				info = data[i];
				break;
			case 4:
				screen_name = data[i];
				break;
			case 5:
				ui_name = data[i];
				break;
			case 6:
				task_id = Integer.valueOf(data[i]);
				break;
			case 7:
				buzhou = Integer.valueOf(data[i]);
				break;
			case 8:
				String[] ids=StringManage.split(data[i], ",");
				list_id=new int[ids.length];
				for (int j = 0; j < ids.length; j++) {
					list_id[j]=Integer.valueOf(ids[j]);
				}
				break;
			}
		}
	}

}
