package com.daldatec.game.param;

public class Param {

	/**
	 * 界面名字, 下标是界面类型 (GViewFactory 的编号), 新手引导按名字打开界面. 没有的编号为空串
	 */
	public static final String[] UI_NAME = { "beibao", // 0 背包
			"juese", // 1 角色
			"haoyou", // 2 好友
			"xiangqian", // 3 镶嵌
			"youjian", // 4 邮件
			"xianjian", // 5 仙剑
			"liangongtang", // 6 练功堂
			"liaotian", // 7 聊天
			"xiulian", // 8 修炼
			"huanying", // 9 欢迎公告
			"chuangjian", // 10 创建角色
			"denglu", // 11 登录
			"jinru", // 12 进入游戏
			"jiazai", // 13 加载
			"jiaoyi", // 14 交易
			"juxianlou", // 15 聚贤楼
			"jianzhong", // 16 剑冢
			"shangcheng", // 17 商城
			"paihang", // 18 排行
			"bangpai", // 19 帮派
			"shenbing", // 20 神兵
			"renwu", // 21 任务
			"chuangjianbangpai", // 22 创建帮派
			"fuwuqi", // 23 服务器列表
			"fuben", // 24 副本
			"doufa", // 25 斗法夺宝
			"zhuce", // 26 注册
			"", // 27
			"", // 28
			"kefu", // 29 客服
			"zhujiemian", // 30 主界面
			"", // 31
			"huodong", // 32 活动
			"chengjiu", // 33 成就
			"kaishi", // 34 开始
			"gengxin", // 35 更新
			"shezhi", // 36 设置
			"zudui", // 37 组队
			"mijing", // 38 秘境
	};

	/**
	 * 副本战斗难度, ordinal 发给服务器
	 */
	public enum enCombatIndexMode {
		enCombatIndexMode_Com, // 普通
	}
}
