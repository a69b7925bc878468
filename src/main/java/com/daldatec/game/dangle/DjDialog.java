/*
 * Full-screen dialog holding one WebView that opens a given URL. The page is built in onCreate,
 * which runs when the dialog is first shown. At that point the WebViewClient currently held is
 * attached, and JavaScript and file access are enabled.
 */
package com.daldatec.game.dangle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class DjDialog extends Dialog {

	/**
	 * One shared fill-parent LayoutParams instance, reused for the WebView and the content frame.
	 */
	private static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	private String url;
	private FrameLayout mContent;
	private WebView webView;
	private WebViewClient webViewClient;

	public DjDialog(Context context, String url, WebViewClient webViewClient) {
		super(context);
		this.url = url;
		this.webViewClient = webViewClient;
	}

	public DjDialog(Context context, String url) {
		super(context);
		this.url = url;
	}

	/**
	 * The field is read only in setUpWebView, so a call after the dialog was first shown has no
	 * effect on the page.
	 */
	public void setWebViewClient(WebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		mContent = new FrameLayout(getContext());
		setUpWebView();
		mContent.setLayoutParams(FILL);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		addContentView(mContent, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The WebView sits in its own container frame, which is then added to mContent. mContent must
	 * exist first, which is why onCreate creates it before calling here.
	 */
	private void setUpWebView() {
		FrameLayout webviewContainer = new FrameLayout(getContext());
			webView = new WebView(getContext());
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setLayoutParams(FILL);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setSavePassword(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(webViewClient);
			webView.requestFocus();
			webView.loadUrl(url);
			WebSettings ws = webView.getSettings();
			ws.setAllowFileAccess(true);
			ws.setJavaScriptEnabled(true);
			ws.setBuiltInZoomControls(false);
			
			webviewContainer.addView(webView);
		
		webviewContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mContent.addView(webviewContainer);
	}

}
