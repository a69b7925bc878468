/*
 * Stand-in for com.telrifen.android.sdk.WyxDomain, the platform SDK's addresses (not rebuilt).
 */
package com.telrifen.android.sdk;

public class WyxDomain {
	public static String getLandingUrl() {
		return "about:blank";
	}
}
