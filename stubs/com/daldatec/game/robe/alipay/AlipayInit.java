/*
 * Stand-in for the Alipay checkout (com.daldatec.game.robe.alipay.AlipayInit; billing, not rebuilt).
 * It takes no payment: the order is only logged.
 */
package com.daldatec.game.robe.alipay;

import android.util.Log;

public class AlipayInit {

	public void Pay(String amount) {
		Log.i("AlipayInit", "no payment service, order not taken: " + amount);
	}
}
