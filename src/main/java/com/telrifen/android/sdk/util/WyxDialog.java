/*
 * Shows a URL in a WebView inside a dialog and watches the URLs it navigates to. Success, cancel
 * and payment URLs are passed to the DialogListener, and then the dialog closes. A load error is
 * reported as a cancel. A spinner is shown while each page loads. The layout and WebView are built
 * in onCreate, so loading starts only when the dialog is created.
 */
package com.telrifen.android.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrifen.android.sdk.Wyx;
import com.telrifen.android.sdk.WyxDomain;

/**
 * Dialog that displays the authentication UI.
 * 
 * 
 */
public class WyxDialog extends Dialog {

	/*
	 * Listener to implement in order to handle success/cancellation
	 * events.
	 */
	public static interface DialogListener {
		public void onComplete(Bundle values);
		public void onCancel();
	}

	private class WyxWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			if (url.contains("wyx" + Wyx.getInstance().getAppKey() + "://success")) {
				Bundle bundle = WyxUtil.getBrowseUrl(url);
				mListener.onComplete(bundle);
				dismiss();
				result = true;
			} else if (url.contains("wyx" + Wyx.getInstance().getAppKey() + "://cancle")) {
				mListener.onCancel();
				dismiss();
				result = true;
			} else if(url.contains("cleanCookie")){
				// Clears the cache and reloads the landing page. Returning false lets the WebView
				// also handle the original URL.
				view.clearCache(true);
				view.loadUrl(WyxDomain.getLandingUrl());
				result=false;
			} else if (url.contains("paymentsuccess=1")) {
				// Payment results are parsed with parseUrl and marked with paymentStatus 1 before
				// the listener gets them.
				Bundle bundle = WyxUtil.parseUrl(url);
				bundle.putInt("paymentStatus", 1);
				mListener.onComplete(bundle);
				dismiss();
				result = true;
			} else {
				result = false;
			}
			return result;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error reports a cancel and closes the dialog.
			mListener.onCancel();
			dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The spinner is shown at each page start and dismissed in onPageFinished.
			mSpinner.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);	
			mSpinner.dismiss();
		}

	}

	private String mUrl;
	private DialogListener mListener;
	private WyxCustomProgressDialog mSpinner;
	private WebView mWebView;
	private FrameLayout mContent;
	private WyxWebViewClient wyxWebViewClient;

	public WyxDialog(Context context, String url, DialogListener listener) {
		super(context);
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Window features must be requested before setContentView, which is called last here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner = new WyxCustomProgressDialog(this.getContext());
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.init(null, null);
		mContent = new FrameLayout(getContext());
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		ImageView backImageView=new ImageView(getContext());
		// A white view sized to the display fills the frame behind the WebView, which setUpWebView
		// adds on top.
		backImageView.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getHeight()));
		backImageView.setBackgroundColor(Color.WHITE);
		this.mContent.addView(backImageView);
		setUpWebView();
		this.setContentView(mContent);
	}

	private void setUpWebView() {
		mWebView = new WebView(getContext());
		this.mContent.addView(mWebView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT));
		this.wyxWebViewClient = new WyxWebViewClient();
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebViewClient(this.wyxWebViewClient);
		// JavaScript is enabled so the loaded pages can run scripts.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.loadUrl(mUrl);
	}
	
	/**
	 * Centers the window at 90% of the display width and 80% of its height, with x set to a tenth
	 * of the width divided by 16. For example, a width of 1280 gives x 8 and width 1152.
	 */
	@SuppressWarnings("deprecation")
	protected void setDialogSize(){
		int width_ = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕分辨宽
		int margin_x_ = width_ / 10 / 16;// 窗口的左右间距是宽的1/10，在除以16，目的是要想窗口左右间距模版x坐标缩放一样
		WindowManager.LayoutParams layoutParams_ = this.getWindow().getAttributes();
		layoutParams_.gravity = Gravity.CENTER;
		layoutParams_.x = margin_x_;
		layoutParams_.width = width_ * 9 / 10;
		layoutParams_.height = this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight() * 8 / 10;
		this.getWindow().setAttributes(layoutParams_);
		this.addContentView(this.mContent, layoutParams_);
	}

}
