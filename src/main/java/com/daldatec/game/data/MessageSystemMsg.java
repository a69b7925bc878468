/*
 * Pairs a system-message kind code with the listener that handles its response. Both are set once,
 * in the constructor.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.MessageListener;

/**
 * 系统界面
 * 
 */
public class MessageSystemMsg {
	
	    public byte type;// 0 回调有响应
	                       // 1 有滚动消息
	                       // 2有图片
	                       // 3 有响应回调
	                       // 4 顶部 名人坊
	                       // 5 抢红包
	                       // 6 图片资源
	    public MessageListener res;
	    public MessageSystemMsg(byte type, MessageListener respond) {
	    	res=respond;
	    	this.type=type;
	    }

	
	
}
