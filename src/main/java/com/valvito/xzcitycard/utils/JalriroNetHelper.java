/*
 * Wraps JalriroNet so that every get, getForJson, post and postJson call first delegates to the
 * superclass and then bumps a per-URL counter. This holds for both the URL-plus-params form and
 * the RequestInfo form. The counter map is static, so all instances and both forms add to the same
 * totals. The static clear methods reset those totals for every caller. getInterfaceAccessTime
 * reports 0 for URLs never requested or already cleared.
 */
package com.valvito.xzcitycard.utils;

import android.content.Context;

import com.github.jalriro.net.volley.ext.JalriroNet;
import com.github.jalriro.net.volley.ext.NetCallback;
import com.github.jalriro.net.volley.ext.RequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类用于记录指定的接口访问的次数。
 */
public class JalriroNetHelper  extends JalriroNet{

	/**
	 * 每个key表示接口的url，value用来表示接口被访问的次数。
	 */
	private static Map<String, Integer> mInterfaceCounter = new HashMap<String, Integer>();

	/**
	 * Subclass of JalriroNet that counts requests per URL in a static map shared by every instance.
	 */
	public JalriroNetHelper(Context context) {
		super(context);
	}

	@Override
	public void get(String url, Map<String, String> params,
                    NetCallback<String> callback) {
		// The count is added after super.get returns and does not depend on what the callback
		// later reports. If the superclass throws, nothing is counted.
		super.get(url, params, callback);
		addInterfaceAccessTime(url);
	}

	@Override
	public void get(RequestInfo requestInfo, NetCallback<String> callback) {
		super.get(requestInfo, callback);
		// RequestInfo calls count under requestInfo.url, so they share a total with the string-URL
		// overloads for the same URL.
		addInterfaceAccessTime(requestInfo.url);
	}

	@Override
	public <T> void getForJson(String url, Map<String, String> params,
                               NetCallback<T> callback, Class<T> clazz) {
		super.getForJson(url, params, callback, clazz);
		addInterfaceAccessTime(url);
	}

	@Override
	public <T> void getForJson(RequestInfo requestInfo,
                               NetCallback<T> callback, Class<T> clazz) {
		super.getForJson(requestInfo, callback, clazz);
		addInterfaceAccessTime(requestInfo.url);
	}

	@Override
	public void post(String url, Map<String, String> params,
                     NetCallback<String> callback) {
		super.post(url, params, callback);
		addInterfaceAccessTime(url);
	}

	@Override
	public void post(RequestInfo requestInfo, NetCallback<String> callback) {
		super.post(requestInfo, callback);
		addInterfaceAccessTime(requestInfo.url);
	}

	@Override
	public <T> void postJson(String url, Map<String, String> params,
                             NetCallback<T> callback, Class<T> clazz) {
		super.postJson(url, params, callback, clazz);
		addInterfaceAccessTime(url);
	}

	@Override
	public <T> void postJson(RequestInfo requestInfo, NetCallback<T> callback,
                             Class<T> clazz) {
		super.postJson(requestInfo, callback, clazz);
		addInterfaceAccessTime(requestInfo.url);
	}

	/**
	 * 每次访问完一次记录
	 */
	private void addInterfaceAccessTime(String interfaceUrl) {
		// Keys compare as exact strings, so the same endpoint written with different query text
		// counts separately. A null URL is a valid HashMap key and gets its own count.
		Integer count = mInterfaceCounter.get(interfaceUrl);
		if (count == null) {
			mInterfaceCounter.put(interfaceUrl, 1);
		} else {
			mInterfaceCounter.put(interfaceUrl, count + 1);
		}
	}

	/**
	 * 得到指定接囗被访问的次数
	 */
	public int getInterfaceAccessTime(String interfaceUrl) {
		Integer count = mInterfaceCounter.get(interfaceUrl);
		return count == null ? 0 : count;
	}

	/**
	 * 清空 mInterfaceCounter 中所有接口的访问次数
	 */
	public static void clearAccessInterfaceTime() {
		mInterfaceCounter.clear();
	}

	/**
	 * 从 mInterfaceCounter 中移出key为 interfaceUrl 的 keyvalue
	 */
	public static void clearAccessInterfaceTime(String interfaceUrl) {
		// After removal, reads return 0 and the next request for that URL starts again at 1.
		mInterfaceCounter.remove(interfaceUrl);
	}

}
