/*
 * Results of LoginDangLe's logout and refresh: success Bundle or error.
 */
package com.daldatec.game.dangle;

import android.os.Bundle;

public interface ServiceListener {
	public void onComplete(Bundle values);
	
	public void onError(DownjoyError error);
	
	public void onDownjoyError(DownjoyError e);

}
