package com.daldatec.game.robe;

import com.daldatec.game.ledou.Util;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.util.List;

/**
 * 表单参数 POST
 */
public class SearchUtil {

	/**
	 * 参数按 UTF-8 表单编码后 POST 到 url, 返回应答正文
	 */
	public static String queryStringForPost(String url, List<NameValuePair> params) {
		return Util.doPost(url, URLEncodedUtils.format(params, "UTF-8"));
	}
}
