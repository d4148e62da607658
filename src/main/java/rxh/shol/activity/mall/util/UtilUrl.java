/*
 * Splits a link's query string into a map of decoded keys and values.
 */
package rxh.shol.activity.mall.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 链接地址工具
 */
public class UtilUrl {

	/**
	 * 取出链接 ? 之后的参数，如 http://a/b?sourceType=1&shopId=2 得到 {sourceType=1, shopId=2}。
	 * 没有参数时返回空的 Map；参数值按 UTF-8 解码，# 之后的部分不算参数。
	 */
	public static Map<String, String> extractParam(String url) {
		Map<String, String> map = new HashMap<String, String>();
		if (url == null) {
			return map;
		}
		// Only the first ? counts; any later ? stays inside a value.
		int start = url.indexOf('?');
		if (start < 0) {
			return map;
		}
		String query = url.substring(start + 1);
		int end = query.indexOf('#');
		if (end >= 0) {
			query = query.substring(0, end);
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			// Splits at the first =, so a=b=c gives key a and value b=c, and a pair with no =
			// keeps its key with an empty value.
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			// Pairs with an empty key, such as =5, are dropped; a repeated key keeps its last
			// value.
			if (key.length() > 0) {
				map.put(decode(key), decode(value));
			}
		}
		return map;
	}

	private static String decode(String s) {
		try {
			// URLDecoder also turns + into a space.
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (IllegalArgumentException e) {
			// 不合规的 % 编码，按原样返回
			return s;
		}
	}
}
