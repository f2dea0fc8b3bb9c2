/*
 * Wraps one shared Gson instance: toJson serializes any object, and the two fromJson forms parse
 * text into a class or a generic Type, logging malformed JSON and returning null instead of
 * throwing.
 */
package com.obrinor.jsykt.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON转换工具类，解析失败时返回null
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Only JsonSyntaxException is caught here; Gson also returns null when the input string is
     * null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            LogUtil.e("json parse error : " + e.getMessage());
            return null;
        }
    }

    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtil.e("json parse error : " + e.getMessage());
            return null;
        }
    }
}
