package com.telrifen.android.sdk.util;

import android.os.Bundle;

import com.telrifen.android.sdk.Wyx;

/**
 * WyxAsyncRunner invokes asynchronous Wyx requests.
 * 
 * 
 */
public class WyxAsyncRunner {
	private Wyx wyx;

	public WyxAsyncRunner(Wyx wyx) {
		this.wyx = wyx;
	}

	/**
	 * Invoke a server API asynchronously.
	 * 
	 * @param params
	 *            - Key-value string pairs such as those from GET method.
	 * @param httpMethod
	 *            - "GET" or "POST"
	 * @param listener
	 *            - Callback interface for notifying the calling application
	 *            when the request has received response.
	 * 
	 */
	public void request(final String url,final Bundle params,final String httpMethod, final RequestListener listener) {
		// Create a new thread for http request.
		new Thread() {
			@Override
			public void run() {
				try {
					String resp = wyx.request(url, httpMethod, params);
					listener.onComplete(resp);
				} catch (Exception e) {
					listener.onError(e);
				}
			}
		}.start();
	}

	/**
	 * Root class of listeners to be passed to request.
	 */
	public interface RequestListener {
		public void onComplete(String response);

		public void onError(Exception e);
	}
}
