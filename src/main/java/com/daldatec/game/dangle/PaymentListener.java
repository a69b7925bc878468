/*
 * Payment callbacks; onQueryStringCreate returns a String for a given DownjoyPaymentTO.
 */
package com.daldatec.game.dangle;

import android.os.Bundle;

public interface PaymentListener {
	public void onComplete(Bundle values);
	
	public String onQueryStringCreate(DownjoyPaymentTO payment);
	
	public void onDownjoyError(DownjoyError e);
	
	public void onError(DownjoyError error);
}
