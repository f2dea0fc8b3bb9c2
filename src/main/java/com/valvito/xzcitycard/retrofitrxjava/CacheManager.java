/*
 * Saves serialized objects in files named by the MD5 of a string key and reads them back only
 * while they are fresh. Freshness comes from the file's last-modified time, so each save restarts
 * the age. readObject checks the age first and restores the object only when it has not expired.
 */
package com.valvito.xzcitycard.retrofitrxjava;

import com.valvito.xzcitycard.utils.CommonUtils;
import com.valvito.xzcitycard.utils.SerializableUtil;

import java.io.File;

/**
 * @类名:CacheManager
 * @功能:管理判断是否缓存，或者需要读取网络
 */
public class CacheManager {

	/**
	 * 保存Object对象数据到缓存文件中
	 *
	 * @param key
	 *            缓存键,文件名为其MD5值
	 * @param object
	 *            对象必须实现Serializable
	 */
	public static void saveObject(String key ,Object object) {
		String fileName = CommonUtils.toMD5(key);
		SerializableUtil.saveObject(fileName, object);
	}

	/**
	 * 从缓存中读取Object数据
	 *
	 * @return 缓存已过期时返回null
	 */
	public static Object readObject(String key ,long exprieTime) {
		if (!checkDataCacheTimeout(key,exprieTime)) {
			String fileName = CommonUtils.toMD5(key);
			return SerializableUtil.restoreObject(fileName);
		}
		return null;
	}

	/**
	 * 清除指定的缓存对象,可单独使用
	 * @param key
	 *            缓存键
	 */
	public static void clearCacheObject(String key) {
		String fileName = CommonUtils.toMD5(key);
		File file = SerializableUtil.getCacheFile(fileName);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	/**
	 * 判断缓存是否超过有效时间
	 *
	 * @param key
	 * @return 超时或没有缓存文件时返回true
	 */
	private static boolean checkDataCacheTimeout(String key,long exprieTime) {
		boolean timeout = true;
		String fileName = CommonUtils.toMD5(key);
		File dataFile = SerializableUtil.getCacheFile(fileName);
		// 没有缓存/缓存文件不存在
		if (dataFile != null) {
			long cacheTime = dataFile.lastModified();
			// 未过缓存时间,依然可用
			if (System.currentTimeMillis() - cacheTime <= exprieTime) {
				timeout = false;
			}
		}
		return timeout;
	}

	public static void test(){
		String key = "111";
		CommonUtils.toMD5(key);
	}
}
