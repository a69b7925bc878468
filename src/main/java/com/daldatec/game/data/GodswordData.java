/*
 * A plain record of a level, a resource string and an experience value, with no methods.
 */
package com.daldatec.game.data;

public class GodswordData {
   public byte lv;
   public String resource;
   public int exp;//经验值
}
