/*
 * Holds a faction skill together with one requirement row per level. The stream constructor reads
 * the id, a name with length argument 18, the maximum level and a resource id. It then reads one
 * FactionSkillLevel per level, each made of a byte, two ints, a byte and a string with length
 * argument 75. m_SynMagicGrade and m_SynMagicEffect are not filled by it.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public class FactionSkill {
   public short  m_SynMagicID;		//本帮本身技能ID
   public String m_SynMagicName;	//本帮本身技能名字
   public byte   m_SynMagicGrade;   //本帮本身技能等级
   public String m_SynMagicEffect;   //本帮本身技能效果
   
   public byte   m_MaxLevel;//本帮技能最大等级
   public short  m_ResID;  //本帮图标资源ID
   
   public FactionSkillLevel[] fsl;
   
   /**
    * This is an inner, non-static class, so each instance needs an enclosing FactionSkill. The
    * constructor supplies one through its implicit this.
    */
   public class FactionSkillLevel
   {
	 public byte   m_SynMagicGrade_level;		//帮派技能等级
     public int    m_Contribution ;//需要帮派贡献
     public int    m_Stone;//需要灵石
	 public byte   m_SynLevel;//需要帮派等级
	 public String m_SynMagicDescribe;//帮派技能描述
   }
   
   public FactionSkill()
   {
	   
   }
   
   public FactionSkill(InputMessage istm)throws IOException
   {
	 m_SynMagicID = istm.readShort("帮派技能ID");
	 m_SynMagicName = istm.readString(18, "帮派技能名字");
	 m_MaxLevel = istm.readByte("最大技能");
	 m_ResID = istm.readShort("资源ID");
	 // The array is sized by a signed byte. A value of 0 gives an empty table and skips the loop,
	 // while a negative value throws NegativeArraySizeException.
	 fsl = new FactionSkillLevel[m_MaxLevel];
	 for(int k=0;k<m_MaxLevel;k++)
	 {
		fsl[k] = new FactionSkillLevel();
		fsl[k].m_SynMagicGrade_level = istm.readByte("帮派技能等级");
		fsl[k].m_Contribution = istm.readInt("需要帮派贡献");
		fsl[k].m_Stone  = istm.readInt("需要灵石") ;
		fsl[k].m_SynLevel = istm.readByte("需要帮派等级");
		fsl[k].m_SynMagicDescribe = istm.readString(75, "帮派技能描述");	
	 }

   }
}
