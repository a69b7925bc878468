/*
 * Parses one task record: header fields, progress counts and the reward block, then four text
 * fields read as char arrays. The finished flag is derived from the completion time and is not
 * read from the stream.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

/**
 * 描述:任务数据
 */
public class TaskData {
	public short m_TaskID;							//任务id
	public byte m_TaskClass;						//任务分类
	public int m_FinishTime;						//完成时间
	public boolean m_bFinished;						//是否完成
	public boolean m_bGuide;						//是否引导
	public short m_TargetCount;							//目标完成数
	public short m_CurCount;						//当前进度
	public String m_szTaskName;						//任务名称
	public String m_szTaskTarget;					//任务目标
	public String m_szTaskDesc;						//任务描述
	public String m_szTaskAward;					//任务奖励
	public TaskRewardData taskreward = null;
	public TaskData(InputMessage dis) throws IOException {
		
		m_TaskID = dis.readShort("任务ID");
		m_TaskClass = dis.readByte("任务分类");
		m_FinishTime = dis.readInt("完成时间");		
		// Any positive time marks the task as finished; a time of 0 or below leaves it unfinished.
		if(m_FinishTime>0){
			m_bFinished = true;
		}else{
			m_bFinished = false;
		}
		m_bGuide = dis.readBoolean("是否需要引导");
		
		//读取任务的进度
		m_TargetCount  =  dis.readShort("完成任务需要达到的目标计数");
		m_CurCount     =  dis.readShort("当前已达到的计数");
		
		// TaskRewardData consumes its own bytes here, so the text fields must be read after it.
		taskreward = new TaskRewardData(dis);//任务奖励
		
		m_szTaskName = dis.readCharArray("任务名称");		
		m_szTaskTarget = dis.readCharArray("任务目标");
		m_szTaskDesc = dis.readCharArray("任务描述");
		m_szTaskAward = dis.readCharArray("任务奖励");
		
	}
}
