/*
 * Caches the three row views that HcGoodList binds, stored as the row's tag.
 */
package com.daldatec.game.bag;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldatec.game.widget.IconView;

class SwordHolder {
	public IconView hc_image;
	public TextView hcGood_name;
	public LinearLayout hcrelt;
}
