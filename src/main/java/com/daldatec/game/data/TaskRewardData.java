/*
 * Parses a task's reward package from a network message and turns it into display text. The
 * constructor reads eleven integer amounts and four goods slots in a fixed order.
 * getRewards(boolean) then lists each non-zero amount behind a localized label.
 * getRewards(MainActivity) builds on that text and adds the names and counts of the goods, looked
 * up in the game's goods configuration.
 */
package com.daldatec.game.data;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class TaskRewardData {
	public int m_NimbusStone;
	public int m_GiftTicket;
	public int m_Experience;
	public int m_Nimbus;
	public int m_GodSwordNimbus;
	public int m_SynContribution;
	public int m_SynExp;
	public int m_Honor;
	public int m_PolyNimbus;
	public int m_Credit;
	public int m_GhostSoul;
	public class SAwardGoods
	{
		public short m_GoodsID;
		public short m_Number;
	}
	/**
	 * Always four slots, and the constructor fills every one, so getRewards can index 0 to 3
	 * without null checks.
	 */
	public SAwardGoods[] m_Goods = new SAwardGoods[4];
	/**
	 * Reads in stream order: eight ints, then four goods ID/count pairs of shorts, then three more
	 * ints. Reordering any read shifts every later value.
	 */
	public TaskRewardData(InputMessage dis) throws IOException
	{
		m_NimbusStone = dis.readInt("灵石");
		m_GiftTicket = dis.readInt("礼券");
		m_Experience = dis.readInt("经验");
		m_Nimbus = dis.readInt("灵气");
		m_GodSwordNimbus = dis.readInt("仙剑灵气");
		m_SynContribution = dis.readInt("帮派贡献");
		m_SynExp = dis.readInt("获得的帮派经验");
		m_Honor = dis.readInt("获得的荣誉");
		for(int i  =0;i<m_Goods.length;i++)
		{
			m_Goods[i] = new SAwardGoods(); 
			m_Goods[i].m_GoodsID = dis.readShort("奖励的物品的ID");
			m_Goods[i].m_Number = dis.readShort("数量");
		}
		m_PolyNimbus = dis.readInt("聚灵气");
		m_Credit = dis.readInt("声望");
		m_GhostSoul = dis.readInt("灵魄");
	}
	/**
	 * Starts from getRewards(true), then joins the goods whose count is above zero as name*count,
	 * separated by commas. For example, slots (7,2), (9,0), (12,3) give name7*2,name12*3. If no
	 * slot has a positive count, temp stays null and nothing is appended.
	 */
	public String getRewards(MainActivity mActivity)
	{		
		String s = getRewards(true);
		s.equals("");
		String temp = null;
		for(int i = 0;i<4;i++)
		{
			if(m_Goods[i].m_Number>0)
			{
				if(temp == null) temp = "";
				if(!temp.equals(""))temp +=",";
				// The goods ID must exist in goodscnfg, because the lookup result is dereferenced
				// directly.
				temp+=mActivity.gData.goodscnfg.get(m_Goods[i].m_GoodsID).m_szName+"*"+m_Goods[i].m_Number;
			}
		}
		if(temp!=null)	s+=MainActivity.getActivity().getResources().getString(R.string.results_code_error)+":"+temp;
		return s;
		 
	}
	/**
	 * need_reword only controls the leading label and colon. Each non-zero amount is added as a
	 * space, its label and its value. For example, with only m_Experience at 50 the result is the
	 * prefix, a space, the experience label and 50.
	 */
	public String getRewards(boolean need_reword)
	{
		String temp_bank = " ";
		String s =  "";
		// All eleven fields are checked here. Rewards that are all zero give an empty string.
		if(m_NimbusStone!=0||m_GiftTicket!=0||m_Experience!=0||m_Nimbus!=0||m_GodSwordNimbus!=0||m_SynContribution!=0||m_SynExp!=0||m_Honor!=0||m_PolyNimbus!=0||m_Credit!=0||m_GhostSoul!=0)//把0奖励不显示
		{

			if(need_reword)	s+= MainActivity.getActivity().getResources().getString(R.string.results_code_error)+":";	
			if(m_NimbusStone!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.wuxing)+m_NimbusStone;
			if(m_GiftTicket!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.limit_user)+m_GiftTicket;
			if(m_Experience!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.rloe_add_qualification)+m_Experience;
			if(m_Nimbus!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.need_level)+m_Nimbus;
			if(m_GodSwordNimbus!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.limit_masteruser)+m_GodSwordNimbus;
			if(m_SynContribution!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.rang_no_authority)+m_SynContribution;
			if(m_SynExp!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.get)+m_SynExp;
			if(m_Honor!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.limit_uesrabove)+m_Honor;
			if(m_PolyNimbus!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.ju_linqi)+m_PolyNimbus;
			if(m_Credit!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.getbes_level_d)+m_Credit;
			if(m_GhostSoul!=0)s +=temp_bank+MainActivity.getActivity().getResources().getString(R.string.get_weapon)+m_GhostSoul; 				
			}

		return s;
	}
}
