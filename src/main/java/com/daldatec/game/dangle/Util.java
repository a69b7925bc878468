/*
 * Static helpers around login and payment. encodeUrl builds the form string that openUrl either
 * appends to a GET URL or writes as a POST body, and parseUrl turns a returned URL's query and
 * fragment back into a Bundle. A private preferences file stores string values between runs, and
 * genDownjoyPaymentTO copies payment fields out of a Bundle. There is no state apart from that
 * preferences file; openUrl blocks, so it has to run off the UI thread.
 */
package com.daldatec.game.dangle;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 当乐登录/支付用的工具方法
 */
public class Util {
	/** 保存登录信息的 SharedPreferences */
	private static final String PREFERENCES_NAME = "downjoy";

	/** 提示框 */
	public static void alert(Context context, String text) {
		// With a null listener, the OK button only closes the dialog.
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}

	/** 参数编码成 k1=v1&k2=v2 (UTF-8) */
	public static String encodeUrl(Bundle params) {
		// Pairs follow the Bundle's key order, which is not insertion order. A key whose value is
		// missing or is not a String gives null and is skipped; e.g. {a:"x y", b:"1"} gives
		// "a=x+y&b=1" in some order.
		StringBuffer sb = new StringBuffer();
		for (String key : params.keySet()) {
			String value = params.getString(key);
			if (value == null) {
				continue;
			}
			// The ampersand goes only between pairs, so an empty Bundle or one with only null
			// values gives "".
			if (sb.length() > 0) {
				sb.append("&");
			}
			try {
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** 取出地址中 ? 后面 (和 # 后面) 的参数 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url.replace('#', url.indexOf('?') < 0 ? '?' : '&'));
		for (String key : uri.getQueryParameterNames()) {
			values.putString(key, uri.getQueryParameter(key));
		}
		return values;
	}

	/**
	 * 请求 url, method 为 get 或 post, 返回应答正文
	 */
	public static String openUrl(String url, String method, Bundle params) throws MalformedURLException, IOException {
		String query = encodeUrl(params);
		boolean post = "post".equalsIgnoreCase(method);
		// A GET request always appends "?" plus the encoded parameters to the URL; a POST request
		// sends them only in the body.
		HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
		// Connecting and reading each time out after 20 seconds; the timeout surfaces as an
		// IOException to the caller.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		try {
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				try {
					out.write(query.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			// readLine drops line breaks, so a body with several lines comes back joined into one
			// string. A response with an error status makes getInputStream throw an IOException.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuffer sb = new StringBuffer();
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				reader.close();
			}
			return sb.toString();
		} finally {
			// Runs even when writing or reading throws, so the connection is released on every
			// path.
			conn.disconnect();
		}
	}

	public static String md5(String s) {
		return com.daldatec.game.ledou.Util.getMD5Str(s);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network, or when there is one that is not connected.
		return info != null && info.isConnected();
	}

	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 running services are examined, and the fully qualified class name must match
		// exactly.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** bundle 中的字符串全部保存 */
	public static void sharedPreferencesSave(Bundle bundle, Context context) {
		// Every key is written as a string. A value that is not a String reads as null, and
		// putting null removes that key. commit writes synchronously.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		for (String key : bundle.keySet()) {
			editor.putString(key, bundle.getString(key));
		}
		editor.commit();
	}

	public static String getValueFromSharedPreferencesSave(String key, Context context) {
		// Returns null when the key was never saved.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	/** 支付参数 */
	public static DownjoyPaymentTO genDownjoyPaymentTO(Bundle params) {
		// Keys missing from the Bundle leave the matching fields null.
		DownjoyPaymentTO to = new DownjoyPaymentTO();
		to.eif = params.getString("eif");
		to.bakurl = params.getString("bakurl");
		to.mid = params.getString("mid");
		to.gid = params.getString("gid");
		to.sid = params.getString("sid");
		to.uif = params.getString("uif");
		to.utp = params.getString("utp");
		to.timestamp = params.getString("timestamp");
		return to;
	}
}
