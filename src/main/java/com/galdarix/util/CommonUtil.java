/*
 * Fetches a page over HTTP into a single buffer and converts between strings and one-line Base64.
 * VideoUtil uses the encoder to build a lookup address and the fetcher to read the reply. On
 * failure the fetcher returns whatever text it had collected instead of throwing.
 */
package com.galdarix.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonUtil {

	/**
	 * Returns an empty buffer when there is no response or the status is 400 or higher. Any
	 * exception is printed, and the partly read text is returned.
	 */
	public static StringBuffer getHtmlContent(URL url) {

		StringBuffer contentBuffer = new StringBuffer("");
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
			// Both limits use the same 30-second value, so a stalled host can hold each phase for
			// that long.
			conn.setConnectTimeout(Define.CONNECT_TIME_OUT);
			conn.setReadTimeout(Define.CONNECT_TIME_OUT);

			int HttpResult = conn.getResponseCode();
			// -1 means no valid HTTP response was received
			if (HttpResult == -1) {
				System.out
						.println(url.toString() + "网络连接失败");
				return contentBuffer;
			}

			if (HttpResult >= 400) {
				System.out.println(url.toString() + " #get response code: "
						+ HttpResult);
				return contentBuffer;
			}

			InputStream ins = conn.getInputStream();
			InputStreamReader inreader = new InputStreamReader(ins, Define.STR_CHARSET_UTF8);
			BufferedReader reader = new BufferedReader(inreader);
			String str = null;
			// readLine strips line terminators, so lines are joined with no separator. The body is
			// always decoded as UTF-8, whatever charset the server declares.
			while ((str = reader.readLine()) != null) {
				contentBuffer.append(str);
			}
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			conn.disconnect();	
		}

		return contentBuffer;
	}
	
	public static String decryptBASE64(String key) {
		String result = null;
		// Null or empty input gives null, not an empty string.
		if (key==null || key.length()==0) {
			return result;
		}
		try {
			byte[] data = key.getBytes(Define.STR_CHARSET_UTF8);
			result = new String(Base64.decode(data, 0, data.length, Base64.NO_WRAP), Define.STR_CHARSET_UTF8);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;		
	}
	
	public static String encryptBASE64(byte[] key) {
		String result = null;
		try {			
			// NO_WRAP keeps the output on one line, so it can be URL-escaped as a single query
			// value.
			result = new String(Base64.encode(key, 0, key.length, Base64.NO_WRAP), Define.STR_CHARSET_UTF8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
