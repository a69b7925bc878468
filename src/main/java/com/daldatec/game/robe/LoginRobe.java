/*
 * Logs a user in through the platform account service and then into the game server. Init_Login
 * starts a background thread that calls Login_Back. Login_Back stores the credentials in static
 * fields, signs them and posts them through SearchUtil. The JSON reply decides the next step:
 * result 1 sends the login to the game server, and anything else unlocks the view and shows the
 * server's remark on the UI thread. SendData_Luntan and SendData_Robe post the stored credentials
 * again, so they depend on a prior Login_Back.
 */
package com.daldatec.game.robe;

import com.downjoy.util.RobeConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.daldatec.game.ledou.Util;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.param.State;
import com.telrifen.android.sdk.util.WyxUtil;

import org.json.JSONObject;

public class LoginRobe {
	// 在此修改KEY值，登陆地址，以及更换社区地址
	private static String xy_key = "YOUR_SIGN_KEY";// 这里是平台的秘钥，用来签名
	private static String Login_URL = RobeConfig.Login_URL; // 这里是账号的登录的地址，
	private static String Robe_Url = RobeConfig.Robe_Url; // 这里是验证登录的地址
	private static String Luntan_url = RobeConfig.LunTan_url;// 这里是论坛的地址
	private static String Login_Redirect = RobeConfig.Login_Redirect;// 这是登陆之后的重定向
	/**
	 * These stay null until Login_Back runs, and both SendData methods send whatever is held here.
	 */
	public static String username;// 这里暂存账号，方便之后的账号的转发
	public static String userpass;// 这里转发的是用户的密码
	// user_name:用户名，user_pass:密码
	// 这里用于账号的登录,
	public static String Login_Back(String user_name, String user_pass) {
		String Secret_Chacter = "";

		username = user_name;
		userpass = user_pass;
		// For user "a" and password "b", this gives "username=a&password=b&key=" followed by the
		// key. Changing the order or the separators changes the sign value that is sent.
		Secret_Chacter = "username=" + user_name + "&password=" + user_pass
				+ "&key=" + xy_key;
		List<NameValuePair> params = new ArrayList<NameValuePair>(); // 组装post请求数据
		params.add(new BasicNameValuePair("username", user_name));
		params.add(new BasicNameValuePair("password", user_pass));
		params.add(new BasicNameValuePair("sign", Util.getMD5Str(Secret_Chacter)));
		// Selects the login operation in the same request that carries the sign.
		params.add(new BasicNameValuePair("mod", "login"));
		return SearchUtil.queryStringForPost(Login_URL, params);
	}

	// 这里用于用户登录的论坛
	public static void SendData_Luntan() {
		// This request carries no sign, only the stored credentials.
		List<NameValuePair> params_Luntan = new ArrayList<NameValuePair>(); // 组装post请求数据
		params_Luntan.add(new BasicNameValuePair("username", username));
		params_Luntan.add(new BasicNameValuePair("password", userpass));
		SearchUtil.queryStringForPost(Luntan_url, params_Luntan);
	}

	// 这里是登录之后的重定向
	public static void SendData_Robe() {
		List<NameValuePair> params_robe = new ArrayList<NameValuePair>(); // 组装post请求数据
		params_robe.add(new BasicNameValuePair("username", username));
		params_robe.add(new BasicNameValuePair("password", userpass));
		SearchUtil.queryStringForPost(Login_Redirect, params_robe);
	}

	/**
	 * Runs the network call on a new thread. Every view change in the callbacks goes through
	 * runOnUiThread.
	 */
	public static void Init_Login(final String user_name, final String user_pass) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result_webLogin = LoginRobe.Login_Back(user_name,
						user_pass);
				System.out.println("官服登录结果" + result_webLogin);
				JSONObject jObject;
				try {
					// If the reply cannot be parsed, the view is unlocked, the ci_change text is
					// shown and the thread stops.
					jObject = WyxUtil.parseToJSON(result_webLogin);
				} catch (final Exception e1) {
					MainActivity.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MainActivity.getActivity().gSceneMan
									.viewUnLock();
							MainActivity.getActivity().showPromptText("" + MainActivity.getActivity()
							.getString(R.string.ci_change));
						}
					});
					e1.printStackTrace();
					return;
				}
				try {
					if (jObject.get("result").toString() != null) {
						// Only the integer 1 counts as success. Any other value shows the reply's
						// "remark" field.
						if (Integer.parseInt(jObject.get("result").toString()) == 1) {
							// The last two arguments are always sent as "0".
							MainActivity.gServer.sendLogin_sina(
									State.version_code, user_name, "0", "0");// 官服登陆
						} else {
							
							final String code_result = jObject.get("remark")
									.toString();
							MainActivity.getActivity().runOnUiThread(
									new Runnable() {
										@Override
										public void run() {
											MainActivity.getActivity().gSceneMan
													.viewUnLock();
											MainActivity.getActivity().showPromptText(code_result);
										}
									});
						}
					}
				} catch (final Exception e) {
					// Catches a missing field or a non-integer result and shows the same ci_change
					// text.
					MainActivity.getActivity().showPromptText("" + MainActivity.getActivity()
							.getString(R.string.ci_change));
					MainActivity.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							MainActivity.getActivity().gSceneMan
									.viewUnLock();
						}
					});
					e.printStackTrace();
				}
			}
		}).start();

	}
}
