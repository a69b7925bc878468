/*
 * Caches a single text view so a list row's label is found only once.
 */
package com.daldatec.game.ui.DouFaDuoBao;

import android.widget.TextView;

class BossHolder {
	public TextView boss_name;
}
