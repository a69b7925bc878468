/*
 * Unchecked exception describing a failed page load; the one-argument form leaves the error code
 * at 0 and the failing URL null.
 */
package com.daldatec.game.dangle;

public class DialogError extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	private String mFailingUrl;
	private int mError;

	public DialogError(String message) {
		super(message);
	}

	public DialogError(String description, int errorCode, String failingUrl) {
		super(description);
		mError=errorCode;
		mFailingUrl=failingUrl;
	}

	public int getMError() {
		return mError;
	}

	public String getMFailingUrl() {
		return mFailingUrl;
	}

	
}
