/*
 * Opens a payment page in a WebView dialog and reports the outcome. payDialog fills a
 * DownjoyPaymentTO from DlConfig, masterUID, the server ID and the current time. dialog copies
 * these fields into a Bundle, and genUrl turns the Bundle back into a DownjoyPaymentTO and asks
 * the listener for the signed query. DJPayWebViewClient then calls the listener on redirect to
 * REDIRECT_URI or on a load error.
 */
package com.daldatec.game.dangle;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.param.State;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DangLePayMoney {

	public void payDialog() {
		DownjoyPaymentTO domain = new DownjoyPaymentTO();
		String merchantkey=DlConfig.merchantkey;
		domain.mid = DlConfig.mid;
		domain.gid = DlConfig.gid;
		domain.sid = DlConfig.sid;
		domain.uif = MainActivity.getActivity().gData.masterUID + "";
		domain.utp = "0";
		domain.eif = State.SERVER_ID;
		domain.bakurl = DlConfig.REDIRECT_URI;
		// Fourteen digits from year down to second, in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		domain.timestamp = format.format(new Date());

		String wapurl = "http://zf.d.cn/189pay2/wap2paylist.do";
		dialog(MainActivity.getActivity(), wapurl, domain,
				new PaymentListener() {

					// Builds two query strings with the same eight fields in the same order: one
					// URL-encoded for the request, one plain for signing. The lowercase MD5 of the
					// signed text is appended as verstring.
					public String onQueryStringCreate(DownjoyPaymentTO domain) {
						String query = "";
						String sign = "";
						String encodeQuery = "";
						String plainQuery = "";
						encodeQuery += "mid=" + domain.mid;
						encodeQuery += "&gid=" + domain.gid;
						encodeQuery += "&sid=" + domain.sid;
						// Only uif, eif and bakurl are encoded; the one-argument URLEncoder.encode
						// uses the platform default charset.
						encodeQuery += "&uif=" + URLEncoder.encode(domain.uif);
						encodeQuery += "&utp=" + domain.utp;
						encodeQuery += "&eif=" + URLEncoder.encode(domain.eif);
						encodeQuery += "&bakurl="
								+ URLEncoder.encode(domain.bakurl);
						encodeQuery += "&timestamp=" + domain.timestamp;
						// 签名使用未编码的参数
						plainQuery += "mid=" + domain.mid;
						plainQuery += "&gid=" + domain.gid;
						plainQuery += "&sid=" + domain.sid;
						plainQuery += "&uif=" + domain.uif;
						plainQuery += "&utp=" + domain.utp;
						plainQuery += "&eif=" + domain.eif;
						plainQuery += "&bakurl=" + domain.bakurl;
						plainQuery += "&timestamp=" + domain.timestamp;
						// Example: plain "mid=M&...&timestamp=T" becomes
						// "mid=M&...&timestamp=T&merchantkey=K" before hashing, and the key never
						// appears in the returned query.
						sign = plainQuery + "&merchantkey=" + merchantkey;
						query = encodeQuery + "&verstring="
								+ Util.md5(sign.toString()).toLowerCase();
						return query;
					}

					public void onError(DownjoyError e) {
						Util.alert(MainActivity.getActivity(), "error:" + e.getMessage());
					};

					@Override
					public void onDownjoyError(DownjoyError e) {
						Util.alert(MainActivity.getActivity(), "onDownjoyError:" + e.getMessage());
					}

					@Override
					public void onComplete(Bundle values) {
						// Re-encodes the returned Bundle as a query string and only shows it in an
						// alert.
						String ret = Util.encodeUrl(values);
						Util.alert(MainActivity.getActivity(),
								"DjPayDialog onComplete query:" + ret);
					}

				});
	}

	private void dialog(Context context, String url,
			DownjoyPaymentTO domain, PaymentListener listener) {
		// Without INTERNET permission the method alerts and returns, so no dialog opens and no
		// listener callback runs.
		if (context
				.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Util.alert(context, "Application require permission to access the Internet");
			return;
		}
		Bundle params = new Bundle();
		params.putString("mid", domain.mid);
		params.putString("gid", domain.gid);
		params.putString("sid", domain.sid);
		params.putString("uif", domain.uif);
		params.putString("utp", domain.utp);
		params.putString("eif", domain.eif);
		params.putString("bakurl", domain.bakurl);
		params.putString("timestamp", domain.timestamp);

		// The client must be set before show(), because DjDialog passes its client to the WebView
		// only while building its content on first show.
		DjDialog mDialog = new DjDialog(context, genUrl(url, params, listener));
		mDialog.setWebViewClient(new DJPayWebViewClient(listener, mDialog));
		mDialog.show();
	}

	/**
	 * A base URL without "?" gets "?" plus the query; one that already contains "?" gets the query
	 * appended with no separator.
	 */
	private String genUrl(String url, Bundle params, PaymentListener listener) {
		DownjoyPaymentTO domain = Util.genDownjoyPaymentTO(params);
		String query = listener.onQueryStringCreate(domain);
		Log.d("", url + "?" + query);
		if (url.indexOf("?") > -1) {
			return url + query;
		} else {
			return url + "?" + query;
		}
	}

	private class DJPayWebViewClient extends WebViewClient {
		private ProgressDialog progressDialog;
		private PaymentListener listener;
		private Dialog dialog;

		public DJPayWebViewClient(PaymentListener listener, Dialog dialog) {
			progressDialog = new ProgressDialog(dialog.getContext());
			progressDialog
					.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("加载中...");
			this.dialog = dialog;
			this.listener = listener;
		}

		/**
		 * Always returns true, so every navigation is handled here. A URL starting with
		 * REDIRECT_URI is parsed into a Bundle, passed to onComplete, and the dialog closes; any
		 * other URL is loaded in the same view.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			if (url.startsWith(DlConfig.REDIRECT_URI)) {
				Bundle values = Util.parseUrl(url);
				listener.onComplete(values);
				dialog.dismiss();
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// A load error is reported through onError with the description as its message, then
			// the payment dialog closes.
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("djdailog", "[description:" + description + "] [errorCode:"
					+ errorCode + "] [failingUrl:" + failingUrl + "]");
			listener.onError(new DownjoyError(description));
			dialog.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The progress dialog stays up from each page start until that page finishes.
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
		}
	}

}
