/*
 * Loads a URL from the launching intent into a full-screen WebView, sent as a POST when a body is
 * supplied. The activity finishes on any load error or when the toolbar image is tapped. onCreate
 * builds the layout and spinner, then setUpWebView attaches the client and starts the load. The
 * client intercepts two URL markers and calls static LoginRobe methods instead of navigating. It
 * also shows or cancels the shared spinner around each page load.
 */
package com.daldatec.game.robe.showweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CacheManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baoruan.sdk.R;
import com.daldatec.game.robe.LoginRobe;
import com.telrifen.android.sdk.util.WyxCustomProgressDialog;

import java.io.File;

/**
 * Shows the page named by the "URL" intent extra in a WebView, posting the "POST" extra to it when
 * there is one. The toolbar image wipes the web caches and closes the screen.
 */
public class RobeDialog extends Activity {
	private String mUrl;
	private WebView mWebView;
	private WyxWebViewClient wyxWebViewClient;

	private WyxCustomProgressDialog mSpinner;

	public interface DialogListener {
		public void onComplete(Bundle values);

		public void onCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which follows below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner = new WyxCustomProgressDialog(this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.init(null, null);
		this.setContentView(R.layout.scroll_list);
		// The intent must carry extras with a URL, which is kept in mUrl for setUpWebView.
		Bundle extras = getIntent().getExtras();
		String url = extras.getString("URL");
		mUrl = url;
		mWebView = (WebView) this.findViewById(R.id.imageview5);
		ImageView toolBar = (ImageView) findViewById(R.id.gameViewMainChatView);
		toolBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dropping the spinner first makes the page callbacks skip it while the screen
				// closes. Cache files are deleted before their directory, because File.delete
				// fails on a directory that still holds files.
				mSpinner = null;
				File BaseDir = CacheManager.getCacheFileBaseDir();
				if (BaseDir != null && BaseDir.exists() && BaseDir.isDirectory()) {
					for (File item : BaseDir.listFiles()) {
						item.delete();
					}
				}

				if (BaseDir != null) {
					BaseDir.delete();
				}
				mWebView.clearCache(true);
				mWebView.clearHistory();
				mWebView.clearFormData();
				deleteDatabase("webview.db");
				deleteDatabase("webviewCache.db");
				mWebView = null;
				RobeDialog.this.finish();
			}
		});
		setUpWebView();
	}

	private class WyxWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading a marked URL. Any other URL returns
			// false and loads here as usual.
			boolean isoverride = false;
			if (url.contains("AddData_luntan")) {
				LoginRobe.SendData_Luntan();
				isoverride = true;
			} else if (url.contains("AddData_robe")) {
				LoginRobe.SendData_Robe();
				isoverride = true;
			}
			return isoverride;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			RobeDialog.this.finish();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The spinner is null after the toolbar click, so both page callbacks check it before
			// use.
			if (mSpinner != null) {
				mSpinner.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			if (mSpinner != null) {
				mSpinner.cancel();
			}

		}
	}

	private void setUpWebView() {
		wyxWebViewClient = new WyxWebViewClient();

		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebViewClient(wyxWebViewClient);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		// Pages are always fetched from the network rather than from the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The body is encoded with the platform default charset.
		String post = getIntent().getExtras().getString("POST");
		if (post != null) {
			mWebView.postUrl(mUrl, post.getBytes());
		} else {
			mWebView.loadUrl(mUrl);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only a fresh Back press with history behind it steps back; otherwise the default
		// handling applies.
		if (mWebView.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
