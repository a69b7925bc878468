/*
 * A plain record with five public fields and no methods.
 */
package com.daldatec.game.data;

/**
 * 装备打造表b，c
 *
 */
public class EquipMakeDa {
	   public short picture_id;
	   public short good_id; 
	   public int pic_num;
       public short make_goodid;
       public int number_jlq;
      
}
