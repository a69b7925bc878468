/*
 * Drives account login, logout and session refresh against a remote web login service. Login opens
 * a dialog whose WebView loads the login page. DJWebViewClient watches for the success or cancel
 * redirect, saves the returned session under dj_prefix_ keys in shared preferences, starts
 * DjService and reports through the DialogListener. logoutToken and refreshToken read the saved
 * token, sign it with appKey and call the logout or member-info endpoint directly, reporting
 * through a ServiceListener. appId travels as app_id in each request, and appKey is the signing
 * key.
 */
package com.daldatec.game.dangle;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.param.State;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDangLe {

	private String appId;
	private String appKey;

	/* uri与跳转 */
	public static final String REDIRECT_URI = "djconnect://success";
	/**
	 * Navigations starting with this scheme are treated as the user cancelling.
	 */
	public static final String CANCEL_URI = "djconnect://cancel";

	/* Server Host */
	public static final String DIALOG_BASE_URL = "http://connect.d.cn";
	public static final String MEMBER_INFO_URL = DIALOG_BASE_URL
			+ "/open/member/info";
	public static final String MEMBER_LOGOUT_URL = DIALOG_BASE_URL
			+ "/open/member/logout";

	/* SharePreference Prefs Key */
	public static final String DJ_PREFIX_STR = "dj_prefix_";

	/**
	 * Stores the credentials without checking them; refreshToken skips its request when either is
	 * null.
	 */
	public LoginDangLe(String AppId, String AppKey) {
		this.appId = AppId;
		this.appKey = AppKey;

	}

	// 游戏登录
	public void Login() {

		// Every callback first calls viewUnLock, so the scene is unlocked on each outcome:
		// success, cancel or error.
		LoginDialog(MainActivity.getActivity(), "/open/login.html",
						"剑仙传奇", new DialogListener() {

							public void onCannel() {
								MainActivity.getActivity().gSceneMan
										.viewUnLock();
							}

							public void onComplete(Bundle values) {
								MainActivity.getActivity().gSceneMan
										.viewUnLock();

								// On success the view is locked again before the game-server login
								// is sent, with the redirect's username field passed as the token
								// argument.
								String token = values.getString("username");
								int result = 0;
								MainActivity.getActivity().gSceneMan.viewLock();
								MainActivity.gServer.sendLogin_sina(
										State.version_code, token,
										Integer.toString(result),
										Integer.toString(result));
							}

							public void onError(DialogError e) {
								MainActivity.getActivity().gSceneMan
										.viewUnLock();
								Util.alert(MainActivity.getActivity(),
										"onError:" + e.getMessage());
							}

							public void onDownjoyError(DownjoyError e) {
								MainActivity.getActivity().gSceneMan
										.viewUnLock();
								Util.alert(MainActivity.getActivity(),
										"onDownjoyError:" + e.getMessage());
							}
						});
	}

	/**
	 * Only adds the server name; dialog then appends redirect_uri and app_id to the same Bundle.
	 */
	public void LoginDialog(Context context, final String url,
			String ServerName, final DialogListener listener) {
		Bundle params = new Bundle();
		params.putString("servername", ServerName); // 服务器名字
		dialog(context, url, params, listener);
	}

	public void dialog(Context context, final String url, Bundle params,
			final DialogListener listener) {
		// With url "/open/login.html" the endpoint becomes DIALOG_BASE_URL + "/open/login.html?"
		// followed by the encoded servername, redirect_uri and app_id pairs.
		String endpoint = DIALOG_BASE_URL + url;
		params.putString("redirect_uri", REDIRECT_URI);
		params.putString("app_id", appId);

		endpoint += "?" + Util.encodeUrl(params);
		// Without the INTERNET permission only an alert is shown and no listener callback fires.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Util.alert(context,
					"Application requires permission to access the Internet");
		} else {
			DjDialog djDialog = new DjDialog(context, endpoint);
			// The client is bound to this dialog so it can dismiss it after a redirect or load
			// error.
			djDialog.setWebViewClient(new DJWebViewClient(appId, appKey,
					listener, djDialog));
			djDialog.show();

		}
	}

	public void logoutToken(Context context, final ServiceListener listener) {
		String token = Util.getValueFromSharedPreferencesSave(
				DJ_PREFIX_STR + "token", context);

		// A missing or blank token skips both the server call and the clearing of saved fields,
		// but DjService is still stopped below.
		if (token != null && token.trim().length() > 0) {
			// The sig parameter is Util.md5 of the token and appKey joined by a pipe, e.g. token
			// "abc" with key "k" hashes "abc|k".
			String root = Util.md5(token + "|" + appKey);

			Bundle params = new Bundle();
			params.putString("app_id", appId);
			params.putString("sig", root);
			params.putString("token", token);
			try {

				String resp = Util.openUrl(MEMBER_LOGOUT_URL, "get", params);

				JSONObject jsonObj = new JSONObject(resp);

				String code = jsonObj.getString("error_code");
				// Error code "0" means success; any other code is parsed as an integer and passed
				// along with error_msg.
				if ("0".equalsIgnoreCase(code)) {
					if (listener != null) {
						listener.onComplete(new Bundle());
					}
				} else {
					if (listener != null) {
						listener.onDownjoyError(new DownjoyError(code, Integer
								.valueOf(code), jsonObj.getString("error_msg")));
					}

				}

			} catch (MalformedURLException e) {
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}

			} catch (IOException e) {
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}

			} catch (JSONException e) {
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}

			}

			// Reached after success or any caught failure, so the saved session is wiped even when
			// the server call failed; appId is left in place.
			Bundle bundle = new Bundle();
			bundle.putString(DJ_PREFIX_STR + "token", "");
			bundle.putString(DJ_PREFIX_STR + "mid", "");
			bundle.putString(DJ_PREFIX_STR + "username", "");
			bundle.putString(DJ_PREFIX_STR + "nickname", "");
			bundle.putString(DJ_PREFIX_STR + "gender", "");
			bundle.putString(DJ_PREFIX_STR + "level", "");
			bundle.putString(DJ_PREFIX_STR + "avatarUrl", "");
			bundle.putString(DJ_PREFIX_STR + "createdDate", "");

			Util.sharedPreferencesSave(bundle, context);

		}
		// Checked apart from the token; the intent carries the same extras used when process
		// started the service.
		if (Util.isServiceRunning(context, DjService.class.getName())) {
			Intent intent = new Intent(context, DjService.class);
			intent.putExtra("appId", appId);
			intent.putExtra("appKey", appKey);
			context.stopService(intent);
		}
	}

	/**
	 * Intercepts the two redirect schemes, shows a loading indicator per page and closes the login
	 * dialog after success, cancel or a load error.
	 */
	private class DJWebViewClient extends WebViewClient {

		private String appId;
		private String appKey;
		private DialogListener listener;
		private ProgressDialog progressDialog;
		private Dialog dialog;

		public DJWebViewClient(String appId, String appKey,
				DialogListener listener, Dialog dialog) {
			this.listener = listener;
			this.appId = appId;
			this.appKey = appKey;
			this.dialog = dialog;
			// Created on the login dialog's context and reused for every page load.
			this.progressDialog = new ProgressDialog(dialog.getContext());
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage("加载中...");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every branch returns true, so the WebView never loads a URL on its own: ordinary
			// links are loaded explicitly with loadUrl, and the two redirect schemes are consumed
			// without loading.
			super.shouldOverrideUrlLoading(view, url);
			boolean result = true;
			if (url.startsWith(REDIRECT_URI)) {
				result = process(view, url);
			} else if (url.startsWith(CANCEL_URI)) {
				// The listener is told of the cancel before the dialog closes.
				listener.onCannel();
				dialog.dismiss();
			} else {
				view.loadUrl(url);
			}
			return result;
		}

		private boolean process(WebView view, String url) {

			Log.d("djdialog", url);
			// The redirect's query parameters hold either error_code or the session fields.
			Bundle values = Util.parseUrl(url);

			String error = values.getString("error_code");

			// Absence of error_code is treated as success.
			if (error == null) {

				Bundle bundle = new Bundle();
				bundle.putString(DJ_PREFIX_STR + "appId", appId);
				bundle.putString(DJ_PREFIX_STR + "token",
						values.getString("token"));
				bundle.putString(DJ_PREFIX_STR + "mid", values.getString("mid"));
				bundle.putString(DJ_PREFIX_STR + "nickname",
						values.getString("nickname"));
				bundle.putString(DJ_PREFIX_STR + "username",
						values.getString("username"));
				// Profile fields the redirect does not carry are stored blank; refreshToken later
				// fills them from the member-info response.
				bundle.putString(DJ_PREFIX_STR + "gender", "");
				bundle.putString(DJ_PREFIX_STR + "level", "");
				bundle.putString(DJ_PREFIX_STR + "avatarUrl", "");
				bundle.putString(DJ_PREFIX_STR + "createdDate", "");
				Log.d("djdialog", DjService.class.getName());
				Util.sharedPreferencesSave(bundle, view.getContext());

				// DjService is started only if not already running, with appId and appKey as
				// extras.
				if (!Util.isServiceRunning(view.getContext(),
						DjService.class.getName())) {
					Intent intent = new Intent(view.getContext(),
							DjService.class);
					intent.putExtra("appId", appId);
					intent.putExtra("appKey", appKey);
					view.getContext().startService(intent);
				}

				// The listener receives the raw parsed redirect Bundle, not the prefixed one saved
				// to preferences.
				listener.onComplete(values);

			} else {
				// Error code "100" maps to cancellation; any other code, e.g. "101", becomes a
				// DownjoyError carrying that code.
				if (error.equalsIgnoreCase("100")) {
					listener.onCannel();
				} else {
					listener.onDownjoyError(new DownjoyError(error));
				}
			}
			// Dismissed for success, cancel and error alike.
			dialog.dismiss();
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("djdailog", "[description:" + description + "] " + "[errorCode:"
					+ errorCode + "] " + "[failingUrl:" + failingUrl + "]");
			// A load error reports description, code and failing URL, then closes the dialog.
			listener.onError(new DialogError(description, errorCode, failingUrl));
			dialog.dismiss();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and hidden on finish, so it reappears for every page the
			// WebView loads.
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
			// Pushes cookies held in memory to persistent storage after every page.
			CookieSyncManager.getInstance().sync();
		}

	}

	/**
	 * Re-reads the member profile for the saved token and overwrites the saved token and profile
	 * fields with the server's values.
	 */
	public void refreshToken(Context context, final ServiceListener listener) {
		Log.d("refreshToken", "DjTimerTask start");
		String token = Util.getValueFromSharedPreferencesSave(
				DJ_PREFIX_STR + "token", context);

		// Nothing is sent and no callback fires when appId, appKey or the saved token is null.
		if (appId != null && appKey != null && token != null) {
			String root = Util.md5(token + "|" + appKey);
			Bundle params = new Bundle();
			params.putString("app_id", appId);
			params.putString("sig", root);
			params.putString("token", token);
			try {

				String resp = Util.openUrl(MEMBER_INFO_URL, "get", params);
				// An empty or blank response is ignored with no listener call.
				if (resp != null && resp.trim().length() > 0) {

					JSONObject jsonObj = new JSONObject(resp);

					String code = jsonObj.getString("error_code");
					Log.d("refreshToken", "[code:" + code + "]" + "[appId:"
							+ appId + "]");
					if ("0".equalsIgnoreCase(code)) {
						// Server keys memberId, avatar_url and created_date are stored as mid,
						// avatarUrl and createdDate.
						String mtoken = jsonObj.getString("token");
						String memberId = jsonObj.getString("memberId");
						String mnickname = jsonObj.getString("nickname");
						String mgender = jsonObj.getString("gender");
						String musername = jsonObj.getString("username");
						String mlevel = jsonObj.getString("level");
						String mavatarUrl = jsonObj.getString("avatar_url");
						String mCreatedDate = jsonObj.getString("created_date");

						Log.d("djservice", "[" + musername + "][" + mnickname
								+ "]");

						Bundle bundle = new Bundle();
						bundle.putString(DJ_PREFIX_STR + "token", mtoken);
						bundle.putString(DJ_PREFIX_STR + "mid", memberId);
						bundle.putString(DJ_PREFIX_STR + "username", musername);
						bundle.putString(DJ_PREFIX_STR + "nickname", mnickname);
						bundle.putString(DJ_PREFIX_STR + "gender", mgender);
						bundle.putString(DJ_PREFIX_STR + "level", mlevel);
						bundle.putString(DJ_PREFIX_STR + "avatarUrl",
								mavatarUrl);
						bundle.putString(DJ_PREFIX_STR + "createdDate",
								mCreatedDate);
						Util.sharedPreferencesSave(bundle, context);

						if (listener != null) {
							// The listener gets the prefixed Bundle that was just saved.
							listener.onComplete(bundle);
						}

					} else {
						if (listener != null) {
							listener.onDownjoyError(new DownjoyError(code,
									Integer.valueOf(code), jsonObj
											.getString("error_msg")));
						}
					}

				}

			} catch (MalformedURLException e) {
				Log.d("djservice", String.valueOf(e.getMessage()));
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}
			} catch (IOException e) {
				Log.d("djservice", String.valueOf(e.getMessage()));
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}

			} catch (JSONException e) {
				Log.d("djservice", String.valueOf(e.getMessage()));
				if (listener != null) {
					listener.onError(new DownjoyError(e
							.getMessage()));
				}
			}

		}

	}

}
