/*
 * A plain record holding a uid and level next to an Lj_GoodData value kept in Date.
 */
package com.daldatec.game.data;

public class DataAdapter_Lj {
  public long    uid;
  public byte    level;
  public Lj_GoodData  Date;
}
