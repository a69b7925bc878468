/*
 * Holds the cached button for one row of the payment list.
 */
package com.daldatec.game.robe;

import android.widget.Button;

public class company_information {
	public Button but_Texts;
}
