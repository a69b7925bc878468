/*
 * Caches the one label in which a Sort_Adapter row shows its string.
 */
package com.daldatec.game.ui.Transcript;

import android.widget.TextView;

class BossHolder {
	public TextView boss_name;
}
