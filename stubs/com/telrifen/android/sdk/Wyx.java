/*
 * Stand-in for com.telrifen.android.sdk.Wyx, the web platform's sign-in/payment SDK (not rebuilt).
 * Only what WyxDialog and WyxAsyncRunner use. There is no platform server here: request always fails.
 */
package com.telrifen.android.sdk;

import android.os.Bundle;

import java.io.IOException;

public class Wyx {
	private static Wyx instance = new Wyx();

	public static Wyx getInstance() {
		return instance;
	}

	public String getAppKey() {
		return "0";
	}

	public String request(String url, String httpMethod, Bundle params) throws IOException {
		throw new IOException("no platform server: " + url);
	}
}
