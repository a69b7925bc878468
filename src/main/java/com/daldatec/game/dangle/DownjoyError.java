/*
 * Unchecked exception for payment errors; the one-argument form sets only the message, leaving the
 * code at 0 and the extra message null.
 */
package com.daldatec.game.dangle;

public class DownjoyError extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private int mErrorCode;
	private String mErrorMessage;

	public DownjoyError(String description) {
		super(description);
	}

	public DownjoyError(String description, int errorCode, String errorMesseger) {
		super(description);
		mErrorCode = errorCode;
		mErrorMessage = errorMesseger;
	}

	public int getMErrorCode() {
		return mErrorCode;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}

}
