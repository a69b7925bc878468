/*
 * Declares an empty class with no members or behavior.
 */
package com.daldatec.game.ui.building.godhouse;

public class MagicBookView{	

}
