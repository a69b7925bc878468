/*
 * Callbacks for a dialog's end: completion values, two error kinds, cancel.
 */
package com.daldatec.game.dangle;

import android.os.Bundle;

public interface DialogListener {
	
	public void onComplete(Bundle values);
	
	public void onDownjoyError(DownjoyError e);

	public void onError(DialogError e);

	public void onCannel();
}
