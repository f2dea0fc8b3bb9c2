/*
 * Keeps a process-wide cookie jar keyed by host. processResponseCookie parses every Set-Cookie
 * header of an OkHttp response into name/value pairs for that host. getCookieStr joins those pairs
 * into a header value for later requests. A later cookie with the same name overwrites the earlier
 * one, and clear drops all hosts.
 */
package com.valvito.xzcitycard.utils;

import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CookieHandler {

	private static HashMap<String, HashMap<String, String>> COOKIE_MAP = new HashMap<String, HashMap<String, String>>(
			3);
	/**
	 * Attribute names dropped during parsing, matched after lowercasing and trimming, so only
	 * cookie pairs are stored.
	 */
	private static String[] COOKIE_SKIP_KEY = { "domain", "path", "expires",
			"max-age", "discard", "samesite", "priority" };

	public static void processResponseCookie(Response response, String host) {

		List<String> setCookies = response.headers("Set-Cookie");
		if (setCookies != null) {
			// New pairs merge into the host's existing map, so cookies from earlier responses
			// survive.
			HashMap<String, String> cookieMap = COOKIE_MAP.get(host);
			if (cookieMap == null) {
				cookieMap = new HashMap<String, String>(5);
			}
			String[] kv = null;
			for (String cookie : setCookies) {
				if (cookie.contains(";")) {
					// Each ';' part containing '=' is split once. "sid=ab=c; Path=/; HttpOnly"
					// stores sid as "ab=c": Path is skipped, and HttpOnly has no '=' and is
					// ignored.
					String[] attrs = cookie.split(";");
					for (String attr : attrs) {
						if (attr.contains("=")) {
							// 只按第一个 = 分割，值可为空或含 =
							kv = attr.split("=", 2);
							if (!isSkip(kv[0])) {
								cookieMap.put(kv[0], kv[1]);
							}

						}
					}
				} else {
					if (cookie.contains("=")) {
						kv = cookie.split("=", 2);
						if (!isSkip(kv[0])) {
							cookieMap.put(kv[0], kv[1]);
						}
					}
				}
			}
			COOKIE_MAP.put(host, cookieMap);
		}

	}

	/**
	 * Returns "" for an unknown host. Otherwise each pair is written as name=value followed by
	 * ';', in HashMap order, for example "sid=ab=c;".
	 */
	public static String getCookieStr(String host) {
		String cookieStr = "";
		HashMap<String, String> cookieMap = COOKIE_MAP.get(host);
		if (cookieMap != null) {
			Iterator<Map.Entry<String, String>> it = cookieMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				cookieStr += (entry.getKey() + "=" + entry.getValue() + ";");
			}
		}

		return cookieStr;
	}

	private static boolean isSkip(String key) {
		boolean flag = false;
		for (int i = 0; i < COOKIE_SKIP_KEY.length; i++) {
			if (COOKIE_SKIP_KEY[i].equals(key.toLowerCase().trim())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public static void clear() {
		COOKIE_MAP.clear();
	}

}
