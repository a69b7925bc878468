package com.daldatec.game.data;

/**
 * A plain holder. Fields keep Java defaults until assigned.
 */
public class RolesImage {

		public short tzImage_id;//徒者形象ID
		public String tzR_info;//徒者介绍
		public short tzR_id;//通用ID（像剑阵图之类的道具ID）
		public String tz_info;//设置提示文字
}
