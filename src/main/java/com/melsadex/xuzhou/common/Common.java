/*
 * Fixed lookup tables for Chinese display labels: sex codes "1" and "2", and weekday indices 0 to
 * 6, with 0 as Sunday.
 */
package com.melsadex.xuzhou.common;

import java.util.HashMap;
import java.util.Map;

public class Common {

	public static final Map<String, String> SEXMAP = new HashMap<String, String>() {
		{
			put("1", "男");
			put("2", "女");
		}
	};
	// 星期
	public static final Map<Integer, String> INDEXTOWEEK = new HashMap<Integer, String>() {
		{
			put(0, "日");
			put(1, "一");
			put(2, "二");
			put(3, "三");
			put(4, "四");
			put(5, "五");
			put(6, "六");
		}
	};
}
