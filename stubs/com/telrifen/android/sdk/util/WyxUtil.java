/*
 * Stand-in for com.telrifen.android.sdk.util.WyxUtil, the platform SDK's helpers (not rebuilt).
 * parseToJSON is used by the game (Register, LoginRobe) on its HTTP replies; the URL helpers by
 * WyxDialog.
 */
package com.telrifen.android.sdk.util;

import android.os.Bundle;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WyxUtil {

	public static JSONObject parseToJSON(String s) throws JSONException {
		return new JSONObject(s);
	}

	/** The name=value pairs after the first '?' or '#' of the url. */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		String query = url.replaceFirst("^[^?#]*[?#]?", "");
		for (String pair : query.split("[&?#]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					bundle.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					bundle.putString(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return bundle;
	}

	public static Bundle getBrowseUrl(String url) {
		return parseUrl(url);
	}
}
