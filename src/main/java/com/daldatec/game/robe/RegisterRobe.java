/*
 * Registers an account through the platform service. Register_Back builds a sign string from the
 * user name, password, email and key in that order, then passes it to Util.getMD5Str. It posts
 * these fields together with mod=register to Register_URL through SearchUtil and returns the
 * server's reply string unchanged.
 */
package com.daldatec.game.robe;

import com.downjoy.util.RobeConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.daldatec.game.ledou.Util;

public class RegisterRobe {
	// 在此修改KEY值，注册地址
	private static String xy_key = "YOUR_SIGN_KEY";

	private static String Register_URL = RobeConfig.Register_URL;

	// user_name:注册用户名，user_pass:密码，e_Mail邮箱
	public static String Register_Back(String user_name, String user_pass,
			String e_Mail) {

		// The field order here is username, password, email, key; changing it changes the sign
		// value sent.
		String Secret_Chacter = "username=" + user_name + "&password="
				+ user_pass + "&email=" + e_Mail + "&key=" + xy_key;
		List<NameValuePair> params = new ArrayList<NameValuePair>(); // 组装post请求数据
		params.add(new BasicNameValuePair("username", user_name));
		params.add(new BasicNameValuePair("password", user_pass));
		params.add(new BasicNameValuePair("email", e_Mail));
		params.add(new BasicNameValuePair("mod", "register"));
		params.add(new BasicNameValuePair("sign", Util.getMD5Str(Secret_Chacter)));
		return SearchUtil.queryStringForPost(Register_URL, params);
	}
}
