/*
 * Two static helpers: doPost sends a form-encoded body by HTTP POST and returns the response text,
 * and getMD5Str returns the lowercase hex MD5 of a string's UTF-8 bytes. ForCheckSecc uses the
 * digest for its signature. doPost prints and swallows the exceptions it catches, so callers get
 * whatever text was read, possibly empty or partial, instead of an exception.
 */
package com.daldatec.game.ledou;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Util {
	/**
	 * 乐逗游戏 
	 * session 获取
	 * 
	 * 
	 * @param url
	 * @param queryString
	 * @return
	 */
	public static String doPost(String url, String queryString) {

		// An empty result can mean either a failed request or an empty body, and the caller cannot
		// tell them apart.
		String response = null;
		HttpResponse httpResponse;
		BufferedReader reader = null;
		StringBuffer stringBuffer = new StringBuffer();
		DefaultHttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			HttpParams params = httpclient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 20000); // 连接超时
			HttpConnectionParams.setSoTimeout(params, 20000); // 请求超时
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			// queryString is sent as-is, so it must already be URL-encoded key=value pairs.
			httppost.setEntity(new ByteArrayEntity(queryString.getBytes("UTF-8")));

			httpResponse = httpclient.execute(httppost);
			HttpEntity entity = httpResponse.getEntity();
			reader = new BufferedReader(new InputStreamReader(entity.getContent()));
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				stringBuffer.append(line);
				// Each line gets a CRLF appended, so a non-empty result ends with CRLF even if the
				// body did not.
				stringBuffer.append("\r\n");
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if( reader != null ){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This runs whether or not the body was read without an exception.
			if( httpclient != null ){
				// A fresh client is built on each call, so its connections are released here
				// rather than reused.
				httpclient.getConnectionManager().shutdown();
			}
		}
		response = stringBuffer.toString();
		return response;
	}

	/**
	 * 签名   Md5 
	 * @param s
	 * @return
	 */
	public static String getMD5Str(String s) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			// A missing MD5 provider ends the whole process with status -1.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		// Each byte is masked to 0..255 and padded to two hex digits: 0x0A gives "a", padded to
		// "0a"; -1 masks to 255 and gives "ff"; the 16 digest bytes yield 32 characters.
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	
	
}
